/*
 * Runs each download-center and file-explorer request as an AsyncTask. A public method builds a
 * task, and its doInBackground assembles the CGI parameters with a session id and posts them
 * through getCgiResult and sendPostDataToInternet. Its onPostExecute then parses the JSON reply on
 * the UI thread. Successful replies become list items, adapters on the PullToRefreshListView
 * passed to initialSetting, static lists read by other screens, broadcasts on action names such as
 * action_download, or activity results; failures go to AlertMessageController. Local network
 * failures come back as JSON text with success false, so most of them reach the same
 * showErrorMsgInfo path as server errors. Tasks that finish or start activities need the context
 * to be an Activity.
 */
package com.velveza.aidownload.cgis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.velveza.aidownload.Global;
import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.search.SearchContentDetailActivity;
import com.velveza.aidownload.search.SearchFragment;
import com.velveza.aidownload.search.adapter.SearchResultDetailAdapter;
import com.velveza.aidownload.search.bean.SearchResultDetailItem;
import com.velveza.aidownload.setting.item.CurrentFolderItem;
import com.velveza.aidownload.task.AddUrlActivity;
import com.velveza.aidownload.task.adapter.DownloadInfoAdapter;
import com.velveza.aidownload.task.adapter.TaskActiveAdapter;
import com.velveza.aidownload.task.adapter.TaskCompleteAdapter;
import com.velveza.aidownload.task.adapter.TaskDownloadAdapter;
import com.velveza.aidownload.task.adapter.TaskInactiveAdapter;
import com.velveza.aidownload.task.item.DownloadInfoItem;
import com.velveza.aidownload.task.item.DownloadItem;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.VelvezaTool;
import com.velveza.aidownload.utils.BypassSSLCert;
import com.velveza.aidownload.utils.Define;
import com.velveza.aidownload.utils.FileUploader;
import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.libraryasustorlogin.login.AbstractAsyncTask;
import com.velveza.libraryasustorlogin.utilities.HelperRevive;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps a context, a target view, a loading dialog, three adapters and two listeners
 * that all of its tasks share; the static lists below are shared across instances and with other
 * screens. Inner task classes read these fields when they run, so values changed after a task
 * starts are the ones it sees in onPostExecute.
 */
public class ControllerCGI
{
	/*******************************************************
    *    Public Global Variable
    ********************************************************/
	public static ArrayList<DownloadItem> mDownloadList;
	/**
	 * The four torrent lists are filled by the list tasks, one per list. A successful reply
	 * replaces the list with a new object; a failed or unparsable reply leaves the previous list
	 * in place, so readers may see an earlier fetch.
	 */
	public static ArrayList<DownloadItem> mActiveList;
	/**
	 * Set by CompleteListAsyncTask only after its adapter has been updated with the same list
	 * object.
	 */
	public static ArrayList<DownloadItem> mCompleteList;
	/**
	 * Set by InactiveListAsyncTask from a torrent-list reply requested with type 4.
	 */
	public static ArrayList<DownloadItem> mInactiveList;
	/**
	 * Filled by searchItemListAsyncTask with every file marked for download, then read by
	 * downloadAsyncTask, which sends the ids whose download flag reads false as file_unwanted.
	 * downloadTorrent therefore depends on a search having succeeded first.
	 */
	public static ArrayList<SearchResultDetailItem> mSearchResultDetailList;
	/**
	 * Folder entries from the last successful file_list reply after the item-type filter; it is
	 * replaced even when the filtered list is empty.
	 */
	public static ArrayList<CurrentFolderItem> mSearchFolderList;
	/**
	 * Per-file rows of the last torrent-info reply; unlike the search list, the download flag
	 * comes from the server's file_wanted value.
	 */
	public static ArrayList<SearchResultDetailItem> mDownloadResultDetailList;
	/**
	 * Summary of the last successful torrent-info reply; its task size is the value the caller
	 * passed, not a field of the reply.
	 */
	public static DownloadInfoItem mDownloadInfoItem;
	/**
	 * Text form of mDownloadInfoItem in eleven fixed positions, from name at index 0 to share rate
	 * at index 10. TorrentInfoAsyncTask resets it to an empty list as soon as a reply parses,
	 * before success is checked, so a server error leaves it empty.
	 */
	public static ArrayList<String> mDownloadInfoList;
	public static ArrayList<String> mUploadTorrentsList;

	/*******************************************************
    *    Private Global Variable
    ********************************************************/
	private Context mContext;
	/**
	 * Shared loading dialog. Tasks such as setTorrentTask, downloadAsyncTask and
	 * AddTorrentAsyncTask store their own dialog here, replacing the one given to initialSetting.
	 * The list tasks and getPreAsyncTask dismiss whatever the field holds when they finish, so the
	 * last dialog stored is the one closed.
	 */
	private ProgressDialog mLoadingDialog;
	/**
	 * Cast to PullToRefreshListView by the list tasks, searchItemListAsyncTask and
	 * TorrentInfoAsyncTask. It stays null until initialSetting runs, and those tasks fail when
	 * they finish if it is still null or of another view type.
	 */
	private View mTargetView;
	
	/*******************************************************
	*    Private Adapter
	********************************************************/
	private TaskCompleteAdapter mTaskCompleteAdapter;
	/**
	 * Each of these adapters is created by its list task on the first successful fetch and
	 * afterwards refilled with setItems and notifyDataSetChanged. The list view therefore keeps
	 * the same adapter object across refreshes of that list.
	 */
	private TaskDownloadAdapter mTaskDownloadAdapter;
	private TaskInactiveAdapter mTaskInactiveAdapter;
	private TaskActiveAdapter mTaskActiveAdapter;
	
	/*******************************************************
    *    Private Listener
    ********************************************************/
	private OnFolderListChangeListener mFolderListChangeListener;
	/**
	 * Optional; AddTorrentAsyncTask calls it after a successful upload, just before it opens the
	 * torrent content screen.
	 */
	private AddTorrentTaskDoneListener mAddTorrentTaskDoneListener;
	/**
	 * Built once in the constructor. initialSetting does not rebuild it, so alerts keep using the
	 * constructor's context even after initialSetting supplies another one.
	 */
	private AlertMessageController mAlertMessageController;
	
	/**
	 * Sets only the context and the alert controller. The view and dialog fields remain null until
	 * initialSetting, which any task that touches mTargetView requires.
	 */
	public ControllerCGI(Context context)
	{
	    this.mContext = context;
	    mAlertMessageController = new AlertMessageController(context);
	}
	
	/**
	 * Replaces the context used by later tasks and stores the list view and dialog they share.
	 * Call it before starting a list, search or info task; tasks already running read the new
	 * values when they finish.
	 */
	public void initialSetting(Context context, View targetView, ProgressDialog loadingDialog)
	{
	    mContext = context;
	    mTargetView = targetView;
	    mLoadingDialog = loadingDialog;
	}

    /*******************************************************
     *    Store the result text and status in the given map
     ********************************************************/
    private Map<String, Object> buildResultMap(Map<String, Object> resultMap,String result, boolean getOk)
    {
        // Fills the caller's map in place and returns that same map; the shown callers read only
        // the result key.
        resultMap.put("result", result);
        resultMap.put("getOk", getOk);
        return resultMap;    
    }
    
    /**
     * Wraps sendPostDataToInternet and marks the reply usable when the text is non-null and not
     * network-error. The JSON error text that sendPostDataToInternet builds for timeouts, non-200
     * replies and exceptions also counts as usable, so those failures reach the tasks' JSON
     * branch. The getOk argument is reassigned on every path before use, so the map's status
     * depends only on the response.
     */
    public Map<String, Object> getCgiResult(Context context, 
            String uriAPI, Map<String, String> params, boolean getOk)
    {
        String result = null;
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try
        {
            result = sendPostDataToInternet(context, uriAPI, params);

            // A null text arises when the request threw with no message, because replaceErrorMsg
            // returns null for that. The tasks then apply String.valueOf and see the four-letter
            // text null, which makes them report a timeout.
            if ((result != null))
            {
                // The network-error marker is replaced by the localized NETWORK_ERROR text. That
                // text is plain, not JSON, so a task that later parses it reports a JSONException
                // message.
                if (!result.equalsIgnoreCase("network-error"))
                {
                    getOk = true;
                } else
                {
                    getOk = false;
                    result = context.getResources().getString(R.string.NETWORK_ERROR);
                }
            } else
            {
                getOk = false;
            }
        } catch (Exception e)
        {
            // An exception here leaves its message as the result, possibly null, with getOk false.
            getOk = false;
            result = e.getMessage();
            e.printStackTrace();
        }

        return buildResultMap(resultMap, result, getOk);
    }
    
    /**
     * Returns true as soon as any network listed by ConnectivityManager is CONNECTED. With no
     * manager, no network array or none connected it returns false, and sendPostDataToInternet
     * then returns the timeout JSON without opening a connection.
     */
    private boolean isConnected()
    {
        ConnectivityManager conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null)
        {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    
    /**
     * Posts the parameters as a query string and returns the response body,
     * or a JSON error text when the request fails.
     */
    private String sendPostDataToInternet(Context context, String UriAPI, Map<String, String> params)
    {
        // Declared outside the try so the finally block can release them; any of them may still be
        // null there.
        HttpURLConnection mURLConnection = null;
        InputStream mInputStream = null;
        BufferedReader mBufferedReader = null;
        // With no connected network, no request is attempted and the same timeout JSON as a
        // non-200 reply is returned.
        if (isConnected())
        {
            try
            {
                HelperRevive.getInstance().startRevive();
                // The parameters are appended as a query string, although the request method is
                // POST; nothing is written to the body. The format of the query comes from
                // parseParamsToString.
                String URL = UriAPI + "?" + VelvezaTool.parseParamsToString(params);
                // The URL prefix decides the connection class. Both branches leave an
                // HttpURLConnection in mURLConnection for the shared setup below.
                if (UriAPI.startsWith("https"))
                {
                    BypassSSLCert.bypassLocalHostSSL(true);
                    URL url = new URL(URL);
                    mURLConnection = (HttpsURLConnection) url.openConnection();
                } else
                {
                    URL url = new URL(URL);
                    mURLConnection = (HttpURLConnection) url.openConnection();
                }

                // These settings must come before connect, because URLConnection rejects most of
                // them once the connection is open.
                mURLConnection.setRequestMethod("POST");
                mURLConnection.setRequestProperty("Charset", "UTF-8");
                mURLConnection.setUseCaches(false);
                mURLConnection.setAllowUserInteraction(false);
                // Connecting and reading each get 60 seconds (60 * 1000 ms). A timeout throws, and
                // the catch below turns the exception message into error JSON through
                // replaceErrorMsg.
                mURLConnection.setConnectTimeout(60 * 1000);
                mURLConnection.setReadTimeout(60 * 1000);
                mURLConnection.setInstanceFollowRedirects(true);
                mURLConnection.setDoInput(true);
                mURLConnection.setDoOutput(true);
                mURLConnection.connect();

				// Any status other than 200 is reported as the timeout JSON whatever the real code
				// was, and the body of such a reply is not read.
				if (mURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
                    mInputStream = mURLConnection.getInputStream();
                    mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream));
                    String readLine = null;
					StringBuilder sb = new StringBuilder();
					// Each line is appended with a newline, so the text ends in one; JSONObject
					// accepts the trailing whitespace. InputStreamReader here uses the default
					// charset, which on Android is UTF-8.
					while( (readLine = mBufferedReader.readLine()) != null )
					{
					    sb.append( readLine ).append( "\n" );
					}
					
					return sb.toString();
				} else
				{
					return replaceErrorMsg("time");
				}
            } catch (Exception e)
            {
                // The exception message decides which error JSON is built; an exception without a
                // message yields null.
                e.printStackTrace();
                return replaceErrorMsg(e.getMessage());
            } finally
            {
                // Each release step has its own empty catch, so a null reference, such as a reader
                // never opened after a non-200 reply, neither stops the remaining steps nor
                // replaces the value already being returned.
                try
                {
                    mURLConnection.disconnect();
                } catch (Exception e)
                {
                }

                try
                {
                    mBufferedReader.close();
                } catch (Exception e)
                {
                }

                try
                {
                    mInputStream.close();
                } catch (Exception e)
                {
                }
            }
        } else
        {
            return replaceErrorMsg("time");
        }
    }
    
    /**
     * Turns an exception message, or the marker time, into the server's error shape: success
     * false, error_msg and error_code 8888. Callers then parse local failures exactly like server
     * errors.
     */
    private String replaceErrorMsg(String eMsg)
    {
        if (eMsg != null && eMsg.length() != 0)
        {
            // Checks run in order and the first substring match wins. For example, a message
            // containing both Unable to resolve host and time produces NO_ROUTE_TO_HOST rather
            // than timeout_info.
            if (eMsg.contains("Unable to resolve host"))
            {
                eMsg = "{ \"success\": false, \"error_msg\": \"" + mContext.getString(R.string.NO_ROUTE_TO_HOST) + "\", \"error_code\": 8888 }";
            }else if (eMsg.contains("Host name may not be null"))
            {
                eMsg = "{ \"success\": false, \"error_msg\": \"" + mContext.getString(R.string.HOST_NAME_MAY_NOT_BE_NULL) + "\", \"error_code\": 8888 }";
            }else if (eMsg.contains("No route to host"))
            {
                eMsg = "{ \"success\": false, \"error_msg\": \"" + mContext.getString(R.string.NO_ROUTE_TO_HOST) + "\", \"error_code\": 8888 }";
            }else if (eMsg.toLowerCase().contains("time"))
            {
                // The time test is case-insensitive, unlike the three before it. It also matches
                // the bare marker time passed in for non-200 replies and for no network.
                eMsg = "{ \"success\": false, \"error_msg\": \"" + mContext.getString(R.string.timeout_info) + "\", \"error_code\": 8888 }";
            }else
            {
                // An unrecognized message is embedded as error_msg after double quotes become
                // single quotes and commas become colons. For example, Bad "x", y becomes Bad 'x':
                // y, which keeps the JSON text parseable for these two characters.
                eMsg = eMsg.replace('"', '\'');
                eMsg = eMsg.replace(',', ':');
                eMsg = "{ \"success\": false, \"error_msg\": \"" + eMsg + "\", \"error_code\": 8888 }";
            }
            return eMsg;
        }else
        {
            // Null or empty input gives null, which getCgiResult reports as a failed request.
            return null;
        }
    }

    /*******************************************************
     *    Initial CGI API
     ********************************************************/
    public void setUserPref(String defaultDir)
    {
        // Sends the initial user preferences with defaultDir as both the download and the watch
        // folder, auto-remove and watch disabled. On success it refreshes the search screen and
        // finishes the current Activity. The task is started on
        // AbstractAsyncTask.THREAD_POOL_EXECUTOR rather than with execute().
        TaskSetUserPref task = new TaskSetUserPref(defaultDir);
        task.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /*******************************************************
    *    Search page CGI API
    ********************************************************/
    public void searchContentDetail(String torrentUrl, String magnetUrl)
    {
        // Asks the server to resolve torrentUrl. magnetUrl is never sent; it is used only when the
        // server reports failure, and then it is opened in AddUrlActivity instead.
        searchItemListAsyncTask task = new searchItemListAsyncTask(torrentUrl, magnetUrl);
        task.execute();
    }
    
    /**
     * Adds torrent to targetFolder and skips the files unchecked in mSearchResultDetailList, so a
     * search must have filled that list first.
     */
    public void downloadTorrent(String torrent, String targetFolder)
    {
        downloadAsyncTask task = new downloadAsyncTask(torrent, targetFolder);
        task.execute();
    }
    
    /**
     * Lists the folders under node into mSearchFolderList and the folder listener. It is started
     * on AsyncTask.THREAD_POOL_EXECUTOR, so it does not queue behind tasks started with execute(),
     * which run one at a time in submission order.
     */
    public void getSharedFolder(String node)
    {
        getShareFolderAsyncTask task = new getShareFolderAsyncTask(node);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /*******************************************************
     *    Download page CGI API
     ********************************************************/
    public void getDownloadInfo(String taskSize, String id, boolean detail, boolean needStatus)
    {
        // detail chooses the per-file adapter over the summary adapter, and needStatus reaches
        // SearchResultDetailAdapter only in the detail case. taskSize is copied into the summary
        // unchanged.
        TorrentInfoAsyncTask task = new TorrentInfoAsyncTask(taskSize, id, detail, needStatus);
        task.execute();
    }
    
    /**
     * A type equal to HTTP/FTP in any letter case selects download-start; every other value, null
     * excepted, selects torrent-start.
     */
    public void startDownload(String id, String type)
    {
        StartAsyncTask task = new StartAsyncTask(id, type);
        task.execute();
    }
    
    /**
     * Uses the same type rule as startDownload, choosing download-stop or torrent-stop.
     */
    public void pauseDownload(String id, String type)
    {
        StopAsyncTask task = new StopAsyncTask(id, type);
        task.execute();
    }
    
    /**
     * Unlike start and pause, a type that contains BT, matched case-sensitively, selects
     * torrent-remove and anything else download-delete. isDelete true sends mode 1 and false sends
     * mode 0.
     */
    public void deleteDownload(boolean isDelete, String id, String type)
    {
        DeleteAsyncTask task = new DeleteAsyncTask(isDelete, id, type);
        task.execute();
    }
    
    /**
     * wanted and unwanted are sent as given in file_wanted and file_unwanted. On success a refresh
     * broadcast is sent and the current Activity is finished.
     */
    public void setDownloadMission(String id, String wanted, String unwanted, String dir)
    {
        setTorrentTask task = new setTorrentTask(id, wanted, unwanted, dir);
        task.execute();
    }
    
    /*******************************************************
     *    Add task page CGI API
     ********************************************************/
    public void getPref()
    {
        // The reply is forwarded as an action_setting broadcast. Which extras it carries depends
        // on whether the login belongs to the admin group.
        getPreAsyncTask task = new getPreAsyncTask();
        task.execute();
    }
    
    /**
     * The map is sent unchanged: the task adds neither act nor sid, so the caller must supply
     * both.
     */
    public void setPref(Map<String, String> params)
    {
        ApplyAsyncTask task = new ApplyAsyncTask(params);
        task.execute();
    }
    
    /**
     * The map is sent unchanged to the file explorer endpoint; act, sid and the folder fields must
     * already be in it.
     */
    public void createFolder(Map<String, String> params)
    {
        CreateFolderAsyncTask task = new CreateFolderAsyncTask(params);
        task.execute();
    }
    
    /**
     * The map is sent unchanged to the download-center endpoint. A reply listing torrents opens
     * the content screen; any other success returns RESULT_CODE_ADD_RSS.
     */
    public void addUrl(Map<String, String> params)
    {
        AddURLAsyncTask task = new AddURLAsyncTask(params);
        task.execute();
    }
    
    /**
     * The map is sent unchanged. Success sets RESULT_CODE_ADD_RSS and finishes the current
     * Activity.
     */
    public void addRssFeed(Map<String, String> params)
    {
        AddRssFeedAsyncTask task = new AddRssFeedAsyncTask(params);
        task.execute();
    }
    
    /**
     * Uploads the file to upload.cgi through FileUploader, saving it to the folder stored for the
     * current host.
     */
    public void addTorrent(File file)
    {
        AddTorrentAsyncTask task = new AddTorrentAsyncTask(file);
        task.execute();
    }
    
    /**
     * Logs out on the server without waiting for or checking the reply.
     */
    public void signOut()
    {
        SignOutAsyncTask task = new SignOutAsyncTask();
        task.execute();
    }
    
    /*******************************************************
     * Listener Functions
     *******************************************************/
	public void setFolderListChangeListener(OnFolderListChangeListener listener)
    {
        // Tasks read this field when they finish, so a listener set or cleared while a folder
        // request is running applies to that request.
        mFolderListChangeListener = listener;
    }
    
    /**
     * Read when AddTorrentAsyncTask finishes, so replacing it affects uploads already in progress.
     */
    public void setAddTorrentTaskDoneListener(AddTorrentTaskDoneListener listener)
    {
        mAddTorrentTaskDoneListener = listener;
    }
    
    /**
     * Listener Callback Functions Setting 
     */
	
	public interface OnFolderListChangeListener
    {
        /**
         * Receives the filtered folder list on the UI thread. It is not called for an empty result
         * at the share_folders node, where a confirmation dialog appears instead.
         */
        public void onListChange(ArrayList<CurrentFolderItem> currentFolder);
    }
	
	public interface AddTorrentTaskDoneListener
    {
        /**
         * Called on the UI thread after the server accepts an upload, before the content screen
         * opens.
         */
        public void addDone();
    }
	
	/********************************************************
     *    Common Functions
     ********************************************************/
	private void doTorrentContentBuilder(JSONObject json)
	{
	    // Opens SearchContentDetailActivity for result, using the first entry of torrent_list;
	    // mContext must be an Activity. Any exception, for example from a missing or empty
	    // torrent_list, is only logged and no screen opens.
	    try
	    {
	        ArrayList<SearchResultDetailItem> searchResultDetailList = new ArrayList<SearchResultDetailItem>();
	        Intent intent = new Intent(mContext, SearchContentDetailActivity.class);
	        intent.putExtra("upload_torrent", true);
	        JSONArray torrentLists = json.optJSONArray("torrent_list");
            JSONObject jsonObject = torrentLists.optJSONObject(0);
    	    // An entry with a files array is treated as a torrent, and its name and torrent path
    	    // become the extras.
    	    if(jsonObject.optJSONArray("files") != null)
    	    {
    	        JSONArray files = jsonObject.optJSONArray("files");
                for(int i = 0; i < files.length(); i ++)
                {
                    JSONObject sub_jsonObject = files.optJSONObject(i);
                    SearchResultDetailItem searchResultDetailItem = new SearchResultDetailItem();
                    searchResultDetailItem.setFileId(sub_jsonObject.optString("file_id"));
                    searchResultDetailItem.setFileName(sub_jsonObject.optString("file_name"));
                    searchResultDetailItem.setFileSize(sub_jsonObject.optString("file_size"));
                    searchResultDetailItem.setIsDownload("true");
                    searchResultDetailList.add(searchResultDetailItem);
                }
                intent.putExtra("upload_torrent_name", jsonObject.optString("name"));
                intent.putExtra("url", jsonObject.optString("torrent"));
	        }else if(jsonObject.toString().contains("url"))
	        {
	            // Otherwise, an entry whose JSON text contains url anywhere, in a key or a value,
	            // is treated as a link whose url fills both extras. Its file size is set to 0.
	            SearchResultDetailItem searchResultDetailItem = new SearchResultDetailItem();
                searchResultDetailItem.setFileId(jsonObject.optString("url"));
                searchResultDetailItem.setFileName(jsonObject.optString("url"));
                searchResultDetailItem.setFileSize("0");
                searchResultDetailItem.setIsDownload("true");
                searchResultDetailList.add(searchResultDetailItem);
                intent.putExtra("upload_torrent_name", jsonObject.optString("url"));
                intent.putExtra("url", jsonObject.optString("url"));
	        }
    	    // The full reply text is stored in Global whichever branch ran, including when neither
    	    // matched and the intent carries only upload_torrent.
    	    Global.setUploadTorrentContent(json.toString());
            ((Activity)mContext).startActivityForResult(intent, Define.RESULT_CODE_UPLOAD_TORRENT);
	    } catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/********************************************************
	 *    CGI AsyncTask
	 ********************************************************/
	private class TaskSetUserPref extends AbstractAsyncTask<Void, Void, String>
	{
	    /**
	     * Its own dialog rather than mLoadingDialog, so finishing this task does not close a
	     * dialog that another task stored there.
	     */
	    ProgressDialog progressDialog;
	    /**
	     * The constructor always replaces this default with the caller's value.
	     */
	    String defaultDir = "/Download";
	    boolean success = false, getOk = false;

        public TaskSetUserPref(String defaultDir)
        {
            this.defaultDir = defaultDir;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.LOADING));
        }
        
        @Override
        protected String doInBackground(Void... arg0)
        {
            String URL, sid, result;
            Map<String, String> params = new HashMap<String, String>();
            
            // A shared login from UtilLoginShare, when present, takes precedence over
            // LoginInfoProvider for both address and session. downloadAsyncTask,
            // getShareFolderAsyncTask and the create-folder, add-URL and upload tasks follow the
            // same rule; the other tasks read LoginInfoProvider only.
            if (UtilLoginShare.getInstance().getCurrentLoginInfo() != null) {
                URL = UtilLoginShare.getInstance().getIpUrl();
                sid = UtilLoginShare.getInstance().getSid();
            } else {
                URL = LoginInfoProvider.getInstance().getIpUrl();
                sid = LoginInfoProvider.getInstance().getSid();
            }
            URL += "/apps/download-center/btdlm.cgi";

            params.put("act", "set-user-initial-pref");
            params.put("sid", sid);
            params.put("default_dl_dir", defaultDir);
            params.put("enable_auto_remove", "false");
            params.put("enable_watch", "false");
            params.put("watch_dir", defaultDir);
            params.put("ignore_other_user", "false");

            // String.valueOf turns a null result into the text null, which is why the check below
            // compares against null as text. The map's getOk value is not read; getOk is
            // recomputed here from the text alone.
            result = String.valueOf(getCgiResult(mContext, URL, params, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // getOk is true for local failures too, since these come back as JSON with success
            // false. That JSON then reaches showInfo as raw text.
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    success = json.optBoolean("success");
                    if(success)
                    {
                        // The broadcast goes out first, so the search screen listening for
                        // action_search refreshes at position 0 while this Activity finishes.
                        Intent intent = new Intent("action_search");
                        intent.putExtra("action", "refresh");
                        intent.putExtra("position", 0);
                        mContext.sendBroadcast(intent);
                        ((Activity)mContext).finish();
                    } else
                    {
                        mAlertMessageController.showInfo(result);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    mAlertMessageController.showInfo(result);
                }
            } else
            {
                // Here getOk is false only when the text was null, so timeout_info is the message
                // that gets shown.
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info));
            }
        }
	}
	
	/**
	 * Fetches torrent-list with type 2, shows it in a TaskCompleteAdapter on mTargetView and
	 * publishes it as mCompleteList. As an inner class it must be created through a ControllerCGI
	 * instance, whose view, dialog and adapter it uses.
	 */
	public class CompleteListAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
        Context context;
        /**
         * Set to true on a failed request, a server error or an unparsable reply; a successful run
         * leaves it unchanged.
         */
        protected boolean isErrorOccur = false;

        public CompleteListAsyncTask(Context context)
        {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // Reads the address and session from LoginInfoProvider only.
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            mQueryParams.put("act", "torrent-list");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            mQueryParams.put("type", "2");

            // The task's own context is used for the request and the timeout text, while alerts
            // still go through the controller built from the constructor's context.
            result = String.valueOf(getCgiResult(context, URL, mQueryParams, getOk).get("result"));
            if (result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog and the pull-to-refresh indicator are cleared before anything else, so
            // they stop even when the reply is rejected below.
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView) mTargetView).onRefreshComplete();

            if(isCancelled())
                return;

            if (getOk)
            {
                try
                {
                    boolean success = false;
                    JSONObject json = new JSONObject(result);
                    // success is compared as text, so a boolean true and the string true both
                    // pass, in any letter case.
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        ArrayList<DownloadItem> mCompleteItems = new ArrayList<DownloadItem>();
                        JSONArray files = json.optJSONArray("files");

                        for (int i = 0; i < files.length(); i++)
                        {
                            JSONObject jsonObject = files.optJSONObject(i);
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.setDir(jsonObject.optString("download_dir"));
                            downloadItem.setDownload(jsonObject.optString("download"));
                            downloadItem.setEta(jsonObject.optString("eta"));
                            downloadItem.setId(jsonObject.optString("id"));
                            downloadItem.setName(jsonObject.optString("name"));
                            downloadItem.setOwner(jsonObject.optString("owner"));
                            downloadItem.setPercent(jsonObject.optString("percent"));
                            downloadItem.setPosition(jsonObject.optString("position"));
                            downloadItem.setSize(jsonObject.optString("size"));
                            downloadItem.setStatus(jsonObject.optString("status"));
                            downloadItem.setType(jsonObject.optString("type"));
                            downloadItem.setUpload(jsonObject.optString("upload"));
                            mCompleteItems.add(downloadItem);

                            // The adapter is created on the first item, and later items refill it
                            // with the same growing list object. After the loop it therefore shows
                            // every parsed item.
                            if (mTaskCompleteAdapter == null)
                            {
                                TaskCompleteAdapter mCompleteAdapter = new TaskCompleteAdapter(context, mCompleteItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mCompleteAdapter);
                                mTaskCompleteAdapter = mCompleteAdapter;
                            } else
                            {
                                mTaskCompleteAdapter.setItems(mCompleteItems);
                                mTaskCompleteAdapter.notifyDataSetChanged();
                            }
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }

                        // An empty files array never enters the loop, so this branch still
                        // installs or refills the adapter. The list view then shows no rows
                        // instead of the previous fetch.
                        if (files.length() == 0)
                        {
                            if (mTaskCompleteAdapter == null)
                            {
                                TaskCompleteAdapter mCompleteAdapter = new TaskCompleteAdapter(context, mCompleteItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mCompleteAdapter);
                                mTaskCompleteAdapter = mCompleteAdapter;
                            } else
                            {
                                mTaskCompleteAdapter.setItems(mCompleteItems);
                                mTaskCompleteAdapter.notifyDataSetChanged();
                            }
                        }
                        // Published after the adapter update; a failed fetch leaves the previous
                        // list here.
                        mCompleteList = mCompleteItems;
                    } else
                    {
                        isErrorOccur = true;
                        // Server-side failures, including the JSON built by replaceErrorMsg for
                        // timeouts, are shown by showErrorMsgInfo under the act name.
                        mAlertMessageController.showErrorMsgInfo("torrent-list", json);
                    }
                } catch (JSONException e)
                {
                    isErrorOccur = true;
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                isErrorOccur = true;
                if (result != null && !result.equalsIgnoreCase("null"))
                {
                    mAlertMessageController.showInfo(result, false);
                } else
                {
                    // This task reports timeouts with showTimeOutInfo, while DownloadListAsyncTask
                    // uses showInfo for the same case.
                    mAlertMessageController.showTimeOutInfo(context.getString(R.string.timeout_info));
                }
            }
        }

	}
	
	/**
	 * Follows the same steps as CompleteListAsyncTask, but with type 1, a TaskDownloadAdapter and
	 * mDownloadList.
	 */
	public class DownloadListAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
        Context context;
        protected boolean isErrorOccur = false;

        public DownloadListAsyncTask(Context context)
        {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            mQueryParams.put("act", "torrent-list");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            // type 1 is the value this task sends; the other list tasks differ mainly in this
            // value and in the adapter and static list they fill.
            mQueryParams.put("type", "1");

            result = String.valueOf(getCgiResult(context, URL, mQueryParams, getOk).get("result"));
            if (result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView) mTargetView).onRefreshComplete();
            if(isCancelled())
                return;

            if (getOk)
            {
                try
                {
                    boolean success = false;
                    JSONObject json = new JSONObject(result);
                    ArrayList<DownloadItem> mDownloadItems = new ArrayList<DownloadItem>();
                    // The item list is created before success is checked, but it is used only on
                    // success.
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        JSONArray files = json.optJSONArray("files");

                        for (int i = 0; i < files.length(); i++)
                        {
                            JSONObject jsonObject = files.optJSONObject(i);
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.setDownload(jsonObject.optString("download"));
                            downloadItem.setDir(jsonObject.optString("download_dir"));
                            downloadItem.setEta(jsonObject.optString("eta"));
                            downloadItem.setId(jsonObject.optString("id"));
                            downloadItem.setName(jsonObject.optString("name"));
                            downloadItem.setOwner(jsonObject.optString("owner"));
                            downloadItem.setPercent(jsonObject.optString("percent"));
                            downloadItem.setPosition(jsonObject.optString("position"));
                            downloadItem.setSize(jsonObject.optString("size"));
                            downloadItem.setStatus(jsonObject.optString("status"));
                            downloadItem.setType(jsonObject.optString("type"));
                            downloadItem.setUpload(jsonObject.optString("upload"));
                            mDownloadItems.add(downloadItem);

                            if (mTaskDownloadAdapter == null)
                            {
                                TaskDownloadAdapter mDownloadAdapter = new TaskDownloadAdapter(context, mDownloadItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mDownloadAdapter);
                                mTaskDownloadAdapter = mDownloadAdapter;
                            } else
                            {
                                mTaskDownloadAdapter.setItems(mDownloadItems);
                                mTaskDownloadAdapter.notifyDataSetChanged();
                            }
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }

                        // An empty reply still refreshes the adapter, so finished downloads
                        // disappear from the view.
                        if (files.length() == 0)
                        {
                            if (mTaskDownloadAdapter == null)
                            {
                                TaskDownloadAdapter mDownloadAdapter = new TaskDownloadAdapter(context, mDownloadItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mDownloadAdapter);
                                mTaskDownloadAdapter = mDownloadAdapter;
                            } else
                            {
                                mTaskDownloadAdapter.setItems(mDownloadItems);
                                mTaskDownloadAdapter.notifyDataSetChanged();

                            }
                        }
                        // Replaced only on success; failures keep the last list for other readers.
                        mDownloadList = mDownloadItems;
                    } else
                    {
                        isErrorOccur = true;
                        mAlertMessageController.showErrorMsgInfo("torrent-list", json);
                    }
                } catch (JSONException e)
                {
                    isErrorOccur = true;
                    // Parse errors here go through the one-argument showInfo, unlike the other
                    // list tasks.
                    mAlertMessageController.showInfo(e.getMessage());
                    e.printStackTrace();
                }
            } else
            {
                isErrorOccur = true;
                if (result != null && !result.equalsIgnoreCase("null"))
                {
                    mAlertMessageController.showInfo(result, false);
                } else
                {
                    // Timeouts are reported with showInfo here rather than showTimeOutInfo.
                    mAlertMessageController.showInfo(context.getString(R.string.timeout_info), false);
                }
            }
        }
	}
	
	/**
	 * Follows the same steps as CompleteListAsyncTask with type 4, a TaskInactiveAdapter and
	 * mInactiveList.
	 */
	public class InactiveListAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
        Context context;
        protected boolean isErrorOccur = false;

        public InactiveListAsyncTask(Context context)
        {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;

            Map<String, String> mQueryParams = new HashMap<String, String>();
            mQueryParams.put("act", "torrent-list");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            // type 4 is this task's value.
            mQueryParams.put("type", "4");

            result = String.valueOf(getCgiResult(context, URL, mQueryParams, getOk).get("result"));
            if (result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView) mTargetView).onRefreshComplete();

            if(isCancelled())
                return;

            if (getOk)
            {
                try
                {
                    boolean success = false;
                    JSONObject json = new JSONObject(result);
                    ArrayList<DownloadItem> mInactiveItems = new ArrayList<DownloadItem>();
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        JSONArray files = json.optJSONArray("files");

                        for (int i = 0; i < files.length(); i++)
                        {
                            JSONObject jsonObject = files.optJSONObject(i);
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.setDir(jsonObject.optString("download_dir"));
                            downloadItem.setDownload(jsonObject.optString("download"));
                            downloadItem.setEta(jsonObject.optString("eta"));
                            downloadItem.setId(jsonObject.optString("id"));
                            downloadItem.setName(jsonObject.optString("name"));
                            downloadItem.setOwner(jsonObject.optString("owner"));
                            downloadItem.setPercent(jsonObject.optString("percent"));
                            downloadItem.setPosition(jsonObject.optString("position"));
                            downloadItem.setSize(jsonObject.optString("size"));
                            downloadItem.setStatus(jsonObject.optString("status"));
                            downloadItem.setType(jsonObject.optString("type"));
                            downloadItem.setUpload(jsonObject.optString("upload"));
                            mInactiveItems.add(downloadItem);

                            if (mTaskInactiveAdapter == null)
                            {
                                TaskInactiveAdapter mInactiveAdapter = new TaskInactiveAdapter(context, mInactiveItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mInactiveAdapter);
                                mTaskInactiveAdapter = mInactiveAdapter;
                            } else
                            {
                                mTaskInactiveAdapter.setItems(mInactiveItems);
                                mTaskInactiveAdapter.notifyDataSetChanged();
                            }
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }

                        if (files.length() == 0)
                        {
                            if (mTaskInactiveAdapter == null)
                            {
                                TaskInactiveAdapter mInactiveAdapter = new TaskInactiveAdapter(context, mInactiveItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mInactiveAdapter);
                                mTaskInactiveAdapter = mInactiveAdapter;
                            } else
                            {
                                mTaskInactiveAdapter.setItems(mInactiveItems);
                                mTaskInactiveAdapter.notifyDataSetChanged();
                            }
                        }
                        // Replaced only on success, after the adapter has been updated.
                        mInactiveList = mInactiveItems;
                    } else
                    {
                        isErrorOccur = true;
                        mAlertMessageController.showErrorMsgInfo("torrent-list", json);
                    }
                } catch (JSONException e)
                {
                    isErrorOccur = true;
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                isErrorOccur = true;
                if (result != null && !result.equalsIgnoreCase("null"))
                {
                    mAlertMessageController.showInfo(result, false);
                } else
                {
                    mAlertMessageController.showTimeOutInfo(context.getString(R.string.timeout_info));
                }
            }
        }
	}
	
	/**
	 * Follows the same steps as CompleteListAsyncTask with type 3, a TaskActiveAdapter and
	 * mActiveList.
	 */
	public class ActiveListAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
        Context context;
        protected boolean isErrorOccur = false;

        public ActiveListAsyncTask(Context context)
        {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;

            Map<String, String> mQueryParams = new HashMap<String, String>();
            mQueryParams.put("act", "torrent-list");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            // type 3 is this task's value.
            mQueryParams.put("type", "3");

            result = String.valueOf(getCgiResult(context, URL, mQueryParams, getOk).get("result"));
            if (result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView) mTargetView).onRefreshComplete();

            if(isCancelled())
                return;

            if (getOk)
            {
                try
                {
                    boolean success = false;
                    JSONObject json = new JSONObject(result);
                    ArrayList<DownloadItem> mActiveItems = new ArrayList<DownloadItem>();
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        JSONArray files = json.optJSONArray("files");

                        for (int i = 0; i < files.length(); i++)
                        {
                            JSONObject jsonObject = files.optJSONObject(i);
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.setDir(jsonObject.optString("download_dir"));
                            downloadItem.setDownload(jsonObject.optString("download"));
                            downloadItem.setEta(jsonObject.optString("eta"));
                            downloadItem.setId(jsonObject.optString("id"));
                            downloadItem.setName(jsonObject.optString("name"));
                            downloadItem.setOwner(jsonObject.optString("owner"));
                            downloadItem.setPercent(jsonObject.optString("percent"));
                            downloadItem.setPosition(jsonObject.optString("position"));
                            downloadItem.setSize(jsonObject.optString("size"));
                            downloadItem.setStatus(jsonObject.optString("status"));
                            downloadItem.setType(jsonObject.optString("type"));
                            downloadItem.setUpload(jsonObject.optString("upload"));
                            mActiveItems.add(downloadItem);

                            if (mTaskActiveAdapter == null)
                            {
                                TaskActiveAdapter mActiveAdapter = new TaskActiveAdapter(context, mActiveItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mActiveAdapter);
                                mTaskActiveAdapter = mActiveAdapter;
                            } else
                            {
                                mTaskActiveAdapter.setItems(mActiveItems);
                                mTaskActiveAdapter.notifyDataSetChanged();
                            }
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }

                        if (files.length() == 0)
                        {
                            if (mTaskActiveAdapter == null)
                            {
                                TaskActiveAdapter mActiveAdapter = new TaskActiveAdapter(context, mActiveItems);
                                ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(mActiveAdapter);
                                mTaskActiveAdapter = mActiveAdapter;
                            } else
                            {
                                mTaskActiveAdapter.setItems(mActiveItems);
                                mTaskActiveAdapter.notifyDataSetChanged();
                            }
                        }
                        // Replaced only on success, after the adapter has been updated.
                        mActiveList = mActiveItems;
                    } else
                    {
                        isErrorOccur = true;
                        mAlertMessageController.showErrorMsgInfo("torrent-list", json);
                    }
                } catch (JSONException e)
                {
                    isErrorOccur = true;
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                isErrorOccur = true;
                if (result != null && !result.equalsIgnoreCase("null"))
                {
                    mAlertMessageController.showInfo(result, false);
                } else
                {
                    mAlertMessageController.showTimeOutInfo(context.getString(R.string.timeout_info));
                }
            }
        }
	}
	
	/**
	 * Applies wanted and unwanted file ids and a download folder to task id through torrent-set.
	 * On success it broadcasts action_download with action_download_info_detail_set and finishes
	 * the current Activity.
	 */
	private class setTorrentTask extends AsyncTask<Object, Integer, String>
	{
	    boolean getOk = false;
	    String id;
	    String wanted;
	    String unwanted;
	    String dir;

        public setTorrentTask(String id, String wanted, String unwanted, String dir)
        {
            super();
            this.id = id;
            this.wanted = wanted;
            this.unwanted = unwanted;
            this.dir = dir;
        }

        @Override
        protected void onPreExecute()
        {
            // Stores this task's dialog in mLoadingDialog, so onPostExecute dismisses it through
            // the same field. Another task that stores a dialog in between replaces the reference.
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            // torrent-set takes the id plus the two file lists and the folder, all as plain text.
            mQueryParams.put("act", "torrent-set");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            mQueryParams.put("id", id);
            mQueryParams.put("file_wanted", wanted);
            mQueryParams.put("file_unwanted", unwanted);
            mQueryParams.put("download_dir", dir);

            result = String.valueOf(getCgiResult(mContext, URL, mQueryParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true"))
                    {
                        // The broadcast precedes finish, so the download screen receives the
                        // change while this Activity closes.
                        Intent intent = new Intent("action_download");
                        intent.putExtra("action", "action_download_info_detail_set");
                        mContext.sendBroadcast(intent);
                        ((Activity)mContext).finish();
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("torrent-set", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showTimeOutInfo(mContext.getString(R.string.timeout_info));
            }
        }
	}
	
	/**
	 * Adds the chosen torrent with torrent-add, skipping unchecked files. On success it broadcasts
	 * download_torrent on action_search_result_detail.
	 */
	private class downloadAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
	    String torrent;
	    String targetFolder;

        public downloadAsyncTask(String torrent, String targetFolder)
        {
            super();
            this.torrent = torrent;
            this.targetFolder = targetFolder;
        }

        @Override
        protected String doInBackground(Void... arg0)
        {
            String sid, URL;
            String unWantedId = "";
            int count = 0;
            // Ids of files whose download flag reads false, compared case-insensitively, are
            // joined with a comma after each one. For example, unchecked ids 3 and 7 give 3,7,
            // with the trailing comma. When every file is wanted the value stays empty.
            for(int i = 0; i < mSearchResultDetailList.size(); i ++)
            {
                SearchResultDetailItem searchResultDetailItem = mSearchResultDetailList.get(i);
                if(searchResultDetailItem.getIsDownload().equalsIgnoreCase("false"))
                {
                    count ++;
                    unWantedId += searchResultDetailItem.getFileId() + ",";
                }
            }
            
            // With exactly one unwanted id its comma is removed, so 3, becomes 3; with two or more
            // the trailing comma remains.
            if(count == 1)
            {
                unWantedId = unWantedId.replace(",", "");
            }
            Map<String, String> params = new HashMap<String, String>();

            if (UtilLoginShare.getInstance().getCurrentLoginInfo() != null)
            {
                URL = UtilLoginShare.getInstance().getIpUrl();
                sid = UtilLoginShare.getInstance().getSid();
            } else
            {
                URL = LoginInfoProvider.getInstance().getIpUrl();
                sid = LoginInfoProvider.getInstance().getSid();
            }
            URL += "/apps/download-center/btdlm.cgi";
            params.put("act", "torrent-add");
            params.put("sid", sid);
            params.put("enable_top_queue", "false");
            params.put("file_unwanted", unWantedId);
            params.put("download_dir", targetFolder);
            params.put("torrent", torrent);

            String result = null;
            result = String.valueOf(getCgiResult(mContext, URL, params, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();

            if (getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    boolean success = false;
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        // Success is reported only by broadcast; this task does not finish the
                        // Activity.
                        Intent intent = new Intent("action_search_result_detail");
                        intent.putExtra("action", "download_torrent");
                        mContext.sendBroadcast(intent);
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("torrent-add", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
                super.onPostExecute(result);
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result);
                else
                    mAlertMessageController.showTimeOutInfo(mContext.getString(R.string.timeout_info));
            }
        }
	}

	/**
	 * Asks the server to resolve torrentUrl with torrent-add-url. It then lists the torrent's
	 * files or falls back to the add-URL screen.
	 */
	private class searchItemListAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
	    String torrentUrl;
	    String magnetUrl;

        public searchItemListAsyncTask(String torrentUrl, String magnetUrl)
        {
            super();
            this.torrentUrl = torrentUrl;
            this.magnetUrl = magnetUrl;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String sid, URL;
            URL = LoginInfoProvider.getInstance().getIpUrl();
            sid = LoginInfoProvider.getInstance().getSid();
            URL += "/apps/download-center/btdlm.cgi";
            Map<String, String> mParams = new HashMap<String, String>();
            // Only torrentUrl is sent; magnetUrl is kept for the failure branch.
            mParams.put("act", "torrent-add-url");
            mParams.put("sid", sid);
            mParams.put("url", torrentUrl);
            String result = null;
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView)mTargetView).onRefreshComplete();

            if (getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    boolean success = false;
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        ArrayList<SearchResultDetailItem> searchResultDetailList = new ArrayList<SearchResultDetailItem>();
                        JSONArray files = json.optJSONArray("files");
                        // A reply with a files array is a torrent. Every file starts selected, and
                        // the list becomes both the adapter data and mSearchResultDetailList.
                        if(files != null)
                        {
                            for(int i = 0; i < files.length(); i ++)
                            {
                                JSONObject jsonObject = files.optJSONObject(i);
                                SearchResultDetailItem searchResultDetailItem = new SearchResultDetailItem();
                                searchResultDetailItem.setFile_I_Size(jsonObject.optString("file_isize"));
                                searchResultDetailItem.setFileId(jsonObject.optString("file_id"));
                                searchResultDetailItem.setFileName(jsonObject.optString("file_name"));
                                searchResultDetailItem.setFileSize(jsonObject.optString("file_size"));
                                searchResultDetailItem.setIsDownload("true");
                                searchResultDetailList.add(searchResultDetailItem);
                            }
                            mSearchResultDetailList = searchResultDetailList;
                            // mTorrentPath is set only when the context is a
                            // SearchContentDetailActivity; a reply without a torrent key yields an
                            // empty string.
                            if (mContext instanceof SearchContentDetailActivity) {
                                ((SearchContentDetailActivity)mContext).mTorrentPath = json.optString("torrent", "");
                            }
                            
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                            // A new adapter is attached on every successful reply, replacing any
                            // earlier one.
                            SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(mContext,
                                    searchResultDetailList, true, false);
                            ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(adapter);
                        } else {
                            // Without files, a non-empty url from the reply opens AddUrlActivity
                            // and finishes the current Activity; an empty url leaves the screen as
                            // it is.
                            String URL = json.optString("url");
                            if(!URL.equalsIgnoreCase("")) {
                                Intent intent = new Intent(mContext, AddUrlActivity.class);
                                intent.putExtra("url", URL);
                                ((Activity) mContext).startActivityForResult(intent, Define.RESULT_CODE_ADD_RSS);
                                ((Activity)mContext).finish();
                            }
                        }
                    } else
                    {
                        // On any success false, including the JSON built for local timeouts, a
                        // non-empty magnetUrl opens AddUrlActivity instead of showing an error.
                        // With no magnet link the server's error is shown.
                        if (magnetUrl != null && !magnetUrl.equalsIgnoreCase("")) {
                            Intent intent = new Intent(mContext, AddUrlActivity.class);
                            intent.putExtra("url", magnetUrl);
                            ((Activity) mContext).startActivityForResult(intent, Define.RESULT_CODE_ADD_RSS);
                            ((Activity)mContext).finish();
                        } else {
                            mAlertMessageController.showErrorMsgInfo("torrent-add-url", json);
                        }
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showTimeOutInfo(mContext.getString(R.string.timeout_info));
            }
        }
	}
	
	/**
	 * Lists the folders under node through the file explorer's file_list, filters them by item
	 * type, then stores them and notifies the folder listener or shows the empty-share dialog.
	 */
	private class getShareFolderAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
	    String node;
        
        private getShareFolderAsyncTask(String node)
        {
            this.node = node;
        }

        @Override
        protected String doInBackground(Void... arg0)
        {
            String URL, sid;
            Map<String, String> params = new HashMap<String, String>();

            if (UtilLoginShare.getInstance().getCurrentLoginInfo() != null)
            {
                URL = UtilLoginShare.getInstance().getIpUrl();
                sid = UtilLoginShare.getInstance().getSid();
            } else
            {
                URL = LoginInfoProvider.getInstance().getIpUrl();
                sid = LoginInfoProvider.getInstance().getSid();
            }
            // This task uses the file explorer endpoint rather than the download center.
            URL += "/portal/apis/fileExplorer/fileExplorer.cgi";
            params.put("act", "file_list");
            params.put("sid", sid);
            params.put("path", node);
            params.put("showrecyclebin", "false");

            String result = null;
            result = String.valueOf(getCgiResult(mContext, URL, params, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute()
        {
            // super runs before the dialog here, the reverse of most tasks; AsyncTask's own
            // onPreExecute does nothing, so the order has no effect.
            super.onPreExecute();
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
            if (getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    boolean success = json.optString("success").equalsIgnoreCase("true") ? true : false;

                    int itemType;
                    ArrayList<CurrentFolderItem> currentFolderList = new ArrayList<CurrentFolderItem>();
                    if (success)
                    {
                        JSONArray jsonArray = json.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            // item_type is parsed as an integer. The literal 1 and the listed
                            // Define constants decide which entries are kept as folders; every
                            // other type is dropped.
                            itemType = Integer.parseInt(jsonObject.optString("item_type"));
                            if (itemType == 1
                                    || itemType == Define.M_ITEM_TYPE_SHARE_GERNERAL
                                    || itemType == Define.M_ITEM_TYPE_FILE_FOLDER_CIFS
                                    || itemType == Define.M_ITEM_TYPE_FILE_RECYCLED_FOLDER
                                    || itemType == Define.M_ITEM_TYPE_SHARE_EXTERNAL
                                    || itemType == Define.M_ITEM_TYPE_SHARE_ISO
                                    || itemType == Define.M_ITEM_TYPE_SHARE_CDROM
                                    || itemType == Define.M_ITEM_TYPE_SHARE_CIFS)
                            {
                                CurrentFolderItem currentFolderItem = new CurrentFolderItem();
                                currentFolderItem.setFileName(jsonObject.optString("filename"));
                                currentFolderItem.setFilePath(jsonObject.optString("file_path"));
                                currentFolderItem.setItemType(jsonObject.optString("item_type"));
                                currentFolderList.add(currentFolderItem);
                            }
                        }
                        // Replaced even when no folder passed the filter.
                        mSearchFolderList = currentFolderList;
                        // An empty filtered result at node share_folders shows a non-cancelable
                        // confirmation instead of notifying the listener.
                        if (currentFolderList.size() == 0
                                && node.equalsIgnoreCase("share_folders")){
                            AlertDialog alertDialog =new AlertDialog.Builder(mContext).create();
                            alertDialog.setTitle(R.string.confirmation);
                            alertDialog.setMessage(mContext.getString(R.string.NO_PRIVILEGE_FOLDERS));
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.OK),
                            new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface mDialogInterface, int mKeyCode)
                                {
                                    // With SearchFragment.isUsrPrefSet true, the search screen is
                                    // told to refresh and this Activity finishes. Otherwise the
                                    // session is logged out and LoginContainerActivity starts as a
                                    // new task, and the two flags clear the existing task.
                                    if (SearchFragment.isUsrPrefSet){
                                        Intent intent = new Intent("action_search");
                                        intent.putExtra("action", "refresh");
                                        intent.putExtra("position", 0);
                                        mContext.sendBroadcast(intent);
                                        ((Activity)mContext).finish();
                                    } else {
                                        // signOut only starts the logout; the login screen opens
                                        // without waiting for it.
                                        signOut();
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.setClass(mContext,
                                                LoginContainerActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }
                                
                            });
                            alertDialog.show();
                        } else
                        {
                            // The listener is notified when folders remain, or when node is not
                            // share_folders; in the second case this includes an empty list.
                            if(mFolderListChangeListener != null)
                                mFolderListChangeListener.onListChange(currentFolderList);
                        }
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("file_list", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
                super.onPostExecute(result);
            } else
            {
                if(result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result);
                else
                    mAlertMessageController.showTimeOutInfo(mContext.getString(R.string.timeout_info));
            }
        }
	
	}
	
	/**
	 * Fetches torrent-info for one task and shows either its files or an eleven-row summary on
	 * mTargetView, while also filling the shared detail list, item and text list.
	 */
	private class TorrentInfoAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;
	    String taskSize;
	    String id;
        private boolean needStatus;
        private boolean detail;

        public TorrentInfoAsyncTask(String taskSize, String id, boolean detail, boolean needStatus)
        {
            this.taskSize = taskSize;
            this.id = id;
            this.detail = detail;
            this.needStatus = needStatus;
        }
        
        @Override
        protected String doInBackground(Void... params)
        {
            String sid, URL;
            URL = LoginInfoProvider.getInstance().getIpUrl();
            sid = LoginInfoProvider.getInstance().getSid();
            URL += "/apps/download-center/btdlm.cgi";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("act", "torrent-info");
            mParams.put("sid", sid);
            mParams.put("id", id);
            String result = null;
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            ((PullToRefreshListView) mTargetView).onRefreshComplete();
            if (getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    // Reset as soon as the reply parses, so a server error leaves it empty rather
                    // than stale.
                    mDownloadInfoList = new ArrayList<String>();
                    boolean success = false;
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        JSONArray files = json.optJSONArray("files");
                        ArrayList<SearchResultDetailItem> searchResultDetailList = new ArrayList<SearchResultDetailItem>();
                        for(int i = 0; i < files.length(); i ++)
                        {
                            JSONObject jsonObject = files.optJSONObject(i);
                            SearchResultDetailItem searchResultDetailItem = new SearchResultDetailItem();
                            searchResultDetailItem.setFileId(jsonObject.optString("file_id"));
                            searchResultDetailItem.setFileName(jsonObject.optString("file_name"));
                            searchResultDetailItem.setFileSize(jsonObject.optString("file_size"));
                            searchResultDetailItem.setFilePercent(jsonObject.optString("file_percent"));
                            // The server's file_wanted value becomes the download flag here,
                            // instead of the true default used by the search and upload paths.
                            searchResultDetailItem.setIsDownload(jsonObject.optString("file_wanted"));
                            searchResultDetailList.add(searchResultDetailItem);
                        }
                        mDownloadResultDetailList = searchResultDetailList;
                        
                        DownloadInfoItem downloadInfoItem = new DownloadInfoItem();
                        downloadInfoItem.setName(json.optString("name"));
                        downloadInfoItem.setDir(json.optString("download_dir"));
                        downloadInfoItem.setShareRate(json.optString("share_ratio"));
                        // The eta field of the summary is filled from time_elapsed.
                        downloadInfoItem.setEta(json.optString("time_elapsed"));
                        downloadInfoItem.setDownload(json.optString("download_speed"));
                        downloadInfoItem.setUpload(json.optString("upload_speed"));
                        downloadInfoItem.setSeed(json.optString("seeds"));
                        downloadInfoItem.setPeer(json.optString("peers"));
                        downloadInfoItem.setTorrent(json.optString("torrentFile"));
                        downloadInfoItem.setDownloaded(json.optString("downloaded"));
                        downloadInfoItem.setUploaded(json.optString("uploaded"));
                        // The size shown comes from the caller, not from this reply.
                        downloadInfoItem.setTaskSize(taskSize);
                        mDownloadInfoItem = downloadInfoItem;
                        
                        // Positions are fixed: 0 name, 1 folder, 2 size, 3 eta, 4 downloaded, 5
                        // uploaded, 6 download speed, 7 upload speed, 8 seeds, 9 peers, 10 share
                        // ratio. Code that reads the list by index depends on this order.
                        mDownloadInfoList.add(downloadInfoItem.getName());
                        mDownloadInfoList.add(downloadInfoItem.getDir());
                        mDownloadInfoList.add(downloadInfoItem.getTaskSize());
                        mDownloadInfoList.add(downloadInfoItem.getEta());
                        mDownloadInfoList.add(downloadInfoItem.getDownloaded());
                        mDownloadInfoList.add(downloadInfoItem.getUploaded());
                        mDownloadInfoList.add(downloadInfoItem.getDownload());
                        mDownloadInfoList.add(downloadInfoItem.getUpload());
                        mDownloadInfoList.add(downloadInfoItem.getSeed());
                        mDownloadInfoList.add(downloadInfoItem.getPeer());
                        mDownloadInfoList.add(downloadInfoItem.getShareRate());

                        // detail true shows the file rows with needStatus; false shows the summary
                        // list through DownloadInfoAdapter.
                        if(detail)
                        {
                            SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(mContext,
                                    searchResultDetailList, needStatus, detail);
                            ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(adapter);
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }else
                        {
                            DownloadInfoAdapter adapter = new DownloadInfoAdapter(mContext, mDownloadInfoList);
                            ((PullToRefreshListView) mTargetView).getRefreshableView().setAdapter(adapter);
                            ((PullToRefreshListView) mTargetView).onRefreshComplete();
                        }
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("torrent-info", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
            }
        }
	}
	
	/**
	 * Starts one task and, on success, tells the info, download and complete screens by broadcast.
	 */
	private class StartAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    /**
	     * Its own dialog, separate from mLoadingDialog, so start, stop and delete do not close
	     * dialogs that other tasks stored there.
	     */
	    ProgressDialog progressDialog;
	    String id;
	    String type;
	    boolean getOk = false;

        public StartAsyncTask(String id, String type)
        {
            super();
            this.id = id;
            this.type = type;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            // type must be non-null. HTTP/FTP in any letter case picks the download act; anything
            // else picks the torrent act.
            mQueryParams.put("act", type.equalsIgnoreCase("HTTP/FTP") ? "download-start" : "torrent-start");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            mQueryParams.put("id", id);

            result = String.valueOf(getCgiResult(mContext, URL, mQueryParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true"))
                    {
                        // The same switch with isDownload true is sent under three action names,
                        // so each of those screens can update its own view.
                        Intent intent = new Intent("action_download_info");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", true);
                        mContext.sendBroadcast(intent);

                        intent = new Intent("action_download");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", true);
                        mContext.sendBroadcast(intent);

                        intent = new Intent("action_complete");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", true);
                        mContext.sendBroadcast(intent);
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("torrent-start", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
            }
        }
	}
	
	/**
	 * Stops one task, with the same type rule and the same three broadcasts as StartAsyncTask but
	 * isDownload false.
	 */
	private class StopAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    ProgressDialog progressDialog;
	    String id;
	    String type;
	    boolean getOk = false;

        public StopAsyncTask(String id, String type)
        {
            super();
            this.id = id;
            this.type = type;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            // HTTP/FTP in any letter case picks download-stop; anything else picks torrent-stop.
            mQueryParams.put("act", type.equalsIgnoreCase("HTTP/FTP") ? "download-stop" : "torrent-stop");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            mQueryParams.put("id", id);

            result = String.valueOf(getCgiResult(mContext, URL, mQueryParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true"))
                    {
                        // isDownload false tells the three listening screens that the task is now
                        // paused.
                        Intent intent = new Intent("action_download_info");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", false);
                        mContext.sendBroadcast(intent);

                        intent = new Intent("action_download");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", false);
                        mContext.sendBroadcast(intent);

                        intent = new Intent("action_complete");
                        intent.putExtra("action", "action_download_switch");
                        intent.putExtra("isDownload", false);
                        mContext.sendBroadcast(intent);
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("torrent-stop", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                	mAlertMessageController.showInfo(result, false);
                else
	                mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
            }
        }
	}
	
	/**
	 * Deletes one task, optionally with its data according to the mode, then asks the info screen
	 * to close its detail and the four list screens to refresh.
	 */
	private class DeleteAsyncTask extends AsyncTask<Void, Integer, String> {
		ProgressDialog progressDialog;
		boolean isDeleteAll;
		String id;
		String type;
		boolean getOk = false;

		public DeleteAsyncTask(boolean isDeleteAll, String id, String type) {
			super();
			this.isDeleteAll = isDeleteAll;
			this.id = id;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(mContext, "",
					mContext.getString(R.string.Loading), true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String URL;
			String result, mode;
			Map<String, String> mQueryParams = new HashMap<String, String>();
			URL = LoginInfoProvider.getInstance().getIpUrl();
			URL += "/apps/download-center/btdlm.cgi";
			// isDeleteAll true sends mode 1; false sends mode 0.
			mode = isDeleteAll ? "1" : "0";

			// A case-sensitive contains test, so Bt or bt selects download-delete.
			if (type.contains("BT"))
				mQueryParams.put("act", "torrent-remove");
			else
				mQueryParams.put("act", "download-delete");

			mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
			mQueryParams.put("id", id);
			mQueryParams.put("mode", mode);

			result = String.valueOf(getCgiResult(mContext, URL, mQueryParams,
					getOk).get("result"));
			if (result != null && !result.equalsIgnoreCase("null")) {
				getOk = true;
			} else {
				getOk = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			if (getOk) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.optString("success").equalsIgnoreCase("true")) {
						// The info screen receives a completion action rather than a refresh.
						Intent intent = new Intent("action_download_info");
						intent.putExtra("action", "action_download_delete_complete");
						mContext.sendBroadcast(intent);

						// Each of the four list screens is told to refresh, whichever list the
						// deleted task belonged to.
						String[] actions = {"action_download", "action_complete", "action_active",
								"action_inactive"};
						for(String action : actions) {
							intent = new Intent(action);
							intent.putExtra("action", "refresh");
							mContext.sendBroadcast(intent);
						}
					} else {
						// Failures are labelled torrent-remove even when download-delete was sent.
						mAlertMessageController.showErrorMsgInfo("torrent-remove", json);
					}
				} catch (JSONException e) {
					mAlertMessageController.showInfo(e.getMessage(), false);
					e.printStackTrace();
				}
			} else {
				if (result != null && !result.equalsIgnoreCase("null"))
					mAlertMessageController.showInfo(result, false);
				else
					mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
			}
		}
	}
	
	/**
	 * Reads the user's download-center preferences and broadcasts them as action_setting with
	 * action get_pref. It opens no dialog of its own and closes whatever mLoadingDialog holds.
	 */
	private class getPreAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    boolean getOk = false;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            Map<String, String> mQueryParams = new HashMap<String, String>();
            mQueryParams.put("act", "get-user-pref");
            mQueryParams.put("sid", LoginInfoProvider.getInstance().getSid());
            
            result = String.valueOf(getCgiResult(mContext, URL, mQueryParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog closed here is the one from initialSetting, or whichever a later task
            // stored in the field.
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    // A reply is accepted when success is true or when it has no error_code at
                    // all. The error JSON built by replaceErrorMsg always has error_code, so local
                    // failures fall through to the error branch.
                    if (json.optString("success").equalsIgnoreCase("true") || 
                            json.optString("error_code", null) == null)
                    {
                        // Non-admin logins get seven fields, each with an explicit default; admin
                        // logins get the full set, where a missing key becomes an empty string.
                        if(!LoginInfoProvider.getInstance().isAdminGroup())
                        {
                            String default_dl_dir = json.optString("default_dl_dir", "");
                            String enable_auto_remove = json.optString("enable_auto_remove", "");
                            String enable_watch = json.optString("enable_watch", "");
                            String watch_dir = json.optString("watch_dir", "");
                            String ignore_other_user = json.optString("ignore_other_user", "");
                            String incomplete_dir = json.optString("incomplete_dir", "");
                            // enable_apns defaults to true when the server omits it, unlike the
                            // other non-admin fields, which default to empty text.
                            String mEnableAPNS = json.optString("enable_apns", "true");
                            
                            Intent intent = new Intent("action_setting");
                            intent.putExtra("action", "get_pref");
                            intent.putExtra("ignore_other_user", ignore_other_user);
                            intent.putExtra("incomplete_dir", incomplete_dir);
                            intent.putExtra("default_dl_dir", default_dl_dir);
                            intent.putExtra("enable_auto_remove", enable_auto_remove);
                            intent.putExtra("enable_watch", enable_watch);
                            intent.putExtra("watch_dir", watch_dir);
                            intent.putExtra("enable_apns", mEnableAPNS);
                            mContext.sendBroadcast(intent);
                        } else
                        {
                            // Every admin field is passed on as text, and receivers parse the
                            // numbers themselves.
                            String max_dl_number = json.optString("max_dl_number");
                            String enable_share_ratio = json.optString("enable_share_ratio");
                            String share_ratio = json.optString("share_ratio");
                            String enable_auto_remove = json.optString("enable_auto_remove");
                            String default_dl_dir = json.optString("default_dl_dir");
                            String enable_guide = json.optString("enable_guide");
                            String port = json.optString("port");
                            String enable_encryption = json.optString("enable_encryption");
                            String enable_dht = json.optString("enable_dht");
                            String enable_max_dl_rate = json.optString("enable_max_dl_rate");
                            String max_dl_rate = json.optString("max_dl_rate");
                            String enable_max_up_rate = json.optString("enable_max_up_rate");
                            String max_up_rate = json.optString("max_up_rate");
                            String max_conn = json.optString("max_conn");
                            String max_conn_per_peer = json.optString("max_conn_per_peer");
                            String enable_http_ftp_speed_limit = json.optString("enable_http_ftp_speed_limit");
                            String http_ftp_speed_limit = json.optString("http_ftp_speed_limit");
                            String watch_dir = json.optString("watch_dir");
                            String enable_apns = json.optString("enable_apns");
                            String enable_watch = json.optString("enable_watch");
                            String ignore_other_user = json.optString("ignore_other_user");
                            String incomplete_dir = json.optString("incomplete_dir");
                            
                            Intent intent = new Intent("action_setting");
                            intent.putExtra("action", "get_pref");
                            intent.putExtra("max_dl_number", max_dl_number);
                            intent.putExtra("enable_share_ratio", enable_share_ratio);
                            intent.putExtra("share_ratio", share_ratio);
                            intent.putExtra("enable_auto_remove", enable_auto_remove);
                            intent.putExtra("default_dl_dir", default_dl_dir);
                            intent.putExtra("enable_guide", enable_guide);
                            intent.putExtra("port", port);
                            intent.putExtra("enable_encryption", enable_encryption);
                            intent.putExtra("enable_dht", enable_dht);
                            intent.putExtra("enable_max_dl_rate", enable_max_dl_rate);
                            intent.putExtra("max_dl_rate", max_dl_rate);
                            intent.putExtra("enable_max_up_rate", enable_max_up_rate);
                            intent.putExtra("max_up_rate", max_up_rate);
                            intent.putExtra("max_conn", max_conn);
                            intent.putExtra("max_conn_per_peer", max_conn_per_peer);
                            intent.putExtra("enable_http_ftp_speed_limit", enable_http_ftp_speed_limit);
                            intent.putExtra("http_ftp_speed_limit", http_ftp_speed_limit);
                            intent.putExtra("watch_dir", watch_dir);
                            intent.putExtra("enable_apns", enable_apns);
                            intent.putExtra("enable_watch", enable_watch);
                            intent.putExtra("ignore_other_user", ignore_other_user);
                            intent.putExtra("incomplete_dir", incomplete_dir);
                            mContext.sendBroadcast(intent);
                        }
                    } else
                    {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        // Error code 5005 opens the download-folder chooser and passes this
                        // controller to it; any other code is shown as a get-pref error.
                        if(json.optInt("error_code") == 5005)
                            mAlertMessageController.showChooseDownloadDirectoryDialog(ControllerCGI.this);
                        else
                            mAlertMessageController.showErrorMsgInfo("get-pref", json);
                    }
                    
                } catch (JSONException e)
                {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            }else
            {
                if (mLoadingDialog != null && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
            }
        }
	}
	
	/**
	 * Sends a caller-built preference map unchanged. Success shows set_success; failure is
	 * reported under set-pref.
	 */
	private class ApplyAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    Map<String, String> mParams;
	    boolean getOk = false;
        
        public ApplyAsyncTask(Map<String, String> params)
        {
            mParams = params;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            // mParams is sent as given, so its act and sid fields decide what the server does.
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    boolean success = false;
                    success = json.optString("success").equalsIgnoreCase("true");
                    if (success)
                    {
                        // Only a message is shown on success; no broadcast or activity result
                        // follows.
                        mAlertMessageController.showInfo(mContext.getString(R.string.set_success), true);
                    } else
                    {
                        mAlertMessageController.showErrorMsgInfo("set-pref", json);
                    }
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            } else
            {
                if (result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info), false);
            }
        }
	}
	
	/**
	 * Creates a folder through fileExplorer.cgi with the caller's map. On success the current
	 * Activity returns RESULT_CODE_CREATE_FOLDER and finishes.
	 */
	private class CreateFolderAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    Map<String, String> mParams;
	    boolean getOk = false;

        public CreateFolderAsyncTask(Map<String, String> Params)
        {
            super();
            mParams = Params;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... Params)
        {
            String URL;
            String result = null;
            if(UtilLoginShare.getInstance().getCurrentLoginInfo() != null)
            {
                URL = UtilLoginShare.getInstance().getIpUrl();
            }else
            {
                URL = LoginInfoProvider.getInstance().getIpUrl();
            }
            // The shared login address is preferred when UtilLoginShare holds one, but the session
            // id must come from the caller's map.
            URL += "/portal/apis/fileExplorer/fileExplorer.cgi"; 
            
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(String result)
        {
            if(mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true")){
                        // An empty intent is returned, so the caller learns only that a folder was
                        // created, not its name.
                        Intent intent = new Intent();
                        ((Activity)mContext).setResult(Define.RESULT_CODE_CREATE_FOLDER, intent);
                        ((Activity)mContext).finish();
                    } else
                        mAlertMessageController.showErrorMsgInfo("createdir", json);
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            }else
            {
                if(result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info),  false);
            }
        }
    }
	
	/**
	 * Sends a download URL with the caller's map to the download center. The reply either opens
	 * the torrent content screen or closes this screen with RESULT_CODE_ADD_RSS.
	 */
	private class AddURLAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    Map<String, String> mParams;
	    boolean getOk = false;

        public AddURLAsyncTask(Map<String, String> Params)
        {
            super();
            mParams = Params;
        }

        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... Params)
        {
            String URL;
            String result = null;
            if(UtilLoginShare.getInstance().getCurrentLoginInfo() != null)
            {
                URL = UtilLoginShare.getInstance().getIpUrl();
            }else
            {
                URL = LoginInfoProvider.getInstance().getIpUrl();
            }
            URL += "/apps/download-center/btdlm.cgi";
            
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(String result)
        {
            if(mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true")){
                        // The contains test on the raw text keeps optJSONArray from returning null
                        // when torrent_list is absent. A non-empty list opens the content screen
                        // through doTorrentContentBuilder before this Activity finishes.
                        if (result.contains("torrent_list") && json.optJSONArray("torrent_list").length() > 0) {
                            doTorrentContentBuilder(json);
                            ((Activity)mContext).finish();
                        } else {
                            // Any other success closes the screen with RESULT_CODE_ADD_RSS and an
                            // empty intent.
                            Intent intent = new Intent();
                            ((Activity)mContext).setResult(Define.RESULT_CODE_ADD_RSS, intent);
                            ((Activity)mContext).finish();
                        }
                    } else
                        mAlertMessageController.showErrorMsgInfo("download-add", json);
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            }else
            {
                if(result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info),  false);
            }
        }
    }
	
	/**
	 * Adds an RSS feed with the caller's map. Success closes the current Activity with
	 * RESULT_CODE_ADD_RSS; failure is shown under rss-feed-add.
	 */
	private class AddRssFeedAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    Map<String, String> mParams;
	    boolean getOk = false;

        public AddRssFeedAsyncTask(Map<String, String> Params)
        {
            super();
            mParams = Params;
        }
        
        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... Params)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/apps/download-center/btdlm.cgi";

            String result = null;
            result = String.valueOf(getCgiResult(mContext, URL, mParams, getOk).get("result"));
            if(result != null && !result.equalsIgnoreCase("null"))
            {
                getOk = true;
            } else
            {
                getOk = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.optString("success").equalsIgnoreCase("true")){
                        // The result code matches the one AddURLAsyncTask uses, so the caller
                        // handles both the same way.
                        Intent intent = new Intent();
                        ((Activity)mContext).setResult(Define.RESULT_CODE_ADD_RSS, intent);
                        ((Activity)mContext).finish();
                    } else
                        mAlertMessageController.showErrorMsgInfo("rss-feed-add", json);
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            }else
            {
                if(result != null && !result.equalsIgnoreCase("null"))
                    mAlertMessageController.showInfo(result, false);
                else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info),  false);
            }
        }
    }
	
	/**
	 * Uploads one torrent file to upload.cgi as multi-torrent-upload. After the server accepts it,
	 * the task notifies the listener and opens the torrent content screen.
	 */
	private class AddTorrentAsyncTask extends AsyncTask<Void, Integer, String>
	{
	    FileUploader torrentUploader;
	    File file;
	    boolean getOk = false;
        public AddTorrentAsyncTask(File file)
        {
            super();
            this.file = file;
            // The uploader is created on the thread that builds the task, before execute is
            // called.
            torrentUploader = new FileUploader(mContext);
        }
        
        @Override
        protected void onPreExecute()
        {
            mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.Loading),
                    true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0)
        {
            Map<String, Object> mResultMap = new HashMap<String, Object>();
            String URL, sid, hostId;
            // Address, session and host id come from the same source, so the saved-folder lookup
            // below uses the host that the upload targets.
            if(UtilLoginShare.getInstance().getCurrentLoginInfo() != null)
            {
                URL = UtilLoginShare.getInstance().getIpUrl();
                sid = UtilLoginShare.getInstance().getSid();
                hostId = UtilLoginShare.getInstance().getHostId();
            }else
            {
                URL = LoginInfoProvider.getInstance().getIpUrl();
                sid = LoginInfoProvider.getInstance().getSid();
                hostId = LoginInfoProvider.getInstance().getHostId();
            }
            URL += "/apps/download-center/upload.cgi";  
            
            // Fallback query used if encoding fails; it saves to /Download without encoding.
            String params = "sid=" + sid + "&act=multi-torrent-upload&show_dialog_enabled=true&save_to=/Download";
            try
            {
                // The folder saved under the host id in target_folder_pref, or /Download when none
                // is stored, is URL-encoded. For example, /Download/My Files becomes
                // %2FDownload%2FMy+Files.
                params = "sid=" + sid + "&act=multi-torrent-upload&show_dialog_enabled=true&save_to=" + 
                        URLEncoder.encode(mContext.getSharedPreferences("target_folder_pref", Context.MODE_PRIVATE).getString(hostId,
                                "/Download"), "utf-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            String result = null;
            try
            {
                // The multipart upload is delegated to FileUploader with a fixed boundary text.
                result = torrentUploader.sendPostDataToInternet(URL, file, params, "------WebKitFormBoundaryxlAFATToT6D37igU");
                // The network-error marker is replaced by the localized NETWORK_ERROR text through
                // buildResultMap, just as getCgiResult does.
                if(result != null)
                {
                    if(!result.equalsIgnoreCase("network-error"))
                    {
                        getOk = true;
                    }else
                    {
                        getOk = false;
                        result = String.valueOf(buildResultMap(mResultMap, mContext.getResources().getString(R.string.NETWORK_ERROR), getOk)
                                .get("result"));
                    }
                }else
                {
                    getOk = false;
                }
            } catch (Exception e)
            {
                getOk = false;
                result = e.getMessage();
                e.printStackTrace();
            }
            
            // This final check sets getOk solely from whether result text exists, overriding the
            // assignments above. Even the NETWORK_ERROR text therefore reaches the JSON branch of
            // onPostExecute, where a parse failure shows the parser's message.
            if(result != null && !result.equalsIgnoreCase("null"))
                getOk = true;
            else
                getOk = false;
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            
            if(getOk)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    boolean success = false;
                    success = json.optString("success").equalsIgnoreCase("true");
                    if(success){
                        // The listener runs before the content screen opens, on the UI thread.
                        if(mAddTorrentTaskDoneListener != null)
                            mAddTorrentTaskDoneListener.addDone();
                        
                        // The upload reply is passed on whole, and its first torrent_list entry
                        // decides what the next screen shows.
                        doTorrentContentBuilder(json);
                    }else
                        mAlertMessageController.showErrorMsgInfo("multi-torrent-upload", json);
                } catch (JSONException e)
                {
                    mAlertMessageController.showInfo(e.getMessage(), false);
                    e.printStackTrace();
                }
            }else
            {
                if(result != null && !result.equalsIgnoreCase("null"))
                {
                    mAlertMessageController.showInfo(result, false);
                }else
                    mAlertMessageController.showInfo(mContext.getString(R.string.timeout_info),  false);
            }
            
        }
    }
	

    /**
     * Logs the session out through login.cgi. The reply is discarded, and onPostExecute does
     * nothing beyond AsyncTask's default.
     */
    private class SignOutAsyncTask extends AsyncTask<Void, Void, Void>
    {

        boolean getOk = false;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            String URL = LoginInfoProvider.getInstance().getIpUrl();
            URL += "/portal/apis/login.cgi";

            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("act", "logout");
            mParams.put("sid", LoginInfoProvider.getInstance().getSid());
            // The returned map is not used, and getOk keeps its initial false.
            getCgiResult(mContext, URL, mParams, getOk);

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

    }
}

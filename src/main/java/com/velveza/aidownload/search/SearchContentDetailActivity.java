/*
 * Shows the files of one torrent search result, or of an imported torrent, and starts their
 * download into a chosen target folder. The intent's "upload_torrent" extra picks the mode. In
 * normal mode the list is requested through mControllerCGI with the torrent and magnet URLs, and
 * the menu works on ControllerCGI.mSearchResultDetailList. In upload mode the list is parsed
 * locally from Global's upload torrent content into mUploadTorrentList. Menu actions sort, check
 * or uncheck the list of the current mode and then rebuild the adapter. A broadcast receiver,
 * registered during creation and removed in onDestroy, handles folder changes, start requests and
 * the end of a torrent download.
 */
package com.velveza.aidownload.search;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.Global;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.search.adapter.SearchResultDetailAdapter;
import com.velveza.aidownload.search.bean.SearchResultDetailItem;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.aidownload.utils.SearchResultDetailItemComparator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentDetailActivity extends BaseActivity {

    private PullToRefreshListView mRefreshListView;
    private TextView mTargetFolder;
    private Button mBtnCancel;
    private Button mBtnStart;

    private MenuItem mMenuSort;
    private MenuItem mMenuAll;

    /**
     * Path of a local torrent file. When it is neither null nor empty, the start button downloads
     * from it instead of from mTorrentUrl.
     */
    public String mTorrentPath;

    /**
     * Whether all check boxes are checked. It starts true, matching the "true" that every parsed
     * item gets, and it picks the select-all menu icon. It is kept across rotation through
     * onSaveInstanceState.
     */
    private boolean isDownloadAll = true;

    /**
     * Upload-mode list built by dealWithJsonString. It is null until that method runs and is
     * replaced by a new list on each call.
     */
    private ArrayList<SearchResultDetailItem> mUploadTorrentList;

    private BroadcastReceiver mReceiver;

    /**
     * The URL values come from the intent's "url" and "magnet" extras. They keep these empty
     * defaults only when the intent carries no extras.
     */
    private String mTorrentUrl = "";
    private String mMagnetUrl = "";

    private Toolbar mToolbar;

    /**
     * The steps run in a fixed order. Views are looked up before setView wires listeners and
     * before the receiver can update mTargetFolder, and the extras are read before getDatas uses
     * the URLs. A saved state with a "list" entry is shown directly and isDownloadAll is restored;
     * otherwise the data is loaded.
     */
    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_content_detail);

        // setting toolbar
        setToolbar();

        findView();

        setView();

        setReceiver();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mTitle = bundle.getString("title");
            setTitle(mTitle);
            mTorrentUrl = bundle.getString("url");
            mMagnetUrl = bundle.getString(("magnet"));
        }

        // The first element of the saved "list" entry is taken as the item list. When there is no
        // saved state, or no such entry, this is null and the else branch loads the data.
        ArrayList mTorrentData = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("list") : null;
        if (mTorrentData != null) {
            SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(
                    this, (ArrayList<SearchResultDetailItem>) mTorrentData.get(0), true, false);
            mRefreshListView.getRefreshableView().setAdapter(adapter);
            isDownloadAll = savedInstanceState.getBoolean("isDownloadAll");
        }
        else {
            getDatas(mTorrentUrl, mMagnetUrl);
        }
    }

    // setting toolbar
    private void setToolbar() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The navigation arrow reuses the cancel button's handler, so the arrow, Cancel and Back
        // all set the same result and finish the same way.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnCancel.performClick();
            }
        });
    }

    private void findView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        mTargetFolder = (TextView) findViewById(R.id.target_folder);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnStart = (Button) findViewById(R.id.btn_start);
    }

    private void setView() {
        // Shows the folder from getTargetFolder once at setup. The receiver refreshes this text on
        // later folder changes.
        mTargetFolder.setText(getTargetFolder());

        // Pull-to-refresh reloads with the same URLs. getDatas turns it off in upload mode.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas(mTorrentUrl, mMagnetUrl);
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In upload mode the caller gets RESULT_OK with an empty intent. In normal mode no
                // result is set before the activity finishes.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.getBoolean("upload_torrent")) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }
        });

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = getIntent().getExtras();
                // In upload mode ControllerCGI.mSearchResultDetailList is set to the same list
                // object, check states included, before the download starts.
                if (bundle != null && bundle.getBoolean("upload_torrent")) {
                    // Upload mode - list view datas
                    ControllerCGI.mSearchResultDetailList = mUploadTorrentList;
                }

                // 防止 user 在 list 清空狀態(磁力)按下 OK btn
                if (mRefreshListView.getRefreshableView().getCount() == 0)
                    return;

                // A null or empty mTorrentPath falls back to mTorrentUrl. Both calls pass the
                // folder returned by getTargetFolder.
                if(mTorrentPath != null && !mTorrentPath.equalsIgnoreCase(""))
                    // Upload mode - local torrent path
                    mControllerCGI.downloadTorrent(mTorrentPath, getTargetFolder());
                else
                    // Normal mode - torrent url
                    mControllerCGI.downloadTorrent(mTorrentUrl, getTargetFolder());
            }
        });
    }

    /**
     * Back goes through the cancel button, so the upload-mode result is set exactly as it is for
     * Cancel.
     */
    @Override
    public void onBackPressed() {
        mBtnCancel.performClick();
    }

    private void setReceiver() {
        // Only intents with this action reach the receiver. Their string extra "action" picks the
        // handler, and the three checks are separate ifs, so each one is tested for every intent.
        IntentFilter filter = new IntentFilter("action_search_result_detail");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getStringExtra("action");
                // Stores the new folder through setTargetFolder and then reads it back through
                // getTargetFolder for display.
                if (action.equalsIgnoreCase("target_folder_change")) {
                    String target_path = intent.getStringExtra("target_folder");
                    setTargetFolder(target_path);
                    mTargetFolder.setText(getTargetFolder());
                }
                if (action.equalsIgnoreCase("start_download_mission")) {
                    // Uses the same empty-list guard as the start button. Unlike that button, this
                    // path passes mTorrentUrl even when mTorrentPath is set.
                    int count = mRefreshListView.getRefreshableView().getCount();
                    if (count == 0) // list view 清空時按下此 btn 不作動
                        return;

                    mControllerCGI.downloadTorrent(mTorrentUrl, getTargetFolder());
                }
                // Closes the screen once the torrent download is reported, with the same
                // upload-mode result as Cancel.
                if (action.equalsIgnoreCase("download_torrent")) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null && bundle.getBoolean("upload_torrent")) {
                        SearchContentDetailActivity.this.setResult(RESULT_OK, new Intent());
                    }
                    finish();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery of this action to broadcasts from within the app.
        // onDestroy unregisters the receiver.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Extras that are present with "upload_torrent" false select a network fetch. Missing extras,
     * or the flag set to true, select local parsing. In normal mode the controller is first given
     * this activity, the list view and a new progress dialog, then searchContentDetail runs with
     * both URLs and pull-to-refresh is enabled.
     */
    private void getDatas(String torrent_url, String magnet_url) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !bundle.getBoolean("upload_torrent")) { // Normal mode - GET
            mControllerCGI.initialSetting(this,
                    mRefreshListView, new ProgressDialog(this));
            mControllerCGI.searchContentDetail(torrent_url, magnet_url);
            mRefreshListView.setPullToRefreshEnabled(true);
        } else { // Upload mode - local torrent
            // No request is made in upload mode, so any refresh spinner is ended at once.
            // Pull-to-refresh is then disabled for this list.
            mRefreshListView.onRefreshComplete();
            dealWithJsonString();
            // The title comes from the "upload_torrent_name" extra, replacing the "title" extra
            // set at creation.
            setTitle(getIntent().getExtras().getString("upload_torrent_name"));
            SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(this,
                    mUploadTorrentList, true, false);
            mRefreshListView.getRefreshableView().setAdapter(adapter);
            mRefreshListView.setPullToRefreshEnabled(false);
        }
    }

    /**
     * Deal with the JSON String data when import upload torrent.
     */
    private void dealWithJsonString() {
        // Reads only the first entry of "torrent_list". For example, if that entry has a "files"
        // array of two objects, the result is two checked items, each with file_id, file_name,
        // file_size and file_isize copied as strings. If parsing fails, the error is printed and
        // the list keeps the items added before the failure.
        try {
            // A fresh list on each call keeps repeated parses from duplicating items. Missing keys
            // become empty strings through optString.
            mUploadTorrentList = new ArrayList<>();
            String jsonString = Global.getUploadTorrentContent();
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jArray = jsonObject.optJSONArray("torrent_list");
            JSONObject jObject = jArray.optJSONObject(0);
            // A "files" array in the first entry selects the multi-file branch; otherwise any "url"
            // text treats the entry as a single magnet link.
            if (jObject.optJSONArray("files") != null) {
                JSONArray file_array = jObject.optJSONArray("files");
                for (int i = 0; i < file_array.length(); i++) {
                    JSONObject temp_jObject = file_array.optJSONObject(i);
                    SearchResultDetailItem item = new SearchResultDetailItem();
                    item.setFile_I_Size(temp_jObject.optString("file_isize"));
                    item.setFileId(temp_jObject.optString("file_id"));
                    item.setFileName(temp_jObject.optString("file_name"));
                    item.setFileSize(temp_jObject.optString("file_size"));
                    item.setIsDownload("true"); // 控制 check box 全選
                    mUploadTorrentList.add(item);
                }
            } else if (jObject.toString().contains("url")) {
                SearchResultDetailItem item = new SearchResultDetailItem();
                // The URL serves as both the id and the displayed name of the single item.
                item.setFileId(jObject.optString("url"));
                item.setFileName(jObject.optString("url"));
                item.setFile_I_Size(jObject.optString("file_isize"));
                item.setFileSize("0"); // 磁力的 torrent size 以 0 value 做顯示
                item.setIsDownload("true");
                mUploadTorrentList.add(item);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Save or keep the data when screen rotate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the select-all flag is written here; no item list is put into outState by this
        // method.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownloadAll", isDownloadAll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering sits in a catch so that an exception, such as one for a receiver that is
        // not registered, is only printed and does not stop destruction.
        try {
            unregisterReceiver(mReceiver);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        // Inflates the sort and select-all actions and keeps the two menu items so later
        // selections can swap their icons.
        inflater.inflate(R.menu.menu_detail_actions, menu);

        mMenuSort = menu.findItem(R.id.item_sub_layer_sort);
        mMenuAll = menu.findItem(R.id.item_root_all);
        // The select-all icon follows isDownloadAll, so after rotation it shows the restored state
        // rather than the default.
        mMenuAll.setIcon(isDownloadAll ? R.drawable.ic_action_view_diselect_all : R.drawable.ic_action_select_all);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = getIntent().getExtras();
        // Each sort case sorts the list of the current mode in place with
        // SearchResultDetailItemComparator, using a field ("time", "name" or "size") and a
        // direction. It then rebuilds the adapter through sortList and shows the matching sort
        // icon. Without extras nothing is sorted. Every case, the default included, returns true.
        switch (item.getItemId()) {
            /* Sort by type */
            case R.id.item_sort_time_desc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("time", "desc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_date_dsc);
                }
                return true;

            case R.id.item_sort_time_asc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("time", "asc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_date_asc);
                }
                return true;

            case R.id.item_sort_name_asc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("name", "asc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_name_asc);
                }
                return true;

            case R.id.item_sort_name_desc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("name", "desc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_name_dsc);
                }
                return true;

            case R.id.item_sort_size_desc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("size", "desc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_size_dsc);
                }
                return true;

            case R.id.item_sort_size_asc:
                if (bundle != null) {
                    Collections.sort(
                            bundle.getBoolean("upload_torrent") ? mUploadTorrentList : ControllerCGI.mSearchResultDetailList,
                            new SearchResultDetailItemComparator("size", "asc"));
                    sortList();
                    mMenuSort.setIcon(R.drawable.sorting_size_asc);
                }
                return true;

            /* Select or Unselect all check box */
            case R.id.item_root_all:

                // Flips the flag and applies it to every item. For example, starting from true,
                // one tap sets mode to "false", unchecks all items and shows the select-all icon.
                isDownloadAll = !isDownloadAll;
                String mode = isDownloadAll ? "true" : "false";
                mMenuAll.setIcon(isDownloadAll ? R.drawable.ic_action_view_diselect_all : R.drawable.ic_action_select_all);

                // Normal mode needs extras with the flag false; any other case edits
                // mUploadTorrentList. In both branches a new adapter is built so that the check
                // boxes redraw.
                if (bundle != null && !getIntent().getExtras().getBoolean("upload_torrent")) { // Normal mode
                    for (int i = 0; i < ControllerCGI.mSearchResultDetailList.size(); i++)
                        ControllerCGI.mSearchResultDetailList.get(i).setIsDownload(mode);

                    SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(this,
                            ControllerCGI.mSearchResultDetailList, true, false);
                    mRefreshListView.getRefreshableView().setAdapter(adapter);
                }
                else {
                    for (int i = 0; i < mUploadTorrentList.size(); i++)
                        mUploadTorrentList.get(i).setIsDownload(mode);

                    SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(this,
                            mUploadTorrentList, true, false);
                    mRefreshListView.getRefreshableView().setAdapter(adapter);
                }
                return true;

            case R.id.menu_select_folder:
                // Starts SelectFolderActivity as a plain launch, without asking for a result.
                Intent intent = new Intent();
                intent.setClass(this, SelectFolderActivity.class);
                startActivity(intent);
                return true;

            default:
                return true;
        }
    }

    private void sortList() {
        // Copies the items of the current mode into a new ArrayList, using the same mode test as
        // getDatas, so the adapter gets its own list holding the same item objects.
        ArrayList<SearchResultDetailItem> mFileList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !bundle.getBoolean("upload_torrent"))
            mFileList.addAll(ControllerCGI.mSearchResultDetailList);
        else
            mFileList.addAll(mUploadTorrentList);

        setAdapter(mFileList);
    }

    private void setAdapter(ArrayList<SearchResultDetailItem> mFileList) {
        // Sets the adapter on the PullToRefreshListView itself, whereas the other call sites set
        // it on getRefreshableView().
        SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(this, mFileList, true, false);
        mRefreshListView.setAdapter(adapter);
    }
}

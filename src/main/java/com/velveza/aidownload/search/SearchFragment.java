/*
 * Shows the user's saved torrent and RSS search records in a pull-to-refresh list, keeps the list
 * current by polling the view model, and starts new searches from a text field with stored
 * auto-complete terms. When the view is built, the fragment creates the adapter and preferences,
 * wires the listeners and binds the view-model observers. It then asks the server for user
 * preferences, and polling starts only once a default download folder is reported. A search goes
 * to the view model, whose ID reply opens SearchContentActivity, and coming back from that
 * activity refreshes the list at once. A single progress dialog is held in mDialog, and each step
 * that shows a new one dismisses the old one first.
 */
package com.velveza.aidownload.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.DownloadCenterService;
import com.velveza.aidownload.search.adapter.SearchAdapter;
import com.velveza.aidownload.search.bean.SearchBase;
import com.velveza.aidownload.search.bean.SearchRecordRss;
import com.velveza.aidownload.search.bean.SearchRecordTorrent;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.aidownload.utils.ErrorHandleHelper;
import com.velveza.aidownload.utils.FragmentRoot;
import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.strategy.JsonObjectParserStrategy;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;
import com.google.android.material.textfield.TextInputLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SearchFragment extends FragmentRoot {
    private Handler mHandler;
    private SharedPreferences mSharedPreferences;
    private PullToRefreshListView mRecordListView;
    /**
     * Holds the rows the adapter shows and the long-click and click handlers index into. The
     * history observer swaps in the view model's list rather than refilling this one, so the
     * reference changes on each poll.
     */
    private ArrayList<SearchBase> mSearchRecords = new ArrayList<>();
    private SearchAdapter mSearchAdapter;
    private TextInputLayout mTextInputLayoutSearch;
    private AppCompatAutoCompleteTextView mAutoCompleteTextViewSearch;
    private SearchViewModel mSearchViewModel;
    private Dialog mDialog;
    /**
     * Set when a loading dialog was shown for a refresh, so the next history result closes that
     * dialog. Results from ordinary polling leave dialogs alone.
     */
    private boolean mIsUserRefresh = false;
    /**
     * Records in onPause whether the loop had been started, so onResume restarts it only in that
     * case.
     */
    private boolean mIsPollingPaused = false;
    /**
     * Static, so one value is shared by every instance of this fragment. It is true once the
     * preferences reply showed a default folder and false after the folder prompt.
     */
    public static boolean isUsrPrefSet;
    private final int REQUEST_CODE_SEARCH_CONTENT_ACTIVITY = 4567;
    /**
     * Polls the search history: each run reposts itself 5000 ms later, so one call starts a loop
     * that repeats every 5 seconds. The loop ends when the fragment has no activity, because the
     * run then returns without reposting, and it pauses with the fragment (onPause, onResume).
     */
    private Runnable runGetData = new Runnable() {
        @Override
        public void run() {
            // Once the fragment has no activity, returning here without reposting ends the loop.
            if (getActivity() == null) return;
            mSearchViewModel.getSearchHistory();
            // Stops the pull spinner as soon as the request is issued, without waiting for data.
            // The loading dialog is closed separately, by the history observer.
            mRecordListView.onRefreshComplete();
            mHandler.postDelayed(runGetData, 5000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Order matters: initialize creates the preferences that setView's auto-complete adapter
        // reads, and the view model must exist before checkDefaultDirNotNull can start polling,
        // because runGetData calls it.
        initialize();
        findView(view);
        setView();
        setSearchViewModel();
        checkDefaultDirNotNull();

        return view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Falls back to the host activity when the inherited context is not yet set, so the
        // adapter gets a non-null context.
        if(mContext == null){
            mContext = getActivity();
        }
        mSearchAdapter = new SearchAdapter(mContext , mSearchRecords);
        mSharedPreferences = getActivity().getSharedPreferences("auto_complete_text", Context.MODE_PRIVATE);
        // A Handler built without a looper uses the looper of the current thread. onCreateView
        // runs on the main thread, so runGetData and the UI work it does run there too.
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPollingPaused) {
            mIsPollingPaused = false;
            // Removing before posting keeps only one run queued; two pending runs would start two
            // loops polling side by side.
            mHandler.removeCallbacks(runGetData);
            mHandler.postDelayed(runGetData, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop runs once the default folder was found set; it starts again in onResume.
        mHandler.removeCallbacks(runGetData);
        mIsPollingPaused = isUsrPrefSet;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any return from the search-content screen triggers an immediate poll, whatever its
        // result code.
        if(requestCode == REQUEST_CODE_SEARCH_CONTENT_ACTIVITY){
            mHandler.removeCallbacks(runGetData);
            mHandler.postDelayed(runGetData , 0);
        }
    }

    private void findView(View rootView) {
        mTextInputLayoutSearch = rootView.findViewById(R.id.textLayout_search);
        mAutoCompleteTextViewSearch = rootView.findViewById(R.id.autocomplete_search);
        mRecordListView = rootView.findViewById(R.id.listView);
    }

    private void setView() {
        resetAutoTextAdapter();

        mAutoCompleteTextViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search, but true is returned for
                // every action, so all editor actions are consumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String searchTerms = mAutoCompleteTextViewSearch.getText().toString();
                    if(!searchTerms.equalsIgnoreCase("")){
                        String autoTextRecord = mSharedPreferences.getString("complete_texts" , "");
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        // The check is a substring test on the whole joined string. If "ubuntu" is
                        // stored and "ubu" is typed, nothing is added, because "ubu" already
                        // occurs in it.
                        if(!autoTextRecord.contains(searchTerms)){
                            if(autoTextRecord.equalsIgnoreCase("")){
                                editor.putString("complete_texts" , searchTerms);
                            }else{
                                // Terms are joined with "__,__": storing "a" and then "b" gives
                                // "a__,__b", which resetAutoTextAdapter splits back into two
                                // suggestions.
                                editor.putString("complete_texts" , autoTextRecord + "__,__" + searchTerms);
                            }
                            editor.apply();
                            resetAutoTextAdapter();
                        }

                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(mAutoCompleteTextViewSearch.getWindowToken(), 0);
                        // The field is cleared before the search starts; searchTerms already holds
                        // the text that is sent.
                        mAutoCompleteTextViewSearch.setText("");

                        getTorrentSearchID(searchTerms);
                    }
                }
                return true;
            }
        });
        mAutoCompleteTextViewSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The end icon clears the field, so it is visible only while there is text to
                // clear.
                if(mAutoCompleteTextViewSearch.getText().toString().equalsIgnoreCase("")){
                    mTextInputLayoutSearch.setEndIconVisible(false);
                }else{
                    mTextInputLayoutSearch.setEndIconVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextInputLayoutSearch.setEndIconVisible(false);
        mTextInputLayoutSearch.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutoCompleteTextViewSearch.setText("");
            }
        });

        mRecordListView.getRefreshableView().setAdapter(mSearchAdapter);
        mRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                // Shown for a user pull; mIsUserRefresh, set next, lets the history observer close
                // it when data arrives.
                mDialog = DialogTool.showProgressDialog(getActivity(), getActivity().getString(R.string.Loading));

                mIsUserRefresh = true;
                mHandler.removeCallbacks(runGetData);
                mHandler.postDelayed(runGetData, 0);
            }
        });
        mRecordListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of mSearchRecords because the pull-to-refresh header
                // takes the first row, so position 1 maps to index 0.
                final SearchBase selectedRecord = mSearchRecords.get(position - 1);

                DialogTool.showDialog(getActivity(), getString(R.string.delete), getString(R.string.REMOVE_ITEM_INFO), getString(R.string.no) ,
                        getString(R.string.yes) , null , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list does not change here; the record is removed when
                                // deleteSearchHistoryResponse reports it.
                                mSearchViewModel.deleteSearchHistory(selectedRecord);

                            }
                        });

                return true;
            }
        });
        mRecordListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAutoCompleteTextViewSearch.setText("");

                SearchBase selected = mSearchRecords.get(position -1);
                // Torrent records reopen by search ID and query. RSS records open by feed ID and
                // title, but only when their error code is "0"; otherwise a notice is shown.
                if(selected instanceof SearchRecordTorrent){
                    SearchRecordTorrent record = (SearchRecordTorrent) selected;
                    goSearchContent(record.getSearchId() , record.getQuery() , "TORRENT");
                }else if(selected instanceof SearchRecordRss){
                    SearchRecordRss record = (SearchRecordRss) selected;
                    if(record.getErrorCode().equalsIgnoreCase("0")){
                        goSearchContent(record.getRssId() , record.getTitle() , "RSS");
                    }else{
                        DialogTool.showCheckDialog(getActivity() , getString(R.string.confirmation) , getString(R.string.UNABLE_OBTAIN_RSS_FEED_INFO));
                    }
                }
            }
        });
    }
    private void resetAutoTextAdapter() {
        String autoTextRecord = mSharedPreferences.getString("complete_texts" , "");
        // split takes a regular expression, and this separator holds no characters with special
        // regex meaning, so it matches literally.
        String[] recordList = autoTextRecord.split("__,__");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_left, recordList);
        mAutoCompleteTextViewSearch.setAdapter(adapter);
    }
    private void getTorrentSearchID(String keyword){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        // The reply comes back through the search-ID or error-code observer, and both paths
        // dismiss this dialog.
        mDialog = DialogTool.showProgressDialog(getActivity() , getActivity().getString(R.string.Searching));

        mSearchViewModel.getSearchID(keyword);
    }
    private void doErrorHandle(int errorCode){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        // The message shown is looked up from the same code that is passed in.
        ErrorHandleHelper.handleError(getActivity() , errorCode , ErrorHandleHelper.getErrorMessage(
                getActivity() , errorCode));

    }
    private void goSearchContent(String id , String query , String type){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        Intent intent = new Intent(getActivity() , SearchContentActivity.class);
        intent.putExtra("id" , id);
        intent.putExtra("query" , query);
        intent.putExtra("type" , type);
        // Started for a result so that onActivityResult can restart polling when the user comes
        // back.
        startActivityForResult(intent , REQUEST_CODE_SEARCH_CONTENT_ACTIVITY);
    }
    private void setSearchViewModel() {
        // The view model is made once per fragment instance. The observers are bound to the view,
        // so each new view registers them again.
        if(mSearchViewModel == null){
            mSearchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        }

        mSearchViewModel.getSearchIDResponse().observe(getViewLifecycleOwner(), new Observer<Pair<String, String>>() {
            @Override
            public void onChanged(Pair<String, String> pairString) {
                // The pair carries the search ID first and the query second, and always opens as a
                // torrent search.
                goSearchContent(pairString.first , pairString.second , "TORRENT");
            }
        });
        mSearchViewModel.getErrorCode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                doErrorHandle(errorCode);
            }
        });

        mSearchViewModel.getSearchHistoryResponse().observe(getViewLifecycleOwner(), new Observer<ArrayList<SearchBase>>() {
            @Override
            public void onChanged(ArrayList<SearchBase> searchRecordBases) {
                if(mIsUserRefresh && mDialog != null && mDialog.isShowing()){
                    mIsUserRefresh = false;
                    mDialog.dismiss();
                }
                // The old list is emptied before the reference moves to the new one, so the
                // adapter never shows stale rows from it.
                mSearchRecords.clear();
                mSearchRecords = searchRecordBases;
                mSearchAdapter.setItems(mSearchRecords);
            }
        });
        mSearchViewModel.deleteSearchHistoryResponse().observe(getViewLifecycleOwner(), new Observer<SearchBase>() {
            @Override
            public void onChanged(SearchBase removedRecord) {
                // Removes only the first row of the same record type that equals the deleted one,
                // then stops. If nothing matches, the list stays as it is.
                for(int i = 0; i < mSearchRecords.size(); i++){
                    SearchBase temp = mSearchRecords.get(i);
                    if(((temp instanceof SearchRecordTorrent) && (removedRecord instanceof SearchRecordTorrent))){
                        if(temp.equals(removedRecord)){
                            mSearchRecords.remove(i);
                            mSearchAdapter.setItems(mSearchRecords);
                            break;
                        }
                    }else if(((removedRecord instanceof SearchRecordRss) && (temp instanceof SearchRecordRss))){
                        if(temp.equals(removedRecord)){
                            mSearchRecords.remove(i);
                            mSearchAdapter.setItems(mSearchRecords);
                            break;
                        }
                    }
                }
            }
        });
    }
    /**
     * Handles failures both from the network callback and from the JSON parser in
     * checkDefaultDirNotNull; it closes the dialog before reporting the error.
     */
    private VelvezaCallback.BaseFeedback mFeedback = new VelvezaCallback.BaseFeedback() {
        @Override
        public void onFailed(int errorCode, String errorMessage) {
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            ErrorHandleHelper.handleError(getActivity() , errorCode , errorMessage);
        }
    };
    /**
     * The loading dialog shown here is closed on every outcome: by the folder prompt, by
     * doErrorHandle, by mFeedback, or by the first history result, since mIsUserRefresh is set.
     */
    private void checkDefaultDirNotNull() {
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        mDialog = DialogTool.showProgressDialog(getActivity(), getActivity().getString(R.string.Loading));

        DownloadCenterService service = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterService.class);
        Call<ResponseBody> call = service.getUserPreferences("get-user-pref", LoginInfoProvider.getInstance().getSid());

        call.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        // optString returns an empty string for a missing key, so both an absent
                        // folder and an empty one lead to the folder prompt.
                        if(jsonObject.optString("default_dl_dir").equalsIgnoreCase("")){
                            goToDefaultFolderSetting();
                        }else{
                            mIsUserRefresh = true;
                            // Marks polling as active, so onPause records it and onResume can
                            // start it again.
                            isUsrPrefSet = true;
                            mHandler.removeCallbacks(runGetData);
                            mHandler.postDelayed(runGetData, 0);
                        }
                    }

                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        // Error code 5005 also leads to the folder prompt, and code 0 follows the
                        // success path. Any other code is converted, using the command name,
                        // before being reported.
                        if(errorCode == 5005){
                            goToDefaultFolderSetting();
                        }else if(errorCode == 0){
                            if(jsonObject.optString("default_dl_dir").equalsIgnoreCase("")){
                                goToDefaultFolderSetting();
                            }else{
                                mIsUserRefresh = true;
                                isUsrPrefSet = true;
                                mHandler.removeCallbacks(runGetData);
                                mHandler.postDelayed(runGetData, 0);
                            }
                        }else{
                            errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "get-user-pref");
                            doErrorHandle(errorCode);
                        }
                    }
                }));
            }
        });
    }

    private void goToDefaultFolderSetting(){
        // Clearing the flag means a later onPause will not mark polling for restart.
        isUsrPrefSet = false;
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        // A reply that comes after the user left this page asks nothing.
        if(!isAdded()){
            return;
        }
        // Cancel logs the user out and returns to login; OK opens folder selection in its
        // user-default mode.
        DialogTool.showDialog(getActivity(), getString(R.string.confirmation), getString(
                R.string.DEFAULT_DOWNLOAD_FOLDER), getString(R.string.CANCEL), getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginInfoProvider.getInstance().logout();
                Intent intent = new Intent(getActivity(), LoginContainerActivity.class);
                intent.putExtra("user_logout", true);
                // NEW_TASK together with CLEAR_TASK removes the current activities, so Back cannot
                // return to this screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), SelectFolderActivity.class);
                intent.putExtra("userDefault", true);
                getActivity().startActivity(intent);
            }
        });
    }
}

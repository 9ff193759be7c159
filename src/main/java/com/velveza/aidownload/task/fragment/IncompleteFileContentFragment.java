/*
 * Lets the user review the files of an incomplete task, choose which to download and pick a target
 * folder, then submit that choice. On first creation, getDatas builds a one-row list from the
 * fragment arguments for "HTTP/FTP" tasks; for other types it asks the shared ControllerCGI for
 * the task's file info. goSetDownload reads the static ControllerCGI.mDownloadResultDetailList,
 * builds comma-separated lists of selected and deselected file ids, and passes them to
 * setDownloadMission. Confirm and the "start_download_mission" and "modify_mission" broadcasts all
 * go through goSetDownload, while cancel finishes the host activity.
 */
package com.velveza.aidownload.task.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.search.adapter.SearchResultDetailAdapter;
import com.velveza.aidownload.search.bean.SearchResultDetailItem;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class IncompleteFileContentFragment extends FragmentRoot {
    /**
     * incomplete fragment in "task" fragment
     */


    private PullToRefreshListView mRefreshListView;
    /**
     * Cancel finishes the host activity; confirm submits the selection.
     */
    private Button mBtnCancel, mBtnConfirm;
    private TextView mTargetFolder;
    /**
     * Set by getDatas; visibility changes register or unregister the receiver only after it is
     * true.
     */
    private boolean isViewShown = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_content_detail, container, false);
        initialize();
        findView(view);
        setView();
        return view;
    }

    private void findView(View view) {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_start);
        // The layout's start button is relabelled with the platform OK text.
        mBtnConfirm.setText(android.R.string.ok);

        mTargetFolder = (TextView) view.findViewById(R.id.target_folder);
        // getTargetFolder and setTargetFolder are inherited; the label shows the folder that
        // goSetDownload will send.
        mTargetFolder.setText(getTargetFolder());

        //toolbar
        View toolbar = view.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden on this screen.
        toolbar.setVisibility(View.GONE);
    }


    private void setView() {
        // Pull-to-refresh is turned off; the list is filled once, in onActivityCreated.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSetDownload();
            }
        });
        mTargetFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen folder comes back as the "target_folder_change" broadcast.
                startActivity(new Intent(getActivity(), SelectFolderActivity.class));
            }
        });
    }

    /**
     * Receives intents under the "action_search_result_detail" filter while registered; the action
     * it acts on is read from the "action" extra.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");

            if (action.equalsIgnoreCase("target_folder_change")) {
                String targetFolder = intent.getStringExtra("target_folder");
                // Stores the new folder first, so both the label and any later goSetDownload use
                // it.
                setTargetFolder(targetFolder);
                mTargetFolder.setText(getTargetFolder());
            }
            if (action.equalsIgnoreCase("start_download_mission")) {
                goSetDownload();
            }
            if (action.equalsIgnoreCase("modify_mission")) {
                goSetDownload();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores rows from the first element of the saved "list" array without fetching;
        // otherwise the task's size and id arguments drive a fresh load.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("list") != null) {
            ArrayList<Parcelable> list = savedInstanceState.getParcelableArrayList("list");
            ArrayList<SearchResultDetailItem> temp = (ArrayList<SearchResultDetailItem>) list.get(0);
            SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(getActivity(), temp, true, true);
            mRefreshListView.getRefreshableView().setAdapter(adapter);
        } else {
            getDatas(getArguments().getString("size"), getArguments().getString("id"));
        }
    }

    private void getDatas(String size, String id) {
        isViewShown = true;
        // The "type" argument is required; any value other than "HTTP/FTP" (ignoring case) is
        // loaded through the controller.
        if (getArguments().getString("type").equalsIgnoreCase("HTTP/FTP")) {
            // This path reads id and size from the arguments itself rather than from the
            // parameters.
            buildCompleteInfoFromURL();
        } else {
            mControllerCGI.initialSetting(getActivity(), mRefreshListView, new ProgressDialog(getActivity()));
            mControllerCGI.getDownloadInfo(size, id, true, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IntentFilter filter = new IntentFilter("action_search_result_detail");
        if (isVisibleToUser) {
            // A hint that arrives before getDatas has run registers nothing.
            if (isViewShown) {
                ContextCompat.registerReceiver(getActivity(), mReceiver, filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } else {
            if (isViewShown) {
                try {
                    getActivity().unregisterReceiver(mReceiver);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void goSetDownload() {
        String list_sel = "";
        String list_disel = "";

        // Rows whose getIsDownload is "true" (ignoring case) go to the selected list and every
        // other row to the deselected list, joined by commas.
        for (int i = 0; i < ControllerCGI.mDownloadResultDetailList.size(); i++) {
            SearchResultDetailItem temp = ControllerCGI.mDownloadResultDetailList.get(i);
            if (temp.getIsDownload().equalsIgnoreCase("true")) {
                // The i == 0 test checks the list index, not whether the target string is still
                // empty, so an id first placed at a later index gets a leading comma that the
                // trimming below removes. Example: rows a(false), b(true), c(true) give list_disel
                // "a" and list_sel ",b,c", which is trimmed to "b,c".
                if (i == 0) {
                    list_sel = temp.getFileId();
                } else {
                    list_sel = list_sel + "," + temp.getFileId();
                }
            } else {
                if (i == 0) {
                    list_disel = temp.getFileId();
                } else {
                    list_disel = list_disel + "," + temp.getFileId();
                }
            }
        }


        if (list_sel.startsWith(",")) {
            list_sel = list_sel.substring(1);
        }

        // Removes one trailing comma by cutting at its last index.
        if (list_sel.endsWith(",")) {
            list_sel = list_sel.substring(0, list_sel.lastIndexOf(","));
        }

        if (list_disel.startsWith(",")) {
            list_disel = list_disel.substring(1);
        }
        if (list_disel.endsWith(",")) {
            list_disel = list_disel.substring(0, list_disel.lastIndexOf(","));
        }
        // Sends the task id, both id lists and the folder chosen at this moment.
        mControllerCGI.setDownloadMission(getArguments().getString("id"), list_sel, list_disel, getTargetFolder());

    }

    private void buildCompleteInfoFromURL() {
        /**
         * HTTP/FTP setting
         */
        Bundle bundle = getArguments();
        ArrayList<SearchResultDetailItem> list = new ArrayList<>();
        SearchResultDetailItem searchResultDetailItem = new SearchResultDetailItem();
        searchResultDetailItem.setFileId(bundle.getString("id"));
        searchResultDetailItem.setFileName(bundle.getString("name"));
        searchResultDetailItem.setFileSize(bundle.getString("size"));
        searchResultDetailItem.setFilePercent(bundle.getString("percent"));
        // The single row is marked for download, so goSetDownload puts its id in the selected
        // list.
        searchResultDetailItem.setIsDownload("true");
        list.add(searchResultDetailItem);

        // Replaces the shared static list that goSetDownload reads.
        ControllerCGI.mDownloadResultDetailList = list;

        SearchResultDetailAdapter adapter = new SearchResultDetailAdapter(getActivity(), list, false, true);
        mRefreshListView.getRefreshableView().setAdapter(adapter);
        // Ends the refresh indicator, since no request is made for this type.
        mRefreshListView.onRefreshComplete();
    }

}

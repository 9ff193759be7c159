/*
 * Shows details of one task as rows in a pull-to-refresh list. For "HTTP/FTP" tasks the rows are
 * built from the arguments; for other types the controller loads them, both on first creation and
 * on each pull. A receiver on "action_download_info" is registered once loading has started and
 * the page is visible, and unregistered when it is hidden or destroyed. That receiver tracks the
 * downloading state and, after a delete completes, pops the parent's child back stack, closing
 * this page. isDownload starts from the "status" argument and is kept across state saves.
 */
package com.velveza.aidownload.task.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.task.adapter.DownloadInfoAdapter;
import com.velveza.aidownload.task.item.DownloadInfoItem;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CompleteFileInfoFragment extends FragmentRoot {

    private PullToRefreshListView mRefreshListView;

    private boolean isViewShown = false;
    /**
     * True when the "status" argument equals "Downloading" in any case; switch broadcasts change
     * it afterwards.
     */
    private boolean isDownload = false;
    private boolean isDeleteAll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_torrent_info, container, false);
        initialize();
        findView(v);
        setView();
        // Requires arguments; a missing "status" defaults to "", which leaves isDownload false.
        isDownload = getArguments().getString("status", "").equalsIgnoreCase("Downloading");
        return v;
    }

    private void findView(View v) {
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.listView);
    }

    private void setView() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each refresh reads size and id from the arguments again, so it always reloads
                // the same task.
                getDatas(getArguments().getString("size"), getArguments().getString("id"));
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");

            if (action.equalsIgnoreCase("action_download_switch")) {
                // A missing "isDownload" extra counts as downloading.
                isDownload = intent.getBooleanExtra("isDownload", true);
            }

            if (action.equalsIgnoreCase("action_download_delete_complete")) {
                // Pops the parent's child stack rather than this fragment's own, removing this
                // detail page from the parent's navigation.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        }
    };

    private void getDatas(String task_size, String id) {
        // Set before loading, so later visibility changes know they may register the receiver.
        isViewShown = true;
        if (getArguments().getString("type", "").equalsIgnoreCase("HTTP/FTP")) {
            buildCompleteInfoFromURL();
        } else {
            mControllerCGI.initialSetting(getActivity(), mRefreshListView, new ProgressDialog(getActivity()));
            mControllerCGI.getDownloadInfo(task_size, id, false, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore the saved rows are reused and no load happens; the receiver is registered
        // only when setUserVisibleHint reports the page visible.
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("list") != null) {
            ArrayList mList = savedInstanceState.getParcelableArrayList("list");
            ArrayList mListItem = (ArrayList) mList.get(0);
            DownloadInfoAdapter mAdapter = new DownloadInfoAdapter(getActivity(), mListItem);
            mRefreshListView.getRefreshableView().setAdapter(mAdapter);
            isDeleteAll = savedInstanceState.getBoolean("isDeleteAll");
            isDownload = savedInstanceState.getBoolean("isDownload");
        } else {
            String size = getArguments().getString("size");
            String id = getArguments().getString("id");
            getDatas(size, id);
            // A page that is not yet visible registers the receiver later in setUserVisibleHint.
            if (getUserVisibleHint()) {
                ContextCompat.registerReceiver(getActivity(), mReceiver, new IntentFilter("action_download_info"),
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownload", isDownload);
        outState.putBoolean("isDeleteAll", isDeleteAll);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        IntentFilter mIntentFilterAction = new IntentFilter("action_download_info");

        if (isVisibleToUser) {
            if (isViewShown) {
                ContextCompat.registerReceiver(getActivity(), mReceiver, mIntentFilterAction,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } else {
            if (isViewShown) {
                try {
                    // Unregistering a receiver that is not registered throws, so the exception is
                    // caught and only printed.
                    getActivity().unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Runs on every destroy; if the receiver was never registered, the same caught
            // exception applies.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields with no matching argument are set to "--". The values are appended to the static
     * ControllerCGI.mDownloadInfoList in a fixed order: name, directory, size, eta, downloaded,
     * uploaded, download, upload, seed, peer, share rate. The size is third even though it is set
     * last. This replaces any list the controller held before, and the adapter is then given that
     * list.
     */
    private void buildCompleteInfoFromURL() {
        Bundle bundle = getArguments();

        DownloadInfoItem mItem = new DownloadInfoItem();
        mItem.setName(bundle.getString("name"));
        mItem.setDir(bundle.getString("download_dir"));
        mItem.setShareRate("--");
        mItem.setEta(bundle.getString("eta"));
        mItem.setDownload(bundle.getString("download"));
        mItem.setUpload(bundle.getString("upload"));
        mItem.setSeed("--");
        mItem.setPeer("--");
        mItem.setTorrent("--");
        mItem.setDownloaded("--");
        mItem.setUploaded("--");
        mItem.setTaskSize(bundle.getString("size"));

        ControllerCGI.mDownloadInfoList = new ArrayList<>();
        {
            ControllerCGI.mDownloadInfoList.add(mItem.getName());
            ControllerCGI.mDownloadInfoList.add(mItem.getDir());
            ControllerCGI.mDownloadInfoList.add(mItem.getTaskSize());
            ControllerCGI.mDownloadInfoList.add(mItem.getEta());
            ControllerCGI.mDownloadInfoList.add(mItem.getDownloaded());
            ControllerCGI.mDownloadInfoList.add(mItem.getUploaded());
            ControllerCGI.mDownloadInfoList.add(mItem.getDownload());
            ControllerCGI.mDownloadInfoList.add(mItem.getUpload());
            ControllerCGI.mDownloadInfoList.add(mItem.getSeed());
            ControllerCGI.mDownloadInfoList.add(mItem.getPeer());
            ControllerCGI.mDownloadInfoList.add(mItem.getShareRate());
        }
        DownloadInfoAdapter mAdapter = new DownloadInfoAdapter(getActivity(), ControllerCGI.mDownloadInfoList);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        // Ends the refreshing state, because no asynchronous load follows the local build.
        mRefreshListView.onRefreshComplete();
    }
}

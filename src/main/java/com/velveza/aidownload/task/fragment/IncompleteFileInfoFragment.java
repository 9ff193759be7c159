/*
 * Shows the property list of one incomplete task (name, folder, size, timing, speeds and peer
 * data) in a pull-to-refresh list. getDatas runs on first creation and on each pull. For
 * "HTTP/FTP" tasks it builds the values locally from the fragment arguments; for other types it
 * requests them from the shared ControllerCGI. While the page is visible, a receiver under the
 * "action_download_info" filter tracks whether the task is downloading and finishes the activity
 * once a delete completes.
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
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.task.adapter.DownloadInfoAdapter;
import com.velveza.aidownload.task.item.DownloadInfoItem;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class IncompleteFileInfoFragment extends FragmentRoot {
    /**
     * incomplete list in "task" fragment
     */

    private PullToRefreshListView mRefreshListView;
    private BroadcastReceiver mReceiver;

    private boolean isViewShown = false;
    /**
     * Starts from the "status" argument, changes on "action_download_switch" broadcasts, and
     * survives recreation through the saved state.
     */
    private boolean isDownload = false;
    private boolean isDeleteAll = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_torrent_info, container, false);
        initialize();
        findView(view);
        setView();
        setReceiver();
        // True only when status equals "Downloading" ignoring case; onActivityCreated overwrites
        // it with the saved value when state is restored.
        isDownload = getArguments().getString("status").equalsIgnoreCase("Downloading") ? true : false;
        return view;
    }

    private void findView(View view) {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
    }

    private void setView() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads with the same size and id arguments as the first load.
                getDatas(getArguments().getString("size"), getArguments().getString("id"));
            }
        });
    }

    private void setReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                if (action.equalsIgnoreCase("action_download_switch")) {
                    // Defaults to true when the broadcast carries no flag.
                    isDownload = intent.getBooleanExtra("isDownload", true);
                }

                if (action.equalsIgnoreCase("action_download_delete_complete")) {
                    // Finishes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
            }
        };
    }


    private void getDatas(String task_size, String id) {
        isViewShown = true;
        if (getArguments().getString("type").equalsIgnoreCase("HTTP/FTP")) {
            buildCompleteInfoFromURL();
        } else {
            mControllerCGI.initialSetting(getActivity(), mRefreshListView, new ProgressDialog(getActivity()));
            mControllerCGI.getDownloadInfo(task_size, id, false, true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved "list" restores the rows and flags without a new request; its first element is
        // the list of value strings.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("list") != null) {
            ArrayList<Parcelable> list = savedInstanceState.getParcelableArrayList("list");
            ArrayList<String> temp = (ArrayList<String>) list.get(0);
            DownloadInfoAdapter adapter = new DownloadInfoAdapter(getActivity(), temp);
            mRefreshListView.getRefreshableView().setAdapter(adapter);

            isDeleteAll = savedInstanceState.getBoolean("isDeleteAll");
            isDownload = savedInstanceState.getBoolean("isDownload");
        } else {
            getDatas(getArguments().getString("size"), getArguments().getString("id"));
            // A visibility hint delivered before this point skipped registration because
            // isViewShown was still false, so a visible page registers here.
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
        IntentFilter filter = new IntentFilter("action_download_info");
        if (isVisibleToUser) {
            // isViewShown is true only after getDatas has run.
            if (isViewShown) {
                ContextCompat.registerReceiver(getActivity(), mReceiver, filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } else {
            if (isViewShown) {
                try {
                    // Throws IllegalArgumentException when the receiver is not registered, which
                    // the catch absorbs.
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

    private void buildCompleteInfoFromURL() {
        /**
         * HTTP/FTP setting
         */
        Bundle bundle = getArguments();

        // Only the values the arguments supply are filled; share rate, seeds, peers, torrent,
        // downloaded and uploaded become "--".
        DownloadInfoItem downloadInfoItem = new DownloadInfoItem();
        downloadInfoItem.setName(bundle.getString("name"));
        downloadInfoItem.setDir(bundle.getString("download_dir"));

        downloadInfoItem.setShareRate("--");
        downloadInfoItem.setEta(bundle.getString("eta"));
        downloadInfoItem.setDownload(bundle.getString("download"));
        downloadInfoItem.setUpload(bundle.getString("upload"));

        downloadInfoItem.setSeed("--");
        downloadInfoItem.setPeer("--");
        downloadInfoItem.setTorrent("--");
        downloadInfoItem.setDownloaded("--");
        downloadInfoItem.setUploaded("--");
        downloadInfoItem.setTaskSize(bundle.getString("size"));

        // Replaces the shared static list with eleven values in a fixed order: name, folder, size,
        // eta, downloaded, uploaded, download, upload, seeds, peers, share rate.
        ControllerCGI.mDownloadInfoList = new ArrayList<>();
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getName());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getDir());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getTaskSize());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getEta());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getDownloaded());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getUploaded());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getDownload());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getUpload());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getSeed());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getPeer());
        ControllerCGI.mDownloadInfoList.add(downloadInfoItem.getShareRate());

        // The adapter gets the static list object itself, the same one the controller field now
        // holds.
        DownloadInfoAdapter adapter = new DownloadInfoAdapter(getActivity(), ControllerCGI.mDownloadInfoList);
        mRefreshListView.getRefreshableView().setAdapter(adapter);
        // Stops the pull indicator, since no request runs for this type.
        mRefreshListView.onRefreshComplete();
    }

}

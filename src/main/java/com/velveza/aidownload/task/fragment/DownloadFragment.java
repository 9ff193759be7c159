/*
 * Receives commands as broadcasts matching the action_download filter and loads the list through
 * getDatas, which replaces any running DownloadListAsyncTask. After each finished task on a
 * resumed, visible screen, run_getDatas is posted one second later, chaining the polls. The
 * receiver is registered during view creation and again when the tab becomes visible. It is
 * dropped when the tab is hidden, when the view is destroyed, and on destroy. An emptied child
 * back stack reloads the list.
 */
package com.velveza.aidownload.task.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.task.adapter.TaskDownloadAdapter;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Tab for active downloads, backed by ControllerCGI.mDownloadList. It starts loading and registers
 * its receiver as soon as the view is built, then polls once a second while the screen is resumed.
 */
public class DownloadFragment extends FragmentRoot {

    private PullToRefreshListView mDownloadListView;
    /**
     * Set by getDatas during view creation or by onActivityCreated; until then visibility changes
     * skip the receiver and the handler.
     */
    private boolean isViewShown = false;
    /**
     * Saved and restored with the instance state, and set back to true whenever the child back
     * stack empties.
     */
    private boolean isRoot = true;

    private Handler mHandler;
    private DownloadListAsyncTask mDownloadListAsyncTask;
    private BroadcastReceiver mReceiver;
    /**
     * Shared by every registration of mReceiver and created in initialize before setReceiver uses
     * it.
     */
    private IntentFilter mFilter;
    private ConstraintLayout mEmptyLogo;

    public DownloadFragment(Context context) {
        mContext = context;
    }

    public DownloadFragment() {
        mContext = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_download, container, false);

        // Order matters: initialize must run first, because setView loads through mHandler and
        // setReceiver registers with mFilter.
        initialize();
        findView(view);
        setView();
        setReceiver();

        return view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mHandler = new Handler();
        mFilter = new IntentFilter("action_download");
    }

    private void findView(final View view) {
        mDownloadListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mEmptyLogo = (ConstraintLayout) view.findViewById(R.id.empty_logo);
    }

    private void setView() {
        mDownloadListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        });

        // Loading starts while the view is built, before any visibility hint arrives, and getDatas
        // sets isViewShown here.
        mHandler.removeCallbacks(run_getDatas);
        getDatas();
        // A new listener object is added each time the view is built, and it reloads once the
        // child back stack has no entries.
        getChildFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentManager manager = getChildFragmentManager();
                        if (manager != null) {
                            int backStackEntryCount = manager.getBackStackEntryCount();
                            if (backStackEntryCount == 0) {
                                onFragmentResume();
                            }
                        }
                    }
                }
        );
    }

    private void setReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The command is the "action" extra, compared without case; the checks are
                // separate ifs, so every one that matches runs.
                String action = intent.getStringExtra("action");
                if (action.equalsIgnoreCase("continue_download")) {

                    String id = intent.getStringExtra("id");
                    boolean isContinue = intent.getBooleanExtra("continue", false);
                    String downloadType = intent.getStringExtra("type");
                    // A "continue" extra of true resumes the download by id and type, while false
                    // or a missing extra pauses it.
                    if (isContinue) {
                        mControllerCGI.startDownload(id, downloadType);
                    } else {
                        mControllerCGI.pauseDownload(id, downloadType);
                    }
                }

                if (action.equalsIgnoreCase("action_download_switch")) {
                    mHandler.removeCallbacks(run_getDatas);
                    getDatas();
                }

                if (action.equalsIgnoreCase("delete_mission")) {
                    String id = intent.getStringExtra("id");
                    String mType = intent.getStringExtra("type");
                    // Nothing is deleted here; deletion waits for the user's answer in the confirm
                    // dialog.
                    new AlertMessageController(mContext).showDeleteConfirmDialog(id, mType);
                }

                // A detail-setting notice and a plain refresh both reload at once, dropping the
                // queued poll first.
                if (action.equalsIgnoreCase("action_download_info_detail_set") || action.equalsIgnoreCase("refresh")) {
                    mHandler.removeCallbacks(run_getDatas);
                    getDatas();
                }

            }
        };
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(mContext, mReceiver, mFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void getDatas() {
        isViewShown = true;
        mControllerCGI.initialSetting(mContext, mDownloadListView, new ProgressDialog(mContext));
        // Cancelling a running task means its result skips scheduling, so only the newest task
        // keeps the polling chain going.
        if (mDownloadListAsyncTask != null
                && mDownloadListAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mDownloadListAsyncTask.cancel(true);
        }
        mDownloadListAsyncTask = new DownloadListAsyncTask(mControllerCGI, getActivity());
        mDownloadListAsyncTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        // A saved bundle may carry the rows under download_list, and its first element is itself
        // the row list given to the adapter.
        ArrayList downloadList = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList("download_list") : null;

        if (downloadList != null && savedInstanceState.getBoolean("isViewShown")) {
            isRoot = savedInstanceState.getBoolean("isRoot");

            TaskDownloadAdapter downloadAdapter = new TaskDownloadAdapter(mContext,
                    (ArrayList) downloadList.get(0));
            mDownloadListView.getRefreshableView().setAdapter(downloadAdapter);
        } else {
            // With nothing restored, setting the flag lets onResume and a visible hint reload.
            isViewShown = true;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // No poll may fire after the state is saved; the flags written below decide, on restore,
        // whether a saved list is reused.
        mHandler.removeCallbacks(run_getDatas);

        outState.putBoolean("isRoot", isRoot);
        outState.putBoolean("isViewShown", isViewShown);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart polling stopped when the state was saved.
        if (isViewShown && getUserVisibleHint()) {
            mHandler.removeCallbacks(run_getDatas);
            getDatas();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isViewShown) {
                try {
                    // The receiver may be registered already, at view creation, so it is dropped
                    // first and each command arrives once.
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ContextCompat.registerReceiver(mContext, mReceiver, mFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        } else {
            if (isViewShown) {
                try {
                    // The queued poll is dropped before unregistering, so it is cancelled even if
                    // unregistering throws.
                    mHandler.removeCallbacks(run_getDatas);
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The next view registers a receiver of its own, so this view's one goes with it.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // The handler is null if the view was never created, because only initialize sets it.
            mHandler.removeCallbacks(run_getDatas);
        }
        if (mDownloadListAsyncTask != null) {
            mDownloadListAsyncTask.cancel(true);
        }
        try {
            // Usually the receiver is already gone after onDestroyView or a hide; unregistering it
            // again throws IllegalArgumentException, which is caught and logged.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads once no child screen is stacked, clearing any queued poll first.
     */
    private void onFragmentResume() {
        isRoot = true;
        mHandler.removeCallbacks(run_getDatas);
        getDatas();
    }

    /**
     * Posted by a finished task for the next poll; each manual reload removes it first so an older
     * poll does not stay queued.
     */
    private Runnable run_getDatas = new Runnable() {
        @Override
        public void run() {
            getDatas();
        }
    };

    /**
     * The base is an inner class of ControllerCGI, so the constructor binds it to the given
     * controller with a qualified super call; this subclass adds the polling and the empty state.
     */
    private class DownloadListAsyncTask extends ControllerCGI.DownloadListAsyncTask {

        public DownloadListAsyncTask(ControllerCGI controllerCGI, Context context) {
            controllerCGI.super(context);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (this.isCancelled()) {
                return;
            }
            // keep polling the list while the screen is alive, resumed and visible; onResume
            // starts it again
            if (getActivity() != null && !getActivity().isFinishing() && !isErrorOccur
                    && getUserVisibleHint() && isResumed()) {
                // Example: a task finishing on the visible, resumed tab posts the next load 1000
                // ms later; finishing while hidden or paused ends the chain until onResume.
                mHandler.postDelayed(run_getDatas, 1000L);
            }
            if (ControllerCGI.mDownloadList != null) {
                // The empty logo shows when the list has zero entries; a null list leaves the logo
                // as it was.
                showEmptyLogo(ControllerCGI.mDownloadList.size() == 0, mEmptyLogo);
            }
        }
    }
}

/*
 * Shows the active download tasks in a pull-to-refresh list and keeps it current by polling.
 * getDatas starts a list task; when it finishes, the task posts run_getDatas one second later, and
 * that calls getDatas again. Pull-to-refresh, onResume, becoming visible, an emptied child back
 * stack and some broadcasts restart the cycle. Each of these first removes any pending
 * run_getDatas, so at most one delayed poll stays queued. A receiver for "action_active"
 * broadcasts is registered only while the tab is visible and isViewShown is set. It starts or
 * pauses a download, asks to confirm a delete, or forces an immediate reload.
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
import com.velveza.aidownload.task.adapter.TaskActiveAdapter;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ActiveFragment extends FragmentRoot {

    /**
     * Pull-to-refresh list whose inner ListView gets the adapter, either restored or set through
     * the controller.
     */
    private PullToRefreshListView mListView;
    /**
     * Layout shown in place of the list when the shared active list is empty.
     */
    private ConstraintLayout mEmptyLogo;

    private BroadcastReceiver mReceiver;
    private ActiveListAsyncTask mActiveListAsyncTask;

    /**
     * Handler that queues every delayed poll; the removeCallbacks calls rely on this single
     * instance.
     */
    private Handler mHandler;
    /**
     * Built during field initialization, before either constructor runs; the listener calls
     * getChildFragmentManager only when it fires.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = getListener();

    /**
     * Stays false until the view has been set up or loaded; it gates receiver registration and the
     * polling restarts in onResume and setUserVisibleHint.
     */
    private boolean isViewShown = false;
    private boolean isRoot = true;

    public ActiveFragment() {
        // getActivity() returns null before the fragment is attached, so mContext is filled in
        // later by onActivityCreated.
        mContext = getActivity();
    }

    public ActiveFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_active, container, false);
        initialize();
        findView(view);
        setReceiver();
        // Removing before adding keeps a single copy of the listener when the view is created
        // again.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        return view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The handler is created on the thread that calls onCreateView, so posted polls run on
        // that thread's looper.
        mHandler = new Handler();
    }

    private void findView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mEmptyLogo = (ConstraintLayout) view.findViewById(R.id.empty_logo);
        setViews();
    }

    private void setViews() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Drops the queued poll so the manual refresh does not trigger a second,
                // overlapping load.
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        });
    }

    private void setReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");

                if (action.equalsIgnoreCase("continue_download")) {
                    String id = intent.getStringExtra("id");
                    // A missing "continue" extra defaults to false, so the download is paused.
                    boolean isContinue = intent.getBooleanExtra("continue", false);
                    String type = intent.getStringExtra("type");

                    if (isContinue) {
                        mControllerCGI.startDownload(id, type);
                    } else {
                        mControllerCGI.pauseDownload(id, type);
                    }
                }

                if (action.equalsIgnoreCase("action_download_switch")) {
                    mHandler.removeCallbacks(run_getDatas);
                    getDatas();
                }

                if (action.equalsIgnoreCase("delete_mission")) {
                    String id = intent.getStringExtra("id");
                    String type = intent.getStringExtra("type");

                    // Only asks for confirmation here; the delete itself is left to the dialog
                    // controller.
                    AlertMessageController mAlertMessageController = new AlertMessageController(mContext);
                    mAlertMessageController.showDeleteConfirmDialog(id, type);
                }

                if (action.equalsIgnoreCase("refresh")) {
                    mHandler.removeCallbacks(run_getDatas);
                    getDatas();
                }
            }
        };
    }

    private void getDatas() {
        isViewShown = true;
        // Points the controller at this list and a new progress dialog before each load.
        mControllerCGI.initialSetting(mContext, mListView, new ProgressDialog(mContext));

        // A running load is cancelled so that only the newest task's result can schedule the next
        // poll.
        if (mActiveListAsyncTask != null) {
            if (mActiveListAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING))
                mActiveListAsyncTask.cancel(true);
        }

        mActiveListAsyncTask = new ActiveListAsyncTask(mControllerCGI, getActivity());
        mActiveListAsyncTask.execute();
    }

    /**
     * The superclass is an inner class of ControllerCGI, so the constructor must use a qualified
     * super call to bind it to the controller instance passed in.
     */
    private class ActiveListAsyncTask extends ControllerCGI.ActiveListAsyncTask {

        public ActiveListAsyncTask(ControllerCGI mController, Context context) {
            mController.super(context);
        }

        @Override
        protected void onPostExecute(String result) {
            // The superclass handling runs first, even for a cancelled task; only the rescheduling
            // below is skipped.
            super.onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            if (getActivity() != null) {
                if (!getActivity().isFinishing()) {
                    // Polling continues only while the activity is alive, error-free and the tab
                    // resumed and visible. After an error, it resumes only when a refresh, a
                    // visibility change or an emptied back stack calls getDatas; after a pause,
                    // onResume calls it.
                    if (!isErrorOccur && getUserVisibleHint() && isResumed()) {
                        // delay 1S and get datas
                        mHandler.postDelayed(run_getDatas, 1000);
                    }
                }
            }

            // mActiveList is a static list shared through ControllerCGI; when it holds zero items
            // the empty logo is shown.
            if (ControllerCGI.mActiveList != null) {
                showEmptyLogo(ControllerCGI.mActiveList.size() == 0, mEmptyLogo);
            }
        }
    }

    private Runnable run_getDatas = new Runnable() {
        @Override
        public void run() {
            getDatas();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mContext == null) {
            mContext = getActivity();
        }


        // The adapter is restored only when the bundle holds an "active_list" and the view had
        // been shown. Element 0 of that saved list is itself the list of items. Otherwise
        // isViewShown is set, so later visibility changes can register the receiver and start
        // polling.
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("active_list") != null
                && savedInstanceState.getBoolean("isViewShown")) {

            isRoot = savedInstanceState.getBoolean("isRoot");

            ArrayList mArrayList = savedInstanceState.getParcelableArrayList("active_list");
            ArrayList mListItem = (ArrayList) mArrayList.get(0);

            TaskActiveAdapter mAdapter = new TaskActiveAdapter(mContext, mListItem);
            mListView.getRefreshableView().setAdapter(mAdapter);
        } else {
            isViewShown = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops the queued poll so it cannot fire after the state has been saved.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        IntentFilter mIntentFilterAction = new IntentFilter("action_active");

        if (isVisibleToUser) {
            if (isViewShown) {
                // isViewShown ensures mReceiver, created in onCreateView, exists before it is
                // registered; not exported, so only this app's broadcasts reach it.
                ContextCompat.registerReceiver(mContext, mReceiver, mIntentFilterAction,
                        ContextCompat.RECEIVER_NOT_EXPORTED);

                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        } else {
            if (isViewShown) {
                mHandler.removeCallbacks(run_getDatas);
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, so the exception is caught and only printed.
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Stops polling and any load in flight so neither runs after the fragment is
            // destroyed.
            mHandler.removeCallbacks(run_getDatas);
        }
        if (mActiveListAsyncTask != null) {
            mActiveListAsyncTask.cancel(true);
        }

        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFragmentResume() {
        // Runs when the child back stack becomes empty, meaning the fragment shows its own list
        // again, so it is reloaded at once.
        isRoot = true;
        mHandler.removeCallbacks(run_getDatas);
        getDatas();
    }

    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager manager = getChildFragmentManager();

                // Any change that leaves entries on the stack is ignored; only a count of zero
                // triggers the reload.
                if (manager != null) {
                    int backStackEntryCount = manager.getBackStackEntryCount();
                    if (backStackEntryCount == 0) {
                        onFragmentResume();
                    }
                }
            }
        };
        return result;
    }
}

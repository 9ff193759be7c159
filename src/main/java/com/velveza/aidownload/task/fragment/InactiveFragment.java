/*
 * Shows the inactive downloads in a pull-to-refresh list and keeps the list current by polling
 * once a second while the page is visible and resumed. getDatas gives the shared ControllerCGI the
 * list view and a progress dialog, then starts an InactiveListAsyncTask. That task's onPostExecute
 * posts run_getDatas again after 1000 ms, and run_getDatas calls getDatas, which closes the loop.
 * Every other trigger (pull-to-refresh, broadcasts, visibility, resume, the child back stack
 * emptying) first removes the pending run_getDatas, so at most one delayed poll is queued. While
 * the page is visible, a receiver for "action_inactive" passes start, pause and delete requests on
 * to the controller.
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
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.task.adapter.TaskInactiveAdapter;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class InactiveFragment extends FragmentRoot {
    /**
     * un-active list in "task" fragment
     */


    public InactiveFragment(Context context) {
        // Keeps the given context; the no-argument constructor below cannot, because getActivity()
        // returns null until the fragment is attached.
        mContext = context;
    }

    public InactiveFragment() {
        // Usually null here, since the fragment is not yet attached; onActivityCreated replaces a
        // null mContext with the activity.
        mContext = getActivity();
    }

    private PullToRefreshListView mListView;
    private InactiveListAsyncTask mInActiveListAsyncTask;
    private Handler mHandler;
    /**
     * Built once during field initialization, so onCreateView can remove and re-add this same
     * instance.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = getListener();
    private ConstraintLayout mEmptyLogo;
    /**
     * Set by getDatas; until it is true, visibility changes neither register the receiver nor
     * start polling.
     */
    private boolean isViewShown = false;
    /**
     * Saved with the instance state, restored from it, and reset to true whenever the child back
     * stack becomes empty.
     */
    private boolean isRoot = true;
    /**
     * Polling step that the list task reposts; callers remove it from mHandler before calling
     * getDatas so only one delayed poll stays queued.
     */
    private Runnable run_getDatas = new Runnable() {
        @Override
        public void run() {
            getDatas();
        }
    };

    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_inactive, container, false);
        initialize();
        findView(view);
        setReceiver();

        // Removing first keeps a recreated view from adding the same listener twice, which would
        // run onFragmentResume twice per back stack change.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        return view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Created on the thread running onCreateView, the main thread, so delayed polls posted to
        // it run getDatas on the UI thread.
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
                // Drops the queued poll so the manual refresh does not run alongside it.
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        });
    }

    private void setReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The real action travels as an extra; the intent's own action is the filter
                // action "action_inactive".
                String action = intent.getStringExtra("action");
                if (action.equalsIgnoreCase("continue_download")) {
                    String id = intent.getStringExtra("id");
                    // The flag defaults to false, so a broadcast without it pauses the download
                    // with the given id and type.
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
                    // This fragment only shows the confirmation dialog here; it deletes nothing
                    // itself.
                    new AlertMessageController(mContext).showDeleteConfirmDialog(id, type);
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
        // A new progress dialog is created on every poll and handed to the controller together
        // with the list view.
        mControllerCGI.initialSetting(mContext, mListView, new ProgressDialog(mContext));
        // Cancels a task that is still running so two fetches never overlap; a cancelled task does
        // not repost the poll.
        if (mInActiveListAsyncTask != null
                && mInActiveListAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mInActiveListAsyncTask.cancel(true);
        }
        mInActiveListAsyncTask = new InactiveListAsyncTask(mControllerCGI, getActivity());
        mInActiveListAsyncTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mContext == null) {
            mContext = getActivity();
        }

        // Restores rows only when a list was saved and the earlier instance had shown its data;
        // otherwise isViewShown is set so the next resume or visibility call starts polling.
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("inactive_list") != null
                && savedInstanceState.getBoolean("isViewShown")) {
            isRoot = savedInstanceState.getBoolean("isRoot");
            ArrayList<Parcelable> list = savedInstanceState.getParcelableArrayList("inactive_list");
            // The first element of the saved array is itself the list of rows, cast without a type
            // check.
            ArrayList temp = (ArrayList) list.get(0);
            TaskInactiveAdapter adapter = new TaskInactiveAdapter(mContext, temp);
            mListView.getRefreshableView().setAdapter(adapter);
        } else {
            isViewShown = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops polling once state is saved; onResume restarts it.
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
        IntentFilter filter = new IntentFilter("action_inactive");
        if (isVisibleToUser) {
            if (isViewShown) {
                // Registered only after data has loaded once, and unregistered below when the page
                // is hidden.
                ContextCompat.registerReceiver(mContext, mReceiver, filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        } else {
            if (isViewShown) {
                mHandler.removeCallbacks(run_getDatas);
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, hence the catch. The pending poll is removed
                    // before this block, so it is removed even when this line throws.
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHandler is null if onCreateView never ran.
        if (mHandler != null) {
            mHandler.removeCallbacks(run_getDatas);
        }
        if (mInActiveListAsyncTask != null) {
            mInActiveListAsyncTask.cancel(true);
        }
        // Wrapped because the receiver may never have been registered, or may already have been
        // unregistered when the page was hidden.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Runs when the last child fragment has been popped; it marks the root state and restarts
     * polling.
     */
    private void onFragmentResume() {
        isRoot = true;
        mHandler.removeCallbacks(run_getDatas);
        getDatas();
    }

    private class InactiveListAsyncTask extends ControllerCGI.InactiveListAsyncTask {

        public InactiveListAsyncTask(ControllerCGI controllerCGI, Context context) {
            // Qualified superclass constructor call: ControllerCGI.InactiveListAsyncTask is an
            // inner class, so the given controller becomes its enclosing instance.
            controllerCGI.super(context);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A task that getDatas replaced returns here without rescheduling, so a cancelled task
            // never starts a second polling chain next to the new one.
            if (isCancelled()) {
                return;
            }
            // keep polling the list every second while no error occurred and the page is resumed
            // and visible
            if (getActivity() != null && !getActivity().isFinishing()) {
                // After an error, polling stops until a refresh, a broadcast or a visibility
                // change calls getDatas again; after a pause, onResume calls it.
                if (!isErrorOccur && getUserVisibleHint() && isResumed()) {
                    mHandler.postDelayed(run_getDatas, 1000L);
                }
            }
            if (ControllerCGI.mInactiveList != null) {
                // Shows the empty logo only when the list size is zero; a null list leaves the
                // logo as it was.
                showEmptyLogo(ControllerCGI.mInactiveList.size() == 0, mEmptyLogo);
            }
        }
    };


    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result =
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        FragmentManager manager = getChildFragmentManager();
                        if (manager != null) {
                            int backStackEntryCount = manager.getBackStackEntryCount();
                            // Only an empty child back stack counts; popping to a non-zero depth
                            // leaves polling alone.
                            if (backStackEntryCount == 0) {
                                onFragmentResume();
                            }
                        }
                    }
                };
        return result;
    }

}

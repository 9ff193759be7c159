/*
 * Shows finished downloads from the shared ControllerCGI.mCompleteList in a pull-to-refresh list
 * and keeps the list current by polling. Every load goes through getDatas, which replaces any
 * running CompleteListAsyncTask. When that task finishes on a resumed, visible screen, it posts
 * run_getDatas one second later, so the loads chain without a timer. Commands arrive as broadcasts
 * matching the action_complete filter, and the receiver listens only while the tab is visible.
 * Tapping a row opens CompleteDetailActivity, and an emptied child back stack triggers a fresh
 * load.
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
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.task.CompleteDetailActivity;
import com.velveza.aidownload.task.adapter.TaskCompleteAdapter;
import com.velveza.aidownload.task.item.DownloadItem;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CompleteFragment extends FragmentRoot {

    private PullToRefreshListView mListView;
    private Handler mHandler;
    /**
     * Created in the field initializer, before any view exists; the listener reads the child
     * manager only when the back stack changes.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = getListener();
    private CompleteListAsyncTask mCompleteListAsyncTask;
    private BroadcastReceiver mReceiver;
    private ConstraintLayout mEmptyLogo;

    /**
     * Stays false until a load has begun or the activity is created, so visibility changes before
     * that neither register the receiver nor load while the view and handler may not exist yet.
     */
    private boolean isViewShown = false;
    /**
     * Saved and restored with the instance state, and set back to true on a row tap and whenever
     * the child back stack empties.
     */
    private boolean isRoot = true;

    public CompleteFragment(Context context) {
        mContext = context;
    }

    public CompleteFragment() {
        mContext = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_complete, container, false);

        initialize();
        findView(view);
        setReceiver();
        // Removing the same listener instance first means a rebuilt view never leaves two copies
        // attached to the child manager.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);
        return view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mHandler = new Handler();
    }

    private void findView(final View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mEmptyLogo = (ConstraintLayout) view.findViewById(R.id.empty_logo);

        setViews();
    }

    private void setViews() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Drops any queued poll so the manual refresh and the scheduled one do not both
                // start a task.
                mHandler.removeCallbacks(run_getDatas);
                getDatas();
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                isRoot = true;
                // The clicked position is one past the data index, so position 1 reads
                // mCompleteList.get(0); only id, size, status and type travel to the detail
                // screen.
                final DownloadItem item = ControllerCGI.mCompleteList.get(position - 1);
                Intent intent = new Intent(mContext, CompleteDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("size", item.getSize());
                intent.putExtra("status", item.getStatus());
                intent.putExtra("type", item.getType());
                startActivity(intent);
            }
        });
    }

    private void setReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The command is the "action" extra, compared without case; the checks are
                // separate ifs, so every one that matches runs in order.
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

                if (action.equalsIgnoreCase("refresh")) {
                    mHandler.removeCallbacks(run_getDatas);
                    getDatas();
                }

            }
        };
    }

    /**
     * Posted by a finished task for the next poll; each manual reload removes it first so an older
     * poll does not stay queued behind the new load.
     */
    private Runnable run_getDatas = new Runnable() {
        @Override
        public void run() {
            getDatas();
        }
    };

    /**
     * Marks the view as shown, hands the list view and a fresh progress dialog to the controller,
     * and cancels a still-running task before starting a new one, so the cancelled task skips its
     * own scheduling.
     */
    private void getDatas() {
        isViewShown = true;
        mControllerCGI.initialSetting(mContext, mListView, new ProgressDialog(mContext));
        if (mCompleteListAsyncTask != null
                && mCompleteListAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mCompleteListAsyncTask.cancel(true);
        }
        mCompleteListAsyncTask = new CompleteListAsyncTask(mControllerCGI, getActivity());
        mCompleteListAsyncTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        // A saved bundle may carry the rows under complete_list, and its first element is itself
        // the row list given to the adapter.
        ArrayList completeList = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList("complete_list") : null;

        if (completeList != null && savedInstanceState.getBoolean("isViewShown")) {
            isRoot = savedInstanceState.getBoolean("isRoot");

            TaskCompleteAdapter completeAdapter = new TaskCompleteAdapter(mContext,
                    (ArrayList) completeList.get(0));
            mListView.getRefreshableView().setAdapter(completeAdapter);
        } else {
            // With nothing restored, setting the flag lets onResume and a visible hint start
            // loading.
            isViewShown = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // No poll may fire after the state is saved; the two flags written below decide, on
        // restore, whether a saved list is reused.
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

        // Registering only while visible and unregistering on hide keeps a hidden tab from acting
        // on commands; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        IntentFilter filter = new IntentFilter("action_complete");

        if (isVisibleToUser) {
            if (isViewShown) {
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
                    // IllegalArgumentException, which is caught and logged, so hiding without a
                    // prior show does not crash.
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
        // The handler is null if the view was never created, because only initialize sets it.
        if (mHandler != null) {
            mHandler.removeCallbacks(run_getDatas);
        }
        if (mCompleteListAsyncTask != null) {
            mCompleteListAsyncTask.cancel(true);
        }
        try {
            // Covers both cases, since the receiver may still be registered from the last visible
            // period or already be gone after a hide.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once no child screen is stacked, reloading the list and clearing any queued poll first.
     */
    private void onFragmentResume() {
        isRoot = true;
        mHandler.removeCallbacks(run_getDatas);
        getDatas();
    }

    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    int backStackEntryCount = manager.getBackStackEntryCount();
                    // Only a fully emptied back stack counts; popping one of several entries
                    // leaves the list alone.
                    if (backStackEntryCount == 0) {
                        onFragmentResume();
                    }
                }
            }
        };
        return result;
    }

    /**
     * The base is an inner class of ControllerCGI, so the constructor binds it to the given
     * controller with a qualified super call; this subclass adds the polling and the empty state.
     */
    private class CompleteListAsyncTask extends ControllerCGI.CompleteListAsyncTask {

        public CompleteListAsyncTask(ControllerCGI controllerCGI, Context context) {
            controllerCGI.super(context);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A cancelled task returns here without scheduling, so only the newest task continues
            // the polling chain.
            if (this.isCancelled()) {
                return;
            }
            // keep polling the list while the screen is alive, resumed and visible; onResume
            // starts it again
            if (getActivity() != null && !getActivity().isFinishing() && !isErrorOccur
                    && getUserVisibleHint() && isResumed()) {
                // Example: a task finishing on the visible, resumed tab posts the next load 1000
                // ms later; finishing while hidden or paused ends the chain.
                mHandler.postDelayed(run_getDatas, 1000L);
            }
            if (ControllerCGI.mCompleteList != null) {
                // The empty logo shows when the list has zero entries; a null list leaves the logo
                // as it was.
                showEmptyLogo(ControllerCGI.mCompleteList.size() == 0, mEmptyLogo);

            }
        }
    }

}

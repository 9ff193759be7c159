/*
 * Handles back navigation for many screens through one OnBackPressedCallback subclass. The integer
 * kind chooses the behaviour, and the stored target is cast to the type that kind needs. Most
 * kinds act only on a back press: they finish the activity, ask for confirmation when there are
 * unsaved edits, or step back inside a multi-step flow. Kind 3 alone follows the whole predictive
 * back gesture of a FragmentManager. handleOnBackStarted queues work, handleOnBackProgressed
 * forwards progress to the pending transition's effects, and handleOnBackPressed or
 * handleOnBackCancelled completes or undoes it, each checking the transition held in h.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.add.EnterUrlActivity;
import com.velveza.aidownload.add.UploadTorrentActivity;
import com.velveza.aidownload.picker.ShareFolderPickerActivity;
import com.velveza.aidownload.picker.data.ShareFolderFile;
import com.velveza.aidownload.rss.RssFeedActivity;
import com.velveza.aidownload.search.SearchIndexActivity;
import com.velveza.aidownload.setting.BandwidthSettingActivity;
import com.velveza.aidownload.setting.ConnectionSettingActivity;
import com.velveza.aidownload.setting.GeneralSettingActivity;
import com.velveza.aidownload.setting.help.SupportActivity;
import com.velveza.aidownload.setting.instruction.InstructionActivity;
import com.velveza.aidownload.share.ShareReceiverActivity;
import com.velveza.aidownload.task.detail.TaskDetailFilesEditActivity;
import com.velveza.libraryasustorbreadcrumbs.BreadCrumbsView;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each instance serves exactly one screen: kind picks the branch in every callback and target is
 * cast to the type that branch expects, so a kind paired with the wrong target fails with
 * ClassCastException on the first back event.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    /**
     * Values 0 through 17 select a named case in handleOnBackPressed, and any other value falls to
     * the UploadTorrentActivity branch there; only 3 changes the cancel, progress and start
     * callbacks.
     */
    public final int kind;
    /**
     * Stored untyped; the branch chosen by kind casts it, to a FragmentManager for kind 3 and to
     * an activity or a BackCallbackHost otherwise.
     */
    public final Object target;

    /**
     * Passing true to super starts the callback enabled, so it receives back presses as soon as it
     * is registered.
     */
    public BackPressedHandler(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    // Same as the two-argument constructor, but the callback starts disabled.
    public BackPressedHandler(int kind, Object target, boolean startDisabled) {
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackCancelled() {
        // Only kind 3 reacts to a cancelled back gesture; every other kind returns at once with
        // nothing changed.
        switch (this.kind) {
            case 3:
                break;
            default:
                return;
        }
        FragmentManager fragmentManager = (FragmentManager) this.target;
        if (FragmentManager.K(3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("handleOnBackCancelled. PREDICTIVE_BACK = ");
            sb.append(true);
            sb.append(" fragment manager ");
            sb.append(fragmentManager);
            Log.d("FragmentManager", sb.toString());
        }
        if (FragmentManager.K(3)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("cancelBackStackTransition for transition ");
            sb2.append(fragmentManager.h);
            Log.d("FragmentManager", sb2.toString());
        }
        // Nothing is undone unless a transition is pending in h. When one is, the steps run in a
        // fixed order: s is cleared, e() runs, the f3 action is attached, f(false, true) runs, and
        // z(true) and E() execute with i set. h is cleared last, so every earlier step still reads
        // the same transition.
        if (fragmentManager.h != null) {
            fragmentManager.h.s = false;
            fragmentManager.h.e();
            sm transition = fragmentManager.h;
            f3 cancelAction = new f3(15, fragmentManager);
            // q is created on first use, so the add below never meets a null list when the
            // transition had no actions yet.
            if (transition.q == null) {
                transition.q = new ArrayList();
            }
            transition.q.add(cancelAction);
            fragmentManager.h.f(false, true);
            // i is true only for the span of z(true) and E() and is reset before h is cleared, the
            // same bracket handleOnBackPressed puts around z(true).
            fragmentManager.i = true;
            fragmentManager.z(true);
            fragmentManager.E();
            fragmentManager.i = false;
            fragmentManager.h = null;
        }
    }

    @Override
    public final void handleOnBackPressed() {
        // Starts as 8 (View.GONE); cases 2, 11 and the default raise it to 0 (View.VISIBLE) when
        // their activity still holds fragments, e.g. one attached fragment leaves the container
        // visible while the activity finishes.
        int visibility = 8;
        switch (this.kind) {
            case 0:
                // Cases 0, 1 and 4 share one rule: an unmodified SettingViewModel finishes at
                // once, while a modified one raises a confirm dialog whose ConfirmListener is
                // built with a per-screen id (0, 1 or 3).
                BandwidthSettingActivity bandwidthSettingActivity = (BandwidthSettingActivity) this.target;
                SettingViewModel bandwidthViewModel = bandwidthSettingActivity.mViewModel;
                // A null view model is not tolerated: pe1.j0 receives the field name and the
                // branch ends in throw null, so the back press raises instead of finishing.
                if (bandwidthViewModel == null) {
                    pe1.j0("mViewModel");
                    throw null;
                }
                if (!bandwidthViewModel.isModified()) {
                    bandwidthSettingActivity.finish();
                    break;
                } else {
                    // The activity stays open on this path; whether it later closes depends on
                    // ConfirmListener, not on this callback.
                    DialogUtils.showConfirmDialog(bandwidthSettingActivity, bandwidthSettingActivity.getString(R.string.confirm), bandwidthSettingActivity.getString(R.string.settings_have_been_modified_notification_message), new ConfirmListener(0, bandwidthSettingActivity));
                    break;
                }
            case 1:
                ConnectionSettingActivity connectionSettingActivity = (ConnectionSettingActivity) this.target;
                SettingViewModel connectionViewModel = connectionSettingActivity.mViewModel;
                if (connectionViewModel == null) {
                    pe1.j0("mViewModel");
                    throw null;
                }
                if (!connectionViewModel.isModified()) {
                    connectionSettingActivity.finish();
                    break;
                } else {
                    DialogUtils.showConfirmDialog(connectionSettingActivity, connectionSettingActivity.getString(R.string.confirm), connectionSettingActivity.getString(R.string.settings_have_been_modified_notification_message), new ConfirmListener(1, connectionSettingActivity));
                    break;
                }
            case 2:
                // Cases 2, 11 and the default behave alike: the fragment container's visibility
                // follows whether r().c.w() returns any fragments, then the activity finishes; a
                // null binding throws before anything changes.
                EnterUrlActivity enterUrlActivity = (EnterUrlActivity) this.target;
                EnterUrlBinding enterUrlBinding = enterUrlActivity.mBinding;
                if (enterUrlBinding == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                FragmentContainerView fragmentContainerView = (FragmentContainerView) enterUrlBinding.fragmentContainer;
                Collection fragments = enterUrlActivity.r().c.w();
                // pe1.t receives the collection with the label getFragments(...) before isEmpty()
                // is called on it.
                pe1.t(fragments, "getFragments(...)");
                if (!fragments.isEmpty()) {
                    visibility = 0;
                }
                fragmentContainerView.setVisibility(visibility);
                enterUrlActivity.finish();
                break;
            case 3:
                // Kind 3 finishes the back gesture for a FragmentManager; this branch either
                // completes the transition pending in h or, with none pending, takes the plain
                // back path.
                FragmentManager fragmentManager = (FragmentManager) this.target;
                if (FragmentManager.K(3)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleOnBackPressed. PREDICTIVE_BACK = ");
                    sb.append(true);
                    sb.append(" fragment manager ");
                    sb.append(fragmentManager);
                    Log.d("FragmentManager", sb.toString());
                }
                OnBackPressedCallback managerCallback = fragmentManager.j;
                ArrayList listeners = fragmentManager.n;
                // z(true) runs with i set to true, and i is reset right after and before h is
                // inspected, so the checks below see whatever state z left.
                fragmentManager.i = true;
                fragmentManager.z(true);
                fragmentManager.i = false;
                // With h null there is no transition to complete: if managerCallback.a is set the
                // manager calls S(), otherwise the press goes on to g.c().
                if (fragmentManager.h == null) {
                    if (managerCallback.a) {
                        if (FragmentManager.K(3)) {
                            Log.d("FragmentManager", "Calling popBackStackImmediate via onBackPressed callback");
                        }
                        fragmentManager.S();
                    } else {
                        if (FragmentManager.K(3)) {
                            Log.d("FragmentManager", "Calling onBackPressed via onBackPressed callback");
                        }
                        fragmentManager.g.c();
                    }
                } else {
                    if (!listeners.isEmpty()) {
                        Set transitionFragments = new LinkedHashSet<>(FragmentManager.F(fragmentManager.h));
                        int listenerCount = listeners.size();
                        int listenerIndex = 0;
                        while (listenerIndex < listenerCount) {
                            Object listener = listeners.get(listenerIndex);
                            listenerIndex++;
                            // Any non-null listener has a type that cannot be handled here
                            if (listener != null) {
                                throw new ClassCastException();
                            }
                            Iterator fragmentIterator = transitionFragments.iterator();
                            if (fragmentIterator.hasNext()) {
                                androidx.fragment.app.b fragment = (androidx.fragment.app.b) fragmentIterator.next();
                                throw null;
                            }
                        }
                    }
                    // Every op's fragment has its s flag cleared before the controllers complete;
                    // ops whose fragment is null are skipped.
                    ArrayList ops = fragmentManager.h.a;
                    int opCount = ops.size();
                    int opIndex = 0;
                    while (opIndex < opCount) {
                        Object op = ops.get(opIndex);
                        opIndex++;
                        androidx.fragment.app.b opFragment = ((m11) op).b;
                        if (opFragment != null) {
                            opFragment.s = false;
                        }
                    }
                    // f builds the controllers for the single pending transition, called with 0
                    // and 1; each controller runs k and then c on its own operations list, in that
                    // order.
                    for (wf0 controller : (HashSet<wf0>) fragmentManager.f(new ArrayList<>(Collections.singletonList(fragmentManager.h)), 0, 1)) {
                        ArrayList operations = controller.c;
                        if (FragmentManager.K(3)) {
                            Log.d("FragmentManager", "SpecialEffectsController: Completing Back ");
                        }
                        controller.k(operations);
                        controller.c(operations);
                    }
                    // The ops list is read again after the controllers ran, and g(fragment).k() is
                    // called only for fragments whose L is null.
                    ArrayList remainingOps = fragmentManager.h.a;
                    int remainingCount = remainingOps.size();
                    int remainingIndex = 0;
                    while (remainingIndex < remainingCount) {
                        Object remainingOp = remainingOps.get(remainingIndex);
                        remainingIndex++;
                        androidx.fragment.app.b remainingFragment = ((m11) remainingOp).b;
                        if (remainingFragment != null && remainingFragment.L == null) {
                            fragmentManager.g(remainingFragment).k();
                        }
                    }
                    // h is cleared only after all ops are processed, then h0() runs; the log that
                    // follows reads managerCallback.a as it stands after h0().
                    fragmentManager.h = null;
                    fragmentManager.h0();
                    if (FragmentManager.K(3)) {
                        Log.d("FragmentManager", "Op is being set to null");
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("OnBackPressedCallback enabled=");
                        sb2.append(managerCallback.a);
                        sb2.append(" for  FragmentManager ");
                        sb2.append(fragmentManager);
                        Log.d("FragmentManager", sb2.toString());
                    }
                }
                break;
            case 4:
                GeneralSettingActivity generalSettingActivity = (GeneralSettingActivity) this.target;
                SettingViewModel generalViewModel = generalSettingActivity.mViewModel;
                if (generalViewModel == null) {
                    pe1.j0("mViewModel");
                    throw null;
                }
                if (!generalViewModel.isModified()) {
                    generalSettingActivity.finish();
                    break;
                } else {
                    DialogUtils.showConfirmDialog(generalSettingActivity, generalSettingActivity.getString(R.string.confirm), generalSettingActivity.getString(R.string.settings_have_been_modified_notification_message), new ConfirmListener(3, generalSettingActivity));
                    break;
                }
            case 5:
                // The instruction screen records KEY_INSTRUCTION in the LoginPrefs that
                // LoginPrefsHolder.pool returns for the application context, then closes.
                SingletonPool pool = LoginPrefsHolder.pool;
                InstructionActivity instructionActivity = (InstructionActivity) this.target;
                Context applicationContext = instructionActivity.getApplicationContext();
                pe1.t(applicationContext, "getApplicationContext(...)");
                LoginPrefs loginPrefs = pool.getOrInit(applicationContext);
                SharedPreferences sharedPreferences = (SharedPreferences) loginPrefs.preferences;
                // A null at any step (preferences, editor, or the editor returned by putInt) skips
                // the write without error, yet the activity still finishes below.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        // apply() updates memory at once and writes to disk in the background, so
                        // finish() below does not wait for the write.
                        SharedPreferences.Editor putInt = edit.putInt("KEY_INSTRUCTION", 202609070);
                        if (putInt != null) {
                            putInt.apply();
                        }
                    }
                }
                instructionActivity.finish();
                break;
            case 6:
                LockedEditActivity lockedEditActivity = (LockedEditActivity) this.target;
                int defaultStep = LockedEditActivity.DEFAULT_STEP;
                // Input is cleared before the status is read, so every back press discards pending
                // input whatever the status.
                lockedEditActivity.getViewModel().clearInput();
                String status = lockedEditActivity.getViewModel().status;
                // Matching on hashCode and then calling equals keeps a string with a colliding
                // hash out of a branch; a status matching none of the three leaves only the
                // cleared input, and the activity stays open.
                switch (status.hashCode()) {
                    case -831090313:
                        if (!status.equals("LOCK_ENTRANCE_STATUS_RESET")) {
                            break;
                        } else {
                            // Reset walks back one step per press: step 2 goes to 1, step 1 goes
                            // to 0, and step 0 finishes with false; any other step value changes
                            // nothing, and refreshPrompt runs only when the step changed.
                            int currentStep = lockedEditActivity.getViewModel().step;
                            if (currentStep == 0) {
                                LockedEditActivity.finishWithResult(lockedEditActivity, false);
                                break;
                            } else if (currentStep == 1) {
                                lockedEditActivity.getViewModel().step = 0;
                                lockedEditActivity.refreshPrompt();
                                break;
                            } else if (currentStep == 2) {
                                lockedEditActivity.getViewModel().step = 1;
                                lockedEditActivity.refreshPrompt();
                                break;
                            } else {
                                break;
                            }
                        }
                    case -358402501:
                        if (!status.equals("LOCK_ENTRANCE_STATUS_ENABLE")) {
                            break;
                        } else {
                            // Enable finishes with false at step 0, and from any later step jumps
                            // straight back to 0 instead of stepping back by one.
                            if (lockedEditActivity.getViewModel().step == 0) {
                                LockedEditActivity.finishWithResult(lockedEditActivity, false);
                            } else {
                                lockedEditActivity.getViewModel().step = 0;
                                lockedEditActivity.refreshPrompt();
                            }
                            break;
                        }
                    case 6102846:
                        // Revoke has no steps to walk back, so a matching status always finishes
                        // with false.
                        if (!status.equals("LOCK_ENTRANCE_STATUS_REVOKE")) {
                            break;
                        } else {
                            LockedEditActivity.finishWithResult(lockedEditActivity, false);
                            break;
                        }
                }
                // The breaks inside the status switch leave only that switch; this break leaves
                // the kind switch.
                break;
            case 7:
                LockedSettingActivity lockedSettingActivity = (LockedSettingActivity) this.target;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the lock settings
                // as cancelled.
                lockedSettingActivity.setResult(0);
                lockedSettingActivity.finish();
                break;
            case 8:
                LockedVerifyActivity lockedVerifyActivity = (LockedVerifyActivity) this.target;
                // The verify screen does not finish; it starts the home launcher, so back leaves
                // the lock screen in place under the launcher.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                lockedVerifyActivity.startActivity(intent);
                break;
            case 9:
                MainActivity mainActivity = (MainActivity) this.target;
                // Back on the main screen never exits directly; it only shows the leave-app
                // confirmation, handled by a LeaveAppListener built with 1.
                DialogUtils.showConfirmDialog(mainActivity, mainActivity.getString(R.string.confirmation), mainActivity.getString(R.string.main_msg_leave_app), new LeaveAppListener(mainActivity, 1));
                break;
            // Kind 10 passes this callback itself to the host, which decides what back does.
            case 10:
                ((BackCallbackHost) this.target).handleBackCallback(this);
                break;
            case 11:
                RssFeedActivity rssFeedActivity = (RssFeedActivity) this.target;
                RssFeedBinding rssFeedBinding = rssFeedActivity.mBinding;
                if (rssFeedBinding == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                FragmentContainerView fragmentContainerView2 = (FragmentContainerView) rssFeedBinding.fragmentContainer;
                Collection fragments2 = rssFeedActivity.r().c.w();
                pe1.t(fragments2, "getFragments(...)");
                if (!fragments2.isEmpty()) {
                    visibility = 0;
                }
                fragmentContainerView2.setVisibility(visibility);
                rssFeedActivity.finish();
                break;
            case 12:
                SearchIndexActivity searchIndexActivity = (SearchIndexActivity) this.target;
                SearchIndexBinding searchBinding = searchIndexActivity.mBinding;
                if (searchBinding != null) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) searchBinding.searchIndexListRefreshLayout;
                    pe1.t(swipeRefreshLayout, "searchIndexListRefreshLayout");
                    // Search back has two outcomes. When the result list is not visible, or pe1.m
                    // matches mKeyword against "", the search fragment is hidden if its container
                    // shows and the activity finishes. Otherwise the edit text gets mKeyword back,
                    // the fragment is hidden, and the activity stays open.
                    if (swipeRefreshLayout.getVisibility() != 0 || pe1.m(searchIndexActivity.mKeyword, "")) {
                        SearchIndexBinding searchBinding2 = searchIndexActivity.mBinding;
                        if (searchBinding2 != null) {
                            FragmentContainerView fragmentContainerView3 = (FragmentContainerView) searchBinding2.fragmentContainer;
                            pe1.t(fragmentContainerView3, "fragmentContainer");
                            if (fragmentContainerView3.getVisibility() == 0) {
                                searchIndexActivity.hideSearchFragment();
                            }
                            searchIndexActivity.finish();
                            break;
                        } else {
                            pe1.j0("mBinding");
                            throw null;
                        }
                    } else {
                        SearchIndexBinding searchBinding3 = searchIndexActivity.mBinding;
                        // Writing mKeyword into the edit text replaces whatever the field held
                        // when back was pressed.
                        if (searchBinding3 != null) {
                            ((EditText) searchBinding3.searchEditText).setText(searchIndexActivity.mKeyword);
                            searchIndexActivity.hideSearchFragment();
                            break;
                        } else {
                            pe1.j0("mBinding");
                            throw null;
                        }
                    }
                } else {
                    pe1.j0("mBinding");
                    throw null;
                }
            case 13:
                ServerManagerActivity serverManagerActivity = (ServerManagerActivity) this.target;
                int selectCountStart = ServerManagerActivity.SELECT_COUNT_START;
                // Back here leaves selection mode instead of finishing: the server list is
                // reloaded, selectMode is turned off, applySelection() runs and updateToolbar
                // receives an empty string.
                serverManagerActivity.loadServers();
                serverManagerActivity.getAdapter().selectMode = false;
                serverManagerActivity.applySelection();
                serverManagerActivity.updateToolbar("");
                break;
            case 14:
                // The folder picker walks up its breadcrumbs. With more than one node, the last
                // node is dropped and the previous folder reopened. With one node or none, it
                // returns result 0 (RESULT_CANCELED) and finishes.
                ShareFolderPickerActivity shareFolderPickerActivity = (ShareFolderPickerActivity) this.target;
                ShareFolderPickerBinding pickerBinding = shareFolderPickerActivity.mBinding;
                FolderListFragment folderFragment = null;
                if (pickerBinding != null) {
                    if (((BreadCrumbsView) pickerBinding.breadCrumbsView).getNodeCount() > 1) {
                        ShareFolderPickerBinding pickerBinding2 = shareFolderPickerActivity.mBinding;
                        DisplayNameProvider displayNameProvider = null;
                        if (pickerBinding2 != null) {
                            BreadCrumbsAdapter breadCrumbsAdapter = ((BreadCrumbsView) pickerBinding2.breadCrumbsView).crumbsAdapter;
                            ArrayList nodes = breadCrumbsAdapter.nodes;
                            // The adapter's nodes are checked again; if nodes is null or has one
                            // entry despite getNodeCount() > 1, nothing is removed or popped and
                            // the activity stays.
                            if (nodes != null && nodes.size() > 1) {
                                int lastIndex = breadCrumbsAdapter.nodes.size() - 1;
                                breadCrumbsAdapter.nodes.remove(lastIndex);
                                breadCrumbsAdapter.f();
                                FragmentManager pickerFragmentManager = shareFolderPickerActivity.r();
                                // The depth counts the entries in d plus one when h is pending,
                                // e.g. 2 entries and a pending h give 3; only a depth above 1
                                // queues the b11 action through x, so a depth of 1 is never
                                // popped.
                                int backStackCount = pickerFragmentManager.d.size();
                                if (pickerFragmentManager.h != null) {
                                    backStackCount++;
                                }
                                if (backStackCount > 1) {
                                    FragmentManager popFragmentManager = shareFolderPickerActivity.r();
                                    popFragmentManager.x(new b11(popFragmentManager, null, -1, 0), false);
                                }
                                ShareFolderPickerBinding pickerBinding3 = shareFolderPickerActivity.mBinding;
                                if (pickerBinding3 != null) {
                                    // The new last node's item is used only when it is a
                                    // ShareFolderFile; otherwise the crumb is still removed but no
                                    // folder is reopened.
                                    BreadCrumbNode lastNode = ((BreadCrumbsView) pickerBinding3.breadCrumbsView).getLastNode();
                                    if (lastNode != null) {
                                        displayNameProvider = lastNode.item;
                                    }
                                    if (!(displayNameProvider instanceof ShareFolderFile)) {
                                        displayNameProvider = null;
                                    }
                                    ShareFolderFile shareFolderFile = (ShareFolderFile) displayNameProvider;
                                    if (shareFolderFile != null) {
                                        // The fragment is looked up by getFilePathHex() through D;
                                        // a hit that is a FolderListFragment becomes
                                        // mCurrentFragment before openFolder runs, and a miss
                                        // keeps the previous mCurrentFragment.
                                        androidx.fragment.app.b foundFragment = shareFolderPickerActivity.r().D(shareFolderFile.getFilePathHex());
                                        if (foundFragment instanceof FolderListFragment) {
                                            folderFragment = (FolderListFragment) foundFragment;
                                        }
                                        if (folderFragment != null) {
                                            shareFolderPickerActivity.mCurrentFragment = folderFragment;
                                        }
                                        shareFolderPickerActivity.openFolder(shareFolderFile);
                                    }
                                } else {
                                    pe1.j0("mBinding");
                                    throw null;
                                }
                            }
                        } else {
                            pe1.j0("mBinding");
                            throw null;
                        }
                    } else {
                        shareFolderPickerActivity.setResult(0);
                        shareFolderPickerActivity.finish();
                    }
                    break;
                } else {
                    pe1.j0("mBinding");
                    throw null;
                }
            // finishAndRemoveTask also removes the share receiver's task from the recents list,
            // not just this activity.
            case 15:
                ((ShareReceiverActivity) this.target).finishAndRemoveTask();
                break;
            // The support screen closes with no checks or prompt.
            case 16:
                ((SupportActivity) this.target).finish();
                break;
            case 17:
                TaskDetailFilesEditActivity taskDetailFilesEditActivity = (TaskDetailFilesEditActivity) this.target;
                TaskListAdapter taskListAdapter = taskDetailFilesEditActivity.mAdapter;
                // A null adapter counts as unchanged, so the screen closes; only when hasChanges()
                // is true does the confirm dialog appear, with ConfirmListener id 10.
                if ((taskListAdapter == null || !taskListAdapter.hasChanges()) ? false : true) {
                    DialogUtils.showConfirmDialog(taskDetailFilesEditActivity, taskDetailFilesEditActivity.getString(R.string.confirm), taskDetailFilesEditActivity.getString(R.string.settings_have_been_modified_notification_message), new ConfirmListener(10, taskDetailFilesEditActivity));
                    break;
                } else {
                    taskDetailFilesEditActivity.finish();
                    break;
                }
            // Every kind outside 0 to 17, negative values included, lands here and is cast to
            // UploadTorrentActivity, with the same container sync and finish as cases 2 and 11.
            default:
                UploadTorrentActivity uploadTorrentActivity = (UploadTorrentActivity) this.target;
                TaskStatusBinding taskStatusBinding = uploadTorrentActivity.mBinding;
                if (taskStatusBinding == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                FragmentContainerView fragmentContainerView4 = (FragmentContainerView) taskStatusBinding.fragmentContainer;
                Collection fragments3 = uploadTorrentActivity.r().c.w();
                pe1.t(fragments3, "getFragments(...)");
                if (!fragments3.isEmpty()) {
                    visibility = 0;
                }
                fragmentContainerView4.setVisibility(visibility);
                uploadTorrentActivity.finish();
                break;
        }
    }

    @Override
    public void handleOnBackProgressed(rm backEvent) {
        // Only kind 3 reacts to gesture progress; all other kinds hand the event to super.
        switch (this.kind) {
            case 3:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                if (FragmentManager.K(2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleOnBackProgressed. PREDICTIVE_BACK = ");
                    sb.append(true);
                    sb.append(" fragment manager ");
                    sb.append(fragmentManager);
                    Log.v("FragmentManager", sb.toString());
                }
                // Progress is forwarded only while a transition is pending in h; otherwise the
                // event is dropped.
                if (fragmentManager.h != null) {
                    for (wf0 controller : (HashSet<wf0>) fragmentManager.f(new ArrayList<>(Collections.singletonList(fragmentManager.h)), 0, 1)) {
                        controller.getClass();
                        pe1.u(backEvent, "backEvent");
                        if (FragmentManager.K(2)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Processing Progress " + backEvent.c);
                        }
                        ArrayList operations = controller.c;
                        // Each operation's k list is appended into effects, the combined list
                        // passes through v00.O0 and then v00.K0, and c(backEvent, controller.a) is
                        // called once per entry of the result, in index order.
                        ArrayList effects = new ArrayList();
                        int operationCount = operations.size();
                        int operationIndex = 0;
                        while (operationIndex < operationCount) {
                            Object operation = operations.get(operationIndex);
                            operationIndex++;
                            v00.r0(effects, ((gp3) operation).k);
                        }
                        List distinctEffects = v00.K0((Iterable) v00.O0(effects));
                        int effectCount = distinctEffects.size();
                        for (int effectIndex = 0; effectIndex < effectCount; effectIndex++) {
                            ((fp3) distinctEffects.get(effectIndex)).c(backEvent, controller.a);
                        }
                    }
                    Iterator listenerIterator = fragmentManager.n.iterator();
                    if (listenerIterator.hasNext()) {
                        throw StringHashHelper.nextCastError(listenerIterator);
                    }
                    return;
                }
                return;
            default:
                super.handleOnBackProgressed(backEvent);
                return;
        }
    }

    @Override
    public void handleOnBackStarted(rm backEvent) {
        // Only kind 3 acts on gesture start; it runs w() first and then queues a c11 built for
        // this manager through x with false.
        switch (this.kind) {
            case 3:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                if (FragmentManager.K(3)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleOnBackStarted. PREDICTIVE_BACK = ");
                    sb.append(true);
                    sb.append(" fragment manager ");
                    sb.append(fragmentManager);
                    Log.d("FragmentManager", sb.toString());
                }
                fragmentManager.w();
                fragmentManager.x(new c11(fragmentManager), false);
                return;
            // Kinds other than 3 leave gesture start to the base callback.
            default:
                super.handleOnBackStarted(backEvent);
                return;
        }
    }
}

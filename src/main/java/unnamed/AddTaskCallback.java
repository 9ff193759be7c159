/*
 * Handles the results an RSS feed screen receives. The kind given at construction picks the
 * branch, and every branch acts on the same fragment. Kind 0 takes a feed load result: it may turn
 * off the refresh indicator, then either hands the items to the adapter or shows an error toast.
 * Kind 1 takes an add-task-from-URL result: it closes the loading dialog, fills the shared
 * AddDownloadTaskInfoProvider with the task and session values, and pushes AddDownloadTaskFragment
 * onto the back stack. Any other kind takes a sort order string, stores it, empties the list and
 * reloads.
 */
package unnamed;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.utilities.data.AddTaskFromUrlResponse;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * kind can be any int; only 0 and 1 have their own branches, and every other value runs the
 * sort-order branch.
 */
public final class AddTaskCallback implements ContinuationCallback {
    public final int kind;
    public final RssFeedContentFragment fragment;

    public AddTaskCallback(RssFeedContentFragment rssFeedContentFragment, int i) {
        this.kind = i;
        this.fragment = rssFeedContentFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must match the branch: a ConnectionSuccess for kinds 0 and 1, a String otherwise. A
        // mismatch fails with ClassCastException at the cast.
        switch (kind) {
            case 0: {
                ConnectionSuccess connectionSuccess = (ConnectionSuccess) obj;
                RssFeedContentFragment rssFeedContentFragment = fragment;
                ItemSearchIndexBinding mBinding = rssFeedContentFragment.binding;
                // The binding has to exist by the time a result arrives; if it is null,
                // Checks.throwUninitialized reports it and the throw null stops the branch either
                // way.
                if (mBinding == null) {
                    Checks.throwUninitialized("mBinding");
                    throw null;
                }
                if (((SwipeRefreshLayout) mBinding.refreshLayout).j()) {
                    ItemSearchIndexBinding mBinding2 = rssFeedContentFragment.binding;
                    if (mBinding2 == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((SwipeRefreshLayout) mBinding2.refreshLayout).setRefreshing(false);
                }
                // A result is either a SuccessResult carrying data or an ApiError carrying a code
                // and message; any other subtype throws NoWhenBranchMatchedException.
                if (connectionSuccess instanceof SuccessResult) {
                    ListAdapterBase mAdapter = rssFeedContentFragment.adapter;
                    // With no adapter yet, the loaded items are dropped and nothing else happens.
                    if (mAdapter != null) {
                        mAdapter.submitItems((List) ((SuccessResult) connectionSuccess).data);
                    }
                } else {
                    if (!(connectionSuccess instanceof ApiError)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ApiError error = (ApiError) connectionSuccess;
                    int errorCode = error.getErrorCode();
                    String errorMessage = error.getErrorMessage();
                    // A missing message becomes the empty string, so showErrorToast always gets a
                    // non-null String alongside the code.
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    rssFeedContentFragment.showErrorToast(errorCode, errorMessage);
                }
                return UnitResult.INSTANCE;
            }
            case 1: {
                ConnectionSuccess connectionSuccess2 = (ConnectionSuccess) obj;
                RssFeedContentFragment rssFeedContentFragment2 = fragment;
                // The dialog is closed before the result is handled, on both success and error,
                // but only if it exists and is showing.
                Dialog dialog = rssFeedContentFragment2.pendingAction;
                if (dialog != null && dialog.isShowing()) {
                    LoadingDialog loadingDialog = rssFeedContentFragment2.pendingAction;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                if (connectionSuccess2 instanceof SuccessResult) {
                    AddTaskFromUrlResponse addTaskFromUrlResponse = (AddTaskFromUrlResponse) ((SuccessResult) connectionSuccess2).data;
                    // The provider is one shared instance, so everything set below stays there
                    // after this callback returns.
                    AddDownloadTaskInfoProvider addDownloadTaskInfoProvider = AddDownloadTaskInfoProvider.INSTANCE;
                    addDownloadTaskInfoProvider.setMDownloadFiles(addTaskFromUrlResponse.getFiles());
                    String title = addTaskFromUrlResponse.getTitle();
                    // An empty or null title falls back to the name: title "" with name "song.mp3"
                    // stores "song.mp3". The URL below falls back to the torrent value the same
                    // way.
                    if (title == null || title.length() == 0) {
                        title = addTaskFromUrlResponse.getName();
                    }
                    addDownloadTaskInfoProvider.setMTitle(title);
                    String url = addTaskFromUrlResponse.getUrl();
                    if (url == null || url.length() == 0) {
                        url = addTaskFromUrlResponse.getTorrent();
                    }
                    addDownloadTaskInfoProvider.setMUrl(url);
                    addDownloadTaskInfoProvider.setAddDownloadTaskDoneCallback(rssFeedContentFragment2);
                    // refresh() runs before each of the two session reads, so the IP URL and the
                    // session id each come from a just-refreshed config.
                    ConfigManager config = LoginSession.config;
                    config.refresh();
                    addDownloadTaskInfoProvider.setMLoginIpUrl(LoginSession.currentIpUrl());
                    config.refresh();
                    addDownloadTaskInfoProvider.setMLoginSid(LoginSession.currentSid());
                    // Without a host activity the provider is still filled, but no screen is
                    // pushed.
                    FragmentActivity activity = rssFeedContentFragment2.getHostActivity();
                    if (activity != null) {
                        FragmentStack supportFragmentManager = activity.r();
                        if (supportFragmentManager != null) {
                            // The new screen is added into fragment_container and recorded under
                            // the back stack name "AddDownloadTask", so going back returns to the
                            // feed.
                            FragmentTransactionRecord transaction = new FragmentTransactionRecord(supportFragmentManager);
                            transaction.transition = 4097;
                            transaction.addToBackStack("AddDownloadTask");
                            transaction.add(R.id.fragment_container, new AddDownloadTaskFragment(), null, 1);
                            transaction.commit(true, true);
                        }
                    }
                } else {
                    if (!(connectionSuccess2 instanceof ApiError)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ApiError error2 = (ApiError) connectionSuccess2;
                    int errorCode2 = error2.getErrorCode();
                    String errorMessage2 = error2.getErrorMessage();
                    if (errorMessage2 == null) {
                        errorMessage2 = "";
                    }
                    rssFeedContentFragment2.showErrorToast(errorCode2, errorMessage2);
                }
                return UnitResult.INSTANCE;
            }
            default: {
                // In this branch obj is the chosen sort order; a null value is rejected with the
                // label "action".
                String orderType = (String) obj;
                Checks.checkNotNull(orderType, "action");
                RssFeedContentFragment rssFeedContentFragment3 = fragment;
                rssFeedContentFragment3.sortOrder = orderType;
                ListAdapterBase mAdapter2 = rssFeedContentFragment3.adapter;
                if (mAdapter2 != null) {
                    // The list is emptied first, so items in the old order are not shown while
                    // loadRssItems fetches the new order.
                    mAdapter2.submitItems(null);
                }
                rssFeedContentFragment3.loadRssItems();
                return UnitResult.INSTANCE;
            }
        }
    }
}

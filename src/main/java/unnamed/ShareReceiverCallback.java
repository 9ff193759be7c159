/*
 * Continuation callback for the share-receiving activity that turns a request result into UI
 * actions, with the captured mode choosing the flow. Mode 0 handles a list of NAS login entries.
 * Mode 1 hides the loading dialog and starts background work in the view model. Any other mode
 * routes the incoming share intent to the add-download screens. Every mode accepts only
 * SuccessResult or ApiError; any other result type throws NoWhenBranchMatchedException, and each
 * handled path returns Unit.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velveza.aidownload.add.EnterUrlActivity;
import com.velveza.aidownload.add.UploadTorrentActivity;
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.add.data.LocalTorrent;
import com.velveza.aidownload.share.ShareReceiverActivity;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class ShareReceiverCallback implements ContinuationCallback {
    public final int mode;
    public final ShareReceiverActivity activity;

    /**
     * mode selects the branch in invoke: 0, 1, or any other value for the share-routing branch.
     */
    public ShareReceiverCallback(ShareReceiverActivity shareReceiverActivity, int i) {
        mode = i;
        activity = shareReceiverActivity;
    }

    @Override
    public final Object invoke(Object continuation) {
        int mode = this.mode;
        ShareReceiverActivity activity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        String empty = "";
        switch (mode) {
            case 0:
                ConnectionSuccess success = (ConnectionSuccess) continuation;
                // On success the list goes to the adapter when one exists, but the single-entry
                // check below runs either way.
                if (success instanceof SuccessResult) {
                    ListAdapterBase adapterBase = activity.mNasAdapter;
                    if (adapterBase != null) {
                        // The data is expected to be a List of NasLoginInfoEntity; otherwise the
                        // cast in the single-entry call fails.
                        adapterBase.submitList((List) ((SuccessResult) success).data);
                    }
                    // With exactly one entry, onNasSelected is called for it at once. Lists of any
                    // other size, including empty ones, select nothing.
                    if (((List) ((SuccessResult) success).data).size() == 1) {
                        activity.onNasSelected((NasLoginInfoEntity) ((List) ((SuccessResult) success).data).get(0));
                    }
                } else {
                    int i2 = ShareReceiverActivity.FLAGS;
                    if (success instanceof ApiError) {
                        int errorCode = ((ApiError) success).getErrorCode();
                        String errorMessage = ((ApiError) success).getErrorMessage();
                        // A null message is passed on as the empty string, so onRequestFailed
                        // always receives non-null text.
                        if (errorMessage != null) {
                            empty = errorMessage;
                        }
                        activity.onRequestFailed(errorCode, empty);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return unit;
            case 1:
                ConnectionSuccess success1 = (ConnectionSuccess) continuation;
                // The loading dialog is dismissed before the result is examined, so it closes on
                // success and on error alike.
                LoadingDialog progressDialog = activity.mLoadingDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    LoadingDialog progressDialog2 = activity.mLoadingDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                }
                if (success1 instanceof SuccessResult) {
                    TaskFilesOwner viewModel = activity.mViewModel;
                    if (viewModel != null) {
                        // Background work is launched in the view model's scope on the IO
                        // dispatcher. If mViewModel is uninitialized, throwUninitialized throws
                        // instead.
                        ScopeHandle scope = KtUtils.scopeOf(viewModel);
                        DispatcherContext context = DispatcherHolder.DEFAULT;
                        AppLabelUtils.launch(scope, IoDispatcher.INSTANCE, null, new ViewModelIoTask(viewModel, null), 2);
                    } else {
                        KtUtils.throwUninitialized("mViewModel");
                        throw null;
                    }
                } else if (success1 instanceof ApiError) {
                    int errorCode = ((ApiError) success1).getErrorCode();
                    String errorMessage = ((ApiError) success1).getErrorMessage();
                    if (errorMessage != null) {
                        empty = errorMessage;
                    }
                    // Errors here take the same path as in mode 0, with a null message sent as
                    // empty text.
                    activity.onRequestFailed(errorCode, empty);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            default:
                ConnectionSuccess success2 = (ConnectionSuccess) continuation;
                int i3 = ShareReceiverActivity.FLAGS;
                if (success2 instanceof SuccessResult) {
                    // Before routing, the shared provider receives the current login's IP URL and
                    // session id. It falls back to defaults when there is no login or when a value
                    // is null or empty.
                    AddDownloadTaskInfoProvider provider = AddDownloadTaskInfoProvider.INSTANCE;
                    LoginInfo loginInfo = ScopeUtils.currentLoginInfo;
                    // This default URL literal is kept when currentLoginInfo is null or its IP URL
                    // is null or empty.
                    String mLoginIpUrl = "http://0.0.0.0";
                    if (loginInfo != null) {
                        String ipUrl = loginInfo.getIpUrl();
                        if (ipUrl != null && ipUrl.length() != 0) {
                            mLoginIpUrl = loginInfo.getIpUrl();
                            // getIpUrl is read a second time here and must not return null, or
                            // this check throws.
                            KtUtils.checkNotNullExpression(mLoginIpUrl, "getIpUrl(...)");
                        }
                    }

                    provider.setMLoginIpUrl(mLoginIpUrl);
                    LoginInfo loginInfo2 = ScopeUtils.currentLoginInfo;
                    String mLoginSid = "";
                    if (loginInfo2 != null) {
                        String sid = loginInfo2.getSid();
                        if (sid != null && !sid.isEmpty()) {
                            // The same rule applies to the session id, which otherwise stays the
                            // empty string.
                            mLoginSid = loginInfo2.getSid();
                            KtUtils.checkNotNullExpression(mLoginSid, "getSid(...)");
                        }
                    }

                    provider.setMLoginSid(mLoginSid);
                    // The intent's action picks the route. A null action, like any unrecognized
                    // one, ends with error 9301.
                    String action = activity.getIntent().getAction();
                    if (action != null) {
                        switch (action) {
                            case "android.intent.action.VIEW":
                                // A VIEW intent typed application/x-bittorrent uploads its data
                                // URI. Any other VIEW type is treated as a URL to enter.
                                if (KtUtils.areEqual(activity.getIntent().getType(), "application/x-bittorrent")) {
                                    Uri data = activity.getIntent().getData();
                                    // With a null data URI nothing is launched and the activity is
                                    // left as it is.
                                    if (data != null) {
                                        TaskFilesOwner viewModel = activity.mViewModel;
                                        if (viewModel == null) {
                                            KtUtils.throwUninitialized("mViewModel");
                                            throw null;
                                        }

                                        // One LocalTorrent, named by the view model, replaces the
                                        // provider's selected uploads before UploadTorrentActivity
                                        // starts.
                                        LocalTorrent[] torrents = new LocalTorrent[1];
                                        String fileName = viewModel.getFileName(data);
                                        torrents[0] = new LocalTorrent(data, fileName);

                                        List mSelectedUpload = KtUtils.listOf(torrents);
                                        provider.setMSelectedUploadTorrents(mSelectedUpload);
                                        ActivityLauncher launcher = activity.mAddTaskResultLauncher;
                                        if (launcher != null) {
                                            // The screen starts through mAddTaskResultLauncher,
                                            // which must be initialized or the branch throws
                                            // instead of launching.
                                            launcher.launch(new Intent(activity, UploadTorrentActivity.class), null);
                                        } else {
                                            KtUtils.throwUninitialized("mAddTaskResultLauncher");
                                            throw null;
                                        }
                                    }
                                } else {
                                    // The intent's data string, which is null when the intent has
                                    // no data, becomes the received URL for EnterUrlActivity.
                                    provider.setMReceiveUrl(activity.getIntent().getDataString());
                                    Intent intent = new Intent(activity, EnterUrlActivity.class);
                                    ActivityLauncher launcher = activity.mAddTaskResultLauncher;
                                    if (launcher != null) {
                                        launcher.launch(intent, null);
                                    } else {
                                        KtUtils.throwUninitialized("mAddTaskResultLauncher");
                                        throw null;
                                    }
                                }
                                break;
                            case "android.intent.action.SEND_MULTIPLE":
                                ArrayList<LocalTorrent> activityLauncher = new ArrayList<>();

                                Intent intent2 = activity.getIntent();
                                ArrayList streams ;
                                // API 34 and later read the stream list through
                                // IntentCompatHelper; older versions use the legacy
                                // getParcelableArrayListExtra.
                                if (Build.VERSION.SDK_INT >= 34) {
                                    streams = IntentCompatHelper.getStreamList(intent2);
                                } else {
                                    streams = intent2.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                                }
                                // A missing stream list finishes with error 9300. A present but
                                // empty list still launches the upload screen with no torrents.
                                if (streams != null) {
                                    Iterator iterator = streams.iterator();
                                    while (iterator.hasNext()) {
                                        // Each element is cast to Uri. The view model is checked
                                        // for each element, so an uninitialized mViewModel throws
                                        // on the first one, and an empty list never checks it.
                                        Uri uri = (Uri) iterator.next();
                                        TaskFilesOwner viewmodels = activity.mViewModel;
                                        if (viewmodels != null) {
                                            KtUtils.checkNotNull(uri);
                                            String fileName = viewmodels.getFileName(uri);
                                            activityLauncher.add(new LocalTorrent(uri, fileName));
                                        } else {
                                            KtUtils.throwUninitialized("mViewModel");
                                            throw null;
                                        }
                                    }

                                    // The collected list, in stream order, replaces the provider's
                                    // selected uploads.
                                    provider.setMSelectedUploadTorrents(activityLauncher);
                                    ActivityLauncher activityLauncher2 = activity.mAddTaskResultLauncher;
                                    if (activityLauncher2 != null) {
                                        activityLauncher2.launch(new Intent(activity, UploadTorrentActivity.class), null);
                                    } else {
                                        KtUtils.throwUninitialized("mAddTaskResultLauncher");
                                        throw null;
                                    }
                                    break;
                                }
                                else {
                                    activity.finishWithError(9300, "");
                                }
                                break;
                            case "android.intent.action.SEND":
                                Intent intent3 = activity.getIntent();
                                // For plain-text SEND intents the text extra becomes the received
                                // URL. Any other type, including a null one, is read as a single
                                // file stream.
                                if (KtUtils.areEqual(intent3 != null ? intent3.getType() : null, "text/plain")) {
                                    provider.setMReceiveUrl(activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
                                    Intent intent4 = new Intent(activity, EnterUrlActivity.class);
                                    ActivityLauncher activityLauncher3 = activity.mAddTaskResultLauncher;
                                    if (activityLauncher3 != null) {
                                        activityLauncher3.launch(intent4, null);
                                    } else {
                                        KtUtils.throwUninitialized("mAddTaskResultLauncher");
                                        throw null;
                                    }
                                } else {
                                    ArrayList<LocalTorrent> list2 = new ArrayList<>();

                                    Intent intent5 = activity.getIntent();
                                    Object stream;
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        stream = IntentCompatHelper.getStream(intent5);
                                    } else {
                                        stream = intent5.getParcelableExtra(Intent.EXTRA_STREAM);
                                        // On older versions a non-Uri extra is discarded, so it
                                        // takes the same path as a missing stream.
                                        if (!Uri.class.isInstance(stream)) {
                                            stream = null;
                                        }
                                    }
                                    Uri uri2 = (Uri) stream;
                                    if (uri2 != null) {
                                        TaskFilesOwner viewModel = activity.mViewModel;
                                        if (viewModel == null) {
                                            KtUtils.throwUninitialized("mViewModel");
                                            throw null;
                                        }
                                        String fileName = viewModel.getFileName(uri2);
                                        list2.add(new LocalTorrent(uri2, fileName));
                                        provider.setMSelectedUploadTorrents(list2);
                                        ActivityLauncher activityLauncher4 = activity.mAddTaskResultLauncher;
                                        if (activityLauncher4 != null) {
                                            activityLauncher4.launch(new Intent(activity, UploadTorrentActivity.class), null);
                                            break;
                                        } else {
                                            KtUtils.throwUninitialized("mAddTaskResultLauncher");
                                            throw null;
                                        }
                                    } else {
                                        // When there is no usable stream the activity finishes
                                        // with error 9300, as in SEND_MULTIPLE.
                                        activity.finishWithError(9300, "");
                                    }
                                }
                                break;
                            default:
                                // Actions other than VIEW, SEND_MULTIPLE and SEND end here with
                                // error 9301 and a fixed message.
                                activity.finishWithError(9301, "Feature not supported.");
                                break;
                        }
                    } else {
                        activity.finishWithError(9301, "Feature not supported.");
                    }
                } else {
                    // Non-success results must be ApiError; the error path below runs only for
                    // those.
                    if (!(success2 instanceof ApiError)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    int errorCode = ((ApiError) success2).getErrorCode();
                    String errorMessage = ((ApiError) success2).getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    // The library's message for the code is used when it is non-empty. Otherwise
                    // the server's message is shown, or empty text if that was null. Example: a
                    // code with no library text and a null server message shows an empty message.
                    String libraryMessage = LibraryFactory.errorMessageFor(activity, errorCode);
                    String errMsg = libraryMessage.length() == 0 ? errorMessage : libraryMessage;
                    LazyLock dialogLock = ErrorDialogHelper.dialogLock;
                    // After the error dialog is shown the view model is reset, which requires
                    // mViewModel to be initialized.
                    ErrorDialogHelper.showError(activity, errorCode, errMsg, null);
                    TaskFilesOwner viewModel = activity.mViewModel;
                    if (viewModel == null) {
                        KtUtils.throwUninitialized("mViewModel");
                        throw null;
                    }
                    viewModel.reset();
                }
                return unit;

        }

    }
}

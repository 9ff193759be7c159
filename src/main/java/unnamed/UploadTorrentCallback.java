/*
 * Handles a ConnectionSuccess result for an UploadTorrentActivity, with mode choosing one of two
 * flows. In mode 0, a SuccessResult opens the add-download fragment for the first torrent in the
 * upload response when the upload switch is on, and finishes the activity with RESULT_OK when it
 * is off. An ApiError in mode 0 closes the loading dialog and shows an error dialog. Every other
 * mode closes the loading dialog first and, on success, shows the display name of the returned
 * path. The activity's mBinding and, for the switch-on path, mViewModel must be initialized, and a
 * result of any other type throws NoWhenBranchMatchedException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentContainerView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.UploadTorrentActivity;
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.add.data.Torrent;
import com.velveza.aidownload.add.data.UploadTorrentResponse;
import com.velveza.aidownload.picker.utilities.ShareFolderTool;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

// File Upload Callback
public final class UploadTorrentCallback implements Callback {
    public final int mode;
    public final UploadTorrentActivity activity;

    public UploadTorrentCallback(UploadTorrentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        UploadTorrentActivity activity = this.activity;
        // An argument that is not a ConnectionSuccess throws ClassCastException here.
        ConnectionSuccess result = (ConnectionSuccess) obj;
        switch (mode) {
            case 0:
                if (result instanceof SuccessResult) {
                    TaskStatusBinding bindingFileUpload = activity.mBinding;
                    if (bindingFileUpload == null) {
                        RuntimeChecks.throwUninitialized("mBinding");
                        throw null;
                    } else if (((SwitchCompat) bindingFileUpload.uploadSwitch).isChecked()) {
                        // The shared AddDownloadTaskInfoProvider.INSTANCE is filled with the save
                        // location and, below, the torrent's files, URL and title. The activity is
                        // registered as its done callback before the fragment is added.
                        AddDownloadTaskInfoProvider provider = AddDownloadTaskInfoProvider.INSTANCE;
                        AddDownloadViewModel mViewModel = activity.mViewModel;
                        if (mViewModel == null) {
                            RuntimeChecks.throwUninitialized("mViewModel");
                            throw null;
                        } else {
                            provider.setMSaveTo(mViewModel.getSaveTo());
                            // Get torrent response
                            List<Torrent> torrents = ((UploadTorrentResponse) ((SuccessResult) result).data).getTorrentList();
                            Torrent torrent;
                            // Only the first torrent is used, so a response listing three torrents
                            // opens the fragment for element 0 alone.
                            if (torrents != null && (torrent = (Torrent) CollectionOps.firstOrNull(torrents)) != null) {
                                provider.setMDownloadFiles(torrent.getFiles());
                                provider.setMUrl(torrent.getTorrent());
                                provider.setMTitle(torrent.getName());
                                provider.setAddDownloadTaskDoneCallback(activity);
                                FragmentRegistry supportFragmentManager = activity.r();
                                supportFragmentManager.getClass();
                                // The transaction is added to the back stack under the name
                                // AddDownloadTaskFragment and places a new AddDownloadTaskFragment
                                // in R.id.fragment_container.
                                FragmentOperation fragmentTransaction = new FragmentOperation(supportFragmentManager);
                                fragmentTransaction.transition = 4097;
                                fragmentTransaction.addToBackStack("AddDownloadTaskFragment");
                                fragmentTransaction.addOperation(R.id.fragment_container, new AddDownloadTaskFragment(), null, 1);
                                fragmentTransaction.commit(true, true);
                                TaskStatusBinding bindingDone = activity.mBinding;
                                if (bindingDone == null) {
                                    RuntimeChecks.throwUninitialized("mBinding");
                                    throw null;
                                }
                                ((FragmentContainerView) bindingDone.fragmentContainer).setVisibility(0);
                            }
                            // The dialog is dismissed only when it exists and is showing.
                            Dialog progressDialog = activity.mLoadingDialog;
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    LoadingDialog loadingDialog = activity.mLoadingDialog;
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }
                        }
                    } else {
                        // With the switch off, the activity reports RESULT_OK and closes without
                        // touching the loading dialog.
                        activity.setResult(Activity.RESULT_OK);
                        activity.close();
                    }
                } else {
                    // Failed
                    if (result instanceof ApiError) {
                        // On an error the loading dialog is closed before the error dialog is
                        // shown.
                        Dialog progressDialog = activity.mLoadingDialog;

                        if (progressDialog != null && progressDialog.isShowing()) {
                            LoadingDialog loadingDialog = activity.mLoadingDialog;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        // Error handling
                        ApiError mError = (ApiError) result;
                        int error_code = mError.getErrorCode();
                        String msg = mError.getErrorMessage();
                        // A null server message becomes an empty string, so the concatenation
                        // below never prints "null".
                        if (msg == null) {
                            msg = "";
                        }
                        String detailMsg = ErrorMessageResolver.messageFor(activity, error_code);
                        // When ErrorMessageResolver has no text for the code, the server message
                        // is used instead; an empty resolved text with the server message "Quota"
                        // gives "Quota".
                        if (detailMsg.length() == 0) {
                            detailMsg = msg;
                        }

                        // For this one code the dialog shows the resolved text, a newline and the
                        // server message, so "A" and "B" give "A\nB". If the resolved text had
                        // fallen back to the server message, that message appears twice.
                        if (error_code == 5044) {
                            String combinedMsg = detailMsg + "\n" + msg;
                            // Both branches pass a new ErrorCallback(4, activity) and return right
                            // after showing the dialog.
                            ErrorDialogHelper.show(activity, error_code, combinedMsg, new ErrorCallback(4, activity));
                        } else {
                            ErrorDialogHelper.show(activity, error_code, detailMsg, new ErrorCallback(4, activity));
                        }
                        return unit;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }

                return unit;
            default:
                // This flow dismisses the loading dialog before inspecting the result, so the
                // dialog closes on both success and error.
                Dialog progressDialog = activity.mLoadingDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    LoadingDialog loadingDialog = activity.mLoadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                if (result instanceof SuccessResult) {
                    TaskStatusBinding binding = activity.mBinding;
                    if (binding == null) {
                        RuntimeChecks.throwUninitialized("mBinding");
                        throw null;
                    }

                    TextView pathView = binding.pathText;
                    ShareFolderTool shareFolderTool = ShareFolderTool.INSTANCE;
                    // The payload is cast to String and shown as the display name that
                    // ShareFolderTool.getPathDisplayName derives from it.
                    String path = (String) ((SuccessResult) result).data;
                    pathView.setText(shareFolderTool.getPathDisplayName(path));
                } else if (!(result instanceof ApiError)) {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
        }
    }
}

/*
 * Handles the two steps of creating a folder in the share folder picker, chosen by variant. The
 * default variant receives the typed name, opens a progress dialog if none is showing, and
 * launches LoginCoroutine on the IO dispatcher with the view model's current path and the name.
 * Variant 0 receives the outcome and dismisses that progress dialog. On success it drops the
 * create-folder dialog reference and reloads the file list; on an ApiError it maps the code to a
 * message, shown either inline in the create-folder dialog or in a general error dialog.
 */
package unnamed;

import android.app.Dialog;

import com.velveza.aidownload.R;
import com.velveza.aidownload.picker.ShareFolderPickerActivity;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.NoWhenBranchMatchedException;

public final class FolderCreateCallback implements ContinuationCallback {
    /**
     * 0 handles a creation result; any other value starts creation from a folder name.
     */
    public final int variant;
    public final ShareFolderPickerActivity activity;

    public FolderCreateCallback(ShareFolderPickerActivity shareFolderPickerActivity, int i) {
        this.variant = i;
        this.activity = shareFolderPickerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        b74 unit = b74.a;
        ShareFolderPickerActivity shareFolderPickerActivity = this.activity;
        switch (i) {
            case 0:
                ConnectionSuccess connectionSuccess = (ConnectionSuccess) obj;
                Dialog dialog = shareFolderPickerActivity.progressDialog;
                // The dialog is dismissed for both outcomes, before the result type is examined.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (connectionSuccess instanceof SuccessResult) {
                    // Once the reference is cleared, a later name clash has no dialog to reopen.
                    shareFolderPickerActivity.createFolderDialog = null;
                    FileListFragment fileListFragment = shareFolderPickerActivity.fileListFragment;
                    if (fileListFragment != null) {
                        fileListFragment.refreshing = true;
                        CancellableJob cancellableJob = fileListFragment.loadJob;
                        // An active load is cancelled before the new one starts, so two loads do
                        // not run together for this fragment.
                        if (cancellableJob != null && cancellableJob.isActive()) {
                            cancellableJob.cancel(null);
                        }
                        fileListFragment.loadJob = AppLabelUtils.launch(ErrorMessageResolver.lifecycleScope(fileListFragment.lifecycleOwner()), null, null, new FileListLoadCoroutine(fileListFragment, null), 3);
                    }
                } else {
                    if (!(connectionSuccess instanceof ApiError)) {
                        // Only SuccessResult and ApiError are handled; any other result type
                        // throws.
                        throw new NoWhenBranchMatchedException();
                    }
                    final ApiError apiError = (ApiError) connectionSuccess;
                    final int errorCode = apiError.getErrorCode();
                    String errorMessage = apiError.getErrorMessage();
                    String resolved = "";
                    // A missing server message becomes empty, so the fallback below can yield an
                    // empty text.
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    String str = errorMessage;
                    // Only code 50082 takes the inline path. Every other code goes to the error
                    // dialog, so 5033 shows the same already-exists text but in a separate dialog.
                    if (errorCode != 50082) {
                        switch (errorCode) {
                            case 5025:
                                resolved = shareFolderPickerActivity.getString(R.string.error_insufficient_access_right);
                                pe1.t(resolved, "getString(...)");
                                break;
                            case 5033:
                            case 50082:
                                resolved = shareFolderPickerActivity.getString(R.string.error_folder_name_already_exists);
                                pe1.t(resolved, "getString(...)");
                                break;
                            case 50253:
                                resolved = shareFolderPickerActivity.getString(R.string.error_unable_obtain_list_due_to_insufficient_right);
                                pe1.t(resolved, "getString(...)");
                                break;
                            case 50256:
                                resolved = shareFolderPickerActivity.getString(R.string.error_insufficient_access_right);
                                pe1.t(resolved, "getString(...)");
                                break;
                        }
                        // Example: code 50253 shows the insufficient-right text, while an unlisted
                        // code such as 401 shows the server message, or an empty text if there was
                        // none.
                        String shown = resolved.length() != 0 ? resolved : str;
                        yu3 lazy = ErrorDialogHelper.dialogLock;
                        ErrorDialogHelper.showError(shareFolderPickerActivity, errorCode, shown, null);
                    } else {
                        // A name clash is reported inside the create-folder dialog
                        Dialog dialog2 = shareFolderPickerActivity.createFolderDialog;
                        // If the dialog reference was cleared, nothing is shown for this error.
                        if (dialog2 != null) {
                            // The dialog is reopened because the error is displayed on its input
                            // field.
                            if (!dialog2.isShowing()) {
                                dialog2.show();
                            }
                            switch (errorCode) {
                                case 5025:
                                    resolved = shareFolderPickerActivity.getString(R.string.error_insufficient_access_right);
                                    pe1.t(resolved, "getString(...)");
                                    break;
                                case 5033:
                                case 50082:
                                    resolved = shareFolderPickerActivity.getString(R.string.error_folder_name_already_exists);
                                    pe1.t(resolved, "getString(...)");
                                    break;
                                case 50253:
                                    resolved = shareFolderPickerActivity.getString(R.string.error_unable_obtain_list_due_to_insufficient_right);
                                    pe1.t(resolved, "getString(...)");
                                    break;
                                case 50256:
                                    resolved = shareFolderPickerActivity.getString(R.string.error_insufficient_access_right);
                                    pe1.t(resolved, "getString(...)");
                                    break;
                            }
                            // The server message is used only when no local text matched.
                            if (resolved.length() != 0) {
                                str = resolved;
                            }
                            final TextInputLayout textInputLayout = (TextInputLayout) dialog2.findViewById(R.id.input_layout);
                            if (textInputLayout != null) {
                                // The message appears under the name field of the reopened dialog.
                                // If the layout is not found, it is not shown anywhere.
                                textInputLayout.setError(str);
                                textInputLayout.setErrorEnabled(true);
                            }
                        }
                    }
                }
                return unit;
            default:
                // The argument must be the folder name as a String; any other type throws
                // ClassCastException.
                String name = (String) obj;
                int requestCode = ShareFolderPickerActivity.REQUEST_CODE;
                pe1.u(name, "name");
                String applying = shareFolderPickerActivity.getString(R.string.msg_applying);
                pe1.t(applying, "getString(...)");
                Dialog currentDialog = shareFolderPickerActivity.progressDialog;
                // A progress dialog that is already showing is reused rather than stacked.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    shareFolderPickerActivity.progressDialog = DialogUtils.showLoading(shareFolderPickerActivity, applying);
                }
                FolderPickerViewModel folderPickerViewModel = shareFolderPickerActivity.mViewModel;
                if (folderPickerViewModel != null) {
                    String currentPath = folderPickerViewModel.currentPath;
                    // Without a current path, no creation is launched.
                    if (currentPath != null) {
                        AppLabelUtils.launch(pe1.K(folderPickerViewModel), IoDispatcher.instance, null, new LoginCoroutine(currentPath, name, folderPickerViewModel, null), 2);
                    }
                } else {
                    // A missing view model throws after the progress dialog has been opened.
                    pe1.j0("mViewModel");
                    throw null;
                }
                return unit;
        }
    }
}

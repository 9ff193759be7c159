/*
 * Handles the result delivered to a continuation, with behaviour chosen by kind. Kinds 0 and 1
 * receive a connection result and first close the owner's progress dialog if it is showing. Kind 0
 * then reports a successful add to the registered done callback, or shows an error dialog for an
 * API error. Kind 1 shows the display name of a returned folder path. Any other kind receives an
 * action string, records it on the owner and refreshes the owner's adapter with the list mapped
 * from that action.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.picker.utilities.ShareFolderTool;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class AddDownloadTaskHandler implements ContinuationCallback {

    /**
     * Selects the branch in invoke: 0 and 1 are the result handlers, and every other value is the
     * action handler.
     */
    public final int kind;
    public final DownloadManager owner;

    public AddDownloadTaskHandler(DownloadManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override 
    public Object invoke(Object value) {

        switch (kind) {
            case 0:
                ConnectionSuccess connectionSuccess0 = (ConnectionSuccess) value;
                b74 unit0 = b74.a;
                DownloadManager owner0 = owner;

                Dialog dialog0 = owner0.progressDialog;

                // The dialog is dismissed before the result is examined, so it closes on success
                // and on error alike.
                if (dialog0 != null && dialog0.isShowing()) {
                    dg dialog00 = owner0.progressDialog;
                    if (dialog00 != null) {
                        dialog00.dismiss();
                    }
                }

                if (connectionSuccess0 instanceof SuccessResult) {
                    AddDownloadTaskInfoProvider provider = AddDownloadTaskInfoProvider.INSTANCE;
                    AddDownloadTaskInfoProvider.AddDownloadTaskDoneCallback callback = provider.getAddDownloadTaskDoneCallback();

                    if (callback != null) {
                        // Success is reported with code 0; when no callback is registered, a
                        // success produces no visible effect here.
                        callback.addDownloadTaskDone(0);
                    }

                } else if (connectionSuccess0 instanceof ApiError) {
                    ApiError apiError = (ApiError) connectionSuccess0;
                    int errorCode = apiError.getErrorCode();
                    String errorMessage = apiError.getErrorMessage();
                    // A null server message becomes an empty string, so the fallback below never
                    // produces null.
                    String message = errorMessage != null ? errorMessage : "";

                    Context context = owner0.h();
                    String resolvedMessage = ErrorMessageResolver.resolve(context, errorCode);
                    // The locally resolved text for the code takes priority, and the server
                    // message is used only when that text is empty. For example, a code with no
                    // local text and a server message of "Not found" shows "Not found".
                    String finalMessage = resolvedMessage.length() != 0 ? resolvedMessage : message;

                    yu3 dialogLock = ErrorDialogHelper.dialogLock;
                    // The same error code is passed to both the dialog and its callback.
                    ErrorDialogHelper.showError(owner0.L(), errorCode, finalMessage, new ErrorCallback(errorCode));

                } else {
                    // Any result that is neither a success nor an API error is rejected, as an
                    // exhaustive match would.
                    throw new NoWhenBranchMatchedException();
                }

                return unit0;

            case 1:
                ConnectionSuccess connectionSuccess1 = (ConnectionSuccess) value;
                b74 unit1 = b74.a;
                DownloadManager owner1 = owner;

                Dialog dialog1 = owner1.progressDialog;
                if (dialog1 != null && dialog1.isShowing()) {
                    dg dialog = owner1.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                // Kind 1 only dismisses the dialog on an API error; only a success changes the
                // screen.
                if (!(connectionSuccess1 instanceof SuccessResult)) {
                    if (!(connectionSuccess1 instanceof ApiError)) {
                        throw new NoWhenBranchMatchedException();
                    }

                } else {
                    AddDownloadBinding addDownloadBinding = owner1.binding;
                    if (addDownloadBinding == null) {
                        pe1.j0("mBinding");
                        throw null;
                    }

                    TextView textView = (TextView) addDownloadBinding.pathText;
                    ShareFolderTool shareFolderTool = ShareFolderTool.INSTANCE;
                    // The success payload is cast to a path string, so a payload of another type
                    // fails with ClassCastException.
                    Object successData = ((SuccessResult) connectionSuccess1).data;
                    String path = (String) successData;

                    String pathDisplayName = shareFolderTool.getPathDisplayName(path);
                    textView.setText(pathDisplayName);
                }

                return unit1;

            default:
                String action = (String) value;
                pe1.u(action, "action");

                DownloadManager owner2 = owner;
                // The selected action is stored before the adapter check, so it is updated even
                // when no list is attached.
                owner2.selectedAction = action;

                ListAdapterBase adapter = owner2.adapter;
                // Without an adapter, nothing is submitted; with an adapter, a view model must
                // also be present, otherwise the branch below throws.
                if (adapter != null) {

                    AddDownloadViewModel addDownloadViewModel = owner2.viewModel;
                    if (addDownloadViewModel != null) {
                        String newAction = action;

                        // The list to show is derived from the action string alone.
                        List list = ActionMapper.map(newAction);

                        adapter.submitList(list);

                    } else {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                }

                return b74.a;
        }
    }
}

/*
 * Checks for and requests Storage Access Framework write access to a file system path, such as one
 * on removable storage. The public checks search the app's persisted URI grants for one whose
 * resolved folder covers the path, and take that grant again when one is found. Otherwise
 * showSAFInstructionDialog leads, through an optional dialog, to verifySAFAuthentication, which
 * launches either a volume access request or the document tree picker. The result reaches the
 * activity under REQUEST_CODE_SAF_AUTHENTICATION_SAVED, and this class does not handle it.
 */
package com.velveza.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.tool.UtilGetDocumentFile;

import java.io.File;
import java.util.List;

public class SAFAuthenticationHelper {

    private volatile static SAFAuthenticationHelper instance;
    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock makes sure only one instance is created.
     */
    public static SAFAuthenticationHelper getInstance(){
        if(instance == null){
            synchronized (SAFAuthenticationHelper.class){
                if(instance == null){
                    instance = new SAFAuthenticationHelper();
                }
            }
        }
        return instance;
    }
    private SAFAuthenticationHelper(){}

    /* 是否需要對外部儲存裝置授權以存取 */
    @Deprecated
    public boolean isNeedSAFAuthorization(Context ctx, String path) {
        // This is the inverse of hasSAFAuthorization and has the same side effect of taking a
        // matching grant again.
        return !checkRetainSAFAuthentication(ctx, path);
    }

    // 取代isNeedSAFAuthorization
    // 詢問狀況是否有已存在的URI
    public boolean hasSAFAuthorization(Context ctx, String path) {
        return checkRetainSAFAuthentication(ctx, path);
    }

    // app內是否有第三方檔案存取工具可用
    public boolean canSAFAuthorization(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Returns true when some installed activity handles the document tree picker intent, which
        // is the fallback request in verifySAFAuthentication.
        return (ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null);
    }

    public void showSAFInstructionDialog(final Activity activity, String path) {
        // Returns without any UI when the activity cannot host a dialog or the path is null or
        // empty.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || path == null || path.length() == 0) {
            return;
        }

        // Android 7.0 ~ 9 直接以 StorageVolume 要求授權，不顯示說明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            verifySAFAuthentication(activity, path);
            return;
        }

        final String nPath = path;
        // The view is inflated with no root, and the parent check below detaches it if it already
        // has one, because AlertDialog cannot take a view that has a parent.
        final View viewSDInfo = activity.getLayoutInflater().inflate(activity.getResources().getLayout(R.layout.dialog_sd_auth), null);
        TextView tvSDCardInfo = viewSDInfo.findViewById(R.id.dialog_title);
        tvSDCardInfo.setText(activity.getString(R.string.instruction_sd_authorization, activity.getString(R.string.app_name)));
        if (viewSDInfo.getParent() != null) {
            ((ViewGroup) viewSDInfo.getParent()).removeView(viewSDInfo);
        }
        new AlertDialog.Builder(activity)
                .setView(viewSDInfo)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is made only after the user taps OK; closing the dialog any
                        // other way leaves access unrequested.
                        verifySAFAuthentication(activity, nPath);
                    }
                }).show();
    }

    private void verifySAFAuthentication(final Activity activity, String path) {
        if (activity == null || activity.isFinishing() || path == null || path.length() == 0)
            return;

        if (activity.isDestroyed())
            return;

        // 確認是否為已存在的URI，如果是，還原權限
        if(checkRetainSAFAuthentication(activity, path))
            return;

        Intent intent = null;
        // On API 24 to 28 the volume that holds the path is asked for through createAccessIntent
        // with a null directory, which requests the whole volume. If no storage manager or volume
        // is found, the tree picker below is used, as it always is on other versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            StorageManager sm = activity.getSystemService(StorageManager.class);
            if (sm != null) {
                final StorageVolume sdcardVolume = sm.getStorageVolume(new File(path));
                if (sdcardVolume != null) {
                    intent = sdcardVolume.createAccessIntent(null);
                }
            }
        }

        if (intent == null) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        try {
            // Launch failures, such as no activity to handle the intent, are only logged.
            activity.startActivityForResult(intent, REQUEST_CODE_SAF_AUTHENTICATION_SAVED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on the first persisted grant whose resolved full path is path or a folder containing
     * path, and takes that grant again for read and write. Returns false for a null context, a
     * null or empty path, or no persisted grants.
     */
    private boolean checkRetainSAFAuthentication(Context ctx, String path) {
        if(ctx == null || path == null || path.length() == 0) return false;

        List<UriPermission> retainUriList = ctx.getContentResolver().getPersistedUriPermissions();

        if(retainUriList.size() == 0) return false;

        for(UriPermission uriIter : retainUriList) {
            String grantPath = UtilGetDocumentFile.getInstance().getFullPathFromTreeUri(ctx, uriIter.getUri());
            // Example: a grant that resolves to /storage/X matches /storage/X and
            // /storage/X/DCIM/a.jpg through the prefix /storage/X/, but not /storage/X2, because
            // the separator is added before the prefix test.
            if(path.equals(grantPath) || path.startsWith(grantPath.endsWith(File.separator) ? grantPath : grantPath + File.separator)){
                // Taking the grant again with read and write flags keeps it persisted; only the
                // first match is taken.
                ctx.getContentResolver().takePersistableUriPermission(uriIter.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return true;
            }
        }
        return false;
    }

    /**
     * The request code passed to startActivityForResult, so the activity result arrives under this
     * value.
     */
    public static int REQUEST_CODE_SAF_AUTHENTICATION_SAVED = 20137;
}

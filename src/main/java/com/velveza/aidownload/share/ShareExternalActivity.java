/*
 * Takes shared or viewed torrent files and magnet links, lets the user pick a saved server login,
 * and hands the items to ControllerCGI for upload once the login succeeds. onResume reloads the
 * saved logins and registers a lock listener. When no lock is pending, checkShareLoginInfo and
 * checkServer either leave, log in automatically or wait for a row tap. A successful login runs
 * init, which starts TaskInitUploadList to copy the shared items into a cache folder. The task
 * then calls goUpload, and onActivityResult steps through the remaining torrents one at a time.
 * The state in play is Global's share URI list, the static ControllerCGI.mUploadTorrentsList and
 * the current login in UtilLoginShare, which onDestroy clears along with the cache folder.
 */
package com.velveza.aidownload.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.Global;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.share.adapter.ServerAdapter;
import com.velveza.aidownload.task.AddUrlActivity;
import com.velveza.aidownload.utils.Define;
import com.velveza.aidownload.utils.OnItemClickListener;
import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.library.PermissionHelper;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.DialogTool;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

public class ShareExternalActivity extends PermissionHelper {
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private ServerAdapter mAdapter;
    /**
     * Guards against a second login or loading dialog while one is shown. Cancel, success, failure
     * and dismissDialog reset it.
     */
    private boolean isLoading = false;

    /**
     * Set false by onLock and true by onPass; checkServer only logs in automatically while it is
     * true.
     */
    private boolean isPassLock = true;
    /**
     * Becomes true after a successful login, so later resumes (for example on returning from
     * AddUrlActivity) and checkServer do not log in again.
     */
    private boolean isUserDecide = false;
    private ArrayList<LoginInfoEntity> mServers;
    private LoginManager mLoginManager;
    private Dialog mProgressDialog;
    private View mDialogView;
    private TextView mDialogMessage;

    private ControllerCGI mController;
    private Global mGlobal;
    private String mAppCachePath;

    /**
     * onPass repeats the login check that onResume skips while the lock is enabled.
     */
    private final VelvezaLockManager.LockListener mLockListener = new VelvezaLockManager.LockListener() {
        @Override
        public void onLock() {
            isPassLock = false;
        }

        @Override
        public void onPass() {
            isPassLock = true;
            checkShareLoginInfo();
        }
    };

    private OnItemClickListener<LoginInfoEntity> mItemClickListener = new OnItemClickListener<LoginInfoEntity>() {
        @Override
        public void onClick(int position, LoginInfoEntity item) {
            startLogin(item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_external);
        findView();
        setView();
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume so logins saved elsewhere show up; the cast relies on the DAO
        // returning an ArrayList.
        mServers = (ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(getApplicationContext()).LoginDao().getLoginInfoList();
        mAdapter.setServerList(mServers);
        mAdapter.notifyDataSetChanged();
        // Registered on each resume and removed only in onDestroy.
        VelvezaLockManager.getInstance().registerLockListener(mLockListener);
        super.onResume();
        // With the lock enabled, the check is left to the listener's onPass instead of running
        // here.
        if(!VelvezaLockManager.isLockEnabled() & !isUserDecide){
            checkShareLoginInfo();
        }
    }
    /**
     * A current login already exists after onSuccess, so in that case the screen just goes back
     * instead of logging in again.
     */
    private void checkShareLoginInfo(){
        if(UtilLoginShare.getInstance().getCurrentLoginInfo() == null){
            checkServer();
        }else{
            this.onBackPressed();
        };
    }
    private void checkServer() {
        // No saved logins shows a toast and leaves. Exactly one login is used automatically. With
        // two or more, nothing happens until the user taps a row, which calls startLogin.
        if (mServers == null || mServers.size() == 0) {
            // no server data. Tell user need login.
            Toast.makeText(this, getString(R.string.need_login, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            this.onBackPressed();
        } else if (mServers.size() == 1) {
            if(isPassLock && !isUserDecide) {
                startLogin(mServers.get(0));
            }
        }
    }

    private void findView() {
        mToolbar = findViewById(R.id.share_receiver_toolbar);
        mRecyclerView = findViewById(R.id.nas_list_recycler);
        // Inflated once without being attached and reused for every login dialog, which is why
        // startLogin detaches it from any earlier parent.
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share_progress, (ViewGroup) findViewById(android.R.id.content), false);
        mDialogMessage = mDialogView.findViewById(R.id.dialog_progress_message);
    }

    private void setView() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityAndRemoveTask();
            }
        });
        setRecyclerView();
        mLoginManager = new LoginManager();
    }

    private void setRecyclerView() {
        mServers = (ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(getApplicationContext()).LoginDao().getLoginInfoList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new ServerAdapter(this);
        mAdapter.setServerList(mServers);
        mAdapter.setItemClickListener(mItemClickListener);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Must run after login and before the task, because doInBackground reads mAppCachePath and
     * mGlobal. mkdir creates only the last folder level, under the app cache dir that already
     * exists.
     */
    private void init() {
        mAppCachePath = this.getBaseContext().getCacheDir().getPath();
        mAppCachePath = mAppCachePath + "/tmpFromOther";
        File cacheFolder = new File(mAppCachePath);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }

        mGlobal = (Global) this.getApplicationContext();
        mController = new ControllerCGI(this);

        if (getIntent() != null && getIntent().getAction() != null) {
            // Parsing starts only while Global holds no URIs. goUpload clears the list, so items
            // left over from an earlier run block a new parse.
            if (mGlobal.getShareExternalUris().size() == 0) {
                new TaskInitUploadList().execute();
            }
        }

    }

    private void startLogin(LoginInfoEntity targetEntity) {
        if (!isLoading) {
            isLoading = true;
            // set dialog message
            mDialogMessage.setText(getString(R.string.LOGIN_PROGRESSING));
            // A view can have only one parent, and the previous dialog may still hold it, so it is
            // removed before being handed to a new dialog.
            if (mDialogView.getParent() != null) {
                ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
            }
            // create dialog
            mProgressDialog = DialogTool.showCancelCustomDialog(this,
                    null,
                    mDialogView,
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Clearing the flag lets the user tap a row again after cancelling.
                            isLoading = false;
                            mLoginManager.stopLogin();
                        }
                    });
            // start to login
            mLoginManager.startLogin(getApplicationContext(), targetEntity, false, new LoginManager.LoginStatusListener() {
                @Override
                public void onStatusChange(int loginStatus) {

                }

                @Override
                public void onSuccess(LoginInfoEntity loginInfoEntity) {
                    isLoading = false;
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // login success
                    UtilLoginShare.getInstance().setCurrentLoginInfo(loginInfoEntity);
                    // Set before init so that onResume after the upload flow does not restart the
                    // login.
                    isUserDecide = true;
                    init();
                }

                @Override
                public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
                    // On failure the screen stays on the list so the user can pick another login.
                    isLoading = false;
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showLoadingDialog() {
        // Shares isLoading with startLogin, so it does nothing while a login dialog is open.
        if (!isLoading) {
            isLoading = true;
            // set dialog message
            mDialogMessage.setText(getString(R.string.LOGIN_PROGRESSING));
            mProgressDialog = DialogTool.showProgressDialog(this, getResources().getString(R.string.LOADING));
        }
    }

    private void dismissDialog() {
        if (isLoading) {
            isLoading = false;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Only the first URI is tested for a magnet link. A magnet goes to AddUrlActivity, whose
     * result closes this screen. Otherwise the last copied torrent is uploaded first, and
     * onActivityResult works backwards. For example, with [a, b, c], c is sent first, then b, then
     * a. Clearing the Global list lets the next share be parsed by init.
     */
    public void goUpload() {
        if (mGlobal.getShareExternalUris().size() <= 0) {
            return;
        }

        if (mGlobal.getShareExternalUris().get(0).toString().startsWith("magnet")) {
            Intent intent = new Intent(this, AddUrlActivity.class);
            intent.putExtra("url", mGlobal.getShareExternalUris().get(0).toString());
            startActivityForResult(intent, Define.RESULT_CODE_ADD_RSS);
            mGlobal.getShareExternalUris().clear();
        } else {
            if(ControllerCGI.mUploadTorrentsList.size() > 0) {
                mController.addTorrent(new File(ControllerCGI.mUploadTorrentsList.get(ControllerCGI.mUploadTorrentsList.size() - 1)));
            }
            mGlobal.getShareExternalUris().clear();
            // Nothing usable was copied or found, so the user is told and the screen closes on
            // confirm.
            if (ControllerCGI.mUploadTorrentsList.size() <= 0) {
                DialogTool.showCheckDialog(this,
                        getResources().getString(R.string.confirmation),
                        getResources().getString(R.string.UNABLE_OBTAIN_TORRENT),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishActivityAndRemoveTask();
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Define.RESULT_CODE_ADD_RSS:
                finishActivityAndRemoveTask();
                break;
            // A null result leaves the screen open with the list unchanged.
            case Define.RESULT_CODE_UPLOAD_TORRENT:
                if(data != null) {
                    // True only while two or more entries remain. With [a, b], b is removed and a
                    // is sent. When only [a] is left, the screen closes.
                    if (ControllerCGI.mUploadTorrentsList.size() - 1 > 0) {
                        ControllerCGI.mUploadTorrentsList.remove((ControllerCGI.mUploadTorrentsList.size() - 1));
                        mController.addTorrent(new File(ControllerCGI.mUploadTorrentsList.get(ControllerCGI.mUploadTorrentsList.size() - 1)));
                    } else {
                        finishActivityAndRemoveTask();
                    }
                }
                break;
            default:
                // Any other request code also closes the screen.
                finishActivityAndRemoveTask();
        }
    }

    private void finishActivityAndRemoveTask() {
        finishAndRemoveTask();
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Deletes the copied torrents and resets the current login, so the next share starts
        // without one.
        clearCache();
        UtilLoginShare.getInstance().setCurrentLoginInfo(null);
        // A finished share screen is told of no later lock pass (it would log in again).
        VelvezaLockManager.getInstance().unregisterLockListener(mLockListener);
        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground. goUpload
     * therefore sees the finished mUploadTorrentsList.
     */
    private class TaskInitUploadList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissDialog();
            goUpload();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Non-null here, because init starts the task only when the intent has an action.
            String intentAction = getIntent().getAction();
            String torrentFilepath;
            // The list is reset first. SEND adds its single EXTRA_STREAM, SEND_MULTIPLE replaces
            // the list with the stream array, and VIEW adds the data URI (such as a magnet link).
            mGlobal.setShareExternalUris(new ArrayList<Uri>());
            if (intentAction.equals(Intent.ACTION_SEND) || intentAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
                if (intentAction.equals(Intent.ACTION_SEND)) {
                    Uri streamUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    if (streamUri != null) {
                        mGlobal.getShareExternalUris().add(streamUri);
                    }
                } else {
                    ArrayList<Uri> streamUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (streamUris != null) {
                        mGlobal.setShareExternalUris(streamUris);
                    }
                }
            }

            if (intentAction.equals(Intent.ACTION_VIEW)) {
                mGlobal.getShareExternalUris().add(getIntent().getData());
            }

            // A fresh static list is built each run. Entries keep URI order, and URIs that yield
            // no path are skipped.
            ControllerCGI.mUploadTorrentsList = new ArrayList<>();
            for (int i = 0; i < mGlobal.getShareExternalUris().size(); i++) {
                Uri uri = mGlobal.getShareExternalUris().get(i);
                torrentFilepath = null;
                // Content URIs cannot be read as paths, so their bytes are copied through a file
                // descriptor into the cache folder, named by the URI hash code plus ".torrent".
                if (uri.toString().startsWith("content")) {
                    try (ParcelFileDescriptor mInputPFD = getContentResolver().openFileDescriptor(uri, "r")) {
                        if (mInputPFD != null) {
                            FileDescriptor fd = mInputPFD.getFileDescriptor();
                            String torrentFilename = uri.hashCode() + ".torrent";
                            File torrentFile = new File(mAppCachePath + "/" + torrentFilename);

                            try (FileInputStream fist = new FileInputStream(fd);
                                 FileOutputStream fost = new FileOutputStream(torrentFile)) {

                                byte[] buff = new byte[8192];
                                int ret;
                                // read returns -1 at end of stream, which ends the loop.
                                while ((ret = fist.read(buff)) > 0) {
                                    fost.write(buff, 0, ret);
                                }
                                // The path is recorded only if the copy produced a file.
                                if (torrentFile.exists()) {
                                    torrentFilepath = torrentFile.getPath();
                                }
                                fist.close();
                                fost.close();
                            }
                        }
                    } catch (IOException e) {
                        // A failed open or copy only prints the trace; torrentFilepath stays null,
                        // so this URI is skipped.
                        e.printStackTrace();
                    }

                } else {
                    // Other schemes use the URI path directly. A magnet URI is opaque, so getPath
                    // gives null and it is not added. Paths inside the app's own data directory
                    // are dropped.
                    torrentFilepath = uri.getPath();
                    if (torrentFilepath != null && isInsideAppDataDir(torrentFilepath)) {
                        torrentFilepath = null;
                    }
                }

                if (torrentFilepath != null) {
                    ControllerCGI.mUploadTorrentsList.add(torrentFilepath);
                }
            }
            return null;
        }
    }

    /**
     * Canonical paths resolve "." , ".." and symbolic links before comparing. Appending the
     * separator keeps a sibling such as "/data/data/pkg2" from matching "/data/data/pkg". If
     * resolution fails, true is returned, so the path is rejected.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * mAppCachePath is null when no login succeeded, and then nothing is deleted. Files are
     * deleted one level deep before the folder, since File.delete cannot remove a non-empty
     * directory.
     */
    private void clearCache() {
        if (mAppCachePath != null) {
            File cache = new File(mAppCachePath);
            if (cache.exists()) {
                File[] files = cache.listFiles();
                if (files != null) {
                    for (int c = 0; c < files.length; c++) {
                        files[c].delete();
                    }
                }
                cache.delete();
            }
        }
    }
}

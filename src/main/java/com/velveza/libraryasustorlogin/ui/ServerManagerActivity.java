/*
 * Shows the saved logins from LoginDatabase in a RecyclerView and runs a select mode on top of the
 * list. The adapter's selectMode flag is kept in step by hand with three things: the back callback
 * (applySelection), the toolbar and menu (updateToolbar, which also tracks selectCount), and
 * whether onResume reloads the list. A tap either flips a login's select flag or opens
 * EditServerActivity through an activity-result launcher. Delete hands the whole list to a
 * background task that removes only flagged entries. A receiver registered between onResume and
 * onPause reloads the list when a merge finishes.
 */
package com.velveza.libraryasustorlogin.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.databinding.ActivityServerManagerBinding;
import com.velveza.libraryasustorlogin.login.AbstractAsyncTask;
import com.velveza.libraryasustorlogin.login.database.LoginDao;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.adapter.OnItemClickListener;
import com.velveza.libraryasustorlogin.ui.adapter.ServerListAdapter;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;
import com.velveza.libraryasustorlogin.utilities.DialogTool;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lists the saved logins and lets the user select entries and delete them, or open one to edit
 * it. The toolbar shows how many entries are selected while the adapter is in select mode.
 */
public final class ServerManagerActivity extends AppCompatActivity {
    /**
     * Value that selectCount is reset to; the delete item shows only while the count is above it.
     */
    public static final int SELECT_COUNT_START = 0;
    public final Lazy adapter$delegate;
    public final Lazy binding$delegate;
    public ActivityResultLauncher<Intent> launcher;
    public Dialog mloadingDialog;
    public MenuItem mmDelete;
    public MenuItem mmSelect;
    /**
     * Number of flagged logins, changed only by updateToolbar and never recounted from the list:
     * tapping three logins gives 3, and tapping one of them again gives 2.
     */
    public int selectCount;
    // While select mode is on, back leaves it: the list is reloaded, which clears the selection.
    public final Lazy syncCallback = LazyKt.lazy(() -> new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // The reload comes first so the adapter gets fresh entities. Select mode is then
            // switched off, applySelection disables this callback so the next back press gets the
            // default handling, and updateToolbar("") resets the count to 0 and redraws.
            loadServers();
            getAdapter().selectMode = false;
            applySelection();
            updateToolbar("");
        }
    });
    /**
     * Replaced by a new instance on each onResume and unregistered in onPause.
     */
    public ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 loginInfoReceiver;

    public ServerManagerActivity() {
        // Both values are built on first use; setContentView in onCreate is the first call to
        // getBinding, so the layout is inflated there.
        this.binding$delegate = LazyKt.lazy(() -> ActivityServerManagerBinding.inflate(getLayoutInflater()));
        this.adapter$delegate = LazyKt.lazy(() -> new ServerListAdapter(this));
    }

    /**
     * Flips the tapped login's select flag and moves selectCount by one, passing "true" or "false"
     * to updateToolbar.
     */
    public static final void toggleSelection(ServerManagerActivity activity, LoginInfoEntity entity) {
        if (entity.isSelect()) {
            entity.setSelect(false);
            activity.updateToolbar("false");
            return;
        }
        entity.setSelect(true);
        activity.updateToolbar("true");
    }

    public final ActivityServerManagerBinding getBinding() {
        return (ActivityServerManagerBinding) this.binding$delegate.getValue();
    }

    public final ServerListAdapter getAdapter() {
        return (ServerListAdapter) this.adapter$delegate.getValue();
    }

    /**
     * Queries the database on the calling thread and replaces the adapter's list. From onResume,
     * the receiver and the result callback, that is the main thread. The cast requires
     * getLoginInfoList to return an ArrayList.
     */
    public final void loadServers() {
        getAdapter().setLoginList((ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(this).LoginDao().getLoginInfoList());
    }

    /**
     * The argument works as a small protocol: "true" adds one to selectCount, "false" subtracts
     * one, and anything else, such as the "" callers pass, resets it to 0. In select mode the
     * toolbar then shows the count in dark colors with a cancel icon; otherwise it shows the
     * manage title in normal colors.
     */
    public final void updateToolbar(String extra) {
        if (extra.equalsIgnoreCase("true")) {
            this.selectCount++;
        } else if (extra.equalsIgnoreCase("false")) {
            this.selectCount--;
        } else {
            this.selectCount = SELECT_COUNT_START;
        }
        // Redraws every row so it shows the current selection and mode.
        getAdapter().notifyDataSetChanged();
        Toolbar toolbar = getBinding().toolbar;
        String title;
        if (getAdapter().selectMode) {
            title = String.valueOf(this.selectCount);
        } else {
            title = getString(R.string.manage);
        }
        toolbar.setTitle(title);
        getBinding().toolbar.setBackgroundColor(getAdapter().selectMode ? getColor(R.color.colorLoginToolbarDark) : getColor(R.color.colorLoginToolbar));
        getBinding().toolbar.setTitleTextColor(getAdapter().selectMode ? getColor(R.color.colorLoginToolbarTitleDark) : getColor(R.color.colorLoginToolbarTitle));
        if (getAdapter().selectMode) {
            getBinding().toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        } else if (getSupportActionBar() != null) {
            ActionBar appCompatActionBarRefresh = getSupportActionBar();
            if (appCompatActionBarRefresh != null) {
                appCompatActionBarRefresh.setDisplayHomeAsUpEnabled(false);
            }
            ActionBar appCompatActionBarRefresh2 = getSupportActionBar();
            if (appCompatActionBarRefresh2 != null) {
                appCompatActionBarRefresh2.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Triggers onPrepareOptionsMenu, so the delete and select items follow the new count and
        // mode.
        invalidateOptionsMenu();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; onDestroy calls it, and so
     * does the delete task when it finishes.
     */
    public final void dismissLoadingDialog() {
        Dialog dialog = this.mloadingDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.mloadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Must run after every change to the adapter's selectMode, because the back callback does not
     * read that flag itself.
     */
    public final void applySelection() {
        ((OnBackPressedCallback) this.syncCallback.getValue()).setEnabled(getAdapter().selectMode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        // An edit saved in EditServerActivity shows on return.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                loadServers();
            }
        });
        setSupportActionBar(getBinding().toolbar);
        ActionBar appcomActionBar = getSupportActionBar();
        if (appcomActionBar != null) {
            appcomActionBar.setDisplayHomeAsUpEnabled(true);
            appcomActionBar.setHomeButtonEnabled(true);
            appcomActionBar.setTitle(R.string.manage);
        }
        // The navigation icon goes through the back dispatcher. In select mode the cancel icon
        // therefore runs syncCallback; otherwise it acts as a normal back press.
        getBinding().toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <T> void onClick(View view, T item) {
                // In select mode a tap selects or unselects the login; otherwise it opens the login to edit.
                if (getAdapter().selectMode) {
                    toggleSelection(ServerManagerActivity.this, (LoginInfoEntity) item);
                } else {
                    launcher.launch(new Intent(ServerManagerActivity.this, EditServerActivity.class).putExtra("server", (LoginInfoEntity) item));
                }
            }
        });
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapter());
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, (OnBackPressedCallback) this.syncCallback.getValue());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server_manager, menu);
        // Stored for onPrepareOptionsMenu and onOptionsItemSelected; both stay null until the menu
        // is first created.
        this.mmDelete = menu.findItem(R.id.delete);
        this.mmSelect = menu.findItem(R.id.select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its item icons
        if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            // Any reflection failure is printed and ignored, and the menu then shows without
            // icons.
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.equals(this.mmDelete)) {
            // At most one progress dialog is shown; a tap while one is showing keeps the existing
            // dialog.
            Dialog dialog = this.mloadingDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.mloadingDialog = DialogTool.showProgressDialog(this, getString(R.string.LOADING));
            }
            // The whole list is passed, and the task deletes only entries whose select flag is
            // set.
            new DeleteServersTask().execute(getAdapter().getLoginList().toArray(new LoginInfoEntity[0]));
        } else if (item.equals(this.mmSelect)) {
            // Entering select mode enables the back callback, then resets the count to 0 and gives
            // the toolbar its select look.
            getAdapter().selectMode = true;
            applySelection();
            updateToolbar("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps that out of onPause.
            ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 receiver = this.loginInfoReceiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteItem = this.mmDelete;
        if (deleteItem != null) {
            // Delete shows only once at least one login is selected; select is hidden while select
            // mode is on.
            deleteItem.setVisible(this.selectCount > SELECT_COUNT_START);
        }
        MenuItem selectItem = this.mmSelect;
        if (selectItem != null) {
            selectItem.setVisible(!getAdapter().selectMode);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the list on every resume, including when the activity comes back from another
        // screen, unless select mode is on, so the current selection is kept.
        if (!getAdapter().selectMode) {
            loadServers();
        }
        // A new receiver is created on each resume, and onPause unregisters the previous one, so
        // registrations do not pile up.
        ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 receiver = new ServerManagerActivity$registerLoginInfoBroadcastReceiver$1(this);
        this.loginInfoReceiver = receiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_MERGE_DONE");
        // From API 33 the not-exported flag stops other apps from sending this action to the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Deletes the selected logins off the main thread, then leaves select mode as back does.
     */
    private class DeleteServersTask extends AbstractAsyncTask<LoginInfoEntity, Void, Void> {
        @Override
        protected Void doInBackground(LoginInfoEntity... entities) {
            LoginDao loginDao = LoginDatabase.getInstance(getApplicationContext()).LoginDao();
            // Unselected entries are skipped, so an empty selection deletes nothing; each selected
            // entry is deleted by its host id and account.
            for (LoginInfoEntity entity : entities) {
                if (entity.isSelect()) {
                    loginDao.deleteLoginInfo(entity.getHostId(), entity.getAccount());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // After hiding the progress dialog, it runs the same steps as the back handler: the
            // list shows the remaining logins and the toolbar returns to its normal look.
            dismissLoadingDialog();
            loadServers();
            getAdapter().selectMode = false;
            applySelection();
            updateToolbar("");
        }
    }
}

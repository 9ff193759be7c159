package com.velveza.libraryasustorlogin.ui.kt;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import unnamed.ActivityLauncher;
import unnamed.ActivityServerManagerBinding;
import unnamed.AdapterFactory;
import unnamed.ClickListener;
import unnamed.ColorIds;
import unnamed.DeleteListener;
import unnamed.DialogUtils;
import unnamed.DrawableIds;
import unnamed.HostListProvider;
import unnamed.InsetsListener;
import unnamed.LazyInitializer;
import unnamed.LoadServersBlock;
import unnamed.LoadingDialog;
import unnamed.LongClickListener;
import unnamed.MenuIds;
import unnamed.MergeListener;
import unnamed.MigrationViewModel;
import unnamed.OwnerProvider;
import unnamed.PermissionRequestContract;
import unnamed.PermissionResultHandler;
import unnamed.ProgressDialog;
import unnamed.ResourceIds;
import unnamed.SelectionListener;
import unnamed.ServerListAdapter;
import unnamed.StringResIds;
import unnamed.SyncListener;
import unnamed.SyncManager;
import unnamed.b21;
import unnamed.cr;
import unnamed.gd0;
import unnamed.if0;
import unnamed.ij0;
import unnamed.ko1;
import unnamed.ld1;
import unnamed.m3;
import unnamed.mc4;
import unnamed.o21;
import unnamed.pe0;
import unnamed.px2;
import unnamed.vc4;
import unnamed.wi4;
import unnamed.xb2;
import unnamed.yu3;

/**
 * Lists the saved logins and lets the user select entries and delete them. The toolbar shows how
 * many entries are selected while the adapter is in select mode.
 */
public final class ServerManagerActivity extends AppCompatActivity {
    /**
     * The selection counter's baseline. The delete item is shown only while selectCount is above
     * it, and updateToolbar resets to it for any argument other than "true" or "false".
     */
    public static final int SELECT_COUNT_START = 0;
    public final yu3 adapter$delegate;
    public final yu3 binding$delegate;
    public ActivityLauncher launcher;
    public final MergeListener mergeListener;
    public LoadingDialog mloadingDialog;
    public MenuItem mmDelete;
    public MenuItem mmSelect;
    public int selectCount;
    public final SyncListener syncListener;
    public final m3 viewModel;
    public final yu3 syncCallback = ld1.z(new LazyInitializer(this, 1));
    public ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 loginInfoReceiver;

    public ServerManagerActivity() {
        final OwnerProvider factoryProducer = new OwnerProvider(this, 0);
        this.viewModel = new m3(px2.a(MigrationViewModel.class), new OwnerProvider(this, 1), factoryProducer, new OwnerProvider(this, 2));
        this.binding$delegate = ld1.z(new LazyInitializer(this, 0));
        this.adapter$delegate = ld1.z(new AdapterFactory(16));
        this.syncListener = new SyncListener(2, this);
        this.mergeListener = new MergeListener(this, 2);
    }

    /**
     * Flips the entry's select flag and moves the counter by one in the same direction. The string
     * passed must match the new flag, or selectCount stops matching the number of selected
     * entries.
     */
    public static final void toggleSelection(ServerManagerActivity activity, NasLoginInfoEntity entity) {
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

    public final void loadServers() {
        ko1 scopeIO = cr.x(this);
        if0 coroutineContext = ij0.a;
        wi4.G(scopeIO, pe0.i, null, new LoadServersBlock(this, null), 2);
    }

    public final void startSync() {
        // Disables pull-to-refresh and the action button before the sync starts. This method never
        // enables them again.
        getBinding().refreshLayout.setEnabled(false);
        getBinding().actionButton.setEnabled(false);
        SyncListener syncListener = this.syncListener;
        HostListProvider.prepare();
        Context applicationContext = getApplicationContext();
        SyncManager.sync(applicationContext, syncListener);
    }

    /**
     * The comparison ignores case. "true" adds one, "false" subtracts one, and anything else,
     * including "", sets the count back to zero. In select mode the title is the count, for
     * example "3" after three entries are selected. Otherwise the title is the manage string.
     */
    public final void updateToolbar(String extra) {
        if (extra.equalsIgnoreCase("true")) {
            this.selectCount++;
        } else if (extra.equalsIgnoreCase("false")) {
            this.selectCount--;
        } else {
            this.selectCount = SELECT_COUNT_START;
        }
        getAdapter().f();
        Toolbar toolbar = getBinding().toolbar;
        String string;
        if (getAdapter().selectMode) {
            string = String.valueOf(this.selectCount);
        } else {
            string = getString(StringResIds.manage);
        }
        toolbar.setTitle(string);
        getBinding().toolbar.setBackgroundColor(getAdapter().selectMode ? getColor(ColorIds.colorLoginToolbarDark) : getColor(ColorIds.colorLoginToolbar));
        getBinding().toolbar.setTitleTextColor(getAdapter().selectMode ? getColor(ColorIds.colorLoginToolbarTitleDark) : getColor(ColorIds.colorLoginToolbarTitle));
        if (getAdapter().selectMode) {
            getBinding().toolbar.setNavigationIcon(DrawableIds.ic_login_action_cancel);
        } else if (u() != null) {
            gd0 appCompatActionBarRefresh = u();
            if (appCompatActionBarRefresh != null) {
                appCompatActionBarRefresh.b0(false);
            }
            gd0 appCompatActionBarRefresh2 = u();
            if (appCompatActionBarRefresh2 != null) {
                appCompatActionBarRefresh2.b0(true);
            }
        }
        // Triggers onPrepareOptionsMenu, so the delete and select items follow the new count and
        // mode.
        invalidateOptionsMenu();
    }

    /**
     * Dismisses the dialog only while it is showing. Both the null check and the isShowing check
     * are needed, because the dialog is created only on the first delete.
     */
    public final void dismissLoadingDialog() {
        Dialog dialog = this.mloadingDialog;
        if (dialog != null && dialog.isShowing()) {
            ProgressDialog dialog2 = this.mloadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Must run after selectMode changes. It copies the current mode into the callback held by
     * syncCallback, which onCreate registers.
     */
    public final void applySelection() {
        xb2 onBackPressedCallback = (xb2) this.syncCallback.getValue();
        onBackPressedCallback.a = getAdapter().selectMode;
        o21 cancellable = onBackPressedCallback.c;
        if (cancellable != null) {
            ((b21) cancellable).b();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        PermissionRequestContract permissionRequestContract = new PermissionRequestContract(1);
        this.launcher = q(new PermissionResultHandler(this), permissionRequestContract);
        v(getBinding().toolbar);
        gd0 appcomActionBar = u();
        if (appcomActionBar != null) {
            appcomActionBar.b0(true);
            appcomActionBar.c0();
            appcomActionBar.e0(StringResIds.manage);
        }
        getBinding().toolbar.setNavigationOnClickListener(new ClickListener(this, 1));
        getBinding().actionButton.setOnClickListener(new ClickListener(this, 0));
        getAdapter().selectionListener = new SelectionListener(this);
        getAdapter().deleteListener = new DeleteListener(this);
        getAdapter().longClickListener = new LongClickListener(this);
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(getAdapter());
        WeakHashMap viewMap = vc4.a;
        mc4.l(getBinding().toolbar, new InsetsListener(1));
        mc4.l(getBinding().actionButton, new InsetsListener(3));
        mc4.l(getBinding().recyclerView, new InsetsListener(2));
        xb2 syncCallback = (xb2) this.syncCallback.getValue();
        o().a(this, syncCallback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_server_manager, menu);
        // These stay null until the menu is inflated, which is why every later use checks for null
        // first.
        this.mmDelete = menu.findItem(ResourceIds.delete);
        this.mmSelect = menu.findItem(ResourceIds.select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Dismisses the dialog before super.onDestroy, so the dialog is not left showing on a
        // destroyed window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its item icons
        if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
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
            // Reuses a loading dialog that is already showing instead of stacking a second one.
            Dialog dialog = this.mloadingDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.mloadingDialog = DialogUtils.showLoadingDialog(this, getString(StringResIds.LOADING));
            }
            // Deletion runs through a sync whose listener is a DeleteListener.
            // HostListProvider.prepare() comes first, in the same order as in startSync.
            DeleteListener deleteSyncListener = new DeleteListener(this);
            HostListProvider.prepare();
            Context applicationContext = getApplicationContext();
            SyncManager.sync(applicationContext, deleteSyncListener);
        } else if (item.equals(this.mmSelect)) {
            // selectMode must be set first, because applySelection and updateToolbar both read it.
            // The empty string resets the count to zero.
            getAdapter().selectMode = true;
            applySelection();
            updateToolbar("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, which creates a new receiver each time.
        // unregisterReceiver throws for a receiver that is not registered, so any failure is
        // caught and printed.
        try {
            ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 serverManagerActivity$registerLoginInfoBroadcastReceiver$1 = this.loginInfoReceiver;
            if (serverManagerActivity$registerLoginInfoBroadcastReceiver$1 != null) {
                unregisterReceiver(serverManagerActivity$registerLoginInfoBroadcastReceiver$1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = this.mmDelete;
        if (menuItem != null) {
            // Delete is shown only when at least one entry is selected. Select is hidden while
            // select mode is already on.
            menuItem.setVisible(this.selectCount > SELECT_COUNT_START);
        }
        MenuItem menuItem2 = this.mmSelect;
        if (menuItem2 != null) {
            menuItem2.setVisible(!getAdapter().selectMode);
        }
        // Returning true keeps the menu displayed.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the list and starts a sync on every resume, including when the activity comes
        // back from another screen.
        loadServers();
        startSync();
        ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 serverManagerActivity$registerLoginInfoBroadcastReceiver$1 = new ServerManagerActivity$registerLoginInfoBroadcastReceiver$1(this);
        this.loginInfoReceiver = serverManagerActivity$registerLoginInfoBroadcastReceiver$1;
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones the receiver compares in onReceive.
        intentFilter.addAction("BROADCAST_ACTION_MERGE_DONE");
        intentFilter.addAction("BROADCAST_ACTION_SYNC_CHANGED");
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 = RECEIVER_NOT_EXPORTED
            registerReceiver(serverManagerActivity$registerLoginInfoBroadcastReceiver$1, intentFilter, 4);
        } else {
            registerReceiver(serverManagerActivity$registerLoginInfoBroadcastReceiver$1, intentFilter);
        }
    }
}

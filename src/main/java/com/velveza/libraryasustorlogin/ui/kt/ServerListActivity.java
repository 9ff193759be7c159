/*
 * Lists saved servers in a vertical RecyclerView with a toolbar that offers refresh and edit
 * actions. While resumed, it keeps a receiver registered for "BROADCAST_ACTION_MERGE_DONE". Each
 * onResume registers a new receiver and reloads, and each onPause unregisters the receiver that
 * was last registered. loadServers is the single reload path used by resume, the refresh item and
 * the receiver. It starts two independent coroutines on the io dispatcher in the activity's
 * lifecycle scope. The edit item opens ServerManagerActivity, and coming back from it reloads
 * through onResume.
 */
package com.velveza.libraryasustorlogin.ui.kt;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.WeakHashMap;

import unnamed.ActionBar;
import unnamed.AdapterFactory;
import unnamed.ByteFormatter;
import unnamed.ClickActionListener;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineDispatchers;
import unnamed.DispatcherHolder;
import unnamed.DrawableIds;
import unnamed.ErrorDialogHelper;
import unnamed.FileItemBinding;
import unnamed.InsetsListener;
import unnamed.Intrinsics;
import unnamed.ItemClickListener;
import unnamed.ItemSelectionListener;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.LoadLoginInfoTask;
import unnamed.LoadServersTask;
import unnamed.MenuResIds;
import unnamed.ReflectionHelper;
import unnamed.ResourceIds;
import unnamed.ServerListAdapter;
import unnamed.ServerListBinding;
import unnamed.ServerListViewModel;
import unnamed.ServerListViewModelSource;
import unnamed.StringResIds;
import unnamed.TaskDispatcher;
import unnamed.ViewInsets;
import unnamed.ViewTags;

public class ServerListActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public final ErrorDialogHelper _binding = ByteFormatter.lazy(new TaskDispatcher(28, this));
    /**
     * Replaced on each onResume and read in onPause, so only the most recently registered receiver
     * is ever unregistered.
     */
    public ServerListActivity$registerLoginInfoBroadcastReceiver$1 _receiver;
    public final ErrorDialogHelper adapter = ByteFormatter.lazy(new AdapterFactory(15));
    public final FileItemBinding viewModel;

    public ServerListActivity() {
        ServerListViewModelSource factorySource = new ServerListViewModelSource(this, 0);
        viewModel = new FileItemBinding(ReflectionHelper.getOrCreateKotlinClass(ServerListViewModel.class), new ServerListViewModelSource(this, 1), factorySource, new ServerListViewModelSource(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.enableHomeButton();
            supportActionBar.setTitle(StringResIds.serverList);
        }
        getBinding().toolbar.setNavigationIcon(DrawableIds.ic_login_cancel);
        getBinding().toolbar.setNavigationOnClickListener(new ClickActionListener(25, this));
        Toolbar toolbar = getBinding().toolbar;
        InsetsListener insetsListener = new InsetsListener(1);
        WeakHashMap weakHashMap = ViewTags.tagMap;
        ViewInsets.setInsetsListener(toolbar, insetsListener);
        ViewInsets.setInsetsListener(getBinding().recyclerView, new InsetsListener(2));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getBinding().recyclerView.setAdapter(getAdapter());
        // Item click and selection listeners are attached to the adapter after it is set on the
        // list, and each receives this activity.
        getAdapter().listener = new ItemClickListener(0, this);
        getAdapter().selectionListener = new ItemSelectionListener(1, this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuResIds.menu_server_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == ResourceIds.refresh) {
            loadServers();
        } else if (menuItem.getItemId() == ResourceIds.edit) {
            // No reload happens here. Returning from that screen triggers onResume, which reloads
            // the list.
            startActivity(new Intent(this, (Class<?>) ServerManagerActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // unregisterReceiver throws if the receiver is not registered. That exception is printed
        // and dropped so that onPause always completes.
        try {
            ServerListActivity$registerLoginInfoBroadcastReceiver$1 receiver = this._receiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_MERGE_DONE");
        ServerListActivity$registerLoginInfoBroadcastReceiver$1 receiver = new ServerListActivity$registerLoginInfoBroadcastReceiver$1(this);
        this._receiver = receiver;
        // From API 33, registering for a non-system broadcast requires an export flag. The value 4
        // is Context.RECEIVER_NOT_EXPORTED, so only broadcasts sent from within this app reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, 4);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Reloads on every resume after the receiver is registered, so changes made while the
        // activity was paused are picked up.
        loadServers();
    }

    public final ServerListAdapter getAdapter() {
        return (ServerListAdapter) this.adapter.getValue();
    }

    public final ServerListBinding getBinding() {
        return (ServerListBinding) this._binding.getValue();
    }

    public final void loadServers() {
        LifecycleScope lifecycleScope = LifecycleScopes.getLifecycleScope(this);
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        CoroutineDispatchers io = CoroutineDispatchers.io;
        // The two tasks are launched as separate coroutines with no ordering or join between them,
        // so they may finish in either order.
        CoroutineBuilders.launch(lifecycleScope, io, null, new LoadServersTask(this, null), 2);
        CoroutineBuilders.launch(LifecycleScopes.getLifecycleScope(this), io, null, new LoadLoginInfoTask(this, null), 2);
    }
}

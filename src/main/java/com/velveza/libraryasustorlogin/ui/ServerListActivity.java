/*
 * Lists saved logins and NAS services found by auto scan, and returns the one the user picks. A
 * found service is returned as an AutoScanInfo under "nasInfo" and a saved login under "server",
 * both with RESULT_OK, and the activity then finishes. The list is rebuilt, with a new adapter, on
 * every resume and whenever BROADCAST_ACTION_MERGE_DONE arrives. The receiver is registered in
 * onResume and removed in onPause. The menu can reload the data or open ServerManagerActivity, and
 * each row's wake-up action asks for confirmation before calling WakeupManager.
 */
package com.velveza.libraryasustorlogin.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.autoScan.AutoScanHelper;
import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.wol.WakeupManager;
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine;
import com.velveza.libraryasustorlogin.ui.adapter.OnItemClickListener;
import com.velveza.libraryasustorlogin.ui.adapter.ServerListAdapter;
import com.velveza.libraryasustorlogin.utilities.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ServerListActivity extends AppCompatActivity {

    protected RecyclerView mLoginList;
    protected ServerListAdapter mServerListAdapter;
    private Toolbar mToolbar;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_list);
        // findView must come first, because setToolbar uses mToolbar straight away.
        findView();
        setToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume means changes made in ServerManagerActivity show up on
        // return.
        setRecyclerView();
        // Registered here and unregistered in onPause, so broadcasts are only handled while the
        // screen is in front.
        registerLoginInfoBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterLoginInfoBroadcastReceiver();
    }

    private void setToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.serverList);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void findView() {
        mToolbar = findViewById(R.id.custom_toolbar);
        mLoginList = findViewById(R.id.recyclerView_serverList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads data into the current adapter without replacing it. Edit opens the
        // manager, and the list is rebuilt when this screen resumes.
        if (item.getItemId() == R.id.refresh) {
            setData();
        } else if (item.getItemId() == R.id.edit) {
            Intent intent = new Intent(this, ServerManagerActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call makes a new adapter, so the click and wake-up listeners are attached to that new
     * instance after its data is loaded.
     */
    private void setRecyclerView() {
        mLoginList.setLayoutManager(new LinearLayoutManager(this));
        mServerListAdapter = new ServerListAdapter(this);

        mLoginList.setAdapter(mServerListAdapter);
        setData();
        mServerListAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public <T> void onClick(View view, T nasInfo) {
                // A found service is returned only if its host has been resolved. Taps on entries
                // without a host are ignored.
                if (nasInfo instanceof NsdServiceInfo) {
                    NsdServiceInfo serviceInfo = (NsdServiceInfo) nasInfo;
                    if(serviceInfo.getHost() != null) {
                        AutoScanInfo info = AutoScanHelper.getInstance().convertToAutoScanInfo(serviceInfo);
                        Intent intent = new Intent();
                        intent.putExtra("nasInfo", info);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else if (nasInfo instanceof LoginInfoEntity) {
                    Intent intent = new Intent();
                    intent.putExtra("server", (LoginInfoEntity) nasInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The wake-up is sent only from the dialog's positive callback, never on the tap itself.
        mServerListAdapter.setWakeupListener((entity) -> {
            DialogTool.showDialog(ServerListActivity.this,getString(R.string.confirmation),
                getString(R.string.wake_on_lan),
                (dialog, which) -> WakeupManager.getInstance().wakeup(entity));
        });
    }

    private void setData() {
        // setLoginList takes an ArrayList, so the DAO's list must actually be an ArrayList or the
        // cast throws ClassCastException.
        mServerListAdapter.setLoginList((ArrayList<LoginInfoEntity>) LoginDatabase.getInstance(this).LoginDao().getLoginInfoList());
        // Devices of each service type are listed separately. All _VELVEZA_INIT entries come
        // before all _VELVEZA_ADM ones.
        ArrayList<NsdServiceInfo> httpList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_INIT._tcp.");
        ArrayList<NsdServiceInfo> httpsList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_ADM._tcp.");

        ArrayList<NsdServiceInfo> sortedList = new ArrayList<>();
        if(httpList != null) {
            // Sorting a copy leaves the order of the helper's own list untouched.
            ArrayList<NsdServiceInfo> httpSortList = new ArrayList<>(httpList);
            if(httpSortList.size()!=0) {
                Collections.sort(httpSortList, new Comparator<NsdServiceInfo>() {
                    public int compare(NsdServiceInfo obj1, NsdServiceInfo obj2) {
                        // String.valueOf turns a null service name into the text "null", so the
                        // compare cannot throw. The ordering is case-sensitive, so "NAS-B" sorts
                        // before "nas-a".
                        return String.valueOf(obj1.getServiceName()).compareTo(String.valueOf(obj2.getServiceName()));
                    }
                });
                sortedList.addAll(httpSortList);
            }
        }
        if(httpsList != null) {
            ArrayList<NsdServiceInfo> httpsSortList = new ArrayList<>(httpsList);
            if(httpsSortList.size()!=0) {
                Collections.sort(httpsSortList, new Comparator<NsdServiceInfo>() {
                    public int compare(NsdServiceInfo obj1, NsdServiceInfo obj2) {
                        return String.valueOf(obj1.getServiceName()).compareTo(String.valueOf(obj2.getServiceName()));
                    }
                });
                sortedList.addAll(httpsSortList);
            }
        }
        // A null or empty list for either type adds nothing, so the adapter gets an empty list
        // when no service is found.
        mServerListAdapter.setAutoScanList(sortedList);
    }

    private void registerLoginInfoBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShareDatabaseDefine.BROADCAST_ACTION_MERGE_DONE);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A merge finishing rebuilds the whole list, with a new adapter, from the database
                // and scan results.
                setRecyclerView();
            }
        };
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterLoginInfoBroadcastReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The catch only logs it, so onPause keeps going.
            if(mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Shows the detail screen for an unfinished task, which TaskActiveAdapter opens with the task's
 * id, size, status, type, name, download, percent, upload, download_dir and eta as extras. That
 * bundle is handed whole to IncompleteDetailAdapter, which supplies two pages, information and
 * files. The pages are bound to a tab strip with custom tab views. A receiver for the
 * "action_base" broadcast can move the pager to the index in FragmentConfig.current_fragment_type.
 * The receiver lives from creation until onDestroy.
 */
package com.velveza.aidownload.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;

import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.task.adapter.IncompleteDetailAdapter;
import com.velveza.aidownload.utils.FragmentConfig;
import com.velveza.aidownload.widgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class IncompleteDetailActivity extends BaseActivity {

    private CustomViewPager mCustomViewPager;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;

    private Bundle mBundle;

    private IncompleteDetailAdapter mIncompleteDetailAdapter;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        // initialize must run first because it creates the adapter and stores mBundle, which
        // setView and setToolbar read. findView must precede setView, which uses the pager and the
        // tab strip.
        setContentView(R.layout.fragment_tasks_sub);
        initialize();
        findView();
        setView();
        setToolbar();
        setReceiver();
    }

    private void initialize() {
        mBundle = getIntent().getExtras();
        mIncompleteDetailAdapter = new IncompleteDetailAdapter(getBaseContext(), getSupportFragmentManager());
        // The adapter receives the whole extras bundle, so the keys written by TaskActiveAdapter
        // are its data source.
        mIncompleteDetailAdapter.setDownloadInfo(mBundle);
    }

    private void findView() {
        mCustomViewPager = (CustomViewPager) findViewById(R.id.pager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    private void setView() {
        mCustomViewPager.setAdapter(mIncompleteDetailAdapter);
        // Both of the two pages stay alive, so flipping between information and files keeps their
        // state.
        mCustomViewPager.setOffscreenPageLimit(1);
        // This call builds one tab per adapter page, and setCustomTab then replaces their plain
        // labels. Calling setCustomTab earlier would find no tabs.
        mTabLayout.setupWithViewPager(mCustomViewPager);
        for (int i = 0; i < 2; i++) {
            setCustomTab(i);
        }
        mTabLayout.setOnTabSelectedListener(setTabSelectedListener());
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        // The custom view replaces the default tab, so its selected state is set here for the tab
        // that is shown first.
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().setSelected(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a "save" flag to the bundle after the framework has saved its own entries.
        savedInstanceState.putBoolean("save", true);
    }

    private void setReceiver() {
        //====== 接收廣播訊息======
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_base");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String strAction = intent.getStringExtra("action");
                int position = intent.getIntExtra("position", 0);
                // A missing position extra reads as 0, so the pager moves only for a broadcast
                // with position -1 and action "switchTab" (compared without regard to letter
                // case).
                if (position == -1) {
                    if (strAction.equalsIgnoreCase("switchTab")) {
                        // The target page comes from the shared static
                        // FragmentConfig.current_fragment_type as it stands when the broadcast
                        // arrives, not from the intent.
                        mCustomViewPager.setCurrentItem(FragmentConfig.current_fragment_type);
                    }
                }
            }
        };
        // Marked not exported, so other apps cannot deliver broadcasts to this receiver.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // An IllegalArgumentException from a receiver that was never registered is caught and
            // logged, so onDestroy still returns normally.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() { //設定Toolbar
        //toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is the task name that TaskActiveAdapter put under "name".
        mToolbar.setTitle(mBundle.getString("name"));
        setSupportActionBar(mToolbar);
        //get action bar
        if (null != getSupportActionBar()) {
            //set left btn
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the navigation arrow simply finishes this activity.
                finish();
            }
        });
    }

    private TabLayout.OnTabSelectedListener setTabSelectedListener() { //tab監聽器
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCustomViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    public void setCustomTab(int index) {
        // Inflated with no parent. Indices 0 and 1 get the information and files labels, and any
        // other index leaves the text empty.
        TextView tv_title = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        switch (index) {
            case 0:
                tv_title.setText(R.string.information);
                break;
            case 1:
                tv_title.setText(R.string.files);
                break;
        }
        if (tab != null) {
            tab.setCustomView(tv_title);
        }
    }
}

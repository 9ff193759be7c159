/*
 * Shows the detail screen for a completed task as two swipeable pages, information and files, with
 * a tab strip and a toolbar whose title comes from the launching intent. The intent's extras
 * bundle is handed to CompleteDetailAdapter, which supplies the pages. The tab strip is bound to
 * the pager and then given custom tab views. A receiver registered for the "action_base" broadcast
 * can switch the pager to the page index held in FragmentConfig.current_fragment_type, and it is
 * unregistered when the activity is destroyed.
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
import com.velveza.aidownload.task.adapter.CompleteDetailAdapter;
import com.velveza.aidownload.utils.FragmentConfig;
import com.velveza.aidownload.widgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class CompleteDetailActivity extends BaseActivity {

    public CustomViewPager mCustomViewPager;
    BroadcastReceiver mReceiver;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private Bundle mBundle;
    private CompleteDetailAdapter mCompleteDetailAdapter;

    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        // The order matters: initialize builds the adapter and reads the extras that setView and
        // setToolbar use, and findView must run before setView touches the pager and tabs.
        setContentView(R.layout.fragment_tasks_sub);
        initialize();
        findView();
        setView();
        setToolbar();
        setReceiver();
    }

    private void setView() {
        mCustomViewPager.setAdapter(mCompleteDetailAdapter);
        // With only two pages, a limit of 1 keeps both pages alive, so switching tabs does not
        // rebuild either one.
        mCustomViewPager.setOffscreenPageLimit(1);
        // setupWithViewPager creates the tabs from the adapter's pages, so the custom views below
        // can only be attached after this call.
        mTabLayout.setupWithViewPager(mCustomViewPager);
        for (int i = 0; i < 2; i++) {
            setCustomTab(i);
        }

        mTabLayout.setOnTabSelectedListener(setTabSelectedListener());
        // The first tab's custom view is marked selected by hand so that it starts in its selected
        // look.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().setSelected(true);
        }
    }

    private void findView() {
        mCustomViewPager = (CustomViewPager) findViewById(R.id.pager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    private void initialize() {
        // The extras become the adapter's data and later supply the toolbar title under the "name"
        // key.
        mBundle = getIntent().getExtras();
        mCompleteDetailAdapter = new CompleteDetailAdapter(getBaseContext(), getSupportFragmentManager());
        mCompleteDetailAdapter.setCompleteInfo(mBundle);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a "save" flag to the state bundle after the framework has written its own entries.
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
                // The position extra defaults to 0 when it is absent. Only broadcasts that set it
                // to -1 and carry the action "switchTab" (in any letter case) move the pager; all
                // others are ignored.
                if (position == -1) {
                    if (strAction.equalsIgnoreCase("switchTab")) {
                        // The page shown is whatever index FragmentConfig.current_fragment_type
                        // holds when the broadcast arrives; the broadcast itself carries no page
                        // index.
                        mCustomViewPager.setCurrentItem(FragmentConfig.current_fragment_type);
                    }
                }
            }

        };
        // The receiver is registered as not exported, so broadcasts from other apps do not reach
        // it.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // If the receiver was never registered, unregisterReceiver throws
            // IllegalArgumentException. It is caught and logged so that destruction still
            // completes.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mBundle.getString("name"));
        setSupportActionBar(mToolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The navigation arrow just closes this activity and does not navigate to a parent screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private TabLayout.OnTabSelectedListener setTabSelectedListener() {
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
        // The view is inflated without a parent. An index other than 0 or 1 leaves the text unset,
        // and a missing tab leaves the view unattached.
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

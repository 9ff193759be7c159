package com.velveza.aidownload.task.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.fragment.CompleteFileContentFragment;
import com.velveza.aidownload.task.fragment.CompleteFileInfoFragment;
import com.velveza.aidownload.utils.FragmentConfig;

/**
 * The two pages of a finished task: its information and its files. Each page gets the task's extras as its arguments.
 */
public class CompleteDetailAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private Bundle mBundle;

    public CompleteDetailAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public void setCompleteInfo(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == FragmentConfig.DOWNLOAD_PAGE_FILE
                ? new CompleteFileContentFragment() : new CompleteFileInfoFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == FragmentConfig.DOWNLOAD_PAGE_FILE ? R.string.files : R.string.information);
    }
}

/*
 * Base fragment that supplies a shared context, a CGI controller and an alert controller, hands
 * back presses to BackPressImpl, and stores a download folder per host in SharedPreferences, keyed
 * by the logged-in host ID. Subclasses must call initialize() before using mControllerCGI or
 * mAlertMessageController. The folder methods call getActivity(), so the fragment must be attached
 * when they run.
 */
package com.velveza.aidownload.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

public class FragmentRoot extends Fragment implements OnBackPressListener {
    public Context mContext;
    public ControllerCGI mControllerCGI;
    protected AlertMessageController mAlertMessageController;


    @Override
    public boolean onBackPressed() {
        // A new BackPressImpl wraps this fragment on every press, and its result is returned
        // unchanged.
        BackPressImpl onBackPressListener = new BackPressImpl(this);
        return onBackPressListener.onBackPressed();
    }

    /**
     * Initialize the common parameters across all fragments.
     */
    protected void initialize(){
        // An mContext that is already set is kept, but both controllers are recreated on every
        // call.
        if (mContext == null) {
            mContext = getActivity();
        }
        mControllerCGI = new ControllerCGI(getActivity());
        mAlertMessageController = new AlertMessageController(getActivity());
    }

    protected String getTargetFolder() {
        SharedPreferences targetFolderPref = getActivity().getSharedPreferences(Define.TARGET_FOLDER_PREF, Context.MODE_PRIVATE);
        // Each host ID has its own entry; a host with none stored gets /Download.
        String targetFolder = targetFolderPref.getString(LoginInfoProvider.getInstance().getHostId(), Define.DEFAULT_FOLDER);
        return targetFolder;
    }

    /**
     * Stores the destination path for downloading file/folder for the current host.
     */
    protected void setTargetFolder(String target_folder){
        SharedPreferences targetFolderPref = getActivity().getSharedPreferences(Define.TARGET_FOLDER_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor targetFolderPrefEditor = targetFolderPref.edit();
        // apply() updates the in-memory value at once and writes it to disk in the background, so
        // a following getTargetFolder already sees the new folder.
        targetFolderPrefEditor.putString(LoginInfoProvider.getInstance().getHostId(), target_folder).apply();
    }

    protected void showEmptyLogo(boolean flag, ConstraintLayout mEmptyLogo){
        if(flag)
            mEmptyLogo.setVisibility(View.VISIBLE);
        else
            mEmptyLogo.setVisibility(View.GONE);
    }
}

/*
 * Wakes a stored server both on the local network and remotely. The single shared instance is
 * created lazily under a class lock. wakeup first hands each address in the entity's MAC array to
 * MagicPacket.send, then runs the remote models, creating each on first use and reusing it
 * afterwards.
 */
package com.velveza.libraryasustorlogin.login.wol;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.wol.model.OrbwebWowModel;
import com.velveza.libraryasustorlogin.login.wol.model.WowModel;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;

import java.io.IOException;

public class WakeupManager {

    final private static String TAG = "WakeupManager";

    static volatile private WakeupManager instance = null;
    private WowModel mWowModel;
    private OrbwebWowModel mOrbwebWowModel;

    public static WakeupManager getInstance(){
        synchronized(WakeupManager.class){
            if(instance == null){
                instance = new WakeupManager(); }
        }

        return instance;
    }

    public void wakeup(LoginInfoEntity info){
        wakeOnLan(ParsingTool.convertStringToArray(info.getMacArray()));
        wakeOnWan(info);
    }

    private void wakeOnLan(String[] macs){
        try {
            // send starts its own thread and returns at once, so failures while sending are
            // handled on that thread and never reach this catch.
            MagicPacket.send(macs);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void wakeOnWan(LoginInfoEntity info){
        // Only an enable value that parses as true, ignoring case, runs this model; WowModel below
        // runs on every call.
        if(info.getEnableWow() != null && Boolean.parseBoolean(info.getEnableWow())){
            if(mOrbwebWowModel == null){
                mOrbwebWowModel = new OrbwebWowModel();
            }
            mOrbwebWowModel.wakeup(info);
        }

        if(mWowModel == null){
            mWowModel = new WowModel();
        }

        // The result callbacks only write a debug log; nothing is reported back to the caller.
        mWowModel.wakeup(info, new WowModel.WakeupResult() {
            @Override
            public void onSuccess() {
                LogTool.d(TAG,"===== Wakeup success. =====");
            }

            @Override
            public void onError(int errorCode, String s) {
                LogTool.d(TAG,"===== ErrorCode : " + errorCode + " =====");
            }
        });
    }
}

package com.velveza.libraryasustorlogin.ui.kt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MergeDoneBlock;
import unnamed.cr;
import unnamed.if0;
import unnamed.ij0;
import unnamed.ko1;
import unnamed.pe0;
import unnamed.wi4;

/**
 * Exists only between onResume and onPause, so broadcasts arriving while the activity is paused
 * are not handled.
 */
public final class ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 extends BroadcastReceiver {
    public final ServerManagerActivity activity;

    public ServerManagerActivity$registerLoginInfoBroadcastReceiver$1(ServerManagerActivity serverManagerActivity) {
        this.activity = serverManagerActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored.
        if (action == null || action.length() == 0) {
            return;
        }
        // A sync change starts a new sync. A finished merge launches MergeDoneBlock with the same
        // call and arguments that loadServers uses.
        if (action.equals("BROADCAST_ACTION_SYNC_CHANGED")) {
            int unused = ServerManagerActivity.SELECT_COUNT_START;
            this.activity.startSync();
        } else if (action.equals("BROADCAST_ACTION_MERGE_DONE")) {
            int unused2 = ServerManagerActivity.SELECT_COUNT_START;
            ko1 scopeIO = cr.x(this.activity);
            if0 coroutineContext = ij0.a;
            wi4.G(scopeIO, pe0.i, null, new MergeDoneBlock(this.activity, null), 2);
        }
    }
}

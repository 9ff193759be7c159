/*
 * Receives the merge-done broadcast for ServerManagerActivity and asks it to reload its saved
 * logins. The activity creates and registers a new instance in onResume and unregisters it in
 * onPause.
 */
package com.velveza.libraryasustorlogin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ServerManagerActivity$registerLoginInfoBroadcastReceiver$1 extends BroadcastReceiver {
    public final ServerManagerActivity activity;

    public ServerManagerActivity$registerLoginInfoBroadcastReceiver$1(ServerManagerActivity serverManagerActivity) {
        this.activity = serverManagerActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with no action, or an empty one, are ignored.
        if (action == null || action.length() == 0) {
            return;
        }
        // A finished merge reloads the list.
        if (action.equals("BROADCAST_ACTION_MERGE_DONE")) {
            this.activity.loadServers();
        }
    }
}

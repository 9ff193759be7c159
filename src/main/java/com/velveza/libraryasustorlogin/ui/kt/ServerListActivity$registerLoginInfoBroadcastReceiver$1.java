/*
 * Holds the ServerListActivity that created it and reloads that activity's server list on each
 * broadcast it receives. It ignores the intent's contents, because the action is already filtered
 * where the activity registers it.
 */
package com.velveza.libraryasustorlogin.ui.kt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Intrinsics;

public final class ServerListActivity$registerLoginInfoBroadcastReceiver$1 extends BroadcastReceiver {
    public final ServerListActivity activity;

    public ServerListActivity$registerLoginInfoBroadcastReceiver$1(ServerListActivity serverListActivity) {
        this.activity = serverListActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        int none = ServerListActivity.NONE;
        this.activity.loadServers();
    }
}

/*
 * Two static helpers: one posts a notification on the app's channel, the other joins a string map
 * into an encoded key=value query string.
 */
package com.velveza.aidownload.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.velveza.aidownload.R;

import java.util.Map;

public class VelvezaTool {
    public static void sendNotification(Context context, int notificationId, String title, String content, PendingIntent pendingIntent) {
        // Returns without posting if context, title or content is null. A null pendingIntent is
        // allowed and only leaves the notification without a tap action.
        if (context == null || title == null || content == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Define.CHANNEL_ID);

        // BigTextStyle shows the full content when the notification is expanded, and auto-cancel
        // removes it once tapped.
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content));

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // Posting with an ID that is already shown replaces that notification.
        manager.notify(notificationId, builder.build());
    }

    public static String parseParamsToString(Map<String, String> params) {
        StringBuilder paramsString = new StringBuilder();

        // A null map gives an empty string.
        if (params == null) {
            return paramsString.toString();
        }

        int count = 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            count++;
            // Only values are URI-encoded; keys go in as they are. The count keeps an & off the
            // last entry, so {a=1, b=x y} gives a=1&b=x%20y, in the map's iteration order.
            String entityString = param.getKey()
                    + "="
                    + Uri.encode(param.getValue())
                    + (count == params.size() ? "" : "&");  //no &-mark in last entity
            paramsString.append(entityString);
        }

        return paramsString.toString();
    }
}

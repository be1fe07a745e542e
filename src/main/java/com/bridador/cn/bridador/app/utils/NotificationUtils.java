/*
 * Reports whether notifications can reach the user, checking one channel on Android 8.0 and later
 * and only the app-wide switch before that.
 */
package com.bridador.cn.bridador.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /**
     * 是否开启通知
     */
    public static  boolean isChannelEnabled(Context context,String channelId,String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created first so it exists when read back; re-creating an existing id
            // keeps the importance the user chose.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel storedChannel = notificationManager.getNotificationChannel(channelId);
            boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
            return areNotificationsEnabled && (storedChannel != null && storedChannel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static int getNotificationState(Context context){
        // Reduces the check for this fixed channel to 1 when enabled and 0 otherwise.
        return isChannelEnabled(context,"upush_default","消息通知")?1:0;
    }
}

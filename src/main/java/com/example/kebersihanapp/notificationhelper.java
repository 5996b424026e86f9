/*
 * Builds and posts a notification with a fixed channel and a system info icon; the caller supplies
 * the title and text.
 */
package com.example.kebersihanapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's notifications, on their own channel where the platform needs one.
 */
public class notificationhelper {

    private static final String CHANNEL_ID = "kebersihan";
    private Context mContext;

    public notificationhelper(Context context) {
        mContext = context;
    }

    public void createNotification(String title, String message) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 (O). Creating a channel that already exists with
        // this id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Info", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message);
        // The id is always 1, so each new notification replaces the one shown before it.
        manager.notify(1, builder.build());
    }
}

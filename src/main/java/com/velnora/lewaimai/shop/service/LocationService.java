/*
 * Runs as a foreground service with an ongoing notification whose text names the enabled auto
 * modes. Each start rereads the type extra, rebuilds the notification and calls startForeground
 * with the same id, so a later start replaces the text instead of adding a second notification.
 * START_STICKY asks the system to restart the service after it is killed, and such a restart
 * delivers a null intent.
 */
package com.velnora.lewaimai.shop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velnora.lewaimai.shop.R;

/**
 * Keeps the app running in the foreground while auto-confirm (type 1), auto-print (2) or both (3)
 * are on, with a notification saying which.
 */
public class LocationService extends Service {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "keep_running";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra, or any type other than "2" or "3" gives the auto-confirm
        // text.
        String type = intent == null ? "" : intent.getStringExtra("type");
        String running;
        if ("3".equals(type)) {
            running = "自动接单、自动打印运行中";
        } else if ("2".equals(type)) {
            running = "自动打印运行中";
        } else {
            running = "自动接单运行中";
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating a channel with an existing id
        // again does not duplicate it, so this runs on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name)).setContentText(running)
                .setSmallIcon(R.mipmap.green_select).setOngoing(true).build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Plays the errand order sound once for each PLAY_MUSIC_ERRAND start and frees the player when
 * playback ends; other actions do nothing. START_NOT_STICKY keeps the system from restarting the
 * service without an intent.
 */
package com.velnora.lewaimai.shop.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.util.MyLogUtils;

/**
 * PLAY_MUSIC_ERRAND: plays the errand order sound once.
 */
public class NotifyOnceService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "PLAY_MUSIC_ERRAND".equals(intent.getAction())) {
            MediaPlayer player = MediaPlayer.create(this, R.raw.errand_order);
            // MediaPlayer.create returns null when the sound cannot be prepared, and in that case
            // nothing plays.
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Each start creates its own player, so each player is released as soon as
                        // it finishes.
                        mp.release();
                    }
                });
                MyLogUtils.printf(1, "NotifyOnceService", "PLAY_MUSIC_ERRAND play 1");
                player.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

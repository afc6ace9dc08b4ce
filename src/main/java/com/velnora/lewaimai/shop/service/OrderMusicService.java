/*
 * Maps an order push action to a sound and a preference key, reads the user's choice for that key
 * and plays the sound accordingly. Each start creates its own MediaPlayer, which replays from its
 * completion listener until its count is reached and is then released. The static
 * notificationClicked flag is read by every looping player and is reset whenever a new loop
 * starts. Unknown actions return at once without playing anything.
 */
package com.velnora.lewaimai.shop.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.util.MyLogUtils;

/**
 * Plays the sound of an order push (the intent's action) the way the user chose for its kind on
 * TongZhiSelectActivity: once, three times, looping until a notification is clicked, or not at all.
 */
public class OrderMusicService extends Service {
    /** Set when the user clicks a push notification: a looping sound stops after its round. */
    public static boolean notificationClicked = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // String.valueOf turns a null action into "null", which reaches the default branch and
        // returns without playing.
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        String key;
        int sound;
        switch (action) {
            case "PLAY_NEW_ORDER":
                key = "newOrder";
                sound = R.raw.new_order;
                break;
            case "PLAY_AUTO_ORDER":
                key = "autoOrder";
                sound = R.raw.auto_order;
                break;
            case "PLAY_ADVANCE_ORDER":
            // All three advance-order actions share one preference key and one sound.
            case "PLAY_ADVANCE_AUTO_SURE_ORDER":
            case "PLAY_ADVANCE_ORDER_DUE":
                key = "appointmentOrder";
                sound = R.raw.advance_order;
                break;
            case "PLAY_CANCLE_ORDER":
                key = "cancelOrder";
                sound = R.raw.cancel_order;
                break;
            case "PLAY_CHARGE_BACK_ORDER":
                key = "chargeBackOrder";
                sound = R.raw.charge_back_order;
                break;
            default:
                return START_NOT_STICKY;
        }
        // A missing preference defaults to 提示1次. Any value not matched below, including that
        // default, plays once.
        String choice = BaseApplication.getAppPreferences().getString(key, "提示1次");
        switch (choice) {
            case "提示3次":
                play(action, sound, 3);
                break;
            case "循环提示":
                // Reset before starting, so a click left over from an earlier loop does not stop
                // this one immediately.
                notificationClicked = false;
                play(action, sound, -1);
                break;
            case "关闭":
                MyLogUtils.printf(1, "OrderMusicService", action + " off");
                break;
            default:
                play(action, sound, 1);
                break;
        }
        return START_NOT_STICKY;
    }

    /** Plays the sound the number of times, or with -1 until a notification is clicked. */
    private void play(final String action, int sound, final int times) {
        final MediaPlayer player = MediaPlayer.create(this, sound);
        if (player == null) {
            return;
        }
        // The counter is held in an array so the listener can change it. It starts at 1 to count
        // the play started at the end of this method.
        final int[] played = {1};
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With times 3, the sound replays after play 1 (counter becomes 2) and after play
                // 2 (counter becomes 3), and the player is released after play 3. With -1 it
                // replays until notificationClicked becomes true and is released at the end of the
                // round in progress.
                if (times < 0 ? !notificationClicked : played[0] < times) {
                    played[0]++;
                    MyLogUtils.printf(1, "OrderMusicService", action + " play " + played[0]);
                    mp.start();
                } else {
                    mp.release();
                }
            }
        });
        MyLogUtils.printf(1, "OrderMusicService", action + " play 1");
        player.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for the MiPush SDK (a push service that is not here): a push arrives as a broadcast of
 * one of the actions below, with the message in the extras, and the receiver hands it to the
 * matching callback. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.xiaomi.mipush.sdk.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.xiaomi.mipush.sdk.NOTIFICATION_CLICKED";
    public static final String ACTION_PASS_THROUGH = "com.xiaomi.mipush.sdk.PASS_THROUGH";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.sdk.COMMAND_RESULT";
    public static final String ACTION_REGISTER_RESULT = "com.xiaomi.mipush.sdk.REGISTER_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Callbacks run straight on the broadcast's thread, normally the main one; the SDK calls
        // them off the UI thread.
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, new MiPushMessage(intent.getStringExtra("content")));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, new MiPushMessage(intent.getStringExtra("content")));
                break;
            case ACTION_PASS_THROUGH:
                onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("content")));
                break;
            case ACTION_COMMAND_RESULT:
                onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"), intent.getLongExtra("result_code", 0)));
                break;
            case ACTION_REGISTER_RESULT:
                onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getStringExtra("command"), intent.getLongExtra("result_code", 0)));
                break;
            default:
                break;
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

/*
 * Handles Xiaomi push callbacks for shop orders. When a notification arrives, its JSON content is
 * parsed into a PushNotificationBean and routed by order_type. Depending on the type, it starts
 * OrderMusicService with a sound action, may queue a print job, may start AutoSureService or
 * LocationService, and records takeout orders in push_table so that later arrivals of the same
 * order skip the sound and print steps. Clicking a notification opens the matching order detail
 * screen. The SharedPreferences read at construction drive every decision, and mydb is set on
 * arrival before IsPush and InsertPush use it.
 */
package com.velnora.zhuqutongcheng.shop.function.tuisong;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.TuiSongDb;
import com.velnora.lewaimai.shop.bean.PushNotificationBean;
import com.velnora.lewaimai.shop.function.errand.BangErrandOrderDetailActivity;
import com.velnora.lewaimai.shop.function.takeout.OrderDetailActivity;
import com.velnora.lewaimai.shop.service.AutoSureService;
import com.velnora.lewaimai.shop.service.LocationService;
import com.velnora.lewaimai.shop.service.NotifyOnceService;
import com.velnora.lewaimai.shop.service.OrderMusicService;
import com.velnora.lewaimai.shop.util.MyLogUtils;
import com.velnora.lewaimai.shop.util.PrintQueue;
import com.velnora.lewaimai.shop.util.StringUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.VibratorUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * role_type is read once in the constructor, so a later change to the stored role is not seen by
 * an existing receiver instance.
 */
public class XMMessageReceiver extends PushMessageReceiver {
    /**
     * Stays null until onNotificationMessageArrived assigns it; any earlier use would throw inside
     * the try blocks below and be swallowed.
     */
    private TuiSongDb mydb;
    SharedPreferences sp;
    String role_type;

    public XMMessageReceiver() {
        super();
        sp = BaseApplication.getAppPreferences();
        // Roles "1" and "9" are the only ones that get the auto-confirm sound, AutoSureService and
        // LocationService in the arrival handler.
        role_type = sp.getString("role_type", "");
    }

    /**
     * Adds one row and closes the database after each insert. The caller passes order_type as
     * push_data, so a row is keyed by order id plus order type. Exceptions are swallowed, so a
     * failed insert means the same order is treated as new on its next arrival.
     */
    private void InsertPush(String push_id, String push_time, String push_data) {
        try {
            ContentValues values = new ContentValues();
            values.put("push_id", push_id);
            values.put("push_time", push_time);
            values.put("push_data", push_data);
            System.out.println("测试插入gt：" + push_id + ":" + push_time + ":" + push_data);
            mydb.getWritableDb().insert("push_table", null, values);
            mydb.closeDb();

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when any row matches both the id and the data. For example, after order "123"
     * is stored with "waimai_order", a second arrival of "123" returns true. On any exception it
     * returns false, which callers read as "not seen yet".
     */
    private boolean IsPush(String push_id, String push_data) {
        try {
            String[] whereArgs = new String[2];
            whereArgs[0] = push_id;
            whereArgs[1] = push_data;
            Cursor cur = mydb.getReadableDb().query("push_table", null, "push_id=? and push_data=?", whereArgs, null, null, null);
            if (cur.getCount() > 0) {
                cur.close();
                mydb.closeDb();
                System.out.println("测试存在gt：" + push_id + ":" + push_data);
                return true;
            } else {
                cur.close();
                mydb.closeDb();
            }
            return false;
        } catch (Exception ex) {
            System.out.println("测试推送数据库24:" + ex.toString());
            return false;
        }
    }

    /**
     * Command, register and pass-through callbacks only log at level 1 under the NotificationPush
     * tag after the superclass call.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onCommandResult MiPushCommandMessage= " + miPushCommandMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onNotificationMessageArrived MiPushMessage= " + miPushMessage.toString());
        // The parse sits outside any try, so a parse failure here, or in the switch below, ends
        // the callback before the vibration step.
        PushNotificationBean pushNotificationBean = new Gson().fromJson(miPushMessage.getContent(), PushNotificationBean.class);
        // Must be assigned before the IsPush and InsertPush calls in the takeout branch.
        mydb = TuiSongDb.getInstance(context);
        Intent intent;
        switch (pushNotificationBean.order_type) {
            case "waimai_order":
                try {
                    sendUpdateReceiver(context);
                    if ("1".equals(pushNotificationBean.type)) {
                        // Type "1" is a new order. On its first arrival it plays the auto-order
                        // sound when auto_sure_order is "true" and the role is 1 or 9, otherwise
                        // the new-order sound. It then queues a print job if a printer path is
                        // usable.
                        if (!IsPush(pushNotificationBean.order_id, pushNotificationBean.order_type)) {
                            if ("true".equals(sp.getString("auto_sure_order", "")) && ("1".equals(role_type) || "9".equals(role_type))) {
                                intentOrderMusicService(context, "PLAY_AUTO_ORDER");
                            } else {
                                intentOrderMusicService(context, "PLAY_NEW_ORDER");
                            }
                            if (isCashieringPrintOpen(context)) {
                                // The queue is given the application context through With before
                                // addOrder is called with the order id, number and type.
                                PrintQueue.newInstance().With(context.getApplicationContext());
                                PrintQueue.newInstance().addOrder("waimai", pushNotificationBean.order_id, pushNotificationBean.order_no, pushNotificationBean.type, 0);
                            }
                        }
                    } else if ("2".equals(pushNotificationBean.type)) {
                        // Type "2" is an advance order. With auto-confirm on for roles 1 or 9, it
                        // also starts AutoSureService with action_Take_Out_Sure and the order_id
                        // extra.
                        if (!IsPush(pushNotificationBean.order_id, pushNotificationBean.order_type)) {
                            if ("true".equals(sp.getString("auto_sure_order", "")) && ("1".equals(role_type) || "9".equals(role_type))) {
                                intentOrderMusicService(context, "PLAY_ADVANCE_AUTO_SURE_ORDER");
                                Intent autoSureService = new Intent(context, AutoSureService.class);
                                autoSureService.putExtra("order_id", pushNotificationBean.order_id);
                                autoSureService.setAction("action_Take_Out_Sure");
                                context.startService(autoSureService);
                            } else {
                                intentOrderMusicService(context, "PLAY_ADVANCE_ORDER");
                            }
                        }
                    } else if ("4".equals(pushNotificationBean.type)) {
                        // Type "4" is not checked against push_table, so the due reminder plays on
                        // every arrival.
                        intentOrderMusicService(context, "PLAY_ADVANCE_ORDER_DUE");
                    }

                    // The order is not yet recorded at this point even on a first arrival, because
                    // InsertPush runs afterwards. Location starts for unrecorded orders or any
                    // type "4", never for type "2", and only for roles 1 or 9. For example, a
                    // repeat type "4" with role "9" gives true, true and true, so the service
                    // starts.
                    if ((!IsPush(pushNotificationBean.order_id, pushNotificationBean.order_type) || "4".equals(pushNotificationBean.type)) && !("2".equals(pushNotificationBean.type)) && ("1".equals(role_type)||"9".equals(role_type))) {
                        String type = getType(context);
                        if (!StringUtils.isEmpty(type)) {
                            startLocationService(context, type);
                        }

                    }

                    // Remember this push so the same order is not announced twice
                    if (!IsPush(pushNotificationBean.order_id, pushNotificationBean.order_type)) {
                        // push_time is a local timestamp such as 2020-01-31 08:05:09; lookups
                        // never read it.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        Calendar cal = Calendar.getInstance();
                        String time = sdf.format(cal.getTime());
                        InsertPush(pushNotificationBean.order_id, time, pushNotificationBean.order_type);
                    }
                } catch (Exception e) {
                    // Any exception in this branch skips the remaining steps, including the
                    // insert, and only shows this toast.
                    UIUtils.showToastSafe("您的手机未正常开启服务，订单提醒功能可能受影响，请允许应用自启动！");
                }
                break;
            case "waimai_order_refund":
                // Refund and cancel pushes play their sound on every arrival, with no push_table
                // check.
                intentOrderMusicService(context, "PLAY_CHARGE_BACK_ORDER");
                break;
            case "waimai_cancel":
            case "waimai_order_cancel":
                intentOrderMusicService(context, "PLAY_CANCLE_ORDER");
                break;
            case "errand_order":
                // Errand orders use NotifyOnceService instead of OrderMusicService. Both errand
                // and tip set the same two refresh flags to true, but tip plays no sound.
                intent = new Intent(context, NotifyOnceService.class);
                intent.setAction("PLAY_MUSIC_ERRAND");
                context.startService(intent);
                sp.edit().putBoolean("errandorderRBrefresh", true).apply();
                sp.edit().putBoolean("errandorderHSrefresh", true).apply();
                break;
            case "tip":
                sp.edit().putBoolean("errandorderRBrefresh", true).apply();
                sp.edit().putBoolean("errandorderHSrefresh", true).apply();
                break;
            default:
                break;
        }
        // Runs after the switch for every order_type, including unknown ones, whenever the earlier
        // steps did not throw.
        VibratorUtil.vibrate(context.getApplicationContext(), new long[]{1000, 1500, 1000, 1500, 1000, 1500}, false);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onNotificationMessageClicked MiPushMessage= " + miPushMessage.toString());
        PushNotificationBean pushNotificationBean = new Gson().fromJson(miPushMessage.getContent(), PushNotificationBean.class);
        Intent intent;
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver context is not an Activity. The
        // four takeout types open the same detail screen with orderId and take_orderNo.
        switch (pushNotificationBean.order_type) {
            case "waimai_order":
            case "waimai_order_cancel":
            case "waimai_order_refund":
            case "waimai_cancel":
                intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", pushNotificationBean.order_id);
                intent.putExtra("take_orderNo", pushNotificationBean.order_no);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "errand_order":
                intent = new Intent(context, BangErrandOrderDetailActivity.class);
                intent.putExtra("errand_order_id",pushNotificationBean.order_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // This static flag is set on every click, even for types that open no screen.
        OrderMusicService.notificationClicked = true;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onReceivePassThroughMessage MiPushMessage= " + miPushMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onReceiveRegisterResult MiPushCommandMessage= " + miPushCommandMessage.toString());
    }

    private void sendUpdateReceiver(Context context) {
    }

    /**
     * Returns true only when is_auto_print is true and at least one of Bluetooth, USB or IP
     * printing is usable. Bluetooth is checked first, so its toasts can appear even when USB is
     * enabled. For example, is_auto_print true, Bluetooth off and USB true gives true.
     */
    private boolean isCashieringPrintOpen(Context context) {
        boolean autoPrint = sp.getBoolean("is_auto_print", false);
        if (autoPrint) {
            autoPrint = isBlePrintCanUse(context) || sp.getBoolean("is_use_usb_print", false) || sp.getBoolean("is_use_ip_print", false);
        }
        return autoPrint;
    }

    /**
     * Checks in order: Bluetooth printing configured, adapter enabled, permission granted, and a
     * default printer saved in sureBle. Each failed step after the first shows a toast and leaves
     * canUse false.
     */
    private boolean isBlePrintCanUse(Context context) {
        boolean canUse = false;
        boolean configed = sp.getBoolean("is_use_ble_print", false);
        if (configed) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                if (checkBluetoothPermission(context)) {
                    if (TextUtils.isEmpty(sp.getString("sureBle", ""))) {
                        canUse = false;
                        UIUtils.showToastSafe("没有设置默认连接的蓝牙打印机！");
                    } else {
                        canUse = true;
                    }
                } else {
                    UIUtils.showToastSafe("请打开模拟位置权限，才能进行蓝牙打印！");
                }
            } else {
                UIUtils.showToastSafe("未打开蓝牙！不能进行蓝牙打印！");
            }
        }
        return canUse;
    }

    /**
     * Below API 23 permissions are granted at install time. From M onward, coarse location must be
     * granted at runtime.
     */
    private boolean checkBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A failed service start is logged at level 4 instead of propagating, so the caller's later
     * steps still run.
     */
    private void intentOrderMusicService(Context context, String action) {
        Intent orderintent = new Intent(context, OrderMusicService.class);
        orderintent.setAction(action);
        try {
            context.startService(orderintent);
        } catch (Exception e) {
            MyLogUtils.printf(4, "NotificationPush", "startService OrderMusicService error");
        }
    }

    /**
     * Printing on (is_auto_print or is_auto_print_kitchen) with auto-confirm gives "3", printing
     * alone gives "2", and auto-confirm alone gives "1". Neither gives null, which the caller
     * skips through StringUtils.isEmpty.
     */
    private String getType(Context context) {
        if ((sp.getBoolean("is_auto_print", false) || sp.getBoolean("is_auto_print_kitchen", false)) && "true".equals(sp.getString("auto_sure_order", ""))) {
            return "3";
        } else if (sp.getBoolean("is_auto_print", false) || sp.getBoolean("is_auto_print_kitchen", false)) {
            return "2";
        } else if ("true".equals(sp.getString("auto_sure_order", ""))) {
            return "1";
        } else {
            return null;
        }
    }

    /**
     * From Android O onward, startForegroundService is used, so the service must promote itself to
     * the foreground shortly after it starts.
     */
    private void startLocationService(Context context, String type) {
        Intent i = new Intent(context, LocationService.class);
        i.putExtra("type", type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }
}

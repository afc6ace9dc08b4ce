/*
 * Drives XMMessageReceiver with Xiaomi push intents and checks what follows: the services started
 * and their actions, how often OrderMusicService plays, the vibration, the foreground
 * notification, a printed receipt and the detail screens a click opens. push builds a push's JSON
 * content, hands it to a new receiver and idles the main looper. startedServices drains the
 * application's started-service queue, so each check sees only what the latest pushes started.
 * names renders those intents as short class:action pairs, and plays runs the music service on the
 * looper's clock and counts its play log lines. All tests share the signed-in shop01 session and
 * the 300 ms tone length set in setUp.
 */
package com.velnora.zhuqutongcheng.shop.function.tuisong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.function.errand.BangErrandOrderDetailActivity;
import com.velnora.lewaimai.shop.function.takeout.OrderDetailActivity;
import com.velnora.lewaimai.shop.service.AutoSureService;
import com.velnora.lewaimai.shop.service.LocationService;
import com.velnora.lewaimai.shop.service.NineSiPrintService;
import com.velnora.lewaimai.shop.service.OrderMusicService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XMMessageReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        app = RuntimeEnvironment.getApplication();
        // every placeholder tone lasts 300 ms
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Delivers a push as Android delivers a broadcast to a manifest receiver: a new receiver each time. */
    private void push(String action, String orderType, String type, String id, String no) {
        // Values are spliced in without escaping, so they must not contain quotes; an empty type
        // or number goes out as an empty string.
        String content = "{\"order_type\":\"" + orderType + "\",\"type\":\"" + type + "\",\"order_id\":\"" + id + "\",\"order_no\":\"" + no + "\"}";
        new XMMessageReceiver().onReceive(app, new Intent(action).putExtra("content", content));
        // Idling the main looper runs whatever the receiver posted there before the test inspects
        // the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) started.add(next);
        return started;
    }

    private static String names(List<Intent> intents) {
        StringBuilder names = new StringBuilder();
        for (Intent intent : intents) {
            // The greedy pattern keeps only the text after the last dot, so
            // com.x.OrderMusicService becomes OrderMusicService; an intent without an action
            // prints as null, as LocationService does below.
            names.append(intent.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(':').append(intent.getAction()).append(' ');
        }
        // With no intents the result is the empty string, which the repeat-push check relies on.
        return names.toString().trim();
    }

    /** Plays the music intent as the host would, and answers how many times the tone played. */
    private int plays(Intent music, long forMillis) {
        // Clearing the log first keeps earlier plays out of the count.
        ShadowLog.clear();
        // A fresh service is created and given the intent once, with start id 1.
        Robolectric.buildService(OrderMusicService.class, music).create().startCommand(0, 1);
        // idleFor advances the looper's clock, so tones the service schedules later run if they
        // fall within forMillis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(forMillis));
        int plays = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OrderMusicService")) {
            // Only lines starting with the action followed by play count, such as PLAY_NEW_ORDER
            // play.
            if (item.msg.startsWith(music.getAction() + " play")) plays++;
        }
        return plays;
    }

    @Test
    public void aNewOrderPushSoundsOnceVibratesAndARepeatStaysSilent() throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED).setPackage(app.getPackageName()), 0);
        // The manifest must route the notification-arrived action for this package to
        // XMMessageReceiver first.
        assertEquals(XMMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // This newOrder choice is the one the next assertions expect to give exactly three plays.
        BaseApplication.getAppPreferences().edit().putString("newOrder", "提示3次").commit();
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order", "1", "9024", "T202612150024");
        List<Intent> started = startedServices();
        assertEquals("OrderMusicService:PLAY_NEW_ORDER", names(started));
        assertEquals(3, plays(started.get(0), 5000));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // Every push uses a new receiver, so ignoring this repeat of order 9024 means the receiver
        // keeps seen orders outside its instances.
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order", "1", "9024", "T202612150024");
        assertEquals("", names(startedServices()));

        // Cancel and refund pushes for the same order are not taken as repeats, and each starts
        // its own sound.
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order_cancel", "", "9024", "T202612150024");
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order_refund", "", "9024", "T202612150024");
        // An errand push starts NotifyOnceService instead of OrderMusicService and sets the two
        // errand refresh flags checked below.
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "errand_order", "", "701", "");
        assertEquals("OrderMusicService:PLAY_CANCLE_ORDER OrderMusicService:PLAY_CHARGE_BACK_ORDER NotifyOnceService:PLAY_MUSIC_ERRAND",
                names(startedServices()));
        assertTrue(BaseApplication.getAppPreferences().getBoolean("errandorderRBrefresh", false));
        assertTrue(BaseApplication.getAppPreferences().getBoolean("errandorderHSrefresh", false));
    }

    @Test
    public void autoConfirmAndAutoPrintRunInTheForeground() throws Exception {
        // auto_sure_order is stored as the string true, while the two print switches are booleans.
        BaseApplication.getAppPreferences().edit().putString("auto_sure_order", "true").putBoolean("is_auto_print", true)
                .putBoolean("is_use_ip_print", true).commit();
        // an advance order is confirmed with the backend, with its own sound
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order", "2", "9025", "T202612150025");
        List<Intent> started = startedServices();
        // Type 2 marks the advance order: it gets PLAY_ADVANCE_AUTO_SURE_ORDER plus the confirm
        // intent for AutoSureService.
        assertEquals("OrderMusicService:PLAY_ADVANCE_AUTO_SURE_ORDER AutoSureService:action_Take_Out_Sure", names(started));
        // The confirm intent is run by hand, and the toast shows that the backend accepted the
        // order.
        Robolectric.buildIntentService(AutoSureService.class, started.get(1)).create().handleIntent();
        TestSupport.waitFor(() -> "已自动接单".equals(ShadowToast.getTextOfLatestToast()));

        // a new order: the auto sound, the foreground service for both, and the receipt
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order", "1", "9019", "T202612150019");
        List<Intent> more = new ArrayList<>();
        // The print intent can come later than the other two, so intents are collected until three
        // have started.
        TestSupport.waitFor(() -> {
            more.addAll(startedServices());
            return more.size() == 3;
        });
        assertEquals("OrderMusicService:PLAY_AUTO_ORDER LocationService:null NineSiPrintService:action_print_Take_Out_Now", names(more));
        // LocationService gets type 3, which the next check shows yields a notification naming
        // both auto confirm and auto print.
        assertEquals("3", more.get(1).getStringExtra("type"));
        Service location = Robolectric.buildService(LocationService.class, more.get(1)).create().startCommand(0, 1).get();
        assertEquals("自动接单、自动打印运行中", shadowOf(shadowOf(location).getLastForegroundNotification()).getContentText());
        File receipts = new File(app.getFilesDir(), "printer");
        // The count before printing fixes the expected number: with four receipts already there,
        // the wait is for receipt-5.
        int before = receipts.exists() ? receipts.list().length : 0;
        Robolectric.buildIntentService(NineSiPrintService.class, more.get(2)).create().handleIntent();
        TestSupport.waitFor(() -> new File(receipts, "receipt-" + (before + 1) + ".txt").exists());
    }

    @Test
    public void theSoundFollowsTheChoiceAndTheRole() throws Exception {
        Intent appointment = new Intent(app, OrderMusicService.class).setAction("PLAY_ADVANCE_ORDER");
        // Before appointmentOrder is set, the advance tone plays once.
        assertEquals(1, plays(appointment, 5000));
        BaseApplication.getAppPreferences().edit().putString("appointmentOrder", "关闭").commit();
        // This setting silences the advance tone entirely.
        assertEquals(0, plays(appointment, 5000));
        BaseApplication.getAppPreferences().edit().putString("appointmentOrder", "循环提示").commit();
        // The looping choice gives at least nine plays in 3000 ms of 300 ms tones, so each replay
        // follows almost at once.
        assertTrue(plays(appointment, 3000) >= 9);
        // Setting notificationClicked stops the loop: over the next three seconds at most one more
        // log line appears.
        OrderMusicService.notificationClicked = true;
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowLog.getLogsForTag("OrderMusicService").size() <= 1);

        // auto-confirm plays the auto sound only for roles 1 and 9
        BaseApplication.getAppPreferences().edit().putString("auto_sure_order", "true").putString("role_type", "2").commit();
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "waimai_order", "1", "9022", "T202612150022");
        // Role 2 hears the plain new-order sound even with auto-confirm on.
        assertEquals("OrderMusicService:PLAY_NEW_ORDER", names(startedServices()));
    }

    @Test
    public void aClickOpensTheOrdersDetail() throws Exception {
        // The flag is cleared first, so the later check proves that the click set it.
        OrderMusicService.notificationClicked = false;
        push(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED, "waimai_order", "1", "9018", "T202612150018");
        // The receiver starts activities through the application context, so they appear on the
        // application's shadow.
        Intent takeOut = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), takeOut.getComponent().getClassName());
        assertEquals("9018", takeOut.getStringExtra("orderId"));
        assertEquals("T202612150018", takeOut.getStringExtra("take_orderNo"));
        assertTrue(OrderMusicService.notificationClicked);

        push(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED, "errand_order", "", "703", "");
        Intent errand = shadowOf(app).getNextStartedActivity();
        assertEquals(BangErrandOrderDetailActivity.class.getName(), errand.getComponent().getClassName());
        // The errand intent is launched for real to check that the detail of order 703 loads into
        // rows.
        BangErrandOrderDetailActivity detail = Robolectric.buildActivity(BangErrandOrderDetailActivity.class, errand).setup().get();
        ViewGroup rows = detail.findViewById(R.id.ll_errand_detail);
        // Rows are added only when the detail arrives, so the test waits for the first one.
        TestSupport.waitFor(() -> rows.getChildCount() > 0);
        // Row 0 holds the order number, and row 6 holds the courier's name and phone.
        assertEquals("订单编号：E202612150703", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("配送员：陈小哥  13900000302", ((TextView) rows.getChildAt(6)).getText().toString());

        // the log-only callbacks open nothing
        push(PushMessageReceiver.ACTION_PASS_THROUGH, "waimai_order", "1", "9018", "");
        // A register result carries a command extra instead of content.
        new XMMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_REGISTER_RESULT).putExtra("command", "register"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // These callbacks only write under the NotificationPush log tag.
        assertFalse(ShadowLog.getLogsForTag("NotificationPush").isEmpty());
    }
}

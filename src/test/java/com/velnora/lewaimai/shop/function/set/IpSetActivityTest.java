/*
 * Tests IpSetActivity, which adds, edits and deletes network printers for the "cashier" source.
 * The printers are kept as a Gson-encoded list in the app preferences under "ip_list_cashier".
 * open builds the screen in add or edit mode. add fills the name and the four address fields, then
 * taps save. stored() reads the saved list back, so the assertions check what was persisted rather
 * than what the screen shows.
 */
package com.velnora.lewaimai.shop.function.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.IPListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IpSetActivityTest {

    /**
     * For edit mode the printer to change is passed whole as the IpListInfo extra.
     */
    private IpSetActivity open(int type, IPListInfo info) {
        Intent intent = new Intent().putExtra("type", type).putExtra("source", "cashier");
        if (info != null) intent.putExtra("IpListInfo", info);
        return Robolectric.buildActivity(IpSetActivity.class, intent).setup().get();
    }

    private static List<IPListInfo> stored() {
        List<IPListInfo> list = new Gson().fromJson(BaseApplication.getAppPreferences().getString("ip_list_cashier", ""),
                new TypeToken<ArrayList<IPListInfo>>() {
                }.getType());
        // Gson returns null for the empty default string, which is mapped to an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Idling after the click runs the work the click posted to the main looper, such as dialogs
     * and the text watchers.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * parts must hold four strings, one for each address field. The activity is returned so
     * callers can check its toast or whether it finished.
     */
    private IpSetActivity add(String name, String... parts) {
        IpSetActivity activity = open(IpSetActivity.TYPE_ADD, null);
        activity.etIpName.setText(name);
        EditText[] edits = {activity.etIpOne, activity.etIpTwo, activity.etIpThree, activity.etIpFour};
        for (int i = 0; i < 4; i++) edits[i].setText(parts[i]);
        click(activity.tvIpSaveBtn);
        return activity;
    }

    @Test
    public void addEditAndDeletePrinters() throws Exception {
        IpSetActivity first = add("前台", "192", "168", "1", "20");
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertTrue(first.isFinishing());
        // the type dialog sets 80mm on the second printer
        IpSetActivity second = open(IpSetActivity.TYPE_ADD, null);
        // the add screen has no menu to tap
        assertEquals(View.GONE, ((ViewGroup) second.toolbar).getChildAt(2).getVisibility());
        // a choice cancelled is forgotten: confirming the reopened dialog keeps the shown type
        click(second.llIpType);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_diliveryman)).performItemClick(1);
        click(dialog.findViewById(R.id.tv_exit));
        click(second.llIpType);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("58mm", second.tvIpType.getText().toString());
        // Picking item 1 and confirming sets the type to 80mm.
        click(second.llIpType);
        dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.lv_diliveryman)).performItemClick(1);
        click(dialog.findViewById(R.id.tv_confirm));
        second.etIpName.setText("后厨");
        second.etIpOne.setText("10");
        second.etIpTwo.setText("0");
        second.etIpThree.setText("0");
        second.etIpFour.setText("9");
        TestSupport.screenshot(second, "ip_set_add");
        click(second.tvIpSaveBtn);

        List<IPListInfo> list = stored();
        assertEquals(2, list.size());
        assertEquals("192.168.1.20", list.get(0).getAddress());
        assertEquals("58mm", list.get(0).getPrintType());
        assertEquals("10.0.0.9", list.get(1).getAddress());
        assertEquals("80mm", list.get(1).getPrintType());
        // Each new printer's id is one more than the id of the printer saved before it.
        assertEquals(list.get(0).getId() + 1, list.get(1).getId());

        // edit opens with the address split into its parts and saves the change
        IpSetActivity edit = open(IpSetActivity.TYPE_EDIT, list.get(1));
        assertEquals("后厨", edit.etIpName.getText().toString());
        assertEquals("10", edit.etIpOne.getText().toString());
        assertEquals("9", edit.etIpFour.getText().toString());
        assertEquals("80mm", edit.tvIpType.getText().toString());
        edit.etIpFour.setText("10");
        click(edit.tvIpSaveBtn);
        assertEquals("10.0.0.10", stored().get(1).getAddress());

        // delete, from the toolbar's menu, after the dialog's confirm
        IpSetActivity delete = open(IpSetActivity.TYPE_EDIT, stored().get(0));
        TextView menu = (TextView) ((ViewGroup) delete.toolbar).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("删除", menu.getText().toString());
        click(menu);
        // Deletion happens only after the dialog's bt_confirm, and it removes this printer alone.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_confirm));
        assertEquals(1, stored().size());
        assertEquals("后厨", stored().get(0).getName());
    }

    @Test
    public void mistakesAreRefusedAndNothingIsStored() {
        add("前台", "192", "168", "1", "20");
        // The same address is refused even under a different name, and the screen stays open.
        IpSetActivity duplicate = add("又一台", "192", "168", "1", "20");
        assertEquals("当前打印机已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!duplicate.isFinishing());
        add("", "192", "168", "1", "21");
        assertEquals("请输入网口打印名称", ShadowToast.getTextOfLatestToast());
        // An empty address field is refused as an invalid address. Only the first printer is ever
        // stored.
        add("缺一段", "192", "168", "", "21");
        assertEquals("请输入正确的IP地址", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        // editing a printer onto another one's address is refused too
        add("后厨", "192", "168", "1", "30");
        // The second printer's last field is moved from 30 to 20, onto the first printer's
        // address. The save is refused and the stored address stays .30.
        IpSetActivity edit = open(IpSetActivity.TYPE_EDIT, stored().get(1));
        edit.etIpFour.setText("20");
        click(edit.tvIpSaveBtn);
        assertEquals("当前打印机已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("192.168.1.30", stored().get(1).getAddress());
    }

    @Test
    public void ipPartsMoveTheFocusAndClampTo255() {
        IpSetActivity activity = open(IpSetActivity.TYPE_ADD, null);
        activity.etIpOne.requestFocus();
        activity.etIpOne.setText("12.");
        assertEquals("12", activity.etIpOne.getText().toString());
        assertTrue(activity.etIpTwo.isFocused());
        activity.etIpTwo.setText(".");
        assertEquals("0", activity.etIpTwo.getText().toString());
        assertTrue(activity.etIpThree.isFocused());
        activity.etIpThree.setText("300");
        assertEquals("255", activity.etIpThree.getText().toString());
        assertTrue(activity.etIpFour.isFocused());
        activity.etIpFour.setText("");
        assertTrue(activity.etIpThree.isFocused());
        assertEquals(3, activity.etIpThree.getSelectionStart());
        activity.etIpOne.requestFocus();
        activity.etIpOne.setText("199");
        assertTrue(activity.etIpTwo.isFocused());
    }
}

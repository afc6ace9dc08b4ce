/*
 * Robolectric tests for PercentageSetActivity, the commission form. In edit mode it is opened with
 * a shopId and loads that shop's values for the signed-in account. In add mode it is opened with
 * isAddShop and an AddShopBean, and submitting creates the shop. Each test calls
 * TestSupport.signIn first, because the role decides the allowed ranges and which fields stay
 * enabled. Values saved in one openShop call are read back by a later one in the same test. Fields
 * are clamped as text is set, and the submit button is clickable only while the checkbox is ticked
 * and every field holds text.
 */
package com.velnora.lewaimai.shop.function.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.HomeActivity;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.shop.AddShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PercentageSetActivityTest {

    /**
     * Waits until etShopPercentageSetZq has text, which marks the shop's loaded data as shown.
     * Assertions made earlier would read empty fields.
     */
    private PercentageSetActivity openShop(String shopId) throws Exception {
        PercentageSetActivity activity = Robolectric.buildActivity(PercentageSetActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        TestSupport.waitFor(() -> activity.etShopPercentageSetZq.getText().length() > 0);
        return activity;
    }

    /**
     * Focuses the field first, as a user would. setText then replaces the whole text in one
     * change, so the activity's watchers see the full value, not single keystrokes.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** A tap as a user makes it: only a clickable button answers. */
    private static void tap(View view) {
        // performClick() runs a click listener even on a view that is not clickable. The assertion
        // makes the test respect the disabled state, and the idle runs any work the click posted.
        assertTrue("not clickable", view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editModeLoadsAndSavesTheCommission() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        PercentageSetActivity activity = openShop("1001");
        // Shop 1001 loads etShopPercentageSetPsSj as 80.0, and the platform label shows the
        // remainder: 100 - 80 = 20.0%.
        assertEquals("8.0", activity.etShopPercentageSetPt.getText().toString());
        assertEquals("80.0", activity.etShopPercentageSetPsSj.getText().toString());
        assertEquals("20.0%", activity.tvShopPercentageSetPsPt.getText().toString());
        assertEquals(0, activity.spinnerShopPercentageSet2.getSelectedItemPosition());
        assertTrue(activity.cbShopPercentageSet.isChecked());
        assertEquals("保存", activity.btnShopPercentageSetSubmit.getText().toString());

        type(activity.etShopPercentageSetPt, "12.5");
        type(activity.etShopPercentageSetPsSj, "35.5");
        // 100 - 35.5 = 64.5, so the label follows the merchant share as it is typed.
        assertEquals("64.5%", activity.tvShopPercentageSetPsPt.getText().toString());
        type(activity.etShopPercentageSetDbSj, "99.9");
        // In doubles, 100 - 99.9 comes out as 0.09999…. Showing "0.1%" means the label is rounded
        // to one decimal place.
        assertEquals("0.1%", activity.tvShopPercentageSetDbPt.getText().toString());
        activity.spinnerShopPercentageSet2.setSelection(1);
        // A Spinner delivers its selection callback through the looper, so the idle runs it before
        // the screenshot and the submit.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(activity, "percentage_set_edit");
        tap(activity.btnShopPercentageSetSubmit);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("设置提成成功！", ShadowToast.getTextOfLatestToast());

        // Reopening the same shop reads the values back from the server side, proving that the
        // save persisted. This includes the spinner position 1.
        PercentageSetActivity reloaded = openShop("1001");
        assertEquals("12.5", reloaded.etShopPercentageSetPt.getText().toString());
        assertEquals("35.5", reloaded.etShopPercentageSetPsSj.getText().toString());
        assertEquals("64.5%", reloaded.tvShopPercentageSetPsPt.getText().toString());
        assertEquals("0.1%", reloaded.tvShopPercentageSetDbPt.getText().toString());
        assertEquals(1, reloaded.spinnerShopPercentageSet2.getSelectedItemPosition());
    }

    @Test
    public void sharesAndCommissionsAreClamped() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        PercentageSetActivity activity = openShop("1001");
        // For this role-1 account, 45 is pulled down to 40.0 in etShopPercentageSetPt, and 3.14 in
        // etShopPercentageSetZq becomes 3.1.
        type(activity.etShopPercentageSetPt, "45");
        assertEquals("40.0", activity.etShopPercentageSetPt.getText().toString());
        type(activity.etShopPercentageSetZq, "3.14");
        assertEquals("3.1", activity.etShopPercentageSetZq.getText().toString());
        // a merchant share over 100 is set back to 100, the platform's to 0
        type(activity.etShopPercentageSetFwSj, "150");
        assertEquals("100", activity.etShopPercentageSetFwSj.getText().toString());
        assertEquals("0.0%", activity.tvShopPercentageSetFwPt.getText().toString());
        // An empty merchant share leaves the whole 100% to the platform label instead of failing
        // to parse.
        type(activity.etShopPercentageSetFwSj, "");
        assertEquals("100%", activity.tvShopPercentageSetFwPt.getText().toString());
        // a zero of two characters is written once as "0.0"
        type(activity.etShopPercentageSetFwSj, "00");
        assertEquals("0.0", activity.etShopPercentageSetFwSj.getText().toString());
        assertEquals("100%", activity.tvShopPercentageSetFwPt.getText().toString());
        // A lone "." is prefixed to "0." so that the field holds a number that can still be typed
        // on.
        type(activity.etShopPercentageSetYxSj, ".");
        assertEquals("0.", activity.etShopPercentageSetYxSj.getText().toString());

        // agents (role 2) are held to the server's range and may not touch the merchant shares
        TestSupport.signIn("agent02", "abc888", "2");
        PercentageSetActivity agent = openShop("1002");
        assertFalse(agent.etShopPercentageSetPsSj.isEnabled());
        assertFalse(agent.spinnerShopPercentageSet2.isEnabled());
        // In this agent's range, 30 drops to 20 and 3 rises to 5. Both are written without a
        // decimal.
        type(agent.etShopPercentageSetPt, "30");
        assertEquals("20", agent.etShopPercentageSetPt.getText().toString());
        type(agent.etShopPercentageSetPt, "3");
        assertEquals("5", agent.etShopPercentageSetPt.getText().toString());
        // a first digit that more digits bring into range is left to be typed on
        type(agent.etShopPercentageSetPt, "1");
        assertEquals("1", agent.etShopPercentageSetPt.getText().toString());
        // 1.5 in etShopPercentageSetZq is raised to 2 for this agent.
        type(agent.etShopPercentageSetZq, "1.5");
        assertEquals("2", agent.etShopPercentageSetZq.getText().toString());

        // For shop 1003 the agent can change nothing: the fields are disabled and the submit
        // button is gone.
        PercentageSetActivity locked = openShop("1003");
        assertFalse(locked.etShopPercentageSetPt.isEnabled());
        assertFalse(locked.etShopPercentageSetZq.isEnabled());
        assertEquals(View.GONE, locked.btnShopPercentageSetSubmit.getVisibility());
    }

    @Test
    public void submitNeedsTheCheckboxAndEveryField() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        PercentageSetActivity activity = openShop("1001");
        // Clickability follows the checkbox and the field contents both ways: unticking or
        // emptying a field disables submit, and restoring it enables submit again.
        assertTrue(activity.btnShopPercentageSetSubmit.isClickable());
        activity.cbShopPercentageSet.setChecked(false);
        assertFalse(activity.btnShopPercentageSetSubmit.isClickable());
        activity.cbShopPercentageSet.setChecked(true);
        assertTrue(activity.btnShopPercentageSetSubmit.isClickable());
        type(activity.etShopPercentageSetDbSj, "");
        assertFalse(activity.btnShopPercentageSetSubmit.isClickable());
        type(activity.etShopPercentageSetDbSj, "50");
        assertTrue(activity.btnShopPercentageSetSubmit.isClickable());
    }

    /**
     * Signs in, builds an AddShopBean from JSON with the given shop_account, and opens add mode.
     * It fills all five fields and checks that submit stays disabled until the checkbox is ticked,
     * then taps submit. It returns without waiting, so callers wait for the outcome.
     */
    private PercentageSetActivity addShop(String account, String password, String role, String shopAccount) throws Exception {
        TestSupport.signIn(account, password, role);
        AddShopBean bean = new Gson().fromJson("{\"shopname\":\"新店\",\"orderphone\":\"13800000000\",\"category_id\":\"3\","
                + "\"coordinate_x\":\"113.2\",\"coordinate_y\":\"23.1\",\"shopaddress\":\"中山路8号\",\"area_id\":\"12\","
                + "\"legalPerson\":\"李四\",\"shop_account\":\"" + shopAccount + "\",\"password\":\"p4ss\",\"bankcard_no\":\"6222\"}", AddShopBean.class);
        PercentageSetActivity activity = Robolectric.buildActivity(PercentageSetActivity.class,
                new Intent().putExtra("isAddShop", true).putExtra("addShopBean", bean)).setup().get();
        type(activity.etShopPercentageSetPt, "10");
        type(activity.etShopPercentageSetPsSj, "80");
        type(activity.etShopPercentageSetDbSj, "100");
        type(activity.etShopPercentageSetFwSj, "100");
        type(activity.etShopPercentageSetYxSj, "100");
        assertFalse(activity.btnShopPercentageSetSubmit.isClickable());
        activity.cbShopPercentageSet.setChecked(true);
        tap(activity.btnShopPercentageSetSubmit);
        return activity;
    }

    @Test
    public void addModeCreatesTheShopAndToastsByStatusAndRole() throws Exception {
        // Each row holds account, password, role, a new shop account and the expected toast. The
        // toast text depends on the signing-in role. Every row uses a different shop account, so
        // each creation succeeds.
        String[][] cases = {
                {"shop01", "123456", "1", "newshop_a", "店铺信息提交成功，已列入审核通过列表！"},
                {"agent02", "abc888", "2", "newshop_b", "店铺信息提交成功，已列入未审核列表，等待总部审核！"},
                {"city03", "c3c3c3", "3", "newshop_c", "店铺信息提交成功，已列入未审核列表，前往PC后台审核！"}};
        for (String[] c : cases) {
            PercentageSetActivity activity = addShop(c[0], c[1], c[2], c[3]);
            // A one-element array lets the lambda store the started intent, because a captured
            // local must be effectively final.
            Intent[] next = new Intent[1];
            TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // A successful add leaves "addShop" under the "source" preference.
            assertEquals("addShop", BaseApplication.getAppPreferences().getString("source", ""));
        }
        // the account name is taken now
        PercentageSetActivity again = addShop("shop01", "123456", "1", "newshop_a");
        // The toast arrives asynchronously, so the test waits for that exact text. The activity
        // staying open shows that the duplicate did not go on to the home screen.
        TestSupport.waitFor(() -> "该账号已存在，请更换商家账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}

/*
 * Drives LoginActivity under Robolectric against the test backend from BackendServer. A good
 * sign-in must store the account and open HomeActivity, a wrong password must show a toast and
 * store nothing, and empty fields must be refused at once.
 */
package com.velnora.lewaimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.velnora.lewaimai.shop.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Native graphics let TestSupport.screenshot draw real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        // The login button runs the same checks and request as a user's tap would.
        activity.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void signInStoresTheAccountAndOpensHome() throws Exception {
        submit("agent02", "abc888");
        Intent[] next = new Intent[1];
        // The sign-in answer arrives on another thread, so the main looper runs until an activity
        // is started; the array carries the intent out of the lambda.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        SharedPreferences prefs = BaseApplication.getAppPreferences();
        assertEquals("agent02", prefs.getString("username", ""));
        assertEquals("abc888", prefs.getString("password", ""));
        assertEquals("2", prefs.getString("role_type", ""));
        // Built from the started intent, so HomeActivity gets the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        TestSupport.screenshot(home, "home");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        submit("shop01", "wrong");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The text differs from OkhttpUtils' fallback message by the missing '！'.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The password key stays empty, so nothing was stored.
        assertEquals("", BaseApplication.getAppPreferences().getString("password", ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        submit("", "123456");
        // Checked straight after the click with no waitFor, because the refusal toast is shown
        // synchronously.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        submit("shop01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers LoginActivity against the ApiServer. It checks a successful phone login that stores the
 * user and sets the login fields, and local checks and a wrong password that keep the screen open.
 * It also checks an HTTP error and an unreachable server that give the same toast, the back key
 * bringing up a dialog, and the two links.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.ui.activity.ForgetPasswordOneActivity;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    // job 2: a registered phone logs in, is stored as "me" and opens the main screen
    @Test
    public void phoneLogin() {
        Intent main = login("13800138000", "secret1");
        assertTrue(main.getBooleanExtra("isLogin", false));
        // Reads the user back from the app's own storage, then checks that F.user carries the same
        // id and token.
        UserDo me = new UserDao(RuntimeEnvironment.getApplication()).getUser();
        assertEquals("13800138000", me.getPhone());
        assertEquals("secret1", me.getPassword());
        assertEquals(me.getUserId(), F.user.getUserId());
        assertEquals(me.getToken(), F.user.getToken());
        assertTrue(F.iS_LOGIN);
    }

    @Test
    public void localChecksAndWrongPasswordStay() {
        server.addPhoneUser("13800138000", "secret1", "小明");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.login_btn);
        waitForToast("未填写手机号");
        // Eleven digits like the valid number but with a different first digit, and still
        // rejected.
        type(activity, R.id.login_et_phone, "23800138000");
        click(activity, R.id.login_btn);
        waitForToast("您确定手机号码打得通吗~~");
        type(activity, R.id.login_et_phone, "13800138000");
        click(activity, R.id.login_btn);
        waitForToast("未填写密码");
        type(activity, R.id.login_et_password, "wrong1");
        click(activity, R.id.login_btn);
        waitForToast("手机号或密码错误");
        // No screen was started and no user was set, so the wrong password changed nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(F.user);
    }

    @Test
    public void errorStatusAndServerDownSayRequestFailed() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et_phone, "13800138000");
        type(activity, R.id.login_et_password, "secret1");
        String url = F.PROXY_SERVER_URL;
        // An unknown path on the same server answers 404, an error status rather than a connection
        // failure.
        F.PROXY_SERVER_URL = url + "/missing"; // 404
        click(activity, R.id.login_btn);
        waitForToast("请求失败");
        // Without the reset, the earlier toast with the same text would satisfy the next wait at
        // once.
        ShadowToast.reset();
        F.PROXY_SERVER_URL = url;
        // Once the server is stopped, requests cannot connect at all, and the same toast shows
        // both failures share one message.
        server.stop();
        click(activity, R.id.login_btn);
        waitForToast("请求失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Down then up makes one complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksOpenRegisterAndForgetPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.login_goto_register);
        waitForStarted(activity, RegisterActivity.class);
        // The register start was already taken by waitForStarted, so the next intent is the
        // forget-password one.
        click(activity, R.id.login_find_password);
        waitForStarted(activity, ForgetPasswordOneActivity.class);
    }
}

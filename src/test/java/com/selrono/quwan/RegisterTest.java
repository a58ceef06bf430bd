/*
 * Robolectric tests of the phone sign-up screen against the test server: asking for a verification
 * code, the countdown on the code button, and a correct code leading to the second sign-up step
 * with phone, password and code passed on. They also cover server refusals shown as toasts and the
 * local form checks with their order. The two helpers bring the screen to a known state: codeSent
 * leaves a code issued and the button counting down, and fill types the code and both password
 * fields.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;
import com.selrono.quwan.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegisterTest extends AppTestBase {
    private static final String PHONE = "13900139000";

    /**
     * Builds and sets up a fresh screen; the overload that takes a controller is for a test that
     * must destroy the screen later.
     */
    private RegisterActivity codeSent() {
        return codeSent(Robolectric.buildActivity(RegisterActivity.class).setup());
    }

    private RegisterActivity codeSent(ActivityController<RegisterActivity> controller) {
        RegisterActivity activity = controller.get();
        type(activity, R.id.register_et_phone, PHONE);
        click(activity, R.id.register_get_phoneCode);
        // Waits in two steps: first until the server has stored a code for PHONE, then until the
        // button label shows the resend countdown. The button must then be disabled, so it cannot
        // be pressed while counting down.
        waitFor(() -> server.latestCode(PHONE) != null);
        TextView getCode = activity.findViewById(R.id.register_get_phoneCode);
        waitFor(() -> getCode.getText().toString().startsWith("重新发送("));
        assertFalse(getCode.isEnabled());
        return activity;
    }

    private static void fill(RegisterActivity activity, String code, String password, String again) {
        type(activity, R.id.register_et_code, code);
        type(activity, R.id.register_et_password, password);
        type(activity, R.id.register_et_password2, again);
    }

    // job 4: the code is got (signed, counting down) and verified -> sign-up step 2
    @Test
    public void codeVerifiedOpensStepTwo() throws Exception {
        // The controller is kept, not just the activity, so the finished screen can be destroyed
        // at the end.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = codeSent(controller);
        fill(activity, server.latestCode(PHONE), "secret1", "secret1");
        click(activity, R.id.register_btn);
        Intent next = waitForStarted(activity, RegisterInfoActivity.class);
        assertEquals(PHONE, next.getStringExtra("UserPhoneNumber"));
        assertEquals("secret1", next.getStringExtra("UserPhonePassWord"));
        // The code handed to step two must be the one the server last issued for this phone.
        assertEquals(server.latestCode(PHONE), next.getStringExtra("UserPhoneCode"));
        assertTrue(activity.isFinishing());
        // Destroying comes before the tick, so the countdown's next tick runs with the screen
        // already destroyed.
        controller.destroy();
        letACountdownTickPass(); // the countdown goes on without the screen's views
    }

    @Test
    public void wrongCodeShowsTheServersTip() throws Exception {
        RegisterActivity activity = codeSent();
        // Picks a code sure to differ from the issued one: "000000" unless that is the real code,
        // in which case "111111".
        String wrong = server.latestCode(PHONE).equals("000000") ? "111111" : "000000";
        fill(activity, wrong, "secret1", "secret1");
        click(activity, R.id.register_btn);
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
        // After rejectWithoutTips the same click must show the screen's own fallback text, not a
        // server tip, and still leave the screen open.
        rejectWithoutTips();
        click(activity, R.id.register_btn);
        waitForToast("验证失败请重试");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        // The phone is registered before the screen opens, so the code request is refused: no code
        // is stored and the button stays enabled because no countdown starts.
        server.addPhoneUser(PHONE, "secret1", "小明");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.register_et_phone, PHONE);
        click(activity, R.id.register_get_phoneCode);
        waitForToast("手机号已注册");
        assertNull(server.latestCode(PHONE));
        assertTrue(activity.findViewById(R.id.register_get_phoneCode).isEnabled());
    }

    @Test
    public void localChecksShowTheirMessages() {
        // Each step fixes only the problem the last toast named, so the toasts show the order of
        // checks: phone present, phone length (10 digits fails here), password present, passwords
        // match, then length of at least 6 ("12345" fails).
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.register_get_phoneCode);
        waitForToast("未填写手机号");
        click(activity, R.id.register_btn);
        waitForToast("未填写手机号");
        type(activity, R.id.register_et_phone, "1390013900");
        click(activity, R.id.register_btn);
        waitForToast("留个能发验证号码的手机号码吧~");
        type(activity, R.id.register_et_phone, PHONE);
        click(activity, R.id.register_btn);
        waitForToast("未填写密码");
        fill(activity, "123456", "secret1", "secret2");
        click(activity, R.id.register_btn);
        waitForToast("两次密码不一致");
        fill(activity, "123456", "12345", "12345");
        click(activity, R.id.register_btn);
        waitForToast("密码长度至少6位才安全哟~");

        // The agreement box starts checked, so this click unchecks it. With "12345" still typed,
        // the agreement toast appears instead of the length toast, so agreement is checked before
        // length; rechecking the box brings the length toast back.
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn);
        waitForToast("请先同意用户协议");
        click(activity, R.id.register_agree);
        click(activity, R.id.register_btn);
        waitForToast("密码长度至少6位才安全哟~");
        // None of the failed attempts above may have started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the agreement row opens the web screen with a bannerUrl ending in rules.html.
        click(activity, R.id.register_agree_layout);
        assertTrue(waitForStarted(activity, WebViewActivity.class).getStringExtra("bannerUrl").endsWith("rules.html"));
    }
}

/*
 * Covers password reset across its two screens. The first test asks the server for a code, enters
 * it and sets a new password on the second screen. It then proves through LoginActivity that the
 * old password fails and the new one works. The second test walks the local checks of both screens
 * in the order their toasts appear, then a wrong code, a reply without tips, and leaving the first
 * screen after a code request.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrono.quwan.ui.activity.ForgetPasswordOneActivity;
import com.selrono.quwan.ui.activity.ForgetPasswordTwoActivity;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgetPasswordTest extends AppTestBase {
    private static final String PHONE = "13700137000";

    // job 6: code got and verified, new password set; it logs in and the old one no longer does
    @Test
    public void newPasswordReplacesTheOld() {
        server.addPhoneUser(PHONE, "oldpass1", "小红");
        ForgetPasswordOneActivity one = Robolectric.buildActivity(ForgetPasswordOneActivity.class).setup().get();
        type(one, R.id.ed_user_phone, PHONE);
        click(one, R.id.btn_get_code);
        waitFor(() -> server.latestCode(PHONE) != null);
        waitFor(() -> !one.findViewById(R.id.btn_get_code).isEnabled());
        type(one, R.id.ed_user_code, server.latestCode(PHONE));
        click(one, R.id.btn_go_check_code);
        Intent toTwo = waitForStarted(one, ForgetPasswordTwoActivity.class);

        // The intent screen one started is reused, so screen two gets whatever extras screen one
        // put on it.
        ForgetPasswordTwoActivity two = Robolectric.buildActivity(ForgetPasswordTwoActivity.class, toTwo).setup().get();
        type(two, R.id.ed_new_password, "newpass1");
        type(two, R.id.ed_new_password_again, "newpass1");
        click(two, R.id.btn_config);
        waitForToast("修改成功");
        waitForStarted(two, LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_phone, PHONE);
        type(login, R.id.login_et_password, "oldpass1");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        type(login, R.id.login_et_password, "newpass1");
        click(login, R.id.login_btn);
        waitForStarted(login, MainActivity.class);
    }

    @Test
    public void localChecksAndAnUnknownPhone() throws Exception {
        server.addPhoneUser(PHONE, "oldpass1", "小红");
        ActivityController<ForgetPasswordOneActivity> controller = Robolectric.buildActivity(ForgetPasswordOneActivity.class).setup();
        ForgetPasswordOneActivity one = controller.get();
        click(one, R.id.btn_get_code);
        waitForToast("未填写手机号码");
        type(one, R.id.ed_user_phone, "12345");
        click(one, R.id.btn_get_code);
        waitForToast("留个能发验证码的手机号吧~");
        // Differs from PHONE only in its last digit and was never added to the server.
        type(one, R.id.ed_user_phone, "13700137001");
        click(one, R.id.btn_get_code);
        waitForToast("手机号未注册");
        click(one, R.id.btn_go_check_code);
        waitForToast("请输入验证码");
        // The phone is cleared and a code typed, so this toast can come only from the phone check.
        type(one, R.id.ed_user_phone, "");
        type(one, R.id.ed_user_code, "123456");
        click(one, R.id.btn_go_check_code);
        waitForToast("手机号码不能为空");

        // Built directly with extras, so screen two's checks run without screen one; the made-up
        // code is what the server later rejects.
        ForgetPasswordTwoActivity two = Robolectric.buildActivity(ForgetPasswordTwoActivity.class,
                new Intent().putExtra("phone", PHONE).putExtra("code", "123456")).setup().get();
        click(two, R.id.btn_config);
        waitForToast("密码不能为空");
        type(two, R.id.ed_new_password, "abc12");
        click(two, R.id.btn_config);
        waitForToast("密码长度要超过6位才安全哟~");
        type(two, R.id.ed_new_password, "abc123");
        type(two, R.id.ed_new_password_again, "abc124");
        click(two, R.id.btn_config);
        waitForToast("两次密码不一致");
        type(two, R.id.ed_new_password_again, "abc123");
        click(two, R.id.btn_config);
        waitForToast("验证码错误");
        // A rejected code keeps screen two open for another try.
        assertFalse(two.isFinishing());
        // The ApiServer address is kept and restored after the reject-all server, since the code
        // request below needs the real server.
        String url = F.PROXY_SERVER_URL;
        rejectWithoutTips();
        click(two, R.id.btn_config);
        waitForToast("修改失败");
        F.PROXY_SERVER_URL = url;

        type(one, R.id.ed_user_phone, PHONE); // the corrected phone gets a code
        click(one, R.id.btn_get_code);
        waitFor(() -> server.latestCode(PHONE) != null);
        click(one, R.id.back);
        assertTrue(one.isFinishing());
        // Destroying the controller after finishing releases the screen, so an update from a later
        // tick that failed would throw during the idle below.
        controller.destroy();
        letACountdownTickPass(); // the countdown goes on without the screen's views
    }
}

/*
 * A smoke test that drives each listed screen through setup with a signed-in user and fails if any
 * of them finishes itself on start.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.ui.activity.AboutUsActivity;
import com.selrono.quwan.ui.activity.ForgetPasswordOneActivity;
import com.selrono.quwan.ui.activity.ForgetPasswordTwoActivity;
import com.selrono.quwan.ui.activity.GuideActivity;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.RechargeActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;
import com.selrono.quwan.ui.activity.SettingActivity;
import com.selrono.quwan.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ScreensTest extends AppTestBase {

    // every screen opens with its layout bound
    @Test
    public void everyScreenOpens() {
        // The user is registered on the test server and put in F.user first, so screens that read
        // the current user find one with a real id.
        UserDo user = new UserDo();
        user.setUserId(server.addPhoneUser("13800138000", "secret1", "小明"));
        F.user = user;
        for (Class<? extends Activity> clazz : List.of(GuideActivity.class, LoginActivity.class,
                RegisterActivity.class, RegisterInfoActivity.class, ForgetPasswordOneActivity.class,
                ForgetPasswordTwoActivity.class, RechargeActivity.class, SettingActivity.class,
                AboutUsActivity.class, WebViewActivity.class)) {
            // Every screen gets the same intent; its bannerUrl of about:blank gives the web screen
            // a page that needs no network.
            Activity activity = Robolectric.buildActivity(clazz, new Intent().putExtra("bannerUrl", "about:blank"))
                    .setup().get();
            // The class name is the failure message, so a failure names the screen that closed
            // itself.
            assertFalse(clazz.getSimpleName(), activity.isFinishing());
        }
    }
}

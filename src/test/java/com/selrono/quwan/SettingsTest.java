/*
 * Tests of the settings and about screens. The vibrate, ring and push switches are written to
 * PropertiesUtil and take effect: a 300 ms vibration, or push registration through XGPushManager.
 * Logout opens login and clears both the stored and the in-memory user. The about screen shows the
 * version and checks for updates against version values set on the test server, including a
 * refusal with no tip.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.ui.activity.AboutUsActivity;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.SettingActivity;
import com.selrono.quwan.ui.activity.WebViewActivity;
import com.selrono.quwan.util.PropertiesUtil;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVibrator;

// jobs 10 and 11: settings and about
public class SettingsTest extends AppTestBase {

    @Test
    public void switchesAreStoredAndApplied() {
        login("13400134000", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The shadow vibrator records whether and for how long the device vibrated, so each
        // switch's effect can be checked.
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertFalse(vibrator.isVibrating()); // opening the screen neither vibrates nor rings
        click(activity, R.id.switch_shake);
        // Each read uses the opposite of the expected value as its default, so the assertion
        // passes only if the value was really stored.
        assertFalse(PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true));
        assertFalse(vibrator.isVibrating());
        click(activity, R.id.switch_shake);
        assertTrue(PropertiesUtil.getInstance().getBoolean("vibrate_on_off", false));
        // Turning vibration back on vibrates for 300 ms, while turning it off did not vibrate at
        // all.
        assertEquals(300, vibrator.getMilliseconds());
        click(activity, R.id.switch_voice);
        assertFalse(PropertiesUtil.getInstance().getBoolean("ring_on_off", true));

        click(activity, R.id.switch_message);
        // Turning push on registers the current user's id, as a string, as the push account.
        assertEquals(F.user.getUserId() + "", XGPushManager.getRegisteredAccount());
        // A second screen opened now shows the message switch checked, so the choice outlives the
        // screen that made it.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switch_message)).isChecked());
        click(activity, R.id.switch_message);
        assertNull(XGPushManager.getRegisteredAccount());
        waitForToast("将不再接收离线推送消息");

        click(activity, R.id.layout_about_us);
        waitForStarted(activity, AboutUsActivity.class);
        // Logout must open login and clear both the user in UserDao and F.user.
        click(activity, R.id.own_layout_logout);
        waitForStarted(activity, LoginActivity.class);
        assertNull(new UserDao(activity).getUser());
        assertNull(F.user);
    }

    @Test
    public void pushWithNoUserStaysOff() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without a login, the logout row is hidden, and the push switch only shows the off toast
        // and registers no account.
        assertEquals(View.GONE, activity.findViewById(R.id.own_layout_logout).getVisibility());
        click(activity, R.id.switch_message);
        waitForToast("将不再接收离线推送消息");
        assertNull(XGPushManager.getRegisteredAccount());
    }

    @Test
    public void aboutShowsVersionAndChecksForUpdates() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("趣玩1.0", ((TextView) activity.findViewById(R.id.text_version)).getText().toString());
        click(activity, R.id.layout_check_new);
        waitForToast("已是最新版本");
        assertEquals("已是最新版本！", ((TextView) activity.findViewById(R.id.text_version_remand)).getText().toString());

        // The server now reports version code 2 named "1.1"; the wait on the next check is for
        // MainScreenTest.update() to return something.
        server.latestVersionCode = 2;
        server.latestVersionName = "1.1";
        click(activity, R.id.layout_check_new);
        waitFor(() -> MainScreenTest.update() != null);

        click(activity, R.id.text_user_agreement);
        waitForStarted(activity, WebViewActivity.class);

        rejectWithoutTips(); // a refusal with no object reads as no update
        TextView remand = activity.findViewById(R.id.text_version_remand);
        // The label is cleared so that the wait below is met only by text from the new check, not
        // by the text left from the first one.
        remand.setText("");
        click(activity, R.id.layout_check_new);
        waitFor(() -> "已是最新版本！".equals(remand.getText().toString()));
    }
}

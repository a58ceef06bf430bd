/*
 * Starts MainActivity as it would after a restart with a remembered user. The setup logs in once,
 * keeps that user, then clears the in-memory login state and the first-run flag. Tests then check
 * the loaded page and its bridge object, the token refresh, the dialog for a stale token, the
 * update dialog for a newer version, and each bridge method the page can call.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.javascript.AbstractJsBridgeProxy;
import com.selrono.quwan.javascript.JsBridgeProxy;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.ui.activity.RechargeActivity;
import com.selrono.quwan.ui.activity.SettingActivity;
import com.selrono.quwan.util.PropertiesUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

// jobs 7 and 8: the main screen with a stored user, and the JS bridge its page calls
public class MainScreenTest extends AppTestBase {
    private UserDo stored;

    /** A user logged in earlier: stored, the guide seen, the app started again. */
    @Before
    public void storedUser() {
        login("13500135000", "secret1");
        // F.user is cleared so that later checks prove MainActivity restored it on its own.
        stored = F.user;
        F.user = null;
        F.iS_LOGIN = false;
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isFirst, false);
    }

    private static ShadowWebView page(MainActivity main) {
        FrameLayout container = main.findViewById(R.id.webview_container);
        // The first child of the container is the page's WebView; getView gives the android.webkit
        // view that Robolectric can shadow.
        return shadowOf((android.webkit.WebView) ((WebView) container.getChildAt(0)).getView());
    }

    @Test
    public void storedUserSeesThePageAndIsRefreshed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polled rather than read once, since loading may come after setup returns.
        waitFor(() -> page(main).getLastLoadedUrl() != null);
        assertEquals(F.PROXY_SERVER_URL + "/h5/index.html", page(main).getLastLoadedUrl());
        assertTrue(page(main).getJavascriptInterface("quwan") instanceof JsBridgeProxy);
        waitFor(() -> F.iS_LOGIN);
        assertEquals(stored.getToken(), new UserDao(main).getUser().getToken());
        assertEquals(stored.getUserId(), F.user.getUserId());
        assertFalse(main.isCheckUpdate);
    }

    @Test
    public void staleTokenAsksToLogInAgain() {
        // The bad token is written to storage before the screen is built, so startup uses it.
        stored.setToken("stale");
        new UserDao(RuntimeEnvironment.getApplication()).updateUser(stored);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getMessage returns a CharSequence, so String.valueOf makes this a text-to-text
        // comparison.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "自动登陆失败，请重新登录."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdate() {
        // The version fields are set before the screen starts, so its version check sees version
        // code 2.
        server.latestVersionCode = 2;
        server.latestVersionName = "1.1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.isCheckUpdate && update() != null);
        assertEquals("发现新版本 1.1", ((TextView) update().findViewById(R.id.text_update_version)).getText().toString());
    }

    /**
     * Searches every shown dialog for one that is still showing and holds the version text view,
     * or returns null, so callers can poll it.
     */
    static Dialog update() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.text_update_version) != null) {
                return dialog;
            }
        }
        return null;
    }

    // job 8: what the page calls on the bridge
    @Test
    public void bridgeAnswersThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> page(main).getJavascriptInterface("quwan") != null);
        AbstractJsBridgeProxy bridge = (AbstractJsBridgeProxy) page(main).getJavascriptInterface("quwan");

        // Bridge methods are called straight from the test here rather than from page script.
        bridge.jsToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // Each directPage start is removed by the matching waitForStarted, so the next wait sees
        // only the next screen.
        bridge.directPage("login", "");
        waitForStarted(main, LoginActivity.class);
        bridge.directPage("recharge", "");
        waitForStarted(main, RechargeActivity.class);
        bridge.directPage("setting", "");
        waitForStarted(main, SettingActivity.class);

        assertEquals("1", bridge.getAppVersion());
        assertEquals(stored.getToken(), bridge.getUserAccessToken());
        // getUserModel returns JSON text, which is parsed here to read userId as a long.
        assertEquals(stored.getUserId(), JSON.parseObject(bridge.getUserModel()).getLongValue("userId"));

        bridge.setBarColor("#80FF0000");
        // The literal 0x80FF0000 overflows into the negative int -2130771968, the same int
        // getColor returns for alpha 0x80 with full red.
        waitFor(() -> ((ColorDrawable) main.findViewById(R.id.title_bar).getBackground()).getColor() == 0x80FF0000);
    }
}

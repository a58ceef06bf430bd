/*
 * Gives every UI test the same start. Before each test, reflection empties cached static instances
 * and collections, login flags and library hooks are cleared, and a new ApiServer on a free port
 * becomes F.PROXY_SERVER_URL; after the test, that server and any reject-all server stop. The
 * helpers act as a user would, then poll with waitFor, since server replies arrive on other
 * threads and reach the screen only when the main looper is drained. rejectWithoutTips replaces
 * F.PROXY_SERVER_URL, so a test that needs the ApiServer again restores the old value itself.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.orm.TxDb;
import com.selrono.quwan.server.ApiServer;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Each test gets the API server stand-in on a free port, F.PROXY_SERVER_URL pointing at it, and
 * the app's static state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    /**
     * JUnit builds a new instance for each test, so this stays null unless that test called
     * rejectWithoutTips.
     */
    private HttpServer tipless;

    @Before
    public void startServer() throws Exception {
        // Static fields outlive a test in the same JVM, so these resets make cached instances,
        // maps and the activity list look as they do in a new process.
        setStatic(UserDao.class, "userDao", null);
        setStatic(LocationDao.class, "locationDao", null);
        ((Map<?, ?>) getStatic(TxDb.class, "daoMap")).clear();
        ((Collection<?>) getStatic(BaseAppCompatActivity.class, "activities")).clear();
        // Butter Knife's debouncer turns this flag off on a click and back on through a posted
        // runnable, so a test ending right after a click could leave later clicks ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        F.user = null;
        F.iS_LOGIN = false;
        RegisterActivity.isFinish = true;
        RegisterInfoActivity.isFinish = true;
        GalleryFinal.setPhoto(null);
        ShareSDK.putAccount(QQ.NAME, null, null, null, null);
        ShareSDK.putAccount(Wechat.NAME, null, null, null, null);
        PayTask.setResultStatus(null);
        // Port 0 lets the system choose a free port, which port() then reports for the URL.
        server = new ApiServer().start(0);
        F.PROXY_SERVER_URL = "http://localhost:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
        if (tipless != null) {
            tipless.stop(0);
        }
    }

    /** Points the app at a server that rejects every request with no tips: {"ok":false}. */
    protected void rejectWithoutTips() throws IOException {
        tipless = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tipless.createContext("/", ex -> {
            byte[] body = "{\"ok\":false}".getBytes();
            // Status 200 with a matching length lets the HTTP call itself succeed, so only the
            // JSON body says the request failed.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        tipless.start();
        F.PROXY_SERVER_URL = "http://localhost:" + tipless.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds with a 20 ms sleep, about 8 seconds plus the work done, before the test
        // fails.
        for (int i = 0; i < 400; i++) {
            // Draining first lets callbacks posted by background threads update the screen before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lets a tick of the get-code countdowns pass and runs what they post to the main thread. */
    protected static void letACountdownTickPass() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is checked, and an earlier toast with the same text already
        // satisfies it, which is why a test repeating a text resets ShadowToast first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one started next, waiting for it. */
    protected static Intent waitForStarted(Activity activity, Class<?> expected) {
        // A one-element array lets the lambda keep the intent; each getNextStartedActivity call
        // removes what it returns, so successive calls see successive starts.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    /** Registers the phone on the server and logs in through LoginActivity, as a user does. */
    protected Intent login(String phone, String passwd) {
        server.addPhoneUser(phone, passwd, "小明");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et_phone, phone);
        type(activity, R.id.login_et_password, passwd);
        click(activity, R.id.login_btn);
        return waitForStarted(activity, MainActivity.class);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Object getStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

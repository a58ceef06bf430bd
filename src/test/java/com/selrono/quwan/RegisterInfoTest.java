/*
 * Covers the second sign-up screen, both for phone users and for WeChat or QQ accounts. stepOne
 * runs the first sign-up screen with a server-issued code and returns the intent it starts.
 * chooseBirthAndCity fills in the birthday through the date dialog and the city through three
 * number pickers, which pick turns one by one, firing each listener by hand. Tests check a full
 * phone sign-up with an uploaded face, the order of the missing-field toasts, a WeChat account
 * signing up and then logging in directly, and QQ without an account.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

// jobs 3 and 5: sign-up step 2, and WeChat / QQ login
public class RegisterInfoTest extends AppTestBase {
    private static final String PHONE = "13600136000";

    /** Step 1 as a user runs it, giving step 2's intent. */
    private Intent stepOne() {
        RegisterActivity one = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(one, R.id.register_et_phone, PHONE);
        click(one, R.id.register_get_phoneCode);
        // The code exists on the server only after the screen's request reaches it, so the test
        // polls before typing it.
        waitFor(() -> server.latestCode(PHONE) != null);
        type(one, R.id.register_et_code, server.latestCode(PHONE));
        type(one, R.id.register_et_password, "secret1");
        type(one, R.id.register_et_password2, "secret1");
        click(one, R.id.register_btn);
        return waitForStarted(one, RegisterInfoActivity.class);
    }

    /** Birthday through DateAlertDialog, city through CityDialog over the imported locations. */
    private static void chooseBirthAndCity(RegisterInfoActivity activity) {
        click(activity, R.id.register_info_age);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1995, 4, 20);
        date.findViewById(R.id.btn_positive).performClick();
        // updateDate takes a zero-based month, so 4 is May and the field reads 1995-05-20.
        assertEquals("1995-05-20", ((TextView) activity.findViewById(R.id.register_info_age)).getText().toString());

        // Location data is loaded before the click, so the city dialog is built over it.
        LocationDao.getInstance(activity).initData(activity);
        click(activity, R.id.register_info_location);
        Dialog city = ShadowDialog.getLatestDialog();
        ViewGroup picker = city.findViewById(R.id.layout_picker);
        // Index values 2, 1 and 1 for province, city and district give the text asserted below
        // with this data.
        pick((ViewGroup) picker.getChildAt(0), 2, 1, 1);
        city.findViewById(R.id.btn_ok).performClick();
        assertEquals("江苏省 苏州市 吴中区",
                ((TextView) activity.findViewById(R.id.register_info_location)).getText().toString());
    }

    /** Turns each picker (province, city, district) to its value, as a user's swipe does. */
    private static void pick(ViewGroup cityPicker, int... values) {
        for (int i = 0; i < values.length; i++) {
            NumberPicker picker = (NumberPicker) cityPicker.getChildAt(i);
            // setValue alone does not notify the change listener, so it is called by hand with 0
            // as the old value; a picker with no listener is only set.
            picker.setValue(values[i]);
            NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(picker, 0, values[i]);
            }
        }
    }

    // job 5: nick, sex, birthday, city and face -> registered, stored as me, main screen
    @Test
    public void phoneSignUpStepTwo() throws Exception {
        // The screen is built from the real step-one intent, carrying whatever that screen passed
        // on.
        RegisterInfoActivity activity = Robolectric.buildActivity(RegisterInfoActivity.class, stepOne()).setup().get();
        type(activity, R.id.register_info_nick, "小强");
        ((RadioButton) activity.findViewById(R.id.radiobutton_girls)).setChecked(true);
        chooseBirthAndCity(activity);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // Four arbitrary bytes in the cache directory make a file that the face upload can send.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        GalleryFinal.setPhoto(photo.getPath());
        click(activity, R.id.register_face_icon);
        // Item 1 of the face menu takes the hooked photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // "加载中" while the face uploads

        click(activity, R.id.register_btn);
        Intent main = waitForStarted(activity, MainActivity.class);
        assertTrue(main.getBooleanExtra("isLogin", false));
        UserDo me = new UserDao(activity).getUser();
        assertEquals(PHONE, me.getPhone());
        assertEquals("小强", me.getNick());
        assertEquals(2, me.getSex());
        // The stored face is the server's URL for the upload, under /media/.
        assertTrue(me.getFace(), me.getFace().startsWith(F.PROXY_SERVER_URL + "/media/"));
        assertEquals(me.getUserId(), F.user.getUserId());
    }

    @Test
    public void missingFieldsShowInOrder() {
        RegisterInfoActivity activity = Robolectric.buildActivity(RegisterInfoActivity.class, stepOne()).setup().get();
        // Each click below fills in one more field, so each toast proves the next check in the
        // order nick, sex, age, address.
        click(activity, R.id.register_btn);
        waitForToast("名字太短哟~");
        type(activity, R.id.register_info_nick, "小强");
        click(activity, R.id.register_btn);
        waitForToast("性别还没有填写哟~");
        ((RadioButton) activity.findViewById(R.id.radiobutton_boys)).setChecked(true);
        click(activity, R.id.register_btn);
        waitForToast("年龄还没有填写哟~");
        click(activity, R.id.register_info_age);
        // Confirming the date dialog untouched still sets an age, which leaves only the address
        // missing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        click(activity, R.id.register_btn);
        waitForToast("地址还没有填写哟~");

        // With no hooked photo, item 0 of the menu cannot supply an image and the screen stays
        // open.
        GalleryFinal.setPhoto(null);
        click(activity, R.id.register_face_icon);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("无法获取图片");
        assertFalse(activity.isFinishing());
    }

    // job 3: an unknown WeChat token signs up as third party; once bound, it logs in
    @Test
    public void wechatSignsUpThenLogsIn() {
        String icon = F.PROXY_SERVER_URL + "/banner/1.png";
        // The arguments give the WeChat account's open token, nickname, icon URL and gender m, and
        // later assertions read each of them back.
        ShareSDK.putAccount(Wechat.NAME, "wx-open-1", "微信小明", icon, "m");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.thrid_login_wechat);
        Intent third = waitForStarted(login, RegisterInfoActivity.class);
        // An unknown token leads to the sign-up screen instead of the main screen, carrying the
        // token, the third-party flag and the icon.
        assertEquals("wx-open-1", third.getStringExtra("weChatToken"));
        assertTrue(third.getBooleanExtra("isThridRegister", false));
        assertEquals(icon, third.getStringExtra("thridFaceUrl"));

        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, third).setup().get();
        assertEquals("微信小明", ((EditText) info.findViewById(R.id.register_info_nick)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.radiobutton_boys)).isChecked());
        chooseBirthAndCity(info);
        click(info, R.id.register_btn);
        waitForStarted(info, MainActivity.class);
        // No face was picked, so the stored face is the WeChat icon URL.
        assertEquals(icon, new UserDao(info).getUser().getFace());

        // The same account now exists on the server, so a second login goes straight to the main
        // screen with isLogin set.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.thrid_login_wechat);
        assertTrue(waitForStarted(again, MainActivity.class).getBooleanExtra("isLogin", false));
        assertEquals("微信小明", F.user.getNick());
    }

    @Test
    public void qqWithoutAccountIsCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.thrid_login_qq);
        // With no QQ account set, the login ends with the auth_cancel string as its toast.
        waitForToast(login.getString(R.string.auth_cancel));
        ShareSDK.putAccount(QQ.NAME, "qq-open-1", "QQ小明", "http://localhost/qq.png", "f");
        click(login, R.id.thrid_login_qq);
        Intent third = waitForStarted(login, RegisterInfoActivity.class);
        assertEquals("qq-open-1", third.getStringExtra("qqToken"));
        // Gender f becomes thridSex 2, the same value the girls button gives.
        assertEquals(2, third.getIntExtra("thridSex", 0));
    }
}

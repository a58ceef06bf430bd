/*
 * Runs the login screen, using either phone and password or WeChat/QQ authorization through
 * ShareSDK. Both paths end in a LoginTask request that carries the app's versionCode. In the
 * third-party path, cleancookie removes both platforms' accounts, then authorize either reuses a
 * valid stored authorization or calls showUser with this activity as listener. onComplete fills
 * the qq/webchat id, name, icon and sex fields and posts WeChatMsg to goThirdHandler, whose goin
 * sends the request. Status toasts travel through UIHandler to handleMessage, which also closes
 * the loading dialog. On start, initLogic logs out any stored user in the background.
 */
package com.selrono.quwan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.okhttp.OkHttpUtils;
import com.selrono.quwan.task.LoginTask;
import com.selrono.quwan.util.AsyncJob;
import com.selrono.quwan.util.LogoutUtil;
import com.selrono.quwan.util.StringUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoginActivity extends BaseAppCompatActivity implements PlatformActionListener, Handler.Callback {
    /**
     * These codes go through UIHandler to handleMessage, a separate channel from goThirdHandler.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Holds the open id of the platform just authorized; goin treats a non-empty qq as a QQ login
     * and otherwise uses webchat.
     */
    private String qq = "", webchat = "";//qq,微信
    private LoginTask loginThridTask;
    /**
     * Shares the value 1 with MSG_USERID_FOUND without clashing, because it is only sent to
     * goThirdHandler.
     */
    public static final int WeChatMsg = 1; //第三方登录
    /**
     * Set in initHead and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static LoginActivity activityInstance = null;
    private String thridName;
    String thridFaceUrl;
    /**
     * 1 when the platform reports gender "m", 2 for anything else.
     */
    private int thridSex;
    @Bind(R.id.login_et_password)
    EditText login_et_password;
    @Bind(R.id.login_et_phone)
    EditText login_et_phone;
    /**
     * Created with the activity, so goin runs on that handler's looper thread whichever thread
     * sends WeChatMsg.
     */
    private Handler goThirdHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case WeChatMsg: //第三方授权返回
                    goin();  //第三方登录 传入授权返回的值
                    break;
                default:
                    break;
            }
        }
    };

    public LoginActivity() {
        super(R.layout.activity_login, true);
    }

    @OnClick({R.id.thrid_login_wechat, R.id.thrid_login_qq, R.id.login_btn, R.id.login_find_password, R.id.login_goto_register})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.thrid_login_wechat:
                showLoadingDialog("正在登录...");
                // Clears both stored platform accounts and both ids before each attempt, so data
                // from an earlier login cannot leak into this one.
                cleancookie(1);
                Wechat wechat = new Wechat(this);
                authorize(wechat);
                break;
            case R.id.thrid_login_qq:
                showLoadingDialog("正在登录");
                cleancookie(2);
                QQ qzone = new QQ(this);
                authorize(qzone);
                break;
            case R.id.login_find_password:
                startActivity(new Intent(this, ForgetPasswordOneActivity.class));
                break;
            case R.id.login_btn:
                // The phone number is trimmed but the password is not, so spaces in a password are
                // sent as typed.
                String userName = login_et_phone.getText().toString().trim();
                String pwd = login_et_password.getText().toString();
                if (userName.equals("")) {
                    showToastLong("未填写手机号");
                    return;
                }
                // Checks run in order (empty phone, phone format, empty password), and only the
                // first failure is shown.
                if (!StringUtil.isMobileNO(userName)) {
                    showToastLong("您确定手机号码打得通吗~~");
                    return;
                }
                if (pwd.equals("")) {
                    showToastLong("未填写密码");
                    return;
                }

                // Login type 0 means phone and password; goin uses 1 for QQ and 2 for WeChat.
                loginThridTask = new LoginTask(this, 0, userName, pwd);
                loginThridTask.request(getVersionCode());
                break;
            case R.id.login_goto_register:
                // Registration opens only while RegisterActivity.isFinish is true, which keeps a
                // second register screen from stacking.
                if (RegisterActivity.isFinish) {
                    Intent intent = new Intent(mBaseContext, RegisterActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
    }

    /**
     * Returns versionCode as a decimal string, e.g. 12 becomes "12", or "" when the package lookup
     * fails.
     */
    public String getVersionCode() {
        String packageVersion = "";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            packageVersion = "" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageVersion;
    }

    @Override
    protected void initLogic() {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // doAsync runs off the UI thread, so the user lookup and logout do not block the
                // screen. The finished callback does nothing.
                new AsyncJob.AsyncJobBuilder<Boolean>()
                        .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                            @Override
                            public Boolean doAsync() {
                                if (UserDao.getInstance(LoginActivity.this).getUser() != null) {
                                    LogoutUtil.doLogout(LoginActivity.this);
                                }
                                return true;
                            }
                        })
                        .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {

                            }
                        })
                        .create().start();
            }
        });
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {
        activityInstance = this;
        ShareSDK.initSDK(this);
    }

    @Override
    protected void initLocation() {

    }

    //微信 QQ
    private void authorize(Platform plat) {
        // 判断指定平台是否已经完成授权
        if (plat.isValid()) {

            // A valid platform with a stored user id skips the network round trip and goes
            // straight to goin via goThirdHandler.
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String sanfangName = plat.getName();
                // Any platform name other than "QQ" or "Wechat" leaves both ids unchanged.
                if (sanfangName.equals("QQ")) {
                    qq = userId;
                } else if (sanfangName.equals("Wechat")) {
                    webchat = userId;
                }
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                thridName = plat.getDb().getUserName();
                thridFaceUrl = plat.getDb().getUserIcon();
                thridSex = plat.getDb().getUserGender().equals("m") ? 1 : 2;
                //通过Handler发起第三方登录
                Message message = new Message();
                message.what = WeChatMsg;
                goThirdHandler.sendMessage(message);
                return;
            }
        }
        // Without stored data, showUser triggers authorization; the result comes back to
        // onComplete, onError or onCancel on this listener.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    private void cleancookie(int loginType) {
        qq = "";
        webchat = "";
        // These locals shadow the qq and webchat string fields, which were already reset just
        // above.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
        Platform webchat = ShareSDK.getPlatform(Wechat.NAME);
        webchat.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
    }

    private void goin() {
        // For example, qq "" and webchat "w1" send type 2 with "w1", while qq "q1" sends type 1
        // with "q1" whatever webchat holds.
        loginThridTask = new LoginTask(this, qq.equals("") ? 2 : 1, qq.equals("") ? webchat : qq, thridName,
                thridFaceUrl, thridSex);
        loginThridTask.request(getVersionCode());
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only the user-info action fills the fields and starts goin; other actions just print
        // below.
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb(); // 获取数平台数据DB
            // 通过DB获取各种数据
            String openId = platDB.getUserId();
            String sanfname = platform.getName();
            if (sanfname.equals("QQ")) {
                qq = openId;
                // QQ takes its avatar from the "figureurl_qq_2" key of the response, while WeChat
                // reads it from the platform DB.
                thridFaceUrl = res.get("figureurl_qq_2").toString();
            } else if (sanfname.equals("Wechat")) {
                webchat = openId;
                thridFaceUrl = platDB.getUserIcon();

            }
            thridName = platDB.getUserName();
            thridSex = platDB.getUserGender().equals("m") ? 1 : 2;

            Message message = new Message();
            message.what = WeChatMsg;
            goThirdHandler.sendMessage(message);// 向handler发消息
        }
        System.out.println(res);
        System.out.println("------User Name ---------"
                + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("shareSdk", "onError");
        // Only user-info failures post a toast and therefore dismiss the loading dialog; other
        // failures leave it open until onResume.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);

        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every status message closes the loading dialog first, including the stored-id toast sent
        // before goin runs.
        dismissLoadingDialog();
        switch (msg.what) {
            case MSG_USERID_FOUND:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
                        .show();
                break;
            case MSG_LOGIN:
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
                break;

            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
                        .show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still open when the user returns from the WeChat or QQ app.
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static instance, stops ShareSDK and cancels OkHttp requests tagged with this
        // activity, so late responses do not reach a destroyed screen.
        activityInstance = null;
        ShareSDK.stopSDK(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Confirming ends the whole process. The key is consumed, so the screen stays open
            // behind the dialog.
            showConfirmDialog(null, getString(R.string.exit_strawberry), null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.exit(0);
                        }
                    }, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

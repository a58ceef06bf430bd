/*
 * Runs the first step of phone registration. It checks the phone and password inputs and asks
 * RegisterPhoneTask to send an SMS code. It then submits the typed code and password through
 * PhoneCheckCodeTask, sending country code 86 and the current time with both tasks. phoneMsgIsSend
 * blocks repeat code requests until doEnd clears it. A background thread counts down the resend
 * wait and posts each label update through mHandler to the main thread. The static
 * activityInstance and isFinish expose the live instance and whether it has finished. initContent
 * reads the agreement text from a raw resource.
 */
package com.selrono.quwan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.okhttp.OkHttpUtils;
import com.selrono.quwan.task.PhoneCheckCodeTask;
import com.selrono.quwan.task.RegisterPhoneTask;
import com.selrono.quwan.util.StringUtil;
import com.selrono.quwan.util.netstate.TANetWorkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RegisterActivity extends BaseAppCompatActivity {

    /**
     * This static field is set in initHead and cleared in onDestroy.
     */
    public static RegisterActivity activityInstance = null;
    /**
     * Starts true, becomes false in onCreate and true again in onDestroy.
     */
    public static boolean isFinish = true;

    @Bind(R.id.register_et_phone)
    EditText register_et_phone;

    @Bind(R.id.register_et_code)
    EditText register_et_code;

    @Bind(R.id.register_et_password)
    EditText register_et_password;

    @Bind(R.id.register_et_password2)
    EditText register_et_password2;

    /**
     * Toggled by tapping register_agree; the register button is refused while it is false.
     */
    private boolean isAgree = true;
    @Bind(R.id.register_agree)
    ImageView register_agree;
    @Bind(R.id.register_get_phoneCode)
    TextView register_get_phoneCode;
    @Bind(R.id.title_name)
    TextView title_name;
    private String agreement;

    private Handler mHandler = new Handler();
    /**
     * Seconds left before a resend is allowed. The countdown runnable decrements it, doEnd(false)
     * resets it to 60 and onDestroy sets it to 0.
     */
    private int countdown = 60;
    /**
     * Set when a code request goes out and cleared only by doEnd, so get-code taps are ignored in
     * between.
     */
    private boolean phoneMsgIsSend = false;
    private InputStream inputStream = null;

    public RegisterActivity() {
        super(R.layout.activity_register, true);
    }

    private CountdownRunnable countdownRunnable;

    @OnClick({R.id.register_get_phoneCode, R.id.register_btn, R.id.register_agree_layout, R.id.register_agree, R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_phoneCode:
                if (!phoneMsgIsSend) {
                    if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                        showToastPic("网络异常", this);
                        return;
                    }
                    final String phone = register_et_phone.getText().toString().trim();
                    if (phone.equals("")) {
                        showToastLong("未填写手机号");
                        return;
                    }
                    if (!StringUtil.isMobileNO(phone)) {
                        showToastLong("留个能发验证号码的手机号码吧~");
                        return;
                    }
                    // The flag is set before the request, so a second tap while the request is in
                    // flight does nothing.
                    phoneMsgIsSend = true;//设置非重复点击
                    long timestamp = System.currentTimeMillis();
                    new RegisterPhoneTask(this, 86, phone, timestamp).request(0);
                }
                break;
            case R.id.register_btn:
                // The checks run in order: agreement, network, empty phone, phone format, empty
                // password, matching confirmation, then length. The first failure shows a toast
                // and stops.
                if (!isAgree) {
                    showToast("请先同意用户协议");
                    return;
                }
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    showToastPic("网络异常", this);
                    return;
                }

                final String phone = register_et_phone.getText().toString().trim();
                // The password is not trimmed, so spaces count toward both the match and the
                // length check.
                final String password = register_et_password.getText().toString();
                if (phone.equals("")) {
                    showToastLong("未填写手机号");
                    return;
                }
                if (!StringUtil.isMobileNO(phone)) {
                    showToastLong("留个能发验证号码的手机号码吧~");
                    return;
                }
                if (password.equals("")) {
                    showToastLong("未填写密码");
                    return;
                }
                if (!password.equals(register_et_password2.getText().toString())) {
                    showToastLong("两次密码不一致");
                    return;
                }

                // A five-character password such as "12345" is rejected here.
                if (password.length() < 6) {
                    showToastLong("密码长度至少6位才安全哟~");
                    return;
                }
                showLoadingDialog("校验验证码...");

                long timestamp = System.currentTimeMillis();
                // The code is not checked locally; it is sent exactly as typed.
                String code = register_et_code.getText().toString();
                new PhoneCheckCodeTask(this, 86, phone, timestamp, code, password).request(0);
                break;
            case R.id.register_agree_layout:
                // Opens the agreement page in WebViewActivity under the key bannerUrl.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("bannerUrl", "http://static.sample-host.example/app/rules.html"));
                break;
            case R.id.register_agree:
                if (isAgree) {
                    register_agree.setImageResource(R.drawable.register_agree_n);
                    isAgree = false;
                } else {
                    register_agree.setImageResource(R.drawable.register_agree_p);
                    isAgree = true;
                }
                break;
            case R.id.back:
                finish();
                break;
        }

    }


    @Override
    protected void initLogic() {

    }

    /**
     * Each call runs the same CountdownRunnable instance on a new thread, and they all share the
     * countdown field.
     */
    public void startCountdown() {
        new Thread(countdownRunnable).start();
    }

    /**
     * 获取验证码倒计时
     */
    class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // Starting from 60, the first pass drops countdown to 59 and posts "(59)", then sleeps
            // one second. After 60 passes countdown reaches 0, the loop ends and doEnd(false) is
            // posted. Each posted label reads countdown when it runs, not when it was posted.
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        register_get_phoneCode.setText("重新发送(" + countdown + ")");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // doEnd touches views, so it is run on the main thread through the handler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doEnd(false);
                }
            });

        }
    }


    @Override
    protected void initContent() {
        // CountdownRunnable must exist before startCountdown is called.
        countdownRunnable = new CountdownRunnable();
        inputStream = getResources().openRawResource(R.raw.agreement);
        agreement = getString(inputStream);
    }

    @Override
    protected void initHead() {
        activityInstance = this;

    }

    @Override
    protected void initLocation() {

    }

    /**
     * True enables the get-code view and false disables it.
     */
    public void setRegisterGetCodeEnable(Boolean isClickable) {
        if (isClickable) {
            register_get_phoneCode.setEnabled(true);
        } else {
            register_get_phoneCode.setEnabled(false);
        }
    }

    /**
     * doEnd(true) only clears phoneMsgIsSend. doEnd(false) also re-enables the view, relabels it
     * and resets countdown to 60.
     */
    public void doEnd(boolean codeError) {
        phoneMsgIsSend = false;
        if (!codeError) {
            setRegisterGetCodeEnable(true);
            register_get_phoneCode.setText("重新获取");
            countdown = 60;
        }
    }

    /**
     * Reads the stream as UTF-8, line by line, and ends every line with "\n", including the last.
     * The stream is closed after the last line. On a read error the text read so far is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFinish becomes false once the activity is created.
        isFinish = false;
        title_name.setText("注册1/2");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        activityInstance = null;
        // Ends the resend countdown at its next tick.
        countdown = 0;
        // Cancels pending OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }


}

/*
 * Wires the settings screen through three entry points. initContent sets the switches from stored
 * values and hides logout when F.user is null, onCheckedChanged writes each switch back, and
 * OnClick handles navigation and logout. Reading and writing share the keys ring_on_off,
 * vibrate_on_off and push_on_off, so renaming a key in only one place loses the saved state.
 * Logout runs LogoutUtil in the background behind a progress dialog, then unregisters push, calls
 * BaseAppCompatActivity.clearAll and opens LoginActivity.
 */
package com.selrono.quwan.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selrono.quwan.F;
import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.util.AsyncJob;
import com.selrono.quwan.util.LogUtil;
import com.selrono.quwan.util.LogoutUtil;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.util.SystemUtil;
import com.selrono.quwan.util.netstate.TANetWorkUtil;
import com.selrono.quwan.view.UISwitchButton;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

/**
 * Settings screen. It stores the ring, vibrate and push switches through PropertiesUtil, turns offline
 * push on or off through XGPushManager, and opens the about page or logs out.
 */
public class SettingActivity extends BaseAppCompatActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    //退出登录
    @Bind(R.id.own_layout_logout)
    TextView own_layout_logout;
    //铃声
    @Bind(R.id.switch_voice)
    UISwitchButton switch_voice;
    //震动
    @Bind(R.id.switch_shake)
    UISwitchButton switch_shake;
    //消息
    @Bind(R.id.switch_message)
    UISwitchButton switch_message;
    private Intent intent;

    public SettingActivity() {
        super(R.layout.activity_setting, true);
    }

    @OnClick({R.id.layout_about_us, R.id.own_layout_logout, R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.own_layout_logout:
                // Logout goes ahead only when a network is available; otherwise a toast is shown
                // and nothing else changes.
                boolean isNetworkAvailable = TANetWorkUtil.isNetworkAvailable(SettingActivity.this);
                if (isNetworkAvailable) {
                    logout();
                } else {
                    Toast.makeText(SettingActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                // finish then reaches the default case, which only breaks.
                finish();
            default:
                break;
        }
    }

    void logout() {
        // Touches outside the dialog do not close it; it is dismissed in the finish callback once
        // doLogout has returned.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在退出登录...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // doLogout runs through AsyncJob's doInBackground; the result is always true and
                // the finish action never reads it.
                new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        LogoutUtil.doLogout(SettingActivity.this);
                        return true;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // After doLogout the steps run in this order: close the dialog, unregister
                        // push, BaseAppCompatActivity.clearAll, then start LoginActivity.
                        pd.dismiss();
                        XGPushManager.unregisterPush(SettingActivity.this);
                        BaseAppCompatActivity.clearAll();
                        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                    }
                }).create().start();
            }
        });

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        // With no user there is nothing to log out of, so the entry is hidden.
        if (null == F.user) {
            own_layout_logout.setVisibility(View.GONE);
        }
        back.setVisibility(View.VISIBLE);
        // Below, a key never stored reads as true for ring and vibrate and as false for push, so a
        // first opening shows sound and vibration on and push off.
        title_name.setText("设置");

        //初始化控件状态
        switch_voice.setChecked(PropertiesUtil.getInstance().getBoolean("ring_on_off", true));
        //初始化控件状态
        switch_shake.setChecked(PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true));
        // Push shows as on only when it was left on and a user is logged in.
        switch_message.setChecked(F.user != null && PropertiesUtil.getInstance().getBoolean("push_on_off", false));
    }

    @OnCheckedChanged({R.id.switch_voice, R.id.switch_shake, R.id.switch_message})
    void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (v.getId()) {

            case R.id.switch_voice:
                // The switch state reaches SystemUtil only through PropertiesUtil: it is written
                // under the key initContent reads, before setRing, which takes no arguments.
                PropertiesUtil.getInstance().setBoolean("ring_on_off", isChecked);
                SystemUtil.getInstance(mBaseContext).setRing();//设置铃声
                break;
            case R.id.switch_shake:
                // Same pattern as the ring switch, under vibrate_on_off, followed by setVibrate.
                PropertiesUtil.getInstance().setBoolean("vibrate_on_off", isChecked);
                SystemUtil.getInstance(mBaseContext).setVibrate();//设置震动
                break;
            case R.id.switch_message:
                // Turning this on registers F.user's id as the push account, e.g. 1234 gives "1234".
                // With no user it goes as turning off. The state is stored for the next opening.
                boolean pushOn = isChecked && F.user != null;
                // pushOn is stored rather than isChecked, so a switch turned on with no user is
                // saved as off.
                PropertiesUtil.getInstance().setBoolean("push_on_off", pushOn);
                if (pushOn) {
                    // The callback only logs the outcome; the stored state is already true whether
                    // registration succeeds or fails.
                    XGPushManager.registerPush(SettingActivity.this, F.user.getUserId() + "",
                            new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            LogUtil.d("信鸽注册成功");
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            LogUtil.d("信鸽注册失败" + "---" + errCode + "---" + msg);
                        }
                    }
                    );
                    // XGPushService is started right after the register call, without waiting for
                    // its callback.
                    Intent service = new Intent(SettingActivity.this, XGPushService.class);
                    startService(service);
                } else {
                    // This branch also runs, with its toast, when the switch was turned on without
                    // a user.
                    XGPushManager.unregisterPush(SettingActivity.this);
                    Toast.makeText(SettingActivity.this, "将不再接收离线推送消息",
                            Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    protected void initHead() {
    }

    @Override
    protected void initLocation() {

    }

    /**
     * **************************************生命周期*******************************************
     */

    @Override
    protected void onResume() {
        super.onResume();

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
    }
}

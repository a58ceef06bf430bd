/*
 * Registers a new account, either with phone and password or with a QQ or WeChat token, and signs
 * the user in on success. request gathers device, location, profile and credential fields into a
 * map and serializes it to JSON. It encrypts the JSON with AlgorithmUtil.encryptByPublicKey and
 * POSTs the two resulting strings as haes and hdata. When the reply carries an object, goLogin
 * parses it on a background job, stores the user in F and the user table, then clears the activity
 * stack and opens MainActivity. A single ProgressDialog, created in the constructor, is shown by
 * request and dismissed in doSuccess's error path, doFail and doAfter.
 */
package com.selrono.quwan.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.LoginResultDo;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.util.AlgorithmUtil;
import com.selrono.quwan.util.AsyncJob;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.LogUtil;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterInfoTask extends BaseTask {

    private BaseAppCompatActivity activity;
    private UserDo userDo;
    private String qqToken;
    private String weChatToken;
    private ProgressDialog dialog;
    private String versioncode;
    private String address;
    private String imei;
    private String ccode;
    /**
     * Chooses what request sends: a WeChat or QQ token when true, the phone number and password
     * from userDo when false.
     */
    private boolean isThridRegister;

    /**
     * Must be called before request to take effect. The value is sent as "checkCode" next to
     * "checkcode" from userDo; the two keys differ only in case.
     */
    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public RegisterInfoTask(BaseAppCompatActivity activity, boolean isThridRegister, UserDo userDo, String qqToken, String weChatToken, String versioncode, String address, String imei) {
        this.activity = activity;
        this.userDo = userDo;
        this.qqToken = qqToken;
        this.weChatToken = weChatToken;
        this.isThridRegister = isThridRegister;
        this.dialog = new ProgressDialog(activity);
        this.versioncode=versioncode;
        this.address=address;
        this.imei=imei;
    }


    public void request(int index) {
        Map<String, String> map = new HashMap<>();
        showDialog();
        map.put("os", OsEnum.ANDROID.getType() + "");
        map.put("channel", F.CHANNEL_ID + "");
        map.put("version", versioncode);
        map.put("checkcode", userDo.getCheckedCode());
        map.put("osVersion", SystemUtil.getOSVersion(activity));
        map.put("udid", SystemUtil.getUDID(activity));
        map.put("mac", SystemUtil.getLocalMacAddressFromIp(activity));
        map.put("imei", imei);
        // A coordinate of exactly 0 is treated as unknown and left out. For example, with
        // F.loc_Longitude == 0 the map has no "lon" key.
        if (F.loc_Longitude != 0) {
            map.put("lon", F.loc_Longitude + "");
        }
        if (F.loc_Latitude != 0) {
            map.put("lat", F.loc_Latitude + "");
        }
        if (isThridRegister) {
            // A non-empty WeChat token wins when both tokens are set. A null or empty one falls
            // back to "qq", which is then sent even if qqToken is null.
            if (weChatToken != null && !weChatToken.equals("")) {
                map.put("wechat", weChatToken);
            } else {
                map.put("qq", qqToken);
            }
        } else {
            map.put("phone", userDo.getPhone());
            map.put("passwd", userDo.getPassword());
        }
        if (ccode != null) {
            map.put("checkCode", ccode);
        }
        map.put("nick", userDo.getNick());
        // Concatenating with "" turns these values, including a null, into text before they go
        // into the JSON.
        map.put("face", userDo.getFace() + "");
        map.put("sex", userDo.getSex() + "");
        map.put("birth", userDo.getBirth() + "");
        map.put("address", address);

        // A HashMap has no fixed iteration order, so the key order inside this JSON can vary from
        // run to run.
        String json = JsonUtil.Object2Json(map);
        String[] gsign = new String[2];
        try {
            // Index 0 of the returned array is posted as haes and index 1 as hdata. If encryption
            // throws, the error is only logged, and the array keeps the null entries it was
            // created with.
            gsign = AlgorithmUtil.encryptByPublicKey(json);
        } catch (Exception e) {
            Log.e("AutoLoginTask", "加密签名串失败");
        }


        putParam("haes", gsign[0]);
        putParam("hdata", gsign[1]);

        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return F.PROXY_SERVER_URL + BaseService.user_register;
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        // Success here is judged only by a non-null result object, not by isOk. A reply with an
        // object is passed to goLogin even when isOk would be false.
        if (mViewResult == null || mViewResult.getObject() == null) {
            activity.showToast(mViewResult != null && mViewResult.getTips() != null ? mViewResult.getTips() : "注册失败请重试");
            dialog.dismiss();
            return;
        }
        // goLogin only starts a background job, so this finish call does not wait for onResult,
        // which later uses the same activity to start MainActivity.
        goLogin(mViewResult.getObject().toString());

        activity.finish();

    }

    private void goLogin(final String json) {

        /** 异步保存UserDo */
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        // These login flags are set inside the background job, before the reply
                        // JSON is parsed.
                        F.iS_LOGIN = true;
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
                        UserDo user = JsonUtil.Json2T(json, LoginResultDo.class).getUser();
                        F.user = user;
                        // The same object is assigned to F.user and then flagged with
                        // setIsMe(true) before being passed to addUser.
                        user.setIsMe(true);

                        UserDao userDao = new UserDao(F.APPLICATION);

                        userDao.addUser(user);
                        return true;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    if (activity instanceof LoginActivity) {
                        activity.finish();
                    }
                    activity.showToast("注册成功");
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("isLogin", true);
                    // The stack is cleared before MainActivity is started, and this activity is
                    // finished afterwards.
                    BaseAppCompatActivity.clearAll();
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    LogUtil.d_msg("注册_异步保存UserDo失败");
                }
            }
        }).create().start();
    }

    private void showDialog(){
        dialog.show();
    }

    @Override
    public void doFail(String msg) {
        activity.showToastPic("注册失败", this.activity);
        dialog.dismiss();
    }

    @Override
    public void doAfter() {

        // Closes the activity's own loading dialog; this task's ProgressDialog is a separate
        // dialog and is dismissed on the next line.
        activity.dismissLoadingDialog();
        dialog.dismiss();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}

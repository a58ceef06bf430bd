/*
 * Asks the server to send a verification code to a phone number, for either registration or
 * password reset. The constructor fixes the country code, phone and timestamp and draws a random
 * string. request POSTs these with a reg flag and an uppercase MD5 signature over the same values
 * to the get-code endpoint. On an accepted result the calling screen starts its countdown and
 * disables its get-code button. Rejections and network failures both call doEnd(false) on either
 * screen type.
 */
package com.selrono.quwan.task;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.ForgetPasswordOneActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.util.LogUtil;
import com.selrono.quwan.util.StrawberryUtil;
import com.selrono.quwan.util.StringUtil;
import com.selrono.quwan.wxapi.MD5;

public class RegisterPhoneTask extends BaseTask {

    private BaseAppCompatActivity activity;
    private int ccode;
    private String phone;
    private long time;
    private String randStr;
    /**
     * true only for a RegisterActivity, and sent as the text "true" or "false".
     */
    private boolean reg;


    /**
     * @param activity 可以是RegisterActivity和ForgetPasswordOneActivity
     */
    public RegisterPhoneTask(BaseAppCompatActivity activity, int cCode, String phone, long timestamp) {
        this.activity = activity;
        this.phone = phone;
        this.ccode = cCode;
        this.time = timestamp;
        this.reg = (activity instanceof RegisterActivity);
        // Drawn once per task, so repeated request calls on one instance reuse the same randStr
        // and time, and therefore produce the same sign.
        randStr = StrawberryUtil.getRandomStr();

    }

    public void request(int index) {
        activity.showLoadingDialog("正在发送...");
        putParam("ccode", ccode + "");
        putParam("phone", phone + "");
        putParam("time", time + "");
        putParam("randStr", randStr);
        putParam("reg", reg + "");
        // The text from MD5.getSign, built from phone, randStr, time and ccode (the values posted
        // above), is hashed with getMessageDigest. The digest is uppercased separately for the
        // parameter and for the log line.
        String temp=MD5.getMessageDigest(MD5.getSign(phone, randStr, time, ccode).getBytes());
        putParam("sign", ""+temp.toUpperCase());
        LogUtil.d_msg("ccode="+ccode+"/phone"+phone+"/time"+time+"/randStr"+randStr+"/reg"+reg+"/sign"+temp.toUpperCase());
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return F.PROXY_SERVER_URL + BaseService.user_getCheckCode;
    }


    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        if (mViewResult == null || !mViewResult.isOk()) {
            // Unlike the null-only check in the other tasks, blank tips also fall back to the
            // fixed retry message here.
            activity.showToast(mViewResult == null || !StringUtil.isNotBlank(mViewResult.getTips()) ? "发送失败请重试" : mViewResult.getTips());
            if (activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).doEnd(false);
            } else if (activity instanceof ForgetPasswordOneActivity) {
                ((ForgetPasswordOneActivity) activity).doEnd(false);
            }
        } else {
            // Only the reset screen also enables its Next control; the registration screen just
            // starts the countdown and disables get-code.
            if (activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).startCountdown();
                ((RegisterActivity) activity).setRegisterGetCodeEnable(false);
            } else if (activity instanceof ForgetPasswordOneActivity) {
                ((ForgetPasswordOneActivity) activity).startCountdown();
                ((ForgetPasswordOneActivity) activity).setGetCodeEnable(false);
                ((ForgetPasswordOneActivity) activity).setNextEnable(true);
            }
        }
    }


    @Override
    public void doFail(String msg) {
        // A network failure, like a rejected result, calls doEnd(false) on both screen types.
        activity.showToastPic(msg.equals("POST") ? "请求失败" : msg, this.activity);
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).doEnd(false);
        } else if (activity instanceof ForgetPasswordOneActivity) {
            ((ForgetPasswordOneActivity) activity).doEnd(false);
        }

    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}

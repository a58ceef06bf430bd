/*
 * Checks a phone verification code with the server and moves the user to the next screen,
 * depending on which screen started the check. The caller builds the task with the hosting
 * activity and calls request, which opens a loading dialog and POSTs code, phone and ccode to the
 * code-validation endpoint. doSuccess routes by activity type. On a passed check, a registration
 * screen goes to the profile-info screen with phone, password and code, and a password-reset
 * screen goes to the new-password screen with phone and code. On a rejected check, either screen
 * gets doEnd(true), and doAfter closes the dialog that request opened.
 */
package com.selrono.quwan.task;

import android.content.Intent;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.ForgetPasswordOneActivity;
import com.selrono.quwan.ui.activity.ForgetPasswordTwoActivity;
import com.selrono.quwan.ui.activity.RegisterActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;
import com.selrono.quwan.util.LogUtil;

public class PhoneCheckCodeTask extends BaseTask {

    private BaseAppCompatActivity activity;
    private String phone;
    private String checkCode;
    private long time;
    private int ccode;
    private String pwd;
    /**
     * Set once from the activity type in the constructor; in this class it is read only by the
     * debug log line in request.
     */
    private boolean reg;


    /**
     * The int code is stored as ccode and sent as "ccode", while the String checkCode is sent as
     * "code", so swapping these arguments sends the wrong values without any error.
     */
    public PhoneCheckCodeTask(BaseAppCompatActivity activity, int code, String phone,
                              long time, String checkCode, String pwd) {
        this.activity = activity;
        this.phone = phone;
        this.ccode=code;
        this.time=time;
        this.checkCode = checkCode;
        this.pwd = pwd;
        this.reg = (activity instanceof RegisterActivity);
    }

    /**
     * index is not read, and time and pwd are not sent here; pwd only travels to the next screen
     * on the registration path.
     */
    public void request(int index) {
        activity.showLoadingDialog("正在发送...");
        putParam("code", this.checkCode);
        // Concatenating with "" turns a null phone into the text "null" instead of passing null.
        putParam("phone",phone+"");
        putParam("ccode",ccode+"");
        LogUtil.d_msg("ccode="+ccode+"/phone"+phone+"/time"+time+"/reg"+reg+"/");

        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return F.PROXY_SERVER_URL + BaseService.user_validCheckCode;
    }


    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        // A null result and a not-ok result are handled alike: the toast shows the server tips
        // when present, otherwise a fixed retry message, and an activity of any other type gets
        // only the toast.
        if (mViewResult == null || !mViewResult.isOk()) {
            activity.showToast(mViewResult == null || mViewResult.getTips() == null ? "验证失败请重试" : mViewResult.getTips());
            if(activity instanceof RegisterActivity){
                ((RegisterActivity)activity).doEnd(true);
            }else if(activity instanceof ForgetPasswordOneActivity){
                ((ForgetPasswordOneActivity)activity).doEnd(true);
            }
        } else {
            // Activity types other than these two get no navigation after a passed check.
            if (activity instanceof RegisterActivity) {
                goRegisterInfo();
            } else if (activity instanceof ForgetPasswordOneActivity) {
                goUpdatePassword();
            }
        }
    }

    private void goUpdatePassword() {
        Intent intent = new Intent(activity, ForgetPasswordTwoActivity.class);
        intent.putExtra("code",checkCode);
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }

    /**
     * Only this path finishes the current screen; goUpdatePassword leaves
     * ForgetPasswordOneActivity on the back stack.
     */
    private void goRegisterInfo() {
        Intent intent = new Intent(activity, RegisterInfoActivity.class);
        intent.putExtra("UserPhoneNumber", phone);
        intent.putExtra("UserPhonePassWord", pwd);
        intent.putExtra("UserPhoneCode",checkCode);
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void doFail(String msg) {
        activity.showToastPic("请求失败", this.activity);
        // On a network failure only the registration screen is told to end, and it is found
        // through BaseAppCompatActivity.getActivity rather than the held activity field; a reset
        // screen gets only the toast.
        if(activity instanceof RegisterActivity){
            BaseAppCompatActivity.getActivity(RegisterActivity.class).doEnd(true);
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

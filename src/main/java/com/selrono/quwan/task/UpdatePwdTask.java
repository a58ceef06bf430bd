/*
 * Sets a new password for a phone number once a verification code has been received. request packs
 * phone, new password, code and a fixed country code into JSON and encrypts it with
 * AlgorithmUtil.encryptByPublicKey. It POSTs the two resulting parts as haes and hdata to the
 * update-password endpoint. An ok result shows a toast and opens LoginActivity; any other result
 * shows the server tips or a fixed failure text.
 */
package com.selrono.quwan.task;

import android.content.Intent;
import android.util.Log;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.util.AlgorithmUtil;
import com.selrono.quwan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdTask extends BaseTask {

    private BaseAppCompatActivity activity;

    public UpdatePwdTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }


    public void request(String phone, final String pwd, final String code) {
        activity.showToastLong("请求中");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("passwd", pwd);
        // The country code is always "86" here, whatever ccode earlier screens used.
        map.put("ccode", "86");
        map.put("code", code);

        String json = JsonUtil.Object2Json(map);
        String[] gsign = new String[2];
        try {
            // If encryption throws, the error is only logged, and haes and hdata are posted from
            // the array's initial null entries.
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
        return F.PROXY_SERVER_URL + BaseService.user_updatePwd;
    }


    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        if (mViewResult == null || !mViewResult.isOk()) {
            activity.showToastLong(mViewResult == null || mViewResult.getTips() == null ? "修改失败" : mViewResult.getTips());
        } else {
            activity.showToastLong("修改成功");
            // LoginActivity is started without finishing the current screen, so the current screen
            // stays on the back stack.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    public void doFail(String msg) {
        activity.showToastPic("修改失败", this.activity);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }


    @Override
    public Object getEntity() {
        return null;
    }
}

/*
 * Creates a payment order for one item and hands the server's reply to the WeChat or Alipay
 * client. request maps payType to a PayWay and POSTs package id, app type, channel, version, the
 * signed-in user's id and token, pay way and item id to the charge endpoint. doSuccess turns the
 * result object back into text, parses it into the model for that pay way and starts the matching
 * payment util. For Alipay, a MyHandler bound to the activity receives the outcome and reports it
 * with a toast, finishing the activity on success. F.user must be set before request, since its id
 * and token are read there.
 */
package com.selrono.quwan.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.AlipayModel;
import com.selrono.quwan.dao.WeChatPayModel;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.PayWay;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.alipay.AlipayUtil;
import com.selrono.quwan.util.alipay.PayResult;
import com.selrono.quwan.wxapi.WXPayUtils;

import java.lang.ref.WeakReference;

public class RechargeTask extends BaseTask {

    /**
     * Written by request and read by doSuccess, so request must run first; when it is null,
     * doSuccess shows the server tips instead of starting a payment.
     */
    private PayWay payWay;
    private BaseAppCompatActivity activity;

    public RechargeTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * payType is sent unchanged as the "payWay" parameter and, separately, mapped to payWay to
     * choose the client in doSuccess.
     */
    public void request(int payType, long itemId, String version) {
        payWay = PayWay.getPayWay(payType);

        putParam("packId", F.PACKGER_ID);
        putParam("app", OsEnum.ANDROID.getType() + "");
        putParam("channel", F.CHANNEL_ID);
        putParam("version", version);
        putParam("userId", F.user.getUserId() + "");
        putParam("token", F.user.getToken());
        putParam("payWay", payType + "");
        putParam("itemId", itemId + "");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return F.PROXY_SERVER_URL + BaseService.charge_buy;
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        if (payWay == null || !mViewResult.isOk()) {
            activity.showToastLong(mViewResult.getTips());
        } else {
            switch (payWay) {
                case WX_PAY:
                    // Only the getWepay() part of the parsed model reaches WXPayUtils, and no
                    // handler is passed, so this path delivers no payment outcome back to this
                    // class.
                    WeChatPayModel weprepayModel = JsonUtil.Json2T(mViewResult.getObject().toString(), WeChatPayModel.class);
                    WXPayUtils wxPayUtils = new WXPayUtils(activity,weprepayModel.getWepay());
                    wxPayUtils.execute();
                    break;
                case ALI_PAY:
                    AlipayModel alipayModel = JsonUtil.Json2T(mViewResult.getObject().toString(), AlipayModel.class);
                    // MyHandler acts only on messages with what == 1 whose obj is the raw result
                    // String, so AlipayUtil's result message must have that shape to be reported.
                    AlipayUtil alipayUtil = new AlipayUtil(activity, new MyHandler(activity), alipayModel);
                    alipayUtil.start();
                    break;
                // Any other pay way does nothing after an ok result.
                default:
                    break;
            }
        }
    }

    @Override
    public void doFail(String msg) {

    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    /**
     * Static, so it holds no hidden reference to the enclosing task.
     */
    static class MyHandler extends Handler {
        WeakReference<BaseAppCompatActivity> mActivityWeakReference;

        MyHandler(BaseAppCompatActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a weak reference is held, so a screen the user has left can be collected.
            BaseAppCompatActivity activity = mActivityWeakReference.get();
            // If the activity has already been collected, the payment result is dropped without
            // any toast.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // obj is cast to String, so a message carrying any other type throws
                    // ClassCastException here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only the success case finishes the screen; pending and failed payments
                        // leave it open.
                        activity.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000": the payment result is still being confirmed
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // any other value is treated as a failed payment
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

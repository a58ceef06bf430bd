/*
 * Creates a WeChat API handle for the pay request's appId, registers that appId and sends the
 * PayReq as given. A short toast replaces the payment when WeChat is absent or sendReq reports
 * failure.
 */
package com.selrono.quwan.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands the server's pay request to WeChat.
 */
public class WXPayUtils {
    private Activity activity;
    private PayReq req;

    public WXPayUtils(Activity activity, PayReq req) {
        this.activity = activity;
        this.req = req;
    }

    public void execute() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信或微信版本过低，无法支付", Toast.LENGTH_SHORT).show();
        }
    }
}

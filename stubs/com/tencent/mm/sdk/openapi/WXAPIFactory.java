// Stand-in for the WeChat (Tencent MM) SDK factory: WeChat is not on this machine, so the API
// says not installed and sends nothing, unless a test calls setWXAppInstalled(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static boolean wxAppInstalled;

    /** Test hook: pretend WeChat is (or is not) installed. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return wxAppInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return wxAppInstalled;
            }
        };
    }
}

/*
 * Exposes the base bridge on API 17 and above, where only methods carrying @JavascriptInterface
 * can be called from JavaScript. Each override adds that annotation and delegates to the
 * superclass, so all behaviour lives in AbstractJsBridgeProxy. A new script-callable method must
 * be written there and declared again here with the annotation.
 */
package com.selrono.quwan.javascript;

import android.annotation.TargetApi;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * 支持17版本以上Api的JS桥接类
 */

@TargetApi(17)
public class JsBridgeProxy extends AbstractJsBridgeProxy {

    /**
     * Accepts any Activity, while JsBridgeProxy_14 requires BaseAppCompatActivity. JsBridgeFactory
     * passes the same object to both.
     */
    public JsBridgeProxy(Activity baseActivity, WebView webView) {
        super(baseActivity, webView);
    }


    //Start JS调APP Java代码区域 ----------------------------------------------------------------

    /**
     * 默认功能函数
     *
     * @param messageText
     * JS调用消息
     */
    @Override
    @JavascriptInterface
    public void jsToast(String messageText) {
        super.jsToast(messageText);
    }

    /**
     * Post请求函数
     *
     * @param url
     * @param postJsonParams
     */
    @JavascriptInterface
    @Override
    public void ajaxPostRequest(final String url, final String postJsonParams,
                                final String successMethodName, final String errorCallBackMethod) {
        // This passes all four arguments through unchanged, so the base class alone decides what a
        // script POST does.
        super.ajaxPostRequest(url, postJsonParams, successMethodName, errorCallBackMethod);
    }

    /**
     * 页面跳转接口:直接跳转通用页面，不直接获取返回参数
     *
     * @param nativePageUrl
     *         原生页面跳转Key 如果是需要跳转的原生页面则传参为空字符串""
     * @param webViewLoadUrl
     *         webViewLoadUrl 跳转需要加载的指定页面URL。如果是跳转原生页面则传参为空字符串""
     */
    @Override
    @JavascriptInterface
    public void directPage(String nativePageUrl, String webViewLoadUrl) {
        super.directPage(nativePageUrl, webViewLoadUrl);
    }

    /**
     * 获取当前客户端版本号
     *
     * @return 当前版本号
     */
    @Override
    @JavascriptInterface
    public String getAppVersion() {
        return super.getAppVersion();
    }

    /**
     * 获取用户访问令牌
     *
     * @return 用户令牌
     */
    @Override
    @JavascriptInterface
    public String getUserAccessToken() {
        return super.getUserAccessToken();
    }

    @Override
    public void setUserModel(String userModel) {
        super.setUserModel(userModel);
    }

    /**
     * 获取用户的UserModel模型 JSON字符串
     *
     * @return json
     */
    @Override
    @JavascriptInterface
    public String getUserModel() {
        // Returns the base JSON of F.user unchanged, read at the moment script asks.
        return super.getUserModel();
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param color
     * 16进制 ARGB格式
     */
    @Override
    @JavascriptInterface
    public void setBarColor(String color) {
        super.setBarColor(color);
    }
}

/*
 * Implements the native side of the bridge that an H5 page in the WebView calls. It shows toasts,
 * opens native screens by key, returns the version, token and serialized user, and requests a
 * title bar color by broadcast. Subclasses expose these methods to script and delegate to the
 * bodies here. The activity, WebView and user are set only by the two-argument constructor, and
 * the no-argument one leaves all three null.
 */
package com.selrono.quwan.javascript;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.RechargeActivity;
import com.selrono.quwan.ui.activity.SettingActivity;
import com.selrono.quwan.util.JsonUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * 用于Android与H5通信的Js桥接类
 */
public abstract class AbstractJsBridgeProxy {
    Activity baseActivity;

    WebView webView;

    /**
     * Holds the F.user reference as it was at construction, so a later reassignment of F.user is
     * not seen here.
     */
    UserDo user = null;

    private String userModel;

    private JsHttpRequest jsHttpRequest = new JsHttpRequest();

    public AbstractJsBridgeProxy() {
    }

    public AbstractJsBridgeProxy(Activity baseActivity, WebView webView) {
        this.baseActivity = baseActivity;
        this.webView = webView;

        user = F.user;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    //Start JS调APP Java代码区域 ----------------------------------------------------------------

    /**
     * 默认功能函数
     *
     * @param messageText
     * JS调用消息
     */
    public void jsToast(String messageText) {
        Toast.makeText(baseActivity, messageText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Post请求函数
     *
     * @param url
     * @param postJsonParams
     */
    public void ajaxPostRequest(final String url, final String postJsonParams,
                                final String successMethodName, final String errorCallBackMethod) {
    }

    /**
     * 页面跳转接口:直接跳转通用页面，不直接获取返回参数
     *
     * @param nativePageUrl
     *         原生页面跳转Key 如果是需要跳转的原生页面则传参为空字符串""
     * @param webViewLoadUrl
     *         webViewLoadUrl 跳转需要加载的指定页面URL。如果是跳转原生页面则传参为空字符串""
     */
    public void directPage(String nativePageUrl, String webViewLoadUrl) {
        //如果为跳转原生页面
        if (!TextUtils.isEmpty(nativePageUrl)) {
            //判断JS传入的跳转页面KEY然后进行相关页面跳转
            checkUrlForResult(nativePageUrl);
        }
    }

    /**
     * 页面跳转接口：根据H5传入的Key直接跳转原生页面
     *
     * @param nativePageUrl
     *         原生页面跳转Key
     */
    private void checkUrlForResult(String nativePageUrl) {
        //通过H5传递的跳转标记，分辨出需要跳转的原生页面
        switch (nativePageUrl) {
            // Keys must be compile-time String constants from BaseService, as a String switch
            // requires. A key matching none of the three cases does nothing.
            case BaseService.h5_to_login:
                // Each case starts the screen without waiting for a result, using the bridge's
                // activity as the launcher.
                baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
                break;

            case BaseService.h5_to_recharge:
                baseActivity.startActivity(new Intent(baseActivity, RechargeActivity.class));
                break;

            case BaseService.h5_to_setting:
                baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
                break;
        }
    }

    /**
     * 获取当前客户端版本号
     *
     * @return 当前版本号
     */
    public String getAppVersion() {
        // Converts the numeric F.versionCode to text, so 12 becomes "12".
        return String.valueOf(F.versionCode);
    }

    /**
     * 获取用户访问令牌
     *
     * @return 用户令牌
     */
    public String getUserAccessToken() {
        // Requires a non-null user captured at construction, because the token is read before any
        // check.
        String accessToken = user.getToken();

        // Null and empty tokens both come back as "", so script always receives a string.
        if(TextUtils.isEmpty(accessToken)) {
            accessToken = "";
        }

        return accessToken;
    }

    /**
     * 获取用户的UserModel模型 JSON字符串
     *
     * @return json
     */
    public String getUserModel() {
        // Serializes F.user as it is at call time, not the captured user field or the string
        // stored by setUserModel.
        return JsonUtil.Object2Json(F.user);
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param color
     * 16进制 ARGB格式
     */
    public void setBarColor(String color) {
        // The color is not parsed here. It travels as the "barColor" extra on a broadcast with
        // action BaseService.CHANGE_BARCOLOR, so only a receiver registered for that action
        // applies it.
        Intent intent = new Intent(BaseService.CHANGE_BARCOLOR);
        intent.putExtra("barColor", color);
        baseActivity.sendBroadcast(intent);
    }
}

/*
 * Turns the JSON parameter string of a script POST request into a JSONObject.
 */
package com.selrono.quwan.javascript;

import android.text.TextUtils;
import android.webkit.WebView;

import com.selrono.quwan.base.BaseAppCompatActivity;

import org.json.JSONObject;

public class JsHttpRequest {
    /**
     * Post请求函数，目前只解析请求参数
     *
     * @param url
     * @param postJsonParams
     */
    public void jsPost(String url, String postJsonParams, final WebView webView,
                       final String successMethodName, final String errorCallBackMethod,
                       BaseAppCompatActivity context, String promptMessage) {
        JSONObject jsonObject;
        try {
            // A null or empty string, or one made of just two double-quote characters, becomes the
            // empty object {}.
            if(TextUtils.isEmpty(postJsonParams) || "\"\"".equalsIgnoreCase(postJsonParams)) {
                jsonObject = new JSONObject("{}");
            } else {
                jsonObject = new JSONObject(postJsonParams);
            }
        } catch (Exception e) {
            // Malformed JSON throws here and is caught. The stack trace is printed and the method
            // returns normally.
            e.printStackTrace();
        }
    }
}

/*
 * Chooses the bridge subclass from the API level the caller passes in. Level 17 or higher gets the
 * annotated JsBridgeProxy, and anything lower gets JsBridgeProxy_14.
 */
package com.selrono.quwan.javascript;

import com.selrono.quwan.base.BaseAppCompatActivity;
import com.tencent.smtt.sdk.WebView;

public class JsBridgeFactory {
    private BaseAppCompatActivity activity;
    private WebView webView;

    private int apiVersion;

    public JsBridgeFactory(BaseAppCompatActivity activity, WebView webView, int apiVersion) {
        this.activity = activity;
        this.webView = webView;

        this.apiVersion = apiVersion;
    }

    public AbstractJsBridgeProxy createJsBridge() {
        // For example, apiVersion 16 yields JsBridgeProxy_14, and each call builds a new bridge.
        return apiVersion >= 17 ? new JsBridgeProxy(activity, webView) : new JsBridgeProxy_14(activity, webView);
    }
}

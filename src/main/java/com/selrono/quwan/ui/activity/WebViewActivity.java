/*
 * Shows one web page, taken from the bannerUrl intent extra, in a WebView placed under a title bar
 * whose back button closes the screen.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page of extra "bannerUrl" under the title bar.
 */
public class WebViewActivity extends BaseAppCompatActivity {
    private WebView webView;

    public WebViewActivity() {
        super(R.layout.activity_webview, true);
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.webview_container)).addView(webView);
        // JavaScript is on before loadUrl, so scripts on the page run from the first load; unlike
        // the main screen, no JS bridge is attached here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("bannerUrl"));
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }
}

/*
 * Entry screen that routes the user. On first launch it opens the guide, and with no stored user
 * it opens login. Only otherwise does it build a WebView, listen for bar-colour broadcasts and
 * start the URL, update-check and auto-login tasks. loadUrl then enables JavaScript, attaches the
 * bridge and opens the page. loadUrl needs initContent to have got past both redirects, since only
 * then is webView set.
 */
package com.selrono.quwan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrono.quwan.F;
import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.javascript.JsBridgeFactory;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.task.AutoLoginTask;
import com.selrono.quwan.task.CheckUpdateTask;
import com.selrono.quwan.task.InitWebviewUrlTask;
import com.selrono.quwan.util.PropertiesUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * The launcher: the guide on first launch, login with no user, else the server's H5 page with the
 * JS bridge.
 */
public class MainActivity extends BaseAppCompatActivity {
    public PackageInfo packageInfo;
    public boolean isCheckUpdate = false;
    private WebView webView;
    private View title_bar;

    /**
     * H5 通过 setBarColor 修改标题栏颜色
     */
    private BroadcastReceiver barColorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds a colour string such as "#ff0000"; Color.parseColor throws
            // IllegalArgumentException for anything it cannot parse.
            title_bar.setBackgroundColor(Color.parseColor(intent.getStringExtra("barColor")));
        }
    };

    public MainActivity() {
        super(R.layout.activity_main, true);
    }

    @Override
    protected void initHead() {
        title_bar = findViewById(R.id.title_bar);
        findViewById(R.id.back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
    }

    @Override
    protected void initContent() {
        // isFirst defaults to true, so a fresh install goes to the guide; finish keeps this screen
        // from staying on the back stack.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.isFirst, true)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // The user is loaded from storage only when nothing is held in memory yet; if it is still
        // null, nobody is logged in.
        if (F.user == null) {
            F.user = UserDao.getInstance(this).getUser();
        }
        if (F.user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        try {
            // packageInfo stays null when this lookup fails.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.webview_container)).addView(webView);
        // The receiver is registered only after webView exists, which is why onDestroy uses
        // webView != null to know it must unregister.
        registerReceiver(barColorReceiver, new IntentFilter(BaseService.CHANGE_BARCOLOR));

        new InitWebviewUrlTask(this).request();
        new CheckUpdateTask(F.versionCode + "", F.Beta, new Handler(), this).request(0);
        // When the intent carries isLogin=true, auto login is skipped; the default of false runs
        // it with the stored user.
        if (!getIntent().getBooleanExtra("isLogin", false)) {
            new AutoLoginTask(this).request(F.user, F.versionCode + "");
        }
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    /**
     * Loads the page with the JS bridge under jsBridgeName.
     */
    public void loadUrl(String jsBridgeName, String staticServerUrl) {
        // JavaScript is enabled before the bridge is added and the page is loaded, so the page's
        // scripts can reach the bridge object under jsBridgeName.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridgeFactory(this, webView, Build.VERSION.SDK_INT).createJsBridge(),
                jsBridgeName);
        webView.loadUrl(staticServerUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            unregisterReceiver(barColorReceiver);
        }
    }
}

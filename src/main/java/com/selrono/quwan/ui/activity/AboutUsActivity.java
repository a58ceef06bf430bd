/*
 * Shows the app name and installed version name, and offers three actions: check for an update,
 * open the user agreement page in WebViewActivity, or go back. The version comes from the
 * PackageInfo read in initContent. That read must come before initView, because the version label
 * uses packageInfo.versionName.
 */
package com.selrono.quwan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.task.CheckUpdateTask;
import com.selrono.quwan.util.netstate.TANetWorkUtil;

public class AboutUsActivity extends BaseAppCompatActivity implements View.OnClickListener {
	PackageInfo packageInfo;

	public AboutUsActivity() {
		super(R.layout.activity_about_us, true);
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {

		try {
			// Flags 0 asks for no extra package details; only versionName is used.
			packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initView();
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.title_name)).setText("关于" + getResources().getString(R.string.app_name));
		((TextView) findViewById(R.id.text_version)).setText(getResources().getString(R.string.app_name) + packageInfo.versionName);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.layout_check_new).setOnClickListener(this);
		findViewById(R.id.text_user_agreement).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_check_new:
			// The update check runs only when a network is available; otherwise a toast shows and
			// nothing is sent.
			if (TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
				showLoadingDialog("正在加载...");
				// The Handler is created here on the UI thread, so handleMessage can set the
				// label. Any message it receives, whatever its content, sets the text to the
				// up-to-date notice.
				new CheckUpdateTask(F.versionCode + "", F.Beta, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						((TextView) findViewById(R.id.text_version_remand)).setText("已是最新版本！");
					};
				}, this).request(0);
			} else {
				Toast.makeText(mBaseContext, R.string.network_false, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.text_user_agreement:
			// The page address travels to WebViewActivity under the "bannerUrl" extra.
			startActivity(new Intent(this, WebViewActivity.class).putExtra("bannerUrl", "http://static.appsite.example/app/rules.html"));
			break;
		case R.id.back:
			finish();
			break;
		}
	}

}

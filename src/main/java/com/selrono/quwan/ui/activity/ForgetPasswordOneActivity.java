/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a code, then
 * submits the number and code for checking. A get-code tap sends RegisterPhoneTask only when
 * phoneMsgIsSend is false and the number is non-empty and passes StringUtil.isMobileNO.
 * startCountdown runs a one-second countdown on a background thread. It posts label updates
 * through mhandler and ends with doEnd, which allows a new code request.
 */
package com.selrono.quwan.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.task.PhoneCheckCodeTask;
import com.selrono.quwan.task.RegisterPhoneTask;
import com.selrono.quwan.util.StringUtil;
import com.selrono.quwan.util.netstate.TANetWorkUtil;

public class ForgetPasswordOneActivity extends BaseAppCompatActivity {
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.btn_get_code)
	TextView btn_get_code;
	@Bind(R.id.ed_user_phone)
	EditText ed_user_phone;
	@Bind(R.id.ed_user_code)
	EditText ed_user_code;
	@Bind(R.id.btn_go_check_code)
	TextView btn_go_check_code;
	private CountdownRunnable countdownRunnable;
	/**
	 * True from the moment a code request is sent until doEnd runs; while it is true, taps on the
	 * get-code button do nothing.
	 */
	private boolean phoneMsgIsSend = false;
	/**
	 * Seconds left in the resend countdown. It is shared by the UI thread and the countdown
	 * thread, and doEnd(false) sets it back to 60.
	 */
	private int countdown = 60;
	/**
	 * Created on the UI thread, so the runnables posted by CountdownRunnable update views on that
	 * thread.
	 */
	private Handler mhandler = new Handler();

	public ForgetPasswordOneActivity() {
		super(R.layout.activity_forge_password_one, true);
	}

	@Override
	protected void initHead() {
		title_name.setText("找回密码1/2");
	}

	@Override
	protected void initContent() {

		countdownRunnable = new CountdownRunnable();
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
	}

	@OnClick({ R.id.btn_go_check_code, R.id.btn_get_code, R.id.back })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			if (phoneMsgIsSend) {

			} else {
				if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
					showToastPic("网络异常", this);
				} else {

					String phone = ed_user_phone.getText().toString().trim();
					if (phone.equals("")) {
						showToastLong("未填写手机号码");
						return;
					}
					if (!StringUtil.isMobileNO(phone)) {
						showToastLong("留个能发验证码的手机号吧~");
						return;
					}
					// The flag is set before the task is sent, so a second tap before doEnd sends
					// nothing.
					phoneMsgIsSend = true;
					new RegisterPhoneTask(this, 86, phone, System.currentTimeMillis()).request(0);
				}
			}

			break;
		case R.id.btn_go_check_code:
			// Unlike the get-code branch, this number is not trimmed. The code is checked for
			// emptiness before the number is.
			String phoneNum = ed_user_phone.getText().toString();
			String code = ed_user_code.getText().toString();
			if (code.equals("")) {
				showToastLong("请输入验证码");
				return;
			}
			if (phoneNum.equals("")) {
				showToastLong("手机号码不能为空");
				return;
			}
			new PhoneCheckCodeTask(this, 86, phoneNum, System.currentTimeMillis(), code, "").request(0);
			break;
		case R.id.back:
			finish();
			break;
		}

	}

	/*
	 * 设置next 按钮的状态
	 */
	public void setNextEnable(boolean isEnable) {
		if (isEnable) {
			btn_go_check_code.setEnabled(true);
		} else {
			btn_go_check_code.setEnabled(false);
		}
	}

	/**
	 * 开始获取验证码倒计时
	 */
	public void startCountdown() {

		// Each call starts a new thread over the same CountdownRunnable and shared countdown.
		new Thread(countdownRunnable).start();
	}

	/**
	 * 倒计时结束
	 */
	public void doEnd(boolean codeError) {
		// doEnd(true) only clears the send flag, leaving the button state, label and countdown as
		// they are.
		phoneMsgIsSend = false;
		if (!codeError) {
			setGetCodeEnable(true);
			btn_get_code.setText("重新获取");
			countdown = 60;
		}
	}

	public void setGetCodeEnable(boolean isClickAble) {
		if (isClickAble) {
			btn_get_code.setEnabled(true);
		} else {
			btn_get_code.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the resend countdown at its next tick.
		countdown = 0;
	}

	class CountdownRunnable implements Runnable {

		@Override
		public void run() {
			// Starting from 60, the first pass drops countdown to 59 and posts a label update. The
			// label shows whatever value countdown holds when the post runs. After 60 passes of
			// about a second each, the loop exits at 0.
			while (countdown > 0) {
				countdown--;
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						btn_get_code.setText("重新发送(" + countdown + ")");
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					doEnd(false);
				}
			});
		}
	}

}

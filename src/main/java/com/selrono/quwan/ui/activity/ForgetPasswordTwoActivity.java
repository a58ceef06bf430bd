/*
 * Runs the second step of password recovery. It takes the phone and code from the starting Intent
 * and checks the new password typed twice. It then sends phone, password and code through
 * UpdatePwdTask.
 */
package com.selrono.quwan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.task.UpdatePwdTask;

public class ForgetPasswordTwoActivity extends BaseAppCompatActivity {

	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.ed_new_password)
	EditText new_password;
	@Bind(R.id.ed_new_password_again)
	EditText new_password_again;
	public ForgetPasswordTwoActivity() {
		super(R.layout.activity_forget_password_two, true);
	}

	@OnClick({R.id.back,R.id.btn_config})
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_config:
			String password = new_password.getText().toString();
			String passwordAgain = new_password_again.getText().toString();
			if (password.equals("")) {
				showToastLong("密码不能为空");
				return;
			}
			// Exactly six characters pass: "12345" is rejected here, while "123456" goes on to the
			// match check.
			if (password.length() < 6) {
				showToastLong("密码长度要超过6位才安全哟~");
				return;
			}
			if (!password.equals(passwordAgain)) {
				showToastLong("两次密码不一致");
				return;
			}
			new UpdatePwdTask(this).request(phone, password, code);
			break;
		}

	}
	/**
	 * Filled in initHead from the "code" and "phone" Intent extras; an absent extra leaves null.
	 */
	private String code, phone;

	@Override
	protected void initHead() {
		Intent i = getIntent();
		code = i.getStringExtra("code");
		phone = i.getStringExtra("phone");
		title_name.setText("找回密码2/2");
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
	}
}

/*
 * Logs a user in either by phone and password or by a third-party token. The mode is chosen by
 * index: 0 means phone, 1 means QQ, and any other value means WeChat. The credentials go into
 * JSON, are encrypted into haes and hdata, and are posted. When the OK reply has "register" set to
 * true, registration is opened with the third-party details. Otherwise the returned user is saved
 * through an AsyncJob. After that save, MainActivity is started with isLogin true and the current
 * activity finishes. Progress dialog handling is spread over doSuccess, goLogin, doFail and
 * doAfter.
 */
package com.selrono.quwan.task;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.LoginResultDo;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;
import com.selrono.quwan.util.AlgorithmUtil;
import com.selrono.quwan.util.AsyncJob;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.LogUtil;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 用户登录
 */
public class LoginTask extends BaseTask
{

	/**
	 * Which fields are filled depends on the constructor. phone and pwd are set only for index 0;
	 * token and the third-party name, face URL and sex are set only for the token constructor.
	 */
	private BaseAppCompatActivity	activity;
	private String					phone;
	private String					pwd;
	private int						index;
	private String					token;
	private String					thridName;
	private String					thridFaceUrl;
	private int						thridSex;

	/**
	 * Third-party constructor; phone and pwd stay null, so goLogin stores no password.
	 */
	public LoginTask(BaseAppCompatActivity activity, int index, String token, String thridName, String thridFaceUrl, int thridSex)
	{
		this.activity = activity;
		this.index = index;
		this.token = token;
		this.thridFaceUrl = thridFaceUrl;
		this.thridName = thridName;
		this.thridSex = thridSex;
	}

	/**
	 * Phone constructor; index is expected to be 0 so that phone and passwd are sent.
	 */
	public LoginTask(BaseAppCompatActivity activity, int index, String phone, String pwd)
	{
		this.activity = activity;
		this.index = index;
		this.phone = phone;
		this.pwd = pwd;
	}

	public void request(String version)
	{
		activity.showProgressDialog("正在登录", activity, false);

		Map<String, String> map = new HashMap<String, String>();
		map.put("os", "" + OsEnum.ANDROID.getType());
		map.put("channel", "" + F.CHANNEL_ID);
		map.put("version", version);
		// 有密码--必须手机号登录
		map.put("ccode", "86");
		if (index == 0)
		{
			map.put("phone", "" + phone);
			map.put("passwd", "" + pwd);
		}
		else
		{
			// For example, index 1 sends key "qq", while index 2, or any value other than 0 and 1,
			// sends key "wechat".
			map.put(index == 1 ? "qq" : "wechat", token);
		}
		String json = JsonUtil.Object2Json(map);

		// If encryption throws, the failure is only logged and null values are posted for haes and
		// hdata.
		String[] gsign = new String[2];
		try
		{
			gsign = AlgorithmUtil.encryptByPublicKey(json);
		}
		catch (Exception e)
		{
			Log.e("AutoLoginTask", "加密签名串失败");
		}
		putParam("haes", gsign[0]);
		putParam("hdata", gsign[1]);

		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl()
	{
		return F.PROXY_SERVER_URL + BaseService.user_login;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception
	{
		if (mViewResult != null)
		{
			// A non-OK reply shows the server tips, or a fallback, and closes the dialog without
			// navigating.
			if (!mViewResult.isOk())
			{
				activity.showToast(mViewResult.getTips() != null ? mViewResult.getTips() : "登陆失败");
				activity.dismissProgressDialog();

				return;
			}
			else
			{
				// 判断手机是否已经注册过（用第三登录，有可能登录过，但没有注册时，需要显示注册页面）
				if (JsonUtil.json2JsonObject(mViewResult.getObject().toString()).getBoolean("register"))
				{
					// 跳转注册页
					goThridRegister();
				}
				else
				{
					goLogin(mViewResult.getObject().toString());
				}
			}
		}
		else
		{
			activity.dismissProgressDialog();
			doFail("登录失败");
		}
	}

	private void goLogin(String json)
	{
		// The needLogin preference is set before the user is stored, and as soon as the reply is
		// accepted.
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		// The reply is parsed as LoginResultDo and only its user part is kept; it must be non-null
		// for the steps below.
		final UserDo user = JsonUtil.Json2T(json, LoginResultDo.class).getUser();
		new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction<Boolean>()
		{
			@Override
			public Boolean doAsync()
			{
				F.iS_LOGIN = true;
				F.user = user;
				user.setIsMe(true);
				// Only phone logins have pwd set, so a password is saved locally just in that
				// mode.
				if (StringUtil.isNotBlank(pwd))
				{
					user.setPassword(pwd);
				}
				UserDao userDao = UserDao.getInstance(activity);
				userDao.addUser(user);
				return true;
			}
		}).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>()
		{
			@Override
			public void onResult(Boolean result)
			{
				// doAsync always returns true, so this branch runs once the user has been added.
				if (result)
				{
					// For LoginActivity the dialog is closed explicitly on the UI thread; the
					// toast, navigation and finish below apply to every activity.
					if (activity instanceof LoginActivity)
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								activity.dismissProgressDialog();
							}
						});
					}
					activity.showToast("登录成功！");
					Intent intent = new Intent(activity, MainActivity.class);
					intent.putExtra("isLogin", true);
					activity.startActivity(intent);
					activity.finish();
				}
				else
				{
					LogUtil.d_msg("登录_异步保存UserDo失败");
				}
			}
		}).create()
				.start();
	}

	// 跳转to注册
	private void goThridRegister()
	{
		// Registration opens only while the static RegisterInfoActivity.isFinish flag is true;
		// otherwise this call does nothing.
		if (RegisterInfoActivity.isFinish)
		{
			Intent intent = new Intent(activity, RegisterInfoActivity.class);
			// The token's extra key follows the same index rule as the request: 1 gives qqToken,
			// and any other value gives weChatToken.
			if (index == 1)
			{
				intent.putExtra("qqToken", token);
			}
			else
			{
				intent.putExtra("weChatToken", token);
			}

			intent.putExtra("isThridRegister", true);
			intent.putExtra("thridName", thridName);
			intent.putExtra("thridFaceUrl", thridFaceUrl);
			intent.putExtra("thridSex", thridSex);
			activity.startActivity(intent);
		}
	}

	@Override
	public void doFail(String msg)
	{
		// "POST" is a marker replaced with a generic message; other text, such as the null-reply
		// message from doSuccess, is shown directly.
		Toast.makeText(activity, msg.equals("POST") ? "请求失败" : msg, Toast.LENGTH_SHORT)
				.show();
		activity.dismissProgressDialog();
	}

	@Override
	public void doAfter()
	{
		// Closes the progress dialog again; doSuccess and doFail may already have closed it.
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity()
	{
		return null;
	}

}

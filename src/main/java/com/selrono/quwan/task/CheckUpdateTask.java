/*
 * Asks the server for update configuration, sending the OS type, channel, package id and the
 * version code given to the constructor. When the reply is OK and contains a non-null "update"
 * entry, the newer version is saved in PropertiesUtil. MainActivity is then flagged as checked,
 * and an UpdateDialog is posted through the supplied Handler. Otherwise the handler receives empty
 * message 0. MainActivity then stores its own installed versionName, and AboutUsActivity shows an
 * up-to-date toast. doAfter dismisses the loading dialog.
 */
package com.selrono.quwan.task;

import android.os.Handler;
import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.domain.UpdateDo;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.AboutUsActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.view.dialog.UpdateDialog;

import org.json.JSONObject;

/*
 * 获取配置
 */
public class CheckUpdateTask extends BaseTask
{
	/**
	 * The handler serves two roles: it runs the dialog-showing Runnable and receives message 0
	 * when no update is found.
	 */
	private BaseAppCompatActivity activity;
	private Handler handler;
	private String code;
	private byte beta;

	public CheckUpdateTask(String code, byte beta, Handler handler, BaseAppCompatActivity activity)
	{
		this.activity = activity;
		this.code = code;
		this.beta = beta;
		this.handler = handler;
	}

	public void request(int index)
	{
		putParam("app", "" + OsEnum.ANDROID.getType());
		putParam("channel", F.CHANNEL_ID);
		putParam("packId", F.PACKGER_ID);
		// The version sent is the code string given to the constructor, not one read at request
		// time.
		putParam("version", "" + code);
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl()
	{
		return F.PROXY_SERVER_URL + BaseService.app_update;
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception
	{
		// A reply with no object reads as one without "update".
		JSONObject jsonObject = result.getObject() == null ? new JSONObject() : new JSONObject(result.getObject().toString());
		// 请求数据，判断是不是需要更新，需要更新，就显示Dialog
		if (result.isOk() && !jsonObject.isNull("update"))
		{
			// Parses the whole reply object a second time, this time as UpdateDo; its update part
			// supplies the stored version.
			final UpdateDo update = JsonUtil.Json2T(result.getObject().toString(), UpdateDo.class);
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getUpdate().getVersion());
			if (activity instanceof MainActivity)
			{
				((MainActivity) activity).isCheckUpdate = true;
			}

			// Posting through the handler runs dialog creation on that handler's thread. Any
			// exception from showDialog is caught and dropped.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					UpdateDialog dialog = new UpdateDialog(activity, handler, update);
					try
					{
						dialog.showDialog();
					}
					catch (Exception e)
					{
					}
				}
			});
		}
		else
		{
			// Message 0 tells the handler's owner that no update will be shown. This branch covers
			// non-OK replies as well as a missing or null "update".
			handler.sendEmptyMessage(0);

			if (activity instanceof MainActivity)
			{
				// With no update, the stored version becomes the installed one, so it matches the
				// running app.
				PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, ((MainActivity) activity).packageInfo.versionName);
			}
			else if (activity instanceof AboutUsActivity)
			{
				Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void doFail(String msg)
	{

	}

	@Override
	public void doAfter()
	{
		activity.dismissLoadingDialog();
	}

	@Override
	public ViewResult getEntity()
	{
		return null;
	}

}

/*
 * Fetches WebView start-up data with a parameterless GET. An OK reply is parsed into WebviewModel,
 * and a MainActivity loads its page from the bridge name and static server URL. Failures and
 * non-OK replies are ignored, and no dialog is shown or dismissed.
 */
package com.selrono.quwan.task;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.WebviewModel;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.util.JsonUtil;

public class InitWebviewUrlTask extends BaseTask
{
	BaseAppCompatActivity	activity;

	public InitWebviewUrlTask(BaseAppCompatActivity activity)
	{
		this.activity = activity;
	}

	public void request()
	{
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl()
	{
		return F.PROXY_SERVER_URL + BaseService.init_webview;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception
	{
		// mViewResult must be non-null; unlike the other tasks, there is no null check here.
		if (mViewResult.isOk())
		{
			WebviewModel model = JsonUtil.Json2T(mViewResult.getObject().toString(), WebviewModel.class);
			// The parsed model is used only by MainActivity; for any other activity the reply is
			// discarded.
			if (activity instanceof MainActivity)
			{
				((MainActivity) activity).loadUrl(model.getJsBridgeName(), model.getStaticServerUrl());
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
	}

	@Override
	public Object getEntity()
	{
		return null;
	}

}

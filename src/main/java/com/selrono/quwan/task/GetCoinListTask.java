/*
 * Loads the recharge item list for the signed-in user with payWay "1", via POST. A non-OK reply
 * shows the server tips, or a generic message, as a long toast. An OK reply is parsed into
 * RechargeUserModel and handed to the activity, which must then be a RechargeActivity. A null
 * reply dismisses the progress dialog and reports failure through a short toast.
 */
package com.selrono.quwan.task;

import android.widget.Toast;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.RechargeUserModel;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.RechargeActivity;
import com.selrono.quwan.util.JsonUtil;

public class GetCoinListTask extends BaseTask
{
	private BaseAppCompatActivity activity = null;

	public GetCoinListTask(BaseAppCompatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reads userId and token from F.user, so a user must be signed in (F.user non-null) before
	 * calling this.
	 */
	public void request()
	{
		putParam("app", "" + OsEnum.ANDROID.getType());
		putParam("payWay", "1");
		putParam("userId", "" + F.user.getUserId());
		putParam("token", "" + F.user.getToken());

		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl()
	{
		return F.PROXY_SERVER_URL + BaseService.coin_list;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception
	{
		if (mViewResult != null)
		{
			if (!mViewResult.isOk())
			{
				activity.showToastLong(mViewResult.getTips() != null ? mViewResult.getTips() : "请求失败");
				return;
			}
			else
			{

				// The casts below require the activity to be a RechargeActivity; any other
				// activity throws ClassCastException here. The reply object must also be non-null.
				RechargeUserModel rechargeUserModel = JsonUtil.Json2T(mViewResult.getObject().toString(),
						RechargeUserModel.class);
				((RechargeActivity) activity).setRechargeList(rechargeUserModel.getChargeItemModels());
				((RechargeActivity) activity).initHeadData(rechargeUserModel);
			}
		}
		else
		{
			activity.dismissProgressDialog();
			doFail("请求失败");
		}
	}

	@Override
	public void doFail(String msg)
	{
		// The "POST" marker is replaced with a generic message; any other text is shown as it is.
		Toast.makeText(activity, msg.equals("POST") ? "请求失败" : msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empty here, so the progress dialog is closed only by the null-reply branch of doSuccess.
	 */
	@Override
	public void doAfter()
	{
	}

	@Override
	public ViewResult getEntity()
	{
		return null;
	}

}

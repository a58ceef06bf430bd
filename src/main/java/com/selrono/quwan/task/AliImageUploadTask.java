/*
 * Uploads an image for the current activity. The file name and image string are packed into JSON,
 * encrypted with AlgorithmUtil into two parts, and posted as the parameters haes and hdata. On a
 * non-null reply object, a RegisterInfoActivity receives the returned value as its face URL.
 * Failures dismiss the dialog only for that activity and always show a toast. doAfter then
 * dismisses the loading dialog.
 */
package com.selrono.quwan.task;

import android.util.Log;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.RegisterInfoActivity;
import com.selrono.quwan.util.AlgorithmUtil;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AliImageUploadTask extends BaseTask
{
	BaseAppCompatActivity	activity;

	public AliImageUploadTask(BaseAppCompatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the loading dialog first; doAfter or fail dismisses it.
	 */
	public void request(String fileName, String imgStr)
	{
		activity.showLoadingDialog("加载中");

		Map<String, String> map = new HashMap<String, String>();
		map.put("fileName", fileName);
		map.put("fileStr", imgStr);
		String json = JsonUtil.Object2Json(map);

		// If encryption throws, the error is only logged and both entries stay null, so null
		// values are put for haes and hdata.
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
		return F.PROXY_SERVER_URL + BaseService.ali_image_url;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception
	{
		Log.e("doSuccess", mViewResult != null ? String.valueOf(mViewResult.getObject()) : "null");
		// A reply with a null object goes to fail() rather than being treated as an empty success.
		if (mViewResult != null && mViewResult.getObject() != null)
		{
			// Only RegisterInfoActivity consumes the result; for any other activity a successful
			// upload has no visible effect besides doAfter.
			if (activity instanceof RegisterInfoActivity)
			{
				((RegisterInfoActivity) activity).setFaceUrl(mViewResult.getObject().toString());
			}
		}
		else
		{
			fail();
		}
	}

	@Override
	public void doFail(String msg)
	{
		fail();
	}

	/**
	 * Shared by doSuccess and doFail. The toast is always shown, but the dialog is dismissed here
	 * only for RegisterInfoActivity.
	 */
	private void fail()
	{
		if (activity instanceof RegisterInfoActivity)
		{
			activity.dismissLoadingDialog();
		}
		LogUtil.d_msg("上传头像-获取qiniuToken失败");
		activity.showToast("无法上传图片");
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

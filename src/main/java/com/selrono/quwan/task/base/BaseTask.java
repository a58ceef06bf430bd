/*
 * Wraps one form-style request. Parameters gathered with putParam are attached to the builder
 * given to request and sent to getUrl(). The ViewResultCallback's outcome goes first to the
 * subclass hooks (doSuccess, doFail, doAfter) and then to the optional TaskListener. On success
 * the listener receives whatever getEntity() returns after doSuccess has run, so a subclass fills
 * its entity inside doSuccess.
 */
package com.selrono.quwan.task.base;

import com.selrono.quwan.okhttp.ViewResultCallback;
import com.selrono.quwan.okhttp.builder.OkHttpRequestBuilder;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求模版 ，需要封装DATA
 * 
 */
public abstract class BaseTask<T> {

	private TaskListener<T> listener;
	/**
	 * Nothing here removes entries, so parameters put for one request stay in the map for later
	 * requests on the same task. getParam hands out this live map.
	 */
	private Map<String, String> mParams = new HashMap<>();

	/*
	 * 请求开始，参数赋值
	 */
	public void request(OkHttpRequestBuilder mOkHttpRequestBuilder) {

		mOkHttpRequestBuilder.url(getUrl()).params(mParams).build().execute(new ViewResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				// The failure text given to doFail and to the listener is the request's HTTP
				// method string, such as "POST", not the exception message; the exception is only
				// logged.
				String tag = request.method();
				LogUtil.e("postFail", e + "");
				LogUtil.e("postFail", request.tag() + "");
				LogUtil.d_msg(request.httpUrl()+"");
				doFail(tag);
				if (listener != null) {
					if (tag == null) {
						tag = "服务未响应，请稍后再试";
					}
					listener.doFial(tag);
				}

			}

			@Override
			public void onResponse(ViewResult mViewResult) {
				try {
					// Exceptions from doSuccess or getEntity are printed, and the listener gets
					// doFial.
					try {
						doSuccess(mViewResult);
						if (listener != null) {
							listener.doSuccess(getEntity());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							listener.doFial("请求失败");
						}
					}

				} catch (Throwable e) {
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// The subclass doAfter runs before the listener's doAfter.
				doAfter();
				if (listener != null) {
					listener.doAfter();
				}
			}
		});
	}

	/*
	 * 返回成功
	 */
	public abstract void doSuccess(ViewResult result) throws Exception;

	/*
	 * 返回失败
	 */
	public abstract void doFail(String mTag);

	/*
	 * 请求结束后执行
	 */
	public abstract void doAfter();

	/**
	 * URL
	 */
	public abstract String getUrl();

	/**
	 * 需要反回的结果实体
	 */
	public abstract T getEntity();

	/*
	 * 设置参数 请求参数
	 */
	public void putParam(String key, String value) {
		mParams.put(key, value);
	}

	public void putParam(Map<String, String> param) {

		mParams.putAll(param);
	}

	public Map<String, String> getParam() {
		return mParams;
	}

	public void setTaskListener(TaskListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * 封装回调接口
	 * 
	 * @param <T>
	 *            返回的实体类
	 */
	public interface TaskListener<T> {

		/*
		 * 返回请求后执行方法
		 */
		public void doAfter();

		/*
		 * 返回请求成功的方法
		 */
		public void doSuccess(T result);

		/*
		 * 返回请求失败的方法
		 */

		public void doFial(String mMsg);
	}
}

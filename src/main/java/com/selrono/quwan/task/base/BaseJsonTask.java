package com.selrono.quwan.task.base;

import android.os.Handler;
import android.os.Looper;

import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.LogUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 请求模版 ，需要封装DATA
 * 
 */
public abstract class BaseJsonTask<T> {
	private OkHttpClient client;
	private TaskListener<T> listener;
	private String headerKey;
	private String headerValue;
	private String headerKey1;
	private String headerValue1;
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	public BaseJsonTask() {
		client = new OkHttpClient();
	}

	/**
	 * Posts the JSON body to getUrl() with the header set by putHeader, plus the putHeader2 header
	 * if one was given. A failure is handled on an OkHttp worker thread, a reply on the main thread.
	 */
	public void request(String json) {
		RequestBody body = RequestBody.create(JSON, json);
		Request request;
		// The second header is added only once putHeader2 has set a non-null key.
		if (headerKey1 == null) {
			request = new Request.Builder().url(getUrl()).post(body).addHeader(headerKey, headerValue).build();
		} else {
			request = new Request.Builder().url(getUrl()).post(body).addHeader(headerKey, headerValue).addHeader(headerKey1, headerValue1).build();
		}
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				// doFail gets the failure's own message. Only the listener gets the fallback
				// message when it is null.
				String tag = e.getMessage();
				LogUtil.e("postFail", e + "");

				LogUtil.e("postFail", request.tag() + "");
				doFail(tag);
				if (listener != null) {
					if (tag == null) {
						tag = "服务未响应，请稍后再试";
					}
					listener.doFial(tag);
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				try {
					// Any exception from reading, parsing, doSuccess or getEntity is printed, and
					// the listener gets doFial.
					try {
						final String body = response.body().string();
						// doSuccess and the listener run on the main thread, whose Looper lets
						// doSuccess create Handlers; the worker goes back to its pool at once.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								try {
									doSuccess(JsonUtil.Json2T(body, ViewResult.class));
									if (listener != null) {
										listener.doSuccess(getEntity());
									}
								} catch (Exception e) {
									e.printStackTrace();
									if (listener != null) {
										listener.doFial("请求失败");
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							listener.doFial("请求失败");
						}
					}

				} catch (Throwable e) {
				}
			}
		});
	}

	/**
	 * request always adds this header, so call this before request.
	 */
	public void putHeader(String key, String value) {
		headerKey = key;
		headerValue = value;
	}

	/**
	 * Optional. Once set, request sends this header as well.
	 */
	public void putHeader2(String key, String value) {
		headerKey1 = key;
		headerValue1 = value;
	}

	/**
	 * 数据解析
	 */
	public abstract void doSuccess(ViewResult result) throws Exception;

	/**
	 * 失败
	 */
	public abstract void doFail(String mTag);

	/**
	 * URL
	 */
	public abstract String getUrl();

	/**
	 * 需要反回的结果实体
	 */
	public abstract T getEntity();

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
		public void doSuccess(T result);

		public void doFial(String mMsg);
	}
}

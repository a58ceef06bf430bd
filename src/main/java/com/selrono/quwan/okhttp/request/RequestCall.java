/*
 * Wraps one OkHttp Request and runs it asynchronously on the shared client, then hands the JSON
 * body, parsed as a ViewResult, back on the main thread. Every outcome ends in exactly one deliver
 * call: a network failure, a non-2xx status or a parse error. The callback therefore sees either
 * onError or onResponse, followed by onAfter.
 */
package com.selrono.quwan.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.selrono.quwan.okhttp.OkHttpUtils;
import com.selrono.quwan.okhttp.ViewResultCallback;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.util.JsonUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Runs the request; an error status or an unreadable body goes to onError.
     */
    public void execute(final ViewResultCallback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // isSuccessful covers codes 200 to 299, so a 404, for example, becomes
                    // IOException "HTTP 404" and reaches onError just like a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(callback, JsonUtil.Json2T(response.body().string(), ViewResult.class), null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private void deliver(final ViewResultCallback callback, final ViewResult result, final Exception e) {
        // Both OkHttp callbacks run on an OkHttp worker thread, so the result is posted to the
        // main looper and the callback is always invoked on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(request, e);
                } else {
                    callback.onResponse(result);
                }
                callback.onAfter();
            }
        });
    }
}

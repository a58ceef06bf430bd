package com.selrono.quwan.okhttp;

import com.selrono.quwan.okhttp.builder.GetBuilder;
import com.selrono.quwan.okhttp.builder.PostFormBuilder;
import com.squareup.okhttp.OkHttpClient;

/**
 * The app's one OkHttp client. Requests are made with post() / get(); their callbacks run on the
 * main thread.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        client.cancel(tag);
    }
}

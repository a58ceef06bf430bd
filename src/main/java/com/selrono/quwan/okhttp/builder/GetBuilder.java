/*
 * Turns the inherited url and params into a GET request, putting the params in the query string,
 * where HttpUrl percent-encodes them.
 */
package com.selrono.quwan.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

/**
 * A GET whose params go in the query.
 */
public class GetBuilder extends BaseRequestBuilder {

    @Override
    protected Request.Builder method(Request.Builder builder) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                httpUrl.addQueryParameter(key, params.get(key));
            }
        }
        return builder.url(httpUrl.build()).get();
    }
}

/*
 * Abstract fluent builder that holds a request's url, tag, headers and params for subclasses to
 * fill. Each setter returns the builder so calls can be chained, and build() turns the collected
 * state into a RequestCall.
 */
package com.selrono.quwan.okhttp.builder;

import com.selrono.quwan.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder
{

    protected String url;

    protected Object tag;

    protected Map<String, String> headers;

    protected Map<String, String> params;

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder params(Map<String, String>params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    /**
     * Called last, after the setters; it produces the RequestCall from the url, tag, headers and
     * params gathered so far.
     */
    public abstract RequestCall build();
}

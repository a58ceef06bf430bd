/*
 * Holds the url, tag, headers and params that the fluent setters collect, and build() turns them
 * into a RequestCall. A subclass's method(builder) fills in the request line and body, so the HTTP
 * method decides where params end up.
 */
package com.selrono.quwan.okhttp.builder;

import com.selrono.quwan.okhttp.request.RequestCall;
import com.selrono.quwan.okhttp.utils.Exceptions;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What POST and GET share: url, tag, headers and params, taken as they are when build() runs.
 */
abstract class BaseRequestBuilder extends OkHttpRequestBuilder {

    BaseRequestBuilder() {
        // LinkedHashMaps keep insertion order, so headers are added to the request in the order
        // they were given.
        headers = new LinkedHashMap<>();
        params = new LinkedHashMap<>();
    }

    protected abstract Request.Builder method(Request.Builder builder);

    @Override
    public OkHttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public OkHttpRequestBuilder params(Map<String, String> params) {
        // Keeps the caller's map itself rather than a copy, so later addParams calls write into
        // that map.
        this.params = params;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public OkHttpRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        // Only the tag and headers are set here; the url, params and HTTP method are left to
        // method(builder).
        Request.Builder builder = new Request.Builder().tag(tag);
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        // RequestCall wraps the finished Request for the caller to run.
        return new RequestCall(method(builder).build());
    }
}

/*
 * Turns the inherited url and params into a POST request with a form-urlencoded body, so the url
 * itself carries no params.
 */
package com.selrono.quwan.okhttp.builder;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

/**
 * A POST whose params go as a form body.
 */
public class PostFormBuilder extends BaseRequestBuilder {

    @Override
    protected Request.Builder method(Request.Builder builder) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (String key : params.keySet()) {
            // Null values are left out of the body, so params {a:"1", b:null} send only a=1.
            if (params.get(key) != null) {
                form.add(key, params.get(key));
            }
        }
        return builder.url(url).post(form.build());
    }
}

package com.selrono.quwan.okhttp;

import com.selrono.quwan.service.ViewResult;
import com.squareup.okhttp.Request;

/**
 * Called on the main thread: onResponse with the parsed answer or onError, then onAfter.
 */
public abstract class ViewResultCallback {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(ViewResult result);

    public void onAfter() {
    }
}

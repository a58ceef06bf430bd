/*
 * Logcat helpers; e logs with the caller's tag, while d and d_msg both log at debug level under
 * the fixed tag "quwan".
 */
package com.selrono.quwan.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "quwan";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d_msg(String msg) {
        Log.d(TAG, msg);
    }
}

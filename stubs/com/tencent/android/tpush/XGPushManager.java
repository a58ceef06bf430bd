// Stand-in for the Tencent XG push SDK: registering only records the account here, locally.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static String registeredAccount;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        registeredAccount = account;
        if (callback != null) {
            callback.onSuccess("local-token-" + account, 0);
        }
    }

    public static void unregisterPush(Context context) {
        registeredAccount = null;
    }

    /** Test hook: the account last registered, or null. */
    public static String getRegisteredAccount() {
        return registeredAccount;
    }
}

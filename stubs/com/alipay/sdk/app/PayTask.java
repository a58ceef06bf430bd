// Stand-in for the Alipay SDK pay task: no payment happens; answers "cancelled" (6001) unless a
// test set another result status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: later pay calls answer this status; null resets to unpaid. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        if (status == null) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}

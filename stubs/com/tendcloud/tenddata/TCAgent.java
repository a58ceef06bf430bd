// Stand-in for the TalkingData analytics SDK: there is no analytics service, so it keeps nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}

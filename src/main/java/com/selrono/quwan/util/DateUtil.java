/*
 * Date helpers that work in the device's default time zone.
 */
package com.selrono.quwan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 年龄转生日：今天往前 age 年
     */
    public static long age2Birth(byte age) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the day where it can; counting back from Feb 29 into a non-leap year
        // lands on Feb 28.
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTimeInMillis();
    }

    public static String getyyyyMMdd(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}

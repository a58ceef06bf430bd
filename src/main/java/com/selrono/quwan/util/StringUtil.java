/*
 * String checks for blankness and mobile number format.
 */
package com.selrono.quwan.util;

public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: 11 digits, starting with 1, with a second digit
        // from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}

package com.selrono.quwan.wxapi;

import java.security.MessageDigest;

public class MD5 {

    /**
     * Hex MD5 of the bytes in lower case, or null when the digest is not available.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text signed for a check code request: its MD5, upper-cased, is sent as sign.
     */
    public static String getSign(String phone, String randStr, long time, int ccode) {
        return "ccode=" + ccode + "&phone=" + phone + "&randStr=" + randStr + "&time=" + time;
    }
}

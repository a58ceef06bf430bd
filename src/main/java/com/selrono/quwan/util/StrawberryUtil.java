/*
 * Builds random tokens from letters and digits using SecureRandom.
 */
package com.selrono.quwan.util;

import java.security.SecureRandom;

public class StrawberryUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 16 random letters and digits.
     */
    public static String getRandomStr() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // nextInt(62) picks an index from 0 to 61, one of the 62 characters, so each of the 16
            // positions is uniform.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}

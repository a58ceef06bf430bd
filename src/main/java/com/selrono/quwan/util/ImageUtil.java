/*
 * Reads an image file whole and returns its bytes as one Base64 string with no line breaks.
 */
package com.selrono.quwan.util;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {
    public enum PhotoType {
        SMALL
    }

    /**
     * The file at path in Base64, or null when it cannot be read.
     */
    public static String getImageStr(String path) {
        try {
            File file = new File(path);
            // The buffer is sized from file.length(), so the whole file is held in memory; a
            // missing or unreadable file throws IOException, and the method returns null.
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.selrono.quwan.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ImageUtil {
    public enum PhotoType {
        SMALL
    }

    /**
     * The file at path in Base64, or null when it cannot be read.
     */
    public static String getImageStr(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

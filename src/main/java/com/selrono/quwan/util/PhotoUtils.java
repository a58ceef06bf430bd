/*
 * Decodes an image file into a full-size Bitmap; BitmapFactory returns null when the file cannot
 * be decoded.
 */
package com.selrono.quwan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PhotoUtils {

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

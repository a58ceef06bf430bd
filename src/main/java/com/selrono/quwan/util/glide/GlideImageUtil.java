/*
 * Loads the image at url into the ImageView through Glide, with the request tied to the activity's
 * lifecycle.
 */
package com.selrono.quwan.util.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrono.quwan.util.ImageUtil;

public class GlideImageUtil {

    public static void setBigPhotoFast(Activity activity, Object placeholder, String url, ImageView imageView,
                                       ImageUtil.PhotoType type) {
        Glide.with(activity).load(url).into(imageView);
    }
}

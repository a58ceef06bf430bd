// Stand-in for the GalleryFinal gallery/camera picker: hands back the photo a test set with
// setPhoto, else reports failure. Callbacks are called synchronously.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static String photoPath;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Test hook: the photo file the picker hands back; null means none. */
    public static void setPhoto(String path) {
        photoPath = path;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, callback);
    }

    private static void deliver(int requestCode, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (photoPath == null) {
            callback.onHanlderFailure(requestCode, "无法获取图片");
            return;
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(photoPath);
        List<PhotoInfo> list = new ArrayList<>();
        list.add(info);
        callback.onHanlderSuccess(requestCode, list);
    }
}

/*
 * Runs once when the process starts, before any screen is created, and fills the static fields
 * that screens and tasks read. It stores the instance itself, the server address from resources,
 * the channel id from SystemUtil and the version code.
 */
package com.selrono.quwan;

import android.app.Application;
import android.content.pm.PackageManager;

import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.util.SystemUtil;

/**
 * The application: holds the app-wide state the screens and tasks share.
 */
public class F extends Application {
    public static F APPLICATION;
    /** 当前登录用户 */
    public static UserDo user;
    public static boolean iS_LOGIN = false;
    public static boolean IS_OPEN_APP = true;
    public static int versionCode;
    public static String CHANNEL_ID;
    public static String PACKGER_ID = "1";
    public static byte Beta = 0;
    /** 定位经纬度，0 为未知 */
    public static double loc_Longitude;
    public static double loc_Latitude;
    /** 接口服务器地址，res/values 的 proxy_server_url */
    public static String PROXY_SERVER_URL;

    @Override
    public void onCreate() {
        super.onCreate();
        APPLICATION = this;
        PROXY_SERVER_URL = getString(R.string.proxy_server_url);
        CHANNEL_ID = SystemUtil.getAppMetaData(this);
        try {
            // If the package lookup fails, the error is only printed and versionCode keeps its
            // default of 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

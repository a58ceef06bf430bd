/*
 * Helpers for device and app information, plus notification feedback. The static methods use only
 * the Context passed to them. setRing and setVibrate instead use the Context stored by
 * getInstance, and read their on/off switches from PropertiesUtil.
 */
package com.selrono.quwan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtil {
    private Context context;

    private SystemUtil(Context context) {
        this.context = context;
    }

    public static SystemUtil getInstance(Context context) {
        return new SystemUtil(context);
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getUDID(Context context) {
        // Returns Settings.Secure.ANDROID_ID, a 64-bit id written as a hex string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MAC of the first network interface that has an address and one, or "" when there is none.
     */
    public static String getLocalMacAddressFromIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces with no hardware address, such as loopback, or with no IP address
                // bound are skipped.
                if (mac == null || mac.length == 0 || !ni.getInetAddresses().hasMoreElements()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Bytes join as two-digit lowercase hex separated by colons; %x on a negative
                    // byte adds 256, so bytes 2 and -85 give "02:ab".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface qualifies or the lookup throws.
        return "";
    }

    /**
     * 渠道号：manifest 的 meta-data "channel"
     */
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data or no "channel" entry, or when the
            // package lookup fails.
            return info.metaData == null ? null : info.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 铃声开关：开着时播放默认通知音
     */
    public void setRing() {
        // The switch defaults to true, so the sound plays until "ring_on_off" has been stored as
        // false.
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true)) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null, for example when no default notification sound is set.
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /**
     * 震动开关：开着时震动一下
     */
    public void setVibrate() {
        // Vibrates for 300 ms unless "vibrate_on_off" is stored as false.
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
        }
    }
}

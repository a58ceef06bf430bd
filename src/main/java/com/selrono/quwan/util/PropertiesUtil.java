/*
 * Reads and writes app settings in the private SharedPreferences file "quwan". getInstance builds
 * a new wrapper on every call, but all wrappers point at that same file.
 */
package com.selrono.quwan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.quwan.F;

/**
 * The app's stored settings (SharedPreferences).
 */
public class PropertiesUtil {
    public enum SpKey {
        /**
         * Each value is stored under the constant's name(), so renaming a constant changes its key
         * and loses the saved value.
         */
        APP_Version, needLogin, VERSION, isFirst, PAY_WAY
    }

    private SharedPreferences sp;

    private PropertiesUtil() {
        sp = F.APPLICATION.getSharedPreferences("quwan", Context.MODE_PRIVATE);
    }

    public static PropertiesUtil getInstance() {
        return new PropertiesUtil();
    }

    public void setString(SpKey key, String value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        sp.edit().putString(key.name(), value).apply();
    }

    public void setBoolean(SpKey key, boolean value) {
        setBoolean(key.name(), value);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(SpKey key, boolean defValue) {
        return getBoolean(key.name(), defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setInt(SpKey key, int value) {
        sp.edit().putInt(key.name(), value).apply();
    }
}

// Stand-in for the ShareSDK (Mob) sign-in SDK. There is no sign-in service here: accounts exist
// only when a test puts them with putAccount, and platforms are kept per name in this class.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ(null);
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat(null);
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** Test hook: gives a platform an account; userId null removes it (and forgets that platform's sign-in). */
    public static synchronized void putAccount(String platformName, String userId, String userName,
                                               String userIcon, String gender) {
        if (userId == null) {
            ACCOUNTS.remove(platformName);
            PLATFORMS.remove(platformName);
        } else {
            ACCOUNTS.put(platformName, new PlatformDb(userId, userName, userIcon, gender));
        }
    }

    static synchronized PlatformDb getAccount(String platformName) {
        return ACCOUNTS.get(platformName);
    }
}

// Stand-in for the ShareSDK (Mob) Platform: showUser answers from the accounts a test put in
// ShareSDK.putAccount, calling the listener synchronously.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private PlatformDb db = new PlatformDb(null, null, null, null);
    private boolean valid;
    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    public abstract String getName();

    public boolean isValid() {
        return valid;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the flag; in ShareSDK, true turns off signing in through the installed
     * client app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void showUser(String account) {
        PlatformDb found = ShareSDK.getAccount(getName());
        if (found == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_USER_INFOR);
            }
            return;
        }
        db = found;
        valid = true;
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", found.getUserName());
        if ("QQ".equals(getName())) {
            res.put("figureurl_qq_2", found.getUserIcon());
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void removeAccount() {
        db = new PlatformDb(null, null, null, null);
        valid = false;
    }
}

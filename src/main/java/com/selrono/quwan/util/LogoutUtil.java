/*
 * Logs out locally: it clears the stored user through UserDao, then sets F.user to null and
 * F.iS_LOGIN to false.
 */
package com.selrono.quwan.util;

import android.app.Activity;

import com.selrono.quwan.F;
import com.selrono.quwan.dao.UserDao;

public class LogoutUtil {

    /**
     * 退出登录：清除本地用户
     */
    public static void doLogout(Activity activity) {
        UserDao.getInstance(activity).clear();
        F.user = null;
        F.iS_LOGIN = false;
    }
}

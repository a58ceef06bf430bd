/*
 * Carries a login result as a UserDo and a register flag, both plain fields set and read through
 * accessors.
 */
package com.selrono.quwan.dao;

import com.selrono.quwan.dao.domain.user.UserDo;

public class LoginResultDo {

    private boolean register;
    private UserDo user;

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public UserDo getUser() {
        return user;
    }

    public void setUser(UserDo user) {
        this.user = user;
    }
}

// Stand-in for the ShareSDK (Mob) PlatformDb: the signed-in account's profile; "" when unknown.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String userGender;

    PlatformDb(String userId, String userName, String userIcon, String userGender) {
        this.userId = orEmpty(userId);
        this.userName = orEmpty(userName);
        this.userIcon = orEmpty(userIcon);
        this.userGender = orEmpty(userGender);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}

/*
 * Plain bean that TxDb maps field by field to the user table, while F.user holds the current
 * instance for the whole app. With no @Property annotations, every column is named after its
 * field, so renaming a field changes the column name that TxDb expects.
 */
package com.selrono.quwan.dao.domain.user;

import com.selrono.quwan.dao.orm.annotation.Id;
import com.selrono.quwan.dao.orm.annotation.Table;

/**
 * The user table (BaseDao.CREATE_USER): the logged-in user is the row whose isMe is true.
 */
@Table("user")
public class UserDo {
    /**
     * Autoincrement key: TxDb omits it from insert and update and fills it only on objects read
     * back from the table.
     */
    @Id
    private int _id;
    private String nick;
    private String face;
    private String phone;
    private String password;
    private int ccode;
    private String qq;
    private String wechat;
    private long birth;
    private String checkedCode;
    private int sex;
    /**
     * Booleans such as this one and isMe go into TEXT columns as the text true or false and are
     * read back with Boolean.parseBoolean.
     */
    private boolean sfz;
    private int proCode;
    private int cityCode;
    private int areaCode;
    private long userId;
    /**
     * A where clause on this column must compare with the text 'true', not 1, because of how
     * booleans are stored.
     */
    private boolean isMe;
    private String token;
    private int syncVersion;
    private String imId;
    private String imPasswd;
    private String usersig;

    /**
     * Still 0 on a newly built object even after TxDb.insert, which returns the new row id without
     * writing it back here.
     */
    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCcode() {
        return ccode;
    }

    public void setCcode(int ccode) {
        this.ccode = ccode;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getCheckedCode() {
        return checkedCode;
    }

    public void setCheckedCode(String checkedCode) {
        this.checkedCode = checkedCode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isSfz() {
        return sfz;
    }

    public void setSfz(boolean sfz) {
        this.sfz = sfz;
    }

    public int getProCode() {
        return proCode;
    }

    public void setProCode(int proCode) {
        this.proCode = proCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Named getIsMe rather than isIsMe; TxDb reads and writes the field directly and never calls
     * this.
     */
    public boolean getIsMe() {
        return isMe;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(int syncVersion) {
        this.syncVersion = syncVersion;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPasswd() {
        return imPasswd;
    }

    public void setImPasswd(String imPasswd) {
        this.imPasswd = imPasswd;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}

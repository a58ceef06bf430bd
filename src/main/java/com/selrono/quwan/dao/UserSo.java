/*
 * A serializable summary of a user, copied from UserDo: id, nick, face, IM credentials, the sfz
 * flag and the sync version. fromUserDo builds one by copying those fields. UserDao keeps these
 * summaries in its cache so that lookups by id can skip the database.
 */
package com.selrono.quwan.dao;

import com.selrono.quwan.dao.domain.user.UserDo;

import java.io.Serializable;

public class UserSo implements Serializable{

	private static final long serialVersionUID = 1L;
	long uid;
	String nick;
	String face;

	private String imId;
	private String imPasswd;
	boolean sfz;

    /**
     * Stays 0 until fromUserDo or setSyncVersion sets it.
     */
    int syncVersion = 0;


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

	public boolean isSfz() {
		return sfz;
	}
	public void setSfz(boolean sfz) {
		this.sfz = sfz;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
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

	/**
	 * Reads user with no null check, so user must not be null. Each call returns a new object, so
	 * later changes to user are not reflected in it.
	 */
	public static UserSo fromUserDo(UserDo user){
		UserSo us = new UserSo();
		us.setUid(user.getUserId());
		us.setFace(user.getFace());
		us.setNick(user.getNick());
		us.setSfz(user.isSfz());
		us.setImId(user.getImId());
		us.setImPasswd(user.getImPasswd());
        us.setSyncVersion(user.getSyncVersion());
		return us;
	}
}

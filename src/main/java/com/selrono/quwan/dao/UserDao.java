/*
 * Reads and writes UserDo rows in the user table and keeps a static cache of UserSo summaries
 * keyed by userId. Writes update the cache along with the table, and getUserSo fills it from the
 * whole table when it is empty. clear drops both the cache and every row. One instance is shared
 * through getInstance.
 */
package com.selrono.quwan.dao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selrono.quwan.dao.domain.user.UserDo;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserDao extends BaseDao{

    /**
     * Shared by all instances. After clear sets it to null, the write methods skip it until
     * getUserSo builds a new map.
     */
    private static Map<Long , UserSo> userSoCache = new WeakHashMap<Long , UserSo>();

	private static UserDao userDao = null;


    public static UserDao getInstance(Activity activity){
		if(userDao==null){
			userDao = new UserDao(activity);
		}
		return userDao;
	}


	public UserDao(Context context) {
		super(context);
	}

	public UserDo getUser(){
		// The current user is the row whose isMe column holds the text "true", from
		// Boolean.toString(true).
		return db.findForObject(UserDo.class, "isMe=?", new String[]{Boolean.toString(true)});
	}

	public UserDo getUser(long uid){
		return db.findForObject(UserDo.class, "userId=?", new String[]{""+uid});
	}

	public synchronized UserSo getUserSo(long uid){

		// A null or empty cache is rebuilt from every user row. If the table has no rows, the
		// method returns null before it looks up uid.
		if(userSoCache==null||userSoCache.size()==0){
            userSoCache = new WeakHashMap<Long , UserSo>();
			List<UserDo> users = db.findAllForList(UserDo.class);
            if(users==null||users.size()==0)
                return null;
			for(UserDo user : users){
                userSoCache.put(user.getUserId(),UserSo.fromUserDo(user));
			}
		}

        // On a cache miss it runs a single-row query and caches the result only when a row comes
        // back.
        UserSo us = userSoCache.get(uid);
        if(us==null){
            UserDo u = getUser(uid);
            if(u!=null){
                us = UserSo.fromUserDo(u);
                userSoCache.put(uid,us);
            }
        }
		return us;
	}

	public long addUser(UserDo user){
        if(userSoCache!=null) {
            userSoCache.put(user.getUserId(), UserSo.fromUserDo(user));
        }
		return db.insert(user);
	}

    public  int updateUser(UserDo user){
        // The cache is refreshed only when at least one row matched, so an update for an unknown
        // userId leaves it as it was.
        int rst = db.update(user, "userId=?", new String[]{ String.valueOf(user.getUserId())});
        if(rst > 0 && userSoCache!=null) {
            userSoCache.put(user.getUserId(), UserSo.fromUserDo(user));
        }
        return rst;
    }

	public boolean deleteUser(long uid) {
        if(userSoCache!=null)
            userSoCache.remove(uid);
        int rst = db.delete(UserDo.class, "userId=?", new String[]{"" + uid});

		Log.d("UserDao", "deleteUser result:" + rst);
		return rst > 0;
	}

    private UserDo getUserByUid(Long uid){
        return db.findForObject(UserDo.class,"userId=?",new String[]{uid.toString()});
    }

    public UserDo saveOrUpdateUser(UserDo user){
        UserDo tmp = getUserByUid(user.getUserId());
        if(tmp==null) {
            addUser(user);
        }else{
            updateUser(user);
            // After an update it returns the row read back from the table instead of the object
            // that was passed in.
            user = getUserByUid(user.getUserId());
        }
        return user;
    }

    public void clear(){
       userSoCache = null;
        db.delete(UserDo.class,null,new String[0]);
    }
}

/*
 * Opens the app's SQLite database through TxDb and creates its base tables. The constructor builds
 * a config for the file quwan.db at version 1 and keeps the handle in db for subclasses. init must
 * then run to create the location and user tables before any query against them.
 */
package com.selrono.quwan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrono.quwan.dao.orm.TxDb;

public class BaseDao {

	/**
	 * The if not exists clause lets init run on every start without touching an existing user
	 * table or its rows.
	 */
	public	String CREATE_USER = "CREATE TABLE if not exists  user (_id INTEGER PRIMARY KEY autoincrement," +
		"nick TEXT,face TEXT,phone TEXT,password TEXT,ccode INTEGER,qq TEXT,wechat TEXT,birth LONG,checkedCode TEXT,sex INTEGER,sfz TEXT,proCode INTEGER,cityCode INTEGER,areaCode INTEGER,userId INTEGER,isMe TEXT,token TEXT,syncVersion INTEGER,imId TEXT,imPasswd TEXT,usersig TEXT);";
		private String CREATE_TEMP_USER = "alter table user rename to _temp_user";
		private String DROP_USER = "drop table _temp_user";

	protected TxDb db = null;

	public BaseDao(Context context) {
		super();
		TxDb.DaoConfig config = new TxDb.DaoConfig();
		config.setContext(context);
		config.setDbName("quwan.db");
		config.setDebug(false);
		config.setDbVersion(1);
		// The upgrade callback has an empty body, so nothing runs for a version change.
		config.setDbUpdateListener(new TxDb.DbUpdateListener() {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			}
		});
		db = TxDb.create(config);
	}

	public void init(){
		Log.d("TxBaseDao"," init table");
		// TxLocation rows point to their parent through fid, and LocationDao treats fid 0 as a
		// province.
		String sqlTxLocation = "create table if not exists TxLocation(_id integer primary key autoincrement, lid INTEGER,name TEXT,fid INTEGER);";
		db.execSql(sqlTxLocation);
		db.execSql(CREATE_USER);
	}
}

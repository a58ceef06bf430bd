/*
 * Reads TxLocation as a tree of places keyed by lid and linked to a parent by fid, with provinces
 * at fid 0. It fills the table from the bundled location.sql asset. initData needs the table that
 * init creates, and one instance is shared through getInstance.
 */
package com.selrono.quwan.dao;

import android.app.Activity;
import android.content.Context;

import com.selrono.quwan.dao.domain.TxLocationDo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LocationDao extends BaseDao {

	private static LocationDao locationDao = null;


	/**
	 * Creates the shared instance on the first call, and later calls ignore the activity passed
	 * in.
	 */
	public static LocationDao getInstance(Activity activity){
		if(locationDao==null){
			locationDao = new LocationDao(activity);
		}
		return locationDao;
	}


	public LocationDao(Context context){
		super(context);
	}

	public List<TxLocationDo> getProvinces(){
		return db.findForList(TxLocationDo.class,"fid=0", new String[0]);
	}

	public List<TxLocationDo> getLocationsByFid(Integer fid){
		return db.findForList(TxLocationDo.class, "fid=?", new String[]{fid.toString()});
	}

	public TxLocationDo getLocation(Integer lid){
		return db.findForObject(TxLocationDo.class, "lid=?", new String[]{lid.toString()});
	}

	public void initData(Activity activity){
		// The row with lid 4078 marks the data as loaded, so the import runs only while that row
		// is absent.
		if(getLocation(4078)==null){
			InputStream is = null;
			try {
				is =activity.getResources().getAssets().open("location.sql");
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String sql = "";
				db.getOriginDb().beginTransaction();
				// Each line is run as one SQL statement inside a single transaction, so the asset
				// must hold one complete statement per line.
				while ((sql = br.readLine()) != null) {
					db.getOriginDb().execSQL(sql);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				db.getOriginDb().setTransactionSuccessful();
				db.getOriginDb().endTransaction();
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

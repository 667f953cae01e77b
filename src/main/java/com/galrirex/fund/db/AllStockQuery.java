/*
 * Stores and queries StockEntity rows in a local SQLite database through the xUtils DbUtils
 * library. Every method gets its handle from createDb, so all of them use the same database name
 * and version. Database errors are printed and swallowed. After a failed save the caller is not
 * told, and the find methods return null instead of a list.
 */
package com.galrirex.fund.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.fund.bean.StockEntity;

import java.util.List;

/**
 * 所有股票查询
 */
public class AllStockQuery {
	private static final int DB_VERSION = 1;

	private static final String DB_NAME = "stockdb";
	
	/**
	 * 保存所有股票
	 * @param context
	 * @param data
	 */
	public static void shaveAllStock(Context context, List<StockEntity> data) {
		DbUtils db = createDb(context);
		try {
			db.saveOrUpdateAll(data);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static List<StockEntity> findAllStock(Context context) {
		DbUtils db = createDb(context);
		List<StockEntity> mList = null;
		try {
			mList = db.findAll(StockEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static List<StockEntity> findByKey(Context context, String search) {
		DbUtils db = createDb(context);
		List<StockEntity> mList = null;
		try {
			// A search made only of digits, such as "600", matches any stock number that contains
			// it. Anything else, such as "ab", is matched as a substring of the pinyin column.
			if(search.matches("[0-9]+")) {
				mList = db.findAll(Selector.from(StockEntity.class).where("stockno", "like", "%"+search+"%"));
			} else {
				mList = db.findAll(Selector.from(StockEntity.class).where("pinyin", "like", "%"+search+"%"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static DbUtils createDb(Context context) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName(DB_NAME);
		config.setDbVersion(DB_VERSION);
		return DbUtils.create(config);
	}
}

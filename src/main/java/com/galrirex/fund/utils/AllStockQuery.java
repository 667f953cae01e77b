/*
 * Stores stock entries in a local SQLite database through xUtils DbUtils and queries them for
 * search suggestions. Every method opens its own DbUtils through createDb, which uses the fixed
 * name and version. Each catches DbException and prints it, so the finders then return null.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.fund.domain.StockEntity;

import java.util.List;

/**
 * 股票本地数据库查询
 */
public class AllStockQuery {
	
	//DB名称
	private static final String DB_NAME = "stockdb";
	//DB版本
	private static final int DB_VERSION = 1;
		
	/**
	 * 存储股票数据，用于构成搜索提示查询的本地数据库
	 */
	public static void shaveAllStock(Context context,List<StockEntity> data) {
		DbUtils db = createDb(context);
		try {
			db.saveOrUpdateAll(data);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查找所有股票
	 */
	public static List<StockEntity> findAllStock(Context context) {
		DbUtils db = createDb(context);
		List<StockEntity> fl = null;
		try {
			fl = db.findAll(StockEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return fl;
	}
	
	/**
	 * 根据输入的联想字符串 返回查询结果
	 */
	public static List<StockEntity> findByKey(Context context,String key){
		DbUtils db = createDb(context);
		List<StockEntity> stockEntity = null;
		Selector selector;
		try {
			// A key made only of digits searches stockno, and anything else searches pinyin,
			// including an empty key, which "[0-9]+" never matches. The surrounding % signs match
			// anywhere, so "600" finds any code containing 600.
			if(key.matches("[0-9]+")){
				selector = Selector.from(StockEntity.class).where("stockno", "like","%"+key+"%");
			}else{
				selector = Selector.from(StockEntity.class).where("pinyin", "like","%"+key+"%");
			}
			stockEntity = db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return stockEntity;
	}
		
	/**
	 * 建立数据库
	 */
	public static DbUtils createDb(Context context) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName(DB_NAME);
		config.setDbVersion(DB_VERSION);
		DbUtils db = DbUtils.create(config);
		return db;
	}

}

/*
 * Keeps a local stock list in an xUtils database named "code" and refreshes it from the network.
 * getAllStockInfo fetches every stock. On success, startRunnable rewrites each code into its
 * market-prefixed form with dealCode on a worker thread, and saveAllStock then stores the list.
 * updateStockProperty later copies the financing flag and tag onto rows already stored, matching
 * them by the same prefixed form. Lookups return all rows, one row by exact code, or rows matching
 * a substring of code or nameHEn.
 */
package com.galrirex.chart.db;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.StockProperty;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.AllStockResponse;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockPropertyResponse;
import com.galrirex.chart.utils.NetworkHelper;

import java.util.List;

public class ChartStockQuery {

	/**
	 * Built once, from the first context given to getInstance; every query and save here goes
	 * through it.
	 */
	private DbUtils mDbUtils;

	private static final int DB_VERSION = 1;

	private static final String DB_NAME = "code";

	private static ChartStockQuery stockQuery;

	/**
	 * Replaced on every getInstance call, so network requests use the latest context, which must
	 * be an Activity for the casts below.
	 */
	private static Context mContext;

	public ChartStockQuery(Context context) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName(DB_NAME);
		config.setDbVersion(DB_VERSION);
		mDbUtils = DbUtils.create(config);
		mDbUtils.configDebug(true);
		mDbUtils.configAllowTransaction(true);
	}

	/**
	 * Only the first call builds the instance; later calls just replace mContext and return the
	 * same object.
	 */
	public static ChartStockQuery getInstance(Context context) {
		mContext = context;
		if (stockQuery == null) {
			synchronized (new Object()) {
				stockQuery = new ChartStockQuery(context);
			}
		}
		return stockQuery;
	}

	// 保存codeName到本地数据库中
	public void saveAllStock(Context context, List<CodeName> dataList) {
		try {
			// Errors are only printed, so the caller cannot tell whether the list was stored.
			mDbUtils.saveOrUpdateAll(dataList);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null, not an empty list, when the read throws DbException.
	 */
	public List<CodeName> findAllStock() {
		List<CodeName> result = null;
		try {
			result = mDbUtils.findAll(CodeName.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public CodeName findByStockNo(String stockNo) {
		CodeName codeName = new CodeName();
		// A null or empty number returns a blank CodeName without querying.
		if (TextUtils.isEmpty(stockNo)) {
			return codeName;
		}
		try {
			codeName = mDbUtils.findFirst(Selector.from(CodeName.class).where(
					"code", "=", stockNo));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return codeName;
	}

	public List<CodeName> findByKey(String cnKey) {
		List<CodeName> result = null;
		try {
			// Keys of uppercase letters only match anywhere in nameHEn, and anything else matches
			// anywhere in code, e.g. "ABC" searches nameHEn and "600" searches code; a null key
			// throws NullPointerException here.
			if (cnKey.matches("[A-Z]+")) {
				result = mDbUtils.findAll(Selector.from(CodeName.class).where(
						"nameHEn", "like", "%" + cnKey + "%"));
			} else {
				result = mDbUtils.findAll(Selector.from(CodeName.class).where(
						"code", "like", "%" + cnKey + "%"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void updateStockProperty() {
		if (NetworkHelper.isNetworkAvailable(mContext)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					OneRequest reqStock = new OneRequest("stockproperty");
					new NetworkTask((Activity) mContext, reqStock, new StockPropertyResponse(),
							new NetworkTaskResponder() {
								@Override
								public void onPostExecute(Response result) {
									if (result.isSucc()) {
										StockPropertyResponse res = (StockPropertyResponse) result;
										List<StockProperty> list = res.getData();
										if (list != null) {
											for (StockProperty stockpro : list) {
												try {
													// Finds the stored row by its prefixed form, e.g.
													// stockno "600000" is looked up as "SH600000".
													CodeName codeName = mDbUtils
															.findFirst(Selector
																	.from(CodeName.class)
																	.where("code",
																			"=",
																			dealCode(stockpro
																					.getStockno())));
													// Properties for stocks that are not already stored
													// are dropped, not inserted.
													if (codeName != null) {
														codeName.setIsfinancing(stockpro
																.getIsfinancing());
														codeName.setTag(stockpro
																.getTag());
														mDbUtils.saveOrUpdate(codeName);
													}
												} catch (DbException e) {
													e.printStackTrace();
												}
											}
										}
									}
								}
							}).execute();
				}
			}).start();
		};
	}

	/**
	 * 获取股票代码
	 */
	public String dealCode(String stockNo) {
		// Worked cases: "600519" gives "SH600519", "000001" gives "SZ000001", an already prefixed
		// "SZ000001" comes back unchanged, and any other length gives "".
		String strSQLCode = "";
		if (!TextUtils.isEmpty(stockNo)) {
			if (stockNo.length() == 6) {
				// These two fixed codes go to SH even though they lack the SH prefixes tested
				// below.
				if ("1A0300".equals(stockNo)) {
					strSQLCode = "SH" + stockNo;
				} else if ("1A0001".equals(stockNo)) {
					strSQLCode = "SH" + stockNo;
				} else if (stockNo.startsWith("600")
						|| stockNo.startsWith("601")
						|| stockNo.startsWith("603")
						|| stockNo.startsWith("900")) {
					strSQLCode = "SH" + stockNo;
				} else {
					strSQLCode = "SZ" + stockNo;
				}
			}

			// Eight characters count only with an SH or SZ prefix; six-character input never
			// passes this test.
			if ((stockNo.startsWith("SZ") || stockNo.startsWith("SH"))
					&& stockNo.length() == 8) {
				strSQLCode = stockNo;
			}
		}
		return strSQLCode;

	}

	public void getAllStockInfo() {
		if (NetworkHelper.isNetworkAvailable(mContext)) {
			OneRequest req = new OneRequest("getallstock", null);
			new NetworkTask((Activity) mContext, req, new AllStockResponse(),
					new NetworkTaskResponder() {

						@Override
						public void onPostExecute(Response result) {
							AllStockResponse res = (AllStockResponse) result;
							if (result.isSucc()) {
								List<CodeName> data = res.getmList();
								startRunnable(data);
							}
						}
					}).execute();
		}
	}

	private void startRunnable(final List<CodeName> data) {
		if (data != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (CodeName codeName : data) {
						// Codes are rewritten in place before saving, so stored rows carry the
						// prefixed form that findByStockNo and updateStockProperty match on.
						codeName.setCode(dealCode(codeName.getCode()));
					}
					ChartStockQuery.getInstance(mContext).saveAllStock(mContext,
							data);
				}
			}).start();
		}
	}

}

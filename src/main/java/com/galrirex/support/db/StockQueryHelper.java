/*
 * Keeps a local stock lookup table on xUtils DbUtils, in a database named "code". The first
 * constructor call creates one static DbUtils that every instance then shares. The methods save,
 * list and search StockInfo rows; each one catches DbException, prints it and returns the value it
 * prepared beforehand. dealCode separately turns a bare stock number into an exchange-prefixed
 * code.
 */
package com.galrirex.support.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.support.BaseContext;
import com.galrirex.support.entity.StockInfo;
import com.galrirex.support.utils.SingletonUtils;

import java.util.List;

public class StockQueryHelper {
    private static final String DB_NAME = "code";
    private static final int DB_VERSION = 1;

    private static DbUtils mDbUtils;

    /**
     * Only the first instance configures the database, with debug output and transactions on;
     * later instances reuse mDbUtils.
     */
    public StockQueryHelper() {
        if (null == mDbUtils) {
            DbUtils.DaoConfig cfg = new DbUtils.DaoConfig(BaseContext.getContext());
            cfg.setDbName(DB_NAME);
            cfg.setDbVersion(DB_VERSION);
            mDbUtils = DbUtils.create(cfg);
            mDbUtils.configDebug(true);
            mDbUtils.configAllowTransaction(true);
        }
    }

    public static StockQueryHelper build() {
        return new SingletonUtils<StockQueryHelper>() {
            @Override
            protected StockQueryHelper newInstance() {
                return new StockQueryHelper();
            }
        }.getInstance();
    }

    public void saveAllStock(Context context, List<StockInfo> datas) {
        try {
            mDbUtils.saveOrUpdateAll(datas);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<StockInfo> findAllStock() {
        List<StockInfo> datas = null;
        try {
            datas = mDbUtils.findAll(StockInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * A null or empty stockNo returns a blank StockInfo without querying; if the query throws, the
     * blank object is returned as well.
     */
    public StockInfo findByStockNo(String stockNo) {
        StockInfo codeName = new StockInfo();
        if (TextUtils.isEmpty(stockNo)) {
            return codeName;
        }
        try {
            codeName = mDbUtils.findFirst(Selector.from(StockInfo.class).where("stockno", "=", stockNo));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return codeName;
    }

    public StockInfo findByStockname(String stockName) {
        StockInfo codeName = new StockInfo();
        if (TextUtils.isEmpty(stockName)) {
            return codeName;
        }
        try {
            codeName = mDbUtils.findFirst(Selector.from(StockInfo.class).where("stockname", "=", stockName));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return codeName;
    }


    /**
     * key must be non-null. A key made only of uppercase letters does a substring LIKE match on
     * pinyin, and anything else does one on stockno. For example, "PA" searches pinyin like %PA%,
     * while "600" or "pa" searches stockno. An empty key falls through to stockno like %%, which
     * matches any non-null number.
     */
    public List<StockInfo> findByKey(String key) {
        List<StockInfo> datas = null;
        try {
            if (key.matches("[A-Z]+")) {
                datas = mDbUtils.findAll(Selector.from(StockInfo.class).where("pinyin", "like", "%" + key + "%"));
            } else {
                datas = mDbUtils.findAll(Selector.from(StockInfo.class).where("stockno", "like", "%" + key + "%"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * A six-character number gets SH if it is one of the two listed special codes or starts with
     * 600, 601, 603 or 900, and SZ otherwise. For example, "600519" gives "SH600519" and "000001"
     * gives "SZ000001". Input of any other length without a prefix gives "".
     */
    public String dealCode(String stockNo) {
        String code = "";
        if (!TextUtils.isEmpty(stockNo)) {
            if (stockNo.length() == 6) {
                if ("1A0300".equals(stockNo)) {
                    code = "SH" + stockNo;
                } else if ("1A0001".equals(stockNo)) {
                    code = "SH" + stockNo;
                } else if (stockNo.startsWith("600") || stockNo.startsWith("601") || stockNo.startsWith("603") || stockNo.startsWith("900")) {
                    code = "SH" + stockNo;
                } else {
                    code = "SZ" + stockNo;
                }
            }
            // This check runs after the length branch, so "SH1234" first becomes "SZSH1234" and is
            // then reset to "SH1234".
            if (stockNo.startsWith("SZ") || stockNo.startsWith("SH")) {
                code = stockNo;
            }
        }
        return code;
    }
}

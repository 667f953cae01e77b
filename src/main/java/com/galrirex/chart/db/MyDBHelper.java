/*
 * Owns one SQLite database, store.db, holding stock names, block membership, financial figures and
 * stock properties. Each reading method opens the database and runs one query. It copies each row
 * into a CodeName or FinEntity, then closes both the cursor and the database. Writers first wait
 * in synchronizeDB until no lock is held, then replace a table's rows in one transaction with
 * caller-supplied SQL, rolling back if any statement throws. Every query and update method is
 * synchronized on the single instance from getInstance, and setContext must run before the first
 * getInstance.
 */
package com.galrirex.chart.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.FinEntity;

import java.util.ArrayList;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Built lazily from mContext and reused for every later call.
     */
    private static MyDBHelper mInstance;
    private static Context mContext;

    private static final String DB_NAME = "store.db";
    /**
     * Opening a database stored at a lower version makes SQLiteOpenHelper call onUpgrade.
     */
    private static final int mVersion = 322;
    /**
     * Null selects the default cursor factory.
     */
    private static final SQLiteDatabase.CursorFactory mCf = null;

    private MyDBHelper(Context context) {
        super(context, DB_NAME, mCf, mVersion);
    }

    /**
     * Reads the static mContext, so setContext must have run first; the instance keeps the context
     * set when it was built.
     */
    public static MyDBHelper getInstance() {
        if (mInstance == null) {
            synchronized (MyDBHelper.class) {
                mInstance = new MyDBHelper(mContext);
            }
        }
        return mInstance;
    }

    /**
     * Runs only when store.db does not exist yet.
     */
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DBConstants.TABLE_CODE_NAME);
        database.execSQL(DBConstants.TABLE_BLOCK2STOCK);
        database.execSQL(DBConstants.TABLE_FIN);
        database.execSQL(DBConstants.TABLE_STOCK_PROPERTY);
    }

    /**
     * Drops and recreates CodeName, Block2Stock and Fin, losing their rows until the update
     * methods refill them. StockProperty is not dropped, so its CREATE IF NOT EXISTS keeps the
     * existing rows.
     */
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DBConstants.DEL_CODE_NAME);
        db.execSQL(DBConstants.DEL_BLOCK2STOCK);
        db.execSQL(DBConstants.DEL_FIN);
        db.execSQL(DBConstants.TABLE_CODE_NAME);
        db.execSQL(DBConstants.TABLE_BLOCK2STOCK);
        db.execSQL(DBConstants.TABLE_FIN);
        db.execSQL(DBConstants.TABLE_STOCK_PROPERTY);

    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        MyDBHelper.mContext = context;
    }

    public synchronized List<CodeName> getCodeNameByStockId(List<String> stockId) {
        List<CodeName> list = new ArrayList<CodeName>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQLText = "SELECT * FROM CodeName WHERE code IN (";
        StringBuilder sb = new StringBuilder();
        List<String> args = new ArrayList<String>();
        // One placeholder per id, with each id bound as an argument, e.g. three ids give "IN
        // (?,?,?)" once the trailing comma is cut; an empty list yields "IN ()".
        for (String id : stockId) {
            sb.append("?,");
            args.add(String.valueOf(id));
        }
        if (sb.length() > 0) {
            strSQLText += sb.toString().substring(0, sb.length() - 1) + ")";
        } else {
            strSQLText += sb.toString() + ")";
        }
        Cursor cursor = db.rawQuery(strSQLText, args.toArray(new String[0]));
        // Rows arrive in the database's order, not in the order of stockId.
        while (cursor.moveToNext()) {

            CodeName obj = new CodeName();
            obj.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            obj.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            obj.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            obj.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            list.add(obj);
        }
        cursor.close();
        // The database is closed after every read, so the next call reopens it through
        // getReadableDatabase.
        db.close();
        return list;
    }

    public synchronized List<CodeName> getCodeNameByBlockId(String blockId) {
        List<CodeName> list = new ArrayList<CodeName>();
        SQLiteDatabase db = this.getReadableDatabase();
        // substr(blockId,3) drops the first two characters of the stored id, so a stored "ab123"
        // matches the argument "123".
        String strSQLText = "SELECT * FROM CodeName WHERE code IN (SELECT stockId FROM Block2Stock " +
                "WHERE substr(blockId,3)=?)";
        Cursor cursor = db.rawQuery(strSQLText, new String[]{String.valueOf(blockId)});
        while (cursor.moveToNext()) {
            CodeName obj = new CodeName();
            obj.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            obj.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            obj.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            obj.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            list.add(obj);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads every stock with no filter and without the StockProperty columns.
     */
    public synchronized List<CodeName> getCodeName() {
        List<CodeName> list = new ArrayList<CodeName>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQLText = "SELECT code,name,nameEn,nameHEn FROM CodeName";
        Cursor cursor = db.rawQuery(strSQLText, null);
        while (cursor.moveToNext()) {
            CodeName obj = new CodeName();
            obj.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            obj.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            obj.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            obj.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            list.add(obj);
        }
        cursor.close();
        db.close();
        return list;
    }

    public synchronized List<CodeName> getCodeNameByKey(String key) {
        List<CodeName> list = new ArrayList<CodeName>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQLText;
        // Digit-only keys match anywhere in code and anything else matches in nameHEn, e.g. "600"
        // finds "SH600000"; a null key throws NullPointerException.
        if (key.matches("[0-9]+")) {
            // The join strips the two-letter prefix, so code "SH600000" meets stockno "600000";
            // the left join keeps stocks that have no property row.
            strSQLText = "SELECT * FROM CodeName LEFT JOIN StockProperty on substr(CodeName.code,3)=StockProperty.stockno " +
                            "WHERE code LIKE ?";
        } else {
            strSQLText = "SELECT * FROM CodeName LEFT JOIN StockProperty on substr(CodeName.code,3)=StockProperty.stockno " +
                            "WHERE nameHEn LIKE ?";
        }
        Cursor cursor = db.rawQuery(strSQLText, new String[]{"%" + key + "%"});
        while (cursor.moveToNext()) {
            CodeName obj = new CodeName();
            obj.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            obj.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            obj.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            obj.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            obj.setIsfinancing(cursor.getInt(cursor.getColumnIndex("isfinancing")));
            obj.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
            list.add(obj);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 根据stockno 查询查公司名 与 市场代码
     */
    public synchronized CodeName getCodeNameByStockno(String stockno) {
        SQLiteDatabase db = this.getReadableDatabase();
        CodeName model = new CodeName();
        //仅限A股
        if (!stockno.matches("^\\d{6}$")) {
            return model;
        }
        // Numbers from 600000 up get SH and the rest SZ, e.g. "600036" becomes "SH600036" and
        // "000002" becomes "SZ000002".
        if (Integer.parseInt(stockno) >= 600000) {
            stockno = "SH" + stockno;
        } else {
            stockno = "SZ" + stockno;
        }
        // These defaults reach the caller when no row matches; a match overwrites them.
        model.setCode(stockno);
        model.setName("个股行情");
        String strSQLText = String.format(
                "SELECT * FROM CodeName LEFT JOIN StockProperty on substr(CodeName.code,3)=StockProperty.stockno " +
                        "WHERE code = '%s'", stockno);
        Cursor cursor = db.rawQuery(strSQLText, null);
        while (cursor.moveToNext()) {
            model.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            model.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            model.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            model.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            model.setIsfinancing(cursor.getInt(cursor.getColumnIndex("isfinancing")));
            model.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Unlike getCodeNameByStockno, this expects the code already prefixed, e.g. "SH600036", and
     * binds it as a parameter.
     */
    public synchronized CodeName getCodeNameStockno(String stockno) {
        SQLiteDatabase db = this.getReadableDatabase();
        CodeName model = new CodeName();
        model.setCode(stockno);
        model.setName("个股行情");
        String strSQLText = "SELECT * FROM CodeName LEFT JOIN StockProperty on substr(CodeName.code,3)=StockProperty.stockno " +
                        "WHERE code = ?";
        Cursor cursor = db.rawQuery(strSQLText, new String[]{String.valueOf(stockno)});
        while (cursor.moveToNext()) {
            model.setCode(cursor.getString(cursor.getColumnIndex("code")).trim());
            model.setName(cursor.getString(cursor.getColumnIndex("name")).trim());
            model.setNameEn(cursor.getString(cursor.getColumnIndex("nameEn")).trim());
            model.setNameHEn(cursor.getString(cursor.getColumnIndex("nameHEn")).trim());
            model.setIsfinancing(cursor.getInt(cursor.getColumnIndex("isfinancing")));
            model.setTag(cursor.getInt(cursor.getColumnIndex("tag")));
        }
        cursor.close();
        db.close();
        return model;
    }


    public synchronized List<FinEntity> getFin() {
        List<FinEntity> list = new ArrayList<FinEntity>();

        return list;
    }

    public synchronized FinEntity getFinByStockId(String stockId) {

        // Stays null when no Fin row matches; with several matches, the last row read wins.
        FinEntity model = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQLText = "SELECT * FROM Fin WHERE stkcode=?";
        // Surrounding spaces in stockId are trimmed before binding.
        Cursor cursor = db.rawQuery(strSQLText, new String[]{stockId.trim()});
        while (cursor.moveToNext()) {
            model = new FinEntity();
            model.setStkcode(cursor.getString(cursor.getColumnIndex("stkcode")));
            model.setnUpdateTime(cursor.getInt(cursor.getColumnIndex("nUpdateTime")));
            model.setfZgb(cursor.getFloat(cursor.getColumnIndex("fZgb")));
            model.setfGdzc(cursor.getFloat(cursor.getColumnIndex("fGdzc")));
            model.setfMgsy(cursor.getFloat(cursor.getColumnIndex("fMgsy")));
            model.setfAg(cursor.getFloat(cursor.getColumnIndex("fAg")));
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * <p/>
     * 更新板块
     *
     * @param strSQLList 更新板块SQL
     */
    public synchronized void updateBlock(List<String> strSQLList) {
        Log.d("MyDBHelper", "updateBlock()");
        long start = System.currentTimeMillis();
        // Waits until no thread holds the database lock before the transaction starts.
        synchronizeDB(getWritableDatabase());


        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String strSQLText = "DELETE FROM Block2Stock;";
            // The delete and the inserts share one transaction. If any statement throws,
            // setTransactionSuccessful is skipped, and endTransaction rolls back so the old
            // Block2Stock rows stay.
            db.beginTransaction();
            db.execSQL(strSQLText);
            for (String e : strSQLList) {
                db.execSQL(e);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.i(LogConfig.getLogTag(getClass()), e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
        // The elapsed time covers the lock wait as well as the transaction.
        long end = System.currentTimeMillis();
        Log.d("MyDBHelper", "spend time(block2Stock) : " + (end - start));
    }

    public synchronized void getStockPropertyByNo(final String stockNo) {

    }

    /**
     * <p/>
     * 更新stock
     *
     * @param market     市场代码
     * @param strSQLList 更新stock的SQL
     */
    public synchronized void updateCodeName(String market, List<String> strSQLList) {
        Log.d("MyDBHelper", "updateCodeName()");
        long start = System.currentTimeMillis();

        synchronizeDB(getWritableDatabase());

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Deletes only the given market's rows, e.g. market "SH" removes "SH600000" but keeps
            // "SZ000001", so each market is refreshed on its own.
            String strSQLText = "DELETE FROM CodeName where substr(code,1,2) = ?";
            db.beginTransaction();

            db.execSQL(strSQLText, new Object[]{String.valueOf(market)});

            for (String sql : strSQLList) {
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.i(LogConfig.getLogTag(getClass()), e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
        long end = System.currentTimeMillis();
        Log.d("MyDBHelper", "spend time(codeName_" + market + ") : " + (end - start));
    }

    public synchronized void updateStockProperty(List<String> sqls) {
        synchronizeDB(getWritableDatabase());
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Replaces the whole table; a failing insert rolls back to the previous rows, and the
            // error is only printed.
            String sqlDel = "DELETE FROM StockProperty";
            db.beginTransaction();
            db.execSQL(sqlDel);
            for (String sqlInsert : sqls) {
                db.execSQL(sqlInsert);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void updateFin(List<String> strSQLList) {
        Log.d("MyDBHelper", "updateFin");
        long start = System.currentTimeMillis();

        synchronizeDB(getWritableDatabase());

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The same all-or-nothing replacement as updateBlock, applied to Fin.
            String strSQLText = String.format("DELETE FROM Fin");
            db.beginTransaction();
            db.execSQL(strSQLText);
            for (String e : strSQLList) {
                db.execSQL(e);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.i(LogConfig.getLogTag(getClass()), e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
        long end = System.currentTimeMillis();
        Log.d("MyDBHelper", "spend time(fin) : " + (end - start));

    }

    // Waits until no thread holds a lock on the database
    private void synchronizeDB(SQLiteDatabase db) {
        // Polls every 100 ms until neither this thread nor another holds the lock; an interrupt is
        // printed and the loop keeps waiting.
        while (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

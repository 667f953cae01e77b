package com.galrirex.chart.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.galrirex.chart.LogConfig;
import com.galrirex.chart.entity.Block;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.entity.StockProperty;

import java.util.List;

/**
 * Writes the reference data received from the servers into store.db (tables of DBConstants),
 * each update replacing the old rows in one transaction. Values are bound as statement
 * parameters. The writes hold the MyDBHelper instance's lock, as its own methods do, and close
 * the database afterwards.
 */
public class MyDBDao {

	private static final String TAG = LogConfig.getLogTag(MyDBDao.class);

	/**
	 * Replaces the stocks of one market, e.g. "SZ" replaces every code starting with SZ. A name
	 * part the code table does not carry (nameEn, nameHEn) is stored as "".
	 */
	public static void updateCodeName(String market, List<CodeName> codeNames) {
		MyDBHelper helper = MyDBHelper.getInstance();
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL("DELETE FROM CodeName WHERE substr(code,1,2) = ?", new Object[] { market });
				SQLiteStatement insert = db.compileStatement(
						"INSERT INTO CodeName (code, name, nameEn, nameHEn) VALUES (?, ?, ?, ?)");
				for (CodeName e : codeNames) {
					insert.bindString(1, textOf(e.getCode()));
					insert.bindString(2, textOf(e.getName()));
					insert.bindString(3, textOf(e.getNameEn()));
					insert.bindString(4, textOf(e.getNameHEn()));
					insert.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Replaces every block→stock pair with the members of the given blocks (blockId is the
	 * block's sid).
	 */
	public static void updateBlock(List<Block> blocks) {
		MyDBHelper helper = MyDBHelper.getInstance();
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL("DELETE FROM Block2Stock");
				SQLiteStatement insert = db.compileStatement(
						"INSERT INTO Block2Stock (blockId, stockId) VALUES (?, ?)");
				for (Block block : blocks) {
					if (block.getStkCodes() == null) {
						continue;
					}
					for (StkCode code : block.getStkCodes()) {
						insert.bindString(1, textOf(block.getSid()));
						insert.bindString(2, textOf(code.getCode()));
						insert.executeInsert();
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Replaces every Fin row.
	 */
	public static void updateFin(List<FinEntity> finEntities) {
		MyDBHelper helper = MyDBHelper.getInstance();
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL("DELETE FROM Fin");
				SQLiteStatement insert = db.compileStatement(
						"INSERT INTO Fin (stkcode, nUpdateTime, fZgb, fGdzc, fMgsy, fAg) VALUES (?, ?, ?, ?, ?, ?)");
				for (FinEntity e : finEntities) {
					insert.bindString(1, textOf(e.getStkcode()));
					insert.bindLong(2, e.getnUpdateTime());
					insert.bindDouble(3, e.getfZgb());
					insert.bindDouble(4, e.getfGdzc());
					insert.bindDouble(5, e.getfMgsy());
					insert.bindDouble(6, e.getfAg());
					insert.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Replaces every StockProperty row.
	 */
	public static void updateStockProperty(List<StockProperty> properties) {
		MyDBHelper helper = MyDBHelper.getInstance();
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL("DELETE FROM StockProperty");
				SQLiteStatement insert = db.compileStatement(
						"INSERT INTO StockProperty (stockno, isfinancing, tag) VALUES (?, ?, ?)");
				for (StockProperty e : properties) {
					insert.bindString(1, textOf(e.getStockno()));
					insert.bindLong(2, e.getIsfinancing());
					insert.bindLong(3, e.getTag());
					insert.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * The readers of MyDBHelper trim every text column, so NULL is stored as "".
	 */
	private static String textOf(String value) {
		return value == null ? "" : value;
	}
}

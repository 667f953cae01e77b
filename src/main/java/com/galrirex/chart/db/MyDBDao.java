/*
 * Every update method funnels into replaceRows. It passes a delete statement and its arguments, an
 * insert statement, and a lambda that binds each row to the compiled insert. replaceRows owns the
 * database handle, the transaction and the lock. The delete and inserts therefore commit or fail
 * together, so readers never see a table half replaced. Because the database is closed after each
 * call, the next update reopens it through the helper.
 */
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
		// substr(code,1,2) compares the first two characters, so market "SZ" deletes "SZ000001"
		// but keeps "SH600000". The new rows are then inserted whatever their prefix.
		replaceRows("DELETE FROM CodeName WHERE substr(code,1,2) = ?", new Object[] { market },
				"INSERT INTO CodeName (code, name, nameEn, nameHEn) VALUES (?, ?, ?, ?)", insert -> {
					for (CodeName e : codeNames) {
						insert.bindString(1, textOf(e.getCode()));
						insert.bindString(2, textOf(e.getName()));
						insert.bindString(3, textOf(e.getNameEn()));
						insert.bindString(4, textOf(e.getNameHEn()));
						insert.executeInsert();
					}
				});
	}

	/**
	 * Replaces every block→stock pair with the members of the given blocks (blockId is the
	 * block's sid).
	 */
	public static void updateBlock(List<Block> blocks) {
		// An empty list clears the whole table, because the delete runs however many rows follow.
		replaceRows("DELETE FROM Block2Stock", new Object[0],
				"INSERT INTO Block2Stock (blockId, stockId) VALUES (?, ?)", insert -> {
					for (Block block : blocks) {
						// A block with no member list adds no rows but does not stop the others.
						if (block.getStkCodes() == null) {
							continue;
						}
						for (StkCode code : block.getStkCodes()) {
							// Each member gets its own row with the block sid repeated; for
							// example, a block of 3 stocks inserts 3 rows.
							insert.bindString(1, textOf(block.getSid()));
							insert.bindString(2, textOf(code.getCode()));
							insert.executeInsert();
						}
					}
				});
	}

	/**
	 * Replaces every Fin row.
	 */
	public static void updateFin(List<FinEntity> finEntities) {
		replaceRows("DELETE FROM Fin", new Object[0],
				"INSERT INTO Fin (stkcode, nUpdateTime, fZgb, fGdzc, fMgsy, fAg) VALUES (?, ?, ?, ?, ?, ?)", insert -> {
					for (FinEntity e : finEntities) {
						insert.bindString(1, textOf(e.getStkcode()));
						// Numbers are bound as they are; only text fields go through textOf.
						insert.bindLong(2, e.getnUpdateTime());
						insert.bindDouble(3, e.getfZgb());
						insert.bindDouble(4, e.getfGdzc());
						insert.bindDouble(5, e.getfMgsy());
						insert.bindDouble(6, e.getfAg());
						insert.executeInsert();
					}
				});
	}

	/**
	 * Replaces every StockProperty row.
	 */
	public static void updateStockProperty(List<StockProperty> properties) {
		replaceRows("DELETE FROM StockProperty", new Object[0],
				"INSERT INTO StockProperty (stockno, isfinancing, tag) VALUES (?, ?, ?)", insert -> {
					for (StockProperty e : properties) {
						insert.bindString(1, textOf(e.getStockno()));
						insert.bindLong(2, e.getIsfinancing());
						insert.bindLong(3, e.getTag());
						insert.executeInsert();
					}
				});
	}

	/** Binds and executes the insert statement once per row. */
	private interface Rows {
		void insertAll(SQLiteStatement insert);
	}

	/**
	 * In one transaction under the helper's lock: runs delete, then rows.insertAll with insert
	 * compiled; a failure is logged and rolls the whole update back. Closes the database.
	 */
	private static void replaceRows(String delete, Object[] deleteArgs, String insert, Rows rows) {
		MyDBHelper helper = MyDBHelper.getInstance();
		// Takes the same monitor as the helper's own methods, so none of them can run while this
		// update holds the database.
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL(delete, deleteArgs);
				// The statement is compiled once and executed again for every row; each pass
				// overwrites the previous bindings.
				rows.insertAll(db.compileStatement(insert));
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// The error is only logged. Without setTransactionSuccessful, the endTransaction
				// below rolls back both the delete and any inserts, leaving the old rows in place.
				Log.i(TAG, e.toString());
			} finally {
				db.endTransaction();
				// Closing here means each update opens a fresh connection through the helper.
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

// Stand-in for xUtils 2 DbUtils (library not served), written from this app's calls: stores entities in SQLite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object store over one SQLite database. Each entity class has a table named after its simple
 * name, with one column per field of a simple type (numbers, boolean, String, byte[], Date). A
 * field named "id" (or "_id") is the primary key; an int/long id is assigned by SQLite when it is
 * 0 on save. Tables are created on first use.
 */
public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final String DEFAULT_DB_NAME = "dbutils.db";

    /** One instance per database name, so every create() for a name shares one connection. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();
    private boolean debug;
    private boolean allowTransaction;

    public static class DaoConfig {
        private final Context context;
        private String dbName = DEFAULT_DB_NAME;
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private DbUtils(DaoConfig config) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when an entity class is first used.
            }

            // Tables are kept on a version change here; real xUtils 2 drops all tables on an
            // upgrade when no upgrade listener is set.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Kept as they are.
            }
        };
        database = helper.getWritableDatabase();
    }

    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    public static DbUtils create(DaoConfig daoConfig) {
        synchronized (INSTANCES) {
            DbUtils dbUtils = INSTANCES.get(daoConfig.dbName);
            if (dbUtils == null) {
                dbUtils = new DbUtils(daoConfig);
                INSTANCES.put(daoConfig.dbName, dbUtils);
            }
            return dbUtils;
        }
    }

    /** With true, every SQL statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** With true, saveOrUpdateAll writes the whole list in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ------------------------------------------------------------------ writes

    /** Inserts the entity; an int/long id that is 0 gets the id SQLite assigns. */
    public void save(Object entity) throws DbException {
        // The assigned id is written back to the entity on a plain save here; in xUtils 2 only
        // saveBindingId does that, and save leaves the id as it was.
        Table table = prepare(entity.getClass());
        try {
            insert(table, entity, false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Replaces the row with the entity's id, or inserts when the id is unset or unknown. */
    public void saveOrUpdate(Object entity) throws DbException {
        Table table = prepare(entity.getClass());
        try {
            insert(table, entity, true);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        Table table = prepare(entities.get(0).getClass());
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                insert(table, entity, true);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    private void insert(Table table, Object entity, boolean replace) throws DbException {
        ContentValues values = new ContentValues();
        boolean idUnset = true;
        for (Field field : table.columns) {
            Object value = get(field, entity);
            if (field == table.id) {
                idUnset = value == null || (table.autoId && ((Number) value).longValue() == 0);
                if (idUnset) {
                    continue;
                }
            }
            put(values, quote(field.getName()), value);
        }
        if (debug) {
            Log.d(TAG, (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table.name + " " + values.keySet());
        }
        long rowId = database.insertWithOnConflict(quote(table.name), null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
        if (rowId == -1) {
            throw new DbException("insert into " + table.name + " failed");
        }
        if (table.autoId && idUnset) {
            set(table.id, entity, rowId);
        }
    }

    // ------------------------------------------------------------------ reads

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        // A table that does not exist yet is created here, and an empty list comes back; real
        // xUtils 2 returns null from findAll and findFirst when the entity's table does not exist.
        return query(entityType, "", null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.toSqlClause(), selector.getArgs());
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query((Class<T>) selector.getEntityType(), selector.toSqlClause() + " LIMIT 1",
                selector.getArgs());
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table table = prepare(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id field");
        }
        List<T> list = query(entityType, " WHERE " + quote(table.id.getName()) + " = ? LIMIT 1",
                new String[] {String.valueOf(idValue)});
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> entityType, String clause, String[] args) throws DbException {
        Table table = prepare(entityType);
        String sql = "SELECT * FROM " + quote(table.name) + clause;
        if (debug) {
            Log.d(TAG, sql);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                result.add(read(table, entityType, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private <T> T read(Table table, Class<T> entityType, Cursor cursor) throws DbException {
        T entity;
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
        for (Field field : table.columns) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                value = new Date(cursor.getLong(index));
            }
            set(field, entity, value);
        }
        return entity;
    }

    // ------------------------------------------------------------------ tables

    private static final class Table {
        String name;
        final List<Field> columns = new ArrayList<Field>();
        Field id;
        boolean autoId;
    }

    private Table prepare(Class<?> entityType) throws DbException {
        Table table = tableOf(entityType);
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
                for (int i = 0; i < table.columns.size(); i++) {
                    Field field = table.columns.get(i);
                    if (i > 0) {
                        sql.append(", ");
                    }
                    sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                    if (field == table.id) {
                        sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                sql.append(')');
                if (debug) {
                    Log.d(TAG, sql.toString());
                }
                try {
                    database.execSQL(sql.toString());
                } catch (RuntimeException e) {
                    throw new DbException(e);
                }
                createdTables.add(table.name);
            }
        }
        return table;
    }

    private static Table tableOf(Class<?> entityType) {
        synchronized (TABLES) {
            Table table = TABLES.get(entityType);
            if (table == null) {
                table = new Table();
                table.name = entityType.getSimpleName();
                for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                                || sqlType(field.getType()) == null || hasColumn(table, field.getName())) {
                            continue;
                        }
                        field.setAccessible(true);
                        table.columns.add(field);
                        if (table.id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                            table.id = field;
                            Class<?> type = field.getType();
                            table.autoId = type == int.class || type == Integer.class || type == long.class
                                    || type == Long.class;
                        }
                    }
                }
                TABLES.put(entityType, table);
            }
            return table;
        }
    }

    private static boolean hasColumn(Table table, String name) {
        for (Field field : table.columns) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** SQLite column type of a field type, or null when the field is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, ((Date) value).getTime());
        }
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        try {
            Class<?> type = field.getType();
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}

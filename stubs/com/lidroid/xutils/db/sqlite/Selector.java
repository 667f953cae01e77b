// Stand-in for xUtils 2 db.sqlite.Selector (library not served), written from this app's calls.
package com.lidroid.xutils.db.sqlite;

/**
 * A query on one entity table: one condition and an optional order. The value is passed to
 * SQLite as a bound argument.
 */
public class Selector {

    private final Class<?> entityType;
    private String whereColumn;
    private String whereOperator;
    private Object whereValue;
    private String orderColumn;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** columnName op ?, e.g. where("stockno", "like", "%60%") or where("show", "=", 1). */
    public Selector where(String columnName, String op, Object value) {
        this.whereColumn = columnName;
        this.whereOperator = op;
        this.whereValue = value;
        return this;
    }

    /** Ascending order by the column. */
    public Selector orderBy(String columnName) {
        this.orderColumn = columnName;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The text after the table name: WHERE and ORDER BY parts, with ? for the value. */
    public String toSqlClause() {
        StringBuilder sql = new StringBuilder();
        if (whereColumn != null) {
            sql.append(" WHERE \"").append(whereColumn).append("\" ").append(whereOperator).append(" ?");
        }
        if (orderColumn != null) {
            sql.append(" ORDER BY \"").append(orderColumn).append('"');
        }
        return sql.toString();
    }

    /** The bound arguments for toSqlClause. */
    public String[] getArgs() {
        if (whereColumn == null) {
            return null;
        }
        Object value = whereValue;
        if (value instanceof Boolean) {
            value = ((Boolean) value) ? 1 : 0;
        }
        // One value is bound as one string, so a collection given with in or between becomes its
        // toString() here, unlike xUtils, which expands it.
        return new String[] {value == null ? null : value.toString()};
    }
}

/*
 * An immutable pair of a column name and its Java type, as listed by each TableInfo.
 */
package com.oblezo.android.engine.xmpp.db;

/** One column of a registered table; the type is the Java type it holds. */
public final class ColumnInfo {
    public final String name;
    public final Class<?> type;

    public ColumnInfo(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }
}

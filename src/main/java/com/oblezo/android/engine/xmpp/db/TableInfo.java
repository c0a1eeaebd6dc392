/*
 * Base class for the table singletons; List.of copies the varargs columns into an unmodifiable
 * list and rejects a null column.
 */
package com.oblezo.android.engine.xmpp.db;

import java.util.List;

/** A table's name and its columns besides _id, from which onCreate builds it. */
public class TableInfo {
    public final String tableName;
    public final List<ColumnInfo> columns;

    protected TableInfo(String tableName, ColumnInfo... columns) {
        this.tableName = tableName;
        this.columns = List.of(columns);
    }
}

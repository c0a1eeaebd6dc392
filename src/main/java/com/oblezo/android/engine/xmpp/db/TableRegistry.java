/*
 * A process-wide map from table name to table description, plus static helpers that run schema
 * changes directly on a given database. The map is concurrent, so registration and reads on
 * different threads need no extra lock.
 */
package com.oblezo.android.engine.xmpp.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblezo.logging.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The database's tables, by name. */
public final class TableRegistry {
    private static final String TAG = "TableRegistry";
    private static final TableRegistry INSTANCE = new TableRegistry();

    public final Map<String, TableInfo> tables;

    private TableRegistry() {
        tables = new ConcurrentHashMap<>();
    }

    public static TableRegistry getInstance() {
        return INSTANCE;
    }

    public void register(TableInfo table) {
        // A later table with the same name replaces the earlier one without any error.
        tables.put(table.tableName, table);
    }

    /** Drops the table if it exists. */
    public static void dropTable(SQLiteDatabase db, String table) {
        Logger.info(TAG, "Dropping table " + table + " if it exists");
        // The name is wrapped in double quotes, SQLite's identifier quoting, so names that are
        // keywords still parse.
        db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
    }

    /** Adds a column, or logs why it can't (no such table, column there already). */
    public static void addColumn(SQLiteDatabase db, String table, String column,
            String definition) {
        // Failures are caught and logged, so an upgrade step can try a column that may already
        // exist and carry on.
        try {
            db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + definition);
        } catch (SQLException e) {
            Logger.warn(TAG, "Can't add " + column + " to " + table + ": " + e.getMessage());
        }
    }
}

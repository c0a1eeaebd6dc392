package com.oblezo.android.engine.xmpp.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class XmppDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newDatabaseHasEveryTableWithItsColumns() {
        Map<String, Set<String>> schema = openSchema(-1);
        // The schema holds one entry per registry key, so this pins the registry at ten tables.
        assertEquals(10, schema.size());
        for (TableInfo table : TableRegistry.getInstance().tables.values()) {
            // Every table carries the _id primary key besides its registered columns; sets of
            // different classes compare equal by content.
            Set<String> expected = new TreeSet<>(Set.of("_id"));
            table.columns.forEach(c -> expected.add(c.name));
            assertEquals(expected, schema.get(table.tableName));
        }
    }

    @Test
    public void oldFilesUpgradeLikeNewOnes() {
        Map<String, Set<String>> fresh = openSchema(-1);
        // Each pass deletes and rebuilds the file, so the two versions do not affect each other.
        for (int version : new int[] {4, 13}) {
            // Columns that onUpgrade adds after this version.
            Set<String> late = version == 4
                    ? Set.of("is_attached", "PHONE_NUMBER_E164", "JOB", "COMPANY", "JID_E164",
                            "RESEND_TIMES")
                    : Set.of("JID_E164", "RESEND_TIMES");
            File file = context.getDatabasePath("DBAdapter");
            context.deleteDatabase("DBAdapter");
            // The databases folder may not exist yet when nothing has opened a database, and
            // opening by File does not create missing parent folders.
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (TableInfo table : TableRegistry.getInstance().tables.values()) {
                StringBuilder sql = new StringBuilder("create table ").append(table.tableName)
                        .append(" (_id integer primary key");
                // The old schema is every registered column except the late ones, so the upgrade
                // has to add exactly those columns.
                table.columns.stream().filter(c -> !late.contains(c.name))
                        .forEach(c -> sql.append(',').append(c.name));
                db.execSQL(sql + ")");
            }
            // A single message row with _id 7 shows whether the upgrade keeps the data or drops
            // it.
            db.execSQL("insert into message (_id) values (?)", new Object[] {7});
            // setVersion sets user_version, which the helper reads to decide whether and from
            // where it upgrades.
            db.setVersion(version);
            // Closed before the helper opens the same file.
            db.close();
            // Version 4 loses its messages; version 13 keeps them.
            assertEquals(fresh, openSchema(version == 13 ? 1 : 0));
        }
    }

    /** Opens the helper, checks the message rows (unless -1) and returns each table's columns. */
    private Map<String, Set<String>> openSchema(int messages) {
        // A new helper on every call, closed before returning, so each open sees the file exactly
        // as it was left on disk.
        XmppDatabaseHelper helper = new XmppDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Whether the file was created or upgraded, the helper must leave it at version 16.
        assertEquals(16, db.getVersion());
        // -1 skips the row check, for callers that only want the columns.
        if (messages >= 0) {
            try (Cursor c = db.rawQuery("select _id, RESEND_TIMES from message", null)) {
                assertEquals(messages, c.getCount());
                if (c.moveToFirst()) {
                    // Both values are joined into one string so that a mismatch shows both.
                    // RESEND_TIMES comes from the upgrade after version 13, so the kept row must
                    // survive that column being added.
                    assertEquals("7 0", c.getInt(0) + " " + c.getInt(1));
                }
            }
        }
        Map<String, Set<String>> schema = new TreeMap<>();
        for (String name : TableRegistry.getInstance().tables.keySet()) {
            try (Cursor c = db.rawQuery("pragma table_info(" + name + ")", null)) {
                Set<String> columns = new TreeSet<>();
                while (c.moveToNext()) {
                    // Column 1 of a table_info row is the column name.
                    columns.add(c.getString(1));
                }
                schema.put(name, columns);
            }
        }
        helper.close();
        return schema;
    }
}

/*
 * Collects the singleton description of every app table into the shared TableRegistry; it only
 * registers them and builds no SQL itself. Entries are keyed by table name, so calling
 * createTables again replaces each entry with the same instance.
 */
package com.oblezo.android.engine.xmpp.db;

import android.database.sqlite.SQLiteDatabase;

import com.oblezo.android.engine.xmpp.model.AccountTable;
import com.oblezo.android.engine.xmpp.model.GroupTable;
import com.oblezo.android.engine.xmpp.model.MessageTable;
import com.oblezo.android.engine.xmpp.model.PresenceTable;
import com.oblezo.android.engine.xmpp.model.RosterTable;
import com.oblezo.android.engine.xmpp.model.SessionTable;
import com.oblezo.android.engine.xmpp.model.VCardTable;
import com.oblezo.android.pico.contacts.ContactTable;
import com.oblezo.android.pico.contacts.PhoneTable;
import com.oblezo.android.pico.data.PicoTable;
import com.oblezo.logging.Logger;

/** Registers every table, so that onCreate makes them all. */
public final class DatabaseTables {
    private static final String TAG = "DatabaseTables";

    public static void createTables(SQLiteDatabase db) {
        TableRegistry registry = TableRegistry.getInstance();
        // Order here has no effect on the registry, which is a hash map keyed by name; ten tables
        // in all.
        TableInfo[] tables = {AccountTable.getInstance(), GroupTable.getInstance(),
                MessageTable.getInstance(), PresenceTable.getInstance(), RosterTable.getInstance(),
                SessionTable.getInstance(), VCardTable.getInstance(), ContactTable.getInstance(),
                PhoneTable.getInstance(), PicoTable.getInstance()};
        for (TableInfo table : tables) {
            registry.register(table);
        }
        // The count is the registry's size, so it includes anything registered elsewhere, such as
        // through PhoneTable.initialize, counted once per name.
        Logger.debug(TAG, registry.tables.size() + " tables registered for " + db.getPath());
    }
}

/*
 * The single shared description of the "phone" table, with one extra string column, reachable
 * through getInstance and also registrable on its own through initialize.
 */
package com.oblezo.android.pico.contacts;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;
import com.oblezo.android.engine.xmpp.db.TableRegistry;

/** Contacts' phone numbers; PHONE_NUMBER_E164 came with version 13. */
public final class PhoneTable extends TableInfo {
    private static final PhoneTable INSTANCE = new PhoneTable();

    private PhoneTable() {
        super("phone",
                new ColumnInfo("PHONE_NUMBER_E164", String.class));
    }

    public static PhoneTable getInstance() {
        return INSTANCE;
    }

    /** Registers the table, so that onCreate makes it. */
    public static void initialize() {
        // Uses the same instance and name as DatabaseTables.createTables, so running both leaves a
        // single entry.
        TableRegistry.getInstance().register(INSTANCE);
    }
}

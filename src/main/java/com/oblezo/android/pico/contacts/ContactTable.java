/*
 * The single shared description of the "contact" table, with two extra string columns;
 * DatabaseTables registers it through getInstance.
 */
package com.oblezo.android.pico.contacts;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

/** The device's contacts; JOB and COMPANY came with version 13. */
public final class ContactTable extends TableInfo {
    private static final ContactTable INSTANCE = new ContactTable();

    private ContactTable() {
        // Columns keep the order of the arguments: JOB, then COMPANY.
        super("contact",
                new ColumnInfo("JOB", String.class),
                new ColumnInfo("COMPANY", String.class));
    }

    public static ContactTable getInstance() {
        return INSTANCE;
    }
}

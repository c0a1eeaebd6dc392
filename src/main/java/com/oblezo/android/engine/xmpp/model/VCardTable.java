/*
 * The single shared description of the "vcard" table, with no extra columns, registered by
 * DatabaseTables.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class VCardTable extends TableInfo {
    private static final VCardTable INSTANCE = new VCardTable();

    private VCardTable() {
        super("vcard");
    }

    public static VCardTable getInstance() {
        return INSTANCE;
    }
}

/*
 * The single shared description of the "pico" table, with no extra columns, registered by
 * DatabaseTables.
 */
package com.oblezo.android.pico.data;

import com.oblezo.android.engine.xmpp.db.TableInfo;

/** Contacts known to use the app. */
public final class PicoTable extends TableInfo {
    private static final PicoTable INSTANCE = new PicoTable();

    private PicoTable() {
        super("pico");
    }

    public static PicoTable getInstance() {
        return INSTANCE;
    }
}

/*
 * The single shared description of the "roster" table, with no extra columns, registered by
 * DatabaseTables.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class RosterTable extends TableInfo {
    private static final RosterTable INSTANCE = new RosterTable();

    private RosterTable() {
        super("roster");
    }

    public static RosterTable getInstance() {
        return INSTANCE;
    }
}

/*
 * The single shared description of the "presence" table, with no extra columns, registered by
 * DatabaseTables.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class PresenceTable extends TableInfo {
    private static final PresenceTable INSTANCE = new PresenceTable();

    private PresenceTable() {
        super("presence");
    }

    public static PresenceTable getInstance() {
        return INSTANCE;
    }
}

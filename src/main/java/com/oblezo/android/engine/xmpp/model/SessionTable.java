/*
 * The single shared description of the "session" table, with no extra columns, registered by
 * DatabaseTables.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class SessionTable extends TableInfo {
    private static final SessionTable INSTANCE = new SessionTable();

    private SessionTable() {
        super("session");
    }

    public static SessionTable getInstance() {
        return INSTANCE;
    }
}

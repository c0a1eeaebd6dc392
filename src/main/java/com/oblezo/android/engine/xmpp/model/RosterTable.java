package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class RosterTable extends TableInfo {
    private static final RosterTable INSTANCE = new RosterTable();

    private RosterTable() {
        super("roster",
                new ColumnInfo("jid", String.class),
                new ColumnInfo("name", String.class),
                new ColumnInfo("subscription", int.class));
    }

    public static RosterTable getInstance() {
        return INSTANCE;
    }
}

package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class PresenceTable extends TableInfo {
    private static final PresenceTable INSTANCE = new PresenceTable();

    private PresenceTable() {
        super("presence",
                new ColumnInfo("jid", String.class),
                new ColumnInfo("mode", int.class),
                new ColumnInfo("status", String.class));
    }

    public static PresenceTable getInstance() {
        return INSTANCE;
    }
}

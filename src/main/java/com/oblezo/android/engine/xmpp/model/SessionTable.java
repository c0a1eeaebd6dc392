package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class SessionTable extends TableInfo {
    private static final SessionTable INSTANCE = new SessionTable();

    private SessionTable() {
        super("session",
                new ColumnInfo("jid", String.class),
                new ColumnInfo("thread", String.class),
                new ColumnInfo("started_at", long.class));
    }

    public static SessionTable getInstance() {
        return INSTANCE;
    }
}

package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

public final class VCardTable extends TableInfo {
    private static final VCardTable INSTANCE = new VCardTable();

    private VCardTable() {
        super("vcard",
                new ColumnInfo("jid", String.class),
                new ColumnInfo("nickname", String.class),
                new ColumnInfo("avatar", byte[].class));
    }

    public static VCardTable getInstance() {
        return INSTANCE;
    }
}

/*
 * The single shared description of the "message" table; DatabaseTables registers it through
 * getInstance.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

/** Chat messages; is_attached came with version 6, RESEND_TIMES with 15. */
public final class MessageTable extends TableInfo {
    private static final MessageTable INSTANCE = new MessageTable();

    private MessageTable() {
        // Both columns hold int, listed with is_attached first and RESEND_TIMES second.
        super("message",
                new ColumnInfo("is_attached", int.class),
                new ColumnInfo("RESEND_TIMES", int.class));
    }

    public static MessageTable getInstance() {
        return INSTANCE;
    }
}

/*
 * The single shared description of the "account" table, with one extra string column;
 * DatabaseTables registers it through getInstance.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.ColumnInfo;
import com.oblezo.android.engine.xmpp.db.TableInfo;

/** The user's XMPP accounts; JID_E164 came with version 14. */
public final class AccountTable extends TableInfo {
    private static final AccountTable INSTANCE = new AccountTable();

    private AccountTable() {
        super("account",
                new ColumnInfo("JID_E164", String.class));
    }

    public static AccountTable getInstance() {
        return INSTANCE;
    }
}

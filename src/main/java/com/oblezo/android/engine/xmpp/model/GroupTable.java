/*
 * The single shared description of the chat_group table, with no extra columns; DatabaseTables
 * registers it through getInstance.
 */
package com.oblezo.android.engine.xmpp.model;

import com.oblezo.android.engine.xmpp.db.TableInfo;

/** Group chats; not named "group", an SQL keyword. */
public final class GroupTable extends TableInfo {
    private static final GroupTable INSTANCE = new GroupTable();

    private GroupTable() {
        super("chat_group");
    }

    public static GroupTable getInstance() {
        return INSTANCE;
    }
}

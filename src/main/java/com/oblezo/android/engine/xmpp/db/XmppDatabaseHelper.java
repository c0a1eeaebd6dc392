/*
 * Opens the local SQLite database, building its schema on first creation and migrating older
 * versions on upgrade. onCreate first runs DatabaseTables.createTables, then issues a
 * create-if-not-exists statement for every table in the TableRegistry singleton, turning each
 * column's Java type into a SQL type name. onUpgrade applies version-gated drops and column
 * additions, then calls onCreate so that any dropped table is rebuilt empty.
 */
package com.oblezo.android.engine.xmpp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblezo.android.engine.xmpp.model.AccountTable;
import com.oblezo.android.engine.xmpp.model.GroupTable;
import com.oblezo.android.engine.xmpp.model.MessageTable;
import com.oblezo.android.engine.xmpp.model.PresenceTable;
import com.oblezo.android.engine.xmpp.model.RosterTable;
import com.oblezo.android.engine.xmpp.model.SessionTable;
import com.oblezo.android.engine.xmpp.model.VCardTable;
import com.oblezo.android.pico.contacts.ContactTable;
import com.oblezo.android.pico.contacts.PhoneTable;
import com.oblezo.android.pico.data.PicoTable;
import com.oblezo.logging.Logger;

public final class XmppDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DBAdapter";
    /**
     * When the stored version is lower than this number, SQLiteOpenHelper calls onUpgrade with the
     * stored value as oldVersion, so each new migration needs its own oldVersion check there.
     */
    private static final int DATABASE_VERSION = 16;
    
    public XmppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public final void onCreate(SQLiteDatabase database) {
    	Logger.info("XMPPDB","Oncreate of db");
    	DatabaseTables.createTables(database);
		for(TableInfo info : TableRegistry.getInstance().tables.values()) {
			StringBuilder builder = new StringBuilder();
			// For a table t with columns _id, name as String and age as int, the statement built
			// is: create table if not exists t (_id integer primary key autoincrement ,name
			// text,age integer);
			builder.append("create table if not exists ").append(info.tableName).append(" (");
			builder.append("_id").append(" integer primary key autoincrement ");
			for(ColumnInfo column : info.columns){
				// A registry column named _id is skipped because the primary key above already
				// declares it.
				if(!"_id".equals(column.name)){
					builder.append(",").append(column.name).append(" ");
					Class type = column.type;
					// The == checks match only these exact classes, so boxed types such as Integer
					// fall through to the last branch.
					if (type == int.class ) {
						builder.append("integer");
					} else if (type == long.class ){
						builder.append("long");
					} else if (type == String.class) {
						builder.append("text");
					} else if(type == byte[].class){
						builder.append("blob");
					} else if (type == double.class){
						builder.append("double");
					} else if (type == short.class){
						builder.append("short");
					} else if (type == float.class){
						builder.append("float");
					} else {
						// StringBuilder writes a null String as the four characters null, so the
						// column is declared with that word as its type.
						builder.append((String) null);
					}
				}
			}
			builder.append(");");
			database.execSQL(builder.toString());
		}
       
		//set the database version
		database.setVersion(DATABASE_VERSION);
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    	Logger.warn("XMPPDB","Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
    	// The checks are separate ifs in ascending order, so every step newer than the stored
    	// version runs. For example, oldVersion 7 runs the blocks for 8, 9, 13, 14 and 15.
    	if(oldVersion < 5) {
    		TableRegistry.dropTable(database , ContactTable.getInstance().tableName);
    		TableRegistry.dropTable(database , PhoneTable.getInstance().tableName);
    	}
    	
    	if (oldVersion < 6) {
    		TableRegistry.addColumn(database, MessageTable.getInstance().tableName, "is_attached", "INTEGER DEFAULT 0");
    	}
    	
    	if(oldVersion < 8) {
    		TableRegistry.dropTable(database , SessionTable.getInstance().tableName);
    		TableRegistry.dropTable(database , PicoTable.getInstance().tableName);
    		TableRegistry.dropTable(database , GroupTable.getInstance().tableName);
    		TableRegistry.dropTable(database , MessageTable.getInstance().tableName);
    		TableRegistry.dropTable(database , PresenceTable.getInstance().tableName);
    		TableRegistry.dropTable(database , VCardTable.getInstance().tableName);
    		TableRegistry.dropTable(database , RosterTable.getInstance().tableName);
    		TableRegistry.dropTable(database , AccountTable.getInstance().tableName);
    	}
    	
    	if(oldVersion < 9) {
    		TableRegistry.dropTable(database , RosterTable.getInstance().tableName);
    	}
    	
		// These columns are added with defaults, so existing Phone and Contact rows keep their
		// data and hold null in the new fields.
		if (oldVersion < 13) {
			TableRegistry.addColumn(database, PhoneTable.getInstance().tableName, "PHONE_NUMBER_E164", "text DEFAULT null");
			PhoneTable.initialize();
			TableRegistry.addColumn(database, ContactTable.getInstance().tableName, "JOB", "text DEFAULT null");
			TableRegistry.addColumn(database, ContactTable.getInstance().tableName, "COMPANY", "text DEFAULT null");
    	}

		if (oldVersion < 14) {
			TableRegistry.addColumn(database, AccountTable.getInstance().tableName, "JID_E164", "text DEFAULT null");
		}

		if (oldVersion < 15) {
			TableRegistry.addColumn(database, MessageTable.getInstance().tableName, "RESEND_TIMES", "INTEGER DEFAULT 0");
		}
		
    	// Because every create statement uses if not exists, this rebuilds only the tables dropped
    	// above and leaves altered tables and their rows untouched.
    	onCreate(database);
    }
}

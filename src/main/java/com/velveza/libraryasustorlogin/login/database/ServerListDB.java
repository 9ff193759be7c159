/*
 * Manages the SQLite file that holds saved server logins, as one table whose columns come from
 * ServerListDbDefine. The shorter constructors all lead to the four-argument one, which defaults
 * to DB_NAME and VERSION 11. SQLiteOpenHelper calls onCreate the first time the file opens. Both
 * onCreate and dropAndRecreateServerTable build the table through createTable, so the schema lives
 * in one place. Upgrades leave existing tables and rows as they are.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * <p>Description</p>
 * 	Database helper for the stored server list.
 */
public class ServerListDB extends SQLiteOpenHelper {

	public final static String DB_NAME = "SERVER_LIST.db";
	/**
	 * Schema version passed by the shorter constructors; SQLiteOpenHelper compares it with the
	 * version stored in the file to decide whether onUpgrade runs.
	 */
	private final static int VERSION = 11;

	public ServerListDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public ServerListDB(Context context, String name) {
		this(context, name, null, VERSION);
	}

	public ServerListDB(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public ServerListDB(Context context) {
		this(context, DB_NAME, VERSION);
	}

	/**
	 * Returns the class constant, not the version an instance was built with through the
	 * version-taking constructors.
	 */
	public static int getVersion(){
		return  VERSION;
	}
	
	/**
	 * Deletes every stored row: the table is dropped and rebuilt empty with the current columns.
	 * The caller must pass a writable database.
	 */
	public void dropAndRecreateServerTable(SQLiteDatabase the_sql_db) {
		the_sql_db.execSQL("DROP TABLE IF EXISTS " + ServerListDbDefine.TABLE_NAME );
		this.createTable(the_sql_db);
	}
	
	/*
	 * UNIQUE : Define only one account and MAC can be unique value.
	 * UNIQUE ON CONFLICT REPLACE : Define that old exist data replace with a new coming data
	 * 		when its MAC and account are the same
	 * Later we can use "insert(Table, null, ContentValues)" to insert one data.
	 */
	
	/*
	 * The _id column is declared as "INTEGER PRIMARY KEY AUTOINCREMENT".
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTable(db);
	}

	private void createTable(SQLiteDatabase db){
		// IF NOT EXISTS makes this do nothing on an existing table, so columns added here never
		// reach an older table. Every column except the id is text. Because of the UNIQUE clause,
		// inserting a MAC_ADDRESS and ACCOUNT pair that is already stored deletes the old row and
		// adds the new one with a fresh _ID. For example, saving the same account on the same MAC
		// twice leaves one row. Rows where either value is NULL never conflict.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ServerListDbDefine.TABLE_NAME + "( "
				+ ServerListDbDefine.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ ServerListDbDefine.NAME + " VARCHAR,"
				+ ServerListDbDefine.ACCOUNT + " VARCHAR,"
				+ ServerListDbDefine.PASSWORD + " VARCHAR,"
				+ ServerListDbDefine.MAC_ADDRESS + " VARCHAR,"
				+ ServerListDbDefine.SHOW + " VARCHAR,"
				+ ServerListDbDefine.SERVER_NAME + " VARCHAR,"
				+ ServerListDbDefine.DESCRIPTION + " VARCHAR,"
				+ ServerListDbDefine.WAN_IP + " VARCHAR,"
				+ ServerListDbDefine.MAC + " VARCHAR,"
				+ ServerListDbDefine.CLOUD_ID + " VARCHAR,"
				+ ServerListDbDefine.DDNS + " VARCHAR,"
				+ ServerListDbDefine.LOGINTYPE + " VARCHAR,"
				+ ServerListDbDefine.NOTIFY_SWITCH + " VARCHAR,"
				+ ServerListDbDefine.MAC_ARRAY + " VARCHAR,"
				+ ServerListDbDefine.IP_ARRAY + " VARCHAR,"
				+ ServerListDbDefine.LAST_MODIFY_STAMP + " VARCHAR,"
				+ ServerListDbDefine.PORT + " VARCHAR,"
				+ ServerListDbDefine.FORCE_SSL + " VARCHAR,"
				+ ServerListDbDefine.IS_ADMINISTRATORS + " VARCHAR,"
				+ ServerListDbDefine.IS_ADMIN_GROUP + " VARCHAR,"
				+ ServerListDbDefine.OSBIT + " VARCHAR,"
				+ ServerListDbDefine.CAN_HOT_PLUG + " VARCHAR,"
				+ ServerListDbDefine.CAN_SUSPEND + " VARCHAR,"
				+ ServerListDbDefine.HAS_LAST_STATE + " VARCHAR,"
				+ ServerListDbDefine.HAS_LCM + " VARCHAR,"
				+ ServerListDbDefine.HAS_MYARCHIVE + " VARCHAR,"
				+ ServerListDbDefine.HAS_OTBACKUP + " VARCHAR,"
				+ ServerListDbDefine.MODEL + " VARCHAR,"
				+ ServerListDbDefine.SERIAL + " VARCHAR,"
				+ ServerListDbDefine.VERSION + " VARCHAR,"
				+ ServerListDbDefine.PLATFORM + " VARCHAR,"
				+ ServerListDbDefine.LAN_PORT + " VARCHAR,"
				+ ServerListDbDefine.SATA_PORT + " VARCHAR,"
				+ ServerListDbDefine.SATA_BAY + " VARCHAR,"
				+ ServerListDbDefine.IS_FROM_LOCAL + " VARCHAR,"
				+ ServerListDbDefine.IS_LOCAL + " VARCHAR,"
				+ ServerListDbDefine.CHASSIS + " VARCHAR,"
				+ ServerListDbDefine.WOW_USER_NAME + " VARCHAR,"
				+ ServerListDbDefine.WOW_PWD + " VARCHAR,"
				+ ServerListDbDefine.WOW_DEVICES + " VARCHAR,"
				+ ServerListDbDefine.ENABLE_WOW + " VARCHAR,"
				+ ServerListDbDefine.PORT_HTTP + " VARCHAR,"
				+ ServerListDbDefine.PORT_HTTPS + " VARCHAR,"
				+ ServerListDbDefine.PASSPORT + " VARCHAR,"
				+ "UNIQUE(" + ServerListDbDefine.MAC_ADDRESS + "," + ServerListDbDefine.ACCOUNT + ") ON CONFLICT REPLACE"
				+  ");" );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("Database onUpgrade","old : " + oldVersion);
		Log.v("Database onUpgrade","new : " + newVersion);
		// The begin/end pair runs no statements, so an upgrade keeps the schema and data as they
		// were.
		if (newVersion > oldVersion) {
			db.beginTransaction();
			db.endTransaction();
		} else {
			// Reached only when the new version is not above the old; createTable then adds the
			// table if it is missing and otherwise changes nothing.
			this.onCreate(db);
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
}

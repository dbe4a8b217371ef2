/*
 * Names the database file, its schema version and the two tables, each with its column names and
 * ready-made CREATE and DROP statements. DBHelper runs the CREATE statements when the database is
 * created or upgraded. The nested table classes implement BaseColumns to get the _ID name used as
 * the autoincrement key.
 */
package com.lenovo.xjpsd.dbhelper;

import android.provider.BaseColumns;

public class DatabaseContract {
	public static final String MARKETDB_NAME = "xjpsd.db";

	/**
	 * Raising this number makes SqlLiteHelper.onUpgrade run for a database file already created on
	 * the device.
	 */
	public static final int DATABASE_VERSION = 1;

	private DatabaseContract() {
	}

	public static abstract class ActionBarMenuTable implements BaseColumns {
		public static final String TABLE_NAME = "actionbarmenu";
		public static final String COLUMN_NAME_CODE = "code";
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_URL = "url";
		public static final String COLUMN_NAME_P_CODE = "p_code";
		/**
		 * IF NOT EXISTS lets onUpgrade run this statement again without error; every data column
		 * is NOT NULL.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + "(" + _ID
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_NAME_CODE + " TEXT NOT NULL, " + COLUMN_NAME_NAME
				+ " TEXT NOT NULL, " + COLUMN_NAME_URL + " TEXT NOT NULL, "
				+ COLUMN_NAME_P_CODE + " TEXT NOT NULL )";
		/**
		 * Drops the table itself, not only its rows, unlike the helpers' delete methods.
		 */
		public static final String DELETE_TABLE = "DROP TABLE IF EXISTS "
				+ TABLE_NAME;

		private ActionBarMenuTable() {
		}
	}

	public static abstract class UserTable implements BaseColumns {
		public static final String TABLE_NAME = "user";
		public static final String COLUMN_NAME_ACCOUNT = "account";
		public static final String COLUMN_NAME_PWD = "pwd";
		/**
		 * Account and password are both stored as NOT NULL text, with no unique constraint on
		 * account.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + "(" + _ID
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_NAME_ACCOUNT + " TEXT NOT NULL, " + COLUMN_NAME_PWD
				+ " TEXT NOT NULL )";
		public static final String DELETE_TABLE = "DROP TABLE IF EXISTS "
				+ TABLE_NAME;

		private UserTable() {
		}
	}
}

/*
 * Keeps one shared SQLiteDatabase for the app, created on the first getInstance call. Table
 * helpers read the public db field directly and call getDb() before each statement to reopen it if
 * closed. SqlLiteHelper creates both tables the first time the database file is opened.
 */
package com.lenovo.xjpsd.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 数据库操作（单例模式）
public class DBHelper {
	private static DBHelper dbHelper;
	public SQLiteDatabase db;
	private Context con;
	private SqlLiteHelper sqlHelper;

	// 得到实例
	public static DBHelper getInstance(Context context) {
		// The Context from the first call is the one kept; contexts passed later are ignored.
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	private DBHelper(Context context) {
		con = context;
		sqlHelper = new SqlLiteHelper(con);
		try {
			// If the first open throws, one more attempt is made; a second failure propagates out
			// of the constructor.
			db = sqlHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			con.getDatabasePath(DatabaseContract.MARKETDB_NAME);// 获取数据库文件所在的路径
			db = sqlHelper.getWritableDatabase();
		}
	}

	// 打开连接
	public DBHelper open() {
		db = sqlHelper.getWritableDatabase();
		return this;
	}

	public DBHelper getDb() {
		if (!db.isOpen()) {
			open();
		}
		return this;
	}

	// 继承SQLiteOpenHelper 管理数据库里面的表
	private class SqlLiteHelper extends SQLiteOpenHelper {
		public SqlLiteHelper(Context context) {
			super(context, DatabaseContract.MARKETDB_NAME, null,
					DatabaseContract.DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DatabaseContract.ActionBarMenuTable.CREATE_TABLE);
			db.execSQL(DatabaseContract.UserTable.CREATE_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Reruns the CREATE TABLE IF NOT EXISTS statements, so existing tables and rows are
			// kept and only missing tables are created.
			onCreate(db);
		}
	}
}

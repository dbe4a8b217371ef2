/*
 * Stores account and password pairs in the user table through the DBHelper singleton. Each method
 * calls getDb() first to reopen a closed connection, then runs one statement directly on
 * dbHelper.db. getUserAll loads every row into UserModel objects, while getUser only reports
 * whether an account exists.
 */
package com.lenovo.xjpsd.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lenovo.xjpsd.model.UserModel;

import java.util.ArrayList;

public class UserDBHelper {
	private DBHelper dbHelper;

	/**
	 * Same setup as the menu helper: shares the singleton and reopens its connection if it was
	 * closed.
	 */
	public UserDBHelper(Context context) {
		dbHelper = DBHelper.getInstance(context);
		if (!dbHelper.db.isOpen()) {
			dbHelper.open();
		}
	}

	// 插入一条数据，返回新行的id
	public long insert(UserModel vo) {
		dbHelper.getDb();
		ContentValues newValues = new ContentValues();
		newValues.put(DatabaseContract.UserTable.COLUMN_NAME_ACCOUNT,
				vo.getUserName());
		newValues.put(DatabaseContract.UserTable.COLUMN_NAME_PWD,
				vo.getPassWord());
		// Returns the new row id, or -1 on failure; inserting the same account twice creates two
		// rows because nothing makes account unique.
		return dbHelper.db.insert(DatabaseContract.UserTable.TABLE_NAME, null,
				newValues);
	}

	// 删除整表数据
	public long delete() {
		dbHelper.getDb();
		// Removes every saved account; the int row count is widened to long.
		return dbHelper.db.delete(DatabaseContract.UserTable.TABLE_NAME, null,
				null);
	}

	public ArrayList<UserModel> getUserAll() {
		dbHelper.getDb();
		ArrayList<UserModel> list = new ArrayList<UserModel>();
		String sql = "select * from " + DatabaseContract.UserTable.TABLE_NAME;
		Cursor cursor = dbHelper.db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String account = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.UserTable.COLUMN_NAME_ACCOUNT));
			String pwd = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.UserTable.COLUMN_NAME_PWD));
			UserModel vo = new UserModel();
			vo.setUserName(account);
			vo.setPassWord(pwd);
			list.add(vo);
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns true when at least one row has exactly this account; binding it through the ?
	 * placeholder keeps quotes in the account from changing the SQL.
	 */
	public boolean getUser(String account) {
		dbHelper.getDb();
		boolean exists = false;
		String sql = "select 1 from " + DatabaseContract.UserTable.TABLE_NAME
				+ " where "
				+ DatabaseContract.UserTable.COLUMN_NAME_ACCOUNT + " = ?";
		Cursor cursor = dbHelper.db.rawQuery(sql, new String[] { account });
		// moveToFirst is false for an empty result, so an unknown account returns false.
		if (cursor.moveToFirst()) {
			exists = true;
		}
		cursor.close();
		return exists;
	}
}

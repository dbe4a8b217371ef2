/*
 * Reads and writes the action bar menu table through the shared DBHelper singleton. Each method
 * first calls getDb() to reopen the connection if it was closed, then runs one statement on
 * dbHelper.db. Rows map to ActionBarMenuModel through four text columns: code, name, url and
 * p_code.
 */
package com.lenovo.xjpsd.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lenovo.xjpsd.model.ActionBarMenuModel;

import java.util.ArrayList;

public class ActionbarMenuDBHelper {
	private DBHelper dbHelper;

	/**
	 * Reuses the one process-wide DBHelper and reopens its connection if an earlier caller closed
	 * it.
	 */
	public ActionbarMenuDBHelper(Context context) {
		dbHelper = DBHelper.getInstance(context);
		if (!dbHelper.db.isOpen()) {
			dbHelper.open();
		}
	}

	// 插入一条数据
	public long insert(ActionBarMenuModel vo) {
		dbHelper.getDb();
		ContentValues newValues = new ContentValues();
		newValues.put(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_CODE,
				vo.getCode());
		newValues.put(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_NAME,
				vo.getName());
		newValues.put(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_URL,
				vo.getUrl());
		newValues.put(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_P_CODE,
				vo.getP_code());
		// Returns the new row id, or -1 if the insert fails; every column is NOT NULL, so a model
		// with any null field yields -1.
		return dbHelper.db.insert(
				DatabaseContract.ActionBarMenuTable.TABLE_NAME, null, newValues);
	}

	// 删除整表数据
	public long delete() {
		dbHelper.getDb();
		// A null where clause removes every row; the result is the number of rows deleted.
		return dbHelper.db
				.delete(DatabaseContract.ActionBarMenuTable.TABLE_NAME, null,
						null);
	}

	public ArrayList<ActionBarMenuModel> getActionBarMenuAll() {
		dbHelper.getDb();
		ArrayList<ActionBarMenuModel> list = new ArrayList<ActionBarMenuModel>();
		// Without ORDER BY, rows come back in no guaranteed order; an empty table gives an empty
		// list.
		String sql = "select * from " + DatabaseContract.ActionBarMenuTable.TABLE_NAME;
		Cursor cursor = dbHelper.db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String code = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_CODE));
			String name = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_NAME));
			String url = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_URL));
			String p_code = cursor
					.getString(cursor
							.getColumnIndex(DatabaseContract.ActionBarMenuTable.COLUMN_NAME_P_CODE));
			ActionBarMenuModel vo = new ActionBarMenuModel();
			vo.setCode(code);
			vo.setName(name);
			vo.setUrl(url);
			vo.setP_code(p_code);
			list.add(vo);
		}
		// Closed before returning, so the query's resources are released.
		cursor.close();
		return list;
	}
}

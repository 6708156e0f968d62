/*
 * Keeps a local SQLite record of what each user has praised, behind one shared instance.
 * initDbHelp must run before anything else, because it builds the helper that both queries use.
 * selectePraise and insertPraise read and write the single praise table. Each returns a
 * PraiseEntity rebuilt from its own arguments, not from the stored row.
 */
package com.brivazo.tt.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivazo.tt.DB.entity.PraiseEntity;

/**
 * 本地数据库：保存用户点过的赞
 */
public class DBInterface {

	private static DBInterface inst = new DBInterface();

	public static DBInterface instance() {
		return inst;
	}

	private SQLiteOpenHelper dbHelper;

	/** 应用启动时传入 application context */
	public void initDbHelp(Context ctx) {
		// Opening is lazy: the database file is created, and onCreate runs, on the first
		// get*Database call. Calling this method again replaces the helper.
		dbHelper = new SQLiteOpenHelper(ctx, "tt.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The table has no key or unique constraint, so inserting the same triple twice
				// stores two rows.
				db.execSQL("CREATE TABLE praise (uid INTEGER, type INTEGER, type_id INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public PraiseEntity selectePraise(int loginId, int type, int typeId) {
		Cursor cursor = dbHelper.getReadableDatabase().query("praise", null,
				"uid=? AND type=? AND type_id=?",
				new String[]{String.valueOf(loginId), String.valueOf(type), String.valueOf(typeId)},
				null, null, null);
		// Only the existence of a row is checked. The cursor is closed before returning. A match
		// gives a fresh entity; no match gives null.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found ? newPraise(loginId, type, typeId) : null;
	}

	public PraiseEntity insertPraise(int loginId, int type, int typeId) {
		ContentValues values = new ContentValues();
		values.put("uid", loginId);
		values.put("type", type);
		values.put("type_id", typeId);
		dbHelper.getWritableDatabase().insert("praise", null, values);
		return newPraise(loginId, type, typeId);
	}

	private PraiseEntity newPraise(int loginId, int type, int typeId) {
		PraiseEntity praiseEntity = new PraiseEntity();
		praiseEntity.setUid(loginId);
		praiseEntity.setType(type);
		praiseEntity.setType_id(typeId);
		return praiseEntity;
	}
}

/*
 * Records in entry_match_hit which match ids have already been marked. Add and insertNew each
 * write one row, and isExist and isExist2 check whether a match_id is present.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class EntryMatchPopDAO extends BaseDao {

	private static final String TABLENAME = "entry_match_hit";

	public EntryMatchPopDAO(Context context) {
		super(context);
	}

	@Override
	public void Add(ContentValues cv) {

		try {
			openDBConnect();

			getDb().insert(TABLENAME, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}

	}

	/**
	 * Returns true when at least one row matches.
	 */
	public boolean isExist2(long matchId) {
		openDBConnect();
		String sql = "select * from entry_match_hit  where match_id=?";
		Cursor cur = getDb().rawQuery(sql, new String[] { matchId + "" });
		if (cur != null && cur.moveToFirst()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes only the match_id value from cv. Unlike Add, it lets any SQL error propagate to the
	 * caller.
	 */
	public void insertNew(ContentValues cv) {
		openDBConnect();
		String sql = "insert into entry_match_hit(match_id) values(?)";
		Object[] obj = { cv.get("match_id") };
		getDb().execSQL(sql, obj);
	}

	/**
	 * 是否存在数据库中
	 */
	public boolean isExist(ContentValues contentValues) {
		boolean isExist = false;
		try {
			openDBConnect();
			// If cv has no match_id, the argument becomes the string "null", which matches no row,
			// so the result is false.
			Cursor cursor = Query(new String[] { "match_id" }, "match_id=?",
					new String[] { contentValues.get("match_id") + "" }, null,
					null, null);
			if (cursor.getCount() > 0) {
				isExist = true;
			} else {
				cursor.close();
				isExist = false;
			}
		} catch (Exception e) {
		}
		return isExist;
	}

}

/*
 * Keeps per-user red-dot flags for the new-friend, team and alliance tabs in the unRead table.
 * getUnred reads all three flags for a person. The three update methods each write one flag,
 * stored as 1 or 0, through a shared update-or-insert. Each call opens and closes the BaseDao
 * connection and prints and swallows errors, and getIntance lazily builds a shared instance.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.UnreadDTO;

/**
 * 顶部tab小红点表 unRead，每个用户一行
 */
public class UnReadDao extends BaseDao {

	private static final String TABLENAME = "unRead";
	private static UnReadDao unReadDao = null;

	public UnReadDao(Context context) {
		super(context);
	}

	public static UnReadDao getIntance() {
		if (null == unReadDao) {
			unReadDao = new UnReadDao(GlobalData.globalContext);
		}
		return unReadDao;
	}

	public static void setNull() {
		unReadDao = null;
	}

	/**
	 * 用户的红点状态，没有记录时全部为false
	 */
	public UnreadDTO getUnred(long personId) {
		UnreadDTO dto = new UnreadDTO();
		Cursor cursor = null;
		try {
			openDBConnect();
			cursor = getDb().query(TABLENAME, new String[] { "ishow_newfriend", "isshow_team", "isshow_alliance" },
					"personId=?", new String[] { personId + "" }, null, null, null);
			// Only the first row is read. update keeps one row per person by inserting only when
			// no row matched.
			if (cursor.moveToFirst()) {
				dto.setShowNewFriend(cursor.getInt(0) == 1);
				dto.setShowNewTeam(cursor.getInt(1) == 1);
				dto.setShowNewAlliance(cursor.getInt(2) == 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			closeDBConnect();
		}
		return dto;
	}

	public void updateNewFriend(long personId, boolean isShow) {
		update(personId, "ishow_newfriend", isShow);
	}

	public void updateNewTeam(long personId, boolean isShow) {
		update(personId, "isshow_team", isShow);
	}

	public void updateNewAlliance(long personId, boolean isShow) {
		update(personId, "isshow_alliance", isShow);
	}

	private void update(long personId, String column, boolean isShow) {
		try {
			openDBConnect();
			ContentValues cv = new ContentValues();
			cv.put(column, isShow ? 1 : 0);
			String[] args = new String[] { personId + "" };
			// update returns the number of rows changed, and 0 means this person has no row yet.
			// In that case a row holding only this column and personId is inserted. For example, a
			// first updateNewTeam(5, true) inserts isshow_team=1 with personId=5.
			if (getDb().update(TABLENAME, cv, "personId=?", args) == 0) {
				cv.put("personId", personId);
				getDb().insert(TABLENAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}
}

/*
 * Stores the teams that belong to an alliance in the local "allianceMember" table, with rows keyed
 * by their own id and grouped by allianceId. A shared instance comes from getIntance, and
 * addFromBean builds ContentValues and hands them to Add, which updates or inserts by id.
 * getAllianceList reads back an alliance's NORMAL members, and getLastUpdateTime and getALLcourt
 * aggregate per alliance. Of these methods, only getALLcourt calls closeDBConnect; the others open
 * a connection and leave it open.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;

import java.util.ArrayList;
import java.util.List;

public class AllianceMemberDAO extends BaseDao {

	/**
	 * Null until getIntance first runs, and null again after setNull.
	 */
	private static AllianceMemberDAO allianceMemberDAO = null;
	private static final String TABLENAME = "allianceMember";

	public AllianceMemberDAO(Context mContext) {
		super(mContext);
	}

	public static AllianceMemberDAO getIntance() {
		if (allianceMemberDAO == null) {
			allianceMemberDAO = new AllianceMemberDAO(GlobalData.globalContext);
		}
		return allianceMemberDAO;
	}

	public static void setNull() {
		if (allianceMemberDAO != null)
			allianceMemberDAO = null;
	}

	/**
	 * 增加数据
	 * 
	 * @param values
	 *            增加的数据
	 */
	@Override
	public void Add(ContentValues values) {
		// Update-or-insert keyed on "id". If values has no id, the toString inside isExist throws,
		// isExist catches it and returns false, and the row is inserted without an id. Other
		// errors are printed and swallowed.
		try {
			openDBConnect();
			if (isExist(values))
				getDb().update(TABLENAME, values, "id=?", new String[] { values.get("id").toString() });
			else
				getDb().insert(TABLENAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param values
	 *            替换的数据
	 * @param whereClause
	 *            条件
	 * @param whereArgs
	 *            数据内容
	 */
	@Override
	public void Update(ContentValues values, String whereClause, String[] whereArgs) {
		try {
			openDBConnect();
			getDb().update(TABLENAME, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param whereClause
	 *            条件
	 * @param whereArgs
	 *            数据值
	 */
	@Override
	public void Delete(String whereClause, String[] whereArgs) {
		try {
			openDBConnect();
			getDb().delete(TABLENAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = null;
		try {
			openDBConnect();
			cursor = getDb().query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public long getUpdateTime() {
		return 0;
	}

	/**
	 * Any exception, such as a missing id entry, is swallowed and reported as "not found", which
	 * sends Add down the insert path.
	 */
	public boolean isExist(ContentValues values) {
		try {
			openDBConnect();
			Cursor cursor = Query(new String[] { "id" }, "id=?", new String[] { values.get("id").toString() }, null,
					null, null);
			if (cursor.getCount() > 0)
				return true;
			else {
				cursor.close();

			}

		} catch (Exception e) {}
		return false;
	}

	/**
	 * 
	 * @param allianceId 联盟id
	 * @return 获取一个联盟的成员的最后更新时间
	 */
	public long getLastUpdateTime(long allianceId) {
		// Takes the largest updateTime among this alliance's member rows. allianceId is
		// concatenated as a long, so only digits reach the SQL. Any failure yields 0.
		long updateTime = 0;
		try {
			openDBConnect();
			String sql = "select max(updateTime) as maxtime from allianceMember" + " where allianceId=" + allianceId;
			Cursor cursor = getDb().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				updateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
			}
			cursor.close();
		} catch (Exception e) {
			return 0;

		}
		return updateTime;
	}

	/**
	 * 获取联盟中的所有人数
	 */
	public int getALLcourt(long allianceId) {
		// Counts this alliance's rows whose state is NORMAL; the alias "max" holds a count, not a
		// maximum. Example: four NORMAL rows and one other row give 4. The connection is closed in
		// finally.
		int num = 0;
		try {
			openDBConnect();
			String sql = "select count(*) as max from allianceMember" + " where state='"
					+ "NORMAL" + "'" + " and allianceId=" + allianceId;
			Cursor cursor = getDb().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				num = cursor.getInt(cursor.getColumnIndex("max"));
			}
			cursor.close();
		} catch (Exception e) {
			return 0;
		} finally {

			closeDBConnect();
		}

		return num;
	}

	/**
	 * The allianceId comes from the parameter rather than the DTO, and it is what ties the member
	 * row to getAllianceList, getLastUpdateTime and getALLcourt.
	 */
	public void addFromBean(long allianceId,AllianceMemberDTO allianceMemberDTO) {
		ContentValues values = new ContentValues();
		values.put("id", allianceMemberDTO.getId());
		values.put("allianceId", allianceId);
		values.put("teamId", allianceMemberDTO.getTeamId());
		values.put("teamName", allianceMemberDTO.getTeamName());
		values.put("avatarUrl", allianceMemberDTO.getAvatarUrl());
		values.put("memberSize", allianceMemberDTO.getMemberSize());
		values.put("winrate", allianceMemberDTO.getWinrate());
		values.put("averageHeight", allianceMemberDTO.getAverageHeight());
		values.put("honor", allianceMemberDTO.getHonor());
		values.put("state", allianceMemberDTO.getState());
		values.put("updateTime", allianceMemberDTO.getUpdateTime());
		Add(values);
	}

	/**
	 * Returns this alliance's NORMAL members, read by position in the order of the column array.
	 * The cursor is used without a null check, so a failed Query ends in an exception here.
	 */
	public List<AllianceMemberDTO> getAllianceList(long allianceId) {
		 openDBConnect();
		 List<AllianceMemberDTO> allianceMemberDTOList=new ArrayList<AllianceMemberDTO>(); 
		 Cursor cursor=Query(new String[]{"id","teamId","teamName","avatarUrl"
		 ,"memberSize","winrate"
		 ,"averageHeight","honor"
		 ,"state","updateTime"}, "state=? and allianceId=?",new String[]{"NORMAL",allianceId+""}, null, null, null);
		 if (cursor.getCount()>0) {
			while (cursor.moveToNext()) {
				AllianceMemberDTO allianceMemberDTO=new AllianceMemberDTO();
				allianceMemberDTO.setId(cursor.getLong(0));
				allianceMemberDTO.setTeamId(cursor.getLong(1));
				allianceMemberDTO.setTeamName(cursor.getString(2));
				allianceMemberDTO.setAvatarUrl(cursor.getString(3));
				allianceMemberDTO.setMemberSize(cursor.getLong(4));
				allianceMemberDTO.setWinrate(cursor.getInt(5));
				allianceMemberDTO.setAverageHeight(cursor.getDouble(6));
				allianceMemberDTO.setHonor(cursor.getString(7));
				allianceMemberDTO.setState(cursor.getString(8));
				allianceMemberDTO.setUpdateTime(cursor.getLong(9));
				allianceMemberDTOList.add(allianceMemberDTO);
			}
		}
		cursor.close();
		return allianceMemberDTOList;
	}

}

/*
 * Stores and reads basketball team rows in the local SQLite "team" table through BaseDao's
 * openDBConnect and getDb. Writes go through Add, which updates the row with the same teamId or
 * inserts a new one; addFromBean maps a BBTeamDTO onto the column set Add expects. Reads either
 * use the Query wrapper with a fixed column order read by position, or raw SQL joined with
 * team_member that is read by column name and given a member count from TeamMemberDAO. Most reads
 * keep only rows whose state is 'NORMAL', and each database method calls openDBConnect before
 * touching getDb.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamDao extends BaseDao {

	/**
	 * Table name passed to every Query, insert, update and delete here and concatenated into the
	 * raw SQL strings.
	 */
	private static final String TABLENAME = "team";
	/**
	 * Lazily created shared instance; setNull clears it so the next getIntance builds a new one.
	 */
	private static TeamDao contactInfoDAO = null;

	public TeamDao(Context context) {
		super(context);
	}

	/**
	 * GlobalData.globalContext must already be set before the first call, since the instance is
	 * built with whatever it holds at that moment.
	 */
	public static TeamDao getIntance() {
		if (contactInfoDAO == null) {
			contactInfoDAO = new TeamDao(GlobalData.globalContext);
		}
		return contactInfoDAO;
	}

	/**
	 * Only drops the shared reference; callers still holding the old TeamDao keep using it.
	 */
	public static void setNull() {
		if (contactInfoDAO != null) {
			contactInfoDAO = null;
		}
	}

	@Override
	public void Add(ContentValues values) {
		// Upsert keyed by teamId: values must contain "teamId", otherwise isExist2 hits a
		// NullPointerException on toString, which the catch below prints and swallows, so nothing
		// is written and the caller is not told.
		try {
			openDBConnect();
			if (isExist2(values)) {
				// The update only changes the columns present in values; concatenating with ""
				// turns the stored Long into its decimal text for the bind argument, e.g. 42
				// becomes "42".
				getDb().update(TABLENAME, values, "teamId=?", new String[] { values.get("teamId") + "" });
			} else {
				getDb().insert(TABLENAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Update(ContentValues values, String whereClause, String[] whereArgs) {
		// Errors are printed and swallowed, so a failed update looks the same as a successful one
		// to the caller.
		try {
			openDBConnect();
			getDb().update(TABLENAME, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
	public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		// Returns null when the query throws, so callers must check for null before calling
		// getCount or moveToNext.
		Cursor cursor = null;
		try {
			openDBConnect();
			cursor = getDb().query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * 群id是否已经存在
	 * 
	 * @param groupId
	 * @return
	 */
	public boolean isExist(long groupId) {
		// Matches on groupChatId, not teamId, and ignores state, so rows that are not NORMAL also
		// count as existing.
		openDBConnect();
		Cursor cursor = Query(new String[] { "groupChatId" }, "groupChatId=?", new String[] { groupId + "" }, null, null, null);
		boolean isExist = false;
		// Both branches close the cursor before returning; only the flag differs.
		if (cursor.getCount() > 0) {
			isExist = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Looks up by teamId regardless of state; the query is the same as isExist2's.
	 */
	public boolean isExist(ContentValues values) {
		openDBConnect();
		Cursor cursor = Query(new String[] { "teamId" }, "teamId=?", new String[] { values.get("teamId").toString() }, null, null, null);
		boolean isExist = false;
		if (cursor.getCount() > 0) {
			isExist = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Existence check used by Add to choose between update and insert; like isExist it ignores
	 * state.
	 */
	public boolean isExist2(ContentValues values) {
		openDBConnect();
		Cursor cursor = Query(new String[] { "teamId" }, "teamId=?", new String[] { values.get("teamId").toString() }, null, null, null);
		boolean isExist = false;
		if (cursor.getCount() > 0) {
			isExist = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return isExist;
	}

	public long getLastUpdateTime() {
		// Stays 0 if the query throws, so an error and an empty table both yield 0.
		long maxLastUpdateTime = 0;
		Cursor cursor = null;
		try {
			openDBConnect();
			// max() over all rows, whatever their state; on an empty table SQLite returns one row
			// whose maxtime is NULL, which getLong reads as 0.
			String sql = "select max(updateTime) as maxtime from " + TABLENAME;
			cursor = getDb().rawQuery(sql, null);
			// An aggregate without GROUP BY returns exactly one row, so this loop runs once.
			while (cursor.moveToNext()) {
				maxLastUpdateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return maxLastUpdateTime;
	}

	/**
	 * Field names and column names differ: teamName goes to name, sponsor to wealthy and
	 * teamAddress to address; the row is then upserted by id through Add.
	 */
	public void addFromBean(BBTeamDTO bbTeamDTO) {
		ContentValues values_team = new ContentValues();
		values_team.put("teamId", bbTeamDTO.getId());
		values_team.put("groupChatId", bbTeamDTO.getGroupChatId());
		values_team.put("name", bbTeamDTO.getTeamName());
		values_team.put("avatarUrl", bbTeamDTO.getAvatarUrl());
		values_team.put("wealthy", bbTeamDTO.getSponsor());
		values_team.put("about", bbTeamDTO.getAbout());
		values_team.put("address", bbTeamDTO.getTeamAddress());
		values_team.put("longitude", bbTeamDTO.getLongitude());
		values_team.put("latitude", bbTeamDTO.getLatitude());
		values_team.put("state", bbTeamDTO.getState());
		values_team.put("updateTime", bbTeamDTO.getUpdateTime());
		values_team.put("createTime", bbTeamDTO.getCreateTime());
		// Booleans are stored as 1 or 0; the readers below treat any nonzero value as true.
		values_team.put("isFavorite", bbTeamDTO.isFav() ? 1 : 0);
		values_team.put("exit", bbTeamDTO.isExit() ? 1 : 0);
		Add(values_team);
	}

	/**
	 * 获取群ID列表
	 * 
	 * @return
	 */
	public List<Long> getGroupIDList() {
		// Returns groupChatId of NORMAL teams in ascending createTime order; an empty table or a
		// failed query gives an empty list.
		openDBConnect();
		List<Long> dbList = new ArrayList<Long>();
		// 群
		Cursor cursor = Query(new String[] { "groupChatId" }, "state=?", new String[] { "NORMAL" }, null, null, "createTime");
		// Query returns null on failure, in which case the empty list is returned.
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					dbList.add(cursor.getLong(0));
				}
			}
			cursor.close();
		}
		return dbList;
	}

	/**
	 * 获取球队列表
	 * 
	 * @return
	 */
	public List<BBTeamDTO> getDBList() {
		openDBConnect();
		List<BBTeamDTO> dbList = new ArrayList<BBTeamDTO>();
		// The readers below use positions 0 to 13, which rely on this column order; a column added
		// or moved here must be matched in every setter call below.
		Cursor cursor = Query(new String[] { "teamId", "groupChatId", "name", "avatarUrl", "wealthy", "about", "address", "longitude", "latitude", "state", "updateTime", "createTime", "isFavorite", "exit" }, "state=?", new String[] { "NORMAL" }, null, null, "createTime");
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					BBTeamDTO bbTeamDTO = new BBTeamDTO();
					bbTeamDTO.setId(cursor.getLong(0));
					bbTeamDTO.setGroupChatId(cursor.getLong(1));
					bbTeamDTO.setTeamName(cursor.getString(2));
					bbTeamDTO.setAvatarUrl(cursor.getString(3));
					bbTeamDTO.setSponsor(cursor.getString(4));
					bbTeamDTO.setAbout(cursor.getString(5));
					bbTeamDTO.setTeamAddress(cursor.getString(6));
					bbTeamDTO.setLongitude(cursor.getDouble(7));
					bbTeamDTO.setLatitude(cursor.getDouble(8));
					bbTeamDTO.setState(cursor.getString(9));
					bbTeamDTO.setUpdateTime(cursor.getLong(10));
					bbTeamDTO.setCreateTime(cursor.getLong(11));
					// Any nonzero value reads as true, matching the 1/0 written by addFromBean.
					bbTeamDTO.setFav(cursor.getInt(12) == 0 ? false : true);
					bbTeamDTO.setExit(cursor.getInt(13) == 0 ? false : true);
					dbList.add(bbTeamDTO);
				}
			}
			cursor.close();
		}
		return dbList;
	}

	/**
	 * 获取球队ID列表
	 * 
	 * @return
	 */
	public List<Long> getDBIdList() {
		openDBConnect();
		List<Long> dbList = new ArrayList<Long>();
		// No orderBy is given, so the order of ids is whatever SQLite returns.
		Cursor cursor = Query(new String[] { "teamId" }, "state=?", new String[] { "NORMAL" }, null, null, null);
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					dbList.add(cursor.getLong(0));
				}
			}
			cursor.close();
		}
		return dbList;
	}

	/**
	 * Callers must only pass a teamId that has a NORMAL row: with no match the list stays empty
	 * and get(0) throws IndexOutOfBoundsException.
	 */
	public BBTeamDTO getDB(long teamId) {
		openDBConnect();
		List<BBTeamDTO> dbList = new ArrayList<BBTeamDTO>();
		Cursor cursor = Query(new String[] { "teamId", "groupChatId", "name", "avatarUrl", "wealthy", "about", "address", "longitude", "latitude", "state", "updateTime", "createTime", "isFavorite", "exit" }, "state=? and teamId=?", new String[] { "NORMAL", teamId + "" }, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BBTeamDTO bbTeamDTO = new BBTeamDTO();
				bbTeamDTO.setId(cursor.getLong(0));
				bbTeamDTO.setGroupChatId(cursor.getLong(1));
				bbTeamDTO.setTeamName(cursor.getString(2));
				bbTeamDTO.setAvatarUrl(cursor.getString(3));
				bbTeamDTO.setSponsor(cursor.getString(4));
				bbTeamDTO.setAbout(cursor.getString(5));
				bbTeamDTO.setTeamAddress(cursor.getString(6));
				bbTeamDTO.setLongitude(cursor.getDouble(7));
				bbTeamDTO.setLatitude(cursor.getDouble(8));
				bbTeamDTO.setState(cursor.getString(9));
				bbTeamDTO.setUpdateTime(cursor.getLong(10));
				bbTeamDTO.setCreateTime(cursor.getLong(11));
				bbTeamDTO.setFav(cursor.getInt(12) == 0 ? false : true);
				bbTeamDTO.setExit(cursor.getInt(13) == 0 ? false : true);
				dbList.add(bbTeamDTO);
			}
		}
		cursor.close();
		// If several rows matched, the first one read is returned.
		return dbList.get(0);
	}

	/**
	 * Returns null when no NORMAL row has this teamId; if several match, the loop overwrites
	 * bbTeamDTO so the last row read wins.
	 */
	public BBTeamDTO getDBOneTeam(long teamId) {
		openDBConnect();
		Cursor cursor = Query(new String[] { "teamId", "groupChatId", "name", "avatarUrl", "wealthy", "about", "address", "longitude", "latitude", "state", "updateTime", "createTime", "isFavorite", "exit" }, "state=? and teamId=?", new String[] { "NORMAL", teamId + "" }, null, null, null);
		BBTeamDTO bbTeamDTO = null;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				bbTeamDTO = new BBTeamDTO();
				bbTeamDTO.setId(cursor.getLong(0));
				bbTeamDTO.setGroupChatId(cursor.getLong(1));
				bbTeamDTO.setTeamName(cursor.getString(2));
				bbTeamDTO.setAvatarUrl(cursor.getString(3));
				bbTeamDTO.setSponsor(cursor.getString(4));
				bbTeamDTO.setAbout(cursor.getString(5));
				bbTeamDTO.setTeamAddress(cursor.getString(6));
				bbTeamDTO.setLongitude(cursor.getDouble(7));
				bbTeamDTO.setLatitude(cursor.getDouble(8));
				bbTeamDTO.setState(cursor.getString(9));
				bbTeamDTO.setUpdateTime(cursor.getLong(10));
				bbTeamDTO.setCreateTime(cursor.getLong(11));
				bbTeamDTO.setFav(cursor.getInt(12) == 0 ? false : true);
				bbTeamDTO.setExit(cursor.getInt(13) == 0 ? false : true);
			}
		}
		cursor.close();
		return bbTeamDTO;
	}

	/**
	 * Same lookup as getDBOneTeam but by groupChatId; null when nothing matches, the last row read
	 * when several do.
	 */
	public BBTeamDTO getDBOneTeamByGroupId(long Group) {
		openDBConnect();
		Cursor cursor = Query(new String[] { "teamId", "groupChatId", "name", "avatarUrl", "wealthy", "about", "address", "longitude", "latitude", "state", "updateTime", "createTime", "isFavorite", "exit" }, "state=? and groupChatId=?", new String[] { "NORMAL", Group + "" }, null, null, null);
		BBTeamDTO bbTeamDTO = null;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				bbTeamDTO = new BBTeamDTO();
				bbTeamDTO.setId(cursor.getLong(0));
				bbTeamDTO.setGroupChatId(cursor.getLong(1));
				bbTeamDTO.setTeamName(cursor.getString(2));
				bbTeamDTO.setAvatarUrl(cursor.getString(3));
				bbTeamDTO.setSponsor(cursor.getString(4));
				bbTeamDTO.setAbout(cursor.getString(5));
				bbTeamDTO.setTeamAddress(cursor.getString(6));
				bbTeamDTO.setLongitude(cursor.getDouble(7));
				bbTeamDTO.setLatitude(cursor.getDouble(8));
				bbTeamDTO.setState(cursor.getString(9));
				bbTeamDTO.setUpdateTime(cursor.getLong(10));
				bbTeamDTO.setCreateTime(cursor.getLong(11));
				bbTeamDTO.setFav(cursor.getInt(12) == 0 ? false : true);
				bbTeamDTO.setExit(cursor.getInt(13) == 0 ? false : true);
			}
		}
		cursor.close();
		return bbTeamDTO;
	}

	public List<BBTeamDTO> getCaptainList(long personId) {
		List<BBTeamDTO> list = null;
		try {
			openDBConnect();
			// Implicit join: the person must be a NORMAL captain (isCaptain = 1) of a NORMAL team;
			// personId is a long, so concatenating it only adds a number to the SQL.
			String sql = "select t.* from " + TABLENAME + " t, team_member tm  where tm.personId=" + personId + " and tm.isCaptain = 1 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			Cursor cursor = getDb().rawQuery(sql, null);
			list = new ArrayList<BBTeamDTO>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					BBTeamDTO teamDTO = new BBTeamDTO();
					// t.* returns every column, but only teamId, name, address, avatarUrl and
					// state are copied, looked up by name so column order does not matter.
					int accountColumnIndex = cursor.getColumnIndex("teamId");
					teamDTO.setId(cursor.getLong(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("name");
					teamDTO.setTeamName(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("address");
					teamDTO.setTeamAddress(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("avatarUrl");
					teamDTO.setAvatarUrl(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("state");
					teamDTO.setState(cursor.getString(accountColumnIndex));
					//群中成员数量
					List<BBTeamMemberDTO> bbTeamMemberDTOs = TeamMemberDAO.getIntance().getDBAllTeamMemberList((teamDTO.getId()));
					teamDTO.setNum(bbTeamMemberDTOs.size());
					list.add(teamDTO);
				}
			}
			cursor.close();
		} catch (Exception e) {
			// Any exception makes the result null, while a query with no rows gives an empty list,
			// letting callers tell failure from no teams.
			list = null;
		}
		return list;
	}

	/**
	 * Paged form of getCaptainList, selecting only the five copied columns and ordered by teamId
	 * so pages are stable.
	 */
	public List<BBTeamDTO> getMyManagerList(long personId, int pageNumber, int pageSize) {
		List<BBTeamDTO> list = null;
		try {
			openDBConnect();
			String sql = "select t.teamId,t.name,t.address,t.avatarUrl,t.state from " + TABLENAME + " t, team_member tm  where tm.personId=" + personId + " and tm.isCaptain = 1 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			// pageNumber is 1-based: pageNumber 3 with pageSize 10 gives "limit 10 offset 20",
			// i.e. rows 21 to 30.
			sql += " order by t.teamId limit " + pageSize + " offset " + ((pageNumber - 1) * pageSize);
			Cursor cursor = getDb().rawQuery(sql, null);
			list = new ArrayList<BBTeamDTO>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					BBTeamDTO teamDTO = new BBTeamDTO();
					int accountColumnIndex = cursor.getColumnIndex("teamId");
					teamDTO.setId(cursor.getLong(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("name");
					teamDTO.setTeamName(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("address");
					teamDTO.setTeamAddress(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("avatarUrl");
					teamDTO.setAvatarUrl(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("state");
					teamDTO.setState(cursor.getString(accountColumnIndex));
					//群中成员数量
					List<BBTeamMemberDTO> bbTeamMemberDTOs = TeamMemberDAO.getIntance().getDBAllTeamMemberList((teamDTO.getId()));
					teamDTO.setNum(bbTeamMemberDTOs.size());
					list.add(teamDTO);
				}
			}
			cursor.close();
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	public List<BBTeamDTO> getMyManagerListForSearch(long personId, int pageNumber, int pageSize, String seardch) {
		List<BBTeamDTO> list = null;
		String sql = "";
		String[] selectionArgs = null;
		// A null or empty search term builds the same SQL as getMyManagerList and leaves
		// selectionArgs null.
		if (StringUtil.isEmpty(seardch)) {
			sql = "select t.teamId,t.name,t.address,t.avatarUrl,t.state from " + TABLENAME + " t, team_member tm  where tm.personId=" + personId + " and tm.isCaptain = 1 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			sql += " order by t.teamId limit " + pageSize + " offset " + ((pageNumber - 1) * pageSize);
		} else {
			sql = "select t.teamId,t.name,t.address,t.avatarUrl,t.state from " + TABLENAME + " t, team_member tm  where tm.personId=" + personId + " and tm.isCaptain = 1 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			// 搜索词作为参数绑定
			sql += " and t.name like ? ";
			// The name filter must be appended before ORDER BY and LIMIT, since SQL needs all
			// WHERE conditions ahead of them.
			sql += " order by t.teamId limit " + pageSize + " offset " + ((pageNumber - 1) * pageSize);
			// Wrapping the term in % matches it anywhere in the name, e.g. "ke" matches "Lakers";
			// % or _ typed by the user also act as wildcards.
			selectionArgs = new String[] { "%" + seardch + "%" };
		}
		try {
			openDBConnect();
			// Logs the SQL text under tag "fff"; the bound search term is not part of that text.
			StringUtil.printLog("fff", sql);
			Cursor cursor = getDb().rawQuery(sql, selectionArgs);
			list = new ArrayList<BBTeamDTO>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					BBTeamDTO teamDTO = new BBTeamDTO();
					int accountColumnIndex = cursor.getColumnIndex("teamId");
					teamDTO.setId(cursor.getLong(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("name");
					teamDTO.setTeamName(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("address");
					teamDTO.setTeamAddress(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("avatarUrl");
					teamDTO.setAvatarUrl(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("state");
					teamDTO.setState(cursor.getString(accountColumnIndex));
					//群中成员数量
					List<BBTeamMemberDTO> bbTeamMemberDTOs = TeamMemberDAO.getIntance().getDBAllTeamMemberList((teamDTO.getId()));
					teamDTO.setNum(bbTeamMemberDTOs.size());
					list.add(teamDTO);
				}
			}
			cursor.close();
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * isCaptain = 0 selects teams the person belongs to without being captain, so captain teams
	 * never appear here; paging works as in getMyManagerList.
	 */
	public List<BBTeamDTO> getMyJoinList(long personId, int pageNumber, int pageSize) {
		List<BBTeamDTO> list = null;
		try {
			openDBConnect();
			String sql = "select t.teamId,t.name,t.address,t.avatarUrl,t.state from " + TABLENAME + " t, team_member tm where tm.personId=" + personId + "  and tm.isCaptain = 0 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			sql += " order by t.teamId limit " + pageSize + " offset " + ((pageNumber - 1) * pageSize);
			Cursor cursor = getDb().rawQuery(sql, null);
			list = new ArrayList<BBTeamDTO>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					BBTeamDTO teamDTO = new BBTeamDTO();
					int accountColumnIndex = cursor.getColumnIndex("teamId");
					teamDTO.setId(cursor.getLong(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("name");
					teamDTO.setTeamName(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("address");
					teamDTO.setTeamAddress(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("avatarUrl");
					teamDTO.setAvatarUrl(cursor.getString(accountColumnIndex));
					accountColumnIndex = cursor.getColumnIndex("state");
					teamDTO.setState(cursor.getString(accountColumnIndex));
					//群中成员数量
					List<BBTeamMemberDTO> bbTeamMemberDTOs = TeamMemberDAO.getIntance().getDBAllTeamMemberList((teamDTO.getId()));
					teamDTO.setNum(bbTeamMemberDTOs.size());
					list.add(teamDTO);
				}
			}
			cursor.close();
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 获取我的队长的队伍ID列表
	 * 
	 * @param personId
	 * @return
	 */
	public List<Long> getCaptainIDList(long personId, String searchStr) {
		List<Long> list = null;
		try {
			openDBConnect();
			// Unpaged and unordered; the optional name filter is appended after the state
			// conditions.
			String sql = "select t.teamId from " + TABLENAME + " t, team_member tm  where tm.personId=" + personId + " and tm.isCaptain = 1 and tm.teamId = t.teamId and tm.state = 'NORMAL' and t.state = 'NORMAL'";
			String[] selectionArgs = null;
			// 如果有查询条件
			if (StringUtil.isNotEmpty(searchStr)) {
				sql += " and t.name like ?";
				selectionArgs = new String[] { "%" + searchStr + "%" };
			}
			// selectionArgs stays null when there is no filter, matching a SQL string with no ?
			// placeholder.
			Cursor cursor = getDb().rawQuery(sql, selectionArgs);
			list = new ArrayList<Long>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					int accountColumnIndex = cursor.getColumnIndex("teamId");
					list.add(cursor.getLong(accountColumnIndex));
				}
			}
			cursor.close();
		} catch (Exception e) {
			// As in the list methods above, failure returns null and no match returns an empty
			// list.
			list = null;
		}
		return list;
	}
}

/*
 * Stores team members in the team_member table, one row per member record id, using BaseDao for
 * the connection. Every public method opens the connection, runs one statement or query, and
 * closes it in finally. Errors are printed and swallowed, so writes fail silently and reads fall
 * back to 0 or to an empty or partly filled list. addFromBean writes a BBTeamMemberDTO and stamps
 * the local save time; reads return only rows in state NORMAL, as DTOs, counts or person ids.
 * getIntance lazily creates a shared instance bound to GlobalData.globalContext.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 球队成员表 team_member
 */
public class TeamMemberDAO extends BaseDao {

    private final static String TABLENAME = "team_member";
    /**
     * Built on the first getIntance call. setNull clears it so the next call builds a new instance
     * with the current global context.
     */
    private static TeamMemberDAO teamMemberDAO = null;

    public TeamMemberDAO(Context context) {
        super(context);
    }

    public static TeamMemberDAO getIntance() {
        if (null == teamMemberDAO) {
            teamMemberDAO = new TeamMemberDAO(GlobalData.globalContext);
        }
        return teamMemberDAO;
    }

    public static void setNull() {
        teamMemberDAO = null;
    }

    /**
     * 按成员记录id插入或更新
     */
    @Override
    public void Add(ContentValues contentValues) {
        try {
            openDBConnect();
            // If contentValues has no id, the concatenation produces the text "null", which
            // matches no row, so the record goes to insert.
            String[] args = new String[]{contentValues.get("id") + ""};
            Cursor cursor = getDb().query(TABLENAME, new String[]{"id"}, "id=?", args, null, null, null);
            // Only the id column is read, because the existence check is all that is needed; the
            // cursor is closed before the write.
            boolean exist = cursor.getCount() > 0;
            cursor.close();
            // Update rewrites only the columns present in contentValues, so fields not supplied
            // keep their stored values.
            if (exist) {
                getDb().update(TABLENAME, contentValues, "id=?", args);
            } else {
                getDb().insert(TABLENAME, null, contentValues);
            }
        } catch (Exception e) {
            // Failures, including a failed open, are printed and dropped, so callers get no
            // signal.
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    @Override
    public void Update(ContentValues contentValues, String whereClause, String[] whereArgs) {
        try {
            openDBConnect();
            // whereClause and whereArgs are passed through unchanged, and a null whereClause
            // updates every row; the same holds for delete in Delete.
            getDb().update(TABLENAME, contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    @Override
    public void Delete(String whereClause, String[] whereArgs) {
        try {
            openDBConnect();
            getDb().delete(TABLENAME, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /**
     * 保存球队成员，updateTime为本地保存时间
     */
    public void addFromBean(long teamId, BBTeamMemberDTO dto) {
        ContentValues cv = new ContentValues();
        // id is the member record id, and the upsert in Add keys on it. Saving the same member
        // twice therefore updates one row instead of adding a second.
        cv.put("id", dto.getId());
        cv.put("teamId", teamId);
        cv.put("personId", dto.getUserId());
        cv.put("role", dto.getPlayerRole());
        cv.put("alias", dto.getAlias());
        cv.put("avatarUrl", dto.getAvatarUrl());
        // isCaptain is stored as 1 or 0 and read back by comparing with 1, while isfirst is stored
        // as the text "true" or "false" and read with Boolean.parseBoolean. Both columns must keep
        // these encodings.
        cv.put("isCaptain", dto.getIsCaptain() ? 1 : 0);
        cv.put("number", dto.getPlayerNo());
        cv.put("isfirst", String.valueOf(dto.getIsfirst()));
        cv.put("state", dto.getState());
        // This is the local save time, not a server time; getLastUpdateTime returns its maximum
        // for each team.
        cv.put("updateTime", System.currentTimeMillis());
        this.Add(cv);
    }

    /**
     * 保存人员的头像
     */
    public void UpdateMembersPic(long personId, String avatarUrl) {
        ContentValues cv = new ContentValues();
        cv.put("avatarUrl", avatarUrl);
        // Changes the avatar on every row for this person, across all teams they belong to.
        Update(cv, "personId=?", new String[]{personId + ""});
    }

    /**
     * 球队成员的最新更新时间，没有时为0
     */
    public long getLastUpdateTime(long teamId) {
        // Any query failure also gives 0, so a 0 result cannot tell an empty team from an error.
        return queryLong("select max(updateTime) from " + TABLENAME + " where teamId=?", teamId + "");
    }

    /**
     * 球队正常状态的成员数
     */
    public int getALLcourt(long teamId) {
        // Counts only rows in state NORMAL, and the long count is narrowed to int.
        return (int) queryLong("select count(*) from " + TABLENAME + " where state='NORMAL' and teamId=?", teamId + "");
    }

    /**
     * Runs a query with one bound argument and returns the first column of the first row. It
     * returns 0 when there is no row or the query throws, and it always releases the cursor and
     * the connection in finally.
     */
    private long queryLong(String sql, String arg) {
        long value = 0;
        Cursor cursor = null;
        try {
            openDBConnect();
            cursor = getDb().rawQuery(sql, new String[]{arg});
            if (cursor.moveToFirst()) {
                value = cursor.getLong(0);
            }
        } catch (Exception e) {
            value = 0;
        } finally {
            // cursor is still null if the open or rawQuery threw, hence the check.
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return value;
    }

    /**
     * Collects the first column of every row as a Long; args may be null for a query without
     * placeholders. If an exception occurs, the ids read so far are returned.
     */
    private List<Long> queryIds(String sql, String[] args) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            openDBConnect();
            cursor = getDb().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return ids;
    }

    /**
     * 球队正常状态成员的用户id
     */
    public List<Long> getUserId(long teamId) {
        // A person appears once for each NORMAL row of this team.
        return queryIds("select personId from " + TABLENAME + " where state='NORMAL' and teamId=?",
                new String[]{teamId + ""});
    }

    /**
     * 所有球队正常状态成员的用户id（去重）
     */
    public Set<Long> getUserId() {
        // Spans all teams. The HashSet drops repeats for people in several teams, and row order is
        // not kept.
        return new HashSet<Long>(queryIds("select personId from " + TABLENAME + " where state='NORMAL'", null));
    }

    /**
     * 按球队群聊id取成员的用户id
     */
    public List<Long> getTeamGroupUserId(long groupChatId) {
        // The subquery reads the team table from the same database. No DISTINCT is used, so a
        // person with rows in several matching teams appears once per row.
        return queryIds("select personId from " + TABLENAME
                        + " where state='NORMAL' and teamId in (select teamId from team where groupChatId=?)",
                new String[]{groupChatId + ""});
    }

    /**
     * 从数据库读取球队正常状态的成员
     */
    public List<BBTeamMemberDTO> getDBAllTeamMemberList(long teamId) {
        List<BBTeamMemberDTO> list = new ArrayList<BBTeamMemberDTO>();
        Cursor cursor = null;
        try {
            openDBConnect();
            // The order of this column array fixes the indexes 0 to 8 read below, so adding or
            // reordering a column means changing both.
            cursor = getDb().query(TABLENAME, new String[]{"id", "personId", "role", "alias", "avatarUrl",
                            "isCaptain", "number", "isfirst", "state"}, "state=? and teamId=?",
                    new String[]{"NORMAL", teamId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                BBTeamMemberDTO dto = new BBTeamMemberDTO();
                dto.setId(cursor.getLong(0));
                dto.setUserId(cursor.getLong(1));
                dto.setPlayerRole(cursor.getString(2));
                dto.setAlias(cursor.getString(3));
                dto.setAvatarUrl(cursor.getString(4));
                dto.setIsCaptain(cursor.getInt(5) == 1);
                dto.setPlayerNo(cursor.getInt(6));
                dto.setIsfirst(Boolean.parseBoolean(cursor.getString(7)));
                dto.setState(cursor.getString(8));
                list.add(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return list;
    }
}

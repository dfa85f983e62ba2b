/*
 * Keeps group member rows in the group_member table, keyed by the row id and linked to a group by
 * groupId and to a user by personId. As in GroupDAO, one shared instance comes from getIntance.
 * Add updates the row if isExist finds its id and inserts it otherwise. addFromBean turns a
 * GroupChatMemberDTO plus the owning groupId into that call. Readers mostly keep rows whose state
 * is 'NORMAL', either through Query or through raw SQL with the numeric groupId appended. They
 * return member lists, sets of person ids, counts, the latest update time, or single avatar and
 * alias strings.
 */
package com.ixvitro.basketball.datebase.base.groupchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.datebase.base.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 组详情粗快速数据数据库
 *
 */
public class GroupMemberDAO extends BaseDao {

    private final static String TABLENAME = "group_member";
    /**
     * Shared instance built by getIntance and dropped by setNull.
     */
    private static GroupMemberDAO groupMemberDAO = null;

    private DatabaseHelper dbHelper = null;
    private SQLiteDatabase db = null;

    private int dbVersion = 1;


    public GroupMemberDAO(Context context) {
        super(context);
    }

    /**
     * Builds the DAO from GlobalData.globalContext on the first call; later calls return the same
     * object until setNull.
     */
    public static GroupMemberDAO getIntance() {
        if (null == groupMemberDAO) {
            groupMemberDAO = new GroupMemberDAO(GlobalData.globalContext);
        }
        return groupMemberDAO;
    }

    public static void setNull() {
        if (null != groupMemberDAO) {
            groupMemberDAO = null;
        }

    }

    /**
     * 添加群成员信息
     */
    @Override
    public void Add(ContentValues contentValues) {
        try {
            openDBConnect();
            // contentValues.get("id") + "" turns a missing id into the text "null", which is what
            // isExist compares against. A second Add with the same stored id updates that row
            // instead of inserting.
            if (isExist(contentValues)) {
                //1、检查本次插入的值id是否已经存在，如果存在
                //执行更新操作
                getDb().update(TABLENAME, contentValues, "id=?",
                        new String[]{contentValues.get("id") + ""});
            } else {
                openDBConnect();
                //2、不存在，执行插入操作
                getDb().insert(TABLENAME, null, contentValues);
            }
        } catch (Exception e) {
            // Errors are only printed; the finally below still closes the connection.
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /**
     * Passes the where clause through unchanged; a null whereClause updates every member row.
     */
    @Override
    public void Update(ContentValues contentValues, String whereClause,
                       String[] whereArgs) {
        try {
            openDBConnect();
            getDb().update(TABLENAME, contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /**
     * A null whereClause removes every row in group_member.
     */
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
     * Leaves the connection open for the returned cursor; the caller closes the cursor and the
     * connection. Returns null if the query throws.
     */
    @Override
    public Cursor Query(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        Cursor cursor = null;
        try {
            openDBConnect();
            cursor = getDb().query(TABLENAME, columns, selection,
                    selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cursor;
    }

    /**
     * True when a row with the same id as contentValues exists. The connection is left open for
     * Add to close.
     */
    public boolean isExist(ContentValues contentValues) {
        openDBConnect();
        Cursor cursor = this.Query(new String[]{"id"}, "id=?",
                new String[]{contentValues.get("id") + ""}, null,
                null, null);
        boolean val = false;
        if (cursor != null && cursor.getCount() > 0) {
            //存在
            val = true;
        } else {
            //不存在
            cursor.close();
            val = false;
        }
        return val;
    }

    /**
     * Checks whether any row, in any group and in any state, has this personId. It returns false
     * when Query gives null or throws. The finally closes the cursor even after the early returns.
     */
    public boolean isExistPersonId(long personId) {
        Cursor cursor = null;
        try {
            cursor = this.Query(new String[]{"personId"}, "personId=?",
                    new String[]{personId + ""}, null, null,
                    null);
            if (null == cursor) {
                return false;
            } else {
                if (cursor.getCount() > 0) {
                    //存在
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 添加群成员
     *
     * @param groupChatMemberBean 群成员对象
     */
    public void addFromBean(GroupChatMemberDTO groupChatMemberBean,
                            long groupId) {
        // The DTO's userId is stored as personId, and groupId comes from the caller rather than
        // the DTO. avatarUrl is not put here, so an update through Add keeps any avatarUrl already
        // saved by UpdateMembersPic.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", groupChatMemberBean.getId());
        contentValues.put("groupId", groupId);
        contentValues.put("alias", groupChatMemberBean.getAlias());
        contentValues.put("personId", groupChatMemberBean.getUserId());
        contentValues.put("state", groupChatMemberBean.getState());
        contentValues.put("updateTime", groupChatMemberBean.getUpdateTime());
        this.Add(contentValues);
    }

    /**
     * 保存人员的头像信息
     *
     * @param personId
     * @param avatarUrl
     */
    public void UpdateMembersPic(long personId, String avatarUrl) {
        // Sets avatarUrl on every row with this personId, in all groups at once. It uses getDb()
        // without calling openDBConnect or closeDBConnect, unlike the other writers.
        try {
            ContentValues cv = new ContentValues();
            cv.put("avatarUrl", avatarUrl);

            String whereClause = "personId=?";
            String[] whereArgs = {personId + ""};

            this.getDb().update(TABLENAME, cv, whereClause, whereArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存人员的头像信息
     *
     * @param personId
     * @param avatarUrl
     */
    public void UpdateMembersPic(long personId, long groupId, String avatarUrl) {
        // Narrows the same avatar update to this person's row in one group.
        try {
            ContentValues cv = new ContentValues();
            cv.put("avatarUrl", avatarUrl);

            String whereClause = "personId=? and groupId=?";
            String[] whereArgs = {personId + "", groupId + ""};

            this.getDb().update(TABLENAME, cv, whereClause, whereArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取每次请求的最新更新时间
     *
     * @return
     */
    public long getLastUpdateTime(long groupId) {
        long maxTime = 0;
        Cursor cursor = null;
        try {
            openDBConnect();
            // Builds "select max(updateTime) as maxtime from group_member where groupId=N"; for
            // example, groupId 7 ends in "where groupId=7". Because groupId is a long, the
            // appended text is only digits with an optional minus sign.
            String query = "select max(" + "updateTime"
                    + ") as maxtime" + " from " + TABLENAME + " where groupId=" + groupId;
            cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                maxTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
        } catch (Exception e) {
            // Errors return 0; the finally still closes the cursor if one was opened, then the
            // connection.
            return 0;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();

        }
        return maxTime;
    }

    /**
     * 获取某个群的总人数
     *
     * @return
     */
    public int getALLcourt(long groupId) {
        int allcourt = 0;
        try {
            openDBConnect();
            // count(*) always returns one row, so allcourt is set once, and a group with no normal
            // members gives 0.
            String query = "select count(*) from " + TABLENAME + " where state='NORMAL' and groupId=" + groupId;
            Cursor cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                allcourt = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            return 0;
        } finally {
            closeDBConnect();

        }
        return allcourt;
    }

    /**
     * 获取去前几条数据
     *
     * @return
     */
    public List<String> getNineAvatarUrl(long groupId) {
        List<String> aavatarUrl = new ArrayList<String>();
        try {
            openDBConnect();
            // LIMIT 0,9 skips nothing and keeps at most nine rows. With no ORDER BY, SQLite
            // chooses which nine are returned. Rows without an avatar add null entries.
            String query = "select " + "avatarUrl" + " from " + TABLENAME + " where state='NORMAL' and groupId=" + groupId + " LIMIT 0,9";
            Cursor cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                aavatarUrl.add(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            // The empty catch keeps whatever was read before a failure, so an empty or short list
            // can also mean an error.
            closeDBConnect();
        }
        return aavatarUrl;
    }

    /**
     * 获取可用人员的列表
     *
     * @return
     */
    public List<Long> getUserId(long groupId) {
        List<Long> UserIdList = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            openDBConnect();
            // Returns the personIds of normal members of one group in cursor order, as a List, so
            // duplicates are kept.
            String query = "select " + "personId" + " from "
                    + TABLENAME + " where state='NORMAL' and groupId=" + groupId;
            cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                UserIdList.add(cursor.getLong(0));
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return UserIdList;
    }

    /**
     * 获取可用人员的列表
     *
     * @return
     */
    public Set<Long> getUserId() {
        // Collects normal members' personIds across all groups into a HashSet, so a person who
        // belongs to several groups appears once.
        Set<Long> UserIdList = new HashSet<Long>();
        try {
            openDBConnect();
            String query = "select " + "personId" + " from "
                    + TABLENAME + " where state='NORMAL'";

            Cursor cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                UserIdList.add(cursor.getLong(0));
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            closeDBConnect();
        }
        return UserIdList;
    }


    /**
     * 从数据库读取
     *
     * @return
     */
    public List<GroupChatMemberDTO> getGroupMemberList(long groupId) {
        Cursor cursor = null;
        List<GroupChatMemberDTO> groupMemberList = new ArrayList<GroupChatMemberDTO>();
        try {
            openDBConnect();
            // The order of this column array fixes the indices 0 to 6 read below.
            cursor = this.Query(new String[]{"id", "groupId", "alias",
                            "personId", "state", "updateTime", "avatarUrl"}, "state=? and groupId=?",
                    new String[]{"NORMAL", groupId + ""}, null, null, null);

            // Guards against Query returning null; errors fall into the empty catch and return
            // whatever was read so far.
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupChatMemberDTO groupMemberBean = new GroupChatMemberDTO();
                    groupMemberBean.setId(cursor.getLong(0));
                    groupMemberBean.setGroupId(cursor.getLong(1));
                    groupMemberBean.setAlias(cursor.getString(2));
                    groupMemberBean.setUserId(cursor.getLong(3));
                    groupMemberBean.setState(cursor.getString(4));
                    groupMemberBean.setUpdateTime(cursor.getLong(5));
                    groupMemberBean.setAvatarUrl(cursor.getString(6));

                    groupMemberList.add(groupMemberBean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return groupMemberList;
    }

    /**
     * 从数据库读取
     *
     * @return
     */
    public GroupChatMemberDTO getGroupMemberOne(long groupId, long personId) {
        // Returns an empty DTO rather than null when nothing matches. If several rows match, the
        // last one read wins.
        Cursor cursor = null;
        GroupChatMemberDTO groupMemberBean = new GroupChatMemberDTO();
        try {
            openDBConnect();
            cursor =
                    this.Query(new String[]{"id", "groupId", "alias",
                                    "personId", "state", "updateTime", "avatarUrl"},
                            "state=? and groupId=? and personId=?",
                            new String[]{"NORMAL", groupId + "",
                                    personId + ""}, null, null,
                            null);

            // If Query returned null, getCount throws here, and the empty catch lets the empty DTO
            // be returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    groupMemberBean.setId(cursor.getLong(0));
                    groupMemberBean.setGroupId(cursor.getLong(1));
                    groupMemberBean.setAlias(cursor.getString(2));
                    groupMemberBean.setUserId(cursor.getLong(3));
                    groupMemberBean.setState(cursor.getString(4));
                    groupMemberBean.setUpdateTime(cursor.getLong(5));
                    groupMemberBean.setAvatarUrl(cursor.getString(6));
                }
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeDBConnect();
        }
        return groupMemberBean;
    }


    /**
     * 从数据库读取
     *
     * @return
     */
    public List<GroupChatMemberDTO> getGroupMemberList2(long groupId) {
        openDBConnect();

        // Calls the distinct form of query with limit "9", so it returns at most nine distinct
        // normal rows for the group, in no set order. It calls getDb() directly instead of Query
        // and has no try/catch, so errors reach the caller.
        Cursor cursor =
                getDb().query(true, TABLENAME, new String[]{"id", "groupId", "alias",
                                "personId", "state", "updateTime", "avatarUrl"},
                        " state=? and groupId=?",
                        new String[]{"NORMAL", groupId + ""}, null, null,
                        null, "9");

        List<GroupChatMemberDTO> groupMemberList = new ArrayList<GroupChatMemberDTO>();
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GroupChatMemberDTO groupMemberBean = new GroupChatMemberDTO();
                groupMemberBean.setId(cursor.getLong(0));
                groupMemberBean.setGroupId(cursor.getLong(1));
                groupMemberBean.setAlias(cursor.getString(2));
                groupMemberBean.setUserId(cursor.getLong(3));
                groupMemberBean.setState(cursor.getString(4));
                groupMemberBean.setUpdateTime(cursor.getLong(5));
                groupMemberBean.setAvatarUrl(cursor.getString(6));

                groupMemberList.add(groupMemberBean);
            }
        }
        cursor.close();
        closeDBConnect();
        return groupMemberList;
    }


    /**
     * 获取群成员信息的头像
     *
     * @return
     */
    public String getGroupMemberAvatarUrl(long personId) {
        String avatarUrl = null;
        openDBConnect();
        // Searches all groups for a normal row of this person with a non-null avatarUrl and
        // returns the first one found; it returns null when there is none.
        Cursor cursor =
                getDb().query(true, TABLENAME, new String[]{"avatarUrl"},
                        " state=? and personId=? and avatarUrl NOTNULL",
                        new String[]{"NORMAL", personId + ""}, null, null,
                        null, "9");

        if (null != cursor && cursor.getCount() > 0 && cursor.moveToNext()) {
            avatarUrl = cursor.getString(0);
        } else {
            cursor.close();
            closeDBConnect();
        }
        return avatarUrl;
    }


    /**
     * 获取群成员信息的别名
     *
     * @return
     */
    public String getGroupMemberAlias(long personId) {
        String alias = null;
        try {
            openDBConnect();
            // Uses the same filter as the avatar lookup, including avatarUrl NOTNULL. A member
            // with a stored alias but no avatar therefore gets null back.
            Cursor cursor =
                    getDb().query(true, TABLENAME, new String[]{"alias"},
                            " state=? and personId=? and avatarUrl NOTNULL",
                            new String[]{"NORMAL", personId + ""}, null, null,
                            null, "9");

            if (null != cursor && cursor.getCount() > 0 && cursor.moveToNext()) {
                alias = cursor.getString(0);
            } else {
                cursor.close();
                closeDBConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alias;
    }

}

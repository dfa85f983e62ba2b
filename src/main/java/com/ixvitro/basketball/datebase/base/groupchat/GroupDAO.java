/*
 * Keeps group-chat rows in the group_chat table, keyed by groupId, behind one shared instance that
 * getIntance creates on first use and setNull discards. Add writes by first asking isExist whether
 * the groupId is already stored, then updating that row or inserting a new one. addFromBean and
 * Upchouqian both feed into the same update-or-insert step. Reads either hand back a raw Cursor
 * from Query or turn each row into a GroupChatDTO, filtering on state 'NORMAL' and, for the lists,
 * exit 0. Most methods call openDBConnect from BaseDao before using getDb() and closeDBConnect
 * when done.
 */
package com.ixvitro.basketball.datebase.base.groupchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.datebase.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class GroupDAO extends BaseDao {
    private final static String TABLENAME = "group_chat";
    /**
     * Holds the shared instance built by getIntance; it stays until setNull clears it.
     */
    private static GroupDAO groupDAO = null;

    public GroupDAO(Context context) {
        super(context);
    }

    /**
     * Builds the DAO from GlobalData.globalContext on the first call, so that context has to be
     * set before then; every later call returns the same object until setNull runs.
     */
    public static GroupDAO getIntance() {
        if (null == groupDAO) {
            groupDAO = new GroupDAO(GlobalData.globalContext);
        }
        return groupDAO;
    }

    /**
     * After this the next getIntance call creates a fresh DAO; calling it when nothing is held
     * does nothing.
     */
    public static void setNull() {
        if (null != groupDAO) {
            groupDAO = null;
        }
    }

    /**
     * 添加群信息
     *
     * @param contentValues
     */
    @Override
    public void Add(ContentValues contentValues) {
        try {
            openDBConnect();
            // contentValues must hold groupId. isExist calls toString on it, so a missing key
            // throws, the catch below prints the error and nothing is written. When the key is
            // present, a second Add with the same groupId updates the existing row instead of
            // adding another.
            if (isExist(contentValues)) {
                //1、检查本次插入的值groupId是否已经存在，如果存在
                //执行更新操作
                getDb().update(TABLENAME, contentValues,
                        "groupId=?", new String[]{contentValues.get("groupId")
                                .toString()});
            } else {
                //2、不存在，执行插入操作
                getDb().insert(TABLENAME, null, contentValues);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no sign that the write did not happen.
            e.printStackTrace();
        } finally {
            // Runs on both the success and the error path, so the connection opened above is
            // always closed.
            closeDBConnect();
        }
    }

    /**
     * Passes the caller's where clause straight to SQLiteDatabase.update; a null whereClause
     * updates every row in the table.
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
     * As with update, a null whereClause deletes every row in group_chat.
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
     * Leaves the connection open because the returned cursor still reads from it; the caller
     * closes the cursor and calls closeDBConnect. Returns null when the query throws.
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
     * True when at least one row has the same groupId as contentValues. The connection is left
     * open, so the caller closes it (Add does so in its finally).
     */
    public boolean isExist(ContentValues contentValues) {
        openDBConnect();
        Cursor cursor = this.Query(
                new String[]{"groupId"},
                "groupId=?",
                new String[]{contentValues.get("groupId")
                        .toString()}, null, null,
                null);
        boolean val = false;
        if (cursor.getCount() > 0) {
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
     * Same lookup for a bare id: the long becomes its decimal text, e.g. 42 gives "42", which is
     * bound to groupId=?.
     */
    public boolean isExist(long groupId) {
        openDBConnect();
        Cursor cursor = this.Query(
                new String[]{"groupId"},
                "groupId=?",
                new String[]{groupId + ""}, null, null,
                null);
        boolean val = false;
        if (cursor.getCount() > 0) {
            val = true;
            cursor.close();
        } else {
            cursor.close();
            val = false;
        }
        return val;
    }

    /**
     * 从服务器数据转换
     *
     * @param groupChatBean
     */
    public void addFromBean(GroupChatDTO groupChatBean) {
        // Copies the server DTO onto column names. The DTO id goes into groupId, which Add uses to
        // choose between update and insert, and getDoNotDisturb goes into the notDisturb column.
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupId", groupChatBean.getId());
        contentValues.put("name", groupChatBean.getName());
        contentValues.put("creatorId", groupChatBean.getCreatorId());
        contentValues.put("state", groupChatBean.getState());
        contentValues.put("exit", groupChatBean.getExit());
        contentValues.put("notDisturb", groupChatBean.getDoNotDisturb());
        contentValues.put("isSync", groupChatBean.getIsSync());
        contentValues.put("needSync", groupChatBean.getNeedSync());
        contentValues.put("updateTime", groupChatBean.getUpdateTime());
        Add(contentValues);
    }

    /**
     * 获取最新的跟新时间
     *
     * @return
     */
    public long getLastUpdateTime() {
        // Starts at 0, which is also what the catch returns when the query fails.
        long maxTime = 0;
        try {
            openDBConnect();
            // Builds "select max(updateTime) as maxtime from group_chat". The aggregate yields a
            // single row, so the loop below sets maxTime once.
            String query = "select max(" + "updateTime" + ") as maxtime"
                    + " from " + TABLENAME;
            Cursor cursor = getDb().rawQuery(query, null);
            while (cursor.moveToNext()) {
                maxTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
            cursor.close();
        } catch (Exception e) {
            // Errors report 0 instead of throwing; the finally still closes the connection.
            return 0;
        } finally {
            closeDBConnect();
        }
        return maxTime;
    }

    /**
     * 获取群好的列表
     *
     * @return
     */
    public List<Long> getGroupIDList() {
        openDBConnect();
        // Lists only groups whose state is 'NORMAL' and whose exit flag is 0; column 0 of each row
        // is groupId.
        Cursor cursor = this.Query(new String[]{"groupId"},
                "state=? and exit=?", new String[]{"NORMAL", "0"}, null, null,
                null);

        List<Long> groupIDList = new ArrayList<Long>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                groupIDList.add(cursor.getLong(0));
            }
        }
        cursor.close();
        closeDBConnect();
        return groupIDList;
    }

    /*
     * 获取群列表
     */
    public List<GroupChatDTO> getGroupAllList() {
        openDBConnect();
        // The order of this column array fixes the indices 0 to 8 read below; adding or moving a
        // column means changing those reads.
        Cursor cursor = this.Query(new String[]{"groupId", "name",
                        "creatorId", "state", "exit", "notDisturb", "isSync",
                        "needSync", "updateTime"}, "state=? and exit=?",
                new String[]{"NORMAL", "0"}, null, null, null);

        List<GroupChatDTO> groupChatList = new ArrayList<GroupChatDTO>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GroupChatDTO groupChatBean = new GroupChatDTO();
                groupChatBean.setId(cursor.getLong(0));            //groupId
                groupChatBean.setName(cursor.getString(1));        //name
                groupChatBean.setCreatorId(cursor.getLong(2));    //creatorId
                groupChatBean.setState(cursor.getString(3));    //state
                // Flags are stored as integers: only 1 becomes true, and 0 or any other value
                // becomes false.
                if (cursor.getInt(4) == 1) {
                    groupChatBean.setExit(true);
                } else {
                    groupChatBean.setExit(false);
                }
                if (cursor.getInt(5) == 1) {
                    groupChatBean.setDoNotDisturb(true);
                } else {
                    groupChatBean.setDoNotDisturb(false);
                }
                if (cursor.getInt(6) == 1) {
                    groupChatBean.setIsSync(true);
                } else {
                    groupChatBean.setIsSync(false);
                }
                if (cursor.getInt(7) == 1) {
                    groupChatBean.setNeedSync(true);
                } else {
                    groupChatBean.setNeedSync(false);
                }

                groupChatBean.setUpdateTime(cursor.getLong(8));    //updateTime

                groupChatList.add(groupChatBean);
            }
        }
        cursor.close();
        closeDBConnect();
        return groupChatList;
    }

    /*
     * 获取群好的列表
     */
    public List<GroupChatDTO> getGroupList() {
        // Same mapping as getGroupAllList, with the extra filter needSync = 1. It returns normal
        // groups that have not been exited and are marked for sync.
        openDBConnect();
        Cursor cursor = this.Query(new String[]{"groupId", "name",
                        "creatorId", "state", "exit", "notDisturb", "isSync",
                        "needSync", "updateTime"}, "state=? and exit=? and needSync=?",
                new String[]{"NORMAL", "0", "1"}, null, null, null);

        List<GroupChatDTO> groupChatList = new ArrayList<GroupChatDTO>();
        // The null check covers Query returning null when its query throws.
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GroupChatDTO groupChatBean = new GroupChatDTO();
                groupChatBean.setId(cursor.getLong(0));            //groupId
                groupChatBean.setName(cursor.getString(1));        //name
                groupChatBean.setCreatorId(cursor.getLong(2));    //creatorId
                groupChatBean.setState(cursor.getString(3));    //state
                if (cursor.getInt(4) == 1) {
                    groupChatBean.setExit(true);
                } else {
                    groupChatBean.setExit(false);
                }
                if (cursor.getInt(5) == 1) {
                    groupChatBean.setDoNotDisturb(true);
                } else {
                    groupChatBean.setDoNotDisturb(false);
                }
                if (cursor.getInt(6) == 1) {
                    groupChatBean.setIsSync(true);
                } else {
                    groupChatBean.setIsSync(false);
                }
                if (cursor.getInt(7) == 1) {
                    groupChatBean.setNeedSync(true);
                } else {
                    groupChatBean.setNeedSync(false);
                }

                groupChatBean.setUpdateTime(cursor.getLong(8));    //updateTime

                groupChatList.add(groupChatBean);
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        closeDBConnect();
        return groupChatList;
    }

    public GroupChatDTO getOneGroup(long groupId) {
        openDBConnect();
        // Filters on state 'NORMAL' and groupId but not on exit, so an exited group is still
        // returned. It also reads isBallot and isBallotTitle at indices 9 and 10.
        Cursor cursor = this.Query(new String[]{"groupId", "name",
                        "creatorId", "state", "exit", "notDisturb", "isSync",
                        "needSync", "updateTime", "isBallot", "isBallotTitle"}, "state=? and groupId=?",
                new String[]{"NORMAL", groupId + ""}, null, null, null);

        // The DTO is created before the rows are read, so a group that is not found yields an
        // empty DTO rather than null.
        GroupChatDTO groupChatBean = new GroupChatDTO();
        if (cursor.getCount() > 0) {
            // If several rows match, each one overwrites the same DTO, so the last row read wins.
            while (cursor.moveToNext()) {
                groupChatBean.setId(cursor.getLong(0));            //groupId
                groupChatBean.setName(cursor.getString(1));        //name
                groupChatBean.setCreatorId(cursor.getLong(2));    //creatorId
                groupChatBean.setState(cursor.getString(3));    //state
                if (cursor.getInt(4) == 1) {
                    groupChatBean.setExit(true);
                } else {
                    groupChatBean.setExit(false);
                }
                if (cursor.getInt(5) == 1) {
                    groupChatBean.setDoNotDisturb(true);
                } else {
                    groupChatBean.setDoNotDisturb(false);
                }
                if (cursor.getInt(6) == 1) {
                    groupChatBean.setIsSync(true);
                } else {
                    groupChatBean.setIsSync(false);
                }
                if (cursor.getInt(7) == 1) {
                    groupChatBean.setNeedSync(true);
                } else {
                    groupChatBean.setNeedSync(false);
                }

                groupChatBean.setUpdateTime(cursor.getLong(8));    //updateTime

                if (cursor.getInt(9) == 1) {
                    groupChatBean.setIsBallot(true);
                } else {
                    groupChatBean.setIsBallot(false);
                }

                groupChatBean.setIsBallotTitle(cursor.getString(10));
            }
        }
        cursor.close();
        closeDBConnect();
        return groupChatBean;
    }

    /**
     * Sets isBallot to 1 and isBallotTitle to value for the group. If the row is absent, it
     * inserts a row holding only those two columns plus groupId. Unlike Add there is no try/catch,
     * so database errors reach the caller.
     */
    public void Upchouqian(long groupId, String value) {
        openDBConnect();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBallot", 1);
        contentValues.put("isBallotTitle", value);
        // groupId goes into the values so that isExist can find the row and an insert carries the
        // key.
        contentValues.put("groupId", groupId);

        if (isExist(contentValues)) {
            //1、检查本次插入的值groupId是否已经存在，如果存在
            //执行更新操作
            getDb().update(TABLENAME, contentValues,
                    "groupId=?", new String[]{contentValues.get("groupId")
                            .toString()});
        } else {
            //2、不存在，执行插入操作
            getDb().insert(TABLENAME, null, contentValues);
        }

        // Closes the connection that was opened at the start and also used by isExist.
        closeDBConnect();
    }
}

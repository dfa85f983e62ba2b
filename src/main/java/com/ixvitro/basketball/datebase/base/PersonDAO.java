/*
 * Stores contacts in the person table, keyed by personId, and keeps an in-memory list of person
 * ids alongside it. Writes go through Add, which checks isExist first and then either overwrites
 * or inserts. Reads go through Query, which returns an open cursor that the caller must close
 * before calling closeDBConnect. The lookup helpers differ in what they match: some accept a row
 * in any state, others only rows whose state is NORMAL. Callers normally share one instance
 * through getIntance, so they also share the id list until setNull drops that instance.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录表
 */
public class PersonDAO extends BaseDao {

    /**
     * Lazily created shared instance; it is null until the first getIntance call and again after
     * setNull.
     */
    private static PersonDAO personDAO = null;
    private static final String TABLENAME = "person";
    /**
     * Person ids kept only in memory; add never stores a duplicate, and the list is lost when the
     * instance is discarded.
     */
    private List<Long> waitList = new ArrayList<>();

    public PersonDAO(Context context) {
        super(context);
    }

    /**
     * Builds the instance on first use from GlobalData.globalContext and returns that same object
     * on later calls.
     */
    public static PersonDAO getIntance() {
        if (personDAO == null) {
            personDAO = new PersonDAO(GlobalData.globalContext);
        }
        return personDAO;
    }

    /**
     * Drops the shared instance, so the next getIntance builds a new one with an empty waitList.
     */
    public static void setNull() {
        if (personDAO != null) {
            personDAO = null;
        }
    }

    /**
     * Works as an upsert: a row with the same personId in any state is overwritten, otherwise a
     * new row is inserted. If personId is absent, the lookup argument becomes the text "null",
     * which matches no row, so the values are inserted. Failures are only printed, and the
     * connection is closed in every case.
     */
    @Override
    public void Add(ContentValues values) {
        try {
            openDBConnect();
            // 该用户是否存在
            if (isExist(values)) {
                getDb().update(TABLENAME, values, "personId=?", new String[]{values.get("personId") + ""});
            } else {
                // 执行插入
                getDb().insert(TABLENAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /**
     * Updates the rows that match the caller's where clause and arguments; failures are printed
     * and swallowed, so the caller gets no signal.
     */
    @Override
    public void Update(ContentValues values, String str, String[] where) {
        try {
            openDBConnect();
            // 执行更新
            getDb().update(TABLENAME, values, str, where);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }

    }

    /**
     * Deletes the rows that match the where clause; with SQLiteDatabase.delete, a null clause
     * removes every row in the table.
     */
    @Override
    public void Delete(String str, String[] where) {
        try {
            openDBConnect();
            getDb().delete(TABLENAME, str, where);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    /**
     * Passes its arguments in SQLiteDatabase.query order: columns, selection, selection args,
     * group by, having, order by. The connection stays open because the returned cursor still
     * reads from it, so the caller closes the cursor and then calls closeDBConnect. On failure it
     * prints the trace and returns null.
     */
    @Override
    public Cursor Query(String[] str, String sql, String[] data, String strSql, String str2, String ccol) {
        Cursor cursor = null;
        try {
            openDBConnect();
            cursor = getDb().query(TABLENAME, str, sql, data, strSql, str2, ccol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public long getUpdateTime() {
        return 0;
    }

    /**
     * 根据personId查看该人员是否存在
     *
     * @param contentValues
     * @return
     */
    public boolean isExist(ContentValues contentValues) {
        // Matches personId whatever the row's state. The id is turned into text so it can be a
        // bound argument, and any failure, including a null cursor from Query, is reported as
        // false.
        try {
            openDBConnect();
            String[] columns = {"personId"};
            String selection = "personId=?";
            String[] selectionArgs = {contentValues.get("personId") + ""};
            Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does the same lookup as isExist(ContentValues) from a bare id, so a row counts whatever its
     * state.
     */
    public boolean isExistData(long personId) {
        try {
            openDBConnect();
            String[] columns = {"personId"};
            String selection = "personId=?";
            String[] selectionArgs = {personId + ""};
            Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 查看该用户是否存在
     *
     * @param personId
     * @return
     */
    public boolean isExist(long personId) {
        try {
            openDBConnect();
            String[] columns = {"personId"};
            // Unlike isExistData, only a row whose state is NORMAL counts, so an id stored with
            // another state returns false here.
            String selection = "personId=? and state=?";
            String[] selectionArgs = {personId + "", "NORMAL"};
            Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 查看该用户是否存在
     *
     * @param account
     * @return
     */
    public boolean isExist(String account) {
        try {
            openDBConnect();
            String[] columns = {"account"};
            // Looks up by login name instead of id, again only among NORMAL rows.
            String selection = "account=? and state=?";
            String[] selectionArgs = {account, "NORMAL"};
            Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据登录名获取头像地址
     *
     * @param userName
     * @return
     */
    public String getAvatarUrl(String userName) {
        // Stays null when no NORMAL row has this account; a failure also returns null.
        String avatarUrl = null;
        Cursor cursor = null;
        try {
            openDBConnect();
            String[] columns = {"avatarUrl"};
            String selection = "account=? and state=?";
            String[] selectionArgs = {userName, "NORMAL"};
            cursor = Query(columns, selection, selectionArgs, null, null, null);
            // Only the first matching row is read, and the finally block closes the cursor and the
            // connection even on the early return.
            if (cursor.moveToFirst()) {
                avatarUrl = cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            closeDBConnect();
        }
        return avatarUrl;
    }


    /**
     * 查询最大的更新时间
     *
     * @return
     */
    public long getLastUpdateTime() {
        long updateTime = 0;
        try {
            openDBConnect();
            // The aggregate always yields exactly one row, so the loop body runs once; on an empty
            // table that row holds null.
            String sql = "select max(updateTime) as maxtime from " + TABLENAME;
            Cursor cursor = getDb().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                updateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
            cursor.close();
        } catch (Exception e) {
            return 0;
        } finally {
            closeDBConnect();
        }
        return updateTime;
    }

    public void addFromBean(FriendUserInfoDTO info, String state,
                            long updateTime) {
        // Maps the DTO onto columns: id to personId, login name to account, alias to name. State
        // and updateTime come from the caller, and Add then overwrites any existing row with the
        // same personId.
        ContentValues values = new ContentValues();
        values.put("personId", info.getId());
        values.put("account", info.getLoginName());
        values.put("name", info.getAlias());
        values.put("avatarUrl", info.getAvatarUrl());
        values.put("state", state);
        values.put("updateTime", updateTime);
        Add(values);
    }

    /***
     * 获取所有人员列表.
     *
     * @return Results 返回类型.
     */
    public List<Results> getDBAllContactList() {
        openDBConnect();
        List<Results> list = new ArrayList<>();
        // The projection order fixes the indices read below: 0 personId, 1 account, 2 name, 3
        // avatarUrl, 4 updateTime, 5 state.
        String[] column = {"personId", "account", "name", "avatarUrl", "updateTime", "state"};
        // Returns rows of every state; with no rows the result is an empty list, not null.
        Cursor cursor = Query(column, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Results contactUsers = new Results();
                FriendUserInfoDTO infoDTO = new FriendUserInfoDTO();
                infoDTO.setId(cursor.getLong(0));
                infoDTO.setLoginName(cursor.getString(1));
                infoDTO.setAlias(cursor.getString(2));
                infoDTO.setAvatarUrl(cursor.getString(3));
                contactUsers.setUserInfoDTO(infoDTO);
                contactUsers.setUpdateTime(cursor.getLong(4));
                contactUsers.setState(cursor.getString(5));
                list.add(contactUsers);
            }
        }
        cursor.close();
        closeDBConnect();
        return list;
    }

    public Results getContact(long personId) {
        openDBConnect();
        Results contactUsers = null;
        String[] column = {"personId", "account", "name", "avatarUrl", "updateTime", "state"};
        String sql = "personId=?";
        String[] data = {personId + ""};
        Cursor cursor = Query(column, sql, data, null, null, null);
        // Returns null when no row has this personId; if several rows match, each pass overwrites
        // the same Results object, so the last row wins.
        if (cursor.getCount() > 0) {
            contactUsers = new Results();
            while (cursor.moveToNext()) {
                FriendUserInfoDTO infoDTO = new FriendUserInfoDTO();
                infoDTO.setId(cursor.getLong(0));
                infoDTO.setLoginName(cursor.getString(1));
                infoDTO.setAlias(cursor.getString(2));
                infoDTO.setAvatarUrl(cursor.getString(3));
                contactUsers.setUserInfoDTO(infoDTO);
                contactUsers.setUpdateTime(cursor.getLong(4));
                contactUsers.setState(cursor.getString(5));
            }
        }
        cursor.close();
        closeDBConnect();
        return contactUsers;
    }

    public void remove(long personId) {
        // Holds the id once found, with -1 meaning not found.
        long cusor = -1;
        for (long i : waitList) {
            if (i == personId) {
                cusor = i;
                break;
            }
        }
        if (cusor != -1) {
            // personId is a long, so it is boxed, and List.remove(Object) removes by value rather
            // than by index.
            waitList.remove(personId);
        }
    }

    public void add(long personId) {
        // Scans for the id and appends it only when absent, so the list keeps one entry per id.
        int cusor = -1;
        for (int i = 0; i < waitList.size(); i++) {
            long waitId = waitList.get(i);
            if (waitId == personId) {
                cusor = i;
                break;
            }
        }
        if (cusor == -1) {
            waitList.add(personId);
        }
    }

    /**
     * Linear scan of waitList; true only if the id was added and has not been removed since.
     */
    public boolean isOnSearch(long personId) {
        boolean bb = false;
        for (long i : waitList) {
            if (i == personId) {
                bb = true;
                break;
            }
        }
        return bb;
    }
}

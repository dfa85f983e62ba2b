/*
 * Stores referee details in the referee table, one row per personId. addFromBean maps a Referee
 * onto columns and hands them to Add, an upsert that checks isExist first. getReferee reads a row
 * back through Query, then closes the cursor and the connection. The reader returns only rows
 * whose examineState is CHECKED, while the writer stores whatever state it is given.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Referee;

/**
 * 裁判员表
 */
public class RefereeDAO extends BaseDao {

    /**
     * Shared instance created on the first getIntance call and cleared by setNull.
     */
    private static RefereeDAO contactInfoDAO = null;
    private static final String TABLENAME = "referee";

    public RefereeDAO(Context context) {
        super(context);
    }

    public static RefereeDAO getIntance() {
        if (contactInfoDAO == null) {
            contactInfoDAO = new RefereeDAO(GlobalData.globalContext);
        }
        return contactInfoDAO;
    }

    public static void setNull() {
        if (contactInfoDAO != null) {
            contactInfoDAO = null;
        }
    }

    /**
     * Upserts on personId; a missing personId makes isExist throw, which is caught and printed
     * here, so nothing is written.
     */
    @Override
    public void Add(ContentValues values) {
        try {
            openDBConnect();
            // 该用户是否存在
            if (isExist(values)) {
                getDb().update(TABLENAME, values, "personId=?", new String[]{values.get("personId").toString()});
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
     * Returns an open cursor over the referee table, or null on failure; the caller owns the
     * cursor and closes the connection after it.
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

    /**
     * 查看该用户是否存在
     *
     * @param contentValues
     * @return
     */
    public boolean isExist(ContentValues contentValues) {
        // With no try block here, a failed Query leaves a null cursor and the exception reaches
        // Add, which catches it.
        openDBConnect();
        String[] columns = {"personId"};
        String selection = "personId=?";
        String[] selectionArgs = {contentValues.get("personId").toString()};
        Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * 添加新的人员数据
     *
     * @param personId
     * @param referee
     */
    public void addFromBean(long personId, Referee referee) {
        ContentValues values = new ContentValues();
        values.put("personId", personId);
        // The DTO's workyear goes into the teachyear column, and getReferee reads it back from
        // there.
        values.put("teachyear", referee.getWorkyear());
        values.put("about", referee.getAbout());
        values.put("examineState", referee.getExamineState());
        Add(values);
    }

    /**
     * 根据当前联系人的personId获取裁判员数据
     * @param personId
     * @return
     */
    public Referee getReferee(long personId) {
        openDBConnect();
        // Requires examineState to be CHECKED, so a referee stored with any other state yields
        // null.
        Cursor cursor = Query(new String[]{"id", "teachyear", "about", "updateTime"}, "personId=? and examineState=?", new String[]{personId + "", "CHECKED"}, null, null, null);
        Referee referee = null;
        if (cursor.getCount() > 0) {
            referee = new Referee();
            while (cursor.moveToNext()) {
                // Per the projection, index 1 is teachyear and index 2 is about; with several rows
                // the last one wins.
                referee.setWorkyear(cursor.getInt(1));
                referee.setAbout(cursor.getString(2));
            }
        }
        cursor.close();
        closeDBConnect();
        return referee;
    }
}

/*
 * Stores coach details in the coach table, keyed by personId, through the connection shared in
 * BaseDao. Callers use a lazily created singleton. addFromBean turns a Coach into ContentValues,
 * and Add upserts them after an isExist check. getCoach reads a row back into a Coach. Write
 * errors are printed and swallowed rather than thrown.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Coach;

/**
 * 教练数据库DAO
 */
public class CoachDAO extends BaseDao {
    private static CoachDAO contactInfoDAO = null;
    private static final String TABLENAME = "coach";

    public CoachDAO(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call using the global context; after setNull, the next call
     * builds a new one, which also re-reads the app version.
     */
    public static CoachDAO getIntance() {
        if (contactInfoDAO == null)
            contactInfoDAO = new CoachDAO(GlobalData.globalContext);
        return contactInfoDAO;
    }

    public static void setNull() {
        if (contactInfoDAO != null) {
            contactInfoDAO = null;

        }
    }

    @Override
    public void Add(ContentValues contentValues) {
        try {
            openDBConnect();
            // Upsert: the personId value must be present, since both the existence check and the
            // update's where argument read it. An existing row is updated in place; otherwise a
            // new one is inserted.
            if (isExist(contentValues)) {
                getDb().update(TABLENAME, contentValues, "personId=?", new String[] { contentValues.get("personId").toString() });
            } else {
                getDb().insert(TABLENAME, null, contentValues);

            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            closeDBConnect();
        }
    }

    @Override
    public void Update(ContentValues contentValues, String whereClause, String[] whereArgs) {
        try {
            openDBConnect();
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

    @Override
    public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            openDBConnect();
            // Returns null when the query throws; callers own any returned cursor and must close
            // it.
            cursor = getDb().query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public boolean isExist(ContentValues contentValues) {
        openDBConnect();
        Cursor cursor = Query(new String[] { "personId" }, "personId=?", new String[] { contentValues.get("personId").toString() }, null, null, null);
        boolean isExist = false;
        if (cursor.getCount() > 0) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    public void addFromBean(long personId, Coach coachDTO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("personId", personId);
        contentValues.put("teachyear", coachDTO.getTeachyear());
        contentValues.put("about", coachDTO.getAbout());

        Add(contentValues);
    }

    public Coach getCoach(long personId) {
        Coach coach=null;
        // The projection order fixes the indexes read below: position 1 is teachyear and 2 is
        // about. With several matching rows the last one wins; with none the method returns null.
        Cursor cursor = Query(new String[] { "id", "teachyear", "about", "updateTime" }, "personId=?", new String[] { personId + "" }, null, null, null);
        if (cursor.getCount() > 0) {
            coach=new Coach();
            while (cursor.moveToNext()) {
                coach.setTeachyear(cursor.getInt(1));
                coach.setAbout(cursor.getString(2));
            }
        }
        cursor.close();
        super.closeDBConnect();
        return coach;

    }

}

/*
 * Stores each player's height and weight in the player table, one row per personId. addFromBean
 * builds the values and passes them to Add, which asks isExist and then updates the existing row
 * or inserts a new one. getPlayer reads the values back through Query. Query leaves the connection
 * open behind a live cursor, so each reader closes the cursor and then calls closeDBConnect.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Player;

/**
 * 运动员表
 */
public class PlayDAO extends BaseDao {

    /**
     * Shared instance created on the first getIntance call and cleared by setNull.
     */
    private static PlayDAO contactInfoDAO = null;
    private static final String TABLENAME = "player";

    public PlayDAO(Context context) {
        super(context);
    }

    public static PlayDAO getIntance() {
        if (contactInfoDAO == null) {
            contactInfoDAO = new PlayDAO(GlobalData.globalContext);
        }
        return contactInfoDAO;
    }

    public static void setNull() {
        if (contactInfoDAO != null) {
            contactInfoDAO = null;
        }
    }

    /**
     * Unlike PersonDAO, personId is converted with toString, so a missing personId throws inside
     * isExist. The exception is caught here and printed, and nothing is written.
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
     * Returns an open cursor over the player table, or null on failure; the caller closes the
     * cursor and then the connection.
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
        // With no try block here, a null cursor from a failed Query throws to the caller, and Add
        // catches it.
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
     * @param player
     */
    public void addFromBean(long personId, Player player) {
        // Only personId, height and weight are set, so an update leaves the other columns of an
        // existing row as they were.
        ContentValues values = new ContentValues();
        values.put("personId", personId);
        values.put("height", player.getHeight());
        values.put("weight", player.getWeight());
        Add(values);
    }

    //加载好友运动员数据
    public Player getPlayer(long personId) {
        // Runs the query through the shared instance. Per the projection, index 1 is height and
        // index 2 is weight, and the loop keeps the values of the last matching row.
        Cursor cursor = PlayDAO.getIntance().Query(new String[]{"id", "height", "weight", "updateTime"}, "personId=?", new String[]{personId + ""}, null, null, null);
        // Stays null when no row has this personId.
        Player p = null;
        if (cursor.getCount() > 0) {
            p = new Player();
            while (cursor.moveToNext()) {
                p.setHeight(cursor.getInt(1));
                p.setWeight(cursor.getInt(2));
            }
        }
        cursor.close();
        closeDBConnect();
        return p;
    }
}

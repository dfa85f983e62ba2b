/*
 * Stores user settings in the sysSetting table, keyed by id, and caches the most recent read in
 * memory. addFromBean writes through Add, an upsert on id, and marks the cache stale. The next
 * getSysSettingDto call then reloads it with getSysSetting. When reading, getSysSetting turns
 * stored integers back into flags, treating 1 as true and any other value as false.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;

/**
 * 全局系统设置表
 */
public class SysSettingDao extends BaseDao {

    /**
     * Shared instance created on the first getIntance call and cleared by setNull.
     */
    private static SysSettingDao sysSettingDao = null;
    private static final String TABLENAME = "sysSetting";
    /**
     * Set by addFromBean and cleared by getSysSettingDto after it reloads; while true, the cached
     * dto is treated as stale.
     */
    private boolean isUpdate = false;
    /**
     * Cached settings returned by getSysSettingDto; null until the first call.
     */
    private UserSettingDTO dto;

    public SysSettingDao(Context context) {
        super(context);
    }

    public static SysSettingDao getIntance() {
        if (sysSettingDao == null) {
            sysSettingDao = new SysSettingDao(GlobalData.globalContext);
        }
        return sysSettingDao;
    }

    public static void setNull() {
        if (sysSettingDao != null) {
            sysSettingDao = null;
        }
    }

    /**
     * Upserts on id rather than personId; a missing id makes isExist throw, which is caught and
     * printed here, so nothing is written.
     */
    @Override
    public void Add(ContentValues values) {
        try {
            openDBConnect();
            // 该设置是否存在
            if (isExist(values)) {
                getDb().update(TABLENAME, values, "id=?", new String[]{values.get("id").toString()});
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
     * Writes here do not set isUpdate, so getSysSettingDto keeps returning the cached dto until
     * addFromBean runs.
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
     * Returns an open cursor over the settings table, or null on failure; the caller closes the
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
     * 查看该设置是否存在
     *
     * @param contentValues
     * @return
     */
    public boolean isExist(ContentValues contentValues) {
        openDBConnect();
        String[] columns = {"id"};
        String selection = "id=?";
        String[] selectionArgs = {contentValues.get("id").toString()};
        Cursor cursor = Query(columns, selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public void addFromBean(UserSettingDTO dto) {
        ContentValues valuesTeam = new ContentValues();
        valuesTeam.put("id", dto.getId());
        valuesTeam.put("sounds", dto.getSounds());
        valuesTeam.put("vibrate", dto.getVibrate());
        valuesTeam.put("push", dto.getPushEnable());
        valuesTeam.put("doNotDisturb", dto.getDoNotDisturb());
        valuesTeam.put("starttime", dto.getStarttime());
        valuesTeam.put("endtime", dto.getEndtime());
        valuesTeam.put("canVisitMoment", dto.getCanVisitMoment());
        valuesTeam.put("online", dto.getOnline());
        // Set before Add, so the next getSysSettingDto reloads from the table even if the write
        // fails.
        isUpdate = true;
        Add(valuesTeam);
    }

    public UserSettingDTO getSysSettingDto() {
        // Reloads when nothing is cached yet or after a write through addFromBean, and otherwise
        // returns the cached object. For example, after addFromBean the first call reloads and
        // clears the flag, and a second call returns that same object.
        if (dto == null) {
            dto = getSysSetting();
        } else if (isUpdate) {
            dto = getSysSetting();
        }
        if (isUpdate) {
            isUpdate = false;
        }
        return dto;
    }

    public UserSettingDTO getSysSetting() {
        openDBConnect();
        String[] column = {"id", "sounds", "vibrate", "push", "doNotDisturb", "starttime", "endtime", "canVisitMoment", "online"};
        // Reads every row; if there are several, each pass overwrites the same DTO, so the last
        // row wins.
        Cursor cursor = Query(column, null, null, null, null, null);
        // Creates a new object instead of using the cached field; with an empty table it is
        // returned with its default values rather than null.
        UserSettingDTO dto = new UserSettingDTO();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                dto.setId(cursor.getLong(0));
                // Only 1 counts as true; 0, 2 or any other stored value gives false, and the same
                // rule applies to each flag below.
                if (cursor.getInt(1) == 1) {
                    dto.setSounds(true);
                } else {
                    dto.setSounds(false);
                }
                if (cursor.getInt(2) == 1) {
                    dto.setVibrate(true);
                } else {
                    dto.setVibrate(false);
                }
                if (cursor.getInt(3) == 1) {
                    dto.setPushEnable(true);
                } else {
                    dto.setPushEnable(false);
                }
                if (cursor.getInt(4) == 1) {
                    dto.setDoNotDisturb(true);
                } else {
                    dto.setDoNotDisturb(false);
                }
                // starttime and endtime are copied as plain integers, with no conversion.
                dto.setStarttime(cursor.getInt(5));
                dto.setEndtime(cursor.getInt(6));
                if (cursor.getInt(7) == 1) {
                    dto.setCanVisitMoment(true);
                } else {
                    dto.setCanVisitMoment(false);
                }
                if (cursor.getInt(8) == 1) {
                    dto.setOnline(true);
                } else {
                    dto.setOnline(false);
                }
            }
        }
        cursor.close();
        closeDBConnect();
        return dto;
    }

}

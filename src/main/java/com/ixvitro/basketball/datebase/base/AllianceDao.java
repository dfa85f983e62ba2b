/*
 * Stores alliance records in the local "alliance" table and reads them back as AllianceDTO
 * objects. One shared instance comes from getIntance, and setNull drops it so the next call builds
 * a fresh one. The three addFromBean variants copy a DTO into ContentValues and pass it to Add,
 * which updates the row with the same id or inserts a new one. Each variant fills its own marker
 * columns: managerState, favoriteState with favoriteUpdateTime, or addUpdateTime with addteState.
 * The list readers filter on those same markers, and the three last-update-time methods return the
 * largest stored timestamp of one marker's column. Most methods bracket their work with BaseDao's
 * openDBConnect and closeDBConnect.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 联盟数据操作类
 */
public class AllianceDao extends BaseDao {
    /**
     * Null until getIntance first runs, and null again after setNull.
     */
    private static AllianceDao allianceDao = null;
    /**
     * Every method that goes through Query, Add or Update uses this name, but the rawQuery strings
     * in the timestamp methods spell "alliance" out themselves, so changing it here does not
     * change them.
     */
    private static final String TABLENAME = "alliance";

    public AllianceDao(Context mContext) {
        super(mContext);
    }

    /**
     * Builds the instance on GlobalData.globalContext, so that context must be set before the
     * first call; later calls return the same object.
     */
    public static AllianceDao getIntance() {
        if (allianceDao == null) {
            allianceDao = new AllianceDao(GlobalData.globalContext);
        }
        return allianceDao;
    }

    /**
     * After this, the next getIntance call creates a new DAO that uses whatever global context is
     * current at that moment.
     */
    public static void setNull() {
        if (allianceDao != null)
            allianceDao = null;
    }


    /**
     * 增加数据
     * @param values 增加的数据
     */
    @Override
    public void Add(ContentValues values) {
        // Works as an upsert keyed on the "id" entry: an existing row gets every column present in
        // values overwritten, and columns absent from values keep their stored data. Example: if
        // id 5 is stored, the call updates where id='5'; otherwise it inserts. Exceptions are
        // printed and swallowed, and the finally block closes the connection on both paths.
        try {
            openDBConnect();
            // isExist runs a fresh id query each time it is called, so this log line costs one
            // extra lookup before the real check below.
            Log.i("aaa","id:是否存在："+isExist(values));
            if (isExist(values)) {
                // The id is turned into text by concatenation, so a Long 7 becomes "7" to match
                // the "id=?" placeholder.
                getDb().update(TABLENAME, values, "id=?", new String[]{""+values.get("id")});
            } else
                getDb().insert(TABLENAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            closeDBConnect();
        }
    }

    /**
     * 更新数据
     * @param values        替换的数据
     * @param whereClause   条件
     * @param whereArgs     数据内容
     */
    @Override
    public void Update(ContentValues values, String whereClause, String[] whereArgs) {
        // Passes straight through to SQLiteDatabase.update on the alliance table; failures are
        // printed and not rethrown, so callers cannot tell whether any row changed.
        try {
            openDBConnect();
            getDb().update(TABLENAME, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {

            closeDBConnect();
        }
    }

    /**
     * 根据条件查询  返回游标
     * @return Cursor       数据游标
     */
    @Override
    public Cursor Query(String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Opens the connection but leaves it open, because the returned cursor must stay readable.
        // The callers below close the cursor and then call closeDBConnect themselves. The result
        // is null if the query threw.
        Cursor cursor = null;
        try {
            openDBConnect();
            cursor = getDb().query(TABLENAME, columns, selection, selectionArgs,
                    groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 判断数据是否存在
     * @param values  数据内容
     */
    public boolean isExist(ContentValues values) {
        // Counts rows whose id equals the "id" entry of values, built the same way as Add's where
        // clause, so the update-or-insert choice matches the row that the update would touch.
        openDBConnect();
        Cursor cursor = Query(new String[]{"id"},
                "id=?", new String[]{""+values.get("id")}, null, null, null);
        if (cursor.getCount() > 0)
            return true;
        else
            cursor.close();
        return false;
    }

    /**
     * 得到我创建的联盟最新更新时间
     */

    public long getMyCreateLastUpdateTime(long creatorId) {
        // Takes the largest updateTime among rows whose managerState is 'NORMAL'; in this class
        // only addFromBeanManager writes that value.
        long updateTime = 0L;
        try {
            openDBConnect();
            String sql = "select max(updateTime) as maxtime from alliance where managerState='NORMAL'";
            Cursor cursor = getDb().rawQuery(sql, null);
            // An aggregate query returns a single row, so this loop reads the value once.
            while (cursor.moveToNext()) {
                updateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure yields 0; the finally block still closes the connection before the
            // return takes effect.
            return 0L;
        } finally {

            closeDBConnect();
        }
        return updateTime;
    }
    /**
     * Largest addUpdateTime over all rows; in this class that column is written only by
     * addFromBeanAdd.
     */
    public long getMyAddLastUpdateTime() {
        long updateTime = 0L;
        try {
            openDBConnect();
            String sql = "select max(addUpdateTime) as maxtime from alliance";
            Cursor cursor = getDb().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                updateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
            cursor.close();
        } catch (Exception e) {
            return 0L;
        } finally {

            closeDBConnect();
        }
        return updateTime;
    }public long getMyFaviroteLastUpdateTime() {
        long updateTime = 0L;
        try {
            openDBConnect();
            String sql = "select max(favoriteUpdateTime) as maxtime from alliance";
            Cursor cursor = getDb().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                updateTime = cursor.getLong(cursor.getColumnIndex("maxtime"));
            }
            cursor.close();
        } catch (Exception e) {
            return 0L;
        } finally {

            closeDBConnect();
        }
        return updateTime;
    }
    /**
     * 添加联盟
     */
    public void addFromBeanManager(AllianceDTO allianceDTO) {
        // Always sets managerState to NORMAL, so the row is picked up by getMycreateList and by
        // getMyCreateLastUpdateTime. No favourite or add columns are put, so an update through Add
        // leaves those stored values as they were.
        ContentValues values = new ContentValues();
        values.put("id", allianceDTO.getId());
        values.put("creatorId", allianceDTO.getCreatorId());
        values.put("allianceName", allianceDTO.getAllianceName());
        values.put("allianceAddress", allianceDTO.getAllianceAddress());
        values.put("longitude", allianceDTO.getLongitude());
        values.put("latitude", allianceDTO.getLatitude());
        values.put("province", allianceDTO.getProvince());
        values.put("city", allianceDTO.getCity());
        values.put("cityCode", allianceDTO.getCityCode());
        values.put("adCode", allianceDTO.getAdCode());
        values.put("township", allianceDTO.getTownship());
        values.put("about", allianceDTO.getAbout());
        values.put("logoId", allianceDTO.getLogoId());
        values.put("logoUrl", allianceDTO.getLogoUrl());
        values.put("state", allianceDTO.getState());
        values.put("examineState", allianceDTO.getExamineState());
        values.put("managerState","NORMAL");
        
        // When the DTO carries a team id list, its size replaces the DTO's own memberSize, and
        // that change is written back into the caller's object. Example: three team ids store
        // memberSize 3.
        if (allianceDTO.getTeamIds() != null) {
            allianceDTO.setMemberSize(allianceDTO.getTeamIds().size());
        }
        values.put("memberSize", allianceDTO.getMemberSize());
        values.put("updateTime", allianceDTO.getUpdateTime());
        Add(values);
    }

    /**
     * 添加联盟
     */
    public void addFromBean(AllianceDTO allianceDTO,long favoriteUpdateTime,String favoriteState) {
        // Favourite variant, which does not touch managerState. An empty favoriteState or a
        // favoriteUpdateTime of 0 or less is skipped, so refreshing an existing row with ("", 0)
        // keeps its stored favourite data.
        ContentValues values = new ContentValues();
        values.put("id", allianceDTO.getId());
        values.put("creatorId", allianceDTO.getCreatorId());
        values.put("allianceName", allianceDTO.getAllianceName());
        values.put("allianceAddress", allianceDTO.getAllianceAddress());
        values.put("longitude", allianceDTO.getLongitude());
        values.put("latitude", allianceDTO.getLatitude());
        values.put("province", allianceDTO.getProvince());
        values.put("city", allianceDTO.getCity());
        values.put("cityCode", allianceDTO.getCityCode());
        values.put("adCode", allianceDTO.getAdCode());
        values.put("township", allianceDTO.getTownship());
        values.put("about", allianceDTO.getAbout());
        values.put("logoId", allianceDTO.getLogoId());
        values.put("logoUrl", allianceDTO.getLogoUrl());
        values.put("state", allianceDTO.getState());
        values.put("examineState", allianceDTO.getExamineState());
        if (allianceDTO.getTeamIds() != null) {
            allianceDTO.setMemberSize(allianceDTO.getTeamIds().size());
        }
        values.put("memberSize", allianceDTO.getMemberSize());
        if (StringUtil.isNotEmpty(favoriteState)) {
            values.put("favoriteState", favoriteState);
        }
        if (favoriteUpdateTime>0) {
            values.put("favoriteUpdateTime", favoriteUpdateTime);
        }
        values.put("updateTime", allianceDTO.getUpdateTime());
        Add(values);
    }

    /**
     * 添加联盟
     */
    public void addFromBeanAdd(AllianceDTO allianceDTO,long addUpdateTime,String addState) {
        // Add variant. Unlike the favourite variant, it always writes addUpdateTime and
        // addteState, so a 0 or null passed here overwrites what the row held.
        ContentValues values = new ContentValues();
        values.put("id", allianceDTO.getId());
        values.put("creatorId", allianceDTO.getCreatorId());
        values.put("allianceName", allianceDTO.getAllianceName());
        values.put("allianceAddress", allianceDTO.getAllianceAddress());
        values.put("longitude", allianceDTO.getLongitude());
        values.put("latitude", allianceDTO.getLatitude());
        values.put("province", allianceDTO.getProvince());
        values.put("city", allianceDTO.getCity());
        values.put("cityCode", allianceDTO.getCityCode());
        values.put("adCode", allianceDTO.getAdCode());
        values.put("township", allianceDTO.getTownship());
        values.put("about", allianceDTO.getAbout());
        values.put("logoId", allianceDTO.getLogoId());
        values.put("logoUrl", allianceDTO.getLogoUrl());
        values.put("state", allianceDTO.getState());
        values.put("examineState", allianceDTO.getExamineState());
        if (allianceDTO.getTeamIds() != null) {
            allianceDTO.setMemberSize(allianceDTO.getTeamIds().size());
        }
        values.put("memberSize", allianceDTO.getMemberSize());
        values.put("updateTime", allianceDTO.getUpdateTime());
        values.put("addUpdateTime", addUpdateTime);
        values.put("addteState",addState);
        Add(values);
    }

    /**
     * 获取我自己创建的联盟列表
     */
    public List<AllianceDTO> getMycreateList() {
        // Returns rows whose managerState and state are both NORMAL. Columns are read by position,
        // so the order of the column array must match indexes 0 to 19 below. A null or empty
        // cursor gives an empty list, not null.
        openDBConnect();
        List<AllianceDTO> allianceDTOList = new ArrayList<AllianceDTO>();
        Cursor cursor = Query(new String[]{"id", "creatorId", "allianceName", "allianceAddress",
                        "longitude", "latitude", "province", "city", "cityCode",
                        "adCode", "township", "about", "logoId",
                        "logoUrl", "state", "examineState",
                        "memberSize", "favoriteState", "updateTime", "favoriteUpdateTime"},
                "managerState=? and state=?",
                new String[]{"NORMAL","NORMAL"}, null, null, null);
        if (cursor != null) {
             if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AllianceDTO allianceDTO = new AllianceDTO();
                    allianceDTO.setId(cursor.getLong(0));
                    allianceDTO.setCreatorId(cursor.getLong(1));
                    allianceDTO.setAllianceName(cursor.getString(2));
                    allianceDTO.setAllianceAddress(cursor.getString(3));
                    allianceDTO.setLongitude(cursor.getDouble(4));
                    allianceDTO.setLatitude(cursor.getDouble(5));
                    allianceDTO.setProvince(cursor.getString(6));
                    allianceDTO.setCity(cursor.getString(7));
                    allianceDTO.setCityCode(cursor.getString(8));
                    allianceDTO.setAdCode(cursor.getString(9));
                    allianceDTO.setTownship(cursor.getString(10));
                    allianceDTO.setAbout(cursor.getString(11));
                    allianceDTO.setLogoId(cursor.getLong(12));
                    allianceDTO.setLogoUrl(cursor.getString(13));
                    allianceDTO.setState(cursor.getString(14));
                    allianceDTO.setExamineState(cursor.getString(15));
                    allianceDTO.setMemberSize(cursor.getLong(16));
                    allianceDTO.setFavoriteState(cursor.getString(17));
                    allianceDTO.setUpdateTime(cursor.getLong(18));
                    allianceDTO.setFavoriteUpdateTime(cursor.getLong(19)); 
                    allianceDTOList.add(allianceDTO);
                }
            }
    		// The cursor is closed before the connection, which Query left open.
    		cursor.close();
        } 
        closeDBConnect();
        return allianceDTOList;
    }
    /**
     * 获取我自己加入的联盟列表
     */
    public List<AllianceDTO> getMyJoinList() {
        // Filters on addteState = NORMAL, the value stored by addFromBeanAdd. addUpdateTime and
        // addteState are requested at positions 20 and 21, but only positions 0 to 19 are copied
        // into each DTO.
        openDBConnect();
        List<AllianceDTO> allianceDTOList = new ArrayList<AllianceDTO>();
        Cursor cursor = Query(new String[]{"id", "creatorId", "allianceName", "allianceAddress",
                        "longitude", "latitude", "province", "city", "cityCode",
                        "adCode", "township", "about", "logoId",
                        "logoUrl", "state", "examineState",
                        "memberSize", "favoriteState", "updateTime","favoriteUpdateTime","addUpdateTime","addteState"},
                "addteState=?",
                new String[]{"NORMAL"}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AllianceDTO allianceDTO = new AllianceDTO();
                    allianceDTO.setId(cursor.getLong(0));
                    allianceDTO.setCreatorId(cursor.getLong(1));
                    allianceDTO.setAllianceName(cursor.getString(2));
                    allianceDTO.setAllianceAddress(cursor.getString(3));
                    allianceDTO.setLongitude(cursor.getDouble(4));
                    allianceDTO.setLatitude(cursor.getDouble(5));
                    allianceDTO.setProvince(cursor.getString(6));
                    allianceDTO.setCity(cursor.getString(7));
                    allianceDTO.setCityCode(cursor.getString(8));
                    allianceDTO.setAdCode(cursor.getString(9));
                    allianceDTO.setTownship(cursor.getString(10));
                    allianceDTO.setAbout(cursor.getString(11));
                    allianceDTO.setLogoId(cursor.getLong(12));
                    allianceDTO.setLogoUrl(cursor.getString(13));
                    allianceDTO.setState(cursor.getString(14));
                    allianceDTO.setExamineState(cursor.getString(15));
                    allianceDTO.setMemberSize(cursor.getLong(16));
                    allianceDTO.setFavoriteState(cursor.getString(17));
                    allianceDTO.setUpdateTime(cursor.getLong(18));
                    allianceDTO.setFavoriteUpdateTime(cursor.getLong(19)); 
                    allianceDTOList.add(allianceDTO);
                }
            }
            cursor.close();
        } 
        closeDBConnect();
        return allianceDTOList;
    }
    /**
     * 获取我收藏的联盟列表
     */

    public List<AllianceDTO> getMyFavoriteList() {
        // Filters on favoriteState = NORMAL, which is only stored when addFromBean received that
        // state; same positional mapping as the other lists.
        openDBConnect();
        List<AllianceDTO> allianceDTOList = new ArrayList<AllianceDTO>();
        Cursor cursor = Query(new String[]{"id", "creatorId", "allianceName", "allianceAddress",
                        "longitude", "latitude", "province", "city", "cityCode",
                        "adCode", "township", "about", "logoId",
                        "logoUrl", "state", "examineState",
                        "memberSize", "favoriteState", "updateTime","favoriteUpdateTime"},
                "favoriteState=?", new String[]{"NORMAL"}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AllianceDTO allianceDTO = new AllianceDTO();
                    allianceDTO.setId(cursor.getLong(0));
                    allianceDTO.setCreatorId(cursor.getLong(1));
                    allianceDTO.setAllianceName(cursor.getString(2));
                    allianceDTO.setAllianceAddress(cursor.getString(3));
                    allianceDTO.setLongitude(cursor.getDouble(4));
                    allianceDTO.setLatitude(cursor.getDouble(5));
                    allianceDTO.setProvince(cursor.getString(6));
                    allianceDTO.setCity(cursor.getString(7));
                    allianceDTO.setCityCode(cursor.getString(8));
                    allianceDTO.setAdCode(cursor.getString(9));
                    allianceDTO.setTownship(cursor.getString(10));
                    allianceDTO.setAbout(cursor.getString(11));
                    allianceDTO.setLogoId(cursor.getLong(12));
                    allianceDTO.setLogoUrl(cursor.getString(13));
                    allianceDTO.setState(cursor.getString(14));
                    allianceDTO.setExamineState(cursor.getString(15));
                    allianceDTO.setMemberSize(cursor.getLong(16));
                    allianceDTO.setFavoriteState(cursor.getString(17));
                    allianceDTO.setUpdateTime(cursor.getLong(18));
                    allianceDTO.setFavoriteUpdateTime(cursor.getLong(19)); 
                    allianceDTOList.add(allianceDTO);
                }
            }
            cursor.close();
        } 
        closeDBConnect();
        return allianceDTOList;
    }

    /**
     * Returns null when no row has this id. If several rows matched, the loop would overwrite the
     * DTO each time, so the last row read is the one returned.
     */
    public AllianceDTO getOneAlliance(long mAllianceId) {
        openDBConnect();
        AllianceDTO allianceDTO = null;
        Cursor cursor = Query(new String[]{"id", "creatorId", "allianceName", "allianceAddress",
                        "longitude", "latitude", "province", "city", "cityCode",
                        "adCode", "township", "about", "logoId",
                        "logoUrl", "state", "examineState",
                        "memberSize", "favoriteState", "updateTime","favoriteUpdateTime"},
                "id=?", new String[]{mAllianceId+""}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    allianceDTO=new AllianceDTO();
                    allianceDTO.setId(cursor.getLong(0));
                    allianceDTO.setCreatorId(cursor.getLong(1));
                    allianceDTO.setAllianceName(cursor.getString(2));
                    allianceDTO.setAllianceAddress(cursor.getString(3));
                    allianceDTO.setLongitude(cursor.getDouble(4));
                    allianceDTO.setLatitude(cursor.getDouble(5));
                    allianceDTO.setProvince(cursor.getString(6));
                    allianceDTO.setCity(cursor.getString(7));
                    allianceDTO.setCityCode(cursor.getString(8));
                    allianceDTO.setAdCode(cursor.getString(9));
                    allianceDTO.setTownship(cursor.getString(10));
                    allianceDTO.setAbout(cursor.getString(11));
                    allianceDTO.setLogoId(cursor.getLong(12));
                    allianceDTO.setLogoUrl(cursor.getString(13));
                    allianceDTO.setState(cursor.getString(14));
                    allianceDTO.setExamineState(cursor.getString(15));
                    allianceDTO.setMemberSize(cursor.getLong(16));
                    allianceDTO.setFavoriteState(cursor.getString(17));
                    allianceDTO.setUpdateTime(cursor.getLong(18));
                    allianceDTO.setFavoriteUpdateTime(cursor.getLong(19)); 
                }
            }
            cursor.close();
        } 
        closeDBConnect();
        return allianceDTO;
    }
}

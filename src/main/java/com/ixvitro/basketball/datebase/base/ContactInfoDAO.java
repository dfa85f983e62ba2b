/*
 * Caches friend profile data in the contactInfo table, keyed by personId, using the database
 * connection shared in BaseDao. A lazily created singleton serves callers and is also used by this
 * class's own readers. addFromBean flattens a FriendUserInfoDTO into ContentValues, which Add
 * upserts after an isExist lookup. getSignInfo and getinfo read single profiles back, and
 * getVisitMomentList joins against the person table to list moment visibility for people in NORMAL
 * state.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息数据DAO
 */
public class ContactInfoDAO extends BaseDao {
    private static ContactInfoDAO contactInfoDAO = null;
    private static final String TABLENAME = "contactInfo";

    public ContactInfoDAO(Context context) {
        super(context);
    }

    /**
     * Created lazily with the global context; setNull discards the instance so the next call
     * constructs a fresh one.
     */
    public static ContactInfoDAO getIntance() {
        if (contactInfoDAO == null)
            contactInfoDAO = new ContactInfoDAO(GlobalData.globalContext);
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
            // The personId entry is required: isExist and the update's where argument both read
            // it, so the same person is updated rather than inserted twice.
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
            // On exception the cursor stays null and is returned that way; the caller closes any
            // cursor it gets.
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

    public void addFromBean(FriendUserInfoDTO dto) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("personId", dto.getId());
        // Sex is stored as the text "true" or "false", which getinfo compares against "true" when
        // reading it back. The mobile column holds the login name.
        contentValues.put("sex", dto.isSex() + "");
        contentValues.put("mobile", dto.getLoginName());
        contentValues.put("trainyear", dto.getTrainyear());
        contentValues.put("birthday", dto.getBirthday());
        contentValues.put("province", dto.getProvince());
        contentValues.put("city", dto.getCity());
        contentValues.put("school", dto.getSchool());
        contentValues.put("sign", dto.getSign());
        contentValues.put("updateTime", dto.getUpdateTime());
        contentValues.put("canVisitMoment", dto.getCanVisitMoment());
        Add(contentValues);
    }

    /**
     * 获取个人签名信息
     * @param personId
     * @return
     */
    public String getSignInfo(long personId) {
        openDBConnect();
        String sign = "";
        // Queries through the singleton, which shares the same static database as this instance.
        // Returns an empty string when no row matches, and the last row's sign if several do.
        Cursor cursor = ContactInfoDAO.getIntance().Query(new String[] { "sign" }, "personId=?", new String[] { personId + "" }, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                sign = cursor.getString(0);// 个人签名
            }
        }
        cursor.close();
        closeDBConnect();
        return sign;
    }

    public List<FriendUserInfoDTO> getVisitMomentList() {
        openDBConnect();
        List<FriendUserInfoDTO> personIds = new ArrayList<FriendUserInfoDTO>();
        // c.* yields only contactInfo columns, so the name lookups below find that table's
        // personId and canVisitMoment. The person table must exist in the same database.
        String buf = "select c.* from person p, contactInfo c " + " where p.state = 'NORMAL' and p.personId=c.personId";
        Cursor cursor = getDb().rawQuery(buf, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FriendUserInfoDTO dto = new FriendUserInfoDTO();
                int colIndex = cursor.getColumnIndex("personId");
                dto.setId(cursor.getLong(colIndex));
                colIndex = cursor.getColumnIndex("canVisitMoment");
                // Only id and canVisitMoment are filled in. The stored integer maps to true for
                // any nonzero value, e.g. 1 gives true and 0 gives false.
                dto.setCanVisitMoment(cursor.getInt(colIndex)!=0);
                personIds.add(dto); // 好友list
            }
            cursor.close();
            closeDBConnect();
        }
        return personIds;
    }

    /**
     * 获取好友详细信息
     * 
     * @param personId
     * @return
     */
    public FriendUserInfoDTO getinfo(long personId) {
        openDBConnect();
        // The indexes 0 to 7 read below follow this array's order, so adding or reordering a
        // column means shifting those reads.
        String[] projection = new String[] { "trainyear", "birthday", "sex", "province", "city", "school", "sign", "honor" };
        Cursor cursor = ContactInfoDAO.getIntance().Query(projection, "personId=?", new String[] { personId + "" }, null, null, null);
        // Unlike getCoach, this returns an empty DTO rather than null when no row matches; with
        // several rows, the last one's fields win.
        FriendUserInfoDTO friendUserInfoDTO = new FriendUserInfoDTO();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                friendUserInfoDTO.setTrainyear(cursor.getInt(0));
                friendUserInfoDTO.setBirthday(cursor.getString(1));
                // Any stored value other than "true" sets sex to false.
                if (cursor.getString(2).equals("true"))
                    friendUserInfoDTO.setSex(true);
                else
                    friendUserInfoDTO.setSex(false);
                friendUserInfoDTO.setProvince(cursor.getString(3));
                friendUserInfoDTO.setCity(cursor.getString(4));
                friendUserInfoDTO.setSchool(cursor.getString(5));
                friendUserInfoDTO.setSign(cursor.getString(6));
                friendUserInfoDTO.setHonor(cursor.getString(7));
            }

        }
        cursor.close();
        closeDBConnect();
        return friendUserInfoDTO;
    }

}

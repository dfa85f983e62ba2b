/*
 * Keeps basketball court records in the local SQLite table "court" and reads them back as
 * CourtFlowDTO objects. addFromBean turns a DTO into ContentValues and hands them to Add, which
 * checks with isExist and then updates the row with the same id or inserts a new one. Each read
 * method opens the connection, runs Query with a fixed column list, copies each row into a DTO by
 * column position, then closes the cursor and the connection. Two timestamp methods return the
 * largest updateTime or favoriteUpdateTime stored so far. One shared instance is created lazily by
 * getIntance, and setNull drops it.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CourtDAO extends BaseDao {

	/**
	 * Add, Update, Delete and Query use this name, but the raw SQL in the two timestamp methods
	 * spells "court" directly, so renaming the table means changing those strings too.
	 */
	private static final String TABLENAME = "court";

	private static CourtDAO courtDAO = null;

	public CourtDAO(Context context) {
		super(context);
	}

	/**
	 * Builds the instance on the first call from GlobalData.globalContext, so that context must
	 * already be set by then; later calls return the same object until setNull clears it.
	 */
	public static CourtDAO getIntance() {
		if (courtDAO == null) {
			courtDAO = new CourtDAO(GlobalData.globalContext);
		}
		return courtDAO;
	}

	/**
	 * Only clears the static reference, so the next getIntance builds a new DAO; callers that
	 * still hold the old one keep using it.
	 */
	public static void setNull() {
		if (courtDAO != null) {
			courtDAO = null;
		}
	}

	/**
	 * Upsert keyed on the "id" value in cv: an existing row gets only the columns present in cv
	 * overwritten, and other columns keep their values. If cv has no "id", isExist swallows the
	 * resulting exception and returns false, so the row is inserted instead. Errors are printed,
	 * not thrown.
	 */
	@Override
	public void Add(ContentValues cv) {

		try {
			openDBConnect();
			if (isExist(cv)) {
				getDb().update(TABLENAME, cv, "id=?",
						new String[] { cv.get("id").toString() });
			} else {
				getDb().insert(TABLENAME, null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}

	}

	/**
	 * A null where updates every row in the table; exceptions are printed and swallowed, so the
	 * caller cannot tell that an update failed.
	 */
	@Override
	public void Update(ContentValues cv, String where, String[] selectionArgs) {
		try {
			openDBConnect();
			getDb().update(TABLENAME, cv, where, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}

	/**
	 * A null where deletes every row; as with Update, failures are only printed.
	 */
	@Override
	public void Delete(String where, String[] selectionArgs) {
		try {
			openDBConnect();
			getDb().delete(TABLENAME, where, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDBConnect();
		}
	}

	/**
	 * Does not open or close the connection itself, so the caller must open it first and must
	 * close both the returned cursor and the connection. Returns null if the query throws.
	 */
	@Override
	public Cursor Query(String[] columns, String where, String[] selectionArgs,
			String groupBy, String having, String orderByString) {
		Cursor cursor = null;
		try {
			cursor = getDb().query(TABLENAME, columns, where, selectionArgs,
					groupBy, having, orderByString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public long getUpdateTime() {

		return 0;
	}

	/**
	 * True when at least one row has the same id as contentValues. It opens the connection but
	 * leaves closing it to the caller; Add does this in its finally block. Any exception, such as
	 * a missing "id", yields false.
	 */
	public boolean isExist(ContentValues contentValues) {
		boolean isExist = false;
		try {
			openDBConnect();
			Cursor cursor = Query(new String[] { "id" }, "id=?",
					new String[] { contentValues.get("id").toString() }, null,
					null, null);
			if (cursor.getCount() > 0) {
				isExist = true;
			} else {

				cursor.close();
				isExist = false;
			}
		} catch (Exception e) {
		}
		return isExist;
	}

	/**
	 * 获取最大的更新时间
	 */
	public long getMyRegisterLastUpdateTime(long personid) {
		// Example: if this creator's rows have updateTime 100 and 250, the single result row holds
		// 250. With no matching rows, max() yields NULL, which getLong reads as 0. An exception
		// also returns 0, and the finally block still closes the connection.
		long maxUpdateTime = 0;
		try {
			openDBConnect();
			String sql = "select max(updateTime) as maxtime from court where creatorId="
					+ personid;
			Cursor cursor = getDb().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				maxUpdateTime = cursor.getLong(cursor
						.getColumnIndex("maxtime"));
			}
			cursor.close();
		} catch (Exception e) {
			return 0;
		} finally {

			closeDBConnect();
		}
		return maxUpdateTime;
	}

	/**
	 * 获取最大的更新时间
	 */
	public long getFavoriteLastUpdateTime() {
		// Same scheme as getMyRegisterLastUpdateTime, but taken over every row in the table and
		// using favoriteUpdateTime.
		long maxUpdateTime = 0;
		try {
			openDBConnect();
			String sql = "select max(favoriteUpdateTime) as maxtime from court";
			Cursor cursor = getDb().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				maxUpdateTime = cursor.getLong(cursor
						.getColumnIndex("maxtime"));
			}
			cursor.close();
		} catch (Exception e) {
			return 0;
		} finally {

			closeDBConnect();
		}
		return maxUpdateTime;
	}

	/**
	 * Copies every DTO field into a column of the same meaning and saves the result through Add,
	 * so an existing row with this id is updated in place.
	 */
	public void addFromBean(CourtFlowDTO courtFlowDTO,
			String favorite, String personid, long favoriteUpdateTime) {
		ContentValues cv = new ContentValues();
		cv.put("id", courtFlowDTO.getId());
		cv.put("courtId", courtFlowDTO.getCourtId());
		cv.put("name", courtFlowDTO.getCourtName());
		// Stores the list's toString() text, for example "[a, b]". The read methods undo this by
		// stripping the brackets and splitting on commas.
		if (courtFlowDTO.getCourtPicUrls() != null) {
			cv.put("avatarUrl", ""+courtFlowDTO.getCourtPicUrls().toString());
		} else {
			cv.put("avatarUrl", "");
		}
			cv.put("address", courtFlowDTO.getCourtAddress());
			cv.put("longitude", courtFlowDTO.getLongitude());
			cv.put("latitude", courtFlowDTO.getLatitude());
			cv.put("openTime", courtFlowDTO.getOpenTime());
			cv.put("closeTime", courtFlowDTO.getCloseTime());
			cv.put("about", courtFlowDTO.getAbout());
			cv.put("type", courtFlowDTO.getType());
			cv.put("charge", courtFlowDTO.getHascharge());
			cv.put("floorType", courtFlowDTO.getFloor());
			cv.put("light", courtFlowDTO.getHaslight());
			// creatorId and favorite are written only when non-empty. On an update, the values
			// already stored for them are therefore kept; on an insert, they stay NULL.
			if (StringUtil.isNotEmpty(personid)) {
				cv.put("creatorId", personid);
			}
			if (StringUtil.isNotEmpty(favorite)) {
				cv.put("favorite", favorite);
			}
			cv.put("cityCode", courtFlowDTO.getCityCode());
			cv.put("adCode", courtFlowDTO.getAdCode());
			cv.put("province", courtFlowDTO.getProvince());
			cv.put("city", courtFlowDTO.getCity());
			cv.put("examineState", courtFlowDTO.getExamineState());
			cv.put("state", courtFlowDTO.getState());
			cv.put("updateTime", courtFlowDTO.getUpdateTime());
			// Always written, so passing 0 overwrites an earlier favorite timestamp on an existing
			// row.
			cv.put("favoriteUpdateTime", favoriteUpdateTime);
			cv.put("township", courtFlowDTO.getTownship());
			cv.put("courtcount", courtFlowDTO.getCourtcount());
			cv.put("courtPicId", courtFlowDTO.getCourtPicId());
		Add(cv);
	}
	
	/**
	 * 获取我创建的球场
	 */
	public List<CourtFlowDTO> getDBMyCourtList(long personid) {
		// Returns the rows whose creatorId equals personid. Columns are read by their position in
		// the array passed to Query, so adding or reordering a name there shifts every index
		// below.
		openDBConnect();
		List<CourtFlowDTO> courtFlowDTOs = new ArrayList<CourtFlowDTO>();
		CourtFlowDTO courtFlowDTO = null;

		Cursor cursor = Query(new String[] { "id", "courtId", "name",
				"avatarUrl", "address", "longitude", "latitude", "openTime",
				"closeTime", "about", "type", "charge", "floorType", "light",
				"cityCode","adCode","province","examineState","state","updateTime","township","favorite","city","courtcount","courtPicId"}, "creatorId=?",
				new String[] { personid + "" }, null, null, null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				courtFlowDTO = new CourtFlowDTO();
				courtFlowDTO.setId(cursor.getLong(0));
				courtFlowDTO.setCourtId(cursor.getLong(1));
				courtFlowDTO.setCourtName(cursor.getString(2));
				// Example: stored text "[a, b]" becomes "a, b" and then the list "a", " b"; the
				// space after each comma is kept. An empty string gives a null list.
				if (!cursor.getString(3).equals("") && cursor.getString(3)!=null) {
					 String str = cursor.getString(3).replace("[", "").replace("]", "");
					 String[] urls = str.split(",");
					 List<String> listUrl = new ArrayList<String>(); 
					 for(int i=0;i<urls.length;i++)  
					 {
						 String url = urls[i];
						 listUrl.add(url);
					 }
					 courtFlowDTO.setCourtPicUrls(listUrl);
				} else {
					courtFlowDTO.setCourtPicUrls(null);
				}
				courtFlowDTO.setCourtAddress(cursor.getString(4));
				courtFlowDTO.setLongitude(cursor.getDouble(5));
				courtFlowDTO.setLatitude(cursor.getDouble(6));
				courtFlowDTO.setOpenTime(cursor.getString(7));
				courtFlowDTO.setCloseTime(cursor.getString(8));
				courtFlowDTO.setAbout(cursor.getString(9));
				courtFlowDTO.setType(cursor.getString(10));
				// charge and light are stored as integers. Only the value 1 maps to true; 0, NULL
				// or any other number gives false.
				if(cursor.getInt(11)==1){
					courtFlowDTO.setHascharge(true);
				}else{
					courtFlowDTO.setHascharge(false);
				}
				courtFlowDTO.setFloor(cursor.getString(12));
				if(cursor.getInt(13)==1){
					courtFlowDTO.setHaslight(true);
				}else{
					courtFlowDTO.setHaslight(false);
				}
				courtFlowDTO.setCityCode(cursor.getString(14));
				courtFlowDTO.setAdCode(cursor.getString(15));
				courtFlowDTO.setProvince(cursor.getString(16));
				courtFlowDTO.setExamineState(cursor.getString(17));
				courtFlowDTO.setState(cursor.getString(18));
				courtFlowDTO.setUpdateTime(cursor.getLong(19));
				courtFlowDTO.setTownship(cursor.getString(20));
				// Index 21 is the favorite column, which is selected but not copied into the DTO,
				// so city is read from 22 and the later fields follow from there.
				courtFlowDTO.setCity(cursor.getString(22));
				courtFlowDTO.setCourtcount(cursor.getInt(23));
				courtFlowDTO.setCourtPicId(cursor.getLong(24));
				courtFlowDTOs.add(courtFlowDTO);
			}
		}

		cursor.close();
		closeDBConnect();

		return courtFlowDTOs;
	}

	/**
	 * 获取收藏的球场
	 */
	public List<CourtFlowDTO> getDBFavoriteCourtList() {
		// Returns only rows whose state and favorite both equal "NORMAL". The favorite value comes
		// from the favorite argument of addFromBean.
		openDBConnect();
		List<CourtFlowDTO> courtFlowDTOs = new ArrayList<CourtFlowDTO>();
		CourtFlowDTO courtFlowDTO = null;

		Cursor cursor = Query(new String[] { "id", "courtId", "name",
				"avatarUrl", "address", "longitude", "latitude", "openTime",
				"closeTime", "about", "type", "charge", "floorType", "light",
				"cityCode","adCode","province","examineState","state","updateTime","township","city","courtcount","courtPicId","favorite"}, "state=? and favorite=?",
				new String[] { "NORMAL", "NORMAL" }, null, null, null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				courtFlowDTO = new CourtFlowDTO();
				courtFlowDTO.setId(cursor.getLong(0));
				courtFlowDTO.setCourtId(cursor.getLong(1));
				courtFlowDTO.setCourtName(cursor.getString(2));
				if (!cursor.getString(3).equals("") && cursor.getString(3)!=null) {
					 String str = cursor.getString(3).replace("[", "").replace("]", "");
					 String[] urls = str.split(",");
					 List<String> listUrl = new ArrayList<String>(); 
					 for(int i=0;i<urls.length;i++)  
					 {
						 String url = urls[i];
						 listUrl.add(url);
					 }
					 courtFlowDTO.setCourtPicUrls(listUrl);
				} else {
					courtFlowDTO.setCourtPicUrls(null);
				}
				courtFlowDTO.setCourtAddress(cursor.getString(4));
				courtFlowDTO.setLongitude(cursor.getDouble(5));
				courtFlowDTO.setLatitude(cursor.getDouble(6));
				courtFlowDTO.setOpenTime(cursor.getString(7));
				courtFlowDTO.setCloseTime(cursor.getString(8));
				courtFlowDTO.setAbout(cursor.getString(9));
				courtFlowDTO.setType(cursor.getString(10));
				if(cursor.getInt(11)==1){
					courtFlowDTO.setHascharge(true);
				}else{
					courtFlowDTO.setHascharge(false);
				}
				courtFlowDTO.setFloor(cursor.getString(12));
				if(cursor.getInt(13)==1){
					courtFlowDTO.setHaslight(true);
				}else{
					courtFlowDTO.setHaslight(false);
				}
				courtFlowDTO.setCityCode(cursor.getString(14));
				courtFlowDTO.setAdCode(cursor.getString(15));
				courtFlowDTO.setProvince(cursor.getString(16));
				courtFlowDTO.setExamineState(cursor.getString(17));
				courtFlowDTO.setState(cursor.getString(18));
				courtFlowDTO.setUpdateTime(cursor.getLong(19));
				courtFlowDTO.setTownship(cursor.getString(20));
				// Here favorite is the last column (24) and is never read, so city sits at 21, one
				// place earlier than in getDBMyCourtList.
				courtFlowDTO.setCity(cursor.getString(21));
				courtFlowDTO.setCourtcount(cursor.getInt(22));
				courtFlowDTO.setCourtPicId(cursor.getLong(23));
				courtFlowDTOs.add(courtFlowDTO);
			}
		}

		cursor.close();
		closeDBConnect();

		return courtFlowDTOs;
	}
	
	/**
	 * 获取某个球场
	 */
	public CourtFlowDTO getDBCourt(long courtId) {
		// Matches on the "id" column, not on "courtId", despite the parameter name. Returns a
		// filled DTO when a row is found and null otherwise.
		openDBConnect();
		CourtFlowDTO courtFlowDTO = new CourtFlowDTO();
		Cursor cursor = Query(new String[] { "id", "courtId", "name",
				"avatarUrl", "address", "longitude", "latitude", "openTime",
				"closeTime", "about", "type", "charge", "floorType", "light",
				"cityCode","adCode","province","examineState","state","updateTime","township","city","courtcount","courtPicId","favorite"}, "id=?",
				new String[] { courtId + "" }, null, null, null);

		if (cursor.getCount() > 0) {
			// id is the table's primary key, so this loop runs at most once; the same DTO object
			// is filled rather than a new one being created.
			while (cursor.moveToNext()) {
				
				courtFlowDTO.setId(cursor.getLong(0));
				courtFlowDTO.setCourtId(cursor.getLong(1));
				courtFlowDTO.setCourtName(cursor.getString(2));
				if (!cursor.getString(3).equals("") && cursor.getString(3)!=null) {
					 String str = cursor.getString(3).replace("[", "").replace("]", "");
					 String[] urls = str.split(",");
					 List<String> listUrl = new ArrayList<String>(); 
					 for(int i=0;i<urls.length;i++)  
					 {
						 String url = urls[i];
						 listUrl.add(url);
					 }
					 courtFlowDTO.setCourtPicUrls(listUrl);
				} else {
					courtFlowDTO.setCourtPicUrls(null);
				}
				courtFlowDTO.setCourtAddress(cursor.getString(4));
				courtFlowDTO.setLongitude(cursor.getDouble(5));
				courtFlowDTO.setLatitude(cursor.getDouble(6));
				courtFlowDTO.setOpenTime(cursor.getString(7));
				courtFlowDTO.setCloseTime(cursor.getString(8));
				courtFlowDTO.setAbout(cursor.getString(9));
				courtFlowDTO.setType(cursor.getString(10));
				if(cursor.getInt(11)==1){
					courtFlowDTO.setHascharge(true);
				}else{
					courtFlowDTO.setHascharge(false);
				}
				courtFlowDTO.setFloor(cursor.getString(12));
				if(cursor.getInt(13)==1){
					courtFlowDTO.setHaslight(true);
				}else{
					courtFlowDTO.setHaslight(false);
				}
				courtFlowDTO.setCityCode(cursor.getString(14));
				courtFlowDTO.setAdCode(cursor.getString(15));
				courtFlowDTO.setProvince(cursor.getString(16));
				courtFlowDTO.setExamineState(cursor.getString(17));
				courtFlowDTO.setState(cursor.getString(18));
				courtFlowDTO.setUpdateTime(cursor.getLong(19));
				courtFlowDTO.setTownship(cursor.getString(20));
				courtFlowDTO.setCity(cursor.getString(21));
				courtFlowDTO.setCourtcount(cursor.getInt(22));
				courtFlowDTO.setCourtPicId(cursor.getLong(23));
			}
			cursor.close();
			closeDBConnect();
		}else{
			cursor.close();
			closeDBConnect();
			// No row matched, so null is returned in place of the empty DTO built above; callers
			// must check for null.
			courtFlowDTO = null;
		}

		return courtFlowDTO;
	}
}

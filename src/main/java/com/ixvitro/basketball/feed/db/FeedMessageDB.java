package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.feed.entity.FeedMessage;
import com.ixvitro.basketball.feed.entity.FeedMessageEntity;
import com.ixvitro.basketball.feed.entity.FeedMessageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage for the "feedmessage" table. Each row maps to one FeedMessageEntity, and the two flags
 * isread and isdown are stored as 0/1 shorts.
 */
public class FeedMessageDB extends FeedAbstractDB<FeedMessageEntity> {
    protected static final String TABLE_NAME = "feedmessage";
    protected static final String ID = "_id";
    protected static final String FEEDID = "feedid";
    protected static final String FEEDCOMMENTID = "feed_comment_id";
    protected static final String FROMID = "fromid";
    protected static final String TYPE = "type";
    protected static final String UPDATE_TIME = "update_time";
    protected static final String STATE = "state";
    protected static final String ISREAD = "isread";
    protected static final String ISDOWN = "isdown";
    /**
     * Column positions are static, so every instance shares them. They are looked up once, on the
     * first cursorToItem call while statePos is still 0, so every cursor passed in must have the
     * same column layout.
     */
    protected static int idPos = 0;
    protected static int feedIdPos = 0;
    protected static int feedCommentIdPos = 0;
    protected static int fromIdPos = 0;
    protected static int typePos = 0;
    protected static int updateTimePos = 0;
    protected static int statePos = 0;
    protected static int isReadPos = 0;
    protected static int isDownPos = 0;

    /**
     * _id is an integer primary key, so it is the SQLite rowid. The type names "long" and "short"
     * match no SQLite keyword, so these columns get NUMERIC affinity.
     */
    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder("create table if not exists ");
        sb.append(TABLE_NAME);
        sb.append('(');
        sb.append(ID);
        sb.append(" integer primary key,");
        sb.append(FEEDID);
        sb.append(" long,");
        sb.append(FEEDCOMMENTID);
        sb.append(" long,");
        sb.append(FROMID);
        sb.append(" long,");
        sb.append(TYPE);
        sb.append(" short,");
        sb.append(UPDATE_TIME);
        sb.append(" long,");
        sb.append(STATE);
        sb.append(" short,");
        sb.append(ISREAD);
        sb.append(" short,");
        sb.append(ISDOWN);
        sb.append(" short ");
        sb.append(");");
        return sb.toString();
    }

    public static String getDestroySQL() {
        StringBuilder sb = new StringBuilder("drop table if exists ");
        sb.append(TABLE_NAME);
        sb.append(';');
        return sb.toString();
    }

    @Override
    public long addItem(FeedMessageEntity fm) {
        // Because _id is included, inserting an id that already exists fails and insert returns
        // -1.
        return sdb.insert(getTableName(), null, itemToContentValues(fm));
    }

    @Override
    public FeedMessageEntity cursorToItem(Cursor cursor) {
        FeedMessageEntity fm = new FeedMessageEntity();
        if (statePos == 0) {
            idPos = cursor.getColumnIndex(ID);
            feedIdPos = cursor.getColumnIndex(FEEDID);
            feedCommentIdPos = cursor.getColumnIndex(FEEDCOMMENTID);
            fromIdPos = cursor.getColumnIndex(FROMID);
            typePos = cursor.getColumnIndex(TYPE);
            updateTimePos = cursor.getColumnIndex(UPDATE_TIME);
            statePos = cursor.getColumnIndex(STATE);
            isReadPos = cursor.getColumnIndex(ISREAD);
            isDownPos = cursor.getColumnIndex(ISDOWN);
        }
        fm.id = cursor.getLong(idPos);
        fm.feedId = cursor.getLong(feedIdPos);
        fm.feedCommentId = cursor.getLong(feedCommentIdPos);
        fm.fromId = cursor.getLong(fromIdPos);
        fm.type = cursor.getShort(typePos);
        fm.updateTime = cursor.getLong(updateTimePos);
        fm.state = cursor.getShort(statePos);
        // Only a stored 1 reads as true; 0, NULL or any other value reads as false.
        fm.isRead = cursor.getShort(isReadPos) == 1;
        fm.isDown = cursor.getShort(isDownPos) == 1;
        return fm;
    }

    @Override
    public ContentValues itemToContentValues(FeedMessageEntity fm) {
        ContentValues cv = new ContentValues();
        // The entity's id is written explicitly, so the row keeps that id instead of getting a new
        // rowid.
        cv.put(ID, fm.id);
        cv.put(FEEDID, fm.feedId);
        cv.put(FEEDCOMMENTID, fm.feedCommentId);
        cv.put(FROMID, fm.fromId);
        cv.put(TYPE, fm.type);
        cv.put(UPDATE_TIME, fm.updateTime);
        cv.put(STATE, fm.state);
        cv.put(ISREAD, fm.isRead);
        cv.put(ISDOWN, fm.isDown);
        return cv;
    }

    public void deleteItems(List<FeedMessageEntity> fms) {
        List<String> strs = new ArrayList<String>(fms.size());
        for (FeedMessageEntity fm : fms) {
            strs.add("" + fm.id);
        }
        // All deletions run in one transaction; an empty list deletes nothing.
        super.removeItemsByField(ID, strs);
    }

    @Override
    public void removeItem(FeedMessageEntity fm) {
        sdb.delete(getTableName(), ID + "=?", new String[]{"" + fm.id});
    }

    @Override
    public void updateItem(FeedMessageEntity fm) {
        ContentValues cv = itemToContentValues(fm);
        // Every column is rewritten, _id included.
        sdb.update(getTableName(), cv, ID + "=?", new String[]{"" + fm.id});
    }

    @Override
    public void updateItemField(Long id, String columnName, String value) {
        ContentValues values = new ContentValues();
        values.put(columnName, value);
        super.updateItemByField(ID, id.toString(), values);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Empties the table but keeps it.
     */
    public void deleteAllItem() {
        sdb.execSQL("delete from " + getTableName());
    }

    /**
     * Rows that already exist only get isdown set to the given flag. Missing rows are inserted
     * whole, taking their isdown from the entity rather than from the flag. Each item costs one
     * select plus one write, with no transaction.
     */
    public void setDownState(List<FeedMessageEntity> fms, boolean isDown) {
        int param = isDown ? 1 : 0;
        for (FeedMessageEntity fm : fms) {
            if (getItemsByField(ID, "" + fm.id).size() > 0) {
                sdb.execSQL("update " + FeedMessageDB.TABLE_NAME + " set isdown=" + param + " where _id=?", new String[]{"" + fm.id});
            } else {
                addItem(fm);
            }
        }
    }

    /**
     * 得到已经加载的FeedMessage的最大的id
     */
    public long getMaxLoadedId() {
        // Highest _id among downloaded rows with state 0. When no row matches, max() yields NULL,
        // which getInt reads as 0.
        Cursor cursor = sdb.rawQuery("select max(_id) from feedmessage where isdown=1 and state=?", new String[]{"0"});
        cursor.moveToFirst();
        int maxid = cursor.getInt(0);
        cursor.close();
        return maxid;
    }

    /**
     * 通过最大的已读id得到未读数目
     */
    public int getUnreadCountByMaxReadedId(long maxReadedId) {
        // Counts downloaded rows with state 0 whose _id is above maxReadedId.
        Cursor cursor = sdb.rawQuery("select count(*) from feedmessage where _id>? and isdown=1 and state=0", new String[]{"" + maxReadedId});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * 获得未读的FeedMessage
     */
    public List<FeedMessage> getUnreadFeedMessages(long maxReadedId) {
        List<FeedMessage> fms = new ArrayList<FeedMessage>();
        // Newest update_time first, with _id breaking ties. Rows the factory turns into null are
        // skipped, so the list can be shorter than the row count.
        Cursor cursor = sdb.rawQuery("select * from feedmessage where _id>? and state=0 and isdown=1 order by update_time desc,_id desc", new String[]{"" + maxReadedId});
        // One helper of each kind serves every row of this query.
        FeedDB fdb = new FeedDB();
        FeedCommentDB fcdb = new FeedCommentDB();
        FeedAttachDB fadb = new FeedAttachDB();
        while (cursor.moveToNext()) {
            FeedMessageEntity fm = cursorToItem(cursor);
            FeedMessage m = FeedMessageFactory.createFeedMessage(fm, fdb, fcdb, fadb);
            if (m != null) {
                fms.add(m);
            }
        }
        cursor.close();
        return fms;
    }

    public List<FeedMessage> getLatestFeedMessages(int count) {
        List<FeedMessage> fmList = new ArrayList<FeedMessage>();
        // count is concatenated into the SQL, and at most count rows are read, highest _id first.
        Cursor cursor = sdb.rawQuery("select * from feedmessage where state=0 and isdown=1 order by _id desc limit " + count, null);
        FeedDB fdb = new FeedDB();
        FeedCommentDB fcdb = new FeedCommentDB();
        FeedAttachDB fadb = new FeedAttachDB();
        while (cursor.moveToNext()) {
            FeedMessageEntity fmEnt = cursorToItem(cursor);
            FeedMessage fm = FeedMessageFactory.createFeedMessage(fmEnt, fdb, fcdb, fadb);
            if (fm != null) {
                fmList.add(fm);
            }
        }
        cursor.close();
        return fmList;
    }

    public int getLatestFeedMessagesCount(int count) {
        Cursor cursor = sdb.rawQuery("select count(*) from feedmessage where state=0 and isdown=1 order by _id desc limit " + count, null);
        int result = 0;
        // Returns 0 if the cursor yields no row.
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    public void updateDownTrue(long feedMessageId) {
        updateItemField(feedMessageId, ISDOWN, "1");
    }

    public void deleteAllFeedMessage(long maxReadedId) {
        // Deletes every row with _id at or below maxReadedId, whatever its state or isdown value.
        sdb.execSQL("delete from feedmessage where _id<=" + maxReadedId);
    }

    public void deleteOldFeedMessage(int limit) {
        // Offset limit-1 finds the limit-th newest downloaded state-0 row, and every row below its
        // _id is then deleted, in any state. Example: with limit 3 and matching ids 10, 8, 7, 5,
        // offset 2 picks 7, so 5 is deleted and 10, 8, 7 remain.
        Cursor c = sdb.rawQuery("select _id from feedmessage where isdown=1 and state=0 order by _id desc limit ?,1", new String[]{"" + (limit - 1)});
        // With fewer than limit matching rows, nothing is deleted.
        if (c.getCount() > 0) {
            c.moveToFirst();
            long id = c.getLong(0);
            sdb.execSQL("delete from feedmessage where _id<?", new String[]{"" + id});
        }
        c.close();
    }

    public void deleteItemsByIds(List<Long> values) {
        List<String> strs = new ArrayList<String>(values.size());
        for (Long l : values) {
            // Unboxing a null element throws NullPointerException.
            long id = l;
            strs.add("" + id);
        }
        super.removeItemsByField(ID, strs);
    }

    public List<Long> getLastestUnloadFeedmsgIds(int limit) {
        List<Long> result = new ArrayList<Long>();
        long maxReadedId = getMaxLoadedId();
        // Returns ids of rows not yet downloaded that sit above the highest downloaded id, newest
        // first, at most limit of them.
        Cursor cursor = sdb.rawQuery("select _id from feedmessage where isdown<1 and state=0 and _id>? order by _id desc limit " + limit, new String[]{"" + maxReadedId});
        while (cursor.moveToNext()) {
            result.add(cursor.getLong(0));
        }
        cursor.close();
        return result;
    }

    public void removeItemById(long id) {
        sdb.delete(TABLE_NAME, ID + "=?", new String[]{"" + id});
    }

    public FeedMessageEntity findItemById(long id) {
        // Returns the first match, or null when there is none.
        List<FeedMessageEntity> fm = this.getItemsByField(ID, "" + id);
        if (fm.size() > 0) {
            return fm.get(0);
        }
        return null;
    }
}

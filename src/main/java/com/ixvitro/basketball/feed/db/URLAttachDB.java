/*
 * Stores URL attachments linked to a message id in the url_attach table, one type code and url per
 * row. Static helpers give the create and drop SQL for the table. Queries turn rows into URLAttach
 * through cursorToItem, or wrap them as FeedAdvURLAttach, and writes convert objects through
 * itemToContentValues.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvitro.basketball.feed.entity.URLAttach;
import com.ixvitro.basketball.feed.model.AbsURLAttach;
import com.ixvitro.basketball.feed.model.FeedAdvURLAttach;

import java.util.ArrayList;
import java.util.List;

public class URLAttachDB extends FeedAbstractDB<URLAttach> {
    protected static final String TABLE_NAME = "url_attach";
    protected static final String ID = "_id";
    protected static final String MSGID = "msgid";
    protected static final String TYPE = "type";
    protected static final String URL = "url";
    /**
     * Column positions are cached statically and shared by every instance, which assumes every
     * cursor read has the same column layout, as select * on this table gives.
     */
    protected static int idPos = 0;
    protected static int msgIdPos = 0;
    protected static int typePos = 0;
    protected static int urlPos = 0;

    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder("create table if not exists ");
        sb.append(TABLE_NAME);
        sb.append('(');
        sb.append(ID);
        // Integer primary key makes _id the rowid, so an insert fills it when the values leave it
        // out.
        sb.append(" integer primary key,");
        sb.append(MSGID);
        // Neither long nor short contains INT, so SQLite gives these columns numeric affinity;
        // whole numbers are still stored as integers.
        sb.append(" long,");
        sb.append(TYPE);
        sb.append(" short,");
        sb.append(URL);
        sb.append(" varchar");
        sb.append(");");
        return sb.toString();
    }

    public static String getDestroySQL() {
        StringBuilder sb = new StringBuilder("drop table if exists ");
        sb.append(TABLE_NAME);
        sb.append(';');
        return sb.toString();
    }

    public List<URLAttach> findAttachListByMsgId(long msgid) {
        // The id is turned into a string because the shared field query binds its value as text.
        return getItemsByField(MSGID, "" + msgid);
    }

    public List<AbsURLAttach> findAbsAttachListByMsgId(long msgId) {
        List<AbsURLAttach> result = new ArrayList<AbsURLAttach>();
        // Same filter as findAttachListByMsgId, but each row is wrapped in FeedAdvURLAttach and
        // the cursor is closed here.
        Cursor cursor = sdb.rawQuery("select * from " + TABLE_NAME + " where " + MSGID + "=?", new String[]{msgId + ""});
        while (cursor.moveToNext()) {
            URLAttach attach = cursorToItem(cursor);
            result.add(new FeedAdvURLAttach(attach));
        }
        cursor.close();
        return result;
    }

    @Override
    public long addItem(URLAttach itemA) {
        // Returns the new row id, or -1 if the insert fails.
        return sdb.insert(TABLE_NAME, null, itemToContentValues(itemA));
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public URLAttach cursorToItem(Cursor cursor) {
        URLAttach attach = new URLAttach();
        // A url position of 0 is taken to mean not yet cached, so the four indexes are looked up
        // on the first row read.
        if (urlPos == 0) {
            // 列下标只在首次读取时查询并缓存
            idPos = cursor.getColumnIndex(ID);
            msgIdPos = cursor.getColumnIndex(MSGID);
            typePos = cursor.getColumnIndex(TYPE);
            urlPos = cursor.getColumnIndex(URL);
        }
        attach.id = cursor.getLong(idPos);
        attach.msgId = cursor.getLong(msgIdPos);
        attach.type = cursor.getShort(typePos);
        attach.url = cursor.getString(urlPos);
        return attach;
    }

    @Override
    public ContentValues itemToContentValues(URLAttach attach) {
        ContentValues cv = new ContentValues();
        // The id is not put, so inserts get a new rowid and updates leave _id untouched.
        cv.put(MSGID, attach.msgId);
        cv.put(TYPE, attach.type);
        cv.put(URL, attach.url);
        return cv;
    }

    @Override
    public void removeItem(URLAttach item) {
        sdb.delete(TABLE_NAME, ID + "=?", new String[]{item.id + ""});
    }

    @Override
    public void updateItem(URLAttach item) {
        ContentValues cv = itemToContentValues(item);
        // All three data columns are overwritten from the item, matching the row by its id.
        sdb.update(TABLE_NAME, cv, ID + "=?", new String[]{"" + item.id});
    }

    @Override
    public void updateItemField(Long id, String columnName, String value) {
        ContentValues values = new ContentValues();
        // The value is stored as text in whichever column is named, on the row whose _id equals
        // id.
        values.put(columnName, value);
        super.updateItemByField(ID, id.toString(), values);
    }

    public void deleteAttachListByMsgId(long msgid, short spot) {
        // Deletes only the message's attachments whose type equals spot; for example, msgid 12
        // with spot 2 keeps the type 1 rows of message 12.
        sdb.delete(TABLE_NAME, MSGID + "=? and " + TYPE + "=?", new String[]{msgid + "", spot + ""});
    }
}

/*
 * Supplies the shared query, delete and bulk-update logic for table accessors over one
 * SQLiteDatabase, leaving the table name, row conversion and single-row add, update and remove to
 * subclasses. Queries go through getResultFromCursor, which walks the cursor with the subclass's
 * cursorToItem, and the bulk methods loop over the single-item methods. The transaction helpers
 * wrap the same database handle so callers can group several calls.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperAbstractDB<T> implements IFeedTable<T> {

    /**
     * Shared with subclasses, which run their own SQL on it; every method here uses it, so it must
     * be open before any call.
     */
    protected SQLiteDatabase sdb;

    public SuperAbstractDB(SQLiteDatabase sdb) {
        this.sdb = sdb;
    }

    /**
     * Used by every shared query, delete and update here to pick the table.
     */
    protected abstract String getTableName();

    /**
     * 开始事务
     */
    public void beginTransaction() {
        // Call in the order beginTransaction, setTransactionSuccessful, endTransaction; ending
        // without the success mark rolls the work back.
        sdb.beginTransaction();
    }

    /**
     * 标记事务成功
     */
    public void setTransactionSuccessful() {
        sdb.setTransactionSuccessful();
    }

    /**
     * 事务结束
     */
    public void endTransaction() {
        sdb.endTransaction();
    }

    @Override
    public void addItems(List<T> items) {
        // Each item is inserted on its own, so wrap the call in the transaction helpers to commit
        // them together.
        for (T item : items) {
            addItem(item);
        }
    }

    @Override
    public List<T> getAllItem() {
        Cursor cursor = sdb.query(getTableName(), null, null,
                null, null, null, null);
        return getResultFromCursor(cursor);
    }

    @Override
    public List<T> getItemsByField(String columnName, String value) {
        // Only the value is bound as a parameter; the column name goes into the SQL text as given.
        String where = columnName + "=?";
        String[] selectionArgs = new String[]{value};
        Cursor cursor = sdb.query(getTableName(), null, where, selectionArgs, null, null, null);
        return getResultFromCursor(cursor);
    }

    protected List<T> getResultFromCursor(Cursor cursor) {
        List<T> results = new ArrayList<T>();
        while (cursor.moveToNext()) {
            results.add(cursorToItem(cursor));
        }
        // The cursor is closed here, so callers must not use it afterwards; an empty cursor yields
        // an empty list.
        cursor.close();
        return results;
    }

    @Override
    public void removeItemsByField(String columnName, String value) {
        String where = columnName + "=?";
        String[] selectionArgs = {value};
        sdb.delete(getTableName(), where, selectionArgs);
    }


    @Override
    public void removeItemsByField(String columnName, List<String> values) {

        // 在一个事务中提交
        sdb.beginTransaction();
        try {
            for (String value : values) {
                removeItemsByField(columnName, value);
            }
            // If any delete throws, the success mark is skipped and endTransaction rolls back
            // every delete, so values ["3","7"] remove both sets of rows or neither.
            sdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sdb.endTransaction();
        }
    }

    /**
     * 按某字段的值更新记录
     */
    protected void updateItemByField(String columnName, String value, ContentValues values) {
        String where = columnName + "=?";
        String[] whereArgs = {value};
        sdb.update(getTableName(), values, where, whereArgs);
    }

    @Override
    public void updateMultipleItems(List<T> items) {
        for (T item : items) {
            updateItem(item);
        }
    }


}

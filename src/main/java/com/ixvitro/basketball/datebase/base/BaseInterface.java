/*
 * Contract for a single-table DAO: insert, update, delete and query using Android SQLite-style
 * where clauses and arguments.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.ContentValues;
import android.database.Cursor;

public interface BaseInterface {

    void Add(ContentValues contentValues);

    void Update(ContentValues contentValues, String whereClause, String[] whereArgs);

    void Delete(String whereClause, String[] whereArgs);

    Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

}

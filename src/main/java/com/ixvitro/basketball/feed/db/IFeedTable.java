/*
 * Declares the generic contract for a single-table accessor whose rows map to objects of type T.
 * Implementations convert in both directions with cursorToItem and itemToContentValues, and build
 * adding, updating, removing and querying on those conversions, filtering by a column name and a
 * string value.
 */
package com.ixvitro.basketball.feed.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * T is the row object type; columnName arguments are raw column names, and filter values are
 * passed as strings.
 */
public interface IFeedTable<T> {
    /**
     * 向数据表中添加一行记录
     */
    public long addItem(T item);

    /**
     * 批量添加记录
     */
    public void addItems(List<T> items);

    /**
     * 将结果指针转换为对象
     */
    public T cursorToItem(Cursor cursor);

    /**
     * 将一个对象转化为ContentValues
     */
    public ContentValues itemToContentValues(T item);

    /**
     * 移除记录
     */
    public void removeItem(T item);

    /**
     * 一次更新多条数据
     */
    public void updateMultipleItems(List<T> items);

    /**
     * 更新单行记录
     */
    public void updateItem(T item);

    /**
     * 更新单个字段
     */
    public void updateItemField(Long id, String columnName, String value);

    /**
     * 获取所有数据
     */
    public List<T> getAllItem();

    /**
     * 通过一个字段以及值得到一个数据列表
     */
    public List<T> getItemsByField(String columnName, String value);

    /**
     * 删除某字段等于给定值的数据
     */
    public void removeItemsByField(String columnName, String value);

    /**
     * 删除含某列一组元素的数据
     */
    public void removeItemsByField(String columnName, List<String> values);

}

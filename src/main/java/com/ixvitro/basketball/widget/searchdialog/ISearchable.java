/*
 * Contract for search items: each reports whether it matches a query, and supplies a level and a
 * string by which results are ordered.
 */
package com.ixvitro.basketball.widget.searchdialog;

/**
 * 查询接口
 * 
 */
public interface ISearchable {

	int LEVER_NONE = -1;
	int LEVER_PERSON = 0;
	int LEVER_CUSTOM_GROUP = 1;
	int LEVER_GROUP = 2;

	/**
	 * 获取查询排序级别，数字越小越靠前
	 * 
	 */
	public long getSortLever();

	/**
	 * 返回用于排序的 String
	 * 
	 */
	public String getSortString();

	/**
	 * 查询满足条件，返回true
	 * 
	 * @param constraint
	 */
	public boolean search(String constraint);
}

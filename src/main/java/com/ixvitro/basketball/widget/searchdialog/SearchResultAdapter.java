/*
 * Base adapter that filters sourceList with each item's search method and sorts the matches with
 * the shared comparator into resultList. resultList backs getCount and getItem.
 */
package com.ixvitro.basketball.widget.searchdialog;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 通用搜索adapter
 * 
 */
public abstract class SearchResultAdapter extends BaseAdapter {
	protected Context context;
	protected List sourceList;
	/* 查询结果物件 集合 * */
	protected List resultList;
	public static Comparator<ISearchable> comparator = new OrganSearchComparator();

	public SearchResultAdapter(List result, Context context){
		this.context = context;
		resultList = new ArrayList();
	}
	public SearchResultAdapter() {
		resultList = new ArrayList();
	}
	/**
	 * sourceList must be set before this runs. The result list is cleared first, so when nothing
	 * matches, no rows remain.
	 */
	public void search(String key) {
		resultList.clear();
		Iterator it = sourceList.iterator();
		while (it.hasNext()) {
			ISearchable searchable = (ISearchable) it.next();
			if (searchable.search(key))
				resultList.add(searchable);
		}
		Collections.sort(resultList, comparator);

	}

	/**
	 * The caller must call notifyDataSetChanged afterwards for the list to update, as the dialog
	 * does.
	 */
	public void clearResult() {
		resultList.clear();
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int pos) {
		return resultList.get(pos);
	}
}

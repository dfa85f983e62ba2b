/*
 * Orders search items by level in ascending order and breaks ties by comparing their sort strings.
 */
package com.ixvitro.basketball.widget.searchdialog;

import com.ixvitro.basketball.util.ZzyUtil;

import java.util.Comparator;

/**
 * 通讯录用户结构信息排序类
 * 
 */
public class OrganSearchComparator implements Comparator<ISearchable> {

	@Override
	public int compare(ISearchable lhs, ISearchable rhs) {
		// Example: levels 0 and 2 give -1, so LEVER_PERSON sorts before LEVER_GROUP; equal levels
		// defer to ZzyUtil.compareFixedString.
		return lhs.getSortLever() > rhs.getSortLever() ? 1 : (lhs.getSortLever() < rhs
				.getSortLever() ? -1 : ZzyUtil.compareFixedString(lhs.getSortString(),
				rhs.getSortString()));
	}
}

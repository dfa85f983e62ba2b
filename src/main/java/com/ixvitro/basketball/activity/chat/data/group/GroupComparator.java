/*
 * Orders groups by ascending sId. It compares with explicit checks instead of subtraction, so long
 * ids cannot overflow the int result.
 */
package com.ixvitro.basketball.activity.chat.data.group;

import com.ixvitro.basketball.activity.chat.entity.Group;

import java.util.Comparator;

/**
 * 
 * 群组列表的排序
 */
public class GroupComparator implements Comparator<Group>{

	@Override
	public int compare (Group lhs, Group rhs) {
		return lhs.sId>rhs.sId?1:(lhs.sId<rhs.sId?-1:0);
	}
	
}

/*
 * Compares Results by sort letter, treating a null letter as "#".
 */
package com.ixvitro.basketball.widget.custom.contact;

import com.ixvitro.basketball.data.dto.user.Results;

import java.util.Comparator;

/**
 * 按首字母排序联系人:"@"排最前,"#"排最后,其余按字母顺序
 */
public class PinyinComparator2 implements Comparator<Results> {

	@Override
	public int compare(Results o1, Results o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		// Checked before plain comparison: "@" vs A gives -1, A vs "#" gives -1, and "#" vs "@"
		// gives 1.
		if (l1.equals("@") || l2.equals("#")) {
			return -1;
		}
		if (l1.equals("#") || l2.equals("@")) {
			return 1;
		}
		return l1.compareTo(l2);
	}
}

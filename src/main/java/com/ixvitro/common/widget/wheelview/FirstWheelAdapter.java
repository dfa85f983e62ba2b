/*
 * Presents a list of strings to a WheelView. Each item's id is its index, and a null list counts
 * as empty.
 */
package com.ixvitro.common.widget.wheelview;

import java.util.List;

/**
 * 字符串列表的wheelView适配器
 */
public class FirstWheelAdapter implements WheelAdapter {

	private List<String> items;

	public FirstWheelAdapter(List<String> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemId(int index) {
		return index;
	}

	@Override
	public String getItem(int index) {
		return items.get(index);
	}

	@Override
	public int getMaximumLength() {
		int maxLen = 1;
		for (int i = 0; i < getItemsCount(); i++) {
			maxLen = Math.max(maxLen, items.get(i).length());
		}
		// The width hint is twice the longest item's character count, never less than 2. For
		// example, a longest item of "abc" gives 6. WheelView scales this by its text size.
		return (maxLen * 2);
	}
}

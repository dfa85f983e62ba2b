/*
 * Adapts a plain String array to WheelAdapter. The position in the array serves as the item id.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import com.ixvitro.common.widget.wheelview.WheelAdapter;

/**
 * 字符串数组的wheelView适配器
 */
public class StringWheelAdapter implements WheelAdapter {

	private String[] items;

	public StringWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// A null array counts as empty, so the wheel shows no items instead of failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public int getItemId(int index) {
		return index;
	}

	@Override
	public String getItem(int index) {
		// There is no bounds or null check, so an index outside the array throws.
		return items[index];
	}

	@Override
	public int getMaximumLength() {
		int maxLen = 1;
		for (int i = 0; i < getItemsCount(); i++) {
			maxLen = Math.max(maxLen, items[i].length());
		}
		// The result is the longest item's char count doubled, with a floor of 1 before doubling.
		// For example, a longest item of 3 chars returns 6, and an empty list returns 2.
		return (maxLen * 2);
	}
}

/*
 * Shows the second-level choices for one first-level item: it looks up the selected first-level
 * string in the map and copies that list. Any later change to the map does not reach an adapter
 * that already exists.
 */
package com.ixvitro.common.widget.wheelview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 二级联动的wheelView适配器:显示第一级第index项对应的列表
 */
public class SecondWheelAdapter implements WheelAdapter {

	private List<String> items = new ArrayList<>();

	public SecondWheelAdapter(Map<String, List<String>> map, int index, List<String> firstList) {
		// A null map or list, an out-of-range index, or a key the map lacks leaves the adapter
		// empty instead of failing.
		if (map != null && firstList != null && index >= 0 && index < firstList.size()) {
			List<String> list = map.get(firstList.get(index));
			if (list != null) {
				items.addAll(list);
			}
		}
	}

	@Override
	public int getItemsCount() {
		return items.size();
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
		for (int i = 0; i < items.size(); i++) {
			maxLen = Math.max(maxLen, items.get(i).length());
		}
		// Twice the longest item length, at least 2. An empty adapter gives 2.
		return (maxLen * 2);
	}
}

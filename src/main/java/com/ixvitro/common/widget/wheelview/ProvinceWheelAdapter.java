/*
 * Wheel adapter over the province names from the ProvinceUtil singleton; item ids are positions.
 */
package com.ixvitro.common.widget.wheelview;

import java.util.List;

/**
 * 省份对应的wheelView适配器
 */
public class ProvinceWheelAdapter implements WheelAdapter {
	
	private List<String> province;
	
	public ProvinceWheelAdapter() {
		// Keeps the singleton's list by reference, so a reload that builds a new instance is not
		// seen here.
		province = ProvinceUtil.getInstance().getProvinceList();
	}

	@Override
	public int getItemsCount() {
		return province.size();
	}

	@Override
	public int getItemId(int index) {
		return index;
	}

	@Override
	public String getItem(int index) {
		return province.get(index);
	}

	@Override
	public int getMaximumLength() {
		int maxLen = 1;
        for (int i = 0; i < province.size(); i++) {
            maxLen = Math.max(maxLen, province.get(i).length());
        }
        return (maxLen * 2);
	}
	
}

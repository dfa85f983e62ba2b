/*
 * Wheel adapter over the county list ProvinceUtil holds for one province and city index pair, with
 * no extra entries.
 */
package com.ixvitro.common.widget.wheelview;

import java.util.List;

/**
 * 区县对应的wheelView适配器
 */
public class CountyWheelAdapter implements WheelAdapter {
	
	private List<String> county;
	
	public CountyWheelAdapter(int provinceId,int cityId){
		// Holds the singleton's list itself; an index pair with no key gives null from the map.
		county = ProvinceUtil.getInstance().getCountyList(provinceId,cityId);
	}
	
	@Override
	public int getItemsCount() {
		return county.size();
	}
	
	@Override
	public int getItemId(int index) {
		return index;
	}
	
	@Override
	public String getItem(int index) {
		return county.get(index);
	}
	
	@Override
	public int getMaximumLength() {
        int maxLen = 1;
        for (int i = 0; i < county.size(); i++) {
            maxLen = Math.max(maxLen, county.get(i).length());
        }
        return (maxLen * 2);
    }

}

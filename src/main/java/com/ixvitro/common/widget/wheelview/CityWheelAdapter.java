/*
 * Wheel adapter listing the cities of one province from ProvinceUtil, optionally preceded by an
 * all-cities entry.
 */
package com.ixvitro.common.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * 市对应的wheelView适配器
 */
public class CityWheelAdapter implements WheelAdapter {
	
	private List<String> city = new ArrayList<>();
	private boolean isNeedAll = false;
	
    public CityWheelAdapter(int provinceId,boolean isNeedAll) {
    	this.isNeedAll = isNeedAll;
    	city.clear();
        // With isNeedAll the extra entry sits at index 0, so wheel index 1 is ProvinceUtil city 0.
        if(isNeedAll){
        	city.add("所有市");
        }
        city.addAll(ProvinceUtil.getInstance().getCityList(provinceId));
    }

    @Override
    public int getItemsCount() {
        return city.size();
    }
    
    @Override
    public int getItemId(int index) {
    	return index;
    }

    @Override
    public String getItem(int index) {
        return city.get(index);
    }

    @Override
    public int getMaximumLength() {
        // Longest entry length doubled with a floor of 1, so an empty list yields 2 and a longest
        // name of 4 characters gives 8.
        int maxLen = 1;
        for (int i = 0; i < city.size(); i++) {
            maxLen = Math.max(maxLen, city.get(i).length());
        }
        return (maxLen * 2);
    }
    
}

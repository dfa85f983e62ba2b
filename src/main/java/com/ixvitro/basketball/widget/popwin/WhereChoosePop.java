/*
 * Builds a three-wheel province, city and county picker and shows it centred in a popup as soon as
 * it is constructed. initView loads region data through ProvinceUtil and seeds the province and
 * city wheels from the logged-in user's stored province and city. It also wires listeners so that
 * each higher wheel rebuilds the adapters beneath it. initPop must run after initView, because it
 * wraps the view that initView inflates. The current choice lives in provinceId and cityId, which
 * are also the wheel positions.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.wheelview.CityWheelAdapter;
import com.ixvitro.common.widget.wheelview.CountyWheelAdapter;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.ProvinceWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

public class WhereChoosePop {

    private Context mContext;
    private View view;
    /**
     * Wheel index of the selected province; the same value goes to setCurrentItem and to the city
     * and county adapters.
     */
    private int provinceId;
    private int cityId;

    public WhereChoosePop(Context context)
    {
        this.mContext  =context;
        initView();
        initPop();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        // Region data must be loaded before any of the lookups or adapters below use it.
        ProvinceUtil.getInstance().initCityData();
        String province = GlobalData.myUserInfoDTO.getProvince();
        String city = GlobalData.myUserInfoDTO.getCity();
        if (StringUtil.isNotEmpty(province)){
            // String.replace removes every occurrence of the character, not just a trailing one,
            // so the lookup gets the name without it.
            province = province.replace("省","");
        }
        if (StringUtil.isNotEmpty(city)){
            city = city.replace("市","");
        }
        provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province);
        // The city index is resolved within the chosen province, so it depends on provinceId
        // having been found first.
        cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,city);
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_host_city, null);
        WheelView whellProvince = (WheelView) view.findViewById(R.id.whellProvince);
        WheelView whellCity = (WheelView) view.findViewById(R.id.whellCity);
        WheelView whellTown = (WheelView) view.findViewById(R.id.whellTown);
        whellProvince.setAdapter(new ProvinceWheelAdapter());
        whellProvince.setCyclic(false);
        whellProvince.setCurrentItem(provinceId);
        whellCity.setWidthMaxSize(4);
        whellCity.setAdapter(new CityWheelAdapter(provinceId,false));
        whellCity.setCyclic(false);
        whellCity.setCurrentItem(cityId);
        whellCity.setAdapter(new CityWheelAdapter(provinceId,false));
        whellCity.setCyclic(false);
        whellCity.setCurrentItem(cityId);
        whellTown.setWidthMaxSize(4);
        whellTown.setAdapter(new CountyWheelAdapter(provinceId,cityId));
        whellTown.setCyclic(false);
        // The county wheel always starts at its first entry; the user's county is not preselected.
        whellTown.setCurrentItem(0);
        //省份监听
        whellProvince.addChangingListener((wheel, oldValue, newValue) -> {
            // A province change resets the city wheel to index 0. It then looks up that first
            // city's id by name, so the county wheel lists that city's counties.
            provinceId = newValue;
            whellCity.setAdapter(new CityWheelAdapter(provinceId,false));
            whellCity.setCurrentItem(0);

            String newCity = ProvinceUtil.getInstance().getCityList(provinceId).get(0);
            int newCityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,newCity);
            whellTown.setAdapter(new CountyWheelAdapter(provinceId,newCityId));
            whellTown.setCurrentItem(0);

        });

        //城市监听
        whellCity.addChangingListener((wheel, oldValue, newValue) -> {
            // A city change keeps the current province and reloads the county wheel from its first
            // entry.
            cityId = newValue;
            whellTown.setAdapter(new CountyWheelAdapter(provinceId, cityId));
            whellTown.setCurrentItem(0);
        });

    }

    /**
     * 设置Popupwindow
     */
    private void initPop()
    {
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Outside touches are enabled, so a tap beyond the picker closes it; the transparent
        // background drawable is what lets PopupWindow handle that touch.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the host window to 0.5 while the picker is up; the dismiss listener restores 1.0
        // however the popup closes.
        StringUtil.backgroundAlpha(mContext,0.5f);
        popupWindow.setOnDismissListener(() -> StringUtil.backgroundAlpha(mContext,1.0f));
    }

}

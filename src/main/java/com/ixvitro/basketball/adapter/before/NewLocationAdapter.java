/*
 * Lists map points of interest in one of two modes, fixed when the adapter is built. Search mode
 * shows every row alike, with a full province, city, district and snippet address. The other mode
 * marks the first row as the current pick with a red icon and a selected name, and puts the
 * address set through setAddress in front of each snippet.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewLocationAdapter extends CommonAdapter<PoiItem> {

    /**
     * Stays empty until setAddress is called, so until then non-search rows show the snippet
     * alone.
     */
    private String address = "";

    private boolean isSearch;

    public NewLocationAdapter(Context context, List<PoiItem> datas,boolean isSearch) {
        super(context, datas);
        this.isSearch = isSearch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_newlocation;
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem poiItem, int position) {

        if (isSearch) {
            holder.setImageResource(R.id.img, R.drawable.ic_location_normal)
                    .setText(R.id.tv_name, poiItem.getTitle())
                    .setText(R.id.tv_address, poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());

        }else {
            holder
                    .setImageResource(R.id.img, position == 0 ? R.drawable.ic_location_red : R.drawable.ic_location_normal)
                    .setText(R.id.tv_name, poiItem.getTitle())
                    .setText(R.id.tv_address, address + poiItem.getSnippet());

            // The selected state drives the name's highlighted look. It is set on every non-search
            // bind, so a recycled row loses it when it is not first.
            holder.getView(R.id.tv_name).setSelected(position == 0);
        }

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

}

/*
 * Lists cast target devices by name and shows a check mark only on the row whose position equals
 * selectPos.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 投屏设备列表，选中的设备打勾
 */
public class SelectDeviceAdpter extends CommonAdapter<LelinkServiceInfo> {
    /**
     * -1 matches no row position, so nothing is checked until a position is set.
     */
    private int selectPos = -1;

    public SelectDeviceAdpter(Context context, List<LelinkServiceInfo> datas) {
        super(context, datas);
    }

    /**
     * Stores the position only; the check mark moves after the caller refreshes the list.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_select_device;
    }

    @Override
    protected void convert(ViewHolder holder, LelinkServiceInfo info, int position) {
        holder.setText(R.id.tv_name, info.getName());
        holder.setVisible(R.id.img_select, position == selectPos);
    }
}

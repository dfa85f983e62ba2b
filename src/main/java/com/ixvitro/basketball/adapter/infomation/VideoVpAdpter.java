/*
 * Lists category names and marks the row at index SELECT (initially 0) through View.setSelected,
 * so the row's selector drawables show it as chosen. setSELECT stores a new index and redraws
 * every row, and getSELECT reads the index back.
 */
package com.ixvitro.basketball.adapter.infomation;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoVpAdpter extends CommonAdapter<InfoClassifyBriefDTO> {
    private int SELECT = 0;

    public VideoVpAdpter(Context context, List<InfoClassifyBriefDTO> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_video_vp;
    }

    @Override
    protected void convert(ViewHolder holder, InfoClassifyBriefDTO infoClassifyBriefDTO, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setSelected(position == SELECT);
        tvContent.setText(infoClassifyBriefDTO.getClassifyName());
    }


    public void setSELECT(int SELECT) {
        // Setting the same index returns without a redraw. An index outside the list simply leaves
        // no row selected.
        if (this.SELECT != SELECT) {
            this.SELECT = SELECT;
            notifyDataSetChanged();
        }
    }

    public int getSELECT() {
        return SELECT;
    }
}

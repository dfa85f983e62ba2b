/*
 * Lists an alliance's member teams with a delete button on each row, built on the package's own
 * BaseAdapter hooks: a layout id, a holder made from a cell view, and a bind step. The same
 * ArrayList is handed to the superclass and kept here, and bindData and remove read it by
 * position. A delete tap passes the row's position and team id to
 * AllianceMemberManangerActivity.delete. remove drops the entry at a position and calls
 * notifyDataSetChanged.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.alliance.AllianceMemberManangerActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟成员管理
 *
 */
public class AllianceMemberManangerAdapter extends BaseAdapter {

    private List<AllianceMemberDTO> dataList;

    private AllianceMemberManangerActivity activity;

    public AllianceMemberManangerAdapter(Context context, ArrayList<AllianceMemberDTO> dataList, AllianceMemberManangerActivity activity) {
        super(context, dataList);
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public int createLayoutid() {
        return R.layout.myteam_list_view_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.pic = (CircleImageViewNoBorder) cellView.findViewById(R.id.head_pic);
        holder.name = (TextView) cellView.findViewById(R.id.name);
        holder.personCount = (TextView) cellView.findViewById(R.id.person_count_tv);
        holder.heightNum = (TextView) cellView.findViewById(R.id.height_num_tv);
        holder.right = (ImageView) cellView.findViewById(R.id.icon_list_right);
        holder.delete = (Button) cellView.findViewById(R.id.alliance_delete_btn);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;

        final AllianceMemberDTO dto = dataList.get(position);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic, ImageLoaderUtil.getTeamOp());
        holder.name.setText(dto.getTeamName());
        holder.personCount.setText("(" + dto.getMemberSize() + "人)");
        holder.right.setVisibility(View.GONE);
        holder.heightNum.setText(dto.getAverageHeight().intValue() + "CM");

        holder.delete.setVisibility(View.VISIBLE);
        // The listener captures position and dto as they were at this bind. After remove shifts
        // the list, notifyDataSetChanged rebinds the rows, so each button gets its new position.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.delete(position, dto.getId());
            }
        });

        return cellView;
    }

    private class Holder extends BeeCellHolder {
        CircleImageViewNoBorder pic;
        TextView name, personCount, heightNum;
        ImageView right;
        Button delete;
    }

    /**
     * Removes by index, so position must be within 0..size-1 or the list throws
     * IndexOutOfBoundsException. The rebind that follows refreshes the positions captured by the
     * delete listeners.
     */
    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

}

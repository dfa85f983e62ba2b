/*
 * Lists alliance search results, each with an avatar, a name, a member count and an apply button.
 * createCellHolder finds a cell's child views, and bindData fills them for one position. When the
 * alliance can be applied to, the button is styled as active. A click looks up the teams the
 * current account captains: with exactly one team, it asks the hosting activity to apply directly;
 * otherwise it opens the team chooser with the team ids. When applying is not allowed, the button
 * is made unclickable and plain.
 */
package com.ixvitro.basketball.adapter.before;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.alliance.AddAllianceActivity;
import com.ixvitro.basketball.activity.alliance.AllianceChooseTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AddAllianceAdapter extends BaseAdapter {

    private List<AllianceSearchDTO> dataList;
    private AddAllianceActivity activity;

    /**
     * The list is raw, and its elements are treated as AllianceSearchDTO when read. Any other
     * element type fails with a ClassCastException in bindData.
     */
    public AddAllianceAdapter(final AddAllianceActivity activity, ArrayList dataList) {
        super(activity, dataList);
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        ViewHolder holder = new ViewHolder();
        holder.pic = (CircleImageViewNoBorder) cellView.findViewById(R.id.pic);
        holder.name = (TextView) cellView.findViewById(R.id.name);
        holder.num = (TextView) cellView.findViewById(R.id.num);
        holder.add = (Button) cellView.findViewById(R.id.add_alliance_btn);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            BeeCellHolder cellHolder) {
        ViewHolder holder = (ViewHolder) cellHolder;
        final AllianceSearchDTO dto = dataList.get(position);
        // Avatar paths are relative, so the web base URL is put in front of them.
        ImageLoader.getInstance().displayImage(
                URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic,
                ImageLoaderUtil.getAllianceDOsOp());
        holder.name.setText(dto.getName());
        // Appending an empty string turns the count into text. Passing the int alone to setText
        // would make it be read as a resource id.
        holder.num.setText(dto.getMemberSize() + "");
        // Both branches set clickability, focus, background and text color, so a recycled cell
        // never keeps the previous alliance's button style.
        if (dto.getCanApply()) {
            holder.add.setClickable(true);
            holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.general_message_btn_gray_line_bg_shape));
            holder.add.setFocusable(true);
            holder.add.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
            holder.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The captain teams are read when the button is clicked, not when the row is
                    // bound, so the lookup reflects the account at that moment.
                    List<BBTeamDTO> list = TeamDao.getIntance().getCaptainList(
                            GlobalData.curAccount.getId());
                    // A null list does nothing. An empty list is not size 1, so it opens the
                    // chooser with an empty id list.
                    if (list != null) {
                        if (list.size() == 1) {
                            activity.applyAlliance(dto.getId(), list.get(0).getId());
                        } else {
                            List<Long> listIds = new ArrayList<>();
                            for (BBTeamDTO team : list) {
                                listIds.add(team.getId());
                            }
                            AllianceChooseTeamActivity.startActivity(mContext, 0, listIds,
                                    dto.getId());
                        }
                    }
                }
            });
        } else {
            holder.add.setClickable(false);
            holder.add.setBackground(null);
            holder.add.setFocusable(false);
            holder.add.setTextColor(mContext.getResources().getColor(R.color.court_left_text));
        }

        return cellView;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_add_alliance_list_item;
    }

    /**
     * Holds a cell's avatar, name, count and button between createCellHolder and bindData.
     */
    private class ViewHolder extends BeeCellHolder {
        CircleImageViewNoBorder pic;
        TextView name;
        TextView num;
        Button add;
    }
}

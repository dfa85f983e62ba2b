/*
 * Lists teams the user can invite to a match, each row showing avatar, team name, member count and
 * captain, plus a check box. Checking a team writes its id into the static inviteIds and
 * captianIds collections of InviteEngagementTeamActivity, and those collections are also read to
 * refuse a team whose captain is already invited or is the current account. Tapping the row asks
 * the model set through setModel to load that team's details. clearDataList and UpdataList redraw
 * on their own, while setDataList and addItems need a separate notifyDataSetChanged before the
 * list shows their changes.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.model.team.InviteMyFavoriteTeamFragmentModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMyFavoriteTeamFragmentAdapter extends android.widget.BaseAdapter {

    private List<BBTeamSearchDTO> dataList = new ArrayList<BBTeamSearchDTO>();
    private LayoutInflater inflater;
    private Context context;
    private InviteMyFavoriteTeamFragmentModel model;
    /**
     * Holder of the row bound most recently; getView assigns it again on every call.
     */
    private ViewHolder holder;

    public InviteMyFavoriteTeamFragmentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearDataList() {
        // Swaps in a new empty list instead of clearing the old one, so a list passed in earlier
        // keeps its contents.
        dataList = new ArrayList<BBTeamSearchDTO>();
        notifyDataSetChanged();
    }

    /**
     * The caller's list is stored by reference, not copied.
     */
    public void setDataList(List<BBTeamSearchDTO> datas) {
        synchronized (dataList) {
            dataList = datas;
        }
    }

    public void UpdataList(List<BBTeamSearchDTO> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setDataList or UpdataList is the caller's own list,
     * so the caller's list grows too.
     */
    public void addItems(List<BBTeamSearchDTO> items) {
        synchronized (dataList) {
            dataList.addAll(items);
        }
    }

    class ViewHolder {
        ImageView AvatarIv;
        TextView DistanceTv;
        TextView NameTv;
        TextView numberTv;
        ImageButton checkBox;
        LinearLayout honorLL;
        LinearLayout team_captian_ll;
        TextView team_caption_name_tv;
        LinearLayout winner_height_ll;
        RelativeLayout mainview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_load_nearby_teams2, null);
            holder = new ViewHolder();
            holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_names_Tv);
            holder.numberTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_number_Tv);
            holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
            holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_distance_Tv);
            holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            holder.checkBox = (ImageButton) convertView.findViewById(R.id.check);
            holder.winner_height_ll = (LinearLayout) convertView.findViewById(R.id.winner_height_ll);
            holder.team_captian_ll = (LinearLayout) convertView.findViewById(R.id.team_captian_ll);
            holder.team_caption_name_tv = (TextView) convertView.findViewById(R.id.team_caption_name_tv);
            holder.mainview = (RelativeLayout) convertView.findViewById(R.id.mainview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener per bind captures the current position; the check box and the row share
        // it and onClick splits on view id.
        onClicklistenerImpl clicklistenerImp = new onClicklistenerImpl(position);
        holder.checkBox.setOnClickListener(clicklistenerImp);
        holder.mainview.setOnClickListener(clicklistenerImp);

        // The check box background follows the item's isCheck flag on every bind, so a recycled
        // row shows its new item's state.
        if (dataList.get(position).getIsCheck()) {// 被选中
            holder.checkBox.setBackgroundResource(R.drawable.icon_select_s);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.icon_select_box);
        }
        holder.NameTv.setText(dataList.get(position).getTeamName());

        holder.numberTv.setText("(" + dataList.get(position).getMemberSize() + ")");
        // In this list the honor and winner sections are always hidden and the captain line always
        // shown; the distance text is cleared below.
        holder.honorLL.setVisibility(View.GONE);
        holder.winner_height_ll.setVisibility(View.GONE);

        holder.team_captian_ll.setVisibility(View.VISIBLE);
        holder.team_caption_name_tv.setText("队长： " + dataList.get(position).getCaptainName());

        // A null avatar path shows a fixed drawable URI through the image loader instead of WebUrl
        // joined with the path.
        if (dataList.get(position).getAvatarUrl() != null)
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dataList.get(position).getAvatarUrl(),
                    holder.AvatarIv, ImageLoaderUtil.getTeamOp());
        else
            ImageLoader.getInstance().displayImage("drawable://2130840324", holder.AvatarIv,
                    ImageLoaderUtil.getTeamOp());

        holder.DistanceTv.setText("");

        return convertView;
    }

    private class onClicklistenerImpl implements View.OnClickListener {
        private int position;

        private onClicklistenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.mainview:
                    // With no model set, tapping the row does nothing.
                    if (model != null) {
                        model.getTeamDetail(dataList.get(position).getId());
                    }
                    break;
                case R.id.check:
                    // ischeck records whether the toggle is accepted; it stays false only when a
                    // check is refused, so the item's flag and the static collections change
                    // together.
                    boolean ischeck = false;
                    if (!dataList.get(position).getIsCheck()) {// 没有选中

                        // captianIds maps team id to captain id; if team 5 with captain 9 is
                        // already checked, any other team whose captain is 9 is refused here.
                        if (InviteEngagementTeamActivity.captianIds.containsValue(dataList.get(position)
                                .getCaptainId())) {
                            ToastUtil.showShortToast(context, "该队队长已被邀请");
                        } else if (dataList.get(position).getCaptainId() == GlobalData.curAccount.getId()) {
                            ToastUtil.showShortToast(context, "该队长为本场约球发起人");
                        } else {

                            ischeck = true;
                            InviteEngagementTeamActivity.inviteIds.add(dataList.get(position).getId());
                            InviteEngagementTeamActivity.captianIds.put(dataList.get(position).getId(),
                                    dataList.get(position).getCaptainId());
                        }
                    } else {
                        // Unchecking is never refused and removes the team from both collections.
                        ischeck = true;
                        InviteEngagementTeamActivity.inviteIds.remove(dataList.get(position).getId());
                        InviteEngagementTeamActivity.captianIds.remove(Long.valueOf(dataList.get(position).getId()));
                    }

                    if (ischeck) {
                        // Flips the item's flag and redraws, so getView draws the new check box
                        // icon.
                        dataList.get(position).setIsCheck(!dataList.get(position).getIsCheck());
                        notifyDataSetChanged();

                    }
                    break;
            }
        }

    }

    public InviteMyFavoriteTeamFragmentModel getModel() {
        return model;
    }

    public void setModel(InviteMyFavoriteTeamFragmentModel model) {
        this.model = model;
    }
}

/*
 * Shows nearby teams as selectable rows with a logo, member count, distance and captain name. The
 * selection is stored on each NearbyTeamsDTO's check flag and mirrored in two static collections
 * on InviteEngagementTeamActivity: inviteIds holds team ids, and captianIds maps each team id to
 * its captain id. A team can be picked only when its captain is not already mapped for another
 * picked team and is not the current account. Tapping the row body instead asks the attached
 * InviteNearbyTeamFragmentModel for that team's details. Of the four data setters, only UpdataList
 * and clearDataList redraw on their own.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.model.engagement.InviteNearbyTeamFragmentModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyTeamFragmentAdapter extends BaseAdapter {
    private List<NearbyTeamsDTO> dataList = new ArrayList<NearbyTeamsDTO>();
    private LayoutInflater inflater;
    private ViewHolder holder;
    private DisplayImageOptions options;
    private Context context;
    private List<NearbyTeamsDTO> delList = new ArrayList<NearbyTeamsDTO>();
    /**
     * Null until setModel is called; taps on the row body do nothing while it is unset.
     */
    private InviteNearbyTeamFragmentModel model;

    public InviteNearbyTeamFragmentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        options = BasketballApplication.defaultDisplayImageOptions;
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
        // Assigns a new empty list rather than clearing the current one, so a list the caller
        // passed in earlier keeps its contents.
        dataList = new ArrayList<NearbyTeamsDTO>();
        this.notifyDataSetChanged();
    }

    public void setDataList(List<NearbyTeamsDTO> datas) {
        // Locks on the old list object, then swaps the reference. It does not notify, so the
        // caller must call notifyDataSetChanged to redraw.
        synchronized (this.dataList) {
            this.dataList = datas;
        }
    }

    public void UpdataList(List<NearbyTeamsDTO> datas) {
        this.dataList = datas;
        this.notifyDataSetChanged();
    }

    public void addItems(List<NearbyTeamsDTO> items) {
        synchronized (this.dataList) {
            // Appends into the current list, which is the caller's own list if one was passed in.
            // It does not redraw.
            dataList.addAll(items);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_load_nearby_teams2, null);
            holder = new ViewHolder();
            holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_names_Tv);
            holder.numberTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_number_Tv);
            holder.AvatarIv = (ImageView) convertView
                    .findViewById(R.id.item_load_nearby_teams_avatar_Iv);
            holder.DistanceTv = (TextView) convertView
                    .findViewById(R.id.item_load_nearby_teams_distance_Tv);
            holder.Victory = (TextView) convertView
                    .findViewById(R.id.item_load_nearby_teams_victory_Tv);
            holder.AverHeight = (TextView) convertView
                    .findViewById(R.id.item_load_nearby_teams_averheight_Tv);
            holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            holder.HonorName = (TextView) convertView.findViewById(R.id.match_tv);
            holder.Honor = (TextView) convertView.findViewById(R.id.match_location_tv);
            holder.checkBox     = (ImageButton) convertView.findViewById(R.id.check);
            holder.winner_height_ll = (LinearLayout) convertView.findViewById(R.id.winner_height_ll);
            holder.team_captian_ll = (LinearLayout) convertView.findViewById(R.id.team_captian_ll);
            holder.team_caption_name_tv = (TextView) convertView.findViewById(R.id.team_caption_name_tv);
            holder.mainview     = (RelativeLayout)convertView.findViewById(R.id.mainview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One listener serves both the check button and the row body; onClick tells them apart by
        // view id.
        onClicklistenerImpl clicklistenerImp = new onClicklistenerImpl(position);
        holder.checkBox.setOnClickListener(clicklistenerImp);
        holder.mainview.setOnClickListener(clicklistenerImp);
        // The check state is drawn as the ImageButton's background: the selected icon when the
        // flag is set, the empty box otherwise.
        if (dataList.get(position).getIsCheck()) {
            holder.checkBox.setBackgroundResource(R.drawable.icon_select_s);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.icon_select_box);
        }
        holder.NameTv.setText(dataList.get(position).getName());
        holder.numberTv.setText("(" + dataList.get(position).getMemberSize() + ")");
        holder.DistanceTv.setText("" + Unit(dataList.get(position).getDistance()));
        // Honour and win/height sections are always hidden, and the captain row is always shown,
        // whatever state a recycled view had.
        holder.honorLL.setVisibility(View.GONE);
        holder.winner_height_ll.setVisibility(View.GONE);
        holder.team_captian_ll.setVisibility(View.VISIBLE);
        holder.team_caption_name_tv.setText("队长： "+dataList.get(position).getCaptainName());

        // A missing avatar URL loads the bundled default image through the image loader's drawable
        // scheme. A present URL is loaded from the fixed host without the display options.
        if (dataList.get(position).getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage(
                    "http://203.0.113.10" + dataList.get(position).getAvatarUrl(),
                    holder.AvatarIv);
        } else {
            ImageLoader.getInstance().displayImage("drawable://"+ R.drawable.default_image, holder.AvatarIv, options);
        }

        // Makes the check button visible again if a recycled row had it hidden.
        if (holder.checkBox.getVisibility() == View.GONE) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Keeps two decimals of kilometres using integer arithmetic. 1534 gives 1534*100/1000 = 153,
     * then 153/100.0 = 1.53, so it prints "1.53公里以内". Values up to 1000 print whole metres, for
     * example "850米以内".
     */
    private Object Unit(double meter) {
        String string = null;
        int meters = (int) meter;
        if (meter > 1000) {
            meters = meters * 100 / 1000;
            double km = Math.round(meters) / 100.0;
            string = km + "公里以内";
        } else {
            string = meters + "米以内";
        }
        return string;
    }

    class ViewHolder {
        TextView NameTv;
        TextView numberTv;
        ImageView AvatarIv;
        TextView DistanceTv;
        TextView Victory;
        TextView AverHeight;
        LinearLayout honorLL;
        TextView HonorName;
        TextView Honor;
        ImageButton checkBox;
        LinearLayout winner_height_ll;
        LinearLayout team_captian_ll;
        TextView team_caption_name_tv;
        RelativeLayout mainview;

    }

    public InviteNearbyTeamFragmentModel getModel() {
        return model;
    }

    public void setModel(InviteNearbyTeamFragmentModel model) {
        this.model = model;
    }

    private class onClicklistenerImpl implements View.OnClickListener {
        private int position;

        private onClicklistenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check:
                    boolean ischeck=true;
                    // Selecting a team is refused with a toast in two cases: its captain already
                    // appears as a value in captianIds, or its captain is the current account. For
                    // example, if team 7 with captain 42 is already picked, picking team 9 with
                    // the same captain leaves team 9 unchecked.
                    if (!dataList.get(position).getIsCheck()) {
                        if(InviteEngagementTeamActivity.captianIds.containsValue(dataList.get(position).getCaptainId())){
                            ischeck=false;
                            ToastUtil.showShortToast(context, "该队队长已被邀请");
                        }else if (dataList.get(position).getCaptainId() == GlobalData.curAccount.getId()) {
                            ischeck=false;
                            ToastUtil.showShortToast(context, "该队长为本场约球发起人");
                        }else{
                            ischeck=true;
                            //该队id
                            InviteEngagementTeamActivity.inviteIds.add(dataList.get(position).getId());
                            //队长id
                            InviteEngagementTeamActivity.captianIds.put(dataList.get(position).getId(), dataList.get(position).getCaptainId());
                        }
                    }else{
                        // Unselecting is always allowed; it removes the team from both
                        // collections.
                        ischeck=true;
                        //移除该队
                        InviteEngagementTeamActivity.inviteIds.remove(dataList.get(position).getId());
                        // Boxes the id so the map removal matches the key stored by the put above.
                        InviteEngagementTeamActivity.captianIds.remove(Long.valueOf(dataList.get(position).getId()));
                    }

                    // The flag is toggled and the list redrawn only when the selection was
                    // allowed, so a refused tap leaves the row unchanged.
                    if (ischeck) {
                        dataList.get(position).setIsCheck(!dataList.get(position).getIsCheck());
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.mainview:
                    if (model != null) {
                        model.getTeamDetail(dataList.get(position).getId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

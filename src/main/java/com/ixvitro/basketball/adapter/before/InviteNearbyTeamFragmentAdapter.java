/*
 * Binds nearby teams (NearbyTeamsDTO) to list rows showing avatar, name, member count, distance
 * and captain name, with an image button that acts as a check box. OnClickListenerImpl keeps three
 * pieces of selection state in step: each item's isCheck flag, the static
 * InviteEngagementTeamActivity.inviteIds, and captianIds, which maps team id to captain id.
 * Tapping the button refuses a team whose captain is already selected through another team or is
 * the current account. Tapping the row body asks the model, if one is set, for that team's
 * details.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.model.engagement.InviteNearbyTeamFragmentModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyTeamFragmentAdapter extends BaseAdapter {

    private Context          context;
    private List<NearbyTeamsDTO> dataList = new ArrayList<NearbyTeamsDTO>();
    private List<NearbyTeamsDTO> delList  = new ArrayList<NearbyTeamsDTO>();
    private LayoutInflater inflater;
    /**
     * Reassigned in every getView call, so it is only meaningful while one row is being bound.
     */
    private ViewHolder     holder;
    /**
     * Set through setModel; while it is null, taps on a row body do nothing.
     */
    private InviteNearbyTeamFragmentModel model;

    public InviteNearbyTeamFragmentAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Assigns a new empty list instead of clearing the old one, so a list object passed in earlier
     * is left untouched.
     */
    public void clearDataList() {
        this.dataList = new ArrayList<NearbyTeamsDTO>();
        notifyDataSetChanged();
    }

    /**
     * Locks the list object currently held, then swaps in the new one without notifying. The view
     * shows the new data only after a later notifyDataSetChanged.
     */
    public void setDataList(List<NearbyTeamsDTO> datas) {
        synchronized (this.dataList) {
            this.dataList = datas;
        }
    }

    public void UpdataList(List<NearbyTeamsDTO> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list object was last assigned, which after setDataList or UpdataList
     * is the caller's own list. No redraw is triggered.
     */
    public void addItems(List<NearbyTeamsDTO> items) {
        synchronized (this.dataList) {
            this.dataList.addAll(items);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_load_nearby_teams2, null);
            this.holder = new ViewHolder();
            this.holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_names_Tv);
            this.holder.numberTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_number_Tv);

            this.holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
            this.holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_distance_Tv);
            this.holder.Victory = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_victory_Tv);
            this.holder.AverHeight = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_averheight_Tv);
            this.holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            this.holder.HonorName = (TextView) convertView.findViewById(R.id.match_tv);
            this.holder.Honor = (TextView) convertView.findViewById(R.id.match_location_tv);
            this.holder.checkBox = (ImageButton) convertView.findViewById(R.id.check);
            this.holder.winner_height_ll = (LinearLayout) convertView.findViewById(R.id.winner_height_ll);
            this.holder.team_captian_ll = (LinearLayout) convertView.findViewById(R.id.team_captian_ll);
            this.holder.team_caption_name_tv = (TextView) convertView.findViewById(R.id.team_caption_name_tv);
            this.holder.mainview = (RelativeLayout) convertView.findViewById(R.id.mainview);
            convertView.setTag(this.holder);
        }
        else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        // One listener serves both the button and the row body; onClick tells them apart by view
        // id.
        OnClickListenerImpl clicklistenerImp = new OnClickListenerImpl(position);
        this.holder.checkBox.setOnClickListener(clicklistenerImp);
        this.holder.mainview.setOnClickListener(clicklistenerImp);
        // The button's background, not a checked state, shows the selection, so it is reset from
        // isCheck on every bind.
        if (this.dataList.get(position).getIsCheck()) {
            this.holder.checkBox.setBackgroundResource(R.drawable.icon_select_s);
        }
        else {
            this.holder.checkBox.setBackgroundResource(R.drawable.icon_select_box);
        }
        this.holder.NameTv.setText(this.dataList.get(position).getName());
        this.holder.numberTv.setText("(" + this.dataList.get(position).getMemberSize() + ")");
        this.holder.DistanceTv.setText(Unit(this.dataList.get(position).getDistance()) + "");

        // On every bind the honor and win/height rows are hidden and the captain row is shown, so
        // each row shows the captain's name after a "队长： " label.
        this.holder.honorLL.setVisibility(View.GONE);
        this.holder.winner_height_ll.setVisibility(View.GONE);
        this.holder.team_captian_ll.setVisibility(View.VISIBLE);
        this.holder.team_caption_name_tv.setText("队长： " + this.dataList.get(position).getCaptainName());

        // With an avatar path, the image loads from URLSetting.WebUrl plus that path without extra
        // options. Without one, a fixed drawable URI is loaded with the default options.
        if (this.dataList.get(position).getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + this.dataList.get(position).getAvatarUrl(), this.holder.AvatarIv);
        }
        else {
            ImageLoader.getInstance().displayImage("drawable://2130840324", this.holder.AvatarIv, ImageLoaderUtil.getDefaultOp());
        }

        // Forced visible in case a recycled row had the button hidden.
        if (this.holder.checkBox.getVisibility() == View.GONE) {
            this.holder.checkBox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView NameTv;
        TextView numberTv;
        LinearLayout winner_height_ll;
        TextView Honor;
        TextView HonorName;
        ImageView AvatarIv;
        TextView DistanceTv;
        TextView Victory;
        TextView AverHeight;
        LinearLayout honorLL;
        LinearLayout team_captian_ll;
        TextView team_caption_name_tv;
        ImageButton checkBox;
        RelativeLayout mainview;
    }

    /**
     * Up to 1000 metres the whole metres are shown, so 850.7 gives "850米以内". Above that, 2345.6
     * gives m 2345, then 234500, then integer 234500 / 1000 = 234, then 234 / 100.0, giving
     * "2.34公里以内".
     */
    private Object Unit(double meter) {
        int m = (int) meter;
        String str = null;
        if (meter > 1000) {
            int km = m * 100;
            str = Math.round(km / 1000) / 100.0 + "";
            str += "公里以内";
        }
        else {
            str = m + "米以内";
        }
        return str;
    }

    private class OnClickListenerImpl implements OnClickListener {

        private int position;

        private OnClickListenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check:
                    boolean ischeck = true;
                    // Selecting runs the two refusal checks first; deselecting skips them.
                    if(!InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getIsCheck()){
                        // containsValue means this captain is already mapped from another selected
                        // team, so a second team with the same captain is refused with a toast.
                        if(InviteEngagementTeamActivity.captianIds.containsValue(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getCaptainId())){
                             ischeck = false;
                             ToastUtil.showShortToast(InviteNearbyTeamFragmentAdapter.this.context, "该队队长已被邀请");
                         }else if (InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getCaptainId() == GlobalData.curAccount.getId()){
                            ischeck = false;
                             ToastUtil.showShortToast(InviteNearbyTeamFragmentAdapter.this.context, "该队队长为本场约球发起人");
                         }else{
                            // On acceptance the team id goes into inviteIds and captianIds records
                            // team id to captain id, which the next containsValue check relies on.
                            InviteEngagementTeamActivity.inviteIds.add(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getId());
                            InviteEngagementTeamActivity.captianIds.put(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getId(), InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getCaptainId());
                         }
                    }else{
                        // Deselecting removes the team from both collections, freeing its captain
                        // for another team.
                        InviteEngagementTeamActivity.inviteIds.remove(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getId());
                        InviteEngagementTeamActivity.captianIds.remove(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getId());
                    }

                	// The flag flips only when no refusal happened; notifyDataSetChanged then
                	// redraws the button background from the new flag.
                	if(ischeck){

                        InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).setIsCheck(!InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getIsCheck());
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.mainview:
                    // Asks the model for details of this row's team by its id.
                    if (InviteNearbyTeamFragmentAdapter.this.model != null) {
                        InviteNearbyTeamFragmentAdapter.this.model.getTeamDetail(InviteNearbyTeamFragmentAdapter.this.dataList.get(this.position).getId());
                    }
                    break;
            }
        }
    }

    public InviteNearbyTeamFragmentModel getModel() {
        return this.model;
    }

    public void setModel(InviteNearbyTeamFragmentModel model) {
        this.model = model;
    }
}

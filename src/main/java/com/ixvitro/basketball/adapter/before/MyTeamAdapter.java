/*
 * Binds a list of team records to list rows through a base adapter: the adapter supplies the
 * layout id, builds a holder of looked-up views for each row view, and calls bindData for each
 * position. bindData fills in the avatar, average height, name, member count and win rate, plus an
 * optional honour row, from the team at that position. It also attaches a click listener that
 * opens the team detail screen with the team's id. upDataList swaps the list that binding and
 * clicks read, then asks the view to refresh.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.model.team.MyTeamDataModel;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends BaseAdapter {

    private List<BBTeamDTO> results;
    private MyTeamDataModel model;

    /**
     * The raw ArrayList goes to the base class and is also kept as results, which bindData and the
     * click listener index into.
     */
    public MyTeamAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
        this.results = dataList;
    }

    @Override
    public int createLayoutid() {
        return R.layout.myteam_list_view_item;
    }

    /**
     * Replaces the list that bindData and the click handlers read, then requests a redraw so
     * visible rows rebind against the new list.
     */
    public void upDataList(List<BBTeamDTO> results) {
        this.results = results;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once; the match_tv id is fetched twice, into matchTV and
     * match_tv, so both fields refer to the same TextView.
     */
    @Override
    protected BeeCellHolder createCellHolder(View convertView) {
        Holder holder = new Holder();
        holder.pic = (ImageView) convertView.findViewById(R.id.head_pic);
        holder.nameTV = (TextView) convertView.findViewById(R.id.name);
        holder.personCountTV = (TextView) convertView.findViewById(R.id.person_count_tv);
        holder.winRateTV = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
        holder.matchTV = (TextView) convertView.findViewById(R.id.match_tv);
        holder.teamRL = (LinearLayout) convertView.findViewById(R.id.team_main_view);
        holder.height = (TextView) convertView.findViewById(R.id.height_num_tv);

        holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
        holder.match_tv = (TextView) convertView.findViewById(R.id.match_tv);
        holder.match_location_tv = (TextView) convertView.findViewById(R.id.match_location_tv);
        return holder;
    }

    @Override
    protected View bindData(final int position, View convertView, final ViewGroup parent,
                            BeeCellHolder mHolder) {
        Holder holder = (Holder) mHolder;
        BBTeamDTO bbTeamDTO = results.get(position);

        // The team's avatar path is appended to the base web URL, so it is expected to be
        // relative.
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + bbTeamDTO.getAvatarUrl(), holder.pic);
        holder.height.setText(String.valueOf(bbTeamDTO.getAverageHeight())+"CM");
        holder.nameTV.setText(bbTeamDTO.getTeamName());
        holder.personCountTV.setText("(" + bbTeamDTO.getMemberSize() + "人)");
        holder.winRateTV.setText(bbTeamDTO.getWinrate() + "%");

        // A new listener is created on each bind and carries the current position, so a recycled
        // row opens the team it now shows.
        Onclick onclick = new Onclick(position);
        holder.teamRL.setOnClickListener(onclick);

        //荣誉
        if (StringUtil.isNotEmpty(bbTeamDTO.getHonor())) {
            // The honour is split on ';' and fills the row only when there are exactly two parts.
            // For example, "Cup;City" puts "Cup" into match_tv and "City" into match_location_tv.
            String[] honorStr = bbTeamDTO.getHonor().split(";");
            if (honorStr.length == 2) {
                holder.honorLL.setVisibility(View.VISIBLE);
                holder.match_tv.setText(honorStr[0]);
                holder.match_location_tv.setText(honorStr[1]);
            }
        } else {
            // When StringUtil reports the honour as empty, the honour row is removed from layout.
            holder.honorLL.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Onclick implements View.OnClickListener {

        private int position;


        private Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The team is looked up at click time from the current results list, and only a click
            // whose view id is team_main_view starts the detail activity.
            BBTeamDTO bbTeamDTO = results.get(position);
            switch (v.getId()) {
                case R.id.team_main_view:
                    TeamDetailActivity.startActivity(mContext, bbTeamDTO.getId());
                    break;
            }
        }
    }


    /**
     * The model is only stored and returned here; neither binding nor click handling reads it.
     */
    public MyTeamDataModel getModel() {
        return model;
    }

    public void setModel(MyTeamDataModel model) {
        this.model = model;
    }

    public class Holder extends BeeCellHolder {
        public ImageView pic;
        public TextView nameTV;
        public TextView personCountTV;
        public TextView winRateTV;
        public TextView matchTV;
        public LinearLayout teamRL;
        public TextView height;


        public LinearLayout honorLL;
        public TextView match_tv;
        public TextView match_location_tv;
    }
}

/*
 * Lists teams as rows for picking the host team when starting a match. createLayoutid and
 * createCellHolder supply the row layout and cache its views in a Holder. bindData then fills each
 * row from the BBTeamDTO at that position and attaches an OnClick bound to that team. Tapping the
 * choose button broadcasts the team's id and name under the action "hostTeam" and closes the
 * screen, while tapping the row body opens the team's detail page.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.model.event.ChooseCreateMatchTeamModel;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起比赛 选择球队
 */
public class ChooseCreateMatchTeamAdapter extends BaseAdapter {

    private List<BBTeamDTO> results;
    private ChooseCreateMatchTeamModel model;

    public ChooseCreateMatchTeamAdapter(Context c, ArrayList dataList, ChooseCreateMatchTeamModel model) {
        super(c, dataList);
        // results is the list object passed to the constructor, and bindData indexes it by
        // position. Despite the raw ArrayList parameter, it must hold BBTeamDTO items, or reading
        // a row throws ClassCastException.
        results = dataList;
        this.model = model;
    }

    @Override
    public int createLayoutid() {
        return R.layout.myteam_list_view_item;
    }

    @Override
    protected BaseAdapter.BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.pic = (ImageView) cellView.findViewById(R.id.head_pic);
        holder.nameTV = (TextView) cellView.findViewById(R.id.name);
        holder.personCountTV = (TextView) cellView.findViewById(R.id.person_count_tv);
        holder.winRateTV = (TextView) cellView.findViewById(R.id.win_rate_num_tv);
        holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);
        holder.teamRL = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
        holder.heightTV = (TextView) cellView.findViewById(R.id.height_num_tv);
        holder.right_arrow = (ImageView) cellView.findViewById(R.id.icon_list_right);
        holder.choose_btn = (Button) cellView.findViewById(R.id.choose_btn);
        // mainView is looked up with the same id as teamRL, so both refer to one layout. OnClick's
        // team_item_rl case depends on that id.
        holder.mainView = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
        holder.honorLL = (LinearLayout) cellView.findViewById(R.id.honor_ll);
        holder.locationTV = (TextView) cellView.findViewById(R.id.match_location_tv);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BaseAdapter.BeeCellHolder h) {
        Holder holder = (Holder) h;
        final BBTeamDTO dto = results.get(position);

        // The row layout carries both a right arrow and a choose button; this screen hides the
        // arrow and shows the button.
        holder.right_arrow.setVisibility(View.GONE);
        holder.choose_btn.setVisibility(View.VISIBLE);
        // The avatar path is appended to URLSetting.WebUrl to form the full image address.
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic);
        holder.nameTV.setText(dto.getTeamName());
        holder.heightTV.setText(dto.getAverageHeight() + "CM");
        holder.personCountTV.setText("(" + dto.getMemberSize() + "人)");
        holder.winRateTV.setText(dto.getWinrate() + "%");
        // Honor is expected as two parts joined by ';'. For example, "Cup;City" sets the match
        // text to Cup and the location to City. Any other count, such as "Cup" or "Cup;" (split
        // drops the trailing empty part), leaves the honor layer visible with both texts
        // unchanged.
        if (StringUtil.isNotEmpty(dto.getHonor())) {
            holder.honorLL.setVisibility(View.VISIBLE);
            String[] aa = dto.getHonor().split(";");
            if (aa.length == 2) {
                holder.matchTV.setText(aa[0]);
                holder.locationTV.setText(aa[1]);
            }
        } else {
            holder.honorLL.setVisibility(View.GONE);
        }
        // A new listener is built on every bind and captures this row's team, so a reused row
        // never acts on the team it showed before.
        OnClick click = new OnClick(dto);
        holder.choose_btn.setOnClickListener(click);
        holder.mainView.setOnClickListener(click);
        return cellView;
    }

    public class Holder extends BaseAdapter.BeeCellHolder {
        public ImageView pic;
        public TextView nameTV, matchTV, winRateTV, heightTV, locationTV, personCountTV;
        public RelativeLayout teamRL;
        public ImageView right_arrow;
        public Button choose_btn;
        public RelativeLayout mainView;
        public LinearLayout honorLL;//荣誉层
    }

    private class OnClick implements View.OnClickListener {

        BBTeamDTO dto;

        public OnClick(BBTeamDTO teamSummaryDTo) {
            this.dto = teamSummaryDTo;
        }

        @Override
        public void onClick(View v) {
            // One OnClick instance serves both the button and the row body, so it dispatches on
            // the tapped view's id.
            switch (v.getId()) {
                case R.id.choose_btn:
                    // Broadcasts the chosen team's id and name, then finishes the screen. mContext
                    // must be an Activity; otherwise the cast throws ClassCastException after the
                    // broadcast has already gone out.
                    Intent intent = new Intent();
                    intent.setAction("hostTeam");
                    intent.putExtra("teamId", dto.getId());
                    intent.putExtra("teamName", dto.getTeamName());
                    mContext.sendBroadcast(intent);
                    ((Activity) mContext).finish();
                    break;
                case R.id.team_item_rl:
                    // Opens the detail screen and leaves this list open.
                    TeamDetailActivity.startActivity(mContext, dto.getId());
                    break;
            }

        }
    }

}

/*
 * Shows team search results as rows with an avatar, name, average height and member count, each
 * with a choose button. Rows are built through the base adapter's createCellHolder and bindData
 * hooks. Tapping the row body asks the shared ChooseCreateMatchTeamModel for that team's info by
 * id. Tapping the choose button broadcasts a "guestTeam" intent carrying the team id and name,
 * then finishes the hosting screen.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.model.event.ChooseCreateMatchTeamModel;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

public class ChooseCreateMatchTeamadapter2 extends BaseAdapter {
    /**
     * Kept alongside the list given to the base adapter so that bindData can fetch the DTO for a
     * row position.
     */
    private List<BBTeamSearchDTO> results;
    /**
     * Receives the getTeamInfo call when a row body is tapped.
     */
    private ChooseCreateMatchTeamModel model;

    public ChooseCreateMatchTeamadapter2(Context ctx, ArrayList<BBTeamSearchDTO> results, ChooseCreateMatchTeamModel model) {
        super(ctx, results);
        this.results = results;
        this.model = model;
    }

    public int createLayoutid() {
        return R.layout.myteam_list_view_item;
    }

    @Override
    protected Holder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.pic = (ImageView) cellView.findViewById(R.id.head_pic);
        holder.nameTV = (TextView) cellView.findViewById(R.id.name);
        holder.personCountTV = (TextView) cellView.findViewById(R.id.person_count_tv);
        holder.winRateTV = (TextView) cellView.findViewById(R.id.win_rate_tv);
        holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);
        holder.teamRL = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
        holder.heightTV = (TextView) cellView.findViewById(R.id.height_num_tv);
        holder.right_arrow = (ImageView) cellView.findViewById(R.id.icon_list_right);
        holder.choose_btn = (Button) cellView.findViewById(R.id.choose_btn);
        // mainView and teamRL look up the same team_item_rl view. The OnClick switch relies on
        // that id to tell a row tap from a button tap.
        holder.mainView = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder cellHolder) {
        Holder holder = (Holder) cellHolder;
        final BBTeamSearchDTO dto = (BBTeamSearchDTO) results.get(position);
        // A recycled row is reset to picker mode on each bind: the arrow is hidden and the choose
        // button is shown.
        holder.right_arrow.setVisibility(View.GONE);
        holder.choose_btn.setVisibility(View.VISIBLE);

        // A null avatar path shows the empty-uri image, so a recycled row drops the previous team's image.
        if (dto.getAvatarUrl() != null) {
            // The avatar path is appended to a fixed host to form the full image address.
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);// 头像
        } else {
            ImageLoader.getInstance().displayImage(null, holder.pic, BasketballApplication.defaultDisplayImageOptions);
        }
        holder.nameTV.setText(dto.getTeamName());
        // intValue truncates rather than rounds, so an average of 182.7 shows as "182CM". The
        // height must not be null here.
        holder.heightTV.setText(dto.getAverageHeight().intValue() + "CM");
        holder.personCountTV.setText("(" + dto.getMemberSize() + "人)");
        // One listener instance holds this row's DTO and serves both the button and the row body.
        OnClick click = new OnClick(dto);
        holder.choose_btn.setOnClickListener(click);
        holder.mainView.setOnClickListener(click);
        // Setting a second listener on choose_btn replaces the OnClick set just above, so this
        // anonymous listener handles the button. It sends the same broadcast.
        holder.choose_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("guestTeam");
                intent.putExtra("teamId", dto.getId());
                intent.putExtra("teamName", dto.getTeamName());
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context; otherwise the tap throws ClassCastException after the broadcast has
                // gone out.
                mContext.sendBroadcast(intent);
                ((Activity) mContext).finish();
            }
        });
        return cellView;
    }

    /**
     * Views of one row, looked up once in createCellHolder and reused when the row is recycled.
     */
    public class Holder extends BeeCellHolder {
        public ImageView pic;// 球队头像
        public TextView nameTV;// 球队名字
        public TextView personCountTV;// 球队人数
        public TextView winRateTV;// 球队胜率
        public TextView matchTV;// 球队收到的荣誉
        public RelativeLayout teamRL;// 球队item
        public TextView heightTV;// 球队平均身高
        public ImageView right_arrow;
        public Button choose_btn;//选择
        public RelativeLayout mainView;
    }

    /**
     * Dispatches on the tapped view's id. The row body loads team info through the model, and the
     * choose button returns the team by broadcast.
     */
    private class OnClick implements View.OnClickListener {
        BBTeamSearchDTO dto;

        public OnClick(BBTeamSearchDTO teamSummaryDTo) {
            this.dto = teamSummaryDTo;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.team_item_rl:
                    model.getTeamInfo(dto.getId());
                    break;
                case R.id.choose_btn:
                    Intent intent = new Intent();
                    intent.setAction("guestTeam");
                    intent.putExtra("teamId", dto.getId());
                    intent.putExtra("teamName", dto.getTeamName());
                    mContext.sendBroadcast(intent);
                    ((Activity) mContext).finish();
                    break;
            }
        }
    }
}

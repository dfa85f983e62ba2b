/*
 * Shows team search results as rows through the project's cell-holder base adapter. createLayoutid
 * names the row layout, createCellHolder looks up the row's views once, and bindData fills them
 * for a position. Each row's body and its join button share one Click listener that switches on
 * the view id. That listener opens team details or applies to join through the AddTeamModel given
 * by setModel; the row tap is skipped while the model is null. results starts as the constructor's
 * list and is read on every bind and tap.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.model.team.AddTeamModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTeamAdapter extends BaseAdapter {
    private List<BBTeamSearchDTO> results;
    private AddTeamModel model;


    public class Holder extends BeeCellHolder {
        public ImageView pic;
        public TextView nameTV;
        public TextView personCountTV;
        public TextView winRateTV;
        public TextView matchTV;
        public TextView heightTV;
        public RelativeLayout teamRL;
        public ImageView right_arrow;
        public Button add_team;
        /**
         * 荣誉信息
         */
        public LinearLayout honorLL;
        public TextView honorName;
        public TextView honor;
    }

    /**
     * 条目及添加按钮点击
     */
    private class Click implements View.OnClickListener {

        /**
         * Position captured at bind time; each tap re-checks it against the size of results
         * because setResults can swap the list.
         */
        private int position;

        private Click(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.team_item_rl:
                    if (null != model && null != results && results.size() > position) {
                        model.getTeamDetail(results.get(position).getId());
                    }
                    break;
                case R.id.add_team_btn:
                    if (null != results && results.size() > position) {
                        // Teams already applied to are ignored, so repeated taps send no second
                        // apply; the row position is passed along with the team id.
                        if (!results.get(position).getIsApply()) {
                            model.applyTeam(results.get(position).getId(), position);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * dataList goes to the base adapter and is also kept as results, so both start as the same
     * list.
     */
    public AddTeamAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
        this.results = dataList;
    }

    @Override
    public int createLayoutid() {
        return R.layout.myteam_list_view_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.pic = (ImageView) cellView.findViewById(R.id.head_pic);
        holder.nameTV = (TextView) cellView.findViewById(R.id.name);
        holder.personCountTV = (TextView) cellView.findViewById(R.id.person_count_tv);
        holder.winRateTV = (TextView) cellView.findViewById(R.id.win_rate_num_tv);
        holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);
        holder.teamRL = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
        holder.heightTV = (TextView) cellView.findViewById(R.id.height_num_tv);
        holder.right_arrow = (ImageView) cellView.findViewById(R.id.icon_list_right);
        holder.add_team = (Button) cellView.findViewById(R.id.add_team_btn);
        holder.honorLL = (LinearLayout) cellView.findViewById(R.id.honor_ll);
        // honorName is bound to the same match_tv view as matchTV, so honor text is written into
        // that view.
        holder.honorName = (TextView) cellView.findViewById(R.id.match_tv);
        holder.honor = (TextView) cellView.findViewById(R.id.match_location_tv);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        final Holder holder = (Holder) h;
        BBTeamSearchDTO dto = results.get(position);
        holder.right_arrow.setVisibility(View.GONE);
        // A new Click is made on every bind so the listener carries the row's current position,
        // which recycled rows need.
        Click click = new Click(position);
        holder.add_team.setOnClickListener(click);
        holder.teamRL.setOnClickListener(click);
        holder.add_team.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic, ImageLoaderUtil.getTeamOp());
        holder.nameTV.setText(dto.getTeamName());
        // Average height is truncated, e.g. 182.9 gives "182CM".
        holder.heightTV.setText(dto.getAverageHeight().intValue() + "CM");
        holder.personCountTV.setText("(" + dto.getMemberSize() + "人)");
         /*荣誉信息*/
        if (StringUtil.isEmpty(dto.getHonor())) {
            holder.honorLL.setVisibility(View.GONE);
        } else {
            holder.honorLL.setVisibility(View.VISIBLE);
            // Honor is split on ";" as name and value, e.g. "Cup;2nd" fills both texts; any other
            // part count leaves the two texts as they were.
            String[] honorStr = dto.getHonor().split(";");
            if (honorStr.length == 2) {
                holder.honorName.setText(honorStr[0]);
                holder.honor.setText(honorStr[1]);
            }
        }
        // Teams already applied to show an applying label with no background; others show a join
        // label on a gray outlined shape. Both states are set on every bind so recycled rows are
        // reset.
        if (dto.getIsApply()) {
            holder.add_team.setText("申请中");
            holder.add_team.setBackground(null);
        } else {
            holder.add_team.setText("加入");
            holder.add_team.setBackgroundResource(R.drawable.general_message_btn_gray_line_bg_shape);
        }
        holder.winRateTV.setText(dto.getWinrate() + "%");
        return cellView;
    }

    public AddTeamModel getModel() {
        return model;
    }

    public List<BBTeamSearchDTO> getResults() {
        return results;
    }

    public void setResults(List<BBTeamSearchDTO> results) {
        this.results = results;
    }

    public void setModel(AddTeamModel model) {
        this.model = model;
    }
}

/*
 * Binds a list of teams to rows showing name, avatar, member count, optional honor and win rate,
 * each with a tick box for choosing teams to invite. Rows are recycled through a ViewHolder kept
 * in the view tag. Each bind attaches a fresh listener that holds the row's position, so a tick
 * writes back into that team's status and adds or removes its id in an id list. Teams already
 * applying to the current alliance get a disabled box instead. updateListView swaps in a new team
 * list and redraws.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InviteTeamAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied; getCount, getView and the tick listener all index into it, so
     * it must stay in step with what the list view shows.
     */
    private List<BBTeamForAllianceDTO> dataList;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Ids of ticked teams, added on check and removed on uncheck by ChangeSelect.
     */
    private List<Long> list = new ArrayList<>();

    public InviteTeamAdapter(Context ctx, List<BBTeamForAllianceDTO> dataList) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The row position doubles as the id, so ids do not follow a team when updateListView changes
     * the list.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row, so it is inflated and its child views are cached in
        // a ViewHolder on the tag. Otherwise the cached holder is reused, which is why every bind
        // below sets each field again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_alliance_choose_team_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            viewHolder.checkBox_not = (CheckBox) convertView.findViewById(R.id.check_not);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.personNum = (TextView) convertView.findViewById(R.id.person_count_tv);
            viewHolder.avaHeight = (TextView) convertView.findViewById(R.id.height_num_tv);
            viewHolder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
            viewHolder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            viewHolder.match_tv = (TextView) convertView.findViewById(R.id.match_tv);
            viewHolder.win_rate_num_tv = (TextView) convertView.findViewById(R.id.win_rate_num_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BBTeamForAllianceDTO temp = dataList.get(position);
        viewHolder.name.setText(temp.getName());
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl
                        + temp.getAvatarUrl(), viewHolder.pic,
                ImageLoaderUtil.getTeamOp());
        // Member count goes in brackets, e.g. 12 members gives "(12人)".
        viewHolder.personNum.setText("(" + temp.getMemberSize() + "人)");
        //是否可以邀请，已申请当前联盟的球队不可邀请
        if (temp.getIsApplyCurrentAlliance()) {
            viewHolder.checkBox_not.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox_not.setVisibility(View.INVISIBLE);
            // The old listener is cleared before the tick is restored. Without this, setChecked on
            // a recycled row would fire a listener still bound to the position the row showed
            // before and write this team's state into that other team.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(temp.getStatus());
        }
        // A new listener is bound on every bind so the callback targets the position this row now
        // shows.
        ChangeSelect changeSelect = new ChangeSelect(position);
        viewHolder.checkBox.setOnCheckedChangeListener(changeSelect);

        //荣誉
        if (StringUtil.isNotEmpty(temp.getHonor())) {
            viewHolder.honorLL.setVisibility(View.VISIBLE);
            viewHolder.match_tv.setText(temp.getHonor());
        } else {
            viewHolder.honorLL.setVisibility(View.GONE);
        }
        //胜率
        viewHolder.win_rate_num_tv.setText(temp.getWinrate()+"" + "%");

        return convertView;
    }

    private static class ViewHolder {
        TextView alpha;
        TextView name;
        TextView personNum;
        TextView avaHeight;
        CircleImageViewNoBorder pic;
        CheckBox checkBox;
        CheckBox checkBox_not;
        TextView match_tv;
        TextView win_rate_num_tv;
        LinearLayout honorLL;
    }

    private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {

        private int position;

        private ChangeSelect(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tick is kept in the team's status, so a redrawn row shows it again and the
            // screen sends it.
            dataList.get(position).setStatus(isChecked);
            if (isChecked) {
                list.add(dataList.get(position).getId());
            } else {
                list.remove(dataList.get(position).getId());
            }
        }
    }

    /**
     * Replaces the backing list by reference and triggers a redraw; getCount and later listeners
     * then read the new list.
     */
    public void updateListView(List<BBTeamForAllianceDTO> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }
}

/*
 * Feeds a list view of teams that can be ticked for an invitation, with one row per
 * BBTeamForAllianceDTO in dataList. getView builds or reuses a row and fills in the name, avatar,
 * member count, honor and win rate. It then shows either a live check box or a disabled one,
 * depending on getIsApplyCurrentAlliance. Each bind attaches a ChangeSelect tied to the row
 * position. That listener writes the tick back into the team's status and adds or removes the team
 * id in the list field. updateListView swaps the backing list and redraws.
 */
package com.ixvitro.basketball.activity.adapter;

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
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InviteTeamAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<BBTeamForAllianceDTO> dataList;

    /**
     * Ids of teams ticked through ChangeSelect: ticking appends the id and unticking removes one
     * matching entry.
     */
    private List<Long> list = new ArrayList<Long>();

    public InviteTeamAdapter(Context context, List<BBTeamForAllianceDTO> dataList) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The row count comes straight from dataList, so the list given to the constructor or to
        // updateListView must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not follow a team when updateListView
        // reorders or replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The layout is inflated and the child views are looked up only for a fresh row; recycled
        // rows get their cached ViewHolder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_alliance_choose_team_list_item, null);
            vh = new ViewHolder();
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            vh.checkBox_not = (CheckBox) convertView.findViewById(R.id.check_not);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.personNum = (TextView) convertView.findViewById(R.id.person_count_tv);
            vh.avaHeight = (TextView) convertView.findViewById(R.id.height_num_tv);
            vh.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
            vh.alpha = (TextView) convertView.findViewById(R.id.header);
            vh.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            vh.match_tv = (TextView) convertView.findViewById(R.id.match_tv);
            vh.win_rate_num_tv = (TextView) convertView.findViewById(R.id.win_rate_num_tv);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BBTeamForAllianceDTO dto = dataList.get(position);
        vh.name.setText(dto.getName());

        // The avatar path is appended to a fixed host prefix, and the image loader fills the
        // circular view using the application's default display options.
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), vh.pic, BasketballApplication.defaultDisplayImageOptions);
        vh.personNum.setText("(" + dto.getMemberSize() + "人)");

        // Teams that already applied to the current alliance see the disabled box; every other
        // team sees the live box, whose tick mirrors dto.getStatus().
        if (dto.getIsApplyCurrentAlliance()) {
            vh.checkBox_not.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.INVISIBLE);
        } else {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkBox_not.setVisibility(View.INVISIBLE);
            // Clearing the listener before setChecked stops a recycled row's old ChangeSelect from
            // firing and writing this team's status into the team at its previous position.
            vh.checkBox.setOnCheckedChangeListener(null);
            vh.checkBox.setChecked(dto.getStatus());

        }

        // A fresh listener on each bind ties the box to the current position and replaces whatever
        // listener the recycled row carried.
        ChangeSelect changeSelect = new ChangeSelect(position);
        vh.checkBox.setOnCheckedChangeListener(changeSelect);
        if (StringUtil.isNotEmpty(dto.getHonor())) {
            vh.honorLL.setVisibility(View.VISIBLE);
            vh.match_tv.setText(dto.getHonor());
        } else {
            // recycled rows must not keep a previous team's honor
            vh.honorLL.setVisibility(View.GONE);
        }

        // The win rate is shown as the raw value followed by a percent sign, so 62 is shown as
        // 62%.
        vh.win_rate_num_tv.setText(dto.getWinrate() + "%");
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout honorLL;
        TextView name;
        TextView personNum;
        TextView avaHeight;
        CircleImageViewNoBorder pic;
        CheckBox checkBox;
        TextView alpha;
        TextView match_tv;
        TextView win_rate_num_tv;
        CheckBox checkBox_not;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<BBTeamForAllianceDTO> list) {
        // This replaces the list reference rather than copying its contents, so listeners created
        // later index into the new list.
        this.dataList = list;
        notifyDataSetChanged();
    }

    private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {
        /**
         * The row index captured at bind time, used against dataList whenever the tick changes.
         */
        private int position;

        private ChangeSelect(int poc) {
            this.position = poc;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tick is kept in the team's status, so a redrawn row shows it again and the
            // screen sends it.
            dataList.get(position).setStatus(isChecked);
            // Wrapping the id in Long makes remove match by value instead of by index. For
            // example, ticking team 42 appends 42, and unticking removes the first 42 in the list.
            if (isChecked) {
                list.add(Long.valueOf(dataList.get(position).getId()));
            } else {
                list.remove(Long.valueOf(dataList.get(position).getId()));
            }
        }
    }
}

/*
 * Feeds a list view with team rows and, optionally, one trailing button row. getCount adds that
 * row when isshowCancel is positive, and getView uses the position to choose between binding a
 * team from listData and showing only the button. Each bound view gets a listener that holds its
 * position and then dials a number, broadcasts a delete request, asks the model for team details,
 * or cancels or deletes through the static PlayerOrTeamEngagementDetailActivity.instance. The
 * setters for data, model, joinedLv, isshowTel and isshowCancel must be called before the taps
 * that read them, and changes appear on the next getView, for example after upDataAdapter.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.model.engagement.PlayerEngagementDetailModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队约球Adapter
 */

public class PlayerEngagementDetailTeamAdapter extends BaseAdapter {
    //所拥有的数据
    private List<BatchTeamSummaryDTO> listData = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared holder that every getView call reassigns; it only points at the holder of the view
     * currently being bound.
     */
    private ViewHolder holder;

    /**
     * When true, every team row shows the phone button, and all of those buttons dial the single
     * number in data.
     */
    private boolean isshowTel = false;
    /**
     * Starts as an empty DTO until setData is called; its telephone, not any team's, is what the
     * phone button dials.
     */
    private BBInvitationDTO data = new BBInvitationDTO();

    /**
     * When set, a tap on a team row is ignored while this list reports its swipe menu as shown.
     */
    private SwipeListView joinedLv;
    /**
     * Must be set before a team row or the cancel button is tapped, because both paths call it
     * without a null check.
     */
    private PlayerEngagementDetailModel model;
    /**
     * 0 means no extra row, 1 adds a button labelled for cancelling the activity, and 2 adds one
     * labelled for deleting the record. Any positive value changes both getCount and what the
     * button does.
     */
    private int isshowCancel = 0;
    @SuppressWarnings("unused")
    private class ViewHolder {
        public ImageView pic;
        public TextView nameTV;
        public TextView personCountTV;
        public TextView winRateTV;
        public TextView matchTV;
        public RelativeLayout teamRL;
        public TextView heightTV;
        public ImageView right_arrow;
        public Button add_team;
        public LinearLayout honorLL;
        public TextView honorName;
        public TextView honor;
        public Button phoneCall; //电话按钮
        LinearLayout deleteLayout;
        LinearLayout MainView;
        LinearLayout allView;
        Button cancel;
    }

    public PlayerEngagementDetailTeamAdapter(Context context, List<BatchTeamSummaryDTO> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    @Override
    public int getCount() {
        // With isshowCancel above zero and three teams, the count is 4 and position 3 becomes the
        // button row.
        return isshowCancel > 0 ? listData.size() + 1 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below listData.size(); getView checks this before it calls
        // here.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean getIsshowTel() {
        return isshowTel;
    }

    public void setIsshowTel(boolean isshowTel) {
        this.isshowTel = isshowTel;
    }

    public BBInvitationDTO getData() {
        return data;
    }

    public void setData(BBInvitationDTO data) {
        this.data = data;
    }

    public PlayerEngagementDetailModel getModel() {
        return model;
    }

    public void setModel(PlayerEngagementDetailModel model) {
        this.model = model;
    }

    public SwipeListView getJoinedLv() {
        return joinedLv;
    }

    public void setJoinedLv(SwipeListView joinedLv) {
        this.joinedLv = joinedLv;
    }

    public int getIsshowCancel() {
        return isshowCancel;
    }

    public void setIsshowCancel(int isshowCancel) {
        this.isshowCancel = isshowCancel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the layout and caches the view lookups once per new view; a reused view brings
        // its holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.myteam_list_view_item, null);

            holder.pic = (ImageView) convertView.findViewById(R.id.head_pic);
            holder.nameTV = (TextView) convertView.findViewById(R.id.name);
            holder.personCountTV = (TextView) convertView.findViewById(R.id.person_count_tv);
            holder.winRateTV = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
            holder.matchTV = (TextView) convertView.findViewById(R.id.match_tv);
            holder.teamRL = (RelativeLayout) convertView.findViewById(R.id.team_item_rl);
            holder.heightTV = (TextView) convertView.findViewById(R.id.height_num_tv);
            holder.right_arrow = (ImageView) convertView.findViewById(R.id.icon_list_right);
            holder.add_team = (Button) convertView.findViewById(R.id.add_team_btn);
            holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            holder.honorName = (TextView) convertView.findViewById(R.id.match_tv);
            holder.honor = (TextView) convertView.findViewById(R.id.match_location_tv);
            holder.phoneCall = (Button) convertView.findViewById(R.id.telephone_btn);

            /* 浮动菜单按钮 */
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.item_load_modify_match_record_delete_layout);
            holder.MainView = (LinearLayout) convertView.findViewById(R.id.team_main_view);
            holder.cancel = (Button)convertView.findViewById(R.id.widget_button);
            holder.allView = (LinearLayout)convertView.findViewById(R.id.team_item_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //列表选项的监听
        OnClickListenerImpl onClick = new OnClickListenerImpl(position);
        // Any position past the end of the team list becomes the button row.
        if(position < listData.size()){
            BatchTeamSummaryDTO item = (BatchTeamSummaryDTO) this.getItem(position);
            holder.phoneCall.setOnClickListener(onClick);
            /* 浮动菜单按钮监听事件 */
            holder.deleteLayout.setOnClickListener(onClick); //删除事件
            holder.MainView.setOnClickListener(onClick);

            // Visibility is set in both branches so that a recycled view does not keep its earlier
            // state.
            if (isshowTel) {
                holder.phoneCall.setVisibility(View.VISIBLE);
            } else {
                holder.phoneCall.setVisibility(View.GONE);
            }
            holder.right_arrow.setVisibility(View.GONE);
            holder.add_team.setVisibility(View.GONE);
            // The avatar path is appended to a fixed host prefix.
            ImageLoader.getInstance().displayImage("http://203.0.113.10"+item.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
            holder.nameTV.setText(item.getName());
            // intValue truncates, so an average of 185.7 shows as "185CM".
            holder.heightTV.setText(item.getAverageHeight().intValue() + "CM");
            holder.personCountTV.setText("(" + item.getMemberSize() + "人)");
            holder.winRateTV.setText(item.getWinrate() + "%");

            if(StringUtil.isEmpty(item.getHonor())) {
                holder.honorLL.setVisibility(View.GONE);
            }else {
                holder.honorLL.setVisibility(View.VISIBLE);
                // An honor string "A;B" puts "A" in honorName and "B" in honor. Any other number
                // of parts leaves both texts as the recycled view had them, while the layout still
                // becomes visible.
                String[] honorArray = item.getHonor().split(";");
                if(honorArray.length == 2){
                    holder.honorName.setText(honorArray[0]);
                    holder.honor.setText(honorArray[1]);
                }
            }
            // Team rows hide the button and restore the row content, undoing any button-row state
            // a recycled view may carry.
            holder.cancel.setVisibility(View.GONE);
            holder.allView.setVisibility(View.VISIBLE);
        }else{
            holder.cancel.setVisibility(View.VISIBLE);
            holder.allView.setVisibility(View.GONE);
            // A value of 1 gives "取消活动" (cancel activity), and 2 gives "删除" (delete).
            if(isshowCancel == 1){
                holder.cancel.setText("取消活动");
            }else if( isshowCancel == 2){
                holder.cancel.setText("删除");
            }
            holder.cancel.setOnClickListener(onClick);
        }
        return convertView;
    }

    //listview 显示更新
    public void upDataAdapter(List<BatchTeamSummaryDTO> list) {
        // Keeps the caller's list reference, so later changes to that list appear on the next
        // redraw.
        this.listData = list;
        notifyDataSetChanged();
    }

    //监听类
    private class OnClickListenerImpl implements View.OnClickListener {
        private int position;

        private OnClickListenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener instance is attached to the phone button, the delete layout and the row
            // body, or to the cancel button, so the clicked view's id selects the action.
            switch (v.getId()) {
                case R.id.telephone_btn:
                    // Opens the dialer with the number filled in; ACTION_DIAL does not place the
                    // call itself.
                    Uri uri = Uri.parse("tel:"+data.getTelephone());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    context.startActivity(intent);
                    break;
                case R.id.item_load_modify_match_record_delete_layout:
                    Intent deleteIntent = new Intent();
                    // The row position is sent under the "position" extra with this action string.
                    deleteIntent.setAction("PlayerEngagementDetailActivity.deldete");
                    deleteIntent.putExtra("position", position);
                    context.sendBroadcast(deleteIntent);
                    break;
                case R.id.team_main_view:
                    // With no joinedLv, a tap always loads the team. With one, the tap is skipped
                    // while joinedLv.ismIsShown() returns true.
                    if(joinedLv != null){
                        if(!joinedLv.ismIsShown()){
                            model.getTeamDetail(listData.get(position).getId());
                        }
                    }else{
                        model.getTeamDetail(listData.get(position).getId());
                    }
                    break;
                case R.id.widget_button:
                    // The wait dialog is shown before the branch for both labels, including the
                    // delete path, which only opens a confirmation.
                    PlayerOrTeamEngagementDetailActivity.instance.showWaitDialog(false);
                    if(isshowCancel == 1){
                        // Cancelling passes the id of the activity's own data, not the id in this
                        // adapter's data field.
                        model.CancelOrExit(PlayerOrTeamEngagementDetailActivity.instance.data.getId());
                    }else if(isshowCancel == 2){
                        // Nothing is deleted here; it only asks for confirmation through the
                        // activity's dialog with code 0.
                        PlayerOrTeamEngagementDetailActivity.instance.showDialog("确定要删除约球活动记录？",0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

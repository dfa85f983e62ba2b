/*
 * Lists a match's players for choosing up to five starters, followed by a trailing "add player"
 * cell. updateListView copies isSelected into isfirst, fills the prepare fields, and appends an
 * entry whose id is 0. getView draws that entry as an add button and every other entry as a player
 * with a check box whose icon shows selected, full or empty. Tapping the check area toggles
 * isfirst, refreshes the rows and sends message 0 on the handler, which the host can replace
 * through setHandler. In edit state, two EditTexts write trimmed text back into the prepare fields
 * of the member attached as their tag, and getSelect returns the starters' ids.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.activity.match.entry.ChangePlayerNoRoleActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ExpandViewTouchUtil;

import java.util.ArrayList;
import java.util.List;

public class SeleteStartingPlayersAdapter extends BaseAdapter {
    private Context ctx;
    private long matchId;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * After updateListView this holds the players plus the trailing placeholder. getResults and
     * getDataList return this same list object.
     */
    public  List<MatchMemberDTO> dataList = new ArrayList<MatchMemberDTO>();
    private List<Long> list = new ArrayList<Long>();
    /**
     * Until setHandler replaces it, messages go to a plain Handler whose default handleMessage
     * does nothing.
     */
    private Handler handler = new Handler();
    /**
     * Only passed through to ChangePlayerNoRoleActivity.
     */
    private int type;
    private boolean isHost;
    private boolean isEditState;



    public SeleteStartingPlayersAdapter(Context context, long matchId) {
        super();
         this.ctx = context;
        this.inflater = LayoutInflater.from(context);
        this.matchId = matchId;
    }

    /**
     * isHost stays false when the two-argument constructor is used, and it is read only when
     * opening the add-player screen.
     */
    public SeleteStartingPlayersAdapter(Context context, boolean isHost, long matchId) {
        this(context, matchId);
        this.isHost = isHost;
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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_starting_player_selete_item, null);
            holder = new ViewHolder();
            holder.checkBox = (ImageView) convertView.findViewById(R.id.start_check);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.pic = (ImageView) convertView.findViewById(R.id.hometeam_avatar_Iv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.homeTeamLL = (LinearLayout) convertView.findViewById(R.id.hometeam_avatar_ll);
            holder.checkRL = (RelativeLayout) convertView.findViewById(R.id.start_check_rl);
            holder.numET = (EditText) convertView.findViewById(R.id.start_num_et);
            holder.nameET = (EditText) convertView.findViewById(R.id.start_name_et);
            // Watchers are attached once per inflated view. They find their member through the
            // EditText's tag, so a recycled row writes into the member it currently shows.
            holder.numET.addTextChangedListener(new Watcher(holder.numET, true));
            holder.nameET.addTextChangedListener(new Watcher(holder.nameET, false));
            // Widens the check box's touch area by 10 on each side through ExpandViewTouchUtil.
            setBackBtnArea(holder.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MatchMemberDTO match = dataList.get(position);
        // Clearing the tags first makes afterTextChanged return early, so text set during binding
        // is never written into any member.
        holder.numET.setTag(null);
        holder.nameET.setTag(null);
        // An id of 0 marks the placeholder appended by updateListView.
        if (match.getId() == 0) {// 末尾一格为添加球员
            // Cancels any pending image load so that an earlier load on this recycled view can't
            // overwrite the add icon.
            imageLoader.cancelDisplayTask(holder.pic);
            holder.pic.setImageResource(R.drawable.icon_add_player);
            holder.num.setText("");
            holder.name.setText("添加球员");
            holder.numET.setVisibility(View.GONE);
            holder.nameET.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            // Removes a listener left over from a player row, so tapping the check area on the
            // placeholder does nothing.
            holder.checkRL.setOnClickListener(null);
            holder.homeTeamLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddMatchPlayerActivity.startActivity(ctx, isHost, matchId, true);
                }
            });
            return convertView;
        }
        // Shown again because a recycled placeholder row may have hidden it.
        holder.checkBox.setVisibility(View.VISIBLE);
        // 编辑状态下改球衣号与姓名（preparePlayno、prepareName）
        holder.numET.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        holder.nameET.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        holder.num.setVisibility(isEditState ? View.GONE : View.VISIBLE);
        holder.name.setVisibility(isEditState ? View.GONE : View.VISIBLE);
        if (isEditState) {
            holder.numET.setText(match.getPreparePlayno());
            holder.nameET.setText(match.getPrepareName());
            // Tags are set after setText, so only the user's later typing reaches the member.
            holder.numET.setTag(match);
            holder.nameET.setTag(match);
        }
        String path=URLSetting.PhpWebUrl+match.getAvatarUrl();
        imageLoader.displayImage(path, holder.pic, BasketballApplication.userDO);
        // Shows the raw playno, so 100 appears here as "100号" while the edit field shows "00".
        holder.num.setText(match.getPlayno()+"号");
        holder.name.setText(match.getName());
        Onclick onclick=new Onclick(position);
        holder.homeTeamLL.setOnClickListener(onclick);
        holder.checkRL.setOnClickListener(onclick);
        // getFirstNumber rescans the whole list for every row. With five starters chosen, every
        // unpicked player gets the "added" icon.
        if(match.getIsfirst()){
            holder.checkBox.setBackgroundResource(R.drawable.icon_select_s);
              }else if(getFirstNumber()==5){
                holder.checkBox.setBackgroundResource(R.drawable.icon_select_added);
            }else{
                holder.checkBox.setBackgroundResource(R.drawable.icon_select_box);
            }
        return convertView;
    }

    /**
     * Changes the given list in place: it sets fields on each member and then appends one id-0
     * entry, so every call adds another placeholder to that list.
     */
    public void updateListView(List<MatchMemberDTO> datas){
        this.dataList=datas;
        // 页面以isSelected标记首发；号码100显示为"00"；末尾加一格添加球员(id为0)
        for (MatchMemberDTO dto : dataList) {
            dto.setIsfirst(dto.getIsSelected());
            // For example, playno 100 becomes "00" and playno 7 becomes "7".
            dto.setPreparePlayno(dto.getPlayno() == 100 ? "00" : String.valueOf(dto.getPlayno()));
            dto.setPrepareName(dto.getName());
        }
        dataList.add(new MatchMemberDTO());
        notifyDataSetChanged();
    }

    public int getFirstNumber(){
        int number=0;
        for(MatchMemberDTO match:dataList){
            if(match.getIsfirst()){
                number++;
            }
        }
        return number;
    }
    /**
     * Ids are returned in list order.
     */
    public List<Long> getFirstNumberIDS(){
        List<Long> ids=new ArrayList<Long>();
        for(MatchMemberDTO match:dataList){
            if(match.getIsfirst()){
                ids.add(match.getId());
            }
        }
        return ids;
    }

    /**
     * 已选首发球员的ID
     */
    public List<Long> getSelect() {
        return getFirstNumberIDS();
    }

    /**
     * 全部格子，含末尾的添加球员
     */
    public List<MatchMemberDTO> getResults() {
        return dataList;
    }

    public boolean getIsEditState() {
        return isEditState;
    }

    /**
     * Refreshing swaps each row between TextViews and EditTexts. Edits go only into the prepare
     * fields, never into playno or name.
     */
    public void setIsEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    private class Watcher implements TextWatcher {
        private EditText editText;
        private boolean isNum;

        private Watcher(EditText editText, boolean isNum) {
            this.editText = editText;
            this.isNum = isNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag is null on the placeholder, outside edit state and during binding, so text
            // changes there are ignored.
            MatchMemberDTO dto = (MatchMemberDTO) editText.getTag();
            if (dto == null) {
                return;
            }
            if (isNum) {
                dto.setPreparePlayno(s.toString().trim());
            } else {
                dto.setPrepareName(s.toString().trim());
            }
        }
    }

    private static class ViewHolder {
        ImageView pic;
        TextView name;
        ImageView checkBox;
        TextView num;
        LinearLayout homeTeamLL;
        RelativeLayout checkRL;
        EditText numET;
        EditText nameET;
    }

    protected void setBackBtnArea(View view) {
        int left = 10;
        int top = 10;
        int right = 10;
        int bottom = 10;
        ExpandViewTouchUtil.expandViewTouchDelegate(view, left, top, right, bottom);
    }

    private class Onclick implements View.OnClickListener{
        private int position;
        private Onclick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // One listener serves both the avatar area and the check area, and it tells them apart
            // by view id.
            switch (v.getId()){
                case R.id.hometeam_avatar_ll:
                    // Passes the whole list, including the placeholder, along with this row's
                    // position.
                    ChangePlayerNoRoleActivity.startActivity(ctx,matchId,dataList,position,type);
                    break;
                case R.id.start_check:
                case R.id.start_check_rl:
                    // at most five starters; once full, only deselecting is allowed
                    if(getFirstNumber()<5){
                        dataList.get(position).setIsfirst(!dataList.get(position).getIsfirst());
                        notifyDataSetChanged();
                        handler.sendEmptyMessage(0);
                    }else if(getFirstNumber()==5){
                        if(dataList.get(position).getIsfirst()){
                            dataList.get(position).setIsfirst(false);
                            notifyDataSetChanged();
                            handler.sendEmptyMessage(0);
                        }
                    }
                    break;
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The host supplies a handler here to be told when the starter selection changes.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MatchMemberDTO> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list without adding a placeholder and without refreshing the view.
     */
    public void setDataList(List<MatchMemberDTO> dataList) {
        this.dataList = dataList;
    }
}

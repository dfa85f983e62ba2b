/*
 * Keeps a list of match operation log entries and draws each as a list row: the operation label
 * and player on the home or visiting side, the game clock, and a quarter label with a divider on
 * the first entry of each section. addItems and removeItems rebuild positionLis, the ids of
 * entries where currentSection changes, and getView checks each row's id against it. The holder
 * field is shared: getView sets it for the row being bound and Operation then fills that same
 * holder, so Operation relies on being called right after getView has set it. Tapping a row's
 * delete area sends that row's position to GlobalData.matchRecordHandler.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;

import java.util.ArrayList;
import java.util.List;

public class ModifyMatchRecordAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<EventMatchOperLogDto> dataList = new ArrayList<EventMatchOperLogDto>();
    /**
     * Holder of the row currently being bound; getView assigns it and Operation reads it.
     */
    private ViewHolder holder;
    /**
     * currentSection of the last entry seen while rebuilding positionLis; reset to -1 first so the
     * first entry starts a section unless its own currentSection is -1.
     */
    private int Section=-1;
    /**
     * Ids, not list positions, of the entries that begin a new section.
     */
    private List<Long> positionLis=new ArrayList<Long>();
    private LayoutInflater inflater;
    public ModifyMatchRecordAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context=context;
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

    /**
     * Swaps in a new empty list and refreshes the view; positionLis keeps its old ids.
     */
    public void clearDataList() {
        dataList = new ArrayList<EventMatchOperLogDto>();
        notifyDataSetChanged();
    }
    /**
     * Makes the adapter read the caller's list directly; positionLis is not rebuilt and the view
     * is not refreshed here.
     */
    public void setDataList(List<EventMatchOperLogDto> datas) {
        synchronized (dataList) {
            this.dataList=datas;
        }
    }
    /**
     * Copies items into the current list and recomputes section starts, without refreshing the
     * view. Example: sections 1,1,2,2,3 with ids 10 to 14 give positionLis [10,12,14].
     */
    public void addItems(List<EventMatchOperLogDto> items) {
        synchronized (dataList) {
            Section=-1;
            dataList.clear();
            dataList.addAll(items);
            positionLis.clear();
            // Only neighbours are compared, so sections 1,2,1 produce three section starts.
            for(int j=0;j<dataList.size();j++){
                if(Section!=dataList.get(j).currentSection){
                    positionLis.add(dataList.get(j).id);
                    Section=dataList.get(j).currentSection;
                }
            }
        }
    }
    /**
     * Removes the row at position and recomputes section starts, without refreshing the view.
     */
    public void removeItems(int position) {
        synchronized (dataList) {
            Section=-1;
            positionLis.clear();
            // Removing by object calls List.remove(Object), which drops the first element equal to
            // the item at position.
            dataList.remove(getItem(position));
            for(int j=0;j<dataList.size();j++){
                if(Section!=dataList.get(j).currentSection){
                    positionLis.add(dataList.get(j).id);
                    Section=dataList.get(j).currentSection;
                }
            }
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // First use of this row view: inflate it, look up each child once and keep them in the
        // view's tag for reuse.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.item_load_modify_match_record, null);
            holder = new ViewHolder();
            holder.hometeamOperation = (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_hometeam_operation_tv);
            holder.hometeamOperationUser = (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_hometeam_operation_user_tv);
            holder.visitingteamOperation = (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_visitingteam_operation_tv);
            holder.visitingteamOperationUser = (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_visitingteam_operation_user_tv);
            holder.Time = (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_time_tv);
            holder.quarter= (TextView) convertView
                    .findViewById(R.id.item_load_modify_match_record_quarter_Tv);
            holder.line= convertView.
                    findViewById(R.id.item_load_modify_match_record_line_Tv);
            holder.deleteLayout= (LinearLayout) convertView.findViewById(R.id.item_load_modify_match_record_delete_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every id that does not match hides the divider and quarter label, and a match shows them
        // and stops the loop. A row that starts a section therefore ends up with them visible, and
        // any other row ends up with them hidden.
        for (int j=0;j<positionLis.size();j++){
            if(dataList.get(position).id==positionLis.get(j)){
                holder.line.setVisibility(View.VISIBLE);
                holder.quarter.setVisibility(View.VISIBLE);
                holder.quarter.setText(dataList.get(position).secDesc);
                break;
            }
            holder.line.setVisibility(View.GONE);
            holder.quarter.setVisibility(View.GONE);
        }
        // Fills the operation, player and time views through the holder set above.
        Operation(dataList.get(position).ishost,position);
        return convertView;
    }
    class ViewHolder {
        TextView hometeamOperation;
        TextView hometeamOperationUser;
        TextView visitingteamOperation;
        TextView visitingteamOperationUser;
        TextView Time;
        TextView quarter;
        View line;
        LinearLayout deleteLayout;
    }
    /**
     *
     * @param Ishost 主客队伍
     * @param position 数据位置
     * 操作类型名
     */
    public void Operation(boolean Ishost,int position){
        // Shown when operDesc matches none of the labels checked below.
        String Operation="无";
        // Both spellings map to one label, so "1分" displays as "+1分".
        if( dataList.get(position).operDesc.equals("+1分") ||dataList.get(position).operDesc.equals("1分")){
            Operation="+1分";
        }
        if( dataList.get(position).operDesc.equals("罚球未进")){
            Operation="罚球未进";
        }
        if( dataList.get(position).operDesc.equals("2分未进")){
            Operation="2分未进";
        }
        if( dataList.get(position).operDesc.equals("+2分")){
            Operation="+2分";
        }
        if( dataList.get(position).operDesc.equals("+3分")){
            Operation="+3分";
        }
        if( dataList.get(position).operDesc.equals("3分未进")){
            Operation="3分未进";
        }
        if( dataList.get(position).operDesc.equals("进攻篮板")){
            Operation="进攻篮板";
        }
        if( dataList.get(position).operDesc.equals("防守篮板")){
            Operation="防守篮板";
        }
        if( dataList.get(position).operDesc.equals("助攻")){
            Operation="助攻";
        }
        if( dataList.get(position).operDesc.equals("抢断")){
            Operation="抢断";
        }
        if( dataList.get(position).operDesc.equals("盖帽")){
            Operation="盖帽";
        }
        if( dataList.get(position).operDesc.equals("失误")){
            Operation="失误";
        }
        if( dataList.get(position).operDesc.equals("技术犯规")){
            Operation="技术犯规";
        }
        if( dataList.get(position).operDesc.equals("违体犯规")){
            Operation="违体犯规";
        }
        if( dataList.get(position).operDesc.equals("侵人犯规")){
            Operation="侵人犯规";
        }
        if( dataList.get(position).operDesc.equals("官方暂停")){
            Operation="官方暂停";
        }
        if( dataList.get(position).operDesc.equals("常规暂停")){
            Operation="常规暂停";
        }
        if( dataList.get(position).operDesc.equals("开始比赛")){
            Operation="开始比赛";
        }
        if( dataList.get(position).operDesc.equals("上场")){
            Operation="上场";
        }
        if( dataList.get(position).operDesc.equals("换人")){
            Operation="换人";
        }
        if( dataList.get(position).operDesc.equals("上场")){
            Operation="上场";
        }
        if( dataList.get(position).operDesc.equals("下场")){
            Operation="下场";
        }
        // The entry's side is shown and the other side is made INVISIBLE rather than GONE, so both
        // columns keep their width and rows stay aligned.
        if(Ishost){
            holder.hometeamOperation.setText(Operation);
            holder.hometeamOperation.setVisibility(View.VISIBLE);
            // These three labels have no player, so the name is cleared.
            if(Operation.equals("常规暂停") ||Operation.equals("官方暂停")||Operation.equals("开始比赛")) {
                holder.hometeamOperationUser.setText(null);
            }else{
                holder.hometeamOperationUser.setText(dataList.get(position).playerName);
            }
            // A substitution replaces the name set above with "outgoing→incoming", built from
            // playerName and replacePlayerName.
            if(Operation.equals("换人")) {
                holder.hometeamOperationUser.setText(dataList.get(position).playerName+"→"+dataList.get(position).replacePlayerName);
            }
            if(Operation.equals("上场")){
                holder.hometeamOperationUser.setText(dataList.get(position).playerName+"上场");
            }
            if(Operation.equals("下场")){
                holder.hometeamOperationUser.setText(dataList.get(position).playerName+"下场");
            }
            holder.hometeamOperationUser.setVisibility(View.VISIBLE);
            holder.visitingteamOperation.setVisibility(View.INVISIBLE);
            holder.visitingteamOperationUser.setVisibility(View.INVISIBLE);
        }else{
            // The visiting side repeats the home rules, but only the substitution label gets extra
            // text here.
            holder.visitingteamOperation.setText(Operation);
            if(Operation.equals("常规暂停") ||Operation.equals("官方暂停")||Operation.equals("开始比赛")) {
                holder.visitingteamOperationUser.setText(null);
            }else{
                holder.visitingteamOperationUser.setText(dataList.get(position).playerName);
            }
            if(Operation.equals("换人")) {
                holder.visitingteamOperationUser.setText(dataList.get(position).playerName+"→"+dataList.get(position).replacePlayerName);
            }
            holder.hometeamOperation.setVisibility(View.INVISIBLE);
            holder.hometeamOperationUser.setVisibility(View.INVISIBLE);
            holder.visitingteamOperation.setVisibility(View.VISIBLE);
            holder.visitingteamOperationUser.setVisibility(View.VISIBLE);
        }
        holder.Time.setText(secondunit(dataList.get(position).operSecond));
        // A new listener is made on every bind so that a recycled row sends its current position,
        // not the position it was first bound to.
        BtnOnClickListener mBtnOnClickListener = new BtnOnClickListener(position);
        holder.deleteLayout.setOnClickListener(mBtnOnClickListener);
    }

    /**
     * Formats a count of seconds as two-digit minutes and seconds. 75 gives a[3]=15 and a[2]=1, so
     * "01:15". For 3725 the minutes are 62, which becomes 62%60=2, so "02:05".
     */
    public String secondunit(long time){
        long a[]=new long[4];
        a[3]=time%60;
        a[2]=time/60;
        if(a[2]/60>0){
            a[2]=a[2]%60;
            a[1]=a[2]/60;
            a[0]=0;
        }else{
            a[0]=0;
            a[1]=0;
        }
        String b=""+a[2];
        if(a[2]<10){
            b="0"+a[2];
        }

        String d=""+a[3];
        if(a[3]<10){
            d="0"+a[3];
        }
        return  b+":"+d;
    }


    /**
     * Captures one row position and passes it to the match record handler on tap.
     */
    private class BtnOnClickListener implements View.OnClickListener {
        private int pos;

        public BtnOnClickListener(int pos) {
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            // obtainMessage returns a message already targeted at matchRecordHandler, so
            // sendToTarget delivers the Integer position there; the handler has to be set before
            // any tap.
            Message m = GlobalData.matchRecordHandler.obtainMessage();
            m.obj = pos;
            m.sendToTarget();
        }

    }


}

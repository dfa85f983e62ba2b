/*
 * Shows a list of guess rules; each row holds the rule description and a nested MyListView backed
 * by a GuessingMatchPersonalAdapterItem over that rule's bet options. A tap on an option keeps a
 * single selection across all rules. Picking an option in a different rule clears every selection
 * and calls GuessingMatchActivity.reSetData. Within the current rule, the other options are
 * cleared. Each tap then sends the option's rate and detail id to the activity and refreshes both
 * adapters.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.guessmatch.GuessingMatchActivity;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessDetailBetDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTO;
import com.ixvitro.basketball.widget.before.MyListView;

import java.util.List;

/**
 * 竞猜页面，单个数据item的adapter
 */
public class GuessingMatchPersonalAdapter extends android.widget.BaseAdapter {
    private Context context;
    public List<GuessRuleDetailDTO> dataList;
    /**
     * Id of the rule that holds the current selection; it starts at 0, so the first tap on a rule
     * with a non-zero id takes the rule-switch branch.
     */
    public long guessRuleId;

    /**
     * 构造方法
     *
     * @param dataList 数据集
     */
    public GuessingMatchPersonalAdapter(Context context, List<GuessRuleDetailDTO> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list instead of a failure.
        if (dataList == null) {
            return 0;
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_guessing_match_personal_listitem, null);
            holder = new ViewHolder();
            holder.myListView = (MyListView) convertView.findViewById(R.id.guessing_match_personal_listitem_lv);
            holder.itemNameTV = (TextView) convertView.findViewById(R.id.guess_match_person_item_name_tv);
            // The row index is stored in the holder because the click listener is created once per
            // inflated view; it is refreshed on every bind.
            holder.position = position;
            MyOnItemClickListener myOnItemClickListener = new MyOnItemClickListener(holder);
            holder.myListView.setOnItemClickListener(myOnItemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        GuessRuleDetailDTO detailDTO = dataList.get(position);
        holder.itemNameTV.setText(detailDTO.getRuleDesc());
        // A new inner adapter is built on each bind over the rule's own bet list, so select flags
        // changed by the listener are what it draws.
        holder.myListView.setAdapter(new GuessingMatchPersonalAdapterItem(context, this, detailDTO.getGuessDetailBetList()));
        return convertView;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private ViewHolder holder;

        private MyOnItemClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Read before any flags are cleared, so the toggle below uses the option's state prior
            // to this tap.
            boolean isSelect = dataList.get(holder.position).getGuessDetailBetList().get(position).isSelect();
            //holder.position:此项所在listview的坐标 ;        position所在此项所在listview的坐标
            //原本是没有点亮的情况，点击后变为点亮的情况
            if (guessRuleId != dataList.get(holder.position).getGuessRuleId()) {
                guessRuleId = dataList.get(holder.position).getGuessRuleId();
                ((GuessingMatchActivity) context).reSetData(dataList.get(holder.position));
                // Clears the select flag on every option of every rule, enforcing a single
                // selection across the whole list.
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < dataList.get(i).getGuessDetailBetList().size(); j++) {
                        if (dataList.get(i).getGuessDetailBetList().get(j).isSelect()) {
                            dataList.get(i).getGuessDetailBetList().get(j).setSelect(false);
                        }
                    }
                }
                // Sets the option to the inverse of its earlier state; an option not yet selected
                // becomes selected.
                dataList.get(holder.position).getGuessDetailBetList().get(position).setSelect(!isSelect);
            } else {
                //原本点亮的情况，点击后不作操作
                if (!dataList.get(holder.position).getGuessDetailBetList().get(position).isSelect()) {
                    // Runs only when the tapped option is not yet selected; it clears the rule's
                    // other options and then selects this one. Tapping the already selected option
                    // changes nothing.
                    for (int i = 0; i < dataList.get(holder.position).getGuessDetailBetList().size(); i++) {
                        if (dataList.get(holder.position).getGuessDetailBetList().get(i).isSelect()) {
                            dataList.get(holder.position).getGuessDetailBetList().get(i).setSelect(false);
                        }
                    }
                    dataList.get(holder.position).getGuessDetailBetList().get(position).setSelect(true);
                }
            }

            ((GuessingMatchActivity) context).setGuessRate(dataList.get(holder.position).getGuessDetailBetList().get(position).getGuessRate(),
                    dataList.get(holder.position).getGuessDetailBetList().get(position).getGuessRuleDetailId());
            // Rebinding the outer list gives every row a fresh inner adapter, so flags cleared in
            // other rules also show.
            notifyDataSetChanged();
            ((GuessingMatchPersonalAdapterItem) holder.myListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's views plus the row index that the click listener reads.
     */
    private class ViewHolder {
        private MyListView myListView;
        private TextView itemNameTV;
        private int position;
    }
}

/*
 * Shows a match's per-section scores as editable rows and keeps the match totals in step while
 * they are edited. setData expands the comma-separated host and guest section scores into one
 * ConfirmGameDTO per row. It labels regular sections and overtime periods using the section count
 * from the static DirectBroadcastingRoomActivity.data, which must be set before setData or getView
 * run. In edit mode, each score field's TextWatcher writes its value back into its row, and
 * reFreshALLScore sums all rows and pushes the totals and section strings into the hosting
 * ConfirmGameResultActivity. The last overtime row can also be deleted in edit mode, which
 * triggers the same recalculation.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.entry.ConfirmGameResultActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.dto.match.event.ConfirmGameDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchSectionScoreDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认比分的adapter
 */
public class ConfirmGameResultAdapter extends android.widget.BaseAdapter {

    // 要显示的数据
    private List<ConfirmGameDTO> dataList = new ArrayList<>();
    private LayoutInflater inflater;

    private Context context;

    /**
     * Switches rows between read-only display and enabled fields, and gates the recalculation in
     * reFreshALLScore.
     */
    private boolean isEdit = false;

    public ConfirmGameResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(MatchSectionScoreDTO data) {
        try {
            // The list is cleared before anything can fail, so an exception below leaves it empty.
            // notifyDataSetChanged is then skipped, because the catch only prints the stack trace.
            dataList.clear();
            String[] hostS = data.getHostSecScore().split(",");
            String[] guestS = data.getGuestSecScore().split(",");

            // The row count is the largest of the host entry count, guest entry count and section
            // count. For example, host "20,18,25", guest "22,19" and 4 sections give 4 rows, with
            // missing entries filled as "0".
            int size = hostS.length;
            if (size < guestS.length) {
                size = guestS.length;
            }
            if (size < DirectBroadcastingRoomActivity.data.getSectionNum()) {
                size = DirectBroadcastingRoomActivity.data.getSectionNum();
            }

            for (int i = 0; i < size; ++i) {
                ConfirmGameDTO dto = new ConfirmGameDTO();
                int aa = i+1;
                StringUtil.printLog("tbc","aa="+aa+"   SectionNum="+DirectBroadcastingRoomActivity.data.getSectionNum());
                // Rows past the section count are overtime. With 4 sections, row 5 is labelled
                // 加时赛1 and row 6 加时赛2.
                if (aa <= DirectBroadcastingRoomActivity.data.getSectionNum()){
                    dto.setSecton("第" + aa + "节");
                }else{
                    dto.setSecton("加时赛" + (aa - DirectBroadcastingRoomActivity.data.getSectionNum()));
                }
                if (i >= hostS.length){
                    dto.setHost("0");
                }else{
                    StringUtil.printLog("tbc","主队"+i +"   "+hostS[i]);
                    // Empty entries become "0". These come from input such as "20,,25", or from an
                    // empty score string, which splits to one empty entry.
                    if (StringUtil.isEmpty(hostS[i])){
                        dto.setHost("0");
                    }else{
                        dto.setHost(hostS[i]);
                    }
                }

                if (i >= guestS.length) {
                    dto.setGuest("0");
                } else {
                    if (StringUtil.isEmpty(guestS[i])){
                        dto.setGuest("0");
                    }else{
                        dto.setGuest(guestS[i]);
                    }
                }
                dataList.add(dto);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    /**
     * Redraws every row so the fields switch between enabled and disabled right away.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Returns host scores in row order, as the strings last stored by setData or the text
     * watchers. reFreshALLScore serialises this list for the activity.
     */
    public List<String> getHostScore(){
        List<String> list = new ArrayList<String>();
        for (ConfirmGameDTO dto : dataList){
            list.add(dto.getHost());
        }
        return list;
    }

    public List<String> getGuestScore(){
        List<String> list = new ArrayList<String>();
        for (ConfirmGameDTO dto : dataList){
            list.add(dto.getGuest());
        }
        return list;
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
        // Rows have no stable ids, so the position itself is the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, so the watchers added below never stack up on
        // a reused view.
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.adapter_confirm_game_result, null);
        holder.textView1 = (EditText) view.findViewById(R.id.adapter_confirm_game_result_tv1);
        holder.textView2 = (EditText) view.findViewById(R.id.adapter_confirm_game_result_tv2);
        holder.textView3 = (EditText) view.findViewById(R.id.adapter_confirm_game_result_tv3);
        holder.imageView = (ImageView) view.findViewById(R.id.adapter_confirm_game_result_iv);

        final ConfirmGameDTO dto = dataList.get(position);
        holder.textView1.setText(dto.getSecton());
        holder.textView2.setText(dto.getHost());
        holder.textView3.setText(dto.getGuest());

        // The delete icon shows only on the last row, only in edit mode, and only when that row is
        // overtime. With 4 sections and 5 rows, index 4 gives 5 > 4, so the icon shows; regular
        // sections can never be removed.
        if (position == dataList.size() - 1 && isEdit && ((position+1) > DirectBroadcastingRoomActivity.data.getSectionNum())){
            holder.imageView.setVisibility(View.VISIBLE);
        }else{
            holder.imageView.setVisibility(View.GONE);
        }
        // Editable fields get a shaped background, and read-only fields get plain white.
        if (isEdit) {
            holder.textView2.setEnabled(true);
            holder.textView3.setEnabled(true);
            holder.textView2.setBackgroundResource(R.drawable.edittext_shape_white);
            holder.textView3.setBackgroundResource(R.drawable.edittext_shape_white);
        } else {
            holder.textView2.setEnabled(false);
            holder.textView3.setEnabled(false);
            holder.textView2.setBackgroundColor(Color.WHITE);
            holder.textView3.setBackgroundColor(Color.WHITE);
        }
        // Watchers are attached after setText above, so filling the fields does not fire them or
        // trigger a recalculation.
        holder.textView2.addTextChangedListener(new CustomTextWatcher(true, position));
        holder.textView3.addTextChangedListener(new CustomTextWatcher(false, position));

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last row's icon is visible, so this removes that overtime row. The
                // totals are then recomputed before the list redraws.
                dataList.remove(dataList.size() - 1);
                reFreshALLScore();
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private void setBlod(EditText editText, boolean blod) {
        TextPaint tp = editText.getPaint();
        tp.setFakeBoldText(blod);
    }

    /**
     * Does nothing outside edit mode. It sums every row's parsed scores, writes the totals and the
     * serialised section lists into the activity's data, then asks the activity to redisplay them.
     * context must be a ConfirmGameResultActivity, or the casts throw ClassCastException.
     */
    private void reFreshALLScore() {
        if (isEdit) {
            int host = 0;
            int guest = 0;
            for (int i = 0; i < dataList.size(); ++i) {
                // Both parses share one try, so a row whose host parses but guest does not still
                // adds its host score. A row whose host fails to parse adds nothing.
                try {
                    host += Integer.parseInt(dataList.get(i).getHost());
                    guest += Integer.parseInt(dataList.get(i).getGuest());
                } catch (Exception e) {

                }
            }
            ((ConfirmGameResultActivity) context).data.setHostScore(host);
            ((ConfirmGameResultActivity) context).data.setGuestScore(guest);
            ((ConfirmGameResultActivity) context).data.setHostSecScore(StringUtil.Array2String(getHostScore()));
            ((ConfirmGameResultActivity) context).data.setGuestSecScore(StringUtil.Array2String(getGuestScore()));

            ((ConfirmGameResultActivity) context).refreshALLScore(host, guest);
        }
    }

    private class CustomTextWatcher implements TextWatcher {
        private boolean ishost;
        private int position;

        private CustomTextWatcher(boolean ishost, int position) {
            this.ishost = ishost;
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0 and is stored as "0". Storing number + "" normalises the
            // text, so "07" is kept as "7". Text that is not a whole number within int range makes
            // parseInt throw NumberFormatException, which is not caught here.
            int number = 0;
            if (s != null && !s.toString().isEmpty()) {
                number = Integer.parseInt(s.toString());
            }
            if (ishost) {
                // position is fixed when the watcher is created in getView, so each field always
                // writes into the row it was bound to.
                dataList.get(position).setHost(number + "");
            } else {
                dataList.get(position).setGuest(number + "");
            }
            reFreshALLScore();
        }
    }

    /**
     * textView1 shows the section label, textView2 the host score and textView3 the guest score.
     */
    private class ViewHolder {
        private EditText textView1, textView2, textView3;
        private ImageView imageView;
    }

}

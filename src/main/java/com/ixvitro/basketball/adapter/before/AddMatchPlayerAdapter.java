/*
 * Edits a list of players, each with a name, a jersey number and a role chosen from five
 * positions. Text watchers write each keystroke back into the matching AddPlayReqDto, so
 * getDataList always returns the current input. Tapping the role opens a string picker at the
 * bottom of mainView. The chosen label is stored in that player's DTO and the list is rebound.
 * Because getView builds a fresh row every time, rebinding re-reads every field from the DTOs.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.AddPlayReqDto;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import java.util.ArrayList;
import java.util.List;

public class AddMatchPlayerAdapter extends android.widget.BaseAdapter {

    private List<AddPlayReqDto> dataList = new ArrayList<AddPlayReqDto>();
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * The picker reports an index, which selects the role label from this array.
     */
    private String[] dataSource = new String[]{"大前锋", "小前锋", "中锋", "得分后卫",
            "控球后卫"};
    private StringPickPopwin stringPickPopwin;
    private Context context;
    /**
     * Anchors the role picker popup; it is not part of any row.
     */
    private View mainView;

    public AddMatchPlayerAdapter(Activity context, View mainView) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mainView = mainView;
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
        // Each call inflates a new row with new watchers. An EditText is therefore never reused
        // for a different position while still carrying an old position's watcher.
        convertView = inflater.inflate(R.layout.adpater_add_match_player,
                null);
        holder = new ViewHolder();
        holder.name = (EditText) convertView
                .findViewById(R.id.add_player_name);
        holder.playno = (EditText) convertView
                .findViewById(R.id.add_player_playno);
        holder.playerRole = (TextView) convertView
                .findViewById(R.id.add_player_playerRole);

        AddPlayReqDto dto = dataList.get(position);
        holder.name.setText(dto.getName());
        // A jersey number of 0 means none entered, so the field stays blank instead of showing
        // "0". Clearing the field writes 0 back, which keeps this round trip consistent.
        if (dto.getPlayno() != 0) {
            holder.playno.setText(dto.getPlayno() + "");
        }
        holder.playerRole.setText(dto.getPlayerRole());
        // The watchers are attached after the initial setText calls, so filling the fields on bind
        // does not write back into the DTOs.
        holder.name.addTextChangedListener(new MyTextWatcherName(position));
        holder.playno.addTextChangedListener(new MyTextWatcherPlayNo(position));
        holder.playerRole.setOnClickListener(new Onclick(position));
        return convertView;
    }

    /**
     * Replaces the list and redraws it. setDataList replaces the list without redrawing.
     */
    public void upDataList(List<AddPlayReqDto> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * A new picker is made on each tap, always starting at index 0 whatever the current role is.
     */
    private void showString(final int position) {
        stringPickPopwin = new StringPickPopwin(context, new StringPickPopwin.StringListener() {

            @Override
            public void onStringChange(int i) {
                dataList.get(position).setPlayerRole(dataSource[i]);
                // Rebinding shows the new role. Typed names and numbers survive because the
                // watchers already stored them in the DTOs.
                notifyDataSetChanged();
            }
        }, dataSource, 0);
        stringPickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    class ViewHolder {
        EditText name;
        TextView playerRole;
        EditText playno;
    }

    public List<AddPlayReqDto> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddPlayReqDto> dataList) {
        this.dataList = dataList;
    }


    /**
     * Captures the row position at bind time, so each watcher updates only its own player.
     */
    class MyTextWatcherName implements TextWatcher {

        private int position;

        MyTextWatcherName(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int i = position;
            // Runs after every change, so the DTO name always matches the field.
            dataList.get(i).setName(s.toString());
        }
    }

    class MyTextWatcherPlayNo implements TextWatcher {
        private int position;

        MyTextWatcherPlayNo(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int i = position;
            if (StringUtil.isEmpty(s.toString())) {
                dataList.get(i).setPlayno(0);
            } else {
                // parseInt throws NumberFormatException for text that is not an int, such as a
                // value above 2147483647.
                dataList.get(i).setPlayno(Integer.parseInt(s.toString()));
            }
        }

    }

    private class Onclick implements View.OnClickListener {

        private int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // This listener is only attached to the role view, so only that id is handled.
            switch (v.getId()) {
                case R.id.add_player_playerRole:
                    showString(position);
                    break;
            }
        }
    }
}

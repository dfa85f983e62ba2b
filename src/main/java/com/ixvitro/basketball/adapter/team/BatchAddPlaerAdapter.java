/*
 * Binds editable rows for entering several players at once and writes each edit straight back into
 * that row's TeamMemberDTO. The name and number fields get fresh TextWatchers on every bind. These
 * watchers are stored in the view tag so the next bind of the same recycled view can detach them
 * before setting new text. The position picker opens a wheel dialog and stores the chosen text as
 * the player's role.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.dialog.NomalWhellDialog;

import java.util.ArrayList;
import java.util.List;

public class BatchAddPlaerAdapter extends CommonAdapter<TeamMemberDTO> {

    public BatchAddPlaerAdapter(Context context, List<TeamMemberDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_batch_add_player;
    }

    @Override
    protected void convert(ViewHolder holder, TeamMemberDTO teamMemberDTO, int position) {

        EditText etName = holder.getView(R.id.et_name);
        EditText etNum = holder.getView(R.id.et_num);

        // Detach the watcher from the previous bind first. Otherwise setText below would fire it
        // and overwrite the data of whatever item this view showed before, and watchers would pile
        // up on the view.
        if (etName.getTag() instanceof TextWatcher) {
            etName.removeTextChangedListener((TextWatcher) etName.getTag());
        }

        if (etNum.getTag() instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
        }

        TextView tvDoing = holder.getView(R.id.tv_doing);

        etName.setText(teamMemberDTO.getName());
        etNum.setText(teamMemberDTO.getPlayerNo()+"");
        tvDoing.setText(teamMemberDTO.getPlayerRole());


        holder.setOnClickListener(R.id.ll_doing, v -> {
            List<String> dataList = new ArrayList<>();
            // The first entry is a heading placeholder rather than a role name.
            dataList.add("位置选择");
            dataList.add("控球后卫");
            dataList.add("得分后卫");
            dataList.add("大前锋");
            dataList.add("小前锋");
            dataList.add("中锋");
            new NomalWhellDialog(mContext, dataList, 0, (msg, position1) -> {
                // The picked text goes both to the row and into the DTO, so the change survives
                // rebinding.
                tvDoing.setText(msg);
                teamMemberDTO.setPlayerRole(msg);
            });
        });

        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                teamMemberDTO.setName(s.toString());
            }
        };

        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that fails parsing, including an empty field, stores 0. For example,
                    // "12" stores 12 and "" stores 0.
                    teamMemberDTO.setPlayerNo(Integer.parseInt(s.toString()));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    teamMemberDTO.setPlayerNo(0);
                }
            }
        };

        etName.addTextChangedListener(nameWatcher);
        etNum.addTextChangedListener(numWatcher);

        // The tag holds this watcher for the next bind, so these views' tags must not be used for
        // anything else.
        etName.setTag(nameWatcher);
        etNum.setTag(numWatcher);

        // Only the row bound at the last position asks for focus on its name field.
        if(position == mDatas.size()-1){
            etName.requestFocus();
        }

    }

}

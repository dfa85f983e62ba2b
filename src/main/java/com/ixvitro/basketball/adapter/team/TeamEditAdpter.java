/*
 * Binds each team member row to an editable jersey number field and a circle that toggles the
 * member's selection. The selectList given to the constructor is read and written by adapter
 * position, so it needs at least as many entries as the data list. Confirming the number field
 * writes the parsed value back into mDatas and tells the hosting TeamEditActivity which position
 * changed. Tapping the circle flips that position's flag, redraws the circle and posts a
 * "SelectChange" MessageEvent on the default EventBus.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.team.TeamEditActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改队伍信息的adapter
 */
public class TeamEditAdpter extends CommonAllAdapter<BBTeamMemberDTO> {
    /**
     * Selection flags indexed by adapter position. The list from the constructor is held by
     * reference, so flags toggled here are visible to the code that passed it in.
     */
    private List<Boolean> selectList;

    public TeamEditAdpter(Context context, List<BBTeamMemberDTO> datas, List<Boolean> list) {
        super(context, datas);
        selectList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_team_edit;
    }

    @Override
    protected void convert(final ViewHolder holder, BBTeamMemberDTO bbTeamMemberDTO, final int position) {
        final ImageView imgLogo = holder.getView(R.id.img_logo);
        GlideUtils.loadImageWithWebUrl(mContext, bbTeamMemberDTO.getAvatarUrl(), R.drawable.ic_head_new, R.drawable.ic_head_new, imgLogo);
        final EditText editNum = holder.getView(R.id.edit_num);
        // Concatenating with an empty string turns the stored number into text for the field.
        editNum.setText(bbTeamMemberDTO.getPlayerNo() + "");
        editNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the Send action set above or a hardware Enter key. The event is
                // null for plain IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        // Integer.parseInt throws for empty or non-numeric text such as "" or
                        // "7a", which jumps to the catch below. Only after a successful parse is
                        // the activity told the position and the keyboard hidden. mContext must be
                        // a TeamEditActivity and a BaseActivity for these casts to succeed.
                        mDatas.get(position).setPlayerNo(Integer.parseInt(editNum.getText().toString()));
                        ((TeamEditActivity) mContext).changePlayNo(position);
                        ((BaseActivity)mContext).hideKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "请输入正确的球衣号");
                        // Puts back the number the row was bound with and moves the cursor to the
                        // end, so rejected input like "abc" reverts to the last value.
                        editNum.setText(bbTeamMemberDTO.getPlayerNo() + "");
                        editNum.setSelection(editNum.getText().length());
                    }

                    // Returns true whenever the action matched, even after a parse failure, so the
                    // editor action counts as consumed.
                    handled = true;
                }
                return handled;
            }
        });
        // Shows the name, or the alias when StringUtil.isEmpty reports the name as empty.
        holder.setText(R.id.tv_name, StringUtil.isEmpty(bbTeamMemberDTO.getName()) ? bbTeamMemberDTO.getAlias() : bbTeamMemberDTO.getName())
                .setImageResource(R.id.img_circle, selectList.get(position) ? R.drawable.ic_circle_red : R.drawable.ic_circle_white)
                .setOnClickListener(R.id.img_circle, v -> {
                    if (selectList.get(position)) {
                        selectList.set(position, false);
                    } else {
                        selectList.set(position, true);
                    }
                    // Updates only this holder's icon rather than rebinding the row, then tells
                    // listeners that the selection changed.
                    holder.setImageResource(R.id.img_circle, selectList.get(position) ? R.drawable.ic_circle_red : R.drawable.ic_circle_white);
                    EventBus.getDefault().post(new MessageEvent("SelectChange"));
                });
    }
}

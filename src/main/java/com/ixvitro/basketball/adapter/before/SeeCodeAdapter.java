/*
 * Shows viewing voucher codes, and every row shares one state, stateType, which is set for the
 * whole list rather than for each item. In state 0 each row gets an enabled copy button that puts
 * the code on the clipboard and shows a toast. Any other state shows a disabled status label
 * instead.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.code.ActivationCodeStateDTO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.List;

/**
 * 观赛劵列表。stateType：0未使用(可复制) 1已使用 2已过期
 */
public class SeeCodeAdapter extends android.widget.BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int stateType;
    private List<ActivationCodeStateDTO> dataList;

    public SeeCodeAdapter(Context context, int stateType, List<ActivationCodeStateDTO> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.stateType = stateType;
        this.dataList = dataList;
    }

    /**
     * Changes the state for all rows but does not refresh, so the caller must redraw afterwards.
     */
    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        // The two TextViews are found once and cached in a ViewHolder that is stored as the view
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_see_code, null);
            holder = new ViewHolder();
            holder.code = (TextView) convertView.findViewById(R.id.see_code_code_tv);
            holder.state = (TextView) convertView.findViewById(R.id.see_code_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listener copies this row's code.
        final String code = dataList.get(position).getActivationCode();
        holder.code.setText(code);
        if (stateType == 0) {
            holder.state.setText("复制");
            holder.state.setEnabled(true);
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtil.copyStringtoClipboard(code);
                    ToastUtil.showShortToast_All(context, "复制成功");
                }
            });
        } else {
            // Any state other than 0 or 1 shows the expired text, so 2 and any unknown value look
            // the same.
            holder.state.setText(stateType == 1 ? "已使用" : "已过期");
            holder.state.setEnabled(false);
            // The listener is cleared because a recycled row may still carry the copy listener
            // from state 0.
            holder.state.setOnClickListener(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView code;
        TextView state;
    }
}

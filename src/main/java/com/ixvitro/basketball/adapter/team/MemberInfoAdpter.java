/*
 * Shows a member's profile as a fixed-order list of strings, where the position alone decides the
 * label and formatting: 0 avatar URL, 1 name, 2 gender, 3 birth date, 4 jersey number, 5 ID
 * number, 6 position, 7 height, 8 weight. Positions 0 and 5 also open the required and optional
 * sections. isCanEdit chooses between a prompt text and "暂无" for missing values, and decides
 * whether img_right shows.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class MemberInfoAdpter extends CommonAllAdapter<String> {

    private boolean isCanEdit;

    public MemberInfoAdpter(Context context, List<String> datas, boolean isCanEdit) {
        super(context, datas);
        this.isCanEdit = isCanEdit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_member_info;
    }

    @Override
    protected void convert(ViewHolder holder, String value, int position) {

        TextView tvTips = holder.getView(R.id.tv_tips);
        CircleImageViewNoBorder imgHead = holder.getView(R.id.img_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvValue = holder.getView(R.id.tv_value);

        // Hidden here and shown again only in the cases that need them, since a recycled view may
        // keep an earlier row's visibility.
        tvTips.setVisibility(View.GONE);
        imgHead.setVisibility(View.GONE);
        // This is the default text for rows the switch leaves alone. A value
        // StringUtil.isSameToZero accepts shows "请填写" when editable and "暂无" otherwise.
        tvValue.setText(StringUtil.isSameToZero(value)?(isCanEdit?"请填写":"暂无"):value);
        holder.setVisible(R.id.img_right, isCanEdit);

        switch (position){
            case 0:
                tvTips.setVisibility(View.VISIBLE);
                imgHead.setVisibility(View.VISIBLE);
                tvValue.setVisibility(View.GONE);

                tvTips.setText("必填资料");
                tvName.setText("肖像");
                GlideUtils.loadImageWithWebUrl(mContext, value, R.drawable.ic_head_new, R.drawable.ic_head_new, imgHead);
                break;
            case 1:
                tvName.setText("姓名");
                break;
            case 2:
                tvName.setText("性别");
                break;
            case 3:
                tvName.setText("出生日期");
                // A value that is not missing must be a number string Long.parseLong accepts.
                // DateUtil formats it as year, month and day.
                tvValue.setText(StringUtil.isSameToZero(value)?(isCanEdit?"请选择":"暂无"):DateUtil.getDateToString(Long.parseLong(value), "yyyy年MM月dd日"));
                break;
            case 4:
                tvName.setText("球衣号");
                // Checked with isEmpty rather than isSameToZero here. A value "23" shows as "23号".
                tvValue.setText(StringUtil.isEmpty(value)?(isCanEdit?"请填写":"暂无"):value+"号");
                break;
            case 5:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("选填资料");
                tvName.setText("身份证号");
                break;
            case 6:
                tvName.setText("位置");
                tvValue.setText(StringUtil.isSameToZero(value)?(isCanEdit?"请选择":"暂无"):value);
                break;
            case 7:
                tvName.setText("身高");
                // A value "180" shows as "180cm". Weight below adds "kg" the same way.
                tvValue.setText(StringUtil.isSameToZero(value)?(isCanEdit?"请选择":"暂无"):value+"cm");
                break;
            case 8:
                tvName.setText("体重");
                tvValue.setText(StringUtil.isSameToZero(value)?(isCanEdit?"请选择":"暂无"):value+"kg");
                break;
            default:
                break;
        }

    }

}

/*
 * Draws an entry's progress as numbered steps, one per list item. An empty string marks a step not
 * yet reached, and any other value is a number string shown as a date. A three-item list shows
 * submitted, event approval and event start. Any other size uses four steps, adding team review as
 * step two. Reached steps get a selected number, a bold title, the red line and their date.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 进度状态
 */

public class ProgressStateAdapter extends CommonAdapter<String> {

    public ProgressStateAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_progress_state;
    }

    @Override
    protected void convert(ViewHolder holder, String value, int position) {

        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        // Hidden before the switch so a recycled row shows content text only for steps that set it
        // visible.
        tvContent.setVisibility(View.GONE);
        if(mDatas.size()==3){
            switch (position){
                case 0:
                    tvTitle.setText("成功提交报名");
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // The title changes from the pending wording to the passed wording once the
                    // step has a value.
                    tvTitle.setText(value.equals("")?"赛会审批":"通过赛会审批");
                    tvContent.setText("赛会审批通过后，将正式参与赛会");
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvTitle.setText("赛事开启");
                    break;
            }
        }else{
            switch (position){
                case 0:
                    tvTitle.setText("成功提交报名");
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTitle.setText(value.equals("")?"球队审核":"通过球队审核");
                    tvContent.setText("球队审核通过后，将作为球队参赛球员");
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvTitle.setText(value.equals("")?"赛会审批":"通过赛会审批");
                    tvContent.setText("赛会审批通过后，将正式参与赛会");
                    tvContent.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvTitle.setText("赛事开启");
                    break;
            }
        }


        // Values must not be null, since equals is called on them. Only "" counts as pending.
        tvNum.setSelected(!value.equals(""));
        tvTitle.setSelected(!value.equals(""));
        tvTitle.setTypeface(value.equals("")? Typeface.DEFAULT:Typeface.DEFAULT_BOLD);
        // For ["t1","t2","",""], steps 1 and 2 show the red line, step 3 the gray line, and step
        // 4, the last, neither. tv_content then shows the date for reached steps and keeps the
        // earlier text for pending ones.
        holder.setVisible(R.id.line_red, !value.equals(""))
                .setVisible(R.id.line_gray, value.equals("")&&position!=mDatas.size()-1)
                .setText(R.id.tv_num, position+1+"")
                .setText(R.id.tv_content, value.equals("")?tvContent.getText().toString():DateUtil.getDateToString(Long.parseLong(value), "yyyy-MM-dd"));

    }

}

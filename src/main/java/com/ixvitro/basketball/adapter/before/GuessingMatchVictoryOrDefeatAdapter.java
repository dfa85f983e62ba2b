/*
 * Shows one betting option of a match-guessing list per row: title, odds, support rate, the top
 * bettor with their stake, and the current user's own stake. getView binds one GuessDetailBetDTO
 * per row into a reused layout through a ViewHolder. The DTO's select flag chooses between an
 * orange, highlighted look and a grey, plain look. The adapter only reads the list it is given;
 * selection is changed outside this class.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessDetailBetDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

public class GuessingMatchVictoryOrDefeatAdapter extends android.widget.BaseAdapter {

    private List<GuessDetailBetDTO> dataList;

    private LayoutInflater inflater;

    /**
     * The orange highlight for a selected option's odds and support text; it is the same orange as
     * the inline HTML font colours below.
     */
    private int colorSelect = Color.parseColor("#ff5500");

    private int color = Color.parseColor("#737373");

    public GuessingMatchVictoryOrDefeatAdapter(Context ctx, List<GuessDetailBetDTO> dataList) {
        inflater = LayoutInflater.from(ctx);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_guessing_match, null);
            holder.pointIV = (ImageView) view.findViewById(R.id.guess_match_lv_adapter_iv);
            //赔率
            holder.beilvTV = (TextView) view.findViewById(R.id.adapter_guess_match_beilv_tv);
            holder.beilvImageIV = (ImageView) view.findViewById(R.id.adapter_guess_match_beilv_iv);
            //支持率
            holder.supportRateTV = (TextView) view.findViewById(R.id.adapter_guess_match_rate_of_support_tv);
            holder.supportRateIV = (ImageView) view.findViewById(R.id.adapter_guess_match_rate_of_support_iv);
            //底部文字区域
            holder.maxSupportNameTV = (TextView) view.findViewById(R.id.guess_match_adapter_bottom_tv1);
            holder.maxSupportGoldTV = (TextView) view.findViewById(R.id.guess_match_adapter_bottom_tv2);
            holder.mineHadSupportGoldTV = (TextView) view.findViewById(R.id.guess_match_adapter_bottom_tv3);
            //标题
            holder.titleTV = (TextView) view.findViewById(R.id.adapter_guess_match_title_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GuessDetailBetDTO dto = dataList.get(position);
        //已押注的最大
        if (dto.getBetMaxGold() == 0 || StringUtil.isEmpty(dto.getBetMaxUserAlias())) {
            holder.maxSupportNameTV.setText(Html.fromHtml("<font color='#d3d3d3'>" + "MAX:暂无" + "</font>"));
            holder.maxSupportGoldTV.setText(Html.fromHtml("<font color='#d3d3d3'>" + "投注0金币" + "</font>"));
        } else {
            holder.maxSupportNameTV.setText(Html.fromHtml("MAX:<font color='#ff5500'>" + dto.getBetMaxUserAlias() + "</font>"));
            holder.maxSupportGoldTV.setText(Html.fromHtml("投注<font color='#ff5500'>" + dto.getBetMaxGold() + "</font>金币"));
        }
        //已押注的
        holder.mineHadSupportGoldTV.setText(Html.fromHtml("您已投注<font color='#ff5500'>" + dto.getMyBetGold() + "</font>金币"));
        holder.titleTV.setText(dto.getDetailDesc());
        // Concatenating with an empty string builds a String, so the String overload of setText is
        // used rather than an int resource-id overload.
        holder.beilvTV.setText("" + dto.getGuessRate());
        // A bet rate of 35 is shown as "35%".
        holder.supportRateTV.setText(dto.getBetRate() + "%");
        // Both branches set every colour and image, so a recycled row never keeps the look of the
        // row it showed before.
        if (dto.isSelect()) {
            holder.beilvTV.setTextColor(colorSelect);
            holder.supportRateTV.setTextColor(colorSelect);
            holder.pointIV.setImageResource(R.drawable.guess_match_lv_xuanzhong);
            holder.beilvImageIV.setImageResource(R.drawable.guess_match_peilv1);
            holder.supportRateIV.setImageResource(R.drawable.guess_match_zhichi1);
        } else {
            holder.beilvTV.setTextColor(color);
            holder.supportRateTV.setTextColor(color);
            holder.pointIV.setImageResource(R.drawable.guess_match_weixuan);
            holder.beilvImageIV.setImageResource(R.drawable.guess_match_peilv2);
            holder.supportRateIV.setImageResource(R.drawable.guess_match_zhichi2);
        }
        return view;
    }

    /**
     * Caches the looked-up child views of one inflated row so they are not searched again on each
     * bind.
     */
    private class ViewHolder {
        private ImageView pointIV, beilvImageIV, supportRateIV;
        private TextView titleTV, beilvTV, supportRateTV, maxSupportNameTV, maxSupportGoldTV, mineHadSupportGoldTV;

    }
}

/*
 * Draws the bet options of one guess rule inside the nested list of GuessingMatchPersonalAdapter.
 * Each row shows the rate, the support percentage, the top bettor and their gold, the user's own
 * bet and the option description. The highlighted or plain look follows each GuessDetailBetDTO's
 * select flag, which the outer adapter's click listener sets.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessDetailBetDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

/**
 * 竞猜页面，单个数据item的adapter
 */
public class GuessingMatchPersonalAdapterItem extends android.widget.BaseAdapter {
    private Context context;
    private List<GuessDetailBetDTO> dataList;
    private GuessingMatchPersonalAdapter adapter;
    /**
     * Highlight colour for a selected option; the grey below is for unselected ones.
     */
    private int colorSelect = Color.parseColor("#ff5500");
    private int color = Color.parseColor("#737373");

    /**
     * 构造方法
     *
     * @param dataList 数据集
     */
    public GuessingMatchPersonalAdapterItem(Context context, GuessingMatchPersonalAdapter adapter, List<GuessDetailBetDTO> dataList) {
        this.context = context;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The bet list must be non-null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the outer click listener works from the position, not the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_guessing_match_personal_item, null);
            holder = new ViewHolder();
            holder.pointIV = (ImageView) convertView.findViewById(R.id.guess_match_lv_adapter_iv);
            holder.beilvTV = (TextView) convertView.findViewById(R.id.adapter_guess_match_beilv_tv);
            holder.beilvImageIV = (ImageView) convertView.findViewById(R.id.adapter_guess_match_beilv_iv);
            holder.supportRateTV = (TextView) convertView.findViewById(R.id.adapter_guess_match_rate_of_support_tv);
            holder.supportRateIV = (ImageView) convertView.findViewById(R.id.adapter_guess_match_rate_of_support_iv);
            holder.maxSupportNameTV = (TextView) convertView.findViewById(R.id.guess_match_adapter_bottom_tv1);
            holder.maxSupportGoldTV = (TextView) convertView.findViewById(R.id.guess_match_adapter_bottom_tv2);
            holder.mineHadSupportGoldTV = (TextView) convertView.findViewById(R.id.guess_match_adapter_bottom_tv3);
            holder.titleTV = (TextView) convertView.findViewById(R.id.adapter_guess_match_title_tv);
            holder.allview = (RelativeLayout) convertView.findViewById(R.id.guessing_match_personal_item_rl);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        GuessDetailBetDTO dto = dataList.get(position);
        // Concatenating with an empty string turns the rate into text before display.
        holder.beilvTV.setText(dto.getGuessRate() + "");
        // The support rate gets a percent sign, so 35 shows as 35%.
        holder.supportRateTV.setText(dto.getBetRate() + "%");
        // When StringUtil finds no top-bettor alias, or the top bet is 0 gold, both lines show
        // placeholder text in light grey instead of the name and amount.
        if (StringUtil.isEmpty(dto.getBetMaxUserAlias()) || dto.getBetMaxGold() == 0) {
            holder.maxSupportNameTV.setText(Html.fromHtml("<font color='#d3d3d3'>MAX:暂无</font>"));
            holder.maxSupportGoldTV.setText(Html.fromHtml("<font color='#d3d3d3'>投注0金币</font>"));
        } else {
            // Html.fromHtml renders the font tags, so only the alias and the gold amount take the
            // highlight colour.
            holder.maxSupportNameTV.setText(Html.fromHtml("MAX:<font color='#ff5500'>" + dto.getBetMaxUserAlias() + "</font>"));
            holder.maxSupportGoldTV.setText(Html.fromHtml("投注<font color='#ff5500'>" + dto.getBetMaxGold() + "</font>金币"));
        }
        // The user's own bet line is always set, showing 0 when they have not bet.
        holder.mineHadSupportGoldTV.setText(Html.fromHtml("您已投注<font color='#ff5500'>" + dto.getMyBetGold() + "</font>金币"));
        holder.titleTV.setText(dto.getDetailDesc());

        // Both branches set every colour and image, so a recycled row never keeps the look of an
        // option it showed before.
        if (dto.isSelect()) {
            holder.beilvTV.setTextColor(colorSelect);
            holder.supportRateTV.setTextColor(colorSelect);
            // Selected options swap the point, rate and support icons for their highlighted
            // drawables.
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
        return convertView;
    }

    /**
     * Caches the row's views and position, which are filled when a view is first inflated.
     */
    private class ViewHolder {
        private TextView contentTV;
        private TextView beilvTV;
        private TextView oddsTV;
        private TextView supportRateTV;
        private TextView maxSupportNameTV;
        private TextView maxSupportGoldTV;
        private TextView mineHadSupportGoldTV;
        private TextView titleTV;
        private ImageView pointIV;
        private ImageView supportRateIV;
        private ImageView beilvImageIV;
        private RelativeLayout allview;
        private int position;
    }
}

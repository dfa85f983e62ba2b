/*
 * Shows a ranked list of players, one row per SingleScoreSortDTO, with a rank badge, avatar,
 * alias, sign and a formatted stat value. upDataList swaps in a new list and redraws. getView sets
 * every field on each call, so recycled rows carry nothing over. Rows ranked 1 to 3 get medal
 * backgrounds and larger orange values, and other rows get plain text and green values.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankListAdapter extends BaseAdapter {
    private List<SingleScoreSortDTO> dataList = new ArrayList<SingleScoreSortDTO>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Uses the default locale's symbols. The pattern "###.0" always prints one decimal and can
     * drop the leading zero.
     */
    private DecimalFormat df;


    public RankListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        df = new DecimalFormat("###.0");
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int postion) {
        return dataList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Keeps the given list reference and redraws all rows.
     */
    public void upDataList(List<SingleScoreSortDTO> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView rank;
        TextView alias;
        TextView sign;
        TextView properValue;
        CircleImageViewNoBorder pic;
        RelativeLayout ranRL;
        LinearLayout myLL;
    }

    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_rank_list, null);
            holder = new ViewHolder();

            holder.rank = (TextView) convertView.findViewById(R.id.rank_list_rank);
            holder.alias = (TextView) convertView.findViewById(R.id.rank_list_name);
            holder.sign = (TextView) convertView.findViewById(R.id.rank_list_sign);
            holder.properValue = (TextView) convertView.findViewById(R.id.rank_list_properValue);
            holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.rank_list_pic);
            holder.myLL = (LinearLayout)convertView.findViewById(R.id.rank_list_my_ll);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleScoreSortDTO item = dataList.get(position);
        // Only the first row shows the myLL section. Other rows hide it explicitly because a
        // recycled view may still have it visible.
        if(position == 0) {
            holder.myLL.setVisibility(View.VISIBLE);
        } else {
            holder.myLL.setVisibility(View.GONE);
        }
        holder.rank.setText(item.getRank()+"");
        // Only ranks 1, 2 and 3 get a medal drawable with white text.
        if(item.getRank()==1) {
            holder.rank.setBackgroundResource(R.drawable.icon_medal_1);
            holder.rank.setTextColor(Color.WHITE);
        } else if(item.getRank() == 2) {
            holder.rank.setBackgroundResource(R.drawable.icon_medal_2);
            holder.rank.setTextColor(Color.WHITE);
        } else if(item.getRank() == 3) {
            holder.rank.setBackgroundResource(R.drawable.icon_medal_3);
            holder.rank.setTextColor(Color.WHITE);
        } else {
            // Clears any medal left on a recycled view.
            holder.rank.setBackground(null);
            holder.rank.setTextColor(Color.BLACK);
        }
        ImageLoader.getInstance().displayImage("http://203.0.113.10"+item.getAvatarUrl(), holder.pic, BasketballApplication.userDO);
        holder.alias.setText(item.getAlias());
        if(StringUtil.isNotEmpty(item.getSign())){
            holder.sign.setText(item.getSign());
        }else {
            holder.sign.setText(R.string.no_sign_message);
        }
        // The propername "shootrate" marks a fraction. For example, 0.4567 becomes 45.67, formats
        // to "45.7", parses back to 45.7 and shows "45.7%". Locale.ROOT keeps the decimal
        // separator a '.', so Double.parseDouble can read the result.
        if(item.getPropername().equals("shootrate")) {
            double percentValue = Double.parseDouble(new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(item.getProperValue()*100));
            holder.properValue.setText(percentValue+"%");
        } else if(item.getProperValue()== 0 && item.getProperValue() == 0) {
            holder.properValue.setText("0.0");
        } else {
            // Other values keep one decimal; for example, 12.34 shows "12.3".
            holder.properValue.setText(df.format(item.getProperValue())+"");
        }

        // Color and size are set in both branches so that recycled views are reset.
        if(item.getRank() <=3) {
            holder.properValue.setTextColor(Color.parseColor("#faa701"));
            holder.properValue.setTextSize(24);
        } else {
            holder.properValue.setTextColor(Color.parseColor("#09bb07"));
            holder.properValue.setTextSize(20);
        }


        return convertView;
    }
}

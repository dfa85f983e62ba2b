/*
 * Binds a list of GiftDTO entries to grid cells that show each gift's logo, name and price in
 * coins, and reports a tapped gift to the MyOnclick callback as a JSON string. The constructor
 * copies the given entries into the adapter's own ArrayList, so later changes to the caller's list
 * don't reach the adapter. getView recycles cells through a ViewHolder kept in the view tag and
 * sets a new click listener on every bind.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotGiftGviewViewAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<GiftDTO> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private MyOnclick myOnclick;

    /**
     * A null dataList leaves the adapter empty instead of failing; otherwise entries keep their
     * order, so position i in getView is the caller's element i.
     */
    public HotGiftGviewViewAdapter(Context context, List<GiftDTO> dataList, MyOnclick myOnclick) {
        this.context = context;
        this.myOnclick = myOnclick;
        inflater = LayoutInflater.from(context);
        if (null != dataList) {
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // The holder lookups run only for a freshly inflated cell; a recycled cell gets the
            // same holder back from the tag set below.
            convertView = inflater.inflate(R.layout.adapter_hot_gift_gview_view, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.hot_gift_gview_view_pic_iv);
            holder.name = (TextView) convertView.findViewById(R.id.hot_gift_gview_view_name_iv);
            holder.cost = (TextView) convertView.findViewById(R.id.hot_gift_gview_view_cost_iv);
            holder.LL = (LinearLayout) convertView.findViewById(R.id.hot_gift_gview_view_allview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding is caught and ignored, and the cell is still returned
        // as it stands.
        try {
            final GiftDTO dto = dataList.get(position);
            // The image URL is the WebUrl prefix joined directly with the gift's logo path.
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getGiftLogo(), holder.pic, ImageLoaderUtil.getDefaultOp());
            holder.name.setText(dto.getGiftName());
            holder.cost.setText(dto.getGiftPrice() + "金币");
            // A new listener on every bind means a recycled cell reports the gift now at this
            // position, not the one it showed before.
            holder.LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtil.printLog("fff", "onClick adapter执行打赏");
                    // The callback is read at tap time, so one set later through setMyOnclick is
                    // the one called, and a null callback makes a tap only log.
                    if (null != myOnclick) {
                        myOnclick.onClick(JsonMapper.nonDefaultMapper().toJson(dto));
                    }
                }
            });
        } catch (Exception e) {

        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout LL;
        private TextView name;
        private TextView cost;
        private ImageView pic;
    }

    public MyOnclick getMyOnclick() {
        return myOnclick;
    }

    public void setMyOnclick(MyOnclick myOnclick) {
        this.myOnclick = myOnclick;
    }

    /**
     * Receives the tapped gift serialized by JsonMapper.nonDefaultMapper().
     */
    public interface MyOnclick {
        public void onClick(String JsonString);
    }

}

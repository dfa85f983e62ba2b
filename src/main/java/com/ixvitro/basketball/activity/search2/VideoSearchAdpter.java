/*
 * Turns event search results into rows of the rlv_video_search layout. Each row loads the event
 * logo with Glide and shows the event name, creation date, area, follow count and video count.
 * Every occurrence of Search2Activity.SEARCH_CONTENT in the event name is wrapped in a coloured
 * font tag and rendered as HTML, so the matched text stands out.
 */
package com.ixvitro.basketball.activity.search2;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTO;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoSearchAdpter extends CommonAdapter<LiveRoomMatchInfoDTO> {
    public VideoSearchAdpter(Context context, List<LiveRoomMatchInfoDTO> datas) {
        super(context, datas);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.rlv_video_search;
    }

    @Override
    protected void convert(ViewHolder holder, LiveRoomMatchInfoDTO liveRoomMatchInfoDTO, int position) {
        ImageView img = holder.getView(R.id.img);
        // Options for each logo load: centre crop, a white placeholder, a failure drawable,
        // corners rounded with radius 10, and disk caching of both source and transformed images.
        RequestOptions requestOption = new RequestOptions();
        requestOption.centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.live_fragment_record_load_failed)
                .transform(new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // getLogoUrl holds a path, so URLSetting.WebUrl is prepended to it.
        Glide.with(mContext).load(URLSetting.WebUrl + liveRoomMatchInfoDTO.getLogoUrl())
                .apply(requestOption)
                .into(img);

        // String.replace swaps every case-sensitive match, so each occurrence of the search text
        // becomes a font-tagged copy before Html.fromHtml turns it into styled text. The date uses
        // the pattern yyyy.MM.dd, and province and city are joined with no separator.
        holder.setText(R.id.tv_title, Html.fromHtml(liveRoomMatchInfoDTO.getEventName()
                .replace(Search2Activity.SEARCH_CONTENT,"<font color='#F93E19'>"
                + Search2Activity.SEARCH_CONTENT + "</font>")))
                .setText(R.id.tv_date, DateUtil.getDateToString(liveRoomMatchInfoDTO.getCreateTime(),"yyyy.MM.dd"))
                .setText(R.id.tv_area,liveRoomMatchInfoDTO.getProvince() + liveRoomMatchInfoDTO.getCity())
                .setText(R.id.tv_follow,liveRoomMatchInfoDTO.getFavoriteCount() + "关注度")
                .setText(R.id.tv_videoNum,"共有" + liveRoomMatchInfoDTO.getVideoCount() + "个视频")
        ;
    }
}

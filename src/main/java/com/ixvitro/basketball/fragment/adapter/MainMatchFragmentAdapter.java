/*
 * Renders each match summary as a list cell, with its name, city, follower count, creation time, a
 * status icon and a tinted background chosen from the match's state description. A logo is fetched
 * asynchronously through the shared ImageLoader, and a per-cell listener applies the result as the
 * background of the cell's logo view. createCellHolder looks up the views once per cell and
 * bindData fills them for a position. A Handler is set up so that any message posted to it
 * refreshes the whole list through updata.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MainMatchFragmentAdapter extends BaseAdapter {

    /**
     * The same list is handed to the base adapter and kept in results, so bindData reads the items
     * the base class was given.
     */
    public MainMatchFragmentAdapter(Context c, ArrayList<EventSummaryDTO> dataList) {
        super(c, dataList);
        results = dataList;
    }

    private List<EventSummaryDTO> results;
    private ImageView imageView;

    @Override
    public int createLayoutid() {
        return R.layout.adapter_main_match_fragment;
    }

    /**
     * Created on the thread that constructs the adapter; every message, whatever its contents,
     * triggers a full notifyDataSetChanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updata();
        }
    };

    /**
     * Caches the cell's child views in a Holder so bindData does not repeat findViewById on each
     * bind.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.mainview_rl = (RelativeLayout) cellView.findViewById(R.id.mainview_rl);
        holder.bg_match_rl = (RelativeLayout) cellView.findViewById(R.id.bg_match_rl);
        holder.match_status_iv = (ImageView) cellView.findViewById(R.id.match_status_iv);
        holder.match_name = (TextView) cellView.findViewById(R.id.match_name);
        holder.match_time = (TextView) cellView.findViewById(R.id.match_time);
        holder.match_addr = (TextView) cellView.findViewById(R.id.match_addr);
        holder.match_favorite = (TextView) cellView.findViewById(R.id.match_favorite);
        holder.bg_match_iv = (ImageView) cellView.findViewById(R.id.bg_match_iv);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;
        final EventSummaryDTO dto = results.get(position);
        holder.match_name.setText(dto.getName());
        // Clears the previous logo before the asynchronous load starts, so the cell stays blank
        // until the listener sets the new image or the default.
        holder.bg_match_iv.setBackground(null);
        // loadImage only decodes the bitmap, and the listener below puts it on bg_match_iv as a
        // background drawable rather than as the image source.
        ImageLoader.getInstance().loadImage("http://203.0.113.10" + dto.getLogoUrl(), new ImageLoadingListenerimpl(holder.bg_match_iv, position));
        holder.match_addr.setText(dto.getCity());
        // Appends a fixed suffix to the count, so 12 followers shows as "12关注".
        holder.match_favorite.setText(dto.getFavoriteCount() + "关注");
        holder.match_time.setText(DateUtil.getLongTime3(dto.getCreateTime()));
        // 0 marks "no state matched"; Android never issues 0 as a resource id, so it can serve as
        // the sentinel.
        int statusDrwableId = 0;
        int mainviewColorId = 0;
        // Exact string match on the state description, one branch per known state; for example
        // "比赛中" selects match_state_racing and the RUNING colour.
        if (dto.getStateDesc().equals("编排中")) {
            statusDrwableId = R.drawable.match_state_graded;
            mainviewColorId = R.color.graded;
        } else if (dto.getStateDesc().equals("报名中")) {
            statusDrwableId = R.drawable.match_state_enroll;
            mainviewColorId = R.color.ENTROLL;
        } else if (dto.getStateDesc().equals("比赛中")) {
            statusDrwableId = R.drawable.match_state_racing;
            mainviewColorId = R.color.RUNING;
        } else if (dto.getStateDesc().equals("已结束")) {
            statusDrwableId = R.drawable.match_state_end;
            mainviewColorId = R.color.OVER;
        } else if (dto.getStateDesc().equals("筹备中")) {
            statusDrwableId = R.drawable.match_state_ready;
            mainviewColorId = R.color.PREPARE;
        } else if (dto.getStateDesc().equals("审核中")) {
            statusDrwableId = R.drawable.match_state_review;
            mainviewColorId = R.color.review;
        }
        // For an unmatched state, both the icon and the background are cleared so a recycled cell
        // does not keep the previous item's state look.
        if (statusDrwableId != 0) {
            holder.match_status_iv.setImageResource(statusDrwableId);
        } else {
            holder.match_status_iv.setImageDrawable(null);
        }
        if (mainviewColorId != 0) {
            holder.mainview_rl.setBackgroundResource(mainviewColorId);
        } else {
            holder.mainview_rl.setBackground(null);
        }
        return cellView;
    }

    public class Holder extends BeeCellHolder {
        RelativeLayout mainview_rl;
        RelativeLayout bg_match_rl;
        ImageView match_status_iv;
        TextView match_name;
        TextView match_time;
        TextView match_addr;
        TextView match_favorite;
        ImageView bg_match_iv;
    }

    /**
     * Captures the target ImageView when the load is requested and updates only that view when the
     * load completes, fails or is cancelled.
     */
    private class ImageLoadingListenerimpl implements ImageLoadingListener {

        private ImageView imageView;
        private int position;

        public ImageLoadingListenerimpl(ImageView imageView, int position) {
            this.imageView = imageView;
            this.position = position;
        }


        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load shows the default match drawable, set as the background to match how
            // successful loads are shown.
            imageView.setBackgroundResource(R.drawable.default_match);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Wraps the decoded bitmap so it can be applied as a background drawable.
            Drawable drawable = new BitmapDrawable(loadedImage);
            imageView.setBackground(drawable);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            imageView.setBackgroundResource(R.drawable.default_match);
        }
    }

    private void updata() {
       notifyDataSetChanged();
    }
}

/*
 * Binds an ad item into a recycler list row. It claims any item that implements
 * IADMobGenInformation and shows or hides four decorative rows from a fixed state. It then moves
 * the ad's own view into the row's container and renders it only when that view is newly attached.
 */
package com.ixvitro.basketball.adapter.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ADMobInformationFlowItem implements
        ItemViewDelegate<Object> {

    /**
     * Shows the top row and the 10 line.
     */
    public final static int MARGIN_TOP_10 = 1;
    /**
     * Shows the bottom and video rows as well. Any other non-zero state shows
     * only the top row, and 0 hides all four.
     */
    public final static int MARGIN_TOP_10_AND_BOTTOM = 2;
    private List<Object> mDatas;
    private Context mContext;
    /**
     * Defaults to 0, which hides all four decorative rows. Only the three-argument constructor
     * changes it.
     */
    private int state = 0;

    public ADMobInformationFlowItem(Context context, List<Object> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    public ADMobInformationFlowItem(Context context, List<Object> mDatas, int state) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.state = state;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rlv_admob_infomation_flow;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof IADMobGenInformation;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // Visibility is set on every bind because a recycled row keeps whatever the previous bind
        // left. For example, state 1 shows the top row and line_10 but hides the bottom and video
        // rows.
        holder.setVisible(R.id.rl_top, state != 0 ? true : false)
                .setVisible(R.id.line_10, state == MARGIN_TOP_10 || state == MARGIN_TOP_10_AND_BOTTOM ? true : false)
                .setVisible(R.id.rl_bottom, state == MARGIN_TOP_10_AND_BOTTOM ? true : false)
                .setVisible(R.id.rl_video, state == MARGIN_TOP_10_AND_BOTTOM ? true : false);
        IADMobGenInformation bean = (IADMobGenInformation) object;
        ViewGroup container = holder.getView(R.id.fl_container);
        // A null or destroyed ad empties the container, so a recycled row never shows a stale ad.
        if(bean != null && !bean.isDestroy()){
            View adView = bean.getInformationAdView();
            // Work happens only when the container is empty or holds a different view. Rebinding
            // the same ad to the same row skips both the re-add and the render.
            if (container.getChildCount() <= 0 || container.getChildAt(0) != adView) {
                // 把Banner视图添加到ViewGroup中
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // 如果要更换广告，不要忘记把旧的Banner广告删了
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // The ad view was detached from any earlier parent just above, because a view that
                // still has a parent cannot be added to another ViewGroup.
                container.addView(adView);
                //开始渲染视图
                bean.render();
            }
        }else {
            container.removeAllViews();
        }
    }
}

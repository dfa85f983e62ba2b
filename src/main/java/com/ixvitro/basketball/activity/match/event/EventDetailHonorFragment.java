/*
 * Shows an event's honor list, one entry per group, in a RecyclerView and lets the user jump to a
 * group. init builds the adapter over the shared dataList and starts getHonorList, whose response
 * drops groups with neither team nor person honors, refills dataList and allows the sticky header
 * rlTop only when more than one group remains. A scroll listener sums scroll distance to show
 * rlTop, copies a group name from the top child's content description and shifts rlTop by the top
 * of the row beneath it. Group choice, from tv_select or an event-bus message, opens a wheel
 * dialog whose result goes to smoothMoveToPosition.
 */
package com.ixvitro.basketball.activity.match.event;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.adapter.before.EventDetailHonorAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.TeamUserHonorBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.ixvitro.common.widget.wheelview.popwin.StringWheelAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事-荣誉 详情页fagment
 */

public class EventDetailHonorFragment extends MyBaseFragment {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * The adapter is constructed over this list, so responses clear and refill it in place and
     * then notify, rather than replacing it.
     */
    private List<TeamUserHonorBean> dataList = new ArrayList<>();

    private EventDetailHonorAdpter eventDetailHonorAdpter;

    /**
     * Set together with mToPosition when a target lies below the visible range; the scroll
     * listener consumes it once scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private int scrollY = 0;//记录RecyclerView的累计滑动距离
    private boolean isCanShowRlTop;//如果只有一组数据，rltop永远不显示

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_event_detail_honor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventDetailHonorAdpter = new EventDetailHonorAdpter(getContext(), dataList);
        //空数据页面控制
        eventDetailHonorAdpter.setEmptyView(R.layout.no_result_layout);
        rlv.setAdapter(eventDetailHonorAdpter);
        getHonorList();
    }

    @Override
    protected void initEvent() {
        srl.setEnableRefresh(false).setEnableLoadMore(false);
        ViewGroup.LayoutParams layoutParams = srl.getLayoutParams();
        int height = SizeUtils.dp2px(getContext(), SizeUtils.getScreenHight(getContext()) - 100);//计算rv的高度
        layoutParams.height = height;
        srl.setLayoutParams(layoutParams);

        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 将RecyclerView定位到指定Position位置

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Finishes a move begun by smoothMoveToPosition. The flag is cleared before the
                // repeat call, which sets it again only if the target is still past the last
                // visible item.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rlv, mToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive while scrolling toward the end, so scrollY grows with downward
                // travel. The header appears once it reaches 93 dp in pixels, and only when more
                // than one group was loaded.
                scrollY = scrollY + dy;
                if (isCanShowRlTop && scrollY >= SizeUtils.dp2px(getContext(), 93)) {//设置隐藏rlTop的状态
                    rlTop.setVisibility(View.VISIBLE);
                    //当前类的相关设置
                    View stickview = recyclerView.findChildViewUnder(0f, 0f);
                    if (stickview != null && stickview.getContentDescription() != null && !TextUtils.equals(tvGroupName.getText(), stickview.getContentDescription())) {
                        tvGroupName.setText(stickview.getContentDescription());
                    }
                    // The row just below the header's bottom edge drives the push effect. For a
                    // row tagged 2 whose top is still positive, rlTop is translated by top minus
                    // header height; for example, top 30 with a 120 px header gives -90, so the
                    // header appears pushed up. Otherwise the translation snaps back to 0, and
                    // rows with other tags leave it unchanged.
                    View transInfoView = recyclerView.findChildViewUnder(0f, rlTop.getHeight() + 1);
                    if (transInfoView != null && transInfoView.getTag() != null) {
                        int transViewStatus = (int) transInfoView.getTag();
                        int top = transInfoView.getTop();
                        if (transViewStatus == 2) {
                            if (top > 0) {
                                int dealtY = top - rlTop.getMeasuredHeight();
                                rlTop.setTranslationY(dealtY);
                            } else {
                                rlTop.setTranslationY(0);
                            }
                        }
                    }
                } else {
                    rlTop.setVisibility(View.GONE);

                }
            }
        });
    }

    @OnClick({R.id.rl_top, R.id.tv_select})
    public void myClick(View view) {
        // Only tv_select opens the wheel, and it always starts at the first group.
        switch (view.getId()) {
            case R.id.tv_select:
                showSelectDialog(0);
                break;
        }
    }

    /**
     * event/{id}/honorList 获取赛事各组的荣誉列表
     */
    private void getHonorList() {
        // The map is sent empty. The event id comes from the static field on EventDetailActivity,
        // and the same id builds the path passed to StringUtil.getAuthorization.
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().getHonorList(EventDetailActivity.eventId +
                        "", GlobalData.token,
                StringUtil.getAuthorization("event/" + EventDetailActivity.eventId + "/honorList"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TeamUserHonorBean>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<TeamUserHonorBean>> t) throws Exception {
                        // A non-zero code leaves dataList and the header flag untouched.
                        if (t.getCode() == 0) {
                            List<TeamUserHonorBean> data = t.getData();//此处去除没数据的组（没队伍和运动员荣誉）
                            // Decrementing i after a removal re-checks the element that shifted
                            // into slot i. For example, with groups A (empty), B (empty) and C,
                            // the loop removes A, revisits index 0 to remove B, and keeps C.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getTeamHonorList().size() == 0 && data.get(i).getPersonHonorList().size() == 0) {
                                    data.remove(i);
                                    i--;
                                }
                            }
                            dataList.clear();
                            dataList.addAll(data);
                            eventDetailHonorAdpter.notifyDataSetChanged();
                            // With a single group the flag stays false; this is the only place it
                            // is set to true.
                            if (dataList.size() > 1) {
                                isCanShowRlTop = true;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(MessageEvent event) {

        // The message data must be a decimal integer, or parseInt throws; the parsed value becomes
        // the wheel's starting index.
        if (event.getMsg().equals("ScroolToPosition")) {//弹滚轮 定位
            showSelectDialog(Integer.parseInt(event.getData()));
        }
    }

    /**
     * 选择滚轮
     */
    private void showSelectDialog(int pos) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ball_years, null);
        final WheelView wheel = (WheelView) view.findViewById(R.id.stringwheel);
        // Wheel entries follow dataList order, so the chosen wheel index is passed directly as the
        // RecyclerView position of that group.
        String groupName[] = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            groupName[i] = dataList.get(i).getItemName();
        }
        wheel.setAdapter(new StringWheelAdapter(groupName));
        wheel.setCyclic(false);
        wheel.setCurrentItem(pos);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final AlertDialog dialog = builder.setView(view).show();
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(rlv, wheel.getCurrentItem());
                dialog.dismiss();
            }
        });
    }


    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Handles three cases based on the visible range. For example, with items 3 to 7 visible,
        // a target of 5 gives movePosition 2 and scrolls by that child's top so item 5 lands at
        // the top. A target of 1 scrolls straight to it. A target of 10 starts a scroll and leaves
        // mToPosition and mShouldScroll for the idle callback to finish.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}

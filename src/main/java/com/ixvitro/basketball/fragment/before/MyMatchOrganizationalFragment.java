/*
 * Lists the matches the user organised (stage 2) in a pull-to-refresh list backed by MyMatchModel,
 * and lets a long-press delete a match after confirmation. It keeps a single list: pull-down and
 * the top button both restart from page 1 through toRefresh, and load-more appends further pages
 * in notifyOK. The index chosen by a long-press is stored in position and used again when the
 * delete result arrives. A broadcast carrying a match update patches the score and team details of
 * the matching row.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.MyMatchAdapter1;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织者的比赛
 */
public class MyMatchOrganizationalFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AbsListView.OnScrollListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private SimpleXListView MyMatchSv;
    private MyMatchAdapter1 adapter;
    private MyMatchModel model;
    private List<EventMatchDTO> showList;
    private int timeType = 0;
    /**
     * Sent to the model and the adapter; this list uses stage 2.
     */
    private final int stage = 2;
    /**
     * pageNumber starts at 0, but toRefresh sets it to 1 before any request; direction is only
     * ever 1, so responses are always appended.
     */
    private int pageNumber = 0, pageSize = 20, direction = 1;
    private CustomDialog dialog;
    private boolean isRefresh = false;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Cached by getInstance, so every caller gets the same fragment object.
     */
    private static MyMatchOrganizationalFragment fragment;
    private ImageView topImgIV;
    /**
     * showList index chosen by the last long-press; the dialog callback and notifyDelOK both read
     * it.
     */
    private int position;

    public MyMatchOrganizationalFragment() {
    }

    public static MyMatchOrganizationalFragment getInstance() {
        if (fragment == null) {
            fragment = new MyMatchOrganizationalFragment();
        }
        return fragment;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_my_match_organizational;
    }

    @Override
    protected void initComponent() {
        MyMatchSv = (SimpleXListView) mRoot.findViewById(R.id.organizational_lv);
        topImgIV = (ImageView) mRoot.findViewById(R.id.my_match_to_top_iv);
    }

    @Override
    protected void initData() {
        model = new MyMatchModel(getActivity(), this);
        EventBus.getDefault().register(model);
        // The model also gets a typed reference to this fragment, besides the constructor
        // argument.
        model.setMatchOrganizationalFragment(this);
        adapter = new MyMatchAdapter1(getActivity(), model);
        MyMatchSv.setAdapter(adapter);
        showList = new ArrayList<EventMatchDTO>();
        MyMatchSv.setXListViewListener(this);
        MyMatchSv.setPullRefreshEnable(true);
        MyMatchSv.setPullLoadEnable(false);
        MyMatchSv.setOnItemClickListener(this);
        MyMatchSv.setOnItemLongClickListener(this);
        MyMatchSv.setOnScrollListener(this);
        topImgIV.setOnClickListener(this);
        List<String> list = new ArrayList<String>();
        // Only the match-update action is registered, so ActionId checks just that one.
        list.add("DirectBroadcastingRoomActivity.MatchNotifyUpdate");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        toRefresh(timeType);
    }

    @Override
    public void onRefresh() {
        // Pull-down is a full reload from page 1 rather than a prepend.
        toRefresh(timeType);
    }

    @Override
    public void onLoadMore() {
        // After toRefresh sets 1, the first load-more requests page 3, then 4, 5 and so on.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber += 1;
        direction = 1;
        model.getMatchList(timeType, stage, pageNumber, pageSize, direction);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of showList indices; out-of-range positions do nothing.
        int poc = position - 1;
        if (poc < showList.size() && poc >= 0) {
            if (!showList.get(poc).getIsNullTeam()) {
                Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
                intent.putExtra("matchId", showList.get(poc).getId());
                intent.putExtra("courtName", showList.get(poc).getCourtName());
                intent.putExtra("time", showList.get(poc).getMatchTime());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((MyMatchActivity) getActivity()).startActivity(intent);
            }
        }
    }

    /**
     * 获取方法成功
     *
     * @param data
     */
    public void notifyOK(EventMatchDTOList data) {
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        // Requests after the first 20-row page ask for 10 rows.
        pageSize = 10;

        // 如果刷新则进行清空数据
        if (isRefresh) {
            showList.clear();
            isRefresh = false;
        }
        if (data != null) {
            // Load-more is enabled only while the server reports more pages; a null response
            // redraws the list unchanged.
            MyMatchSv.setPullLoadEnable(data.getHasNext());
            showList.addAll(data.getResults());
        }
        adapter.setDataList(showList, stage);
    }

    /**
     * 收藏成功
     */
    public void notifyFavoriteOK(int position) {
        // Toggles the flag, then removes the row at that showList index.
        showList.get(position).setIsFavorites(!showList.get(position).getIsFavorites());
        showList.remove(position);
        adapter.setDataList(showList, stage);
    }

    /**
     * 获取方法失败
     *
     * @param msg
     */
    public void notifyFail(String msg) {
        // Stops both indicators; after a failed first request, load-more stays off because
        // toRefresh disabled it.
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
    }

    public void toRefresh(int timetype) {
        // Resets to page 1 with 20 rows, disables load-more until a response says more pages
        // exist, and clears the shown rows before the request goes out.
        timeType = timetype;
        pageNumber = 1;
        pageSize = 20;
        direction = 1;
        isRefresh = true;
        MyMatchSv.setPullRefreshEnable(true);
        MyMatchSv.setPullLoadEnable(false);
        showList.clear();
        adapter.setDataList(showList, stage);
        model.getMatchList(timeType, stage, pageNumber, pageSize, direction);
    }

    /**
     * 收藏失败
     *
     * @param msg
     */
    public void notifyFavoriteFail(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Offset by one as in onItemClick; returning true consumes the long-press, so onItemClick
        // doesn't also fire for it.
        int poc = position - 1;
        if (poc < showList.size() && poc >= 0) {
            this.position = poc;
            showDialog();
        }
        return true;
    }

    private void showDialog() {
        String msg = "删除后，将无法恢复该场比赛的数据。确定要删除吗？";
        // On confirmation the id is read from showList at the stored position; nothing is removed
        // until notifyDelOK.
        dialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {

            @Override
            public void CustomDialogSeletor(boolean status, String content) {
                if (status) {
                    model.deleteMatch(showList.get(position).getId());
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除比赛成功
     */
    public void notifyDelOK() {
        // Removes the row at the stored position, which must still be the deleted match's index
        // when this runs.
        showList.remove(position);
        adapter.setDataList(showList, stage);
    }

    /**
     * 删除比赛失败
     */
    public void notifyDelFail(String msg) {
        // The row stays in the list when deletion fails.
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        // The floating button does a full reload through toRefresh.
        toRefresh(timeType);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows once the first visible item is past position 0 and hides at the top.
        if (firstVisibleItem > 0) {
            if (topImgIV.getVisibility() == View.GONE) {
                topImgIV.setVisibility(View.VISIBLE);
            }
        } else {
            if (topImgIV.getVisibility() == View.VISIBLE) {
                topImgIV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // Rows aren't null-checked here, so every showList entry must be non-null; the first row
        // whose id matches the update's matchId is overwritten and the loop stops.
        if (intent.getAction().equals("DirectBroadcastingRoomActivity.MatchNotifyUpdate")) {
            String data = intent.getStringExtra("data");
            EventMatchInfoDTO dto = JsonMapper
                    .nonEmptyMapper()
                    .fromJson(data, EventMatchInfoDTO.class);
            for (int i = 0; i < showList.size(); i++) {
                if (dto.getMatchId() != showList.get(i).getId())
                    continue;
                else {
                    showList.get(i).setHostScore(dto.getHostScore());
                    showList.get(i).setGuestScore(dto.getGuestScore());

                    showList.get(i).setHostAvatarUrl(dto.getHostAvatarUrl());
                    showList.get(i).setGuestAvatarUrl(dto.getGuestAvatarUrl());
                    showList.get(i).setHostName(dto.getHostName());
                    showList.get(i).setGuestName(dto.getGuestName());
                    showList.get(i).setSection(dto.getSection());
                    break;
                }
            }
            adapter.setDataList(showList, stage);
        }
    }
}

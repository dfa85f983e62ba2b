package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.adapter.HighlightsCommentAdapter;
import com.ixvitro.basketball.activity.live.fragment.toDo.AlbumChatToDo;
import com.ixvitro.basketball.activity.live.fragment.toDo.HighlightsChatToDo;
import com.ixvitro.basketball.activity.live.fragment.toDo.InfoChatToDo;
import com.ixvitro.basketball.base.mvp.BaseMvpFragment;
import com.ixvitro.basketball.contract.HotChatContract;
import com.ixvitro.basketball.custom.ReplayDialog;
import com.ixvitro.basketball.custom.newBottompopwin.ReplayCallbackPop;
import com.ixvitro.basketball.data.dto.live.HighlightsCommentBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.replay.HotChatPresenter;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HotChatFragment extends BaseMvpFragment<HotChatPresenter> implements HotChatContract.View {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_replay)
    TextView tvReplay;

    public static final int STATE_ALBUM = 0/*相册*/;
    public static final int STATE_HIGHLIGHTS = 1/*精彩集锦*/;
    public static final int STATE_INFO_VIDEO = 2/*资讯视频*/;

    private int orderType = 1;
    private int pageNum = 1;

    private int currentState = STATE_ALBUM;

    private long id;

    /**
     * Assigned in init only when the state is one of the three STATE_ constants; every action and
     * load in this fragment calls through it.
     */
    private HotChatContract.ToDo baseToDo;

    private HighlightsCommentAdapter highlightsCommentAdapter;
    /**
     * Backs the adapter by reference, so changes here show after notifyDataSetChanged; the click
     * callbacks index into it by adapter position.
     */
    private List<HighlightsCommentBean.ResultsBean> highlightsList = new ArrayList<>();

    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Last vertical offset of nsv, written by the scroll listener and read by the touch listener
     * in initEvent.
     */
    private int scrollY = 0;

    /**
     * Stores both values in the arguments bundle, which init reads back under the same "state" and
     * "id" keys.
     */
    public static HotChatFragment newInstance(int currentState, long id) {

        Bundle bundle = new Bundle();

        bundle.putInt("state", currentState);
        bundle.putLong("id", id);


        HotChatFragment hotChatFragment = new HotChatFragment();
        hotChatFragment.setArguments(bundle);
        return hotChatFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hot_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        currentState = arguments.getInt("state");
        id = arguments.getLong("id");

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        highlightsCommentAdapter = new HighlightsCommentAdapter(getContext(), highlightsList);

        highlightsCommentAdapter.setEmptyView(new EmptyView(getContext(), rlv).getView());

        rlv.setAdapter(highlightsCommentAdapter);
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling; this is why
        // UpdateCommentInfo and updateComment scroll nsv, not the list.
        rlv.setNestedScrollingEnabled(false);

        if (currentState == STATE_ALBUM) {
            baseToDo = new AlbumChatToDo(getP());
        } else if (currentState == STATE_HIGHLIGHTS) {
            baseToDo = new HighlightsChatToDo(getP());
        } else if (currentState == STATE_INFO_VIDEO) {
            baseToDo = new InfoChatToDo(getP());
        }
    }

    @Override
    protected void initEvent() {
        if (currentState == STATE_HIGHLIGHTS || currentState == STATE_INFO_VIDEO) {
            srl.setEnableRefresh(false);
            // The cast picks NestedScrollView's listener type, because the five-argument lambda
            // would also fit View's own scroll listener. The lambda parameter scrollY hides the
            // field, hence the HotChatFragment.this qualifier.
            nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> HotChatFragment.this.scrollY = scrollY);

            // While the content sits at the top (scrollY 0), each touch posts the event; returning
            // false leaves the touch unconsumed, so scrolling still works.
            nsv.setOnTouchListener((v, event) -> {
                if (scrollY == 0) {
                    EventBus.getDefault().post(new MessageEvent("vedeoMoveTop"));
                }
                return false;
            });
        }


        // Refresh restarts at page 1, so UpdateCommentInfo replaces the list; load more asks for
        // the next page, so the results are appended.
        srl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            this.baseToDo.initComment("" + id, pageNum);
        }).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            this.baseToDo.initComment("" + id, pageNum);
        });
        highlightsCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Both this and onClickChildren open the same screen for the tapped comment's id;
                // they differ only in the boolean passed.
                HotChatFragment.this.baseToDo.toReplayActivity(getContext(), "" + highlightsList.get(position).getId(), true);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        highlightsCommentAdapter.setOnMyClickListener(new HighlightsCommentAdapter.OnMyClickListener() {
            @Override
            public void onClickPraise(int pos) {
                // Sends the current praise flag and the row position, so updatePraise can later
                // toggle that same row.
                HotChatFragment.this.baseToDo.toPraise("" + highlightsList.get(pos).getId(), highlightsList.get(pos).isIsPraise(), pos);
            }

            @Override
            public void onClick3Dian(int pos) {
                new ReplayDialog(getContext(), highlightsList.get(pos).getAlias(), new ReplayDialog.OnMyClickListener() {
                    @Override
                    public void onClickReplay() {
                        HotChatFragment.this.baseToDo.toReplayActivity(getContext(), "" + highlightsList.get(pos).getId(), true);
                    }

                    @Override
                    public void onClickDelete() {
                        HotChatFragment.this.baseToDo.toDelete("" + highlightsList.get(pos).getId());
                    }
                });
            }

            @Override
            public void onClickChildren(int pos) {
                HotChatFragment.this.baseToDo.toReplayActivity(getContext(), "" + highlightsList.get(pos).getId(), false);
            }
        });

        tvReplay.setOnClickListener(v -> {
            new ReplayCallbackPop(getContext(), msg -> {
                baseToDo.toComent("" + id, msg, "0");
            });
        });

    }

    @Override
    protected void lazyLoad() {
        pageNum = 1;
        baseToDo.initComment("" + id, pageNum);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * EventBus calls this by its method name on the main thread; only the "initComment" message
     * reloads page 1.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("initComment")) {
            lazyLoad();
        }
    }


    @Override
    public void UpdateCommentInfo(HighlightsCommentBean data) {
        List<HighlightsCommentBean.ResultsBean> results = data.getResults();

        // Example: page 1 with 10 results scrolls to the top and leaves 10 rows; the next load
        // more (page 2) with 10 results gives 20.
        if (pageNum == 1) {
            nsv.scrollTo(0, 0);
            highlightsList.clear();
        }
        highlightsList.addAll(results);
        highlightsCommentAdapter.notifyDataSetChanged();

        // Both indicators are finished because either refresh or load more may have started the
        // request; load more stays enabled only while the server reports a next page.
        srl.setEnableLoadMore(data.isHasNext()).finishRefresh().finishLoadMore();
    }

    @Override
    public void updateComment() {
        // Reloads page 1, which clears and refills the list, then scrolls back to the top.
        lazyLoad();
        nsv.scrollTo(0, 0);
    }

    @Override
    public void updatePraise(int pos) {
        // The flag is toggled first, and the count then follows the new flag: a row with isPraise
        // false and count 5 becomes true and 6; toggled again it returns to false and 5.
        highlightsList.get(pos).setIsPraise(!highlightsList.get(pos).isIsPraise());
        highlightsList.get(pos).setPraiseCount(highlightsList.get(pos).isIsPraise() ? highlightsList.get(pos).getPraiseCount() + 1 : highlightsList.get(pos).getPraiseCount() - 1);
        highlightsCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDelete() {
        show("删除评论成功");
        lazyLoad();
    }
}

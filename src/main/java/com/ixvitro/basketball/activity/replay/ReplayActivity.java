package com.ixvitro.basketball.activity.replay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.replay.todo.AlbumToDo;
import com.ixvitro.basketball.activity.replay.todo.HighlightsToDo;
import com.ixvitro.basketball.activity.replay.todo.InfoToDo;
import com.ixvitro.basketball.adapter.before.ReplayAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.custom.ReplayDialog;
import com.ixvitro.basketball.custom.newBottompopwin.ReplayCallbackPop;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.replay.ReplayPresenter;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.itemdecoration.DefaultItemDecoration;
import com.ixvitro.basketball.widget.before.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 回复详情
 */
public class ReplayActivity extends BaseMvpActivity<ReplayPresenter> implements ReplayContract.View {
    /**
     * These fields are assigned by ReplayActivity_ViewBinding, which also routes their clicks to
     * myClick.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_3dian)
    ImageView img3dian;
    @BindView(R.id.tv_goodNum)
    TextView tvGoodNum;
    @BindView(R.id.tv_replayContent)
    TextView tvReplayContent;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_replay)
    TextView tvReplay;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_good)
    ImageView imgGood;
    private ReplayAdpter replayAdpter;
    /**
     * Backing list shared with replayAdpter; page 1 replaces its contents and later pages append
     * to it.
     */
    private List<InfomationReplayBean.DataBean.Data> dataList = new ArrayList<>();
    private int pageNumber = 1;
    /**
     * Alias handed to ReplayDialog. It is set from the header in initDetail or from a reply's
     * three-dot click.
     */
    private String currentAlias = "";
    /**
     * Static, so it keeps the alias of the most recently loaded header across instances of this
     * screen.
     */
    public static String alias = "";
    private String informationCommentId;
    private ReplayContract.ToDo baseTodo;
    /**
     * The state extra must be one of these three values. For any other value baseTodo stays null,
     * and the first initComment call in initView fails.
     */
    public static final int STATE_INFO = 1;
    public static final int STATE_HIGHLIGHTS = 2;
    public static final int STATE_ALBUM = 3;
    private int currrentState = 0;
    private boolean isShowKeyboard;

    /**
     * isShowKeyboard asks for the reply popup to open once, after the first page of replies
     * arrives.
     */
    public static void startActivity(Context context, String informationCommentId, int state, boolean isShowKeyboard) {
        Intent intent = new Intent(context, ReplayActivity.class);
        intent.putExtra("informationCommentId", informationCommentId);
        intent.putExtra("state", state);
        intent.putExtra("isShowKeyboard", isShowKeyboard);
        context.startActivity(intent);
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replay);
    }

    @Override
    protected void initView() {
        informationCommentId = getIntent().getStringExtra("informationCommentId");
        // A missing "state" extra defaults to 0, which matches none of the STATE_ constants.
        currrentState = getIntent().getIntExtra("state", 0);
        isShowKeyboard = getIntent().getBooleanExtra("isShowKeyboard", false);
        tvTitle.setText("回复详情");
        rlv.setLayoutManager(new LinearLayoutManager(context));
        replayAdpter = new ReplayAdpter(context, dataList);
        View emptyView = new EmptyView(this, rlv).getView();
        replayAdpter.setEmptyView(emptyView);
        rlv.setAdapter(replayAdpter);
        rlv.addItemDecoration(new DefaultItemDecoration(64, 0, getResources().getColor(R.color.color_f5), (float) 1.0));
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout.
        rlv.setNestedScrollingEnabled(false);
        if (currrentState == STATE_INFO) {
            baseTodo = new InfoToDo(getP());
        } else if (currrentState == STATE_HIGHLIGHTS) {
            baseTodo = new HighlightsToDo(getP());
        } else if (currrentState == STATE_ALBUM) {
            baseTodo = new AlbumToDo(getP());
        }
        // The presenter's model is initialised before the first page of replies is requested.
        getP().initModel();
        baseTodo.initComment(informationCommentId, pageNumber);
    }

    @Override
    protected void initData() {

        replayAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a reply opens the input popup. The message is sent as a reply to that
                // row's id, under that row's information id.
                new ReplayCallbackPop(context, msg -> {
                    baseTodo.toComent(dataList.get(position).getInformationId() + "", msg, dataList.get(position).getId() + "");
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        replayAdpter.setOnMyListener(new ReplayAdpter.OnMyListener() {
            @Override
            public void toPraise(String id, boolean isFavorite, int pos) {
                // pos is the row index, which updatePraise uses to toggle that row locally.
                baseTodo.toPraise(id, isFavorite, pos);
            }

            @Override
            public void click3Dian(String alias, String id) {
                currentAlias = alias;
                showReplayDialog(id);
            }
        });
        // Only load-more is active. Each pull requests the next page, and updateReplayList appends
        // it because pageNumber is no longer 1.
        srl.setEnableRefresh(false).setOnLoadMoreListener(refreshLayout -> {
            pageNumber++;
            baseTodo.initComment(informationCommentId, pageNumber);
        });
    }

    /**
     * Header response from the last updateReplayList; null until the first one arrives. The
     * three-dot and like cases do nothing while it is null.
     */
    private InfomationReplayBean dataToatl;


    @OnClick({R.id.img_back, R.id.img_3dian, R.id.tv_replayContent, R.id.tv_replay, R.id.ll_good})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_3dian:
                if (dataToatl == null) {
                    break;
                }
                currentAlias = dataToatl.getAlias();
                showReplayDialog(dataToatl.getId() + "");
                break;
            case R.id.ll_good:
                if (dataToatl == null) {
                    break;
                }
                // -1 marks the header rather than a reply row. updatePraise uses it to toggle
                // dataToatl.
                baseTodo.toPraise(informationCommentId, !dataToatl.isFavorites(), -1);
                break;
            case R.id.tv_replayContent:
                new ReplayCallbackPop(context, msg -> {
                    baseTodo.toComent(dataToatl.getInformationId() + "", msg, dataToatl.getId() + "");
                });
                break;
            case R.id.tv_replay:
                new ReplayCallbackPop(context, msg -> {
                    baseTodo.toComent(dataToatl.getInformationId() + "", msg, dataToatl.getId() + "");
                });
                break;
        }
    }

    /**
     * 更新回复列表
     *
     * @param data 回复数据集合
     */
    @Override
    public void updateReplayList(InfomationReplayBean data) {
        dataToatl = data;
        initDetail(dataToatl);
        // The header is refreshed from every page response, not only the first.
        List<InfomationReplayBean.DataBean.Data> results = data.getCommentList().getResults();
        if (pageNumber == 1) {
            dataList.clear();
        }
        dataList.addAll(results);
        replayAdpter.notifyDataSetChanged();
        srl.finishLoadMore();
        // Load-more is enabled only while the response says another page exists.
        srl.setEnableLoadMore(data.getCommentList().isHasNext());
        // One-shot: the flag is cleared first, so later pages do not reopen the popup. The popup
        // waits for this response, so dataToatl is set by the time a message is sent.
        if (isShowKeyboard) {
            isShowKeyboard = false;
            new ReplayCallbackPop(context, msg -> {
                baseTodo.toComent(dataToatl.getInformationId() + "", msg, dataToatl.getId() + "");
            });
        }
    }

    /**
     * 更新删除回复结果
     *
     * @param foId 被删除的回复Id
     */
    @Override
    public void updateDelete(String foId) {
        // Deleting the header comment itself closes the screen. Deleting a reply reloads the list
        // from page 1 instead.
        if (foId.equals(dataToatl.getId() + "")) {
            finish();
        } else {
            updateCommitComment();
        }
    }

    /**
     * 显示3点按钮的操作弹窗
     *
     * @param infoId id
     */
    @Override
    public void showReplayDialog(String infoId) {
        new ReplayDialog(getContext(), currentAlias, new ReplayDialog.OnMyClickListener() {
            @Override
            public void onClickReplay() {
                new ReplayCallbackPop(context, msg -> {
                    baseTodo.toComent(dataToatl.getInformationId() + "", msg, infoId);
                });
            }

            @Override
            public void onClickDelete() {
                baseTodo.toDelete(infoId);
            }
        });
    }

    /**
     * 更新点赞
     *
     * @param pos 当前列表pos
     */
    @Override
    public void updatePraise(int pos) {
        // The change is applied locally, without a reload. Example: a reply with 5 likes that is
        // not yet liked becomes liked with 6, and toggling it again gives 5.
        if (pos == -1) {
            dataToatl.setFavorites(!dataToatl.isFavorites());
            dataToatl.setFavoriteCount(dataToatl.isFavorites() ?
                    dataToatl.getFavoriteCount() + 1 : dataToatl.getFavoriteCount() - 1);
            initDetail(dataToatl);
        } else {
            dataList.get(pos).setFavorites(!dataList.get(pos).isFavorites());
            dataList.get(pos).setFavoriteCount(dataList.get(pos).isFavorites() ?
                    dataList.get(pos).getFavoriteCount() + 1 : dataList.get(pos).getFavoriteCount() - 1);
            replayAdpter.notifyDataSetChanged();
        }
    }

    /**
     * 提交评论成功
     */
    @Override
    public void updateCommitComment() {
        // Resetting to page 1 makes updateReplayList clear the list before adding the fresh rows.
        pageNumber = 1;
        baseTodo.initComment(informationCommentId, pageNumber);
    }

    private void initDetail(InfomationReplayBean data) {
        if (data.getAvatarUrl() != null) {
            GlideUtils.loadCircleImageWithWebUrl(imgHead, data.getAvatarUrl(), R.drawable.touxiang);
        }
        tvAuthor.setText(data.getAlias());
        tvDate.setText(DateUtil.getStandardDate("" + data.getCommentTime()));
        imgGood.setImageResource(data.isFavorites() ? R.drawable.sns_detail_zan2 : R.drawable.think_sns_zan);
        // The count is shown as empty text when StringUtil.isSameToZero accepts it; otherwise the
        // number is shown.
        tvGoodNum.setText(StringUtil.isSameToZero(data.getFavoriteCount() + "") ? "" : data.getFavoriteCount() + "");
        tvReplayContent.setText(data.getCommentContent());
        // Both aliases are overwritten, so the header's alias replaces any alias set by an earlier
        // three-dot click on a reply.
        alias = data.getAlias();
        currentAlias = data.getAlias();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new MessageEvent("initComment"));
    }
}

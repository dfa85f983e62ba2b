/*
 * Screen for searching basketball teams before joining an event group, working in one of two modes
 * taken from the launching intent. Mode 0 lists the user's own teams and opens the team editor on
 * a tap. Any other mode lists teams enrolled in the given group and opens their join details. A
 * search starts from either the keyboard's search action or the search button, goes to the
 * presenter, and comes back through updateMyBallList, which refills the list shared with the
 * adapter. A "finishAllTeamActivity" event closes the screen.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.MyBallListAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.JoinSearchConstract;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.JoinSearchPresenter;
import com.ixvitro.basketball.widget.before.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class JoinSearchActivity extends BaseMvpActivity<JoinSearchPresenter> implements JoinSearchConstract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rlv_myBall)
    RecyclerView rlvMyBall;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Mode read from the "type" extra; 0 selects own-team search and every other value selects
     * enrolled-team search.
     */
    private int TYPE;
    private long groupId;
    private MyBallListAdpter myBallListAdpter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<BBTeamDTO> ballInfoList = new ArrayList<>();

    /**
     * Launch helper; the keys written here must match the ones read in initView.
     */
    public static void startActivity(Context context, int type, long groupId) {
        Intent intent = new Intent(context, JoinSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_search);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, so a bare launch behaves as own-team search with groupId
        // 0.
        TYPE = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getLongExtra("groupId", 0);
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (TYPE == 0) {
            tvTips.setText("选择我的球队参与赛会");
        } else {
            tvTips.setText("加入他人球队参与赛会");
        }
        // Nested scrolling is turned off below so the list scrolls with its parent rather than on
        // its own.
        rlvMyBall.setLayoutManager(new LinearLayoutManager(getContext()));
        myBallListAdpter = new MyBallListAdpter(getContext(), ballInfoList);
        rlvMyBall.setAdapter(myBallListAdpter);
        rlvMyBall.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // Handles both the IME search action and a hardware Enter key.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent can be null when the action comes from the soft keyboard, hence the
                // check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    if (TYPE == 0) {
                        getP().getMyBallList(editSearch.getText().toString());
                    } else {
                        // The group id is passed as text, e.g. 42 becomes "42".
                        getP().getEnrollTeam("" + groupId, editSearch.getText().toString());
                    }
                    // Returning true consumes the action so the editor does not apply its default
                    // handling.
                    return true;
                }
                return false;
            }
        });
        // The adapter reports both ids, and the mode decides which one is used.
        myBallListAdpter.setOnClickListener((teamId, eventTeamId) -> {
            if (TYPE == 0) {
                TeamEditActivity.startActivity(getContext(), teamId, groupId);
            } else {
                JoinDetailActivity.startActivity(getContext(), -1, eventTeamId, 0L);
            }
        });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * The search button repeats the editor's branch so both entry points send the same request.
     */
    @OnClick({R.id.img_back, R.id.tv_search})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                hideKeyboard();
                if (TYPE == 0) {
                    getP().getMyBallList(editSearch.getText().toString());
                } else {
                    getP().getEnrollTeam("" + groupId, editSearch.getText().toString());
                }
                break;
        }
    }

    @Override
    public void updateMyBallList(BBTeamDTOData bbTeamDTOData) {
        // The empty view is attached once the first result arrives, so an empty list shows it only
        // after a search has run.
        myBallListAdpter.setEmptyView(new EmptyView(getContext(), rlvMyBall).getView());
        List<BBTeamDTO> bbTeamDTOs = bbTeamDTOData.getResults();
        // The tip row shows only when there are results, e.g. 3 teams show it and 0 hide it.
        llTips.setVisibility(bbTeamDTOs.size() > 0 ? View.VISIBLE : View.GONE);
        ballInfoList.clear();
        ballInfoList.addAll(bbTeamDTOs);
        // A full refresh is needed because the list contents were replaced in place.
        myBallListAdpter.notifyDataSetChanged();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Any event whose message is not exactly "finishAllTeamActivity" is ignored.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields after super.onCreate has run.
        ButterKnife.bind(this);
    }
}

/*
 * Form screen for editing an event's details: name, location, city, team size, start and end time,
 * contact person and phone verification. initView gathers the three team-size rows into numList
 * and selects the first. Clicks on those rows go through chooseNum, so exactly one row is marked
 * at a time. The poster-and-logo row opens MatchLogoActivity, and the next button opens
 * MatchJoinBallActivity in its team-list mode.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchInfoEditContract;
import com.ixvitro.basketball.presenter.match.MatchInfoEditPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoEditActivity extends BaseMvpActivity<MatchInfoEditPresenter> implements MatchInfoEditContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_mathName)
    EditText editMathName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.edit_mathCity)
    EditText editMathCity;
    @BindView(R.id.ll_num5)
    LinearLayout llNum5;
    @BindView(R.id.ll_num4)
    LinearLayout llNum4;
    @BindView(R.id.ll_num3)
    LinearLayout llNum3;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.edit_mathLinkMan)
    EditText editMathLinkMan;
    @BindView(R.id.tv_countryId)
    TextView tvCountryId;
    @BindView(R.id.edit_linkPhone)
    EditText editLinkPhone;
    @BindView(R.id.edit_veryCode)
    EditText editVeryCode;
    @BindView(R.id.tv_getVeriCode)
    TextView tvGetVeriCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_posterAndLogo)
    RelativeLayout rlPosterAndLogo;
    /**
     * Selectable team-size rows. Their order in this list defines the index chooseNum takes: 0 for
     * llNum5, 1 for llNum4 and 2 for llNum3.
     */
    private List<View> numList = new ArrayList<>();

    /**
     * Stores the given type under the "type" extra and starts the activity from the supplied
     * Context.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchInfoEditActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_info_edit);
    }

    @Override
    protected void initView() {
        tvTitle.setText("编辑赛会信息");
        // This order must match the indexes passed in myClick, otherwise tapping one row would
        // highlight another.
        numList.add(llNum5);
        numList.add(llNum4);
        numList.add(llNum3);
        // Selects the first row by default, so one team size is marked when the form opens.
        chooseNum(0);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.rl_posterAndLogo, R.id.ll_num5, R.id.ll_num4, R.id.ll_num3, R.id.tv_next})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_posterAndLogo:
                startActivity(new Intent(getContext(), MatchLogoActivity.class));
                break;
            case R.id.ll_num5:
                chooseNum(0);
                break;
            case R.id.ll_num4:
                chooseNum(1);
                break;
            case R.id.ll_num3:
                chooseNum(2);
                break;
            case R.id.tv_next:
                // Continues to the participant list with TYPE_BALL_TEAM, so MatchJoinBallActivity
                // builds its team variant.
                MatchJoinBallActivity.startActivity(getContext(), MatchJoinBallActivity.TYPE_BALL_TEAM);
                break;
        }
    }

    /**
     * Clears the selected state on every row, then sets it on the row at pos. For pos 1, only
     * llNum4 ends up selected. A pos outside 0 to 2 throws IndexOutOfBoundsException after the
     * rows have already been cleared.
     */
    private void chooseNum(int pos) {
        for (View view : numList) {
            view.setSelected(false);
        }
        numList.get(pos).setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

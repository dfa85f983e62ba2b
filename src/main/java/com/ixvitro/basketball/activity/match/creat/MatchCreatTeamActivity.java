/*
 * Shows a team-creation form with logo, name, area, member and about fields, and initView only
 * sets its title. Back closes the screen. tv_ok opens a MatchCreatPop whose chosen position is
 * shown as text through show.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchCreatTeamContract;
import com.ixvitro.basketball.presenter.match.MatchCreatTeamPresenter;
import com.ixvitro.basketball.widget.popwin.match.MatchCreatPop;

public class MatchCreatTeamActivity extends BaseMvpActivity<MatchCreatTeamPresenter> implements MatchCreatTeamContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    /**
     * Despite the tv prefix, this field and tvArea are bound as EditText inputs.
     */
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_startName)
    TextView tvStartName;
    @BindView(R.id.tv_area)
    EditText tvArea;
    @BindView(R.id.tv_startArea)
    TextView tvStartArea;
    @BindView(R.id.tv_memberNum)
    TextView tvMemberNum;
    @BindView(R.id.ll_teamMember)
    LinearLayout llTeamMember;
    @BindView(R.id.edit_about)
    EditText editAbout;
    @BindView(R.id.tv_aboutNum)
    TextView tvAboutNum;

    /**
     * Stores type in the intent under the key "type".
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchCreatTeamActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_creat_team);
    }

    @Override
    protected void initView() {
        tvTitle.setText("创建球队");
    }

    @Override
    protected void initData() {

    }

    /**
     * Handles the two ids listed here; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.img_back, R.id.tv_ok})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_ok:
                new MatchCreatPop(getContext(), pos -> {
                    // pos + "" turns the int position into a String for show; e.g. position 2
                    // shows "2".
                    show(pos+"");
                });
                break;
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields and wires myClick to img_back and tv_ok.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

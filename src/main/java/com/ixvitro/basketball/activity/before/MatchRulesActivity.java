/*
 * Shows a match's rules read-only and can pass them on to ModifyRulesActivity for editing.
 * initView finds the widgets, builds a MatchRulesModel and registers it with EventBus, and
 * onDestroy unregisters that same instance. initData asks the model for the rules of the matchId
 * extra and shows a wait dialog; initData relies on the model that initView creates. The public
 * getMatchRuleSuccess and getMatchRuleFail callbacks hide the dialog. On success they fill the
 * text views, highlight the format and score tabs, and use canEdit to decide whether the modify
 * button appears.
 */
package com.ixvitro.basketball.activity.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;
import com.ixvitro.basketball.model.MatchRulesModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.dialog.ModifyRuleHelpDialog;

import de.greenrobot.event.EventBus;

/**
 * 比赛规则view
 */
public class MatchRulesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static field, assigned in doOnCreate by every new instance and never cleared in this class.
     */
    public static Activity currentActivity;
    /**
     * SINGLE_TOP reuses an instance that is already on top of the task rather than stacking
     * another one. initData reads back the matchId extra and uses 0 if it is absent.
     */
    public static void startMatchRulesActivity(Context context, long matchId) {
        Intent intent = new Intent(context, MatchRulesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }
    private Button backBtn;// 返回按钮
    private Button modifyBtn;// 修改规则
    private TextView titleTv;// 标题textview
    private TextView QuarterMatchTimeTv;// 每节比赛时间
    private TextView QuarterRestTimeTv;// 每节休息时间
    private TextView HalfRestTimeTv;// 半场休息时间
    private TextView OvertimeTimeTv;// 加时赛时间
    private TextView OvertimeRestTimeTv;// 加时赛休息时间
    private TextView PFfrequencyTv;// 个人犯规次数
    private TextView TeamPFLimitTV;// 集体犯规次数
    private TextView FirstHalfPauseFrequencyTv;// 上半场暂停次数
    private TextView SecondHalfPauseFrequencyTv;// 下半场暂停次数
    private TextView OverTimePauseFrequencyTv;// 加时赛暂停次数
    private TextView PauseTimeTv;// 暂停时间
    private TextView specialRulesTv;// 特殊规则
    private TextView sectionNumTv;// 比赛小节数
    private MatchRulesModel matchRulesmodel;
    /**
     * Holds 0, 1 or 2 and selects which of fiveTV, fourTV or threeTV setSectionBG highlights;
     * getMatchRuleSuccess sets it from the DTO's match format.
     */
    private int matchSectionTab = 0;// 比赛、小节属性
    private TextView fiveTV;// 五人制
    private TextView fourTV;// 四人制
    private TextView threeTV;// 三人制
    /**
     * 0 highlights firstTV and 1 highlights secondTV in setScoreBG.
     */
    private int matchScoreTab = 0;// 得分模式
    private TextView firstTV;// 单节得分
    private TextView secondTV;// 整场得分
    /**
     * Stays false until rules load. It is copied from the DTO on success, decides whether the
     * modify button is shown, and is passed to ModifyRulesActivity.
     */
    private boolean canEdit;
    private ImageView helpIV;
    /**
     * Built on the first tap on the help icon and reused for later taps.
     */
    private ModifyRuleHelpDialog dialog;
    private ScrollView scrollView;

    @Override
    protected void onDestroy() {
        //注销eventbus订阅
        EventBus.getDefault().unregister(matchRulesmodel);
        // Unregistering before super.onDestroy() pairs with the register call in initView, so the
        // model receives no more events once the screen is gone.
        super.onDestroy();
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_rules);
        currentActivity = (Activity) context;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        modifyBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        QuarterMatchTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_match_tv);
        QuarterRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_quarter_tv);
        HalfRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_half_tv);
        OvertimeTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_overtime_tv);
        OvertimeRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_overtime_tv);
        PFfrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_PF_tv);
        TeamPFLimitTV = (TextView) findViewById(R.id.activity_match_rules_limit_PF_team_tv);
        FirstHalfPauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_Firsthalf_tv);
        SecondHalfPauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_Secondhalf_tv);//下半场
        OverTimePauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_overtime_tv);
        PauseTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_pause_tv);
        specialRulesTv = (TextView) findViewById(R.id.activity_match_rules_rules_special_Tv);
        sectionNumTv = (TextView) findViewById(R.id.activity_match_rules_quarter_match_tv);
        fiveTV = (TextView) findViewById(R.id.modify_rules_five_tv);
        fourTV = (TextView) findViewById(R.id.modify_rules_four_tv);
        threeTV = (TextView) findViewById(R.id.modify_rules_three_tv);
        firstTV = (TextView) findViewById(R.id.modify_rules_first_tv);
        secondTV = (TextView) findViewById(R.id.modify_rules_second_tv);
        helpIV = (ImageView) findViewById(R.id.match_rules_help_iv);
        scrollView = (ScrollView) findViewById(R.id.match_rule_sv);
        helpIV.setOnClickListener(this);
        // The model gets this activity so it can report back, and it is registered with EventBus
        // to receive events; the same object must be unregistered in onDestroy.
        matchRulesmodel = new MatchRulesModel(this);
        //注册eventbus监听
        EventBus.getDefault().register(matchRulesmodel);
        backBtn.setOnClickListener(this);
        setBackBtnArea(backBtn);
        modifyBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hidden until getMatchRuleSuccess sees canEdit true. INVISIBLE keeps the button's space
        // in the title bar, so the layout does not shift when it appears.
        modifyBtn.setVisibility(View.INVISIBLE);
        titleTv.setText("比赛规则");
        modifyBtn.setText("修改");
        // Depends on matchRulesmodel already existing from initView. A missing extra requests
        // match id 0.
        matchRulesmodel.Submit(getIntent().getLongExtra("matchId", 0));// 获取服务器上的比赛规则
        // Whichever callback answers, success or failure, hides this dialog again.
        showWaitDialog(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                // 返回
                finish();
                break;
            case R.id.match_rules_help_iv:
                // 比赛规则帮助
                showDialog();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // 修改规则
                String[] data = {
                        QuarterMatchTimeTv.getText().toString(),
                        QuarterRestTimeTv.getText().toString(),
                        HalfRestTimeTv.getText().toString(),
                        OvertimeTimeTv.getText().toString(),
                        OvertimeRestTimeTv.getText().toString(),
                        PFfrequencyTv.getText().toString(),
                        TeamPFLimitTV.getText().toString(),
                        FirstHalfPauseFrequencyTv.getText().toString(),
                        SecondHalfPauseFrequencyTv.getText().toString(),
                        OverTimePauseFrequencyTv.getText().toString(),// 加时赛暂停次数
                        PauseTimeTv.getText().toString(),// 暂停时间
                        specialRulesTv.getText().toString(),
                        sectionNumTv.getText().toString(),// 比赛小节数
                };
                // ModifyRulesActivity receives the displayed strings in this order: quarter time,
                // quarter rest, half-time rest, overtime, overtime rest, personal fouls, team
                // fouls, first-half, second-half and overtime timeouts, timeout length, special
                // rules, quarter count. Before the rules load, these are whatever text the layout
                // shows.
                Intent intent = new Intent(context, ModifyRulesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("data", data);
                intent.putExtra("matchId", this.getIntent().getLongExtra("matchId", 0));
                intent.putExtra("canEdit", canEdit);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**获取比赛规则接口回调
     * @param dto
     */
    public void getMatchRuleSuccess(MatchRuleDTO dto) {
        // The wait dialog is hidden first, so it is dismissed even though the rest of the method
        // only fills in views.
        hideWaitDialog();
        // 设置小节方式
        if (dto.getMatchFormat() == 1) {
            matchSectionTab = 0;
        } else if (dto.getMatchFormat() == 2) {
            matchSectionTab = 1;
        } else if (dto.getMatchFormat() == 3) {
            matchSectionTab = 2;
        } else {
            matchSectionTab = 0;
        }
        // 设置显示得分方式
        if (dto.getScoreMode() == 1) {
            matchScoreTab = 0;
        } else if (dto.getScoreMode() == 2) {
            matchScoreTab = 1;
        } else {
            matchScoreTab = 0;
        }
        // Both backgrounds are drawn only after both tab values have been chosen from the DTO.
        setSectionBG();
        setScoreBG();

        // The (int) casts drop any fractional part before display, so a value of 10.5 would show
        // as 10.
        QuarterMatchTimeTv.setText((int) dto.getSecMinute() + "");
        QuarterRestTimeTv.setText((int) dto.getSecRestMinute() + "");
        HalfRestTimeTv.setText((int) dto.getHalfRestMinute() + "");
        OvertimeTimeTv.setText((int) dto.getExtendMinute() + "");
        OvertimeRestTimeTv.setText((int) dto.getExtendRestMinute() + "");
        PFfrequencyTv.setText((int) dto.getPersonMaxError() + "");
        TeamPFLimitTV.setText((int) dto.getTeamMaxError() + "");// 集体犯规次数
        FirstHalfPauseFrequencyTv.setText((int) dto.getFirstPauseCount() + "");// 上半场暂停次数
        SecondHalfPauseFrequencyTv.setText((int) dto.getSecondPauseCount() + "");
        OverTimePauseFrequencyTv.setText((int) dto.getExtentPauseCount() + "");
        // Timeout length is the only number shown without the int cast, so it appears exactly as
        // its getter's type prints it.
        PauseTimeTv.setText(dto.getPauseMaxSecond() + "");
        sectionNumTv.setText((int) dto.getSectionNum() + "");
        canEdit = dto.getCanEdit();
        // An empty "other" value is replaced with 无 on the DTO itself before it is displayed, so
        // the view never shows blank special rules.
        if (StringUtil.isEmpty(dto.getOther())) {
            //初始化的时候“其他”默认设置为“无”
            dto.setOther("无");
        }
        specialRulesTv.setText(dto.getOther() + "");
        // This is the only place the button is made visible; a false value leaves it invisible as
        // set in initData.
        if (canEdit) {// true 显示修改按钮 false 不显示
            modifyBtn.setVisibility(View.VISIBLE);
        }
    }

    /**获取比赛规则失败的接口回调
     * @param reason
     */
    public void getMatchRuleFail(String reason) {
        // Shows the failure reason to the user for a long toast; the view fields keep their layout
        // defaults.
        hideWaitDialog();
        Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
    }

    /**设置比赛模式的背景
     *
     */
    private void setSectionBG() {
        // Exactly one of the three options gets the selected shape and the other two get plain
        // white; a value outside 0 to 2 leaves all backgrounds unchanged.
        switch (matchSectionTab) {
            case 0://设置五人制
                fiveTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
                fourTV.setBackgroundResource(R.color.white);
                threeTV.setBackgroundResource(R.color.white);
                matchScoreTab = 0;
                break;
            case 1://设置四人制
                fiveTV.setBackgroundResource(R.color.white);
                fourTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
                threeTV.setBackgroundResource(R.color.white);
                matchScoreTab = 1;
                break;
            case 2://设置三人制
                fiveTV.setBackgroundResource(R.color.white);
                fourTV.setBackgroundResource(R.color.white);
                threeTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
                matchScoreTab = 1;
                break;
            default:
                break;
        }
    }

    /**设置比分模式的背景
     *
     */
    private void setScoreBG() {
        // firstTV and secondTV act as a two-way choice; any value other than 0 or 1 leaves both
        // backgrounds as they were.
        switch (matchScoreTab) {
            case 0://设置单节得分
                firstTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
                secondTV.setBackgroundResource(R.color.white);
                break;
            case 1://设置整场得分
                firstTV.setBackgroundResource(R.color.white);
                secondTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
                break;
            default:
                break;
        }
    }

    /**
     * 显示规则说明
     */
    private void showDialog() {
        // The first tap builds the dialog with the current scroll offset. Later taps only pass the
        // new offset through setMarGinTop before showing it again.
        if (dialog == null) {
            dialog = new ModifyRuleHelpDialog(context, helpIV, scrollView.getScrollY());
        } else {
            dialog.setMarGinTop(scrollView.getScrollY());
        }
        dialog.show();
    }
}

/*
 * Shows and edits the rule settings of a basketball match (period count and length, rest and
 * overtime times, foul limits, timeout counts and length, and a free-text special rule) and sends
 * them to be saved. The mode depends on whether the launching Intent carries a "data" string
 * array. Without it, the rules for DirectBroadcastingRoomActivity.matchId are loaded through
 * MatchRulesModel, and a successful save goes on to SeleteStartingPlayersActivity. With it, the
 * array fills the form, and a successful save reopens MatchRulesActivity. In both modes the shared
 * 13-slot data array is filled by the Intent or getMatchRule, copied into the EditTexts by
 * layoutReuseAndReplacement, and compared back against them by isChange. The format and scoring
 * tabs live in matchSectionTab and matchScoreTab, and accomplish turns them into MatchRuleDTO
 * codes for ModifyMatchRulesModel.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MatchRulesActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;
import com.ixvitro.basketball.model.MatchRulesModel;
import com.ixvitro.basketball.model.ModifyMatchRulesModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.dialog.ModifyRuleHelpDialog;

import de.greenrobot.event.EventBus;

/**
 * 修改规则的 Activity
 */
public class ModifyRulesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Broadcast action that the MyBroadcastReceiver built in initData listens for; receiving it
	 * finishes this screen.
	 */
	public static final String finishActionName = "ModifyRulesActivity.finish";
	
	private Button backBtn, accomplishBtn; // 返回键／完成键
	private TextView titleTv; // 标题

	/**
	 * Thirteen rule values as strings, in this order: period minutes, period rest, half-time rest,
	 * overtime minutes, overtime rest, personal foul limit, team foul limit, first-half,
	 * second-half and overtime timeout counts, timeout seconds, special rule text, period count.
	 * It comes from the Intent or is rebuilt by getMatchRule.
	 */
	private String[] data; // 从上一个界面过来的数据

	private TextView QuarterMatchTimeTv; // 每节比赛的时间
	private TextView QuarterRestTimeTv; // 每节之间的休息时间
	private TextView HalfRestTimeTv; // 上下半场间休息时间
	private TextView OvertimeTimeTv; // 加时时间

	private TextView OvertimeRestTimeTv; // 加时休息时间
	private TextView PFfrequencyTv; // 个人犯规上限制次数
	private TextView TeamPFLimitTV; // 球队单节犯规限制次数
	private TextView FirstHalfPauseFrequencyTv; // 上半场 暂停次数

	private TextView SecondHalfPauseFrequencyTv; // 下半场 暂停次数
	private TextView OverTimePauseFrequencyTv; // 加时赛暂停次数
	private TextView PauseTimeTv; // 每次暂停时间

	private TextView RulesSpecialTv; // 特殊规则

	private EditText QuarterMatchTimeEt; // 每节比赛的时间
	private EditText QuarterRestTimeEt; // 每节之间的休息时间
	private EditText HalfRestTimeEt; // 上下半场间休息时间
	private EditText OvertimeTimeEt; // 加时时间
	private EditText OvertimeRestTimeEt; // 加时休息时间
	private EditText PFfrequencyEt; // 个人犯规上限制次数
	private EditText TeamPFLimitEt; // 球队单节犯规限制次数

	private EditText FirstHalfPauseFrequencyEt; // 上半场 暂停次数
	private EditText SecondHalfPauseFrequencyEt; // 下半场 暂停次数
	private EditText OverTimePauseFrequencyEt; // 加时赛暂停次数
	private EditText PauseTimeEt; // 每次暂停时间

	private EditText RulesSpecialEt; // 规则特殊编辑EditText
	private RelativeLayout RulesSpecialLayout;
	/**
	 * Read from the Intent in the load mode (false if absent), set to true whenever getMatchRule
	 * refills the form, and passed into the saved MatchRuleDTO.
	 */
	private boolean canEdit;

	private MatchRulesModel matchRulesmodel; // 获取规则 model
	private ModifyMatchRulesModel modifyMmatchModel; // 修改规则 model
	/**
	 * Copied from the static DirectBroadcastingRoomActivity.matchId and used for loading;
	 * accomplish saves under the Intent's "matchId" extra instead.
	 */
	private long matchId; // 赛事编号

	private ImageView helpIV; // 帮助按钮
	private ModifyRuleHelpDialog dialog; // 帮助悬浮窗
	private ScrollView scrollView;

	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_match_rules);
		matchId = DirectBroadcastingRoomActivity.matchId;
	}

	/**
	 * Set in initData: 1 when no "data" array was passed, 2 when one was. doOnSuccess and
	 * onBackPressed branch on it.
	 */
	private int fromActivity; // 上一个Activity直播室 为1；规则为 2

	/**
	 * Binds the views and sends the tab, help and confirm clicks to onClick. The
	 * ModifyMatchRulesModel is registered on the default EventBus here in both modes and
	 * unregistered in onDestroy.
	 */
	protected void initView() {

		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		accomplishBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		QuarterMatchTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_match_tv);
		QuarterRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_quarter_tv);
		HalfRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_half_tv);
		OvertimeTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_overtime_tv);
		OvertimeRestTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_rest_overtime_tv);
		PFfrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_PF_tv);
		TeamPFLimitTV = (TextView) findViewById(R.id.activity_match_rules_limit_PF_team_tv);
		FirstHalfPauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_Firsthalf_tv);
		SecondHalfPauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_Secondhalf_tv);
		OverTimePauseFrequencyTv = (TextView) findViewById(R.id.activity_match_rules_frequency_pause_overtime_tv);
		PauseTimeTv = (TextView) findViewById(R.id.activity_match_rules_time_pause_tv);

		QuarterMatchTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_match_Et);
		QuarterRestTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_rest_quarter_Et);
		HalfRestTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_rest_half_Et);
		OvertimeTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_overtime_Et);
		OvertimeRestTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_rest_overtime_Et);
		PFfrequencyEt = (EditText) findViewById(R.id.activity_match_rules_frequency_PF_Et);
		TeamPFLimitEt = (EditText) findViewById(R.id.activity_match_rules_limit_PF_team_Et);
		FirstHalfPauseFrequencyEt = (EditText) findViewById(R.id.activity_match_rules_frequency_pause_Firsthalf_Et);
		SecondHalfPauseFrequencyEt = (EditText) findViewById(R.id.activity_match_rules_frequency_pause_Secondhalf_Et);
		OverTimePauseFrequencyEt = (EditText) findViewById(R.id.activity_match_rules_frequency_pause_overtime_Et);
		PauseTimeEt = (EditText) findViewById(R.id.activity_match_rules_time_pause_Et);
		RulesSpecialEt = (EditText) findViewById(R.id.activity_match_rules_rules_special_Et);
		RulesSpecialLayout = (RelativeLayout) findViewById(R.id.activity_match_rules_rules_special_Layout);
		RulesSpecialTv = (TextView) findViewById(R.id.activity_match_rules_rules_special_Tv);
		sectionNumTv = (TextView) findViewById(R.id.activity_match_rules_quarter_match_tv);
		sectionET = (EditText) findViewById(R.id.activity_match_rules_section_match_Et);
		textNum = (TextView) findViewById(R.id.text_num);
		unit0 = (TextView) findViewById(R.id.unit0);
		unit1 = (TextView) findViewById(R.id.unit1);
		unit2 = (TextView) findViewById(R.id.unit2);
		unit3 = (TextView) findViewById(R.id.unit3);
		unit4 = (TextView) findViewById(R.id.unit4);
		unit5 = (TextView) findViewById(R.id.unit5);
		unit6 = (TextView) findViewById(R.id.unit6);

		fiveTV = (TextView) findViewById(R.id.modify_rules_five_tv);
		fourTV = (TextView) findViewById(R.id.modify_rules_four_tv);
		threeTV = (TextView) findViewById(R.id.modify_rules_three_tv);
		firstTV = (TextView) findViewById(R.id.modify_rules_first_tv);
		secondTV = (TextView) findViewById(R.id.modify_rules_second_tv);
		helpIV = (ImageView) findViewById(R.id.match_rules_help_iv);
		scrollView = (ScrollView) findViewById(R.id.match_rule_sv);

		fiveTV.setOnClickListener(this);
		fourTV.setOnClickListener(this);
		threeTV.setOnClickListener(this);
		firstTV.setOnClickListener(this);
		secondTV.setOnClickListener(this);
		helpIV.setOnClickListener(this);
		setBackBtnArea(helpIV);

		modifyMmatchModel = new ModifyMatchRulesModel(this);
		EventBus.getDefault().register(this.modifyMmatchModel);

		// 返回与完成修改
		setBackBtnArea(backBtn);
		accomplishBtn.setOnClickListener(this);

		// 特殊规则 剩余字数 的 监听器
		NameETTextWatcher etTextWatcher = new NameETTextWatcher();
		RulesSpecialEt.addTextChangedListener(etTextWatcher);

	}

	/**
	 * 自定义的用于监听EditText输入状态的监听类
	 */
	private class NameETTextWatcher implements TextWatcher {
		/**
		 * 实现的监听之前 输入状态操作
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		};

		/**
		 * 实现的监听输入时的操作
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		/**
		 * 实现的监听输入完毕之后的操作
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// Shows max minus the current length, e.g. 35 characters typed gives 200 - 35 =
			// "165字".
			textNum.setText((max - s.toString().length()) + "字");
		}
	}

	private TextView textNum; // 剩余字数的显示
	private int max = 200;
	private int MIN_MARK = 0; // 输入最小值
	/**
	 * Bounds used by setRegion's watchers; -1 in either one turns those checks off.
	 */
	private int MAX_MARK = 10000; // 输入最大值
	
	/**
	 * In mode 1 the form stays empty until the loaded DTO reaches getMatchRuleSuccess; in mode 2
	 * it is filled at once from the passed array. Both modes then attach the range watchers and
	 * the finish receiver.
	 */
	protected void initData() {
		data = getIntent().getStringArrayExtra("data");
		if (data == null) {
			this.fromActivity = 1;
			this.canEdit = getIntent().getBooleanExtra("canEdit", false);
			matchRulesmodel = new MatchRulesModel(this);
			EventBus.getDefault().register(this.matchRulesmodel);
	
			backBtn.setOnClickListener(this);
			// Starts loading the stored rules for matchId with the model registered just above.
			matchRulesmodel.Submit(matchId);
			titleTv.setText("比赛规则");
			accomplishBtn.setText("下一步");
		} else {

			this.fromActivity = 2;
			titleTv.setText("修改规则");
			accomplishBtn.setText("完成");
			/**
			 * 编辑框和文本设置数据
			 */
			layoutReuseAndReplacement();
		}

		accomplishBtn.setVisibility(View.VISIBLE);

		// Attaches the range watcher to each of the twelve numeric fields; the special-rule box
		// gets none.
		setRegion(sectionET);
		setRegion(QuarterMatchTimeEt);
		setRegion(QuarterRestTimeEt);
		setRegion(OvertimeTimeEt);
		setRegion(HalfRestTimeEt);
		setRegion(OvertimeRestTimeEt);
		setRegion(PFfrequencyEt);
		setRegion(TeamPFLimitEt);
		setRegion(FirstHalfPauseFrequencyEt);
		setRegion(SecondHalfPauseFrequencyEt);
		setRegion(OverTimePauseFrequencyEt);
		setRegion(PauseTimeEt);

		receiver = new MyBroadcastReceiver(context, ModifyRulesActivity.finishActionName);
		receiver.setMyReceiverCallbackListener(new MyBroadcastReceiver.MyReceiverCallbackListener() {
			
			@Override
			public void ActionId(int id, Intent intent) {
				if (intent.getAction().equals(ModifyRulesActivity.finishActionName)) {
					ModifyRulesActivity.this.finish();
				}
			}
		});
	}
	
	private MyBroadcastReceiver receiver;

	@Override
	public void onClick(View v) {
		// Back runs the unsaved-change check, the format tabs reload the form through
		// getMatchRule, the scoring tabs only restyle their buttons, and the right title-bar
		// button validates and saves.
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			isChange();

			break;
		case R.id.modify_rules_five_tv:
			// 五人制
			matchSectionTab = 0;
			getMatchRule();
			break;

		case R.id.modify_rules_four_tv:
			// 四人制
			matchSectionTab = 1;
			getMatchRule();
			break;

		case R.id.modify_rules_three_tv:
			// 三人制
			matchSectionTab = 2;
			getMatchRule();
			break;

		case R.id.modify_rules_first_tv:
			// 累计得分
			matchScoreTab = 0;
			setScoreBG();
			break;

		case R.id.modify_rules_second_tv:
			// 胜负得分
			matchScoreTab = 1;
			setScoreBG();
			break;
		case R.id.match_rules_help_iv:
			// 帮助
			showDialog();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// 完成修改
			accomplish();
			break;
		default:
			break;
		}

		
	}

	/**
	 * Copies data[0..12] into the EditTexts, shows the edit widgets and hides the read-only
	 * TextViews. data must hold at least 13 entries or the indexing throws.
	 */
	public void layoutReuseAndReplacement() {
		QuarterMatchTimeEt.setVisibility(View.VISIBLE);
		QuarterMatchTimeEt.setText(data[0]);

		QuarterRestTimeEt.setVisibility(View.VISIBLE);
		QuarterRestTimeEt.setText(data[1]);

		HalfRestTimeEt.setVisibility(View.VISIBLE);
		HalfRestTimeEt.setText(data[2]);

		OvertimeTimeEt.setVisibility(View.VISIBLE);
		OvertimeTimeEt.setText(data[3]);

		OvertimeRestTimeEt.setVisibility(View.VISIBLE);
		OvertimeRestTimeEt.setText(data[4]);

		PFfrequencyEt.setVisibility(View.VISIBLE);
		PFfrequencyEt.setText(data[5]);

		TeamPFLimitEt.setVisibility(View.VISIBLE);
		TeamPFLimitEt.setText(data[6]);

		FirstHalfPauseFrequencyEt.setVisibility(View.VISIBLE);
		FirstHalfPauseFrequencyEt.setText(data[7]);

		SecondHalfPauseFrequencyEt.setVisibility(View.VISIBLE);
		SecondHalfPauseFrequencyEt.setText(data[8]);

		OverTimePauseFrequencyEt.setVisibility(View.VISIBLE);
		OverTimePauseFrequencyEt.setText(data[9]);

		PauseTimeEt.setVisibility(View.VISIBLE);
		PauseTimeEt.setText(data[10]);
		// A missing special rule can arrive empty or as the text "null" (what "" + a null
		// getOther() produces in getMatchRule); both show as an empty box.
		if(StringUtil.isEmpty(data[11])||data[11].equals("null")){
			RulesSpecialEt.setText("");
		}else{
			RulesSpecialEt.setText(data[11]);
		}

		// The period count fills both the editable field and the hidden read-only label.
		sectionET.setText(data[12]);
		sectionNumTv.setText(data[12]);
		sectionET.setVisibility(View.VISIBLE);
		RulesSpecialLayout.setVisibility(View.VISIBLE);
		sectionNumTv.setVisibility(View.GONE);

		QuarterMatchTimeTv.setVisibility(View.GONE);
		QuarterRestTimeTv.setVisibility(View.GONE);
		HalfRestTimeTv.setVisibility(View.GONE);
		OvertimeTimeTv.setVisibility(View.GONE);

		OvertimeRestTimeTv.setVisibility(View.GONE);
		PFfrequencyTv.setVisibility(View.GONE);
		TeamPFLimitTV.setVisibility(View.GONE);
		FirstHalfPauseFrequencyTv.setVisibility(View.GONE);

		SecondHalfPauseFrequencyTv.setVisibility(View.GONE);
		OverTimePauseFrequencyTv.setVisibility(View.GONE);
		PauseTimeTv.setVisibility(View.GONE);
		RulesSpecialTv.setVisibility(View.GONE);

		// Each unit label gets a right padding equal to the width of one "分", measured with
		// unit1's paint for all seven.
		unit0.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit1.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit2.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit3.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit4.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit5.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
		unit6.setPadding(0, 0, (int) unit1.getPaint().measureText("分"), 0);
	}

	/**
	 * Releases both models from EventBus and stops the finish receiver.
	 */
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(modifyMmatchModel);
		EventBus.getDefault().unregister(matchRulesmodel);
		receiver.unregister();
	}

	/**
	 * In mode 2 it finishes the MatchRulesActivity held in the static currentActivity, starts a
	 * fresh one for the same match and closes itself. In mode 1 it opens starting-player selection
	 * with the chosen match format and stays open.
	 */
	public void doOnSuccess(String msg) {

		if (fromActivity == 2) {
			Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
			MatchRulesActivity.currentActivity.finish();
			Intent intent2 = new Intent(context, MatchRulesActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent2.putExtra("matchId", DirectBroadcastingRoomActivity.matchId);
			startActivity(intent2);

			finish();
		} else {
			ToastUtil.showShortToast(context, "规则确定成功正在跳转，请耐心等待...");
			Intent intent = new Intent(context,
					SeleteStartingPlayersActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			intent.putExtra("matchFormat", getMatchFormat());

			// The live-room data is forwarded only when DirectBroadcastingRoomActivity holds some.
			if (DirectBroadcastingRoomActivity.data != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", DirectBroadcastingRoomActivity.data);
				intent.putExtras(bundle);
			}

			startActivity(intent);
		}
	}

	public void doOnFail(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	private TextView sectionNumTv; // 比赛节数
	private TextView threeTV, fourTV, fiveTV; // 3,4,5人制切换
	private TextView firstTV, secondTV; // '累计'与'胜负' 切换

	private EditText sectionET; // 比赛节数输入
	private TextView unit0, unit1, unit2, unit3, unit4, unit5, unit6; // 照应各
																		// 各项设置的后缀单位（分，次，秒，等）

	private MatchRuleDTO dto;
	/**
	 * Mapped by getMatchFormat to the DTO's matchFormat: tab 0 to 1, 1 to 2, 2 to 3.
	 */
	private int matchSectionTab = 0; // 0 五人 1 四人 2 三人
	/**
	 * Mapped by getScoreMode: tab 0 to 1, tab 1 to 2. setSectionBG overwrites it whenever the
	 * format tab changes.
	 */
	private int matchScoreTab = 0; // 0 累计 1 胜负

	/**
	 * DTO加载成功
	 * 
	 * @param dto
	 */
	public void getMatchRuleSuccess(MatchRuleDTO dto) {
		// 获取 DTO中的 matchFormat 设置 UI 与 交互事件
		hideWaitDialog();
		
		// Kept so that getMatchRule can read the five-player values. Format codes 1, 2 and 3
		// select tabs 0, 1 and 2, and any other code falls back to tab 0; score mode 2 selects tab
		// 1 and anything else selects tab 0.
		this.dto = dto;
		if (dto.getMatchFormat() == 1)
			matchSectionTab = 0;
		else if (dto.getMatchFormat() == 2)
			matchSectionTab = 1;
		else if (dto.getMatchFormat() == 3)
			matchSectionTab = 2;
		else
			matchSectionTab = 0;

		// 获取 DTO中的 scoemode 设置 UI 与 交互事件
		if (dto.getScoreMode() == 1)
			matchScoreTab = 0;
		else if (dto.getScoreMode() == 2)
			matchScoreTab = 1;
		else
			matchScoreTab = 0;

		// 开始加载其他 规则设置 并且应用 Tab 设置
		getMatchRule();
	}

	/**
	 * Shows the failure reason and leaves the form as it was.
	 */
	public void getMatchRuleFail(String reason) {
		Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
	}

	/**
	 * 设置 EditText 的最大最小值
	 * 
	 * @param et
	 */
	private void setRegion(EditText et) {

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs only when the edit starts at index 2 or later, that is, from the third
				// character on, and then writes MAX_MARK over a larger value.
				if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
					int num = Integer.parseInt(s.toString());
					if (num > MAX_MARK) {
						String s1 = MAX_MARK + "";
						et.setText(s1);
					} else if (num < MIN_MARK) {
						String s2 = MIN_MARK + "";
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && !s.equals("")) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int markVal = 0;
						try {
							// Text that does not parse as an int, such as an empty field, leaves
							// markVal at 0 and is kept as it is.
							markVal = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {

						}

						// Example: "12345" parses to 12345 > 10000, so the text becomes "10000".
						// That setText runs the watcher again, and 10000 is not above the bound,
						// so it stops there. The cap also keeps parsable values under Short's
						// 32767 limit used by accomplish.
						if (markVal > MAX_MARK) {
							et.setText(String.valueOf(MAX_MARK));
						}
					}

				}
			}
		});
	}

	/**
	 * Only ever set to true in this class, so once a difference is seen it stays true for later
	 * back presses.
	 */
	private boolean ischange;
	private CustomDialog dialogisChange;

	/**
	 * Compares each trimmed field with its data entry. Any difference asks for confirmation
	 * through change(); otherwise the screen closes. Because getMatchRule replaces data, the
	 * reference is the last loaded or tab-default values. Any exception, including a null data
	 * array, is swallowed and the screen stays open.
	 */
	public void isChange() {
		try {
			if (!QuarterMatchTimeEt.getText().toString().trim()
					.equals(data[0]))
				ischange = true;
			if (!QuarterRestTimeEt.getText().toString().trim()
					.equals(data[1]))
				ischange = true;
			if (!HalfRestTimeEt.getText().toString().trim().equals(data[2]))
				ischange = true;
			if (!OvertimeTimeEt.getText().toString().trim().equals(data[3]))
				ischange = true;
			if (!OvertimeRestTimeEt.getText().toString().trim()
					.equals(data[4]))
				ischange = true;
			if (!PFfrequencyEt.getText().toString().trim().equals(data[5]))
				ischange = true;
			if (!TeamPFLimitEt.getText().toString().trim().equals(data[6]))
				ischange = true;
			if (!FirstHalfPauseFrequencyEt.getText().toString().trim()
					.equals(data[7]))
				ischange = true;
			if (!SecondHalfPauseFrequencyEt.getText().toString().trim()
					.equals(data[8]))
				ischange = true;
			if (!OverTimePauseFrequencyEt.getText().toString().trim()
					.equals(data[9]))
				ischange = true;
			if (!PauseTimeEt.getText().toString().trim().equals(data[10]))
				ischange = true;
			if (!RulesSpecialEt.getText().toString().trim().equals(data[11]))
				ischange = true;
			if (!sectionET.getText().toString().trim().equals(data[12]))
				ischange = true;

			if (ischange)
				change();
			else
				finish();
		} catch (Exception e) {
		}

	}

	/**
	 * Only a positive answer in the dialog finishes the screen; any other answer does nothing
	 * here.
	 */
	public void change() {
		String msg = "确定要取消修改吗？";
		dialogisChange = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left,
				msg, new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean status, String content) {

						if (status) {

							ModifyRulesActivity.this.finish();

						}
					}
				});

		dialogisChange.show();
	}

	/**
	 * Checks the fields in form order and stops at the first failure with a toast. Times and
	 * counts must be non-empty and above 0; foul and timeout counts must also be at most 9999; the
	 * period count must be at most 4. The values are then packed into a new MatchRuleDTO, most as
	 * shorts and timeout seconds as an int, with canEdit and the format and score codes, and
	 * passed to Modify under the Intent's matchId (0 if absent).
	 */
	public void accomplish() {

		if (QuarterMatchTimeEt.getText().toString().trim().equals("")
				|| Integer
						.valueOf(QuarterMatchTimeEt.getText().toString()) <= 0) {
			Toast.makeText(context, "每节比赛时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (QuarterRestTimeEt.getText().toString().trim().equals("")
				|| Integer.valueOf(QuarterRestTimeEt.getText()
						.toString()) <= 0) {
			Toast.makeText(context, "节间休息时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (HalfRestTimeEt.getText().toString().trim().equals("")
				|| Integer.valueOf(HalfRestTimeEt.getText().toString()) <= 0) {
			Toast.makeText(context, "半场休息时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (OvertimeTimeEt.getText().toString().trim().equals("")
				|| Integer.valueOf(OvertimeTimeEt.getText().toString()) <= 0) {
			Toast.makeText(context, "加时赛时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (OvertimeRestTimeEt.getText().toString().trim().equals("")
				|| Integer.valueOf(OvertimeRestTimeEt.getText()
						.toString()) <= 0) {
			Toast.makeText(context, "加时赛休息时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Counts are capped at 9999 here, one below the 10000 that setRegion lets through.
		if (PFfrequencyEt.getText().toString().trim().equals("")
				|| Integer
						.valueOf(PFfrequencyEt.getText().toString()) > 9999
				|| Integer
						.valueOf(PFfrequencyEt.getText().toString()) <= 0) {
			Toast.makeText(context, "个人犯规限制次数不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isEmpty(TeamPFLimitEt.getText().toString())
				|| Integer
						.valueOf(TeamPFLimitEt.getText().toString()) > 9999
				|| Integer
						.valueOf(TeamPFLimitEt.getText().toString()) <= 0) {
			Toast.makeText(context, "球队单节犯规限制次数不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (FirstHalfPauseFrequencyEt.getText().toString().trim()
				.equals("")
				|| Integer.valueOf(FirstHalfPauseFrequencyEt
						.getText().toString()) > 9999
				|| Integer.valueOf(FirstHalfPauseFrequencyEt
						.getText().toString()) <= 0) {
			Toast.makeText(context, "上半场暂停次数 不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (SecondHalfPauseFrequencyEt.getText().toString().trim()
				.equals("")
				|| Integer.valueOf(SecondHalfPauseFrequencyEt
						.getText().toString()) > 9999
				|| Integer.valueOf(SecondHalfPauseFrequencyEt
						.getText().toString()) <= 0) {
			Toast.makeText(context, "下半场暂停次数 不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (OverTimePauseFrequencyEt.getText().toString().trim()
				.equals("")
				|| Integer.valueOf(OverTimePauseFrequencyEt
						.getText().toString()) > 9999
				|| Integer.valueOf(OverTimePauseFrequencyEt
						.getText().toString()) <= 0) {
			Toast.makeText(context, "加时赛暂停次数不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (PauseTimeEt.getText().toString().trim().equals("")
				|| Integer.valueOf(PauseTimeEt.getText().toString()) <= 0) {
			Toast.makeText(context, "每次暂停时间不能为空，且必须大于0",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Example: "5" stops with the toast, "4" passes.
		if (StringUtil.isEmpty(sectionET.getText().toString().trim())
				|| Integer.parseInt(sectionET.getText().toString().trim()) > 4) {
			ToastUtil.showShortToast(context, "比赛节数不能为空，且必须小于等于4");
			return;
		}

		/**
		 * 发送到后台处理
		 */
		MatchRuleDTO dto = new MatchRuleDTO(new Short(sectionET.getText()
				.toString()).shortValue(), new Short(QuarterMatchTimeEt
				.getText().toString()).shortValue(), new Short(
				QuarterRestTimeEt.getText().toString()).shortValue(),
				new Short(HalfRestTimeEt.getText().toString())
						.shortValue(), new Short(OvertimeTimeEt
						.getText().toString()).shortValue(), new Short(
						OvertimeRestTimeEt.getText().toString()).shortValue(),
				new Short(PFfrequencyEt.getText().toString())
						.shortValue(), new Short(TeamPFLimitEt.getText()
						.toString()).shortValue(),
						new Short(FirstHalfPauseFrequencyEt.getText().toString()).shortValue(), new Short(
								SecondHalfPauseFrequencyEt.getText().toString()).shortValue(), new Short(
										OverTimePauseFrequencyEt.getText().toString()).shortValue(),
										Integer.valueOf(PauseTimeEt.getText().toString()).intValue(),
				RulesSpecialEt.getText().toString(),canEdit, new Short(
						getMatchFormat() + "").shortValue(), new Short(
						getScoreMode() + "").shortValue());
		
		// 调用Model方法
		modifyMmatchModel.Modify(getIntent().getLongExtra("matchId", 0), dto);

	}

	/**
	 * Tab 0 gives 1, tab 1 gives 2, and any other value gives 3.
	 */
	private int getMatchFormat() {
		// 获取 matchForma 值
		if (matchSectionTab == 0)
			return 1;
		else
			return (matchSectionTab == 1 ? 2 : 3);
	}

	/**
	 * Tab 0 gives 1; any other value gives 2.
	 */
	private int getScoreMode() {
		// 获取 scoreMode 值
		return (matchScoreTab == 0 ? 1 : 2);
	}

	/**
	 * In mode 2 the back key goes through the same unsaved-change check as the title-bar back
	 * button; in mode 1 it behaves normally.
	 */
	public void onBackPressed() {
		if (fromActivity == 2) {
			// 由 isChange 决定直接关闭还是弹出确认框
			isChange();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Five-player takes its values from dto, or from setData's defaults when dto is null. Three-
	 * and four-player get one fixed default set. The tab backgrounds are refreshed before the form
	 * is refilled.
	 */
	private void getMatchRule() {
		/**
		 * 加载设置
		 */
		if (matchSectionTab == 0) {
			// 五人制
			if (dto == null)
				setData();
			String data[] = { dto.getSecMinute() + "",
					dto.getSecRestMinute() + "", dto.getHalfRestMinute() + "",
					dto.getExtendMinute() + "", dto.getExtendRestMinute() + "",
					dto.getPersonMaxError() + "", dto.getTeamMaxError() + "",
					dto.getFirstPauseCount() + "",
					dto.getSecondPauseCount() + "",
					dto.getExtentPauseCount() + "",
					dto.getPauseMaxSecond() + "", "" + dto.getOther(),
					dto.getSectionNum() + "" };
			this.data = data;
		} else {
			// 三人 与 四人
			String data[] = { "10", "1", "1", "20", "1", "4", "6", "1", "1",
					"1", "60", "", "1" };
			this.data = data;
		}

		canEdit = true;
		setSectionBG();
		layoutReuseAndReplacement();
	}

	/**
	 * Also forces the scoring tab: five-player sets it to 0, three- and four-player set it to 1.
	 * Trace: a loaded DTO with format 1 and score mode 2 gives tabs 0 and 1. getMatchRule fills
	 * the form from that DTO, then this case sees score tab 1, drops dto and sets the tab to 0.
	 * The next five-player click therefore shows setData's defaults.
	 */
	private void setSectionBG() {
		switch (matchSectionTab) {
		// 设置 各个按钮的背景值
		case 0:
			// 第 1 项
			fiveTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
			fourTV.setBackgroundResource(R.color.white);
			threeTV.setBackgroundResource(R.color.white);

			if (matchScoreTab != 0)
				dto = null;
			matchScoreTab = 0;
			break;
		case 1:
			// 第 2 项
			fiveTV.setBackgroundResource(R.color.white);
			fourTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
			threeTV.setBackgroundResource(R.color.white);
			matchScoreTab = 1;
			break;
		case 2:
			// 第 3 项
			fiveTV.setBackgroundResource(R.color.white);
			fourTV.setBackgroundResource(R.color.white);
			threeTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
			matchScoreTab = 1;
			break;

		default:
			break;
		}

		setScoreBG();
	}

	/**
	 * Only restyles the two scoring buttons; getScoreMode reads the chosen value later.
	 */
	private void setScoreBG() {
		switch (matchScoreTab) {
		// 设置 累计与胜负 背景
		case 0:
			firstTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
			secondTV.setBackgroundResource(R.color.white);
			break;
		case 1:
			firstTV.setBackgroundResource(R.color.white);
			secondTV.setBackgroundResource(R.drawable.modify_rules_radio_shape_s);
			break;

		default:
			break;
		}
	}

	/**
	 * Five-player defaults used when no DTO is held: 4 periods of 10 minutes, 2-minute period
	 * rest, 10-minute half-time, 5-minute overtime with 2-minute rest, 5 personal and 4 team
	 * fouls, timeouts 2, 3 and 1, 60 seconds each.
	 */
	private void setData() {
		dto = new MatchRuleDTO();
		dto.setOther("");
		dto.setCanEdit(true);
		dto.setSectionNum(new Short("4"));
		dto.setSecMinute(new Short("10"));
		dto.setSecRestMinute(new Short("2"));
		dto.setHalfRestMinute(new Short("10"));
		dto.setExtendMinute(new Short("5"));
		dto.setExtendRestMinute(new Short("2"));
		dto.setPersonMaxError(new Short("5"));
		dto.setTeamMaxError(new Short("4"));
		dto.setFirstPauseCount(new Short("2"));
		dto.setSecondPauseCount(new Short("3"));
		dto.setExtentPauseCount(new Short("1"));
		dto.setPauseMaxSecond(new Short("60").shortValue());

	}

	/**
	 * The dialog is created once with the current scroll offset; later calls only hand it the new
	 * offset, so its position follows how far the ScrollView has scrolled.
	 */
	private void showDialog() {

		StringUtil.printLog("tbc", "scrollView.getScrollY();=" + scrollView.getScrollY());

		StringUtil.printLog("tbc", "  helpIV.getTop()=" + helpIV.getTop());

		StringUtil.printLog("tbc",
				"  ZzyUtil.dip2px(context, 106)=" + ZzyUtil.dip2px(context, 106.0F));
		// 悬浮窗位置随 ScrollView 滚动距离调整
		if (dialog == null) {
			dialog = new ModifyRuleHelpDialog(context, helpIV,scrollView.getScrollY());
		} else {
			dialog.setMarGinTop(scrollView.getScrollY());
		}
		dialog.show();
	}
}

/*
 * Collects height and weight for a player application, checks them and submits them through
 * ApplyBasketballerModel. The model is registered on the default EventBus in initData and
 * unregistered in onDestroy. After submit, a wait dialog stays up until notifyOK or notifyFail
 * runs. notifyOK writes the field values into the global user info's Player, creating one if
 * absent, and closes the screen. onResume refills the fields from any existing Player, and
 * setRegion attaches a watcher that clamps typed values to the MIN_MARK–MAX_MARK range.
 */
package com.ixvitro.basketball.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Player;
import com.ixvitro.basketball.model.ApplyBasketballerModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 
 * @Description:篮球员申请
 */
public class ApplyBasketballerActivity extends BaseActivity implements OnClickListener {
	private TextView title;
	private Button back;
	private EditText heightET;
	private EditText weightET;
	private Button right;
	private ApplyBasketballerModel model;
	/**
	 * Bounds for setRegion's watcher; setting either to -1 turns clamping off.
	 */
	private int MIN_MARK = 0;
	private int MAX_MARK = 300;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_basketballer);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);

		heightET = (EditText) findViewById(R.id.height);
		weightET = (EditText) findViewById(R.id.weight);

	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		setBackBtnArea(back);
		title.setText(R.string.role_tab_basketballer);

		right.setText(R.string.submit);
		right.setVisibility(View.VISIBLE);
		right.setTextSize(18);
		right.setOnClickListener(this);
		model = new ApplyBasketballerModel(this);
		EventBus.getDefault().register(model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			hideKeyboard();

			// Both fields must be non-empty before any parsing; an empty field goes to the else
			// branch's toast.
			if (!heightET.getText().toString().equals("") && !weightET.getText().toString().equals("")) {
				String heightStr = heightET.getText().toString();
				String weightStr = weightET.getText().toString();

				// Accepted range is 1 to 300 inclusive on both values: 0 is rejected here, 300
				// passes and 301 is rejected by the next check.
				if (Integer.parseInt(heightStr) < 1 || Integer.parseInt(weightStr) < 1) {
					showToast("身高或体重应大于0");
					return;
				}
				if (Integer.parseInt(heightStr) > 300 || Integer.parseInt(weightStr) > 300) {
					showToast("身高或体重不能超过300");
					return;
				}
				// The wait dialog is hidden only by notifyOK or notifyFail.
				showWaitDialog(false);
				// Trimmed strings are sent, while the checks above parsed the untrimmed text.
				model.applyOrUpdate(heightET.getText().toString().trim(), weightET.getText().toString().trim());
			} else {
				showToast("身高或体重不能为空");
			}
			break;

		default:
			break;
		}
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast_All(context, msg);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	public void notifyOK() {
		hideWaitDialog();
		// Creates an empty Player when none exists, so the setters below have a target.
		if (GlobalData.myUserInfoDTO.getPlayer() == null) {
			Player player = new Player();
			GlobalData.myUserInfoDTO.setPlayer(player);
		}

		// Reads the fields again rather than the submitted strings, so the stored values are
		// whatever the fields hold when the callback runs.
		GlobalData.myUserInfoDTO.getPlayer().setHeight(Integer.parseInt(heightET.getText().toString().trim()));
		GlobalData.myUserInfoDTO.getPlayer().setWeight(Integer.parseInt(weightET.getText().toString().trim()));
		finish();

	}

	public void notifyFail(String error) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, error);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requires both the global user info and its Player; otherwise the fields keep their
		// current text.
		if(GlobalData.myUserInfoDTO != null && GlobalData.myUserInfoDTO.getPlayer() != null){
			heightET.setText(GlobalData.myUserInfoDTO.getPlayer().getHeight() + "");
			weightET.setText(GlobalData.myUserInfoDTO.getPlayer().getWeight() + "");
		}
	}
	
	private void setRegion(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			private String s1;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// start > 1 means the edit begins at the third character or later. Typing "3",
				// "5", "0" reaches start 2 with 350 > 300, so the text is replaced with "300",
				// which fires the watcher again.
				if (start > 1) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int num = Integer.parseInt(s.toString());
						if (num > MAX_MARK) {
							s1 = String.valueOf(MAX_MARK);
							et.setText(s1);
						} else if (num < MIN_MARK) {
							s1 = String.valueOf(MIN_MARK);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ((s != null) && (!s.equals(""))) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int markVal = 0;
						// Empty or unparseable text leaves markVal at 0, which is neither above
						// MAX_MARK nor below MIN_MARK, so nothing changes.
						try {
							markVal = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {
						}
						
						// Over the maximum, an error hint is shown and the text is reset; for
						// example, "450" becomes "300".
						if (markVal > MAX_MARK) {
							Spanned html = Html.fromHtml("<font color='#000000'>身高或体重不能超过300</font>");
							et.setError(html);
							et.setText(String.valueOf(MAX_MARK));
						}
						
						if (markVal < MIN_MARK) {
							Spanned html = Html.fromHtml("<font color='#000000'>身高或体重不能低于0</font>");
							et.setError(html);
							et.setText(String.valueOf(MIN_MARK));
						}
					}
				}
			}
		});
	
	}

}

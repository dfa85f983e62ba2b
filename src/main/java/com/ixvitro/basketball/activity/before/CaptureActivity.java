/*
 * Resolves a QR-code string into a person page or a team page. The string comes either from the
 * "result" extra at start or from text typed into the field and confirmed. A person code opens the
 * contact page immediately. A team code shows a wait dialog and asks CapturenModel, which is
 * registered on EventBus while the page lives, for the team details. The notify methods and
 * GetTeamDetailSuccess handle the outcome, and each one hides the dialog.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.model.CapturenModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 扫描二维码。摄像头是设备，这里是不用摄像头的替代界面：二维码内容取自 Intent 的 "result"
 * 或输入框，按内容打开个人或球队详情。type 0 建赛选队，1 其他入口。
 */
public class CaptureActivity extends BaseActivity {
	public static final String EXTRA_RESULT = "result";
	private TextView title;
	private Button back;
	private EditText contentET;
	private Button sureBTN;
	private int type;
	private CapturenModel model;

	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, CaptureActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
		// Defaults to 1 when the extra is missing, so only callers that pass 0 get the type-0
		// request mode.
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		contentET = (EditText) findViewById(R.id.capture_content_et);
		sureBTN = (Button) findViewById(R.id.capture_sure_btn);
	}

	@Override
	protected void initData() {
		title.setText("扫一扫");
		setBackBtnArea(back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sureBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleResult(contentET.getText().toString().trim());
			}
		});
		model = new CapturenModel(this);
		// The model is registered rather than the activity; onDestroy unregisters it only if it is
		// still registered.
		EventBus.getDefault().register(model);
		String result = getIntent().getStringExtra(EXTRA_RESULT);
		// A prefilled result is shown in the field and handled at once, without the user pressing
		// confirm.
		if (StringUtil.isNotEmpty(result)) {
			contentET.setText(result);
			handleResult(result);
		}
	}

	/**
	 * 个人码打开个人详情，球队码先取球队详情
	 */
	private void handleResult(String result) {
		try {
			// The id is the text after the prefix; for example, the person prefix followed by
			// "123" opens contact 123, and the page then closes.
			if (result.startsWith(GlobalConstant.EwmPerson)) {
				long personId = Long.parseLong(result.substring(GlobalConstant.EwmPerson.length()));
				ContactDetailInfoActivity.startActivity(context, personId, 0);
				finish();
				return;
			}
			if (result.startsWith(GlobalConstant.EwmTeam)) {
				long teamId = Long.parseLong(result.substring(GlobalConstant.EwmTeam.length()));
				// A team code waits on a reply, so the page stays open behind the dialog. Type 0
				// sends request mode 0, and any other type sends 1.
				showWaitDialog(true);
				model.getTeamDetail(teamId, type == 0 ? 0 : 1);
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		ToastUtil.showShortToast(context, "无法识别的二维码");
	}

	/**
	 * Shares GetTeamDetailSuccess, so both paths open the team page the same way.
	 */
	public void notifySucForTeam0(BBTeamDTO team) {
		GetTeamDetailSuccess(team);
	}

	public void GetTeamDetailSuccess(BBTeamDTO team) {
		hideWaitDialog();
		TeamDetailActivity.startActivity(context, team.getId());
		finish();
	}

	/**
	 * A dissolved team only closes the dialog and leaves the page open, so another code can be
	 * tried.
	 */
	public void notifyDelete() {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "该球队已解散");
	}

	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}
}

/*
 * Shows the signed-in user's profile card (avatar, alias and certification state), a message badge
 * and a four-column grid of shortcuts, and opens the matching screen for each tap. init fills the
 * shortcut labels, builds the adapter and badge, and starts the location service. initEvent then
 * uses that adapter to wire grid taps by position. onResume refreshes the profile text, version
 * info, account request and unread count each time the fragment returns. Profile data is read from
 * the static GlobalData, so what appears depends on what other code has stored there. Several
 * shortcuts and the head tap first ask the hosting activity for a permission group and navigate
 * only in its callback.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.activity.before.CertificationActivity;
import com.ixvitro.basketball.activity.before.HelpListActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.before.MyPurseActivity;
import com.ixvitro.basketball.activity.before.NearByAllianceActivity;
import com.ixvitro.basketball.activity.before.SystomMessageActivity;
import com.ixvitro.basketball.activity.datacliam.DataClaimActivity;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.activity.nearby.NearbyTeamsActivity;
import com.ixvitro.basketball.activity.nearby.NearbyUserActivity;
import com.ixvitro.basketball.activity.personal.FeedbackActivity;
import com.ixvitro.basketball.activity.personal.MyEventActivity;
import com.ixvitro.basketball.activity.personal.Setting2Activity;
import com.ixvitro.basketball.activity.personal.court.MyCourtActivity;
import com.ixvitro.basketball.activity.personal.personal2.PersonInfo2Activity;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.adapter.person.Mine2Adpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.MessageNumBean;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.net.GetUserAccountManager;
import com.ixvitro.basketball.net.person.UpdateLocationManager;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class Mine2Fragment extends MyBaseFragment {

	@BindView(R.id.img_head)
	CircleImageView imgHead;
	@BindView(R.id.tv_author)
	TextView tvAuthor;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.img_alreadyConfirm)
	ImageView imgAlreadyConfirm;
	@BindView(R.id.rl_confirm)
	RelativeLayout rlConfirm;
	@BindView(R.id.img_qrcode)
	ImageView imgQrcode;
	@BindView(R.id.tv_info)
	TextView tvInfo;
	@BindView(R.id.img_set)
	ImageView imgSet;
	@BindView(R.id.tv_match)
	TextView tvMatch;
	@BindView(R.id.tv_data)
	TextView tvData;
	@BindView(R.id.tv_team)
	TextView tvTeam;
	/**
	 * Starts as the bare prefix; initEvent appends the current account id when one exists. The
	 * value is shown by the QR popup.
	 */
	private String url = GlobalConstant.EwmPerson;
	@BindView(R.id.rl_head)
	RelativeLayout rlHead;
	@BindView(R.id.rl_mine)
	RelativeLayout rlMine;
	/**
	 * Created in init, and initMsgNum relies on init having already run when it updates the badge
	 * number.
	 */
	private Badge badgeMsg;
	@BindView(R.id.img_message)
	ImageView imgMessage;
	@BindView(R.id.rl_getData)
	RelativeLayout rlGetData;
	@BindView(R.id.rl_help)
	RelativeLayout rlHelp;
	@BindView(R.id.tv_wallet)
	TextView tvWallet;
	@BindView(R.id.rlv)
	RecyclerView rlv;

	private Mine2Adpter mine2Adpter;
	private VersionDto dVersionDto = null;
	/**
	 * The order of these labels is the contract with the position switch in initEvent: index n
	 * here is handled by case n there.
	 */
	private List<String> dataList = new ArrayList<>();

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_mine2;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The list is a field and can outlive a recreated view, so it is filled only when empty;
		// otherwise a repeat init would append a second copy of all 11 labels.
		if (dataList.size() == 0) {
			dataList.add("意见反馈");
			dataList.add("联盟状况");
			dataList.add("我的球场");
			dataList.add("我的赛会");
			dataList.add("扫一扫");
			dataList.add("附近的人");
			dataList.add("附近球队");
			dataList.add("附近球场");
			dataList.add("附近联盟");
			dataList.add("球友");
			dataList.add("积分商城");
		}
		// Four columns, so the 11 shortcuts lay out as rows of 4, 4 and 3.
		rlv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		mine2Adpter = new Mine2Adpter(getActivity(), dataList);
		rlv.setAdapter(mine2Adpter);
		//消息气泡
		badgeMsg = new QBadgeView(getActivity()).bindTarget(imgMessage)
				.setBadgeBackgroundColor(getResources().getColor(R.color.F93))
				.setShowShadow(false);
		badgeMsg.setBadgeTextSize(9, true).setBadgeGravity(Gravity.END | Gravity.TOP);
		Intent intentLocation = new Intent(getActivity(), LocationService.class);
		// The service is started on every init. Coordinates are pushed to the server right away
		// only if a location is already cached.
		getActivity().startService(intentLocation);
		if (GlobalData.locationDTO != null) {
			UpdateLocationManager updateLocationManager = new UpdateLocationManager();
			// Latitude and longitude are sent as strings built by concatenation with an empty
			// string.
			updateLocationManager.setdata("" + GlobalData.locationDTO.getLatitude(),
					"" + GlobalData.locationDTO.getLongitude());
			updateLocationManager.sendZzyHttprequest();
		}
	}

	//事件操作
	@Override
	protected void initEvent() {
		if (GlobalData.curAccount != null) {
			// Computed once here, so the QR code carries the id of the account present when
			// initEvent ran.
			url = GlobalConstant.EwmPerson + GlobalData.curAccount.getId();
		}
		mine2Adpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The position indexes dataList; for example, a tap on the fifth cell is position
				// 4, the fifth label, which opens the scanner.
				switch (position) {
					case 0:
						FeedbackActivity.startActivity(getActivity());
						break;
					case 1:
						MyAllianceActivity.startActivity(getActivity());
						break;
					case 2:
						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION, () -> {
							Intent intent = new Intent(getActivity(), MyCourtActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							getActivity().startActivity(intent);
						});

						break;
					case 3:

						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION,() -> {
							MyEventActivity.startActivity(getActivity());
						});

						break;
					case 4:
						((MainActivity) getActivity()).getPermission(Manifest.permission_group.CAMERA,()-> {
							// The scanner is started with request code 1.
							CaptureActivity.startActivity(getActivity(), 1);
						});

						break;
					case 5:
						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION,() -> {
							NearbyUserActivity.startNearbyPeopleActivity(getActivity());

						});

						break;
					case 6:
						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION,() -> {
							NearbyTeamsActivity.startNearbyTeamsActivity(getActivity());
						});

						break;
					case 7:
						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION, () -> {
							NearbyCourtsActivity.startNearbyCourtsActivity(getActivity());
						});

						break;
					case 8:
						((BaseActivity) getActivity()).getPermission(Manifest.permission_group.LOCATION, () -> {
							NearByAllianceActivity.startActivity(getActivity());
						});

						break;
					case 9:
						// Friends and the store (positions 9 and 10) open without any permission
						// request.
						Intent intent1 = new Intent(getActivity(), PlayerFriendsActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						getActivity().startActivity(intent1);
						break;
					case 10:
						IntegralStoreMainActivity.startActivity(getActivity());
						break;
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Returning false leaves long clicks unconsumed.
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so profile edits made on other screens appear when the user comes
		// back.
		updateInfo();
		dVersionDto = SystemSetting.getInstance().getVersonInfo();
		getMyAccount();
		initMsgNum();
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@OnClick({R.id.tv_match, R.id.rl_head, R.id.img_qrcode, R.id.img_set
			, R.id.img_message, R.id.rl_confirm, R.id.tv_wallet, R.id.tv_data, R.id.rl_help
			, R.id.tv_team, R.id.rl_getData})
	public void onMyClick(View v) {
		switch (v.getId()) {
			case R.id.rl_head:
				((BaseActivity) getActivity()).getPermission(Manifest.permission_group.STORAGE,() -> {
					PersonInfo2Activity.startActivity(getActivity());
				});

				break;
			case R.id.tv_match:
				MyMatchActivity.startMyMatchActivity(getActivity());
				break;
			case R.id.img_qrcode:
				// Shows a QR popup for the url computed in initEvent.
				new QrPopwindow(getActivity(), url);
				break;
			case R.id.img_set:
				Setting2Activity.startActivity(getActivity());
				break;
			case R.id.img_message:
				SystomMessageActivity.startActivity(getActivity());
				break;
			case R.id.tv_wallet:
				MyPurseActivity.startActivity(getActivity());
				break;
			case R.id.tv_data:
				Intent intent1 = new Intent(getActivity(), MinePlaperActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivity(intent1);
				break;
			case R.id.tv_team:
				MyTeamActivity.startActivity(getActivity());
				break;
			case R.id.rl_confirm:
				CertificationActivity.startActivity(getActivity());
				break;
			case R.id.rl_getData:
				Intent intent = new Intent(getActivity(), DataClaimActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivity(intent);
				break;
			case R.id.rl_help:
				HelpListActivity.startActivity(getActivity());
				break;
		}
	}

	private void initMsgNum() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The request runs on the io scheduler and results are observed on the main thread, so the
		// badge is updated on the UI thread.
		RetrofitUtil.init()
				.getMessageNum(GlobalData.token, StringUtil.getAuthorization("verify/getMsgCore"), paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<MessageNumBean>() {
					@Override
					protected void onSuccees(BaseEntry<MessageNumBean> t) throws Exception {
						// Only a response code of 0 updates the badge; other codes leave the
						// previous number.
						if (t.getCode() == 0) {
							MessageNumBean messageNumDto = t.getData();
							// The badge shows the sum of the three counts; for example, 2 event, 1
							// verify and 0 system messages display as 3.
							badgeMsg.setBadgeNumber(messageNumDto.getEventCount() + messageNumDto.getVerifyCount() + messageNumDto.getSystemCount());
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
					}
				});
	}

	private void updateInfo() {
		// The avatar is loaded only when a non-empty path exists, and it is prefixed with
		// URLSetting.WebUrl to form the full address.
		if (GlobalData.myUserInfoDTO != null && !StringUtil.isEmpty(GlobalData.myUserInfoDTO.getAvatarUrl())) {
			GlideUtils.loadCircleImage(getActivity(), URLSetting.WebUrl + GlobalData.myUserInfoDTO.getAvatarUrl(), imgHead,R.drawable.ic_head_new);
		}
		// setCertify reads myUserInfoDTO without its own null check, so it is only called inside
		// this guard.
		if (GlobalData.myUserInfoDTO != null) {
			tvAuthor.setText(GlobalData.myUserInfoDTO.getAlias());
			setCertify();
		}
	}

	private void setCertify() {
		String strState = "";
		// When isCertify is 1, the badge image is shown and the label stays empty.
		if (GlobalData.myUserInfoDTO.getIsCertify() == 1) {
			imgAlreadyConfirm.setVisibility(View.VISIBLE);
		} else {
			imgAlreadyConfirm.setVisibility(View.GONE);
			if (GlobalData.myUserInfoDTO.getCertify() != null) {
				// UNCOMMITTE maps to the not-certified label, NOCHECK to under review and CHECKED
				// to passed; any other state shows the rejected label.
				if (GlobalData.myUserInfoDTO.getCertify().examineState.equals("UNCOMMITTE")) {
					strState = "未认证";
				} else if (GlobalData.myUserInfoDTO.getCertify().examineState.equals("NOCHECK")) {
					strState = "审核中";
				} else if (GlobalData.myUserInfoDTO.getCertify().examineState.equals("CHECKED")) {
					strState = "通过";
				} else {
					strState = "拒绝";
				}
			} else {
				// A missing certify record is treated the same as not certified.
				strState = "未认证";
			}
		}
		tvConfirm.setText(strState);
	}

	private void getMyAccount() {
		GetUserAccountManager getUserAccountManager = new GetUserAccountManager();
		// Only sends the account request; this method does not read the response.
		getUserAccountManager.sendZzyHttprequest();
	}

	public void onEventMainThread(MyAccountDTOResult accountDTOResult) {
		if (accountDTOResult != null && accountDTOResult.getCode() == 0) {
			if (accountDTOResult.getData().size() > 0) {

			}
		}
	}
}

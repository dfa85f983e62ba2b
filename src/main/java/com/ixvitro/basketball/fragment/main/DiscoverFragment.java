/*
 * Builds the Discover tab of the main screen as a single shared fragment that routes taps on each
 * row of its layout to the matching feature screen through one click listener. When its components
 * are set up, it starts the location service. If a location is already cached in GlobalData, it
 * also uploads that location. The unread dot on the feed row follows the shared
 * GlobalData.isHasunRead flag. The fragment re-reads the flag each time the tab becomes visible,
 * and a tap on the feed row clears it.
 */
package com.ixvitro.basketball.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.activity.before.EngagementActivity;
import com.ixvitro.basketball.activity.before.MiguTiyuActivity;
import com.ixvitro.basketball.activity.before.NearByAllianceActivity;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.activity.nearby.NearbyTeamsActivity;
import com.ixvitro.basketball.activity.nearby.NearbyUserActivity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.FeedCircleActivity;
import com.ixvitro.basketball.net.person.UpdateLocationManager;
import com.ixvitro.basketball.service.LocationService;

/**
 * 发现
 */

public class DiscoverFragment extends MainBaseFragment implements View.OnClickListener {

	/**
	 * The one shared instance handed out by getInstance. It is created lazily on the first request
	 * and, being static, is reused for every later request.
	 */
	private static DiscoverFragment discoverFragment;
	private RelativeLayout FeedCircle;
	private RelativeLayout nearByCourtsRlayout, nearByUserRlayout, nearByTeamsRlayout,integralRlayout;
	private RelativeLayout engagementRlayout;
	
	private ImageView undreadIV;
	private TextView title;
	private RelativeLayout nearbyAllianeRL;
	private RelativeLayout playerFriendsRL;
	private RelativeLayout ewmRL;
	RelativeLayout tiyuJingcaiRL ;

	/**
	 * Lazy creation with no synchronisation: every caller gets the same fragment object, so its
	 * view fields are reused across tab switches.
	 */
	public static Fragment getInstance() {
		if (discoverFragment == null) {
			discoverFragment = new DiscoverFragment();
		}
		return discoverFragment;
	}

	/**
	 * Looks up every clickable row and registers this fragment as the shared listener for all of
	 * them, then starts location tracking. Every id looked up here must resolve in the inflated
	 * view, or the setOnClickListener calls below throw a NullPointerException.
	 */
	@Override
	protected void initComponent() {
		title = (TextView) mRoot.findViewById(R.id.common_frgment_titlebar_titleName);
		ewmRL = (RelativeLayout) mRoot.findViewById(R.id.ewm_rl);
		FeedCircle = (RelativeLayout) findViewById(R.id.FeedCircle);
		nearByCourtsRlayout = (RelativeLayout) findViewById(R.id.fragment_discover_nearby_courts_rl);
		nearByUserRlayout = (RelativeLayout) findViewById(R.id.fragment_discover_nearby_user_rl);
		nearByTeamsRlayout = (RelativeLayout) findViewById(R.id.fragment_discover_nearby_teams_rl);
		integralRlayout = (RelativeLayout) mRoot.findViewById(R.id.fragment_discover_integral_rl);
		engagementRlayout = (RelativeLayout) mRoot.findViewById(R.id.fragment_discover_engrament_rl);
		undreadIV = (ImageView) mRoot.findViewById(R.id.circle_unread_iv);
		nearbyAllianeRL = (RelativeLayout) mRoot.findViewById(R.id.fragment_discover_nearby_alliance_rl);
		playerFriendsRL = (RelativeLayout) mRoot.findViewById(R.id.fragment_discover_player);
		tiyuJingcaiRL = (RelativeLayout) mRoot.findViewById(R.id.fragment_jingcai);

		ewmRL.setOnClickListener(this);
		nearByUserRlayout.setOnClickListener(this);
		nearByCourtsRlayout.setOnClickListener(this);
		nearByTeamsRlayout.setOnClickListener(this);
		FeedCircle.setOnClickListener(this);
		integralRlayout.setOnClickListener(this);
		engagementRlayout.setOnClickListener(this);
		nearbyAllianeRL.setOnClickListener(this);
		playerFriendsRL.setOnClickListener(this);
		tiyuJingcaiRL.setOnClickListener(this);
		//开启定位服务
		Intent intent = new Intent(getActivity(), LocationService.class);
		getActivity().startService(intent);
		//上传地理位置
		if(GlobalData.locationDTO != null) {
			UpdateLocationManager updateLocationManager = new UpdateLocationManager();
			updateLocationManager.setdata(GlobalData.locationDTO.getLatitude()+"", GlobalData.locationDTO.getLongitude()+"");
			updateLocationManager.sendZzyHttprequest();
		}

	}

	@Override
	protected void initData() {
		// Relies on title having been assigned in initComponent; if it is still null, this call
		// throws.
		title.setText(R.string.home_menu_discover);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_discover;
	}



	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id. Each case matches one row registered in
		// initComponent, and any other id falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.FeedCircle:
			// Opening the feed clears the dot and the global flag, so showUnreadIV keeps it hidden.
			undreadIV.setVisibility(View.GONE);
			GlobalData.isHasunRead = false;
			FeedCircleActivity.startFeedCircleActivity(getActivity());
			break;
		case R.id.fragment_discover_engrament_rl:
			EngagementActivity.startActivity(getActivity());
			break;
		case R.id.ewm_rl:
			//二维码
			CaptureActivity.startActivity(getActivity(), 1);
			break;
		case R.id.fragment_discover_nearby_user_rl:
			// 附近用户
			NearbyUserActivity.startNearbyPeopleActivity(getActivity());
			break;
		case R.id.fragment_discover_nearby_teams_rl:
			// 附近球队
			NearbyTeamsActivity.startNearbyTeamsActivity(getActivity());
			break;
		case R.id.fragment_discover_nearby_courts_rl:
			// 附近球场
			NearbyCourtsActivity.startNearbyCourtsActivity(getActivity());
			break;
			case R.id.fragment_discover_nearby_alliance_rl:
				//附近联盟
				NearByAllianceActivity.startActivity(getActivity());
				break;
		case R.id.fragment_discover_player:
			//球友
			Intent intent = new Intent(getActivity(), PlayerFriendsActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses an existing PlayerFriendsActivity when it is already
			// on top of the task, instead of stacking a duplicate on repeated taps.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getActivity().startActivity(intent);
			break;
		case R.id.fragment_discover_integral_rl://积分商城
			IntegralStoreMainActivity.startActivity(getActivity());
			break;
			case R.id.fragment_jingcai:
				//竞彩
				Intent migu = new Intent(getActivity(), MiguTiyuActivity.class);
				// The same single-top rule applies here, so repeated taps on this row do not stack
				// copies of the screen.
				migu.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivity(migu);
				break;

		}
	}
	/**
	 * 开启定位
	 */
	private void startLocation() {
		Intent intent = new Intent(getActivity(), LocationService.class);
		getActivity().startService(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only the change to visible refreshes the dot. A flag raised while the tab was hidden
		// therefore appears once the user switches back to it.
		if(!hidden){
			showUnreadIV();
		}
	}
	
	/**
	 * Copies GlobalData.isHasunRead onto the dot: VISIBLE when true, GONE when false. Because it
	 * touches undreadIV, it needs initComponent to have run first.
	 */
	public void showUnreadIV(){
		if(GlobalData.isHasunRead) {
			undreadIV.setVisibility(View.VISIBLE);
		}else {
			undreadIV.setVisibility(View.GONE);
		}
	}
}

/*
 * Shows the details of one event and a bar with its latest notice. On each resume it asks
 * EventDetailInfoFragmentModel for the event whose id is held in EventDetailActivity.eventId, and
 * it fetches that event's notices over Retrofit. notifyOK takes a loaded EventDTO and fills the
 * text views. It also shows or hides the optional sections, builds the location text, adds one row
 * per co-organizer and posts a summary on EventBus. The last event received is kept in the static
 * dto, which the sponsors click needs. The model is registered on EventBus in initData and
 * unregistered in onDestroy, and the broadcast receiver is released there as well.
 */
package com.ixvitro.basketball.activity.match.event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SponsorsListActivity;
import com.ixvitro.basketball.adapter.before.EventDetailInfoStringAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.EventDetailInfoFragmentModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.MyNestedScrollView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDetailInfoFragment extends GeneralBaseFragment implements View.OnClickListener,MyBroadcastReceiver.MyReceiverCallbackListener {

	/**
	 * Static, so it is shared by every instance of this fragment. It is cleared in initData and
	 * set in notifyOK, and until then the sponsors click does nothing.
	 */
	public static EventDTO dto=null;

	private TextView name,ruleTV,enrollTime,time,sponsor,official,telphone,sponsorsTV,undertaker,cityTV,guangmingTV,tvNoticeNews;
	private ImageView callPhone;
	private EventDetailInfoFragmentModel model;
	private List<String> listCoorganizer;
	private EventDetailInfoStringAdapter coorganizerAdapter;
	private LinearLayout event_detail_coorganizer_ll,sponsorsLL,officialLL,undertakerLL,coorGanizerLL,sponsorLL,
			ruleLL,guanmingLL;
	private MyNestedScrollView nsv;
	private MyBroadcastReceiver receiver;
	/**
	 * Actions the broadcast receiver listens for. ActionId only reacts to index 0.
	 */
	private String[] actionNames = {"TeamDetailActivity.sponsor"};

	/**
	 * Cleared and refilled with the full result list on each successful notice response.
	 */
	private List<EventNoticeDTO> eventNoticeList = new ArrayList<>();

	private RelativeLayout rlFragment;

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_event_detail_info;
    }

    @Override
    protected void initComponent() {

		nsv =  mRoot.findViewById(R.id.nsv);

		name = mRoot.findViewById(R.id.event_detail_name);
		ruleTV =  mRoot.findViewById(R.id.event_detail_range_tv);
		enrollTime =  mRoot.findViewById(R.id.event_detail_time);
		time =  mRoot.findViewById(R.id.event_detail_enroll_time);
		sponsor =  mRoot.findViewById(R.id.event_detal_sponsor);
		official =  mRoot.findViewById(R.id.event_detal_official);
		telphone =  mRoot.findViewById(R.id.event_detal_telphone);
		callPhone =  mRoot.findViewById(R.id.event_detail_callphone);
		event_detail_coorganizer_ll =  mRoot.findViewById(R.id.event_detail_coorganizer_ll);
		sponsorsLL =  mRoot.findViewById(R.id.sponsors_ll);
		sponsorsTV =  mRoot.findViewById(R.id.sponsors_name_iv);
		officialLL =  mRoot.findViewById(R.id.event_detal_official_ll);
		undertaker =  mRoot.findViewById(R.id.event_detal_undertaker);
		cityTV =  mRoot.findViewById(R.id.event_detail_city_tv);
		ruleLL =  mRoot.findViewById(R.id.event_detail_name_rule_ll);
		sponsorLL =  mRoot.findViewById(R.id.event_detail_sponsor_ll);
		undertakerLL =  mRoot.findViewById(R.id.event_detal_undertaker_ll);
		coorGanizerLL =  mRoot.findViewById(R.id.event_detail_coorganizer_ll_main);

		guanmingLL = mRoot.findViewById(R.id.event_detal_guanming_ll);
		guangmingTV = mRoot.findViewById(R.id.event_detal_guanming);

		mRoot.findViewById(R.id.rl_notice).setOnClickListener(this);
		tvNoticeNews = mRoot.findViewById(R.id.tv_noticeNews);
		rlFragment = mRoot.findViewById(R.id.rl_fragment);
    }

    @Override
    protected void initData() {

		// Drops any event left by an earlier instance, so that the sponsors link stays inert until
		// this fragment's own event arrives.
		dto = null;

		callPhone.setOnClickListener(this);
		sponsorsLL.setOnClickListener(this);
		model = new EventDetailInfoFragmentModel(this);

		listCoorganizer = new ArrayList<String>();

		// The receiver calls back into ActionId for the actions in actionNames, and onDestroy
		// unregisters it.
		receiver = new MyBroadcastReceiver(getActivity(),actionNames);
		receiver.setMyReceiverCallbackListener(this);
		// Pairs with the unregister call in onDestroy, so initData must have run before the
		// fragment is destroyed.
		EventBus.getDefault().register(model);

		//设置高度
		ViewGroup.LayoutParams layoutParams = rlFragment.getLayoutParams();
		// Passes the screen height less 100 through dp2px. For example, a value of 800 gives
		// dp2px(700).
		int height = SizeUtils.dp2px(getContext(),SizeUtils.getScreenHight(getContext())-100);
		layoutParams.height = height;
		rlFragment.setLayoutParams(layoutParams);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the event and its notices on every resume. A zero or negative id skips both
		// requests.
		if (EventDetailActivity.eventId > 0) {
			model.getEventDetailInfo(EventDetailActivity.eventId);

			initEventNotice(EventDetailActivity.eventId + "");
		}
	}

	public void notifyOK(EventDTO dto){
		if(dto != null) {
			// Writes the static field, not an instance copy.
			this.dto = dto;
			name.setText(dto.getEventName());

			// The sponsor section and the undertaker section below are only ever made visible
			// here, never hidden, so an empty value keeps the visibility they already had.
			if(StringUtil.isNotEmpty(dto.getSponsor())){
				sponsorLL.setVisibility(View.VISIBLE);
				sponsor.setText(dto.getSponsor());
			}

			if(StringUtil.isNotEmpty(dto.getTitleSponsor())){
				guanmingLL.setVisibility(View.VISIBLE);
				guangmingTV.setText(dto.getTitleSponsor());
			}else{
				guanmingLL.setVisibility(View.GONE);
			}

			official.setText(dto.getOfficial());
			telphone.setText(dto.getTelphone());
			sponsorsTV.setText(dto.getSponsor2());

			if(StringUtil.isNotEmpty(dto.getUndertaker())){
				undertakerLL.setVisibility(View.VISIBLE);
				undertaker.setText(dto.getUndertaker());
			}

			// Both timestamps must be positive. Otherwise the period text keeps its previous
			// content.
			if (dto.getStartTime() > 0 && dto.getEndTime() > 0) {
				String timeStr = DateUtil.getLongTime2(dto.getStartTime()) + "——" + DateUtil.getLongTime2(dto.getEndTime());
				time.setText(timeStr);
			}

			// Location text: with no city, the province or ""; with no township, the city alone if
			// it already contains the province, otherwise province plus city; otherwise the same
			// choice with the township appended. An exception, such as a null province passed to
			// contains, leaves this empty.
			String cityStr="";
			try{
				if(StringUtil.isEmpty(dto.getCity())){
					cityStr = dto.getProvince() == null ? "" : dto.getProvince();
				}else if(StringUtil.isEmpty(dto.getTownship())){
					if(dto.getCity().contains(dto.getProvince())){
						cityStr = dto.getCity();
					}else{
						cityStr = dto.getProvince() + dto.getCity();
					}
				}else{
					if(dto.getCity().contains(dto.getProvince())){
						cityStr = dto.getCity() + dto.getTownship();
					}else{
						cityStr = dto.getProvince() + dto.getCity() + dto.getTownship();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Removes every occurrence of the two region placeholder words, wherever they sit in
			// the joined text.
			cityStr = cityStr.replace("全省","");
			cityStr = cityStr.replace("全市","");

			cityTV.setText(cityStr);


			if (dto.getEnrollStartTime() > 0 && dto.getEnrollEndTime() > 0) {
				String timeStr = DateUtil.getLongTime2(dto.getEnrollStartTime()) + "——" + DateUtil.getLongTime2(dto.getEnrollEndTime());
				enrollTime.setText(timeStr);
			}
			// The rule section is hidden whenever the rule is empty, and shown again otherwise.
			if(StringUtil.isEmpty(dto.getRule())){
				ruleLL.setVisibility(View.GONE);
			}else {
				ruleLL.setVisibility(View.VISIBLE);
				ruleTV.setText(dto.getRule());
			}

			/* 赛事协办方--动态添加显示 */
			if (StringUtil.isNotEmpty(dto.getCoorganizer())) {
				coorGanizerLL.setVisibility(View.VISIBLE);
				listCoorganizer.clear();
				// One row per comma-separated piece. "A,B" gives two rows, "A,,B" gives three with
				// a blank middle one, and a trailing comma adds none.
				String[] CoorganizerStr = dto.getCoorganizer().split(",");
				for (int i = 0; i < CoorganizerStr.length; i++) {
					listCoorganizer.add(CoorganizerStr[i]);
				}

				// Clears the rows from an earlier notifyOK so that repeated resumes don't
				// duplicate them. When the co-organizer value is empty, the old rows and the
				// section's visibility stay as they were.
				event_detail_coorganizer_ll.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				for (int i = 0; i < listCoorganizer.size(); i++) {
					View convertView = inflater.inflate(R.layout.adapter_event_detail_info_string, null);
					TextView event_detail_string = convertView.findViewById(R.id.event_detail_string);
					event_detail_string.setText(listCoorganizer.get(i));
					event_detail_coorganizer_ll.addView(convertView);
				}
			}

			officialLL.setVisibility(dto.getShowInApp() ? View.VISIBLE : View.GONE);

			// Posts five comma-joined fields: the logo URL prefixed with URLSetting.WebUrl, the
			// in-app registration flag, the enroll state, the event team id and the name. A comma
			// inside any of them adds extra pieces to the string.
			EventBus.getDefault().post(new MessageEvent("eventDetail", URLSetting.WebUrl + dto.getLogoUrl()+","+dto.getCanRegisterInApp()+","+dto.getEnrollState()+","+dto.getEventTeamId()+","+dto.getEventName()));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_notice:
				// The notice list is keyed by the static activity id, not by dto, so it works
				// before the event details load.
				EventNotice2Activity.startActivity(getActivity(),""+EventDetailActivity.eventId);
				break;
			case R.id.sponsors_ll:
				// dto stays null until notifyOK runs, and a click before that is ignored.
				if(dto != null) {
					SponsorsListActivity.startActivity(mActivity, dto.getId(), 0);
				}
				break;
			case R.id.event_detail_callphone:
				((BaseActivity)getActivity()).getPermission(Manifest.permission_group.PHONE, () -> {
					String Telphone = telphone.getText().toString();
					Uri uri = Uri.parse("tel:" + Telphone);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(uri);
					startActivity(intent);
				});

				break;

			default:
				break;
		}
	}

	/**
	 * Requests the notices with the id in the path and in the parameter map, with the
	 * authorization built over "event/<id>/notice". Results are handled on the main thread.
	 */
	@SuppressLint({"CheckResult", "InflateParams"})
	private void initEventNotice(String eventId) {
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("eventId", eventId);

		RetrofitUtil.init()
				.getEventNotice(eventId, GlobalData.token, StringUtil.getAuthorization("event/" + eventId + "/notice"), paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<EventNoticeList>() {
					@Override
					protected void onSuccees(BaseEntry<EventNoticeList> t) throws Exception {
						// Only code 0 changes anything. Any other code leaves the list and the
						// notice bar untouched.
						if (t.getCode() == 0) {
							EventNoticeList data = t.getData();
							List<EventNoticeDTO> results = data.getResults();

							eventNoticeList.clear();
							eventNoticeList.addAll(results);
							// Shows the bar with the first notice's title, or hides it when there
							// are no notices.
							if (results.size() > 0) {
								mRoot.findViewById(R.id.rl_notice).setVisibility(View.VISIBLE);
								tvNoticeNews.setText(results.get(0).getTitle());
							}else {
                                mRoot.findViewById(R.id.rl_notice).setVisibility(View.GONE);
							}
						}
					}

					// Failures are ignored, so the notice bar keeps whatever state it had.
					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});
	}

	public void notifyFail(String msg) {
		ToastUtil.showShortToast(getActivity(), msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		receiver.unregister();
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// The receiver's only action replaces the sponsor text with the "sponsor" extra.
		if(intent.getAction().equals(actionNames[0])){
			sponsorsTV.setText(intent.getStringExtra("sponsor"));
		}
	}
}

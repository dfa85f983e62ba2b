/*
 * Shows one user's basketball statistics in a grid, with a radio group switching the adapter
 * between three views (types 0, 1 and 2) and a two-wheel popup filtering them by year and event.
 * The activity owns a PersonalStatisticModel that is registered on EventBus for its lifetime and
 * also published through the static field. Every request sends the shared filter fields year,
 * eventId, userId and techtype. Results come back through notifyOK, which fills the adapter, and
 * notifyGetEventInfoOK, which fills the event list the popup uses to turn a chosen name into an
 * event id.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.PersonalStatisticAdapter;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.LineGridView;
import com.ixvitro.common.widget.wheelview.popwin.TwoStringPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalStatisticActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	private Button filtrateBTN ;
	private TextView title ;
	private Button back ;
	private LineGridView gridView ;
	private RadioGroup group ;
	/**
	 * Static, so only the most recently created instance's model is held. It is set in initData
	 * and cleared in onDestroy of the instance that set it.
	 */
	public static PersonalStatisticModel model ;
	private PersonalStatisticModel ownModel ;
	private RelativeLayout titleRL;
	private PersonalStatisticAdapter adapter ;
	private long eventId ;
	private int year ;
	private long userId ;
	private TwoStringPickPopwin2 pop ;
	private String techtype ;
	
	private List<EventInfoDto> infoDatalist = new ArrayList<EventInfoDto>();
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_statistic);
		// The user id comes from the "id" extra and falls back to 0 when the extra is absent.
		userId = getIntent().getLongExtra("id", 0) ;
	}

	public static void startActivity(Context context , long id){
		Intent intent = new Intent(context , PersonalStatisticActivity.class);
		// With FLAG_ACTIVITY_SINGLE_TOP, Android does not create a second instance when this
		// activity is already at the top of the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("id",id);
		context.startActivity(intent);
	}
	
	@Override
	protected void initView() {
		filtrateBTN = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		titleRL = (RelativeLayout) findViewById(R.id.person_statistic_titleLayout) ;
		group = (RadioGroup) findViewById(R.id.person_statistic_radio) ;
		gridView = (LineGridView) findViewById(R.id.person_statistic_gv) ;
		
		filtrateBTN.setOnClickListener(this);
		back.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData() {
		filtrateBTN.setBackgroundResource(R.drawable.icon_top_screen);
		filtrateBTN.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams lp = filtrateBTN.getLayoutParams();
		lp.height = ZzyUtil.dip2px(context, 22);
		lp.width = ZzyUtil.dip2px(context, 22);
		filtrateBTN.setLayoutParams(lp);
		title.setText("他的篮球生涯");
		setBackBtnArea(back);
		adapter = new PersonalStatisticAdapter(this) ;
		gridView.setAdapter(adapter);
		// The first request runs with year 0, eventId 0 and a null techtype because none of them
		// has been set yet, so the average view starts unfiltered.
		model = ownModel = new PersonalStatisticModel(this,0) ;
		EventBus.getDefault().register(ownModel);
		ownModel.getAverageData(year, eventId,userId ,techtype);
		// The joined-event list that comes back is stored in infoDatalist, which the popup reads
		// to map its choices to event ids.
		ownModel.getEventINFO("http://203.0.113.10/api/event/joined/", userId, false,
				"PersonalStatisticModel");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_right_img_btn:
			showPopwin();
			break;
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		}
	}

	private void showPopwin(){
		// The popup is rebuilt each time it opens, and the previous wheel positions are carried
		// over so it reopens on the last selection.
		int pos=0;
		int pos2=0;
		if (pop!=null) {
			pos = pop.getWv_string().getCurrentItem() ;
			pos2= pop.getWv_string2().getCurrentItem() ;
		}
		pop = new TwoStringPickPopwin2(context, new TwoStringPickPopwin2.StringListener() {

			@Override
			public void onStringChange(int pos,int pos2) {
				// Position 0 means no year filter. Any other entry is parsed as a number, so an
				// entry such as "2015" sets year to 2015.
				if (pos==0) {
					year = 0 ;
				}
				else
				{
					year = Integer.parseInt(pop.getListFirst().get(pos));
				}
				if (pos2 != 0) {
					String eventStr = pop.getListSecond().get(pos2);
					// An event is matched on both year and name. If nothing matches, eventId is 0.
					eventId = 0 ;
					for (EventInfoDto dto : infoDatalist) {
						if (dto.getYear() == year && dto.getName().equals(eventStr)) {
							eventId = dto.getId();
							break;
						}
					}
				}
				else {
					eventId = 0 ;
				}
				// The list is cleared first, and then the request for the tab the adapter is
				// already showing is sent again with the new filters.
				adapter.clearDataList();
				switch (adapter.getType()) {
				case 0:
					ownModel.getAverageData(year, eventId,userId ,techtype);
					break;
				case 1:
					ownModel.getLife(year, eventId,userId ,techtype);
					break;
				case 2:
					ownModel.getGetMaxLife(year, eventId,userId ,techtype);
					break;
				default:
					break;
				}
			}
		},infoDatalist,pos,pos2) ;
		pop.showAsDropDown(titleRL);	
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		adapter.clearDataList();
		switch (id) {
		case R.id.average: 
			// The adapter type is set before the request goes out, so the incoming data is shown
			// under the matching view and the popup knows which request to repeat.
			adapter.setType(0);
			ownModel.getAverageData(year, eventId,userId ,techtype);
			break;
		case R.id.life:
			adapter.setType(1);
			ownModel.getLife(year, eventId,userId ,techtype);
			break;
		case R.id.maxlife:
			adapter.setType(2);
			ownModel.getGetMaxLife(year, eventId,userId ,techtype);
			break;

		default:
			break;
		}
	}

	public void notifyOK(List<PersonalStatisticDTO> dataList) {
		// The current filters are passed along with the data.
		adapter.updataList(dataList, year, eventId , userId);
	}
	
	public void notifyFail() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(ownModel);
		// The static field is cleared only while it still refers to this instance's model, so a
		// newer instance's model is left in place.
		if (model == ownModel) {
			model = null;
		}
	}

	public void notifyGetEventInfoOK(List<EventInfoDto> eventInfoDto) {
		// The list is refilled in place rather than reassigned, so the reference handed to the
		// popup remains the same list.
		infoDatalist.clear();
		infoDatalist.addAll(eventInfoDto);
	}
}

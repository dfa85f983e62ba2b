package com.ixvitro.basketball.activity.personal.court;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.match.event.ChooseCreateMatchCourtActivity;
import com.ixvitro.basketball.activity.nearby.NearbyCourtsActivity;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.net.court.AddRegisterCourtflowManager;
import com.ixvitro.basketball.net.person.UpdateLocationManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Courts: register a court, find it nearby, follow it, and see both under my courts; search the nearby ones when picking a match's court. */
@RunWith(RobolectricTestRunner.class)
public class CourtsTest {

	private static final int ORANGE = 0xFFFF8800;

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() throws Exception {
		// answers still on their way are delivered now: EventBus stops posting to the main thread for good
		// when the looper is reset with its message queued
		AppTestSupport.idleUntil(() -> false, 1000);
		screens.closeAll();
		AppTestSupport.idleUntil(() -> false, 200);
	}

	private static boolean shows(Activity screen, String text) {
		return AppTestSupport.visibleTexts(screen).contains(text);
	}

	private static boolean toast(String text) throws Exception {
		return AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
	}

	/** Opens a picker row and confirms what its wheel shows. */
	private static void pick(Activity screen, int row) {
		AccountScreens.clickOn(screen, row);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(popup.getContentView(), "确定");
		AppTestSupport.advance(10);
	}

	private static boolean click(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			view.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** My courts, on the tab given (0 followed, 1 registered). */
	private MyCourtActivity myCourts(int tab) {
		MyCourtActivity screen = screens.open(MyCourtActivity.class);
		((LinearLayout) screen.findViewById(R.id.my_court_tabs)).getChildAt(tab).performClick();
		AppTestSupport.advance(10);
		return screen;
	}

	private static void locate(double latitude, double longitude) {
		UpdateLocationManager location = new UpdateLocationManager();
		location.setdata(String.valueOf(latitude), String.valueOf(longitude));
		location.sendZzyHttprequest();
	}

	/** The court's page, opened from my registered courts, shows the photo it was registered with. */
	@Test
	public void aCourtRegisteredOnTheFormIsListedUnderMyRegisteredCourtsAndItsPageShowsItsPhoto() throws Exception {
		screens.register("13800006001", "secret88");
		AddCourtActivity add = screens.open(AddCourtActivity.class,
				new Intent().putExtra("type", 0).putExtra("courtType", 1).putExtra("dto", ""));
		// the photo album hands over a picture; the map picker broadcasts the place chosen
		File picture = new File(add.getCacheDir(), "court.png");
		AppTestSupport.photo(picture, ORANGE);
		add.addImageItems(Collections.singletonList(new FeedAttach(1L, picture.getPath())));
		LocationDTO place = new LocationDTO();
		place.setLatitude(31.2304);
		place.setLongitude(121.4737);
		place.setAddress("人民广场东侧");
		place.setProvince("上海市");
		add.sendBroadcast(new Intent("Location").putExtra("location", JsonMapper.nonDefaultMapper().toJson(place)));
		AppTestSupport.advance(10);
		AccountScreens.type(add, R.id.name_et, "广场篮球场");
		AccountScreens.type(add, R.id.num_et, "4");
		pick(add, R.id.open_and_end_time_rl);
		pick(add, R.id.type_ll);
		pick(add, R.id.floor_ll);
		AccountScreens.clickOn(add, R.id.common_titlebar_right_iv_btn);

		assertTrue(toast("添加成功,请等待审核"));
		assertEquals(SubmitCourtActivity.class.getName(), AccountScreens.awaitStart(add).getComponent().getClassName());
		MyCourtActivity mine = myCourts(1);
		assertTrue(AppTestSupport.idleUntil(() -> shows(mine, "广场篮球场"), AccountScreens.WAIT));
		AppTestSupport.tap(mine, "广场篮球场");
		CourtDetailActivity detail = screens.follow(mine);
		ViewGroup photos = detail.findViewById(R.id.court_content_pic_view);
		assertTrue(AppTestSupport.idleUntil(() -> photos.getChildCount() > 0
				&& AppTestSupport.showsPhoto(photos.getChildAt(0).findViewById(R.id.feed_image_view), ORANGE), AccountScreens.WAIT));
	}

	@Test
	public void aCourtWithoutPicturesIsNotSent() throws Exception {
		screens.register("13800006002", "secret88");
		AddCourtActivity add = screens.open(AddCourtActivity.class,
				new Intent().putExtra("type", 0).putExtra("courtType", 1).putExtra("dto", ""));
		AccountScreens.type(add, R.id.name_et, "无图球场");
		AccountScreens.clickOn(add, R.id.common_titlebar_right_iv_btn);
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(add).getNextStartedActivity() == null);
	}

	/** Registers a court at the place through the court form's manager. */
	private static void registerCourt(String name, double latitude, double longitude) {
		CourtFlowReqDTO court = new CourtFlowReqDTO();
		court.setCourtName(name);
		court.setCourtAddress("滨江大道1号");
		court.setLatitude(latitude);
		court.setLongitude(longitude);
		court.setCourtcount(2);
		court.setType("OUTDOOR");
		court.setOpenTime("08:00");
		court.setCloseTime("22:00");
		court.setFloor("PLASTIC");
		court.setAbout("");
		new AddRegisterCourtflowManager(court).sendZzyHttprequest();
	}

	@Test
	public void aNearbyCourtOpensAndOnceFollowedIsListedUnderMyFollowedCourts() throws Exception {
		screens.register("13800006003", "secret88");
		registerCourt("江边球场", 39.9100, 116.4100);
		// far from the courts other tests register: only this one lies within 15 km
		locate(39.9042, 116.4074);

		NearbyCourtsActivity nearby = screens.open(NearbyCourtsActivity.class);
		AppTestSupport.advance(200);
		ListView list = (ListView) nearby.findViewById(R.id.activity_nearbyCourts_sl);
		assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 2, AccountScreens.WAIT));
		// a finger on the court's row, not on its 选择 button
		AppTestSupport.tap(nearby, "江边球场");
		CourtDetailActivity detail = screens.follow(nearby);
		TextView follow = (TextView) detail.findViewById(R.id.favorite_btn);
		assertTrue(AppTestSupport.idleUntil(() -> shows(detail, "江边球场") && "关注".equals(follow.getText().toString()),
				AccountScreens.WAIT));
		follow.performClick();
		assertTrue(AppTestSupport.idleUntil(() -> "取消关注".equals(follow.getText().toString()), AccountScreens.WAIT));

		MyCourtActivity mine = myCourts(0);
		assertTrue(AppTestSupport.idleUntil(() -> shows(mine, "江边球场"), AccountScreens.WAIT));
	}

	/** The court picker of a new match: its nearby tab lists each court once, its search box finds them by name, and a finger on a row opens the court. */
	@Test
	public void theCourtPickersNearbyTabSearchesTheCourtsByName() throws Exception {
		screens.register("13800006004", "secret88");
		registerCourt("湖畔球场", 30.2500, 120.1500);
		registerCourt("山顶球场", 30.2600, 120.1600);
		locate(30.2550, 120.1550);
		ChooseCreateMatchCourtActivity picker = screens.open(ChooseCreateMatchCourtActivity.class);
		AccountScreens.clickOn(picker, R.id.my_nearby_court);
		ListView list = picker.findViewById(R.id.choose_court_lv);
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return courtNames(list).containsAll(Arrays.asList("湖畔球场", "山顶球场"));
		}, AccountScreens.WAIT));
		// each court once, after every answer of the first load is in
		AppTestSupport.idleUntil(() -> false, 1000);
		assertEquals(1, Collections.frequency(courtNames(list), "湖畔球场"));
		EditText search = picker.findViewById(R.id.edit_search);
		search.setText("湖畔");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(AppTestSupport.idleUntil(() -> courtNames(list).equals(Collections.singletonList("湖畔球场")), AccountScreens.WAIT));
		// a row without a court photo fits the list, so the finger reaches the name
		AppTestSupport.tap(picker, "湖畔球场");
		assertEquals(CourtDetailActivity.class.getName(), AccountScreens.awaitStart(picker).getComponent().getClassName());
	}

	private static List<String> courtNames(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof NearbyCourtsDTO) {
				names.add(((NearbyCourtsDTO) list.getAdapter().getItem(i)).getCourtName());
			}
		}
		return names;
	}
}

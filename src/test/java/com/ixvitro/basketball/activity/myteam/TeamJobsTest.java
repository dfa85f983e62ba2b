package com.ixvitro.basketball.activity.myteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.match.event.CreateOrModifyEventActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.team.ImageActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.match.event.EventReqDto;
import com.ixvitro.basketball.net.match.entry.AddMatchPlayerManager;
import com.ixvitro.basketball.net.match.event.CrreateEventManager;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.util.JsonMapper;
import com.lanqiuke.basketballer.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Teams: one user creates a team, another finds it and applies to join; a team's record and honours. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** Registers and signs in through the sign-in screen. */
	private void signIn(String phone) throws Exception {
		screens.register(phone, "secret88");
		assertEquals(MainActivity.class.getName(), screens.signIn(phone).getComponent().getClassName());
	}

	/** Creates a team on CreateTeamActivity; returns the new team's id from the share screen it opens. */
	private long createTeam(String name) throws Exception {
		return createTeam(name, null);
	}

	/** The same, at the place picked on the map (the picker broadcasts it) when there is one. */
	private long createTeam(String name, LocationDTO place) throws Exception {
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		if (place != null) {
			screen.sendBroadcast(new Intent("Location").putExtra("location", JsonMapper.nonDefaultMapper().toJson(place)));
			AppTestSupport.advance(10);
		}
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		Intent next = AccountScreens.awaitStart(screen);
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		return next.getLongExtra("id", 0);
	}

	/**
	 * Nearby teams: a captain, his phone located, picks on the map a place 2.56 km north for one team and
	 * 30 km north for another; another user on that phone finds from 我的 the near one at its distance, not the far one.
	 */
	@Test
	public void aTeamNearTheUsersPositionIsListedNearbyAtItsDistance() throws Exception {
		signIn("13800004401");
		AccountScreens.clickOn(screens.open(MainActivity.class), R.id.rl_tab4);
		assertTrue(AppTestSupport.locate(24.4798, 118.0894));
		LocationDTO here = GlobalData.locationDTO;
		createTeam("鹭岛飞鱼队", place(here.getLatitude() + 0.0230, here.getLongitude()));
		createTeam("同安远郊队", place(here.getLatitude() + 0.27, here.getLongitude()));

		signIn("13800004402");
		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(home, "附近球队"));
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "附近球队"));
		Activity nearby = screens.follow(home);
		assertTrue(LiveAreaScreens.shows(nearby, "鹭岛飞鱼队"));
		assertTrue(AppTestSupport.visibleTexts(nearby).contains("2.5公里以内"));
		assertFalse(AppTestSupport.visibleTexts(nearby).contains("同安远郊队"));
	}

	/** A nearby team of 21 members (two pages of them) tapped in the list opens its team page. */
	@Test
	public void aNearbyTeamWithTwoPagesOfMembersOpensItsPage() throws Exception {
		signIn("13800004405");
		AccountScreens.clickOn(screens.open(MainActivity.class), R.id.rl_tab4);
		assertTrue(AppTestSupport.locate(24.4798, 118.0894));
		LocationDTO here = GlobalData.locationDTO;
		long teamId = createTeam("海沧大队", place(here.getLatitude() + 0.0100, here.getLongitude()));
		StringBuilder players = new StringBuilder("[");
		for (int i = 1; i <= 20; i++) {
			players.append(i == 1 ? "" : ",").append("{\"name\":\"队员").append(i).append("\",\"playno\":").append(i).append('}');
		}
		new AddMatchPlayerManager(URLSetting.BaseUrl + "/bbteams/" + teamId + "/player/add", players.append(']').toString()).sendZzyHttprequest();
		AppTestSupport.idleUntil(() -> false, 300);

		signIn("13800004406");
		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab4);
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "附近球队"));
		Activity nearby = screens.follow(home);
		assertTrue(LiveAreaScreens.shows(nearby, "海沧大队"));
		LiveAreaScreens.tapRow(nearby, "海沧大队");
		Intent page = AccountScreens.awaitStart(nearby);
		assertEquals(TeamDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(teamId, page.getLongExtra("teamId", 0));
	}

	/** A place as the map picker hands it over. */
	private static LocationDTO place(double latitude, double longitude) {
		LocationDTO place = new LocationDTO();
		place.setLatitude(latitude);
		place.setLongitude(longitude);
		place.setAddress("湖边球场");
		return place;
	}

	private TeamDetailActivity detail(long teamId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class);
		intent.putExtra("teamId", teamId);
		TeamDetailActivity screen = screens.open(TeamDetailActivity.class, intent);
		AppTestSupport.idleUntil(() -> text(screen, R.id.number_tv).startsWith("共"), AccountScreens.WAIT);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Whether the list's adapter holds a team of that name (rows off screen are not laid out). */
	private static boolean listed(ListView list, String teamName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBTeamDTO && teamName.equals(((BBTeamDTO) item).getTeamName())) {
				return true;
			}
		}
		return false;
	}

	private static List<String> teamNames(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBTeamSearchDTO) {
				names.add(((BBTeamSearchDTO) item).getTeamName());
			}
		}
		return names;
	}

	/** The phone's photo album (the system's media store) holding one photo. */
	public static class PhoneAlbum extends AppTestSupport.QueryProvider {
		static String photo;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			Map<String, Object> row = new HashMap<>();
			row.put(MediaStore.Images.Media._ID, 1);
			row.put(MediaStore.Images.Media.DISPLAY_NAME, "team.png");
			row.put(MediaStore.Images.Media.BUCKET_ID, 1);
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "相机");
			row.put(MediaStore.Images.Media.DATA, photo);
			row.put(MediaStore.Images.Media.SIZE, new File(photo).length());
			MatrixCursor cursor = new MatrixCursor(columns);
			MatrixCursor.RowBuilder built = cursor.newRow();
			for (String column : columns) {
				built.add(row.get(column));
			}
			return cursor;
		}
	}

	/** The captain adds a photo from the phone's album to the team's album, and the team page shows it. */
	@Test
	public void aPhotoTheCaptainAddsFromThePhonesAlbumShowsOnTheTeamPage() throws Exception {
		signIn("13800004601");
		long teamId = createTeam("相册队");
		PhoneAlbum.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "team.png").getPath();
		AppTestSupport.photo(new File(PhoneAlbum.photo), 0xFF33AA66);
		Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);

		TeamDetailActivity page = detail(teamId);
		AppTestSupport.tap(page.findViewById(R.id.team_detail_photo_gridview));
		Activity album = screens.follow(page);
		Activity albums = screens.follow(AccountScreens.clickOn(album, R.id.upload_team_photo_btn));
		((ListView) albums.findViewById(R.id.photo_album_lv)).performItemClick(null, 0, 0);
		Activity photos = screens.follow(albums);
		GridView grid = photos.findViewById(R.id.choose_photo_gridview);
		assertTrue(AppTestSupport.idleUntil(() -> grid.getChildCount() > 0, AccountScreens.WAIT));
		grid.getChildAt(0).performClick();
		AccountScreens.clickOn(photos, R.id.choose_photo_send_btn);
		// the album closes a second after the last upload
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return photos.isFinishing();
		}, AccountScreens.WAIT));

		GridView shown = detail(teamId).findViewById(R.id.team_detail_photo_gridview);
		// the app re-encodes the album's photo before it uploads it, which this host does without its colours
		assertTrue(AppTestSupport.idleUntil(() -> shown.getChildCount() > 0
				&& AppTestSupport.showsPhoto(shown.getChildAt(0).findViewById(R.id.team_info_photo_iv)), AccountScreens.WAIT));
	}

	@Test
	public void aCreatedTeamOpensTheShareScreenAndShowsInMyTeams() throws Exception {
		signIn("13800004501");
		assertTrue(createTeam("猛龙一队") > 0);

		// the "managed by me" tab lists it
		MyTeamActivity mine = screens.open(MyTeamActivity.class);
		ListView list = mine.findViewById(R.id.fragment_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> listed(list, "猛龙一队"), AccountScreens.WAIT));
	}

	@Test
	public void aTakenTeamNameIsRefused() throws Exception {
		signIn("13800004502");
		createTeam("重名球队");
		ShadowToast.reset();
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		AccountScreens.type(screen, R.id.team_name_et, "重名球队");
		AccountScreens.clickOn(screen, R.id.complete_btn);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("球队名称已存在"), AccountScreens.WAIT));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theCaptainSeesTheTeamWithoutAJoinButton() throws Exception {
		signIn("13800000403");
		long teamId = createTeam("飞鹰队");
		TeamDetailActivity screen = detail(teamId);
		assertEquals("飞鹰队", text(screen, R.id.name));
		assertEquals("共1人", text(screen, R.id.number_tv));
		assertEquals(View.GONE, screen.findViewById(R.id.apply_add_btn).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.team_modify_info_btn).getVisibility());
	}

	@Test
	public void anotherUserFindsTheTeamAndApplies() throws Exception {
		signIn("13800000404");
		long teamId = createTeam("雷霆战队");
		signIn("13800000405");

		AddTeamActivity search = screens.open(AddTeamActivity.class);
		ListView list = search.findViewById(R.id.add_team_lv);
		// the screen first lists teams near by; then the name is searched
		AppTestSupport.idleUntil(() -> !teamNames(list).isEmpty(), AccountScreens.WAIT);
		EditText box = search.findViewById(R.id.search_ET);
		box.setText("雷霆");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).equals(Collections.singletonList("雷霆战队")),
				AccountScreens.WAIT));
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains("雷霆战队")) {
				row = list.getChildAt(i);
			}
		}
		row.findViewById(R.id.add_team_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("已提交申请，请等待队长审核"), AccountScreens.WAIT));

		// 地区 narrows the search: a province tapped in the picker lists its cities, 所有城市 takes the province
		AppTestSupport.tap(search, "地区");
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View areas = picker.getContentView();
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(areas).contains("河北省"), AccountScreens.WAIT));
		AppTestSupport.tap(LiveAreaScreens.withText(areas, "河北省"));
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(areas).contains("石家庄市"), AccountScreens.WAIT));
		AppTestSupport.tap(LiveAreaScreens.withText(areas, "所有城市"));
		assertFalse(picker.isShowing());

		// the team page remembers the request
		TeamDetailActivity screen = detail(teamId);
		assertEquals("申请中", text(screen, R.id.apply_add_btn));
	}

	/**
	 * The region filter of the team search goes down to a district's towns; a province alone lists its teams
	 * only, also after a town was picked.
	 */
	@Test
	public void theTeamSearchsRegionFilterListsTheTownsOfADistrictAndAProvinceAloneItsTeams() throws Exception {
		signIn("13800004403");
		LocationDTO fujian = new LocationDTO();
		fujian.setProvince("福建省");
		createTeam("鼓浪屿队", fujian);
		LocationDTO jiangsu = new LocationDTO();
		jiangsu.setProvince("江苏省");
		createTeam("秦淮河队", jiangsu);
		AddTeamActivity search = screens.open(AddTeamActivity.class);
		ListView list = search.findViewById(R.id.add_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
		pick(search, 0, "福建省");
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("鼓浪屿队")
				&& !teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
		// a town closes the picker; back up to the province alone: the town's district no longer narrows the list
		assertTrue(pick(search, 0, "厦门市", "思明区", "中华街道"));
		pick(search, 2);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("鼓浪屿队")
				&& !teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
	}

	/**
	 * Opens 地区, taps its header (one level back) so often, then the areas named, then 所有… while the picker is open;
	 * true when the last area closed the picker.
	 */
	private static boolean pick(AddTeamActivity search, int back, String... names) throws Exception {
		AccountScreens.clickOn(search, R.id.area_rl);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View picker = popup.getContentView();
		ListView areas = picker.findViewById(R.id.china_area_popwin_lv);
		for (int i = 0; i < back; i++) {
			picker.findViewById(R.id.china_area_popwin_tv_1).performClick();
		}
		for (String name : names) {
			assertTrue(name, AppTestSupport.idleUntil(() -> area(areas, name) >= 0, AccountScreens.WAIT));
			areas.getAdapter().getView(area(areas, name), null, areas).findViewById(R.id.main_view).performClick();
		}
		boolean closed = !popup.isShowing();
		if (!closed) {
			picker.findViewById(R.id.china_area_popwin_tv_2).performClick();
		}
		return closed;
	}

	private static int area(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ChinaAreaDTO) list.getAdapter().getItem(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	/** A team's record: a match it played to the end counts on the 战绩 tab, whose match count lists the match. */
	@Test
	public void aMatchPlayedToTheEndCountsOnTheTeamsRecordAndIsListedThere() throws Exception {
		signIn("13800004603");
		long teamId = createTeam("战绩队");
		createTeam("战绩客队");
		EventScreens.createMatch(screens, "战绩测试赛", "战绩队", "战绩客队");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		TextView section = entry.findViewById(R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "未开始".contentEquals(section.getText()), AccountScreens.WAIT));
		AccountScreens.clickOn(entry, R.id.startmatch);
		// the scorer ends the four sections from the scoring page's top menu
		for (int i = 1; i <= 4; i++) {
			String playing = "第" + i + "节";
			assertTrue(AppTestSupport.idleUntil(() -> playing.contentEquals(section.getText()), AccountScreens.WAIT));
			AccountScreens.clickOn(entry, R.id.common_titlebar_right_img_btn);
			ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			((AdapterView<?>) menu.findViewById(R.id.top_menu_list)).performItemClick(null, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		}
		assertTrue(AppTestSupport.idleUntil(() -> "已结束！".contentEquals(section.getText()), AccountScreens.WAIT));

		TeamDetailActivity team = detail(teamId);
		AccountScreens.clickOn(team, R.id.team_standings_rb);
		TextView played = team.findViewById(R.id.fragment_team_stand_matchNumber_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "1".contentEquals(played.getText()), AccountScreens.WAIT));
		assertEquals("1", text(team, R.id.fragment_team_stand_failNumber_tv));
		played.performClick();
		Activity matches = screens.follow(team);
		assertTrue(EventScreens.awaitText(matches, "战绩测试赛"));
		assertTrue(AppTestSupport.visibleTexts(matches).contains("战绩队"));
	}

	/**
	 * Honours: the team that wins an event, here a short one that ends while the test waits, shows
	 * the honour on its page; its captain, who played for it, shows it on his page, which lists his teams.
	 */
	@Test
	public void theWinnerOfAnEventShowsItsHonourOnTheTeamPageAndOnItsPlayersPage() throws Exception {
		signIn("13800004604");
		long captain = GlobalData.curAccount.getId();
		long teamId = createTeam("冠军队");
		CreateOrModifyEventActivity form = screens.open(CreateOrModifyEventActivity.class);
		// the form's date pickers take whole days: the short event is sent as the form sends one
		EventReqDto event = new EventReqDto();
		event.setEventName("短赛杯");
		event.setProvince("福建省");
		event.setCity("厦门市");
		event.setOfficial("王教练");
		event.setTelphone("13800004604");
		event.setCode(EventScreens.requestCode(form, "13800004604"));
		long end = System.currentTimeMillis() + 8000;
		event.setEnrollStartTime(end - 60000);
		event.setEnrollEndTime(end - 2);
		event.setStartTime(end - 1);
		event.setEndTime(end);
		new CrreateEventManager(event).sendZzyHttprequest();
		long eventId = AccountScreens.awaitStart(form).getLongExtra("eventId", 0);
		// the captain enters the team with himself as its player from the event's sign-up button, in the first group
		Activity edit = EventScreens.teamEntry(screens, eventId, "冠军队");
		assertTrue(EventScreens.awaitText(edit, "球友4604"));
		edit.findViewById(R.id.img_circle).performClick();
		assertTrue(screens.follow(AccountScreens.clickOn(edit, R.id.tv_commit)) instanceof ImageActivity);
		assertTrue(AppTestSupport.idleUntil(() -> System.currentTimeMillis() > end, end - System.currentTimeMillis() + AccountScreens.WAIT));

		TeamDetailActivity team = detail(teamId);
		assertTrue(AppTestSupport.idleUntil(() -> "短赛杯 男子组冠军".equals(text(team, R.id.team_honor_tv)), AccountScreens.WAIT));
		assertTrue(EventScreens.awaitText(screens.follow(AccountScreens.clickOn(team, R.id.honor_ll)), "短赛杯 男子组冠军"));

		signIn("13800004605");
		ContactDetailInfoActivity person = screens.open(ContactDetailInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ContactDetailInfoActivity.class).putExtra("personId", captain));
		assertTrue(EventScreens.awaitText(person, "短赛杯 男子组冠军（冠军队）"));
		assertTrue(EventScreens.awaitText(screens.follow(AccountScreens.clickOn(person, R.id.honor_rl)), "短赛杯 男子组冠军（冠军队）"));
		assertTrue(EventScreens.awaitText(screens.follow(AccountScreens.clickOn(person, R.id.his_ball_team_rl)), "冠军队"));
	}

	@Test
	public void aMemberWhoIsNotCaptainCanApplyFromTheTeamPage() throws Exception {
		signIn("13800000406");
		long teamId = createTeam("晨光队");
		signIn("13800000407");
		TeamDetailActivity screen = detail(teamId);
		assertEquals("申请加入", text(screen, R.id.apply_add_btn));
		assertEquals(View.GONE, screen.findViewById(R.id.team_modify_info_btn).getVisibility());
		AccountScreens.clickOn(screen, R.id.apply_add_btn);
		AppTestSupport.advance(600);
		assertTrue(AppTestSupport.idleUntil(() -> "申请中".equals(text(screen, R.id.apply_add_btn)), AccountScreens.WAIT));
	}

	/**
	 * A team's page opened from another's (its match centre's team, CLEAR_TOP) keeps its team when the
	 * first page, closed by that start, is destroyed after it: the user applies to the second team.
	 */
	@Test
	public void aTeamPageOpenedFromAnotherKeepsItsTeamWhenTheFirstCloses() throws Exception {
		signIn("13800000408");
		long first = createTeam("先到队");
		long second = createTeam("后到队");
		signIn("13800000409");
		ActivityController<TeamDetailActivity> earlier = Robolectric.buildActivity(TeamDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class).putExtra("teamId", first)).setup();
		TeamDetailActivity screen = detail(second);
		earlier.pause().stop().destroy();
		AccountScreens.clickOn(screen, R.id.apply_add_btn);
		AppTestSupport.advance(600);
		assertTrue(AppTestSupport.idleUntil(() -> "申请中".equals(text(screen, R.id.apply_add_btn)), AccountScreens.WAIT));
	}
}

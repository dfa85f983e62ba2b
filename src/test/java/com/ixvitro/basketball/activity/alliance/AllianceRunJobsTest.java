/*
 * Drives alliance flows that need two accounts, switching users with signIn. createTeam and
 * createAlliance fill forms and return the new id from an extra of the screen each one starts.
 * detail opens an alliance page by id and waits until its data is shown. requests opens the
 * alliance tab of the verification messages and waits for a given message row. Most flows run in a
 * fixed order: the creator makes an alliance, a captain applies or is invited, then the creator or
 * the captain signs back in to answer. row finds attached row views by their visible text, and
 * rows counts matching adapter items, so a row scrolled out of view is counted but not found.
 */
package com.ixvitro.basketball.activity.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.NearByAllianceActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.util.JsonMapper;
import com.lanqiuke.basketballer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Alliances: a captain finds an alliance and applies, the creator accepts, invites, removes; follow, leave. */
@RunWith(RobolectricTestRunner.class)
public class AllianceRunJobsTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/**
	 * Passing false signs back into an account this test already registered, as when the creator
	 * returns to answer a request.
	 */
	private void signIn(String phone, boolean register) throws Exception {
		if (register) {
			screens.register(phone, "secret88");
		}
		assertEquals(MainActivity.class.getName(), screens.signIn(phone).getComponent().getClassName());
	}

	/** Creates a team; returns its id from the share screen it opens. */
	private long createTeam(String name) throws Exception {
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		// The team's id is the "id" extra of the screen the form starts; 0 means the extra was
		// missing.
		return AccountScreens.awaitStart(screen).getLongExtra("id", 0);
	}

	private long createAlliance(String name) throws Exception {
		// 0, 0 stands for no place picked, so no broadcast is sent.
		return createAlliance(name, 0, 0);
	}

	/** The same, at the place picked on the map (the picker broadcasts it) unless it is 0, 0. */
	private long createAlliance(String name, double latitude, double longitude) throws Exception {
		CreateAllianceActivity screen = screens.open(CreateAllianceActivity.class);
		// Either coordinate being non-zero counts as a picked place, so a place at exactly 0, 0
		// cannot be given.
		if (latitude != 0 || longitude != 0) {
			LocationDTO place = new LocationDTO();
			place.setLatitude(latitude);
			place.setLongitude(longitude);
			place.setAddress("体育中心");
			// The place travels as JSON under "location" on a "Location" broadcast; the 10 ms
			// advance lets the form's receiver run before the name is typed and the form
			// submitted.
			screen.sendBroadcast(new Intent("Location").putExtra("location", JsonMapper.nonDefaultMapper().toJson(place)));
			AppTestSupport.advance(10);
		}
		AccountScreens.type(screen, R.id.alliance_name_et, name);
		AccountScreens.type(screen, R.id.alliance_area, "体育中心");
		AccountScreens.clickOn(screen, R.id.common_titlebar_right_iv_btn);
		// The new alliance's id comes from the "allianceId" extra of the screen the form starts,
		// or 0 if that extra is absent.
		return AccountScreens.awaitStart(screen).getLongExtra("allianceId", 0);
	}

	private AllianceDetailActivity detail(long allianceId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllianceDetailActivity.class);
		intent.putExtra("allianceId", allianceId);
		AllianceDetailActivity screen = screens.open(AllianceDetailActivity.class, intent);
		// The member count ends with 个 only once the alliance's details have arrived, so callers
		// read labels and buttons after the load. The wait's result is not asserted: a page that
		// never loads is still returned, and the caller's own checks fail instead.
		AppTestSupport.idleUntil(() -> text(screen, R.id.alliance_detail_membersize).endsWith("个"), AccountScreens.WAIT);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean shows(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Looks only at the list's child views in their order and returns the first one whose visible
	 * texts contain the string, or null if none does.
	 */
	private static View row(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(shown)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Counts adapter items rather than views, only AllianceMemberDTO items whose team name equals
	 * the one given, so the same team listed twice counts 2.
	 */
	private static int rows(ListView list, String teamName) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof AllianceMemberDTO && teamName.equals(((AllianceMemberDTO) item).getTeamName())) {
				n++;
			}
		}
		return n;
	}

	/** The creator's alliance tab of the verification messages, once it shows the message. */
	private ListView requests(String message) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationMessageActivity.class);
		// Tab id 2 opens the screen on its alliance tab; the 200 ms advance below lets that tab
		// start its load before the poll.
		intent.putExtra("tabid", 2);
		VerificationMessageActivity messages = screens.open(VerificationMessageActivity.class, intent);
		AppTestSupport.advance(200);
		ListView list = messages.findViewById(R.id.union_message_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(list, message) != null, AccountScreens.WAIT));
		return list;
	}

	/** The captain's only team applies from the alliance page; the creator accepts. */
	private long allianceWithMember(String creator, String captain, String allianceName, String teamName)
			throws Exception {
		// The creator registers and makes the alliance; the captain then registers and creates the
		// team that applies from the alliance page.
		signIn(creator, true);
		long allianceId = createAlliance(allianceName);
		signIn(captain, true);
		createTeam(teamName);
		AllianceDetailActivity page = detail(allianceId);
		// both buttons show until the user's teams are loaded
		assertTrue(AppTestSupport.idleUntil(() -> shows(page, R.id.alliance_detail_apply_btn)
				&& !shows(page, R.id.alliance_detail_exist_btn), AccountScreens.WAIT));
		// With one team captained, the apply button sends the request at once, without opening a
		// team chooser.
		AccountScreens.clickOn(page, R.id.alliance_detail_apply_btn);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("申请成功"), AccountScreens.WAIT));

		signIn(creator, false);
		// The creator's message joins team name, 申请加入 and alliance name, e.g. 东湖队 and 东湖篮球联盟 give
		// 东湖队申请加入东湖篮球联盟.
		String message = teamName + "申请加入" + allianceName;
		ListView list = requests(message);
		// addto_btn on the matched row accepts the request; the success toast confirms it.
		row(list, message).findViewById(R.id.addto_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("加入联盟成功"), AccountScreens.WAIT));
		return allianceId;
	}

	@Test
	public void aCaptainFindsTheAllianceChoosesATeamAndTheRequestReachesTheCreator() throws Exception {
		signIn("13800004911", true);
		createAlliance("北岸篮球联盟");
		createTeam("南岸队");
		// the home's team sync brings the captain's teams onto the phone, where 加入 reads them
		signIn("13800004912", true);
		createTeam("北岸一队");
		MainActivity home = screens.open(MainActivity.class);
		// Waits until the home's sync has stored exactly one captained team on the phone; the 加入
		// button below decides from that store.
		assertTrue(AppTestSupport.idleUntil(() -> captained() == 1, AccountScreens.WAIT));
		AddAllianceActivity search = searchAlliances("北岸篮球联盟");
		// one team captained: it applies at once
		row(search.findViewById(R.id.add_alliance_lv), "北岸篮球联盟").findViewById(R.id.add_alliance_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("申请成功"), AccountScreens.WAIT));

		createTeam("北岸二队");
		// Going back to the home lets its team sync pick up the second team, which the wait below
		// confirms before searching again.
		screens.back(home);
		assertTrue(AppTestSupport.idleUntil(() -> captained() == 2, AccountScreens.WAIT));
		search = searchAlliances("北岸篮球联盟");
		// two teams captained: the app asks which one applies, listing just his two
		row(search.findViewById(R.id.add_alliance_lv), "北岸篮球联盟").findViewById(R.id.add_alliance_btn).performClick();
		// follow returns the chooser screen the 加入 tap started.
		AllianceChooseTeamActivity choose = screens.follow(search);
		ListView teams = choose.findViewById(R.id.alliance_choose_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(teams, "北岸二队") != null, AccountScreens.WAIT));
		List<String> listed = new ArrayList<>();
		for (int i = 0; i < teams.getAdapter().getCount(); i++) {
			Object item = teams.getAdapter().getItem(i);
			if (item instanceof BBTeamForAllianceDTO) {
				listed.add(((BBTeamForAllianceDTO) item).getName());
			}
		}
		// Only the BBTeamForAllianceDTO items are collected, and they come in reverse of creation
		// order: 北岸二队 was created after 北岸一队 but is listed first.
		assertEquals(Arrays.asList("北岸二队", "北岸一队"), listed);
		// a pull to refresh lists them again; a tap on a team before they are back does nothing
		long t = SystemClock.uptimeMillis();
		// Down at y 100, move to y 400, up at y 400: a 300-pixel downward drag within 200 ms,
		// which the list takes as a pull to refresh.
		teams.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		teams.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		teams.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		// This tap lands while the list reloads; the test then waits for the rows to return and
		// picks the team from the redrawn rows.
		AppTestSupport.tap(row(teams, "北岸一队"));
		assertTrue(AppTestSupport.idleUntil(() -> row(teams, "北岸二队") != null, AccountScreens.WAIT));
		View second = row(teams, "北岸二队");
		// performItemClick takes the adapter position, so the child's index is offset by the first
		// visible position.
		teams.performItemClick(second, teams.indexOfChild(second) + teams.getFirstVisiblePosition(), 0);
		AccountScreens.clickOn(choose, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("申请加入成功，等待回复"), AccountScreens.WAIT));
		// The chooser finishes once the request is sent.
		assertTrue(choose.isFinishing());

		signIn("13800004911", false);
		String message = "北岸二队申请加入北岸篮球联盟";
		// The creator signs back in and accepts the request sent for the second team.
		row(requests(message), message).findViewById(R.id.addto_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("加入联盟成功"), AccountScreens.WAIT));
	}

	/** A team ticked by its own box on the chooser is the one that applies. */
	@Test
	public void aTeamTickedByItsBoxOnTheChooserApplies() throws Exception {
		signIn("13800004921", true);
		createAlliance("西岸篮球联盟");
		signIn("13800004922", true);
		createTeam("西岸一队");
		createTeam("西岸二队");
		screens.open(MainActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> captained() == 2, AccountScreens.WAIT));
		AddAllianceActivity search = searchAlliances("西岸篮球联盟");
		row(search.findViewById(R.id.add_alliance_lv), "西岸篮球联盟").findViewById(R.id.add_alliance_btn).performClick();
		AllianceChooseTeamActivity choose = screens.follow(search);
		ListView teams = choose.findViewById(R.id.alliance_choose_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(teams, "西岸二队") != null, AccountScreens.WAIT));
		// Taps the row's own CheckBox rather than the row, the second way of choosing a team.
		AppTestSupport.tap(row(teams, "西岸二队").findViewById(R.id.check));
		AccountScreens.clickOn(choose, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("申请加入成功，等待回复"), AccountScreens.WAIT));
	}

	/** The teams the phone's store holds as captained by the signed-in user. */
	private static int captained() {
		// Reads the phone's team store for the signed-in account, so GlobalData.curAccount must
		// already be set by signIn.
		return TeamDao.getIntance().getCaptainList(GlobalData.curAccount.getId()).size();
	}

	/** The alliance search, once it lists the alliance searched for by name. */
	private AddAllianceActivity searchAlliances(String name) throws Exception {
		AddAllianceActivity search = screens.open(AddAllianceActivity.class);
		EditText box = search.findViewById(R.id.add_alliance_search_ET);
		box.setText(name);
		// Submits the text as the keyboard's search key would; the list then shows the matches.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = search.findViewById(R.id.add_alliance_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(found, name) != null, AccountScreens.WAIT));
		return search;
	}

	@Test
	public void anAcceptedTeamCountsAsAMemberOfTheAlliance() throws Exception {
		long allianceId = allianceWithMember("13800005111", "13800005112", "东湖篮球联盟", "东湖队");
		// A freshly opened detail page reloads the count: one accepted team gives 1个.
		assertEquals("1个", text(detail(allianceId), R.id.alliance_detail_membersize));
	}

	@Test
	public void theCaptainTakesTheTeamOutOfTheAlliance() throws Exception {
		long allianceId = allianceWithMember("13800005113", "13800005114", "西湖篮球联盟", "西湖队");
		signIn("13800005114", false);
		AllianceDetailActivity page = detail(allianceId);
		// After joining, the page shows the exit button instead of apply, the reverse of the state
		// allianceWithMember waited for.
		assertTrue(AppTestSupport.idleUntil(() -> shows(page, R.id.alliance_detail_exist_btn)
				&& !shows(page, R.id.alliance_detail_apply_btn), AccountScreens.WAIT));
		AccountScreens.clickOn(page, R.id.alliance_detail_exist_btn);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The page finishes only after the exit is confirmed and succeeds.
		assertTrue(AppTestSupport.idleUntil(page::isFinishing, AccountScreens.WAIT));
		// A new page reloads the count, which drops to 0个.
		assertEquals("0个", text(detail(allianceId), R.id.alliance_detail_membersize));
	}

	@Test
	public void theCreatorRemovesAMemberTeam() throws Exception {
		long allianceId = allianceWithMember("13800005115", "13800005116", "南湖篮球联盟", "南湖队");
		// The member count row opens the members page, whose title bar button opens its
		// management.
		AllianceMemberActivity members = screens.follow(AccountScreens.clickOn(detail(allianceId), R.id.member_size_rl));
		AllianceMemberManangerActivity manage = screens.follow(AccountScreens.clickOn(members, R.id.common_titlebar_right_iv_btn));
		ListView list = manage.findViewById(R.id.alliance_member_manager_list);
		assertTrue(AppTestSupport.idleUntil(() -> row(list, "南湖队") != null, AccountScreens.WAIT));
		// the member page's own load may reach this list too: the team can be listed twice
		int shown = rows(list, "南湖队");
		// The matched row's delete button opens a confirmation dialog whose confirm_btn sends the
		// removal.
		row(list, "南湖队").findViewById(R.id.alliance_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		// Waits for exactly one fewer row rather than none, so the check holds whether the team
		// was listed once or twice.
		assertTrue(AppTestSupport.idleUntil(() -> rows(list, "南湖队") == shown - 1, AccountScreens.WAIT));
		assertEquals("0个", text(detail(allianceId), R.id.alliance_detail_membersize));
	}
	@Test
	public void theCreatorInvitesATeamAndItsCaptainAccepts() throws Exception {
		// Roles are reversed from allianceWithMember: the first account owns the team and the
		// second creates the alliance and sends the invite.
		signIn("13800005117", true);
		createTeam("北湖队");
		signIn("13800005118", true);
		long allianceId = createAlliance("北湖篮球联盟");
		InviteTeamActivity invite = inviteList(allianceId);
		ListView teams = invite.findViewById(R.id.alliance_invite_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(teams, "北湖队") != null, AccountScreens.WAIT));
		View team = row(teams, "北湖队");
		teams.performItemClick(team, teams.indexOfChild(team) + teams.getFirstVisiblePosition(), 0);
		AccountScreens.clickOn(invite, R.id.common_titlebar_right_iv_btn);
		// The invite screen finishing is the sign that the invite was sent.
		assertTrue(AppTestSupport.idleUntil(invite::isFinishing, AccountScreens.WAIT));

		signIn("13800005117", false);
		// An invite reads team name, 邀请加入, alliance name; the team's captain accepts it from the
		// same tab.
		String message = "北湖队邀请加入北湖篮球联盟";
		ListView list = requests(message);
		row(list, message).findViewById(R.id.addto_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("加入联盟成功"), AccountScreens.WAIT));
		assertEquals("1个", text(detail(allianceId), R.id.alliance_detail_membersize));
	}

	/** A team ticked by its own box on the invite list stays ticked when the list redraws, and is invited. */
	@Test
	public void aTeamTickedByItsBoxOnTheInviteListStaysTickedAndIsInvited() throws Exception {
		signIn("13800004923", true);
		createTeam("东岸一队");
		createTeam("东岸二队");
		signIn("13800004924", true);
		long allianceId = createAlliance("东岸篮球联盟");
		InviteTeamActivity invite = inviteList(allianceId);
		ListView teams = invite.findViewById(R.id.alliance_invite_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> row(teams, "东岸一队") != null, AccountScreens.WAIT));
		// The first team is ticked by its box; the loop below clicks the other row twice, ticking
		// and then unticking it, and each click redraws the list.
		AppTestSupport.tap(row(teams, "东岸一队").findViewById(R.id.check));
		// ticking and unticking another team redraws the list
		for (int i = 0; i < 2; i++) {
			View other = row(teams, "东岸二队");
			teams.performItemClick(other, teams.indexOfChild(other) + teams.getFirstVisiblePosition(), 0);
			AppTestSupport.advance(100);
		}
		// The first team's box must still be ticked after both redraws.
		assertTrue(((CheckBox) row(teams, "东岸一队").findViewById(R.id.check)).isChecked());
		AccountScreens.clickOn(invite, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(invite::isFinishing, AccountScreens.WAIT));
	}

	@Test
	public void aFollowedAllianceIsListedUnderFollowed() throws Exception {
		signIn("13800005119", true);
		long allianceId = createAlliance("江北篮球联盟");
		signIn("13800005120", true);
		AllianceDetailActivity page = detail(allianceId);
		AccountScreens.clickOn(page, R.id.match_share);
		// A condition that never holds makes idleUntil run the whole 500 ms, as nothing on screen
		// signals that the follow request finished.
		AppTestSupport.idleUntil(() -> false, 500); // the request settles; the screen only swaps an icon

		MyAllianceActivity mine = screens.open(MyAllianceActivity.class);
		((RadioGroup) mine.findViewById(R.id.group_alliance)).check(R.id.team_attention_rb);
		// The list view is looked up again on each poll, after the radio group switched to the
		// followed tab.
		assertTrue(AppTestSupport.idleUntil(() -> {
			ListView list = mine.findViewById(R.id.my_alliance_slv);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof AllianceDTO && "江北篮球联盟".equals(((AllianceDTO) item).getAllianceName())) {
					return true;
				}
			}
			return false;
		}, AccountScreens.WAIT));
	}
	/** Another user, 2.5 km from one alliance's place and 28 km from another's, finds the near one at its distance. */
	@Test
	public void aLocatedAllianceIsListedNearByAndOpens() throws Exception {
		signIn("13800004913", true);
		AccountScreens.clickOn(screens.open(MainActivity.class), R.id.rl_tab4);
		// locate feeds a GPS fix and must succeed; GlobalData.locationDTO then holds the position
		// the alliances are placed from.
		assertTrue(AppTestSupport.locate(30.25, 120.17));
		LocationDTO here = GlobalData.locationDTO;
		// 0.25 degrees of latitude is about 28 km north, too far for the nearby list.
		createAlliance("临平篮球联盟", here.getLatitude() + 0.25, here.getLongitude());
		// a form this host keeps after it finished would hear the next creation too
		screens.closeAll();
		// After closeAll the user signs back in, reopens 我的 and is located again before the second
		// alliance is created.
		signIn("13800004913", false);
		AccountScreens.clickOn(screens.open(MainActivity.class), R.id.rl_tab4);
		assertTrue(AppTestSupport.locate(30.25, 120.17));
		// 0.023 degrees of latitude is roughly 2.5 km north, close enough to be listed nearby.
		long allianceId = createAlliance("滨江篮球联盟", here.getLatitude() + 0.0230, here.getLongitude());
		signIn("13800004914", true);
		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(home, "附近联盟"));
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "附近联盟"));
		NearByAllianceActivity near = screens.follow(home);
		ListView list = near.findViewById(R.id.activity_nearby_alliance_sl);
		assertTrue(AppTestSupport.idleUntil(() -> row(list, "滨江篮球联盟") != null, AccountScreens.WAIT));
		View found = row(list, "滨江篮球联盟");
		assertTrue(AppTestSupport.visibleTexts(found).contains("2.5公里以内"));
		// The alliance about 28 km away is not among the rows.
		assertTrue(row(list, "临平篮球联盟") == null);
		list.performItemClick(found, list.indexOfChild(found) + list.getFirstVisiblePosition(), 0);
		Intent next = AccountScreens.awaitStart(near);
		assertEquals(AllianceDetailActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the row opens that alliance's page with its id in the "allianceId" extra.
		assertEquals(allianceId, next.getLongExtra("allianceId", 0));
	}

	/** The alliance page's messages open on their alliance tab; a tap on 好友 shows the friends' requests. */
	@Test
	public void theAllianceMessagesOpenOnTheirTabAndTheFriendsTabTakesATap() throws Exception {
		signIn("13800008404", true);
		VerificationMessageActivity messages = screens.follow(
				AccountScreens.clickOn(screens.open(MyAllianceActivity.class), R.id.match_entering));
		// Lets the alliance tab set up its list before the check.
		AppTestSupport.advance(200);
		assertTrue(messages.findViewById(R.id.union_message_lv) != null);
		// A tap on the 好友 button switches tabs; its list must then exist.
		AccountScreens.clickOn(messages, R.id.new_message_rb);
		AppTestSupport.advance(200);
		assertTrue(messages.findViewById(R.id.new_message_lv) != null);
	}

	/** Opens the alliance's invite list: its members, their management, then the invite button. */
	private InviteTeamActivity inviteList(long allianceId) throws Exception {
		// Follows member count, then management's title bar button, then its title bar button
		// again to reach the invite list.
		AllianceMemberActivity members = screens.follow(AccountScreens.clickOn(detail(allianceId), R.id.member_size_rl));
		AllianceMemberManangerActivity manage = screens.follow(AccountScreens.clickOn(members, R.id.common_titlebar_right_iv_btn));
		return screens.follow(AccountScreens.clickOn(manage, R.id.common_titlebar_right_iv_btn));
	}
}

package com.ixvitro.basketball.activity.myteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.lanqiuke.basketballer.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Teams (jobs 43-47): one user creates a team, another finds it and applies to join. */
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
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		Intent next = AccountScreens.awaitStart(screen);
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		return next.getLongExtra("id", 0);
	}

	/** Nearby teams (job 44): a team is made where its captain's phone stands, and another user finds it from 我的. */
	@Test
	public void aTeamMadeWhereItsCaptainStandsIsListedNearbyForAnotherUser() throws Exception {
		signIn("13800004401");
		AccountScreens.clickOn(screens.open(MainActivity.class), R.id.rl_tab4);
		assertTrue(AppTestSupport.locate(24.4798, 118.0894));
		createTeam("鹭岛飞鱼队");

		signIn("13800004402");
		MainActivity home = screens.open(MainActivity.class);
		AccountScreens.clickOn(home, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(home, "附近球队"));
		AppTestSupport.tap(LiveAreaScreens.withText(home.getWindow().getDecorView(), "附近球队"));
		Activity nearby = screens.follow(home);
		assertTrue(LiveAreaScreens.shows(nearby, "鹭岛飞鱼队"));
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

		// the team page remembers the request
		TeamDetailActivity screen = detail(teamId);
		assertEquals("申请中", text(screen, R.id.apply_add_btn));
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
}

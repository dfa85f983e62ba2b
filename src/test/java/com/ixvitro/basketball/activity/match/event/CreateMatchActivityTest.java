package com.ixvitro.basketball.activity.match.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Player;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a single match (job 20); the match centre it opens (job 24) and My matches (job 23).
 * The team picker belongs to the team screens: its choice arrives as the broadcast it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateMatchActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		AppTestSupport.freshEventBus();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** Creates a team on CreateTeamActivity; returns its id from the share screen it opens. */
	private long createTeam(String name) throws Exception {
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		return AccountScreens.awaitStart(screen).getLongExtra("id", 0);
	}

	/** A registered player fills the form with the two teams picked; returns the form after submitting. */
	private CreateMatchActivity submit(String name, long host, long guest) throws Exception {
		GlobalData.myUserInfoDTO = new MyUserInfoDTO();
		GlobalData.myUserInfoDTO.setPlayer(new Player());
		CreateMatchActivity form = screens.open(CreateMatchActivity.class);
		AccountScreens.type(form, R.id.event_match_name_et, name);
		EventScreens.pickDate(form, R.id.match_time_tv, 1);
		form.sendBroadcast(new Intent("hostTeam").putExtra("teamId", host).putExtra("teamName", "飞鱼队"));
		form.sendBroadcast(new Intent("guestTeam").putExtra("teamId", guest).putExtra("teamName", "海豚队"));
		AppTestSupport.advance(50);
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(form, R.id.create_match_submit);
		return form;
	}

	/** The organiser plays for both teams he made: the match is also under 我的比赛's 参与. */
	@Test
	public void theOrganisersNewMatchOpensInTheMatchCentreAndOnceFollowedIsInMyMatches() throws Exception {
		screens.register("13800002001", "secret88");
		CreateMatchActivity form = submit("周末友谊赛", createTeam("飞鱼队"), createTeam("海豚队"));
		Activity centre = screens.follow(form);
		assertEquals(DirectBroadcastingRoomActivity.class, centre.getClass());
		AppTestSupport.idleUntil(() -> centre.findViewById(R.id.match_entering).getVisibility() == View.VISIBLE, AccountScreens.WAIT);
		assertEquals("the organiser may score it", View.VISIBLE, centre.findViewById(R.id.match_entering).getVisibility());

		AccountScreens.clickOn(centre, R.id.match_favorite);
		Activity mine = screens.open(MyMatchActivity.class);
		assertTrue(EventScreens.awaitText(mine, "周末友谊赛"));
		AccountScreens.clickOn(mine, R.id.second_rb);
		AppTestSupport.advance(50);
		assertTrue(EventScreens.awaitText(mine, "周末友谊赛"));
	}

	@Test
	public void aMatchOfATeamAgainstItselfIsRefused() throws Exception {
		screens.register("13800002002", "secret88");
		long team = createTeam("独行队");
		CreateMatchActivity form = submit("自己打自己", team, team);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("请选择两支不同的球队", ShadowToast.getTextOfLatestToast());
		assertTrue(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity() == null);
	}
}

/*
 * Robolectric tests of CreateMatchActivity driven through the EventScreens helpers. One test
 * creates a match between two new teams, checks the organiser's scoring button in the match
 * centre, follows the match, and finds it on both tabs of My matches. The other two tests submit
 * forms that must be refused, then check the toast and that no next activity started. Each test
 * gets a fresh event bus and screen tracker, and all screens are closed after it.
 */
package com.ixvitro.basketball.activity.match.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a single match; the match centre it opens and My matches.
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

	/** The organiser plays for both teams he made: the match is also under 我的比赛's 参与. */
	@Test
	public void theOrganisersNewMatchOpensInTheMatchCentreAndOnceFollowedIsInMyMatches() throws Exception {
		screens.register("13800002001", "secret88");
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "周末友谊赛");
		// createMatch has already waited for this button to show, so the assertion records that
		// the organiser may score.
		assertEquals("the organiser may score it", View.VISIBLE, centre.findViewById(R.id.match_entering).getVisibility());

		AccountScreens.clickOn(centre, R.id.match_favorite);
		Activity mine = screens.open(MyMatchActivity.class);
		assertTrue(EventScreens.awaitText(mine, "周末友谊赛"));
		// The second tab reloads, so 50 ms pass before its text is awaited.
		AccountScreens.clickOn(mine, R.id.second_rb);
		AppTestSupport.advance(50);
		assertTrue(EventScreens.awaitText(mine, "周末友谊赛"));
	}

	@Test
	public void aMatchOfATeamAgainstItselfIsRefused() throws Exception {
		screens.register("13800002002", "secret88");
		EventScreens.createTeam(screens, "独行队");
		// The same team is picked as both host and guest.
		CreateMatchActivity form = EventScreens.submitMatch(screens, "自己打自己", "独行队", "独行队");
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("请选择两支不同的球队", ShadowToast.getTextOfLatestToast());
		// No started activity means the form stayed where it was.
		assertTrue(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity() == null);
	}

	/** Minutes too many to be a number are refused with the message of minutes out of range. */
	@Test
	public void aPeriodOfTooManyMinutesIsRefused() throws Exception {
		screens.register("13800002003", "secret88");
		EventScreens.createTeam(screens, "长节主队");
		EventScreens.createTeam(screens, "长节客队");
		// Eleven digits exceed the int range (2147483647 has ten), and the refusal expected is the
		// minutes-range message.
		CreateMatchActivity form = EventScreens.submitMatch(screens, "长节赛", "长节主队", "长节客队", "99999999999");
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("每节时间在1-60分钟内", ShadowToast.getTextOfLatestToast());
		assertTrue(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity() == null);
	}
}

/*
 * Follows the pro path of the event wizard. The pro row opens MatchInfoEditActivity with type 0.
 * On that form, five-a-side is selected at first, and picking three-a-side clears it, so the
 * format allows one choice. Next then opens MatchJoinBallActivity for teams (TYPE_BALL_TEAM).
 */
package com.ixvitro.basketball.activity.match.creat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.AccountScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pro/simple event wizard: its screens hold no data yet, so what is tested is where each choice leads. */
@RunWith(RobolectricTestRunner.class)
public class MatchStyleChooseActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void theProStyleLeadsToTheEventFormWhoseFormatIsOneChoiceThenToTheTeams() throws Exception {
		Activity style = screens.open(MatchStyleChooseActivity.class);
		MatchInfoEditActivity form = screens.follow(AccountScreens.clickOn(style, R.id.rl_major));
		// The fallback of -1 means a missing extra fails here instead of passing as 0.
		assertEquals(0, form.getIntent().getIntExtra("type", -1));
		assertTrue("five-a-side is the default", form.findViewById(R.id.ll_num5).isSelected());
		// Selecting ll_num3 must also deselect ll_num5, as the two asserts below check.
		AccountScreens.clickOn(form, R.id.ll_num3);
		assertTrue(form.findViewById(R.id.ll_num3).isSelected());
		assertFalse(form.findViewById(R.id.ll_num5).isSelected());

		Activity teams = screens.follow(AccountScreens.clickOn(form, R.id.tv_next));
		assertEquals(MatchJoinBallActivity.class, teams.getClass());
		// The -1 fallback again makes a missing type extra fail rather than match by default.
		assertEquals(MatchJoinBallActivity.TYPE_BALL_TEAM, teams.getIntent().getIntExtra("type", -1));
	}
}

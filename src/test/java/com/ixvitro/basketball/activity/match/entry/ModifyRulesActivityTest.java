/*
 * Checks the match rules screen that the match centre's scoring button opens. Each test registers
 * its own phone number and creates a new match through EventScreens. The rules helper opens the
 * screen and waits until the server has filled the minutes field. The first test changes the
 * minutes to 12 and goes on to the starting players. Reopening the rules from the same centre must
 * then show 12 again. The second test enters 0 sections: it gets a refusal toast and no screen is
 * started.
 */
package com.ixvitro.basketball.activity.match.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Match rules before scoring: the match centre's scoring button opens the rules, then the starting players. */
@RunWith(RobolectricTestRunner.class)
public class ModifyRulesActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** The organiser's new match's rules screen, its fields filled from the server. */
	private ModifyRulesActivity rules(DirectBroadcastingRoomActivity centre) throws Exception {
		ModifyRulesActivity rules = screens.follow(AccountScreens.clickOn(centre, R.id.match_entering));
		// Fields are filled from the server, so the minutes field is read only once it is
		// non-empty.
		AppTestSupport.idleUntil(() -> minutes(rules).getText().length() > 0, AccountScreens.WAIT);
		return rules;
	}

	private static EditText minutes(ModifyRulesActivity rules) {
		return rules.findViewById(R.id.activity_match_rules_time_match_Et);
	}

	@Test
	public void theOrganisersRulesAreKeptAndLeadToTheStartingPlayers() throws Exception {
		// Each test signs up a different number, so the two accounts and their matches stay apart.
		screens.register("13800002601", "secret88");
		DirectBroadcastingRoomActivity centre = EventScreens.createMatch(screens, "规则测试赛");
		ModifyRulesActivity rules = rules(centre);
		AccountScreens.type(rules, R.id.activity_match_rules_time_match_Et, "12");
		SeleteStartingPlayersActivity players = screens.follow(AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn));
		// The format handed on is 1; the fallback of 0 makes a missing extra fail here.
		assertEquals(1, players.getIntent().getIntExtra("matchFormat", 0));
		assertTrue(AppTestSupport.visibleTexts(players).contains("设置首发"));

		// Opening the rules anew from the centre reloads them, so 12 showing here means the change
		// was kept.
		assertEquals("12", minutes(rules(centre)).getText().toString());
	}

	@Test
	public void aMatchOfNoSectionsIsRefused() throws Exception {
		screens.register("13800002602", "secret88");
		ModifyRulesActivity rules = rules(EventScreens.createMatch(screens, "零节赛"));
		AccountScreens.type(rules, R.id.activity_match_rules_section_match_Et, "0");
		// Clears earlier toasts, so the toast checked below can only come from this click.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(rules, R.id.common_titlebar_right_iv_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("比赛节数须为1到4节", ShadowToast.getTextOfLatestToast());
		// A null next activity shows that the refused rules started no further screen.
		assertNull(shadowOf(rules).getNextStartedActivity());
	}
}

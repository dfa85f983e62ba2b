package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Scoring a match live (job 25) on the scoring pages, opened as their pager host opens them (the walk
 * through the host is in SeleteStartingPlayersActivityTest): the clock, a team timeout and the operation log.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryMatchNewActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	private static boolean shows(EntryMatchNewActivity entry, int id, String text) throws Exception {
		return AppTestSupport.idleUntil(() -> text.equals(((TextView) entry.findViewById(id)).getText().toString()), AccountScreens.WAIT);
	}

	@Test
	public void theOrganiserStartsTheMatchCallsATimeoutAndSeesItInTheLog() throws Exception {
		screens.register("13800002501", "secret88");
		EventScreens.createMatch(screens, "录入测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));

		AccountScreens.clickOn(entry, R.id.startmatch);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "第1节"));
		AccountScreens.clickOn(entry, R.id.pause);
		assertTrue(shows(entry, R.id.match_brocast_tv, "官方暂停"));
		AccountScreens.clickOn(entry, R.id.twoPointMiss);
		assertTrue(shows(entry, R.id.puase_homeTeam_Tv, "1"));

		ModifyMatchRecordActivity log = screens.open(ModifyMatchRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyMatchRecordActivity.class).putExtra("title", true));
		assertTrue(EventScreens.awaitText(log, "常规暂停"));
	}

	@Test
	public void aThirdTimeoutInTheFirstHalfIsRefused() throws Exception {
		screens.register("13800002502", "secret88");
		EventScreens.createMatch(screens, "暂停测试赛");
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "未开始"));
		AccountScreens.clickOn(entry, R.id.startmatch);
		assertTrue(shows(entry, R.id.activity_entry_match_section, "第1节"));
		for (int timeouts = 1; timeouts <= 3; timeouts++) {
			AccountScreens.clickOn(entry, R.id.pause);
			assertTrue(shows(entry, R.id.match_brocast_tv, "官方暂停"));
			AppTestSupport.freshToasts();
			AccountScreens.clickOn(entry, R.id.twoPointMiss);
			if (timeouts < 3) {
				assertTrue(shows(entry, R.id.puase_homeTeam_Tv, String.valueOf(timeouts)));
				AccountScreens.clickOn(entry, R.id.pause);
				assertTrue(shows(entry, R.id.match_brocast_tv, "比赛继续"));
			}
		}
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("主队本半场的暂停次数已用完", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) entry.findViewById(R.id.puase_homeTeam_Tv)).getText().toString());
	}
}

package com.ixvitro.basketball.fragment.main.version2;

import com.ixvitro.basketball.AppTestSupport;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing events (job 14): the home's match tab lists the events organisers created. */
@RunWith(RobolectricTestRunner.class)
public class Match2FragmentTest {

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

	@Test
	public void theHomeListsANewlyCreatedEventAsOpenForEntry() throws Exception {
		Intent home = screens.register("13800001401", "secret88");
		EventScreens.createEvent(screens, "思明区新秀赛", "13800001401");
		Activity main = screens.open(MainActivity.class, home);
		assertTrue(EventScreens.awaitText(main, "思明区新秀赛"));
	}
}

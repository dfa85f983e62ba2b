package com.ixvitro.basketball.fragment.main.version2;

import com.ixvitro.basketball.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.CreateMatchEventActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

	/** Creating events and matches (jobs 19, 20): 创建 → 旧版本 opens the page of both forms, the event form first. */
	@Test
	public void theOldVersionOpensTheEventFormAndTheMatchForm() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800001901");
		AccountScreens.clickOn(home, R.id.rl_tab1);
		AccountScreens.clickOn(home, R.id.create_match_btn);
		AppTestSupport.advance(100);
		View row = LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "旧版本");
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		CreateMatchEventActivity forms = screens.follow(home);
		ViewPager pages = forms.findViewById(R.id.create_viewpage);
		assertNotNull(AppTestSupport.embedded(pages, R.id.create_event_event_name_et));
		assertNotNull(AppTestSupport.embedded(pages, R.id.event_match_name_et));
		assertEquals(0, pages.getCurrentItem());
		AccountScreens.clickOn(forms, R.id.create_match);
		assertEquals(1, pages.getCurrentItem());
	}
}

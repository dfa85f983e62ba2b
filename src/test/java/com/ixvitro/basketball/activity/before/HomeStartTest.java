package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.notice.MatchFollwActivity;
import com.ixvitro.basketball.widget.dialog.NewVersionDialog;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home's start calls (job 11), the update offer (job 12) and the message centre with its followed-match notices (job 70). */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	private MainActivity home(String phone) throws Exception {
		Intent home = screens.register(phone, "secret88");
		return screens.open(MainActivity.class, home);
	}

	private static boolean updateOffered() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof NewVersionDialog && d.isShowing()
				&& AppTestSupport.visibleTexts(d.getWindow().getDecorView()).toString().contains("新增在线奖励");
	}

	@Test
	public void theHomeOffersTheNewerVersionAndShowsTheUnreadWelcome() throws Exception {
		MainActivity home = home("13800000111");
		View redDot = home.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		assertTrue(AppTestSupport.idleUntil(() -> redDot.getVisibility() == View.VISIBLE, AccountScreens.WAIT));
	}

	@Test
	public void readingTheMessagesClearsTheBadge() throws Exception {
		MainActivity first = home("13800000701");
		assertTrue(AppTestSupport.idleUntil(() -> first.findViewById(R.id.img_redDot).getVisibility() == View.VISIBLE,
				AccountScreens.WAIT));
		Activity centre = screens.open(SystomMessageActivity.class);
		Activity notices = screens.follow(AccountScreens.clickOn(centre, R.id.rl_system));
		assertEquals(MatchFollwActivity.class, notices.getClass());
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(notices).contains("欢迎加入"),
				AccountScreens.WAIT));

		ShadowDialog.reset();
		MainActivity again = screens.open(MainActivity.class);
		View redDot = again.findViewById(R.id.img_redDot);
		assertTrue(AppTestSupport.idleUntil(HomeStartTest::updateOffered, AccountScreens.WAIT));
		AppTestSupport.idleUntil(() -> false, 500);
		assertEquals(View.GONE, redDot.getVisibility());
	}

	@Test
	public void aFollowedMatchThatStartsIsNoticed() throws Exception {
		screens.register("13800000702", "secret88");
		DirectBroadcastingRoomActivity match = EventScreens.createMatch(screens, "关注测试赛");
		View follow = match.findViewById(R.id.match_favorite);
		AccountScreens.clickOn(match, R.id.match_favorite);
		assertTrue(AppTestSupport.idleUntil(() -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.top_guanzhu_icon2_black,
				AccountScreens.WAIT));
		EntryMatchNewActivity entry = screens.open(EntryMatchNewActivity.class);
		AccountScreens.clickOn(entry, R.id.startmatch);
		TextView section = entry.findViewById(R.id.activity_entry_match_section);
		assertTrue(AppTestSupport.idleUntil(() -> "第1节".contentEquals(section.getText()), AccountScreens.WAIT));

		Activity centre = screens.open(SystomMessageActivity.class);
		TextView followTime = centre.findViewById(R.id.tv_followTime);
		assertTrue(AppTestSupport.idleUntil(() -> followTime.getText().length() > 0, AccountScreens.WAIT));
		Activity notices = screens.follow(AccountScreens.clickOn(centre, R.id.rl_follow));
		assertTrue(EventScreens.awaitText(notices, "关注测试赛"));
		assertTrue(AppTestSupport.visibleTexts(notices).contains("比赛已开始"));
	}
}

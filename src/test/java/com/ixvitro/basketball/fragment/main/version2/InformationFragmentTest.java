package com.ixvitro.basketball.fragment.main.version2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.adapter.infomation.InformationAdpter;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news tab lists the categories and, under each, its articles (a tall screen shows the whole page); a video plays and its like is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InformationFragmentTest {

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
	public void theNewsTabShowsTheRecommendedArticlesThenACategorysOwnAndItsVideoPlays() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003701");
		AccountScreens.clickOn(home, R.id.rl_tab3);
		assertTrue(LiveAreaScreens.shows(home, "全明星周末圆满落幕"));
		assertTrue(AppTestSupport.visibleTexts(home).containsAll(java.util.Arrays.asList("推荐", "CBA", "NBA", "视频")));
		assertFalse(AppTestSupport.visibleTexts(home).contains("新赛季球衣亮相"));

		LiveAreaScreens.withText(home.findViewById(R.id.tab), "NBA").performClick();
		assertTrue(LiveAreaScreens.shows(home, "新赛季球衣亮相"));

		// a video of the 视频 category plays in its article, which hands its clip to the player as it opens: the clip the
		// list holds for the article is registered with the host's player first
		LiveAreaScreens.withText(home.findViewById(R.id.tab), "视频").performClick();
		assertTrue(LiveAreaScreens.shows(home, "本周十佳球"));
		View row = row(home, "本周十佳球");
		RecyclerView list = (RecyclerView) row.getParent();
		assertTrue(AppTestSupport.playable(((InformationBriefDTO) ((InformationAdpter) list.getAdapter()).getDatas()
				.get(list.getChildAdapterPosition(row))).getVideoUrl()));
		// the pager slides to the category's page (its scroll settles as the device draws; Robolectric draws none)
		View pager = row;
		while (!(pager instanceof ViewPager)) {
			pager = (View) pager.getParent();
		}
		AppTestSupport.advance(1000);
		pager.computeScroll();
		AppTestSupport.tap(row.findViewById(R.id.view_empty));
		SNSDetailActivity video = screens.follow(home);
		assertTrue(LiveAreaScreens.shows(video, "00:05"));
		AccountScreens.clickOn(video, R.id.sns_detail_play_or_pause);
		assertTrue(AppTestSupport.idleUntil(() -> video.ksyTextureView.isPlaying(), AccountScreens.WAIT));

		// the reader likes the video in the list; the list opened again shows the like
		row.findViewById(R.id.img_good).performClick();
		AppTestSupport.advance(200);
		MainActivity again = screens.open(MainActivity.class);
		AccountScreens.clickOn(again, R.id.rl_tab3);
		assertTrue(LiveAreaScreens.shows(again, "推荐"));
		LiveAreaScreens.withText(again.findViewById(R.id.tab), "视频").performClick();
		assertTrue(LiveAreaScreens.shows(again, "本周十佳球"));
		TextView likes = row(again, "本周十佳球").findViewById(R.id.tv_goodNum);
		assertTrue(AppTestSupport.idleUntil(() -> "1".contentEquals(likes.getText()), AccountScreens.WAIT));
	}

	/** The list row of the video with the title. */
	private static View row(MainActivity home, String title) {
		View row = LiveAreaScreens.withText(home.getWindow().getDecorView(), title);
		while (row.findViewById(R.id.img_good) == null) {
			row = (View) row.getParent();
		}
		return row;
	}
}

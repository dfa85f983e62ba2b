package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;

/** Job 34: an album video plays, takes a comment in its chat tab, and the comment's thread takes a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewLiveRoomActivityTest {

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
	public void anAlbumVideoPlaysAndItsCommentThreadTakesAReply() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800003401");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		NewLiveRoomActivity room = screens.follow(tapFirstVideo(home, "街球名场面"));
		Jzvd player = room.findViewById(R.id.videoplayer);
		assertTrue(AppTestSupport.idleUntil(() -> player.jzDataSource != null, AccountScreens.WAIT));
		assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("album/602/0.m3u8"));

		((ViewPager) room.findViewById(R.id.vp)).setCurrentItem(1);
		AppTestSupport.advance(100);
		room.findViewById(R.id.tv_replay).performClick();
		send(room, "这个后撤步太秀了");
		assertTrue(LiveAreaScreens.shows(room, "这个后撤步太秀了"));

		LiveAreaScreens.tapRow(room, "这个后撤步太秀了");
		ReplayActivity thread = screens.follow(room);
		assertTrue(LiveAreaScreens.shows(thread, "这个后撤步太秀了"));
		send(thread, "同意");
		assertTrue(LiveAreaScreens.shows(thread, "同意"));
	}

	/** Taps the first video of the album on the video tab. */
	static MainActivity tapFirstVideo(MainActivity home, String albumName) throws Exception {
		assertTrue(LiveAreaScreens.shows(home, albumName));
		View album = LiveAreaScreens.withText(home.getWindow().getDecorView(), albumName);
		while (!(album.getParent() instanceof RecyclerView)) {
			album = (View) album.getParent();
		}
		((RecyclerView) album.findViewById(R.id.rlv)).getChildAt(0).performClick();
		return home;
	}

	/** Types into the reply box that pops up and sends it. */
	private static void send(Activity screen, String text) throws Exception {
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.edit_replay) != null;
		}, AccountScreens.WAIT));
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.edit_replay)).setText(text);
		box.findViewById(R.id.tv_send).performClick();
		AppTestSupport.advance(200);
	}
}

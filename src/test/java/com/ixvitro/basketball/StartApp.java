package com.ixvitro.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvitro.basketball.activity.before.LoadingActivity;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.widget.live.LiveRecommendationDialog;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

/**
 * The start command (README): runs the app under Robolectric against the API server stand-in and prints
 * each screen it reaches: first with no saved account, then a new user registers and signs in, enters the
 * live room the home promotes (its stream registered with the host's media player), plays an album video, a
 * highlight and a news video (their clips registered the same way), and the 我的 tab's location service gets the
 * device's position from its GPS fix.
 * Not a test: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final String PHONE = "13800000001";
	private static final String PASSWORD = "secret88";
	/** Where the device stands (its GPS receiver's fix). */
	private static final double LATITUDE = 24.4798;
	private static final double LONGITUDE = 118.0894;

	@Test
	public void start() throws Exception {
		System.out.println("API server stand-in at " + AppTestSupport.server());
		AppTestSupport.grantPermissions();
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
				.edit().putBoolean("isFist", false).commit();

		Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppTestSupport.advance(100);
		print(screen);
		PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("  privacy prompt: " + AppTestSupport.visibleTexts(privacy.getContentView()));
		privacy.getContentView().findViewById(R.id.tv_iKnow).performClick();
		// the operator's screen ad counts down, then the launcher moves on
		final Activity launcher = screen;
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(500);
			return shadowOf(launcher).peekNextStartedActivity() != null;
		}, 10000);
		Activity login = AppTestSupport.follow(screen);
		print(login);

		// a new user registers: phone, the code the server sent, alias and password
		login.findViewById(R.id.iv_regist).performClick();
		screen = AppTestSupport.follow(login);
		print(screen);
		((EditText) screen.findViewById(R.id.et_phone_number)).setText(PHONE);
		screen.findViewById(R.id.iv_next).performClick();
		screen = AppTestSupport.follow(screen);
		AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode(PHONE) != null, 5000);
		System.out.println("  SMS code sent by the server: " + StandInApiServer.lastSmsCode(PHONE));
		((EditText) screen.findViewById(R.id.et_input_code)).setText(StandInApiServer.lastSmsCode(PHONE));
		print(screen);
		screen.findViewById(R.id.iv_next).performClick();
		final Activity codeScreen = screen;
		AppTestSupport.idleUntil(() -> shadowOf(codeScreen).peekNextStartedActivity() != null, 5000);
		print(screen);
		screen = AppTestSupport.follow(screen);
		((EditText) screen.findViewById(R.id.et_alias)).setText("新球友");
		((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
		print(screen);
		screen.findViewById(R.id.iv_complete_register).performClick();
		final Activity aliasScreen = screen;
		AppTestSupport.idleUntil(() -> shadowOf(aliasScreen).peekNextStartedActivity() != null, 5000);
		screen = AppTestSupport.follow(screen);
		print(screen);

		// the same user signs in again on the sign-in screen, with the password
		System.out.println("-- signing in on the sign-in screen --");
		Activity signIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(signIn, R.id.iv_phone_login);
		screen = AppTestSupport.follow(signIn);
		click(screen, R.id.tv_accountLogin);
		((EditText) screen.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
		print(screen);
		click(screen, R.id.ibtn_login);
		final Activity passwordScreen = screen;
		AppTestSupport.idleUntil(() -> shadowOf(passwordScreen).peekNextStartedActivity() != null, 5000);
		Activity home = AppTestSupport.follow(screen);
		print(home);

		// the home promotes a live match; its button enters the room, whose stream the host's media player plays
		AppTestSupport.idleUntil(() -> promotion() != null, 5000);
		Dialog promotion = promotion();
		if (promotion != null) {
			System.out.println("  live promotion: " + AppTestSupport.visibleTexts(promotion.getWindow().getDecorView()));
			promotion.findViewById(R.id.enter_live).performClick();
			LiveRoomActivity2 room = AppTestSupport.follow(home);
			AppTestSupport.idleUntil(() -> room.liveData != null, 5000);
			System.out.println("  stream " + room.liveData.livetvRtmp + " served: " + AppTestSupport.playable(room.liveData.livetvRtmp));
			AppTestSupport.idleUntil(() -> {
				AppTestSupport.advance(1000);
				return room.ksyVideoView.getMediaPlayer().isPlaying();
			}, 10000);
			print(room);
			System.out.println("  playing: " + room.ksyVideoView.getMediaPlayer().isPlaying());
		}

		// the video tab's first album video plays, then a highlight of its event; a news video plays in its article, which
		// hands the clip to the player as it opens (so the clip the server serves for it is registered first)
		click(home, R.id.rl_tab2);
		Activity album = AppTestSupport.follow(LiveAreaScreens.tapFirstVideo((MainActivity) home, "城市杯精彩集锦"));
		play(album);
		LiveAreaScreens.shows(album, "飞鹰队压哨绝杀");
		LiveAreaScreens.tapRow(album, "飞鹰队压哨绝杀");
		play(AppTestSupport.follow(album));
		click(home, R.id.rl_tab3);
		LiveAreaScreens.shows(home, "NBA");
		LiveAreaScreens.withText(home.findViewById(R.id.tab), "视频").performClick();
		LiveAreaScreens.shows(home, "本周十佳球");
		System.out.println("  news video clip served: " + AppTestSupport.playable(AppTestSupport.server() + "media/information/105.wav"));
		View row = LiveAreaScreens.withText(home.getWindow().getDecorView(), "本周十佳球");
		while (row.findViewById(R.id.view_empty) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.view_empty).performClick();
		SNSDetailActivity news = AppTestSupport.follow(home);
		LiveAreaScreens.shows(news, "00:05");
		click(news, R.id.sns_detail_play_or_pause);
		print(news);
		System.out.println("  playing: " + news.ksyTextureView.isPlaying());

		// the 我的 tab starts the location service; the phone's GPS receiver gives it the device's position
		click(home, R.id.rl_tab4);
		print(home);
		AppTestSupport.locate(LATITUDE, LONGITUDE);
		System.out.println("  GPS fix " + LATITUDE + "," + LONGITUDE + " -> LocationService: "
				+ (GlobalData.locationDTO == null ? "no position" : GlobalData.locationDTO.getLatitude() + ","
				+ GlobalData.locationDTO.getLongitude()));
	}

	/** Registers the clip the screen's video player was given with the host's player, gives the player its surface and prints whether it plays. */
	private static void play(Activity screen) throws Exception {
		Jzvd player = screen.findViewById(R.id.videoplayer);
		AppTestSupport.idleUntil(() -> player.jzDataSource != null, 5000);
		String clip = player.jzDataSource.getCurrentUrl().toString();
		System.out.println("  clip " + clip + " served: " + AppTestSupport.playable(clip));
		AppTestSupport.drawTextures(screen.getWindow().getDecorView());
		AppTestSupport.idleUntil(() -> player.state >= Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying(), 5000);
		print(screen);
		System.out.println("  playing: " + (player.state >= Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying()));
	}

	private static Dialog promotion() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LiveRecommendationDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(Activity screen) {
		System.out.println("== " + (screen == null ? "(no screen)" : screen.getClass().getName()));
		if (screen != null) {
			System.out.println("  shows: " + AppTestSupport.visibleTexts(screen));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}

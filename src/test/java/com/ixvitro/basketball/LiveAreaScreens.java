package com.ixvitro.basketball;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.chat.BaseSocket;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.model.live.LiveRoomNewModel;
import com.lanqiuke.basketballer.R;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;

/** For the video, news and sign-in tests: a signed-in home, another phone in a room, and what a screen shows as time passes. */
public final class LiveAreaScreens {

	private LiveAreaScreens() {
	}

	/** Registers and signs in through the app's own screens; returns the intent of the home they start. */
	public static Intent signIn(AccountScreens screens, String phone) throws Exception {
		screens.register(phone, "secret88");
		return screens.signIn(phone);
	}

	public static MainActivity home(AccountScreens screens, String phone) throws Exception {
		return screens.open(MainActivity.class, signIn(screens, phone));
	}

	/** The home of the cup room's host (an operator account, 13900000201 / host201), signed in with the password. */
	public static MainActivity hostHome(AccountScreens screens) throws Exception {
		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13900000201");
		AccountScreens.type(signIn, R.id.et_password, "host201");
		return screens.open(MainActivity.class, AccountScreens.awaitStart(AccountScreens.clickOn(signIn, R.id.ibtn_login)));
	}

	/** Another viewer's phone in the room: the app's room client, keeping each message the room sends it. */
	public static BaseSocket otherPhone(long roomId, BlockingQueue<String> heard) throws Exception {
		BaseSocket phone = new BaseSocket(InetAddress.getByName(URLSetting.Host), LiveRoomNewModel.PORT, "other", roomId) {
			@Override
			protected void messageReceived(Long length, Long head, Long version, Long operation, Long seq, String body) {
				heard.add(body);
			}

			@Override
			protected void messageReceived(String message) {
			}

			@Override
			protected void connected(boolean bl) {
			}

			@Override
			protected void disconnected() {
			}

			@Override
			protected void heartBeatReceived() {
			}

			@Override
			protected void authSuccess() {
			}
		};
		new Thread(phone).start();
		return phone;
	}

	/** The cup's live match (the operator's room 城市杯篮球赛), tapped on the home's video tab. */
	public static <T extends Activity> T cupRoom(AccountScreens screens, MainActivity home) throws Exception {
		AccountScreens.clickOn(home, R.id.rl_tab2);
		if (!shows(home, "飞鹰队")) {
			throw new AssertionError("the video tab shows no cup match");
		}
		tapRow(home, "飞鹰队");
		return screens.follow(home);
	}

	/** Taps the first video of the album on the video tab. */
	public static MainActivity tapFirstVideo(MainActivity home, String albumName) throws Exception {
		if (!shows(home, albumName)) {
			throw new AssertionError("the video tab shows no album " + albumName);
		}
		View album = withText(home.getWindow().getDecorView(), albumName);
		while (!(album.getParent() instanceof RecyclerView)) {
			album = (View) album.getParent();
		}
		((RecyclerView) album.findViewById(R.id.rlv)).getChildAt(0).performClick();
		return home;
	}

	/** Lets time pass (requests, posted work, layout) until the screen shows the text. */
	public static boolean shows(Activity screen, String text) throws Exception {
		return AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return AppTestSupport.visibleTexts(screen).contains(text);
		}, AccountScreens.WAIT);
	}

	public static View withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row that shows the text. */
	public static void tapRow(Activity screen, String text) {
		View row = withText(screen.getWindow().getDecorView(), text);
		// as a finger: the first view under it that listens for clicks takes the tap, else the list's row
		while (!row.hasOnClickListeners() && !(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		if (!row.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			row.performClick();
		}
		AppTestSupport.advance(50);
	}
}

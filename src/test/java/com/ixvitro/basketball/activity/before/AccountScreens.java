package com.ixvitro.basketball.activity.before;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The account screens as a person walks them; closeAll() destroys every screen opened and signs the app out. */
public final class AccountScreens {

	public static final long WAIT = 8000;

	private final List<ActivityController<?>> opened = new ArrayList<>();

	public AccountScreens() throws Exception {
		AppTestSupport.server();
		AppTestSupport.grantPermissions();
		AppTestSupport.freshEventBus();
		AppTestSupport.freshToasts();
	}

	public <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The screen as it shows again when the one opened over it closes: paused, then resumed. */
	public void back(Activity screen) {
		for (ActivityController<?> c : opened) {
			if (c.get() == screen) {
				c.pause().resume();
			}
		}
	}

	/** Waits until the screen starts another one and returns that intent, or null. */
	public static Intent awaitStart(Activity from) throws Exception {
		AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, WAIT);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen the given one started (after waiting for it). */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = awaitStart(from);
		return next == null ? null : open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The sign-in screen's account tab, opened from LoginActivity as a person would. */
	public LoginPhoneActivity passwordSignIn() throws Exception {
		LoginPhoneActivity screen = follow(clickOn(open(LoginActivity.class), R.id.iv_phone_login));
		return (LoginPhoneActivity) clickOn(screen, R.id.tv_accountLogin);
	}

	/** Signs the registered phone in with its password (secret88) on the sign-in screen; returns the intent of the screen reached. */
	public Intent signIn(String phone) throws Exception {
		LoginPhoneActivity screen = passwordSignIn();
		type(screen, R.id.et_phone, phone);
		type(screen, R.id.et_password, "secret88");
		return awaitStart(clickOn(screen, R.id.ibtn_login));
	}

	/** Registers phone/password through the register screens; returns the intent of the screen reached. */
	public Intent register(String phone, String password) throws Exception {
		Activity screen = open(RegisterActivity.class);
		type(screen, R.id.et_phone_number, phone);
		screen = follow(clickOn(screen, R.id.iv_next));
		AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode(phone) != null, WAIT);
		type(screen, R.id.et_input_code, StandInApiServer.lastSmsCode(phone));
		screen = follow(clickOn(screen, R.id.iv_next));
		type(screen, R.id.et_alias, "球友" + phone.substring(phone.length() - 4));
		type(screen, R.id.et_password, password);
		Intent reached = awaitStart(clickOn(screen, R.id.iv_complete_register));
		ShadowToast.reset();
		return reached;
	}

	/** Clicks, then runs the looper: ButterKnife ignores a second click until its re-enable post has run. */
	public static Activity clickOn(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The app started again later: the screen the launcher opens once its privacy prompt is passed and its ad is over. */
	public String relaunch() throws Exception {
		closeAll();
		LoadingActivity loading = open(LoadingActivity.class);
		AppTestSupport.advance(100);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_iKnow).performClick();
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(500);
			return shadowOf(loading).peekNextStartedActivity() != null;
		}, WAIT);
		return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
	}

	public void closeAll() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		opened.clear();
		// the next test starts the app afresh: nobody signed in
		GlobalData.curAccount = null;
		GlobalData.currentAccount = null;
		GlobalData.myUserInfoDTO = null;
		GlobalData.isAccountLogin = false;
		GlobalData.userId = 0;
		GlobalData.locationDTO = null;
		GlobalData.token = GlobalData.AppToken = GlobalData.PassWord = GlobalData.password = "";
	}
}

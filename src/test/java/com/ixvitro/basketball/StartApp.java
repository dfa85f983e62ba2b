package com.ixvitro.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvitro.basketball.activity.before.LoadingActivity;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs the app under Robolectric against the API server stand-in and prints
 * each screen it reaches: first with no saved account, then a new user registers and signs in, and the 我的 tab's
 * location service gets the device's position from its GPS fix.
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
		AppTestSupport.advance(4000);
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

		// the 我的 tab starts the location service; the phone's GPS receiver gives it the device's position
		click(home, R.id.rl_tab4);
		print(home);
		AppTestSupport.locate(LATITUDE, LONGITUDE);
		System.out.println("  GPS fix " + LATITUDE + "," + LONGITUDE + " -> LocationService: "
				+ (GlobalData.locationDTO == null ? "no position" : GlobalData.locationDTO.getLatitude() + ","
				+ GlobalData.locationDTO.getLongitude()));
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

package com.ixvitro.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitro.server.StandInApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared by the tests and the start command: the server stand-in, the looper and what a screen shows. */
public final class AppTestSupport {

	public static final String[] PERMISSIONS = {
			"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
			"android.permission.READ_CONTACTS"};

	private AppTestSupport() {
	}

	/**
	 * EventBus outlives a test: a main-thread delivery still queued when the last test's looper was reset
	 * leaves its poster marked busy, and then no later main-thread event arrives. Marks it idle again and
	 * drops the old test's events.
	 */
	public static void freshEventBus() throws Exception {
		java.lang.reflect.Field posterField = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
		posterField.setAccessible(true);
		Object poster = posterField.get(de.greenrobot.event.EventBus.getDefault());
		java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
		active.setAccessible(true);
		java.lang.reflect.Field queueField = poster.getClass().getDeclaredField("queue");
		queueField.setAccessible(true);
		Object queue = queueField.get(poster);
		java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
		poll.setAccessible(true);
		synchronized (poster) {
			while (poll.invoke(queue) != null) {
				// drop it
			}
			active.setBoolean(poster, false);
		}
	}

	/** Forgets shown toasts, and ToastUtil's reused Toast, which a previous test's application made. */
	public static void freshToasts() throws Exception {
		java.lang.reflect.Field reused = com.ixvitro.basketball.util.ToastUtil.class.getDeclaredField("toast");
		reused.setAccessible(true);
		reused.set(null, null);
		org.robolectric.shadows.ShadowToast.reset();
	}

	/** Starts the API server stand-in on loopback; the app's URL setting then points at it. */
	public static String server() throws Exception {
		return StandInApiServer.start();
	}

	public static void grantPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(PERMISSIONS);
	}

	/** Runs the main looper (and lets background work finish) until the condition holds. */
	public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper's clock forward, as time passing on the device. */
	public static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Opens the screen the given activity started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Taps the screen where the text shows, as a finger would: the touch reaches whatever is laid out
	 * there, so a view with no size or off the screen is not reached.
	 */
	public static void tap(Activity screen, String text) {
		View shown = find(screen.getWindow().getDecorView(), text);
		if (shown == null) {
			throw new AssertionError("not shown: " + text);
		}
		int[] at = new int[2];
		shown.getLocationInWindow(at);
		float x = at[0] + shown.getWidth() / 2f;
		float y = at[1] + shown.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = screen.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		advance(200);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.toString().trim().length() > 0) {
				texts.add(t.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}

package com.ixvitro.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.server.StandInApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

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

	/** The page at the address, as a WebView would load it. */
	public static String page(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/**
	 * Registers a stream address with the host's media player (Robolectric's ShadowMediaPlayer) as the clip the
	 * server serves there (a playlist as the clip it names), its length read from the WAV header; false when
	 * nothing playable is served.
	 */
	public static boolean playable(String url) throws Exception {
		byte[] clip = served(url);
		String text = new String(clip, StandardCharsets.UTF_8);
		if (text.startsWith("#EXTM3U")) {
			String named = text.lines().filter(l -> !l.isEmpty() && !l.startsWith("#")).findFirst().orElse("");
			clip = served(new URL(new URL(url), named).toString());
		}
		if (clip.length < 44 || !"RIFF".equals(new String(clip, 0, 4, StandardCharsets.US_ASCII))) {
			return false;
		}
		ByteBuffer header = ByteBuffer.wrap(clip).order(ByteOrder.LITTLE_ENDIAN);
		int duration = (int) (header.getInt(40) * 1000L / header.getInt(28));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
		return true;
	}

	/** What the server serves at the address; nothing when it answers other than 200. */
	private static byte[] served(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (c.getResponseCode() != 200) {
			return new byte[0];
		}
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * Gives each TextureView on the screen its surface, as a device's renderer does once the view is drawn
	 * (Robolectric draws none): a video player waiting for it then prepares its source.
	 */
	public static void drawTextures(View view) {
		if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
			((TextureView) view).getSurfaceTextureListener()
					.onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			drawTextures(((ViewGroup) view).getChildAt(i));
		}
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

	/**
	 * The device at a place, as a phone learns it: the LocationService the app asked to start runs as the
	 * system runs it (Robolectric only records the start), and the GPS receiver reports a fix a second until
	 * the service has the position. The location SDK takes each fix on threads of its own, whose loopers run
	 * after each second.
	 */
	public static boolean locate(double latitude, double longitude) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
			if (LocationService.class.getName().equals(start.getComponent().getClassName())) {
				Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
			}
		}
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		return idleUntil(() -> {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setAccuracy(5);
			fix.setTime(System.currentTimeMillis());
			shadowOf(gps).simulateLocation(fix);
			advance(1000);
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper()) {
					shadowOf(looper).idle();
				}
			}
			LocationDTO at = GlobalData.locationDTO;
			// the SDK shifts a fix in China onto the national map grid by a few hundred metres
			return at != null && Math.abs(at.getLatitude() - latitude) < 0.01 && Math.abs(at.getLongitude() - longitude) < 0.01;
		}, 10000);
	}

	/** Runs the main looper's clock forward, as time passing on the device. */
	public static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** A finger's tap on the middle of the view: the touch goes to whatever the window shows there. */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		advance(50);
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
	 * The view with the id in a screen that a LocalActivityManager host embeds: each page of the host's pager is
	 * the embedded screen's own window, which the host's findViewById does not search (nor does a device's).
	 */
	public static View embedded(ViewGroup pages, int id) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			View found = pages.getChildAt(i).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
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
		tap(shown);
		advance(150);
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

	/** A photo of one colour, as a phone's camera or album holds it. */
	public static void photo(File file, int color) throws IOException {
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Whether the view shows a picture loaded from somewhere, not a drawable of the app's own (a placeholder). */
	public static boolean showsPhoto(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
	}

	/** Whether the view shows a photo of that colour at its middle (JPEG may shift it a little). */
	public static boolean showsPhoto(ImageView view, int color) {
		if (!showsPhoto(view)) {
			return false;
		}
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		for (int shift = 0; shift < 32; shift += 8) {
			if (Math.abs((middle >>> shift & 0xFF) - (color >>> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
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

	/** A device's content provider that only answers queries (the address book, the photo album). */
	public abstract static class QueryProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

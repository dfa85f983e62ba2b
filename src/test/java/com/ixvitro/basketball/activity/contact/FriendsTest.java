/*
 * Runs the friend features through the app's own screens against the server: a search by phone or
 * a scanned code opens a profile, a request is sent from it, and the other account, signed in with
 * signIn, accepts it on VerificationMessageActivity. Helpers share the per-test AccountScreens and
 * wait with idleUntil for server replies, toasts or started intents instead of checking at once.
 * Accounts switch by registering or signing in, and tests read ids from GlobalData.curAccount,
 * which names the account last registered or signed in. Later tests cover following, fans, the
 * nearby list filtered to players, and the profile fields a user sets.
 */
package com.ixvitro.basketball.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.contact.fans.FansFavoriteActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;
import com.ixvitro.basketball.activity.nearby.NearbyUserActivity;
import com.ixvitro.basketball.activity.personal.personal2.PersonInfo2Activity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.net.person.UpdateLocationManager;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Friends: user A finds B and asks, B accepts, both list each other; a friend tapped on 球友 opens; the relationship screen; nearby people and their profiles. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private static final String PASSWORD = "secret88";
	/**
	 * Opaque colour painted into the camera photo, so the nearby profile can be checked for that
	 * same photo.
	 */
	private static final int BLUE = 0xFF0066CC;

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() throws Exception {
		// answers still on their way are delivered now: EventBus stops posting to the main thread for good
		// when the looper is reset with its message queued
		AppTestSupport.idleUntil(() -> false, 1000);
		screens.closeAll();
		AppTestSupport.idleUntil(() -> false, 200);
	}

	private void signIn(String phone) throws Exception {
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, phone);
		AccountScreens.type(screen, R.id.et_password, PASSWORD);
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		assertNotNull(AccountScreens.awaitStart(screen));
		AppTestSupport.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		// Reset so later toast waits cannot match the sign-in toast.
		ShadowToast.reset();
	}

	/** The signed-in user searches a phone on AddContactActivity; the profile found opens. */
	private ContactDetailInfoActivity search(String phone) throws Exception {
		AddContactActivity add = screens.open(AddContactActivity.class);
		EditText search = (EditText) add.findViewById(R.id.search_ET);
		search.setText(phone);
		// Simulates the keyboard's search key, which starts the lookup.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The profile is opened from the intent the search started.
		return screens.open(ContactDetailInfoActivity.class, profileOpened(add));
	}

	/** The intent of the profile the screen opens; screens started by the sign-in before are passed over. */
	private static Intent profileOpened(Activity from) throws Exception {
		// One-slot array so the lambda can hand back the intent it finds.
		Intent[] next = new Intent[1];
		assertTrue("the profile opens", AppTestSupport.idleUntil(() -> {
			// Each poll takes the next started intent off the queue, so earlier ones, such as the
			// sign-in's, are dropped until the profile's appears.
			next[0] = shadowOf(from).getNextStartedActivity();
			return next[0] != null && next[0].getComponent().getClassName().equals(ContactDetailInfoActivity.class.getName());
		}, AccountScreens.WAIT));
		return next[0];
	}

	private static boolean toast(String text) throws Exception {
		return AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
	}

	private static boolean shows(Activity screen, String text) {
		return AppTestSupport.visibleTexts(screen).contains(text);
	}

	/** Waits for the profile, then sends the friend request from SendVerifyMessageActivity. */
	private void askFriend(String phone, String alias) throws Exception {
		ContactDetailInfoActivity detail = search(phone);
		// The alias shows only once the profile has loaded, so the add button is used after that.
		assertTrue(AppTestSupport.idleUntil(() -> shows(detail, alias), AccountScreens.WAIT));
		Activity send = screens.follow(AccountScreens.clickOn(detail, R.id.add_or_accept_friend));
		AccountScreens.clickOn(send, R.id.common_titlebar_right_iv_btn);
		// The send screen finishes once the request has gone out.
		AppTestSupport.idleUntil(send::isFinishing, AccountScreens.WAIT);
	}

	/** The new-message tab of VerificationMessageActivity once its first load is shown. */
	private ListView requests() throws Exception {
		VerificationMessageActivity screen = screens.open(VerificationMessageActivity.class);
		// Advances time by 200 before waiting, letting the first load begin.
		AppTestSupport.advance(200);
		ListView list = (ListView) screen.findViewById(R.id.new_message_lv);
		// More than one row is taken to mean a request is listed.
		AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, AccountScreens.WAIT);
		return list;
	}

	/** B accepts the request of the row titled alias. */
	private View row(ListView list, String alias) {
		// Positions 0 and count-1 are skipped; only rows between them are compared, by the exact
		// text of their name view.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (alias.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				return row;
			}
		}
		// null when no row matches.
		return null;
	}

	private boolean contactsShow(String alias) throws Exception {
		ContactNewListActivity contacts = screens.open(ContactNewListActivity.class);
		return AppTestSupport.idleUntil(() -> shows(contacts, alias), AccountScreens.WAIT);
	}

	@Test
	public void theContactsHeadRowOpensTheGroupChatsWhereTapped() throws Exception {
		screens.register("13800005451", PASSWORD);
		Activity contacts = screens.open(ContactNewListActivity.class);
		// Tapping by the 群聊 text finds the head row wherever it sits.
		AppTestSupport.tap(contacts, "群聊");
		assertTrue(screens.follow(contacts) instanceof GroupChatContactActivity);
	}

	@Test
	public void aRequestIsSentToTheUserFoundByPhone() throws Exception {
		screens.register("13800005401", PASSWORD);
		screens.register("13800005402", PASSWORD);
		askFriend("13800005401", "球友5401");
		assertTrue(toast("发送请求成功,请耐心等待对方回复"));
	}

	@Test
	public void anUnknownPhoneIsRefused() throws Exception {
		screens.register("13800005403", PASSWORD);
		AddContactActivity add = screens.open(AddContactActivity.class);
		EditText search = (EditText) add.findViewById(R.id.search_ET);
		search.setText("13800005499");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(toast("该用户不存在"));
	}

	/** 扫一扫 on the add-friend screen: a user's code, typed where the camera would read it, opens his page. */
	@Test
	public void aScannedPersonsCodeOpensHisPage() throws Exception {
		screens.register("13800005461", PASSWORD);
		// The first account's id, read before registering the second replaces curAccount.
		long scanned = GlobalData.curAccount.getId();
		screens.register("13800005462", PASSWORD);
		AddContactActivity add = screens.open(AddContactActivity.class);
		AppTestSupport.tap(add, "扫一扫");
		Activity scan = screens.follow(add);
		// The code is EwmPerson followed by the account id, typed into the field the scanner would
		// fill.
		AccountScreens.type(scan, R.id.capture_content_et, GlobalConstant.EwmPerson + scanned);
		AppTestSupport.tap(scan, "确定");
		assertEquals(scanned, profileOpened(scan).getLongExtra("personId", 0));
	}

	@Test
	public void theAskedUserAcceptsAndListsTheAsker() throws Exception {
		screens.register("13800005411", PASSWORD);
		screens.register("13800005412", PASSWORD);
		askFriend("13800005411", "球友5411");

		signIn("13800005411");
		ListView list = requests();
		View row = row(list, "球友5412");
		assertNotNull("the request is listed", row);
		View accept = row.findViewById(R.id.addto_btn);
		// For a pending request the accept button is visible.
		assertEquals(View.VISIBLE, accept.getVisibility());
		accept.performClick();
		assertTrue(toast("添加好友成功"));
		assertTrue(contactsShow("球友5412"));
	}

	@Test
	public void tappingAFriendOnTheFriendsScreenOpensTheirPage() throws Exception {
		screens.register("13800005441", PASSWORD);
		screens.register("13800005442", PASSWORD);
		// The second account's id: he is the asker whose page should open.
		long asker = GlobalData.curAccount.getId();
		askFriend("13800005441", "球友5441");
		signIn("13800005441");
		row(requests(), "球友5442").findViewById(R.id.addto_btn).performClick();
		assertTrue(toast("添加好友成功"));

		// 我的 → 球友; the list is swiped past its head rows, and a finger taps his row
		PlayerFriendsActivity friends = screens.open(PlayerFriendsActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> shows(friends, "球友5442"), AccountScreens.WAIT));
		((ListView) friends.findViewById(R.id.comtact_new_list_lv)).setSelection(1);
		AppTestSupport.advance(50);
		AppTestSupport.tap(friends, "球友5442");
		assertEquals(asker, profileOpened(friends).getLongExtra("personId", 0));
	}

	@Test
	public void aFriendsProfileFollowsAndDeletes() throws Exception {
		screens.register("13800005421", PASSWORD);
		screens.register("13800005422", PASSWORD);
		askFriend("13800005421", "球友5421");
		signIn("13800005421");
		View row = row(requests(), "球友5422");
		row.findViewById(R.id.addto_btn).performClick();
		assertTrue(toast("添加好友成功"));

		assertTrue(contactsShow("球友5422"));
		ContactDetailInfoActivity detail = search("13800005422");
		assertTrue(AppTestSupport.idleUntil(() -> shows(detail, "球友5422") && "删除".equals(
				((TextView) detail.findViewById(R.id.add_or_accept_friend)).getText().toString()), AccountScreens.WAIT));
		AccountScreens.clickOn(detail, R.id.add_or_accept_friend);
		// The profile closes once the friend is deleted.
		assertTrue(AppTestSupport.idleUntil(detail::isFinishing, AccountScreens.WAIT));
		assertFalse(contactsShow("球友5422"));
	}

	@Test
	public void aFollowedUserIsListedUnderFollowsAndTheFollowerUnderTheirFans() throws Exception {
		screens.register("13800005431", PASSWORD);
		screens.register("13800005432", PASSWORD);
		ContactDetailInfoActivity detail = search("13800005431");
		assertTrue(AppTestSupport.idleUntil(() -> shows(detail, "球友5431"), AccountScreens.WAIT));
		AccountScreens.clickOn(detail, R.id.match_favorite);
		// Follows are listed on FansFavoriteActivity opened with the user's own id.
		Intent mine = new Intent(detail, FansFavoriteActivity.class).putExtra("id", GlobalData.curAccount.getId());
		// The screen is opened anew on each poll, so each check sees a fresh load.
		assertTrue(AppTestSupport.idleUntil(() -> shows(screens.open(FansFavoriteActivity.class, mine), "球友5431"),
				AccountScreens.WAIT));

		signIn("13800005431");
		FansFavoriteActivity fans = screens.open(FansFavoriteActivity.class,
				new Intent(detail, FansFavoriteActivity.class).putExtra("id", GlobalData.curAccount.getId()));
		// Switches to the fans tab, where the follower should appear.
		AccountScreens.clickOn(fans, R.id.my_fans);
		assertTrue(AppTestSupport.idleUntil(() -> shows(fans, "球友5432"), AccountScreens.WAIT));
		AppTestSupport.tap(fans, "球友5432");
		assertEquals(ContactDetailInfoActivity.class.getName(), AccountScreens.awaitStart(fans).getComponent().getClassName());
	}

	/**
	 * One user takes a head photo, gives his sex and training years and saves a player's height and
	 * weight; another user near him finds him under 只看球员 and his profile shows the photo, the sex, the years and him
	 * as a player of 186 cm and 80 kg.
	 */
	@Test
	public void aPlayerNearbyIsListedUnderPlayersAndHisProfileShowsHisPhotoSexAndYears() throws Exception {
		// LiveAreaScreens.home gives a home screen signed in as the given phone.
		MainActivity home = LiveAreaScreens.home(screens, "13800005801");
		// tab4 is 我的, where the head row opens the profile.
		AccountScreens.clickOn(home, R.id.rl_tab4);
		PersonInfo2Activity profile = screens.follow(AccountScreens.clickOn(home, R.id.rl_head));
		takeHeadPhoto(profile);
		// 我的, opened again, shows the photo at an avatar's size
		MainActivity again = screens.open(MainActivity.class);
		AccountScreens.clickOn(again, R.id.rl_tab4);
		ImageView head = again.findViewById(R.id.img_head);
		// Screen density converts 40 dp to pixels for the size check.
		float dp = again.getResources().getDisplayMetrics().density;
		assertTrue(AppTestSupport.idleUntil(() -> {
			// Advances time in steps so image loading and layout can finish between checks.
			AppTestSupport.advance(50);
			// Square and at least 40 dp wide: at density 2 that means 80 px or more.
			return AppTestSupport.showsPhoto(head) && head.getWidth() >= 40 * dp && head.getHeight() == head.getWidth();
		}, AccountScreens.WAIT));
		AccountScreens.clickOn(profile, R.id.rl_sex);
		// Sex is set through a dialog, where img_man picks male.
		ShadowDialog.getLatestDialog().findViewById(R.id.img_man).performClick();
		AccountScreens.clickOn(profile, R.id.rl_ballYears);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.stringwheel)).setCurrentItem(3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		// The team entry leads to the player form, where height and weight are saved.
		Activity team = screens.follow(AccountScreens.clickOn(home, R.id.tv_team));
		Activity player = screens.follow(AccountScreens.clickOn(team, R.id.apply_to_player_btn));
		AccountScreens.type(player, R.id.height, "186");
		AccountScreens.type(player, R.id.weight, "80");
		AccountScreens.clickOn(player, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(player::isFinishing, AccountScreens.WAIT));
		// The first user's location, sent to the server so he can be found nearby.
		locate(22.5431, 114.0579);

		MainActivity other = LiveAreaScreens.home(screens, "13800005802");
		// About 0.0009° north and 0.0011° east of the first user, roughly 150 m away.
		locate(22.5440, 114.0590);
		AccountScreens.clickOn(other, R.id.rl_tab4);
		assertTrue(LiveAreaScreens.shows(other, "附近的人"));
		AppTestSupport.tap(LiveAreaScreens.withText(other.getWindow().getDecorView(), "附近的人"));
		NearbyUserActivity nearby = screens.follow(other);
		AccountScreens.clickOn(nearby, R.id.common_titlebar_rightBtn);
		View onlyPlayers = LiveAreaScreens.withText(
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "只看球员");
		// Walks up from the text to the first ancestor with a click listener, since the item's
		// listener may sit on a parent.
		while (!onlyPlayers.hasOnClickListeners()) {
			onlyPlayers = (View) onlyPlayers.getParent();
		}
		onlyPlayers.performClick();
		assertTrue(LiveAreaScreens.shows(nearby, "球友5801"));
		LiveAreaScreens.tapRow(nearby, "球友5801");
		ContactDetailInfoActivity his = screens.follow(nearby);
		TextView years = his.findViewById(R.id.play_age_tv);
		ImageView sex = his.findViewById(R.id.sex_img_iv);
		ImageView photo = his.findViewById(R.id.img_head);
		TextView tabs = his.findViewById(R.id.tabs_tv);
		TextView height = his.findViewById(R.id.height_tv);
		TextView weight = his.findViewById(R.id.weight_tv);
		// Years, the sex icon by resource and the photo's colour are all awaited together before
		// the plain text checks.
		assertTrue(AppTestSupport.idleUntil(() -> "3年".contentEquals(years.getText()) && sex.getDrawable() != null
				&& shadowOf(sex.getDrawable()).getCreatedFromResId() == R.drawable.man_icon
				&& AppTestSupport.showsPhoto(photo, BLUE), AccountScreens.WAIT));
		// Fan and player tags, separated by a tab.
		assertEquals("球迷\t球员", tabs.getText().toString());
		// The saved 186 and 80 are shown with unit suffixes.
		assertEquals("186CM", height.getText().toString());
		assertEquals("80KG", weight.getText().toString());
	}

	/** The camera of 我的 → profile → head photo: the photo taken is cropped and uploaded. */
	private void takeHeadPhoto(PersonInfo2Activity profile) throws Exception {
		// the phone's storage card, with room for the photo
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 blocks, with 50000 free and 50000 available, enough room for the photo.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		AccountScreens.clickOn(profile, R.id.rl_head);
		View row = LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		// Climbs to the RecyclerView's direct child, the row that holds the click listener.
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		// the camera writes the photo where it was asked to
		Intent camera = shadowOf(profile).getNextStartedActivity();
		AppTestSupport.photo(new File(GlobalData.ImgPathHead), BLUE);
		// RESULT_OK with no data; the photo is read from the path the app chose.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Activity crop = screens.follow(profile);
		// Confirming the crop uploads the photo, and the crop screen closes when that is done.
		AccountScreens.clickOn(crop, R.id.head_sure);
		assertTrue(AppTestSupport.idleUntil(crop::isFinishing, AccountScreens.WAIT));
	}

	@Test
	public void withoutALocationNearbyAsksToTurnItOn() throws Exception {
		screens.register("13800005803", PASSWORD);
		NearbyUserActivity nearby = screens.open(NearbyUserActivity.class);
		AppTestSupport.advance(200);
		// The empty view's message; no location was ever sent for this account.
		TextView message = nearby.findViewById(R.id.emptyView).findViewById(R.id.no_result_tv);
		assertTrue(AppTestSupport.idleUntil(() -> message.getText().toString().startsWith("无法获取你的位置信息"), AccountScreens.WAIT));
	}

	private static void locate(double latitude, double longitude) throws Exception {
		UpdateLocationManager location = new UpdateLocationManager();
		// Coordinates are passed as strings.
		location.setdata(String.valueOf(latitude), String.valueOf(longitude));
		location.sendZzyHttprequest();
		// Idles the full 300 so the location upload completes before the next step.
		AppTestSupport.idleUntil(() -> false, 300);
	}
}

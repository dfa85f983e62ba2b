/*
 * Tests conversations and group chats between two accounts made friends through the
 * request-and-accept screens. friends registers both phones, sends a request from the second with
 * SendVerifyMessageModel, signs the first in and accepts it, leaving friendId set to the second
 * account. Conversations are put straight into BaseChatCache, since the messages that would create
 * them arrive over the chat connection, and the list screens read them from there. The @After
 * method lets pending replies land, clears the cache and closes the screens so nothing carries
 * into the next test.
 */
package com.ixvitro.basketball.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.contact.ContactNewListActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.model.SendVerifyMessageModel;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recent conversations and group chats, between two friends. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

	/**
	 * Every account in this class shares one password, so signIn needs only the phone.
	 */
	private static final String PASSWORD = "secret88";

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() throws Exception {
		// A condition that never holds runs the full 1000, so replies still in flight reach their
		// screens before the cache is cleared.
		AppTestSupport.idleUntil(() -> false, 1000);
		// The cache is held statically, so without clearing it one test's conversations would show
		// in the next.
		BaseChatCache.clear();
		screens.closeAll();
		AppTestSupport.idleUntil(() -> false, 200);
	}

	private static boolean shows(Activity screen, String text) {
		return AppTestSupport.visibleTexts(screen).contains(text);
	}

	private void signIn(String phone) throws Exception {
		LoginPhoneActivity screen = screens.passwordSignIn();
		AccountScreens.type(screen, R.id.et_phone, phone);
		AccountScreens.type(screen, R.id.et_password, PASSWORD);
		AccountScreens.clickOn(screen, R.id.ibtn_login);
		// The started intent is only awaited here; the success toast below is the signal.
		AccountScreens.awaitStart(screen);
		AppTestSupport.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT);
		// Reset so later waits on toasts cannot match this one.
		ShadowToast.reset();
	}

	/**
	 * Id of the second account in friends, the one whose request the first account accepts.
	 */
	private long friendId;

	/** The second phone asks the first to be friends; the first accepts and syncs its contacts. */
	private void friends(String first, String second) throws Exception {
		screens.register(first, PASSWORD);
		// register leaves GlobalData.curAccount on the new account, so its id is read right after.
		long firstId = GlobalData.curAccount.getId();
		screens.register(second, PASSWORD);
		friendId = GlobalData.curAccount.getId();
		// The request goes out as the second account, the one signed in now; the screen serves
		// only as the model's context.
		new SendVerifyMessageModel(screens.open(ContactNewListActivity.class)).addFriends(firstId);
		// Lets the request reach the server before switching accounts.
		AppTestSupport.idleUntil(() -> false, 300);
		signIn(first);
		VerificationMessageActivity requests = screens.open(VerificationMessageActivity.class);
		AppTestSupport.advance(200);
		ListView list = (ListView) requests.findViewById(R.id.new_message_lv);
		// Waits for more than two rows, then uses the row at position 1, where the request is
		// expected.
		assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2,
				AccountScreens.WAIT));
		list.getAdapter().getView(1, null, list).findViewById(R.id.addto_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// The alias the app gives a new user is 球友 plus the phone from index 7, so 13800005702
		// gives 球友5702.
		String alias = "球友" + second.substring(7);
		ContactNewListActivity contacts = screens.open(ContactNewListActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> shows(contacts, alias), AccountScreens.WAIT));
	}

	/** The row of the list that shows alias, or -1. */
	private static int row(ListView list, String alias) {
		// The adapter is checked on each pass, so a list with no adapter returns -1 at once.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is built afresh with getView, so rows off screen are searched too.
			View row = list.getAdapter().getView(i, null, list);
			if (AppTestSupport.visibleTexts(row).contains(alias)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aGroupStartedWithAFriendIsListed() throws Exception {
		friends("13800005701", "13800005702");
		GroupChatContactActivity groups = screens.open(GroupChatContactActivity.class);
		LaunchGroupChatActivity launch = screens.follow(AccountScreens.clickOn(groups, R.id.common_titlebar_right_img_btn));
		assertNotNull(launch);
		ListView list = (ListView) launch.findViewById(R.id.country_lvcountry);
		assertTrue(AppTestSupport.idleUntil(() -> row(list, "球友5702") >= 0, AccountScreens.WAIT));
		// Picks the friend as a member; the title bar's right button then creates the group.
		list.performItemClick(null, row(list, "球友5702"), 0);
		AccountScreens.clickOn(launch, R.id.common_titlebar_right_iv_btn);
		// Idles the full 1500 so the create request completes before the list is opened again.
		AppTestSupport.idleUntil(() -> false, 1500);

		GroupChatContactActivity again = screens.open(GroupChatContactActivity.class);
		// The group's name joins both aliases with 、 and its member count reads 2人.
		assertTrue(AppTestSupport.idleUntil(() -> shows(again, "球友5701、球友5702") && shows(again, "2人"),
				AccountScreens.WAIT));
	}

	@Test
	public void nobodyPickedIsRefused() throws Exception {
		screens.register("13800005711", PASSWORD);
		LaunchGroupChatActivity launch = screens.open(LaunchGroupChatActivity.class);
		// Submitting with nobody selected.
		AccountScreens.clickOn(launch, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(() -> "请选择联系人".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
	}

	@Test
	public void aConversationWithAFriendIsListedAndOpens() throws Exception {
		friends("13800005201", "13800005202");
		// a message from the friend came in over the chat connection (not served): its conversation is stored
		BaseChat chat = BaseChatCache.getUnNullBaseChatByCreateId(friendId, (short) 0);
		// A current time and two unread messages, saved so the list shows the row with a count of
		// 2.
		chat.lastUpdateTime = System.currentTimeMillis();
		chat.unReadNum = 2;
		BaseChatCache.updateSingleBaseChat(chat);

		// the conversations tab, in the screen that holds it (its own home screen is not built)
		FragmentActivity main = screens.open(FragmentActivity.class);
		// commitNow attaches the fragment synchronously, so its views exist on the next line.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFragment()).commitNow();
		ListView list = (ListView) main.findViewById(R.id.conversation_list);
		assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null && row(list, "球友5202") >= 0, AccountScreens.WAIT));
		// Rebuilds the matching row to read its count and click it.
		View row = list.getAdapter().getView(row(list, "球友5202"), null, list);
		assertTrue(AppTestSupport.visibleTexts(row).contains("2"));
		row.performClick();
		Intent open = AccountScreens.awaitStart(main);
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		// Opens the chat with the intent the row started.
		ChatActivity talk = screens.open(ChatActivity.class, open);
		assertTrue(AppTestSupport.idleUntil(() -> shows(talk, "球友5202"), AccountScreens.WAIT));
	}

	@Test
	public void aStrangersChatStaysOpenOnItsTitleButton() throws Exception {
		screens.register("13800005722", PASSWORD);
		// a message from someone who is no contact and whose account is gone came in: its conversation is stored,
		// their info is not, and the server has none to send (else its reply could fill it in before the tap)
		long strangerId = GlobalData.curAccount.getId() + 1000000;
		BaseChat chat = BaseChatCache.getUnNullBaseChatByCreateId(strangerId, (short) 0);
		chat.lastUpdateTime = System.currentTimeMillis();
		BaseChatCache.updateSingleBaseChat(chat);
		// The conversation travels in the intent under basechat, with type 0.
		ChatActivity talk = screens.open(ChatActivity.class,
				new Intent().putExtra("basechat", chat).putExtra("type", 0));
		// the title bar's person button, tapped while the app has no info on that person: the chat stays
		AccountScreens.clickOn(talk, R.id.common_titlebar_right_iv_btn);
		// peekNextStartedActivity looks without consuming; null means the tap started nothing.
		assertNull(shadowOf(talk).peekNextStartedActivity());
		assertFalse(talk.isFinishing());
	}
}

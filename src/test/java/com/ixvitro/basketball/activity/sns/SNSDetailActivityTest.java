/*
 * Opens articles by id the way the news list does, through article(). The tests drive the comment
 * dialog, the first comment's menu and the share sheet, and assert on visible texts, toasts,
 * dialogs and popup windows. comment() and menu() only move the clock a fixed step and leave the
 * waiting and checks to the caller. Each test signs in its own phone number. The tests that post
 * comments each use their own article id, so their comments do not mix.
 */
package com.ixvitro.basketball.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.lanqiuke.basketballer.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading an article, commenting on it, replying to a comment, liking and deleting a comment, and sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SNSDetailActivityTest {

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
	public void aCommentShowsInTheListAndItsLikeIsCounted() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003801");
		SNSDetailActivity article = article(102);
		assertTrue(LiveAreaScreens.shows(article, "篮球客编辑部"));

		// After one comment on article 102, both the list and the comment counter are expected to
		// show it.
		comment(article, "这轮对阵很精彩");
		assertTrue(LiveAreaScreens.shows(article, "这轮对阵很精彩"));
		assertTrue(AppTestSupport.visibleTexts(article).contains("球友3801"));
		assertEquals("1", ((TextView) article.findViewById(R.id.sns_detail_comment_count)).getText().toString());

		AccountScreens.clickOn(article, R.id.sns_detail_common_zan_ll);
		// The wait's result is ignored; the assertion after it reports any failure.
		AppTestSupport.idleUntil(() -> "1".contentEquals(zans(article)), AccountScreens.WAIT);
		assertEquals("1", zans(article));
	}

	@Test
	public void anotherReaderSeesTheCommentAndAnEmptyOneIsNotSent() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003802");
		SNSDetailActivity first = article(101);
		comment(first, "第一条评论");
		assertTrue(LiveAreaScreens.shows(first, "第一条评论"));
		// The first reader's screens are closed before the second reader signs in, so the second
		// article screen loads the comment from the server.
		screens.closeAll();

		LiveAreaScreens.signIn(screens, "13800003803");
		SNSDetailActivity article = article(101);
		assertTrue(LiveAreaScreens.shows(article, "第一条评论"));
		// An empty comment is refused with the toast 内容不能为空.
		comment(article, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** A comment's 回复 opens its thread, which takes a reply that the article then shows under it; its writer deletes it. */
	@Test
	public void aCommentsThreadTakesAReplyAndItsWriterDeletesIt() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003805");
		SNSDetailActivity article = article(104);
		comment(article, "报名费是多少");
		assertTrue(LiveAreaScreens.shows(article, "报名费是多少"));
		menu(article, "回复");
		// 回复 starts the thread screen, which follow picks up from the article.
		ReplayActivity thread = screens.follow(article);
		assertTrue(LiveAreaScreens.shows(thread, "报名费是多少"));
		// The thread opens its own reply dialog. The wait runs until the latest dialog contains
		// the edit box.
		assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_replay) != null, AccountScreens.WAIT));
		Dialog box = ShadowDialog.getLatestDialog();
		((TextView) box.findViewById(R.id.edit_replay)).setText("看赛事公告");
		box.findViewById(R.id.tv_send).performClick();
		assertTrue(LiveAreaScreens.shows(thread, "看赛事公告"));

		SNSDetailActivity again = article(104);
		// The reopened article shows the reply under its comment as the writer's name, a
		// full-width colon, then the text.
		assertTrue(LiveAreaScreens.shows(again, "球友3805：看赛事公告"));
		menu(again, "删除");
		// The wait's result is ignored; assertFalse then checks that the deleted comment is gone.
		AppTestSupport.idleUntil(() -> !AppTestSupport.visibleTexts(again).contains("报名费是多少"), AccountScreens.WAIT);
		assertFalse(AppTestSupport.visibleTexts(again).contains("报名费是多少"));
	}

	/** Sharing asks the server for the article's share text; the share sheet opens without a complaint. */
	@Test
	public void theShareButtonOpensTheShareSheetForTheArticle() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003804");
		SNSDetailActivity article = article(103);
		assertTrue(LiveAreaScreens.shows(article, "图片组"));
		// Done just before the share button is pressed, so the null check at the end only sees
		// toasts raised by sharing.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(article, R.id.img_right);
		// The latest popup must be a ShareBottomPopwinGridView that is showing.
		assertTrue(AppTestSupport.idleUntil(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p instanceof ShareBottomPopwinGridView && p.isShowing();
		}, AccountScreens.WAIT));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** The share sheet leaves the event bus once its article is closed. */
	@Test
	public void closingTheArticleReleasesItsShareSheet() throws Exception {
		LiveAreaScreens.signIn(screens, "13800003806");
		SNSDetailActivity article = article(103);
		assertTrue(LiveAreaScreens.shows(article, "图片组"));
		AccountScreens.clickOn(article, R.id.img_right);
		assertTrue(AppTestSupport.idleUntil(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p instanceof ShareBottomPopwinGridView && p.isShowing();
		}, AccountScreens.WAIT));
		// The sheet is taken before the screens close. Afterwards it must no longer be registered
		// with the default EventBus.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		screens.closeAll();
		assertFalse(EventBus.getDefault().isRegistered(sheet));
	}

	/** Opened as the news list opens it. */
	private SNSDetailActivity article(long id) {
		// The extras showingType and informationId carry the display type and the article id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNSDetailActivity.class)
				.putExtra("showingType", "SINGLE_PIC").putExtra("informationId", id);
		return screens.open(SNSDetailActivity.class, intent);
	}

	private static void comment(SNSDetailActivity article, String text) throws Exception {
		// tv_replay opens the comment dialog. The text is set directly on its edit box and sent,
		// then 200 ms of clock lets the send be handled.
		AccountScreens.clickOn(article, R.id.tv_replay);
		Dialog pop = ShadowDialog.getLatestDialog();
		((TextView) pop.findViewById(R.id.edit_replay)).setText(text);
		pop.findViewById(R.id.tv_send).performClick();
		AppTestSupport.advance(200);
	}

	/** Opens the first comment's menu and picks the item. */
	private static void menu(SNSDetailActivity article, String item) {
		// findViewById returns the first matching 3-dot button, which is the first comment's. The
		// dialog item is then found by its text.
		AccountScreens.clickOn(article, R.id.img_3dian);
		LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
		AppTestSupport.advance(100);
	}

	private static String zans(SNSDetailActivity article) {
		// Reads the like count of the comment section as text.
		return ((TextView) article.findViewById(R.id.sns_detail_common_zan_number_iv)).getText().toString();
	}
}

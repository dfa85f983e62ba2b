/*
 * Each test registers a fresh phone in @Before, then checks screens that load from the server
 * after sign-up: the help list and an article, feedback, the wallet, the points store and its
 * rules web page. Expectations are polled with AppTestSupport.idleUntil, because these screens
 * fill in only after replies arrive.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.activity.personal.FeedbackActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback, the wallet and the points store with its rules page. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndStoreTest {

	private static int nextPhone = 711;

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		screens.register("13800000" + nextPhone++, "secret88");
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void helpListsTheArticlesAndFeedbackIsAccepted() throws Exception {
		Activity help = screens.open(HelpListActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(help).contains("如何报名赛事？"),
				AccountScreens.WAIT));
		ViewGroup list = help.findViewById(R.id.activity_new_help_slv);
		// Every visible row whose texts include the title is clicked; follow() then opens the
		// article screen the click started.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains("如何报名赛事？")) {
				list.getChildAt(i).performClick();
			}
		}
		Activity article = screens.follow(help);
		TextView catalog = article.findViewById(R.id.help_detail_title);
		assertTrue(AppTestSupport.idleUntil(() -> "如何报名赛事？".contentEquals(catalog.getText()), AccountScreens.WAIT));
		// The date line only has to have the yyyy-MM-dd shape, so the test holds on any day.
		assertTrue(((TextView) article.findViewById(R.id.help_detail_time_day)).getText().toString().matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"));

		Activity feedback = screens.open(FeedbackActivity.class);
		AccountScreens.type(feedback, R.id.feedback_et, "直播偶尔卡顿");
		// Cleared so that a toast from an earlier screen cannot satisfy the wait below.
		ShadowToast.reset();
		AccountScreens.clickOn(feedback, R.id.feedback_submit_btn);
		assertTrue(AppTestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()),
				AccountScreens.WAIT));
	}

	@Test
	public void theWalletAndTheStoreStartEmpty() throws Exception {
		Activity purse = screens.open(MyPurseActivity.class);
		TextView coins = purse.findViewById(R.id.my_purse_jinbi_tv2);
		// A new account's coin balance shows as 0.0, while its store points below show as 0.
		assertTrue(AppTestSupport.idleUntil(() -> "0.0".equals(coins.getText().toString()), AccountScreens.WAIT));

		Activity store = screens.open(IntegralStoreMainActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(store).contains("球星签名篮球"),
				AccountScreens.WAIT));
		TextView points = store.findViewById(R.id.integral_store_my_jifen_number);
		assertTrue(AppTestSupport.idleUntil(() -> "0".equals(points.getText().toString()), AccountScreens.WAIT));

		// 如何获得更多积分: the points rules page, listing the online rewards that give points
		Intent rules = AccountScreens.awaitStart(AccountScreens.clickOn(store, R.id.integral_store_get_text));
		assertEquals(MyWebviewActivity.class.getName(), rules.getComponent().getClassName());
		// The page at the url extra is fetched with AppTestSupport.page and must state the online
		// reward rule.
		assertTrue(AppTestSupport.page(rules.getStringExtra("url")).contains("在线满5分钟可领10积分"));
	}
}

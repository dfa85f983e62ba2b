package com.ixvitro.basketball.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.sign.SignInActivity;
import com.ixvitro.basketball.chat.BaseSocket;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.data.dto.AccountflowDTO;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A live room's chat: viewers of the room see each other's posts; cheering for a team, and the gift panel
 * (a new user holds no coins and no points until the daily sign-in, and paying never completes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GiftsTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** Opens a match's room as the signed-in user, then its gift panel, and waits until it shows the gifts and the balance. */
	private LiveRoomActivity2 roomWithGifts(String points) throws Exception {
		// the street match's room, opened as a schedule room (type 1): the cup's room counts its audience elsewhere
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity2.class).putExtra("roomId", 202L)
				.putExtra("matchId", 503L).putExtra("eventId", 302L).putExtra("liveType", 1);
		LiveRoomActivity2 room = screens.open(LiveRoomActivity2.class, open);
		assertTrue(LiveAreaScreens.shows(room, "聊天"));
		LiveAreaScreens.withText(room.getWindow().getDecorView(), "聊天").performClick();
		assertTrue(AppTestSupport.idleUntil(() -> room.findViewById(R.id.img_gift) != null, AccountScreens.WAIT));
		AccountScreens.clickOn(room, R.id.img_gift);
		assertTrue(AppTestSupport.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), "跑车"), AccountScreens.WAIT));
		TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coinNum);
		TextView integral = ShadowDialog.getLatestDialog().findViewById(R.id.tv_integralNum);
		assertTrue(AppTestSupport.idleUntil(() -> "0".contentEquals(coins.getText()) && points.contentEquals(integral.getText()),
				AccountScreens.WAIT));
		return room;
	}

	private static boolean shows(Dialog d, String text) {
		return d != null && d.isShowing() && AppTestSupport.visibleTexts(d.getWindow().getDecorView()).contains(text);
	}

	/** The points of the daily sign-in buy a points gift to the anchor, shown in the room's chat, which puts the viewer on the room's contribution rank. */
	@Test
	public void aPointsGiftPutsTheViewerOnTheRoomsContributionRank() throws Exception {
		LiveAreaScreens.signIn(screens, "13800002803");
		SignInActivity daily = screens.open(SignInActivity.class);
		assertTrue(LiveAreaScreens.shows(daily, "0积分"));
		AccountScreens.clickOn(daily, R.id.img_signIn);
		assertTrue(LiveAreaScreens.shows(daily, "5积分"));
		LiveRoomActivity2 room = roomWithGifts("5");
		Dialog panel = ShadowDialog.getLatestDialog();
		AppTestSupport.freshToasts();
		give(panel, "篮球");
		assertTrue(AppTestSupport.idleUntil(() -> "成功赠送礼物".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));
		// the room's chat shows the gift to the viewers in it
		assertTrue(LiveAreaScreens.shows(room, "X1"));
		View gift = (View) LiveAreaScreens.withText(room.getWindow().getDecorView(), "X1").getParent();
		assertTrue(AppTestSupport.visibleTexts(gift).containsAll(Arrays.asList("球友2803", "主持小美", "篮球")));

		panel.findViewById(R.id.img_rankingList).performClick();
		ContributionActivity rank = screens.follow(room);
		assertTrue(LiveAreaScreens.shows(rank, "球友2803"));
		assertTrue(AppTestSupport.visibleTexts(rank).contains("助威值：5"));
	}

	/** Picks the gift and sends one to the anchor. */
	private static void give(Dialog panel, String gift) {
		View row = LiveAreaScreens.withText(panel.getWindow().getDecorView(), gift);
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		panel.findViewById(R.id.tv_send).performClick();
	}

	/** A player picked for the gift and then cancelled in the team picker leaves nobody to give it to: send goes off and asks nothing. */
	@Test
	public void aGiftWhosePickedPlayerIsCancelledIsNotSent() throws Exception {
		LiveAreaScreens.signIn(screens, "13800002804");
		SignInActivity daily = screens.open(SignInActivity.class);
		assertTrue(LiveAreaScreens.shows(daily, "0积分"));
		AccountScreens.clickOn(daily, R.id.img_signIn);
		assertTrue(LiveAreaScreens.shows(daily, "5积分"));
		roomWithGifts("5");
		Dialog panel = ShadowDialog.getLatestDialog();
		row(panel, "篮球").performClick();
		panel.findViewById(R.id.tv_host).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> shows(panel, "小飞#4"), AccountScreens.WAIT));
		row(panel, "小飞#4").performClick();
		assertTrue(panel.findViewById(R.id.ll_sendNum).isSelected());
		panel.findViewById(R.id.tv_cancleSelect).performClick();
		assertFalse(panel.findViewById(R.id.ll_sendNum).isSelected());
		AppTestSupport.freshToasts();
		panel.findViewById(R.id.tv_send).performClick();
		assertFalse(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000));
	}

	/** The list row that shows the text. */
	private static View row(Dialog panel, String text) {
		View row = LiveAreaScreens.withText(panel.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	@Test
	public void twoViewersOfARoomSeeEachOthersPosts() throws Exception {
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		BaseSocket other = LiveAreaScreens.otherPhone(201, heard);
		try {
			LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800009282"));
			assertTrue(LiveAreaScreens.shows(room, "聊天"));
			LiveAreaScreens.withText(room.getWindow().getDecorView(), "聊天").performClick();
			assertTrue(LiveAreaScreens.shows(room, "发言"));
			LiveAreaScreens.withText(room.getWindow().getDecorView(), "发言").performClick();
			AppTestSupport.advance(200);
			Dialog box = ShadowDialog.getLatestDialog();
			((EditText) box.findViewById(R.id.edit_replay)).setText("飞鹰队加油！");
			box.findViewById(R.id.tv_send).performClick();
			assertTrue(LiveAreaScreens.shows(room, "球友9282 : 飞鹰队加油！"));
			assertTrue(heard.poll(AccountScreens.WAIT, TimeUnit.MILLISECONDS).contains("\"post\":\"飞鹰队加油！\""));

			SendWSContextDTO post = new SendWSContextDTO();
			post.setUserid(999);
			post.setUsername("看台球迷");
			post.setPost("防守！");
			other.sendMessage(post);
			assertTrue(LiveAreaScreens.shows(room, "看台球迷 : 防守！"));
		} finally {
			other.stop();
		}
	}

	@Test
	public void theRoomAsksTheViewerToCheerForATeamAndItsBarMovesAtOnce() throws Exception {
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, LiveAreaScreens.home(screens, "13800002801"));
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && AppTestSupport.visibleTexts(p.getContentView()).contains("飞鹰队");
		}, AccountScreens.WAIT));
		PopupWindow cheer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppTestSupport.visibleTexts(cheer.getContentView()).contains("雷霆队"));
		cheer.getContentView().findViewById(R.id.img_supportHost).performClick();

		// the open room's overview shows the host's share of the cheers at once
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(100);
			return "99%".contentEquals(((TextView) room.findViewById(R.id.tv_hostPercent)).getText());
		}, AccountScreens.WAIT));
	}

	/**
	 * A viewer in the cup's room for the online reward's first stage claims its coins and sends the
	 * anchor a coin gift; his wallet lists the reward under 收入 and the gift under 支出, the anchor's the gift under
	 * 收入. The stage's minute passes in real time: the room counts it down on a timer thread and the server measures it.
	 */
	@Test
	public void coinsClaimedAfterAMinuteOnlineBuyTheAnchorAGiftAndBothWalletsListIt() throws Exception {
		MainActivity home = LiveAreaScreens.home(screens, "13800002802");
		LiveRoomActivity2 room = LiveAreaScreens.cupRoom(screens, home);
		assertTrue(LiveAreaScreens.shows(room, "聊天"));
		LiveAreaScreens.withText(room.getWindow().getDecorView(), "聊天").performClick();
		assertTrue(AppTestSupport.idleUntil(() -> room.findViewById(R.id.tv_onlineTime) != null, AccountScreens.WAIT));
		TextView countdown = room.findViewById(R.id.tv_onlineTime);
		assertTrue(AppTestSupport.idleUntil(() -> countdown.getText().length() > 0, AccountScreens.WAIT));
		assertTrue(AppTestSupport.idleUntil(() -> countdown.getText().length() == 0, 75000));
		AccountScreens.clickOn(room, R.id.img_online);
		assertTrue(AppTestSupport.idleUntil(() -> "获得10金币".equals(ShadowToast.getTextOfLatestToast()), AccountScreens.WAIT));

		AccountScreens.clickOn(room, R.id.img_gift);
		assertTrue(AppTestSupport.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), "跑车"), AccountScreens.WAIT));
		Dialog panel = ShadowDialog.getLatestDialog();
		TextView coins = panel.findViewById(R.id.tv_coinNum);
		assertTrue(AppTestSupport.idleUntil(() -> "10".contentEquals(coins.getText()), AccountScreens.WAIT));
		give(panel, "鲜花");
		assertTrue(AppTestSupport.idleUntil(() -> "9".contentEquals(coins.getText()), AccountScreens.WAIT));

		Activity purse = wallet(home);
		assertTrue(lists(purse, "收入", "在线奖励"));
		assertTrue(lists(purse, "支出", "打赏鲜花"));
		screens.closeAll();
		// the anchor, on his phone
		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13900000201");
		AccountScreens.type(signIn, R.id.et_password, "host201");
		MainActivity anchor = screens.open(MainActivity.class, AccountScreens.awaitStart(AccountScreens.clickOn(signIn, R.id.ibtn_login)));
		assertTrue(lists(wallet(anchor), "收入", "收到鲜花"));
	}

	/** 我的 → 我的钱包, once it lists the month's flows. */
	private Activity wallet(MainActivity home) throws Exception {
		AccountScreens.clickOn(home, R.id.rl_tab4);
		Activity purse = screens.follow(AccountScreens.clickOn(home, R.id.tv_wallet));
		AppTestSupport.idleUntil(() -> !listed(purse.findViewById(R.id.my_purse_listview)).isEmpty(), AccountScreens.WAIT);
		AppTestSupport.idleUntil(() -> false, 500);
		return purse;
	}

	/** 收支 → 收入 or 支出: whether the wallet then lists just the flows for these. */
	private static boolean lists(Activity purse, String direction, String... flows) throws Exception {
		if (!AppTestSupport.visibleTexts(purse).contains(direction)) {
			AccountScreens.clickOn(purse, R.id.my_purse_shouru_zhichu_rl);
		}
		AppTestSupport.tap(purse, direction);
		return AppTestSupport.idleUntil(() -> listed(purse.findViewById(R.id.my_purse_listview)).equals(Arrays.asList(flows)),
				AccountScreens.WAIT);
	}

	private static List<String> listed(ListView list) {
		List<String> flows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof AccountflowDTO) {
				flows.add(((AccountflowDTO) list.getAdapter().getItem(i)).getDetail());
			}
		}
		return flows;
	}

	/** The gift goes to the room's anchor, whose account the server knows; the viewer's coins do not reach. */
	@Test
	public void aCoinGiftBeyondTheBalanceOffersARecharge() throws Exception {
		LiveAreaScreens.signIn(screens, "13800009281");
		LiveRoomActivity2 room = roomWithGifts("0");
		give(ShadowDialog.getLatestDialog(), "鲜花");
		assertTrue(AppTestSupport.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), "金币余额不足,请充值后打赏"),
				AccountScreens.WAIT));
		LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals(RechargeMoneyActivity.class.getName(),
				shadowOf(room).getNextStartedActivity().getComponent().getClassName());
	}
}

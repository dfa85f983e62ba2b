/*
 * Robolectric walks a viewer from the home screen into a charged match and checks the paywall
 * dialog, without any app screen changing. The test signs in through LiveAreaScreens.home, opens
 * the second tab, scrolls the match list to its second item and taps it. It then waits for a
 * showing LiveChargeDialog, rejects an unknown ticket code and follows the buy button to the
 * ticket purchase screen. That screen's payment never completes, so SeeCodeActivity still counts
 * no tickets. The AccountScreens in the field holds every screen the test opens; it is made fresh
 * before the test and closed after it.
 */
package com.ixvitro.basketball.widget.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.activecode.SeeCodeActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A match of a charged event asks an unpaid viewer to pay or enter a ticket instead of opening the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveChargeDialogTest {

	/**
	 * Created in open() and closed in close(), so one test's screens never carry into the next.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		// The paywall is dismissed before closeAll, while the activity that owns its window still
		// exists.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.dismiss();
		}
		screens.closeAll();
	}

	@Test
	public void aChargedMatchShowsThePaywallAndRefusesAnUnknownTicket() throws Exception {
		// The string picks the account the home screen signs in with; rl_tab2 is the tab that
		// lists the live matches.
		MainActivity home = LiveAreaScreens.home(screens, "13800001301");
		AccountScreens.clickOn(home, R.id.rl_tab2);
		assertTrue(LiveAreaScreens.shows(home, "飞鹰队"));
		// the room's matches lie side by side: swipe to the second one
		View row = LiveAreaScreens.withText(home.getWindow().getDecorView(), "飞鹰队");
		// This climbs from the text view up to the ancestor whose parent is a RecyclerView, and
		// that parent is the list of matches.
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		RecyclerView matches = (RecyclerView) row.getParent();
		// scrollToPosition only asks for a new layout, so the next step idles the looper until the
		// second match's text can be found.
		matches.scrollToPosition(1);
		assertTrue(AppTestSupport.idleUntil(() -> LiveAreaScreens.withText(matches, "猛龙队") != null, AccountScreens.WAIT));
		View second = LiveAreaScreens.withText(matches, "猛龙队");
		// This climbs to the list's direct child, so performClick goes to the whole item and not
		// to a text view inside it.
		while (second.getParent() != matches) {
			second = (View) second.getParent();
		}
		second.performClick();

		// the paywall shows beside the home's live promotion
		assertTrue(AppTestSupport.idleUntil(() -> paywall() != null, AccountScreens.WAIT));
		Dialog paywall = paywall();
		List<String> seen = AppTestSupport.visibleTexts(paywall.getWindow().getDecorView());
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("观赛劵1张（5.0元）", "微信支付", "支付宝支付",
				"您当前尚有0个观赛劵，")));
		// No started activity means the match did not open its room.
		assertNull(shadowOf(home).getNextStartedActivity());

		// rb2 is chosen before a code is typed into the activation code field and sure_btn2
		// submits it. The code belongs to no ticket.
		paywall.findViewById(R.id.dialog_live_charge_rb2).performClick();
		((EditText) paywall.findViewById(R.id.dialog_live_charge_activation_code_et)).setText("NOSUCHCODE01");
		paywall.findViewById(R.id.dialog_live_charge_sure_btn2).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> "观赛劵无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()),
				AccountScreens.WAIT));
		// A rejected code leaves the paywall up and still opens nothing, shown by both checks
		// after the toast.
		assertTrue(paywall.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		// 去购买: tickets priced with the discount; WeChat never reports the payment, so none is bought
		AppTestSupport.tap(LiveAreaScreens.withText(paywall.getWindow().getDecorView(), "去购买"));
		// follow(home) takes the activity that the 去购买 tap started from home.
		Activity tickets = screens.follow(home);
		TextView price = tickets.findViewById(R.id.activation_code_buy_hit_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "观赛劵购买：5.0元/个".contentEquals(price.getText()), AccountScreens.WAIT));
		AccountScreens.type(tickets, R.id.activation_code_number_ev, "10");
		// Worked price: 10 tickets at 5.0 each is 50.0, and 8.0折 (80%) of that is 40.0.
		assertEquals("本次购买10个，原价50.0元，现享8.0折，只需支付40.0元",
				((TextView) tickets.findViewById(R.id.activation_code_submit_hit_tv)).getText().toString());
		AccountScreens.clickOn(tickets, R.id.activation_code_submit_btn);
		// The condition is never true, so this just runs the looper for 1000 ms. That gives any
		// payment result time to arrive, and its return value is ignored.
		AppTestSupport.idleUntil(() -> false, 1000);
		assertFalse(tickets.isFinishing());
		// With no payment reported, the ticket count stays at 0 after the purchase attempt.
		Activity mine = screens.open(SeeCodeActivity.class);
		TextView count = mine.findViewById(R.id.see_code_count_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "共有0张".contentEquals(count.getText()), AccountScreens.WAIT));
	}

	/**
	 * Scans every dialog Robolectric has shown and returns the first LiveChargeDialog still
	 * showing, or null if there is none.
	 */
	private static Dialog paywall() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LiveChargeDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
	}
}

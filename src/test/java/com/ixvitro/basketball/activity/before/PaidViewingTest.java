/*
 * Registers a fresh account before the test, then opens the recharge screen, waits for the
 * server's plans and the starting balance, picks a plan and a payment way and submits. The payment
 * call cannot succeed under Robolectric, so the test checks for the failure toast and that the
 * balance shown stays the same after a pause.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coin recharge: the plans come from the server, paying never completes (viewing tickets: LiveChargeDialogTest). */
@RunWith(RobolectricTestRunner.class)
public class PaidViewingTest {

	/**
	 * Suffix for each registered phone; the post-increment gives 1380002901 first and leaves 2902
	 * for the next registration.
	 */
	private static int nextPhone = 2901;

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		screens.register("138000" + nextPhone++, "secret88");
	}

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void rechargePlansShowButTheBalanceStaysUntilPaid() throws Exception {
		Activity recharge = screens.open(RechargeMoneyActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(recharge).contains("支付宝支付"),
				AccountScreens.WAIT));
		TextView balance = recharge.findViewById(R.id.recharge_money_count_tv);
		// contentEquals compares with the TextView's CharSequence directly, and the balance is
		// only checked once it has loaded.
		assertTrue(AppTestSupport.idleUntil(() -> "0.0".contentEquals(balance.getText()), AccountScreens.WAIT));

		AppTestSupport.tap(recharge, "300金币");
		AppTestSupport.tap(recharge, "支付宝支付");
		// Cleared so the wait below sees only the toast from submitting.
		ShadowToast.reset();
		AccountScreens.clickOn(recharge, R.id.recharge_money_submit);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT));
		assertEquals("the Alipay SDK cannot pay here", "支付失败", ShadowToast.getTextOfLatestToast());
		// A condition that never holds makes this idle for the whole 1500, giving any late reply
		// time to change the balance.
		AppTestSupport.idleUntil(() -> false, 1500);
		assertEquals("0.0", balance.getText().toString());
	}
}

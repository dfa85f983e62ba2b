package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.live.activecode.SeeCodeActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Viewing tickets (job 29) and coin recharge (job 30): prices come from the server, paying never completes. */
@RunWith(RobolectricTestRunner.class)
public class PaidViewingTest {

	private static int nextPhone = 2901;

	/** The charge info of a match of the paid cup (event 301), as the pay-to-watch popup hands it on. */
	private static final String CUP_MATCH = "{\"eventId\":301,\"matchId\":502,\"ifCharge\":true,\"packageInfo\":[],"
			+ "\"payWayDtoList\":[{\"payType\":\"WXPAY\",\"desc\":\"微信支付\"},{\"payType\":\"ALIPAY\",\"desc\":\"支付宝支付\"}]}";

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
	public void ticketsArePricedWithTheDiscountAndStayUnboughtWhilePaymentIsPending() throws Exception {
		Intent buy = new Intent(RuntimeEnvironment.getApplication(), ActivationCodeActivity.class).putExtra("data", CUP_MATCH);
		Activity tickets = screens.open(ActivationCodeActivity.class, buy);
		TextView price = tickets.findViewById(R.id.activation_code_buy_hit_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "观赛劵购买：5.0元/个".contentEquals(price.getText()), AccountScreens.WAIT));
		assertEquals("城市杯篮球赛", ((TextView) tickets.findViewById(R.id.activation_code_event_name_tv)).getText().toString());

		AccountScreens.type(tickets, R.id.activation_code_number_ev, "10");
		assertEquals("本次购买10个，原价50.0元，现享8.0折，只需支付40.0元",
				((TextView) tickets.findViewById(R.id.activation_code_submit_hit_tv)).getText().toString());
		AccountScreens.clickOn(tickets, R.id.activation_code_submit_btn);
		AppTestSupport.idleUntil(() -> false, 1000);
		assertFalse("WeChat never reports the payment", tickets.isFinishing());

		Activity mine = screens.open(SeeCodeActivity.class);
		TextView count = mine.findViewById(R.id.see_code_count_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "共有0张".contentEquals(count.getText()), AccountScreens.WAIT));
	}

	@Test
	public void rechargePlansShowButTheBalanceStaysUntilPaid() throws Exception {
		Activity recharge = screens.open(RechargeMoneyActivity.class);
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(recharge).contains("支付宝支付"),
				AccountScreens.WAIT));
		TextView balance = recharge.findViewById(R.id.recharge_money_count_tv);
		assertTrue(AppTestSupport.idleUntil(() -> "0.0".contentEquals(balance.getText()), AccountScreens.WAIT));

		AppTestSupport.tap(recharge, "300金币");
		AppTestSupport.tap(recharge, "支付宝支付");
		ShadowToast.reset();
		AccountScreens.clickOn(recharge, R.id.recharge_money_submit);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT));
		assertEquals("the Alipay SDK cannot pay here", "支付失败", ShadowToast.getTextOfLatestToast());
		AppTestSupport.idleUntil(() -> false, 1500);
		assertEquals("0.0", balance.getText().toString());
	}
}

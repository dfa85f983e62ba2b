package com.ixvitro.basketball.activity.personal.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Applying as a player (job 64) and the player card it fills (job 66). */
@RunWith(RobolectricTestRunner.class)
public class PlayerCardTest {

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
	public void aNewPlayersHeightAndWeightShowOnTheCardAfterTheNextSignIn() throws Exception {
		screens.register("13800009661", "secret88");
		AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT);
		Activity card = screens.open(MinePlaperActivity.class);
		assertEquals(View.VISIBLE, card.findViewById(R.id.no_player_rl).getVisibility());
		Activity apply = screens.follow(AccountScreens.clickOn(card, R.id.player_register_btn));
		assertEquals(ApplyBasketballerActivity.class, apply.getClass());
		AccountScreens.type(apply, R.id.height, "185");
		AccountScreens.type(apply, R.id.weight, "80");
		AccountScreens.clickOn(apply, R.id.common_titlebar_right_iv_btn);
		assertTrue(AppTestSupport.idleUntil(apply::isFinishing, AccountScreens.WAIT));
		screens.closeAll();

		LoginPhoneActivity signIn = screens.passwordSignIn();
		AccountScreens.type(signIn, R.id.et_phone, "13800009661");
		AccountScreens.type(signIn, R.id.et_password, "secret88");
		AccountScreens.clickOn(signIn, R.id.ibtn_login);
		assertTrue(AppTestSupport.idleUntil(() -> GlobalData.myUserInfoDTO != null, AccountScreens.WAIT));
		Activity again = screens.open(MinePlaperActivity.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.is_player_ll).getVisibility());
		TextView height = again.findViewById(R.id.height);
		assertTrue(AppTestSupport.idleUntil(() -> "185CM".contentEquals(height.getText()), AccountScreens.WAIT));
		assertEquals("80KG", ((TextView) again.findViewById(R.id.weight)).getText().toString());
	}
}

package com.ixvitro.basketball.activity.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.myteam.TeamJobsTest;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Alliances: a created alliance opens the success screen and is listed as mine. */
@RunWith(RobolectricTestRunner.class)
public class AllianceJobsTest {

	/**
	 * Built fresh in open() before each test, so no screens carry over between tests.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	private void signIn(String phone) throws Exception {
		screens.register(phone, "secret88");
		// signIn returns the intent its last step started; any class other than MainActivity fails
		// the test here, before later steps run without a signed-in account.
		assertEquals(MainActivity.class.getName(), screens.signIn(phone).getComponent().getClassName());
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/**
	 * Returns right after the submit tap without waiting, so one test can await the success screen
	 * and another can await a refusal toast on the same form.
	 */
	private CreateAllianceActivity fill(String name) {
		CreateAllianceActivity screen = screens.open(CreateAllianceActivity.class);
		AccountScreens.type(screen, R.id.alliance_name_et, name);
		AccountScreens.type(screen, R.id.alliance_area, "体育中心");
		AccountScreens.clickOn(screen, R.id.common_titlebar_right_iv_btn);
		return screen;
	}

	@Test
	public void aCreatedAllianceOpensTheSuccessScreenAndIsListedAsMine() throws Exception {
		signIn("13800000501");
		Intent next = AccountScreens.awaitStart(fill("城东篮球联盟"));
		assertEquals(CreateSuccessfulActivity.class.getName(), next.getComponent().getClassName());

		MyAllianceActivity mine = screens.open(MyAllianceActivity.class);
		ListView list = mine.findViewById(R.id.my_alliance_slv);
		// The list fills from a network answer, so each poll rescans every adapter item and
		// matches the alliance by name rather than by position.
		assertTrue(AppTestSupport.idleUntil(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof AllianceDTO && "城东篮球联盟".equals(((AllianceDTO) item).getAllianceName())) {
					return true;
				}
			}
			return false;
		}, AccountScreens.WAIT));
	}

	/** A user who is no player and created no alliance is asked to apply as one, and the button opens the application. */
	@Test
	public void aUserWhoIsNoPlayerIsAskedToApplyAsOne() throws Exception {
		signIn("13800000503");
		MyAllianceActivity mine = screens.open(MyAllianceActivity.class);
		assertTrue(LiveAreaScreens.shows(mine, "只有球员才能创建联盟喔，赶快申请成为球员吧！"));
		AppTestSupport.tap(mine, "申请成为球员");
		assertEquals(ApplyBasketballerActivity.class.getName(), AccountScreens.awaitStart(mine).getComponent().getClassName());
	}

	@Test
	public void aTakenAllianceNameIsRefused() throws Exception {
		signIn("13800000502");
		AccountScreens.awaitStart(fill("城西篮球联盟"));
		// Clears the toasts raised by the first creation, so showedToast can only match a toast
		// raised by the second submit.
		ShadowToast.reset();
		CreateAllianceActivity again = fill("城西篮球联盟");
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("联盟名称已存在"), AccountScreens.WAIT));
		// A refused name leaves the form open instead of finishing it.
		assertTrue(!again.isFinishing());
	}
}

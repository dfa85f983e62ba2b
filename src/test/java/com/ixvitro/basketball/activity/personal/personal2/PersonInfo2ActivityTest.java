/*
 * Drives the profile screen under Robolectric through a shared AccountScreens helper, with each
 * test registering its own account first. Each test changes values through the screen's dialogs or
 * the nickname editor. It then opens a new profile with profile() and reads the text views again.
 * A value that shows on that new screen must have come back from the server, not from the state of
 * the screen where it was edited.
 */
package com.ixvitro.basketball.activity.personal.personal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.personal.ChangeNickNameActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile: sex, birthday, area and nickname are kept by the server and show again; a platform is bound and unbound. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfo2ActivityTest {

	/**
	 * Created anew before each test and closed after it, so screens opened by one test do not stay
	 * open into the next.
	 */
	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	private PersonInfo2Activity profile() throws Exception {
		// Opens a new profile screen each call. The wait for a non-empty user name marks that the
		// user's info has loaded. Its result is not checked, so a timeout only shows up later as a
		// failed assertion on the texts.
		PersonInfo2Activity screen = screens.open(PersonInfo2Activity.class);
		AppTestSupport.idleUntil(() -> text(screen, R.id.tv_userName).length() > 0, AccountScreens.WAIT);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void clickIn(Dialog dialog, int id) {
		// A dialog has its own window, so its buttons are looked up in the dialog's decor view
		// rather than in the activity.
		dialog.getWindow().getDecorView().findViewById(id).performClick();
	}

	@Test
	public void editedValuesAreKeptAndShowAgain() throws Exception {
		screens.register("13800000621", "secret88");
		PersonInfo2Activity screen = profile();
		// A fresh account starts with a generated name. Here phone 13800000621 gives 球友0621, and
		// the third test's 13800000622 gives 球友0622. Sex starts as 女 and area as 请选择.
		assertEquals("球友0621", text(screen, R.id.tv_userName));
		assertEquals("女", text(screen, R.id.tv_sex));
		assertEquals("请选择", text(screen, R.id.tv_area));

		AccountScreens.clickOn(screen, R.id.rl_sex);
		// Picking a sex in the dialog is enough to apply it. The wait runs until the sex view
		// shows the new value.
		clickIn(ShadowDialog.getLatestDialog(), R.id.img_man);
		AppTestSupport.idleUntil(() -> "男".equals(text(screen, R.id.tv_sex)), AccountScreens.WAIT);

		AccountScreens.clickOn(screen, R.id.rl_birthday);
		// The birthday picker is confirmed without scrolling, so it keeps its starting position,
		// which the wait expects to read 1995年1月.
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_sure);
		AppTestSupport.idleUntil(() -> "1995年1月".equals(text(screen, R.id.tv_birthday)), AccountScreens.WAIT);

		AccountScreens.clickOn(screen, R.id.rl_area);
		// The area picker is also confirmed at its starting position. That value is not fixed
		// here, so it only has to differ from 请选择, and it is kept for the final comparison.
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_sure);
		AppTestSupport.idleUntil(() -> !"请选择".equals(text(screen, R.id.tv_area)), AccountScreens.WAIT);
		String area = text(screen, R.id.tv_area);

		// follow takes the screen started by the click, here the nickname editor.
		ChangeNickNameActivity nick = screens.follow(AccountScreens.clickOn(screen, R.id.rl_userName));
		AccountScreens.type(nick, R.id.change_name_et, "投篮王");
		AccountScreens.clickOn(nick, R.id.tv_sure);
		// The editor finishing marks the save as done. The assertion fails if it is still open
		// when the wait ends.
		assertTrue(AppTestSupport.idleUntil(nick::isFinishing, AccountScreens.WAIT));

		// A second, newly opened profile must read back every edited value.
		PersonInfo2Activity again = profile();
		assertEquals("投篮王", text(again, R.id.tv_userName));
		assertEquals("男", text(again, R.id.tv_sex));
		assertEquals("1995年1月", text(again, R.id.tv_birthday));
		assertEquals(area, text(again, R.id.tv_area));
	}

	/** QQ on the profile: 未绑定 binds this device's QQ user to the account, 已绑定 unbinds it; the server keeps each. */
	@Test
	public void aPlatformIsBoundAndUnbound() throws Exception {
		screens.register("13800000623", "secret88");
		PersonInfo2Activity screen = profile();
		assertEquals("未绑定", text(screen, R.id.tv_qq));
		// While the view reads 未绑定, a click binds with no dialog. Unbinding below goes through a
		// confirmation dialog.
		AccountScreens.clickOn(screen, R.id.rl_qq);
		assertTrue(AppTestSupport.idleUntil(() -> "已绑定".equals(text(screen, R.id.tv_qq)), AccountScreens.WAIT));
		// A new profile confirms that the binding was kept. The first screen stays open for the
		// unbind.
		assertEquals("已绑定", text(profile(), R.id.tv_qq));

		AccountScreens.clickOn(screen, R.id.rl_qq);
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_sure);
		assertTrue(AppTestSupport.idleUntil(() -> "未绑定".equals(text(screen, R.id.tv_qq)), AccountScreens.WAIT));
		assertEquals("未绑定", text(profile(), R.id.tv_qq));
	}

	@Test
	public void aNicknameOfOneCharacterIsRefused() throws Exception {
		screens.register("13800000622", "secret88");
		PersonInfo2Activity screen = profile();
		ChangeNickNameActivity nick = screens.follow(AccountScreens.clickOn(screen, R.id.rl_userName));
		AccountScreens.type(nick, R.id.change_name_et, "王");
		// Toasts are reset so the check below can only see a toast raised by this click.
		ShadowToast.reset();
		AccountScreens.clickOn(nick, R.id.tv_sure);
		// Any non-empty toast counts; its wording is not checked. The editor must also stay open.
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertTrue(!nick.isFinishing());
		// The reopened profile still shows the generated name.
		assertEquals("球友0622", text(profile(), R.id.tv_userName));
	}
}

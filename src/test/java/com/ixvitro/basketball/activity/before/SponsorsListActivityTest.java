/*
 * Exercises the sponsor list for both kinds of owner, an event (type 0) and a team (type 1). A
 * newly registered user creates the owner, the list opens with its id and type, and sponsors are
 * added, edited and deleted through the form screens it starts. The static isEdit flag is set to
 * true before each list opens, as the managing screens do. save fills and submits a form and
 * returns the resulting toast; after each change the test calls onRefresh itself and waits for the
 * list to show the new text.
 */
package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sponsors of an event or a team: the list, adding, editing and deleting one, as the managing screens open them. */
@RunWith(RobolectricTestRunner.class)
public class SponsorsListActivityTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** The organiser's new event's sponsor list, opened for editing (the managing screens set isEdit first). */
	private SponsorsListActivity eventSponsors(String phone) throws Exception {
		screens.register(phone, "secret88");
		// createEvent returns an intent whose eventId extra names the new event; 0 is the default
		// if it is missing.
		long eventId = EventScreens.createEvent(screens, "赞助商杯" + phone, phone).getLongExtra("eventId", 0);
		SponsorsListActivity.isEdit = true;
		SponsorsListActivity list = screens.open(SponsorsListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SponsorsListActivity.class).putExtra("id", eventId).putExtra("type", 0));
		// An empty list shows 暂无赞助商, so seeing it means the first load has finished.
		assertTrue(EventScreens.awaitText(list, "暂无赞助商"));
		return list;
	}

	/** Fills the sponsor form with the name and the first level (主赞助商) and submits it; returns the toast. */
	private static String save(Activity form, String name) throws Exception {
		AccountScreens.type(form, R.id.name_et, name);
		// The level row opens a popup; its confirm button accepts the first level.
		AccountScreens.clickOn(form, R.id.level_rl);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
		// Clears old toasts so the wait returns only on the submit's own toast.
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(form, R.id.common_titlebar_right_iv_btn);
		// A refused form also gives a toast, so this returns the refusal text as well.
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theOrganiserAddsEditsAndDeletesASponsor() throws Exception {
		SponsorsListActivity list = eventSponsors("13800002201");
		Activity add = screens.follow(AccountScreens.clickOn(list, R.id.common_titlebar_right_img_btn));
		assertEquals("添加成功", save(add, "鹭岛体育"));
		// A saved sponsor closes the form.
		assertTrue(add.isFinishing());

		// The list is reloaded by hand before waiting for the new name.
		list.onRefresh();
		assertTrue(EventScreens.awaitText(list, "鹭岛体育"));
		assertFalse(AppTestSupport.visibleTexts(list).contains("暂无赞助商"));
		// With a single sponsor, its row is found by id; clicking it opens the detail screen.
		list.findViewById(R.id.sponsors_mainview).performClick();
		Activity detail = screens.follow(list);
		assertTrue(AppTestSupport.visibleTexts(detail).contains("主赞助商"));
		Activity edit = screens.follow(AccountScreens.clickOn(detail, R.id.common_titlebar_right_iv_btn));
		assertEquals("修改成功", save(edit, "鹭岛体育用品"));

		list.onRefresh();
		assertTrue(EventScreens.awaitText(list, "鹭岛体育用品"));
		list.findViewById(R.id.sponsors_mainview).performClick();
		// From the refreshed list: the detail screen, then its edit button, which opens the form
		// again with the delete button.
		edit = screens.follow(AccountScreens.clickOn(screens.follow(list), R.id.common_titlebar_right_iv_btn));
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(edit, R.id.sponsors_delete_btn);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		list.onRefresh();
		assertTrue(EventScreens.awaitText(list, "暂无赞助商"));
	}

	@Test
	public void aSponsorWithoutANameIsRefusedAndTheFormStaysOpen() throws Exception {
		SponsorsListActivity list = eventSponsors("13800002202");
		Activity add = screens.follow(AccountScreens.clickOn(list, R.id.common_titlebar_right_img_btn));
		assertEquals("请输入赞助商名称", save(add, ""));
		// The refusal leaves the form open for correction.
		assertFalse(add.isFinishing());
	}

	@Test
	public void theCaptainAddsASponsorOfHisTeam() throws Exception {
		screens.register("13800002203", "secret88");
		CreateTeamActivity create = screens.open(CreateTeamActivity.class);
		AccountScreens.type(create, R.id.team_name_et, "赞助测试队");
		// The team's id comes from the intent that completing the creation starts.
		long teamId = AccountScreens.awaitStart(AccountScreens.clickOn(create, R.id.complete_btn)).getLongExtra("id", 0);
		SponsorsListActivity.isEdit = true;
		SponsorsListActivity list = screens.open(SponsorsListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SponsorsListActivity.class).putExtra("id", teamId).putExtra("type", 1));
		assertTrue(EventScreens.awaitText(list, "暂无赞助商"));
		Activity add = screens.follow(AccountScreens.clickOn(list, R.id.common_titlebar_right_img_btn));
		assertEquals("添加成功", save(add, "海湾运动"));
		list.onRefresh();
		assertTrue(EventScreens.awaitText(list, "海湾运动"));
	}
}

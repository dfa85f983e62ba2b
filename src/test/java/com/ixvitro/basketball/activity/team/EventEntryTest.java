package com.ixvitro.basketball.activity.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Entering an event (job 17) and following the entry (job 18), from the event's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class EventEntryTest {

	private AccountScreens screens;
	private long eventId;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** The event's page once its details say whether the user has entered (the sign-up or the progress icon). */
	private EventDetailActivity detail(int icon) throws Exception {
		EventDetailActivity screen = screens.open(EventDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", eventId).putExtra("stateDesc", "报名中"));
		ImageView signUp = screen.findViewById(R.id.img_signUp);
		assertTrue(AppTestSupport.idleUntil(() -> signUp.getDrawable() != null
				&& shadowOf(signUp.getDrawable()).getCreatedFromResId() == icon, AccountScreens.WAIT));
		return screen;
	}

	/** A new player creates an event, then signs his new team up in its first group with himself as its player. */
	private Activity enterNewTeam(String phone, String team) throws Exception {
		screens.register(phone, "secret88");
		eventId = EventScreens.createEvent(screens, "报名杯" + phone, phone).getLongExtra("eventId", 0);
		Activity mode = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_sign_up), R.id.img_signUp));
		Activity groups = screens.follow(AccountScreens.clickOn(mode, R.id.ll_team));
		assertTrue(EventScreens.awaitText(groups, "女子组"));
		JoinActivity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		assertEquals("男子组", ((TextView) join.findViewById(R.id.tv_title)).getText().toString());

		join.tvCreatBall.performClick();
		Activity create = screens.follow(join);
		AccountScreens.type(create, R.id.edit_ballName, team);
		AccountScreens.type(create, R.id.edit_contect, "王队长");
		AccountScreens.type(create, R.id.edit_contectTellphone, phone);
		AccountScreens.clickOn(create, R.id.tv_toCreat);
		assertTrue(AppTestSupport.idleUntil(create::isFinishing, AccountScreens.WAIT));

		join = screens.open(JoinActivity.class, join.getIntent());
		assertTrue(EventScreens.awaitText(join, team));
		join.findViewById(R.id.rlv_myBall).findViewById(R.id.tv_select).performClick();
		Activity edit = screens.follow(join);
		assertTrue(EventScreens.awaitText(edit, "球友" + phone.substring(7)));
		edit.findViewById(R.id.img_circle).performClick();
		return screens.follow(AccountScreens.clickOn(edit, R.id.tv_commit));
	}

	@Test
	public void aCaptainEntersHisNewTeamInAGroupOfTheEvent() throws Exception {
		Activity done = enterNewTeam("13800002301", "鹭岛飞鱼");
		assertTrue(AppTestSupport.visibleTexts(done).contains("您已成功提交球队报名信息"));
	}

	@Test
	public void theEntryChoicesShowTheirWordsAndOpenTheGroupsWhereTapped() throws Exception {
		screens.register("13800002306", "secret88");
		eventId = EventScreens.createEvent(screens, "报名杯2306", "13800002306").getLongExtra("eventId", 0);
		Activity mode = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_sign_up), R.id.img_signUp));
		assertEquals("报名方式", ((TextView) mode.findViewById(R.id.tv_title)).getText().toString());
		AppTestSupport.tap(mode, "个人报名");
		assertTrue(EventScreens.awaitText(screens.follow(mode), "女子组"));
	}

	@Test
	public void theCaptainFollowsTheEntryAndCancelsIt() throws Exception {
		enterNewTeam("13800002302", "鹭岛海豚");
		Activity progress = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(progress, "等待赛会审批"));
		Activity team = screens.follow(AccountScreens.clickOn(progress, R.id.rl_teamInfo));
		assertTrue(EventScreens.awaitText(team, "鹭岛海豚"));
		assertTrue(AppTestSupport.visibleTexts(team).contains("男子组"));

		AccountScreens.clickOn(progress, R.id.tv_cancle);
		sure();
		assertTrue(AppTestSupport.idleUntil(progress::isFinishing, AccountScreens.WAIT));
		assertTrue(team.isFinishing());
		detail(R.drawable.ic_sign_up);
	}

	@Test
	public void aTeamEntersAnEventOnlyOnce() throws Exception {
		enterNewTeam("13800002303", "鹭岛海狮");
		assertTrue(screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp)) instanceof ProgressStateActivity);
		JoinActivity join = screens.open(JoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)
				.putExtra("type", ChooseCompetitionGroupActivity.TYPE_TEAM).putExtra("groupId", eventId * 10 + 2).putExtra("groupName", "女子组"));
		assertTrue(EventScreens.awaitText(join, "鹭岛海狮"));
		join.findViewById(R.id.rlv_myBall).findViewById(R.id.tv_select).performClick();
		Activity edit = screens.follow(join);
		assertTrue(EventScreens.awaitText(edit, "球友2303"));
		edit.findViewById(R.id.img_circle).performClick();
		AppTestSupport.freshToasts();
		AccountScreens.clickOn(edit, R.id.tv_commit);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT));
		assertEquals("该球队已报名本赛会", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPlayerAppliesToAnEnteredTeamAndWithdraws() throws Exception {
		enterNewTeam("13800002304", "鹭岛海燕");
		screens.register("13800002305", "secret88");
		Activity mode = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_sign_up), R.id.img_signUp));
		Activity groups = screens.follow(AccountScreens.clickOn(mode, R.id.ll_person));
		assertTrue(EventScreens.awaitText(groups, "女子组"));
		JoinActivity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		assertTrue(EventScreens.awaitText(join, "鹭岛海燕"));
		join.findViewById(R.id.rlv_myBall).findViewById(R.id.tv_select).performClick();
		Activity team = screens.follow(join);
		assertTrue(EventScreens.awaitText(team, "男子组"));

		MemberInfoActivity form = screens.follow(AccountScreens.clickOn(team, R.id.img_joinTeam));
		edit(form, 1, "林小海");
		row(form, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		edit(form, 4, "23");
		Activity done = screens.follow(AccountScreens.clickOn(form, R.id.tv_right));
		assertTrue(done instanceof ImageActivity);
		assertTrue(AppTestSupport.visibleTexts(done).contains("您已成功提交您的报名信息"));

		Activity progress = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(progress, "等待球队审批"));
		AccountScreens.clickOn(progress, R.id.tv_cancle);
		sure();
		assertTrue(AppTestSupport.idleUntil(progress::isFinishing, AccountScreens.WAIT));
		detail(R.drawable.ic_sign_up);
	}

	/** Taps a row of the player form once its rows are laid out. */
	private static void row(MemberInfoActivity form, int position) throws Exception {
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return form.rlv.getChildCount() > position;
		}, AccountScreens.WAIT));
		form.rlv.getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills a text row of the player form through its edit screen. */
	private void edit(MemberInfoActivity form, int position, String text) throws Exception {
		row(form, position);
		Activity editor = screens.follow(form);
		AccountScreens.type(editor, R.id.edit_text, text);
		AccountScreens.clickOn(editor, R.id.tv_sure);
		assertTrue(editor.isFinishing());
	}

	/** Confirms the latest dialog. */
	private static void sure() {
		List<View> views = new ArrayList<>();
		views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
				views.add(((ViewGroup) v).getChildAt(j));
			}
		}
	}
}

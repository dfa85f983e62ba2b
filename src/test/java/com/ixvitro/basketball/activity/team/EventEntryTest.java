package com.ixvitro.basketball.activity.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventScreens;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.activity.notice.AuditingActivity;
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
import java.util.Arrays;
import java.util.List;

/**
 * Entering an event and following the entry, from the event's sign-up button: the captain's
 * players, a player's application that the captain answers, two entries of one captain.
 */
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
		return enter(team, phone);
	}

	/** The signed-in player signs his new team up in the event's first group with himself as its player. */
	private Activity enter(String team, String phone) throws Exception {
		Activity mode = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_sign_up), R.id.img_signUp));
		Activity groups = screens.follow(AccountScreens.clickOn(mode, R.id.ll_team));
		assertTrue(EventScreens.awaitText(groups, "女子组"));
		JoinActivity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		assertEquals("男子组", ((TextView) join.findViewById(R.id.tv_title)).getText().toString());
		Activity edit = newTeam(join, team, phone);
		edit.findViewById(R.id.img_circle).performClick();
		return screens.follow(AccountScreens.clickOn(edit, R.id.tv_commit));
	}

	/** The captain creates a team from the group's team list and picks it (the newest, listed first): its players' list. */
	private Activity newTeam(JoinActivity join, String team, String phone) throws Exception {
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
		return edit;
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
		JoinActivity join = women();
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

	/** A new player applies to play for the entered team as 林小海, number 23. */
	private void applyTo(String team, String phone) throws Exception {
		screens.register(phone, "secret88");
		Activity mode = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_sign_up), R.id.img_signUp));
		Activity groups = screens.follow(AccountScreens.clickOn(mode, R.id.ll_person));
		assertTrue(EventScreens.awaitText(groups, "女子组"));
		JoinActivity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		assertTrue(EventScreens.awaitText(join, team));
		join.findViewById(R.id.rlv_myBall).findViewById(R.id.tv_select).performClick();
		Activity page = screens.follow(join);
		assertTrue(EventScreens.awaitText(page, "男子组"));

		MemberInfoActivity form = screens.follow(AccountScreens.clickOn(page, R.id.img_joinTeam));
		edit(form, 1, "林小海");
		birthday(form);
		edit(form, 4, "23");
		Activity done = screens.follow(AccountScreens.clickOn(form, R.id.tv_right));
		assertTrue(done instanceof ImageActivity);
		assertTrue(AppTestSupport.visibleTexts(done).contains("您已成功提交您的报名信息"));
	}

	@Test
	public void aPlayerAppliesToAnEnteredTeamAndWithdraws() throws Exception {
		enterNewTeam("13800002304", "鹭岛海燕");
		applyTo("鹭岛海燕", "13800002305");

		Activity progress = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(progress, "等待球队审批"));
		AccountScreens.clickOn(progress, R.id.tv_cancle);
		sure();
		assertTrue(AppTestSupport.idleUntil(progress::isFinishing, AccountScreens.WAIT));
		detail(R.drawable.ic_sign_up);
	}

	/** The application reaches the captain's check messages (我的 › 球队), where he reads the player's form and accepts him. */
	@Test
	public void theCaptainAcceptsAPlayersApplication() throws Exception {
		enterNewTeam("13800002307", "鹭岛海鸥");
		applyTo("鹭岛海鸥", "13800002308");
		screens.signIn("13800002307");
		Activity checks = screens.follow(AccountScreens.clickOn(screens.open(MyTeamActivity.class), R.id.common_titlebar_right_iv_btn_margin));
		assertTrue(EventScreens.awaitText(checks, "林小海申请加入鹭岛海鸥"));
		AppTestSupport.tap(checks, "林小海申请加入鹭岛海鸥");
		assertTrue(AppTestSupport.idleUntil(() -> popup() != null && AppTestSupport.visibleTexts(popup().getContentView()).contains("23号"),
				AccountScreens.WAIT));
		popup().getContentView().findViewById(R.id.img_close).performClick();

		AppTestSupport.tap(checks, "同意");
		assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("确定同意林小海（23号）加入鹭岛海鸥参加报名杯13800002307？"), AccountScreens.WAIT));
		sure();
		assertTrue(EventScreens.awaitText(checks, "已同意"));

		screens.signIn("13800002308");
		Activity progress = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(progress, "等待赛会审批"));
	}

	/** The captain adds players to his entry, several at once, and changes one's number. */
	@Test
	public void theCaptainAddsPlayersToHisEntryAndEditsOne() throws Exception {
		enterNewTeam("13800002309", "鹭岛海鹰");
		Activity progress = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(progress, "等待赛会审批"));
		Activity team = screens.follow(AccountScreens.clickOn(progress, R.id.rl_teamInfo));
		Activity players = screens.follow(AccountScreens.clickOn(team, R.id.rl_teamMember));
		assertTrue(EventScreens.awaitText(players, "球友2309"));
		assertTrue(EventScreens.batchAdd(screens, players, "陈小飞", "8"));
		players = screens.open(TeamMemberActivity.class, players.getIntent());
		assertTrue(EventScreens.awaitText(players, "陈小飞"));
		AppTestSupport.tap(players, "陈小飞");
		MemberInfoActivity form = screens.follow(players);
		assertTrue(EventScreens.awaitText(form, "陈小飞") && AppTestSupport.visibleTexts(form).contains("8号"));
		row(form, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_women).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit(form, 4, "18");
		Activity again = screens.open(MemberInfoActivity.class, form.getIntent());
		assertTrue(EventScreens.awaitText(again, "18号") && AppTestSupport.visibleTexts(again).contains("女"));
	}

	/**
	 * A captain enters a second team of his in the other group with a player he adds to it one by one (he plays in
	 * the first), and from then on the event's button lets him choose which entry to follow.
	 */
	@Test
	public void aCaptainWithTwoEntriesChoosesWhichToFollow() throws Exception {
		enterNewTeam("13800002310", "鹭岛海龟");
		Activity edit = newTeam(women(), "鹭岛海星", "13800002310");
		addDetailedPlayer(screens.follow(AccountScreens.clickOn(edit, R.id.img_addOrEditGroup)));
		edit = screens.open(TeamEditActivity.class, edit.getIntent());
		assertTrue(EventScreens.awaitText(edit, "周小龙"));
		((RecyclerView) edit.findViewById(R.id.rlv)).getChildAt(1).findViewById(R.id.img_circle).performClick();
		assertTrue(screens.follow(AccountScreens.clickOn(edit, R.id.tv_commit)) instanceof ImageActivity);

		Activity choice = screens.follow(AccountScreens.clickOn(detail(R.drawable.ic_check_progress), R.id.img_signUp));
		assertTrue(EventScreens.awaitText(choice, "鹭岛海星") && AppTestSupport.visibleTexts(choice).containsAll(Arrays.asList("男子组", "鹭岛海龟", "女子组")));
		AppTestSupport.tap(((View) LiveAreaScreens.withText(choice.getWindow().getDecorView(), "鹭岛海星").getParent()).findViewById(R.id.tv_select));
		Activity progress = screens.follow(choice);
		assertTrue(EventScreens.awaitText(progress, "等待赛会审批"));
	}

	/** A team's entry in a player's event reaches the organiser's notices, where its details open. */
	@Test
	public void theOrganiserReadsATeamsEntryInHisNotices() throws Exception {
		screens.register("13800002311", "secret88");
		eventId = EventScreens.createEvent(screens, "报名杯2311", "13800002311").getLongExtra("eventId", 0);
		screens.register("13800002312", "secret88");
		enter("鹭岛海豹", "13800002312");
		screens.signIn("13800002311");
		AuditingActivity notices = screens.open(AuditingActivity.class);
		click(notices, "管理");
		assertTrue(EventScreens.awaitText(notices, "球队申请通知"));
		click(notices, "查看详情");
		assertTrue(AppTestSupport.idleUntil(() -> popup() != null
				&& AppTestSupport.visibleTexts(popup().getContentView()).containsAll(Arrays.asList("鹭岛海豹", "球友2312", "男子组", "1人")),
				AccountScreens.WAIT));
		// the team has no place: its card shows none, not "null"
		assertTrue(AppTestSupport.visibleTexts(popup().getContentView()).stream().noneMatch(t -> t.contains("null")));
	}

	/** The group chooser of a team's entry (as the entry choices open it) with 女子组 picked: that group's team list. */
	private JoinActivity women() throws Exception {
		Activity groups = screens.open(ChooseCompetitionGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChooseCompetitionGroupActivity.class).putExtra("type", ChooseCompetitionGroupActivity.TYPE_TEAM));
		assertTrue(EventScreens.awaitText(groups, "女子组"));
		AppTestSupport.tap(groups, "女子组");
		JoinActivity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		assertEquals("女子组", ((TextView) join.findViewById(R.id.tv_title)).getText().toString());
		return join;
	}

	/** Picks an action of the list dialog the screen's add button opens. */
	private static Activity choose(Activity screen, String action) throws Exception {
		AccountScreens.clickOn(screen, R.id.img_right);
		View item = LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action);
		AppTestSupport.tap(item);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Adds 周小龙 (number 9, a date of birth) through the detailed player form and lists the entry's players again. */
	private Activity addDetailedPlayer(Activity players) throws Exception {
		MemberInfoActivity form = screens.follow(choose(players, "添加详细队员资料"));
		edit(form, 1, "周小龙");
		birthday(form);
		edit(form, 4, "9");
		AccountScreens.clickOn(form, R.id.tv_right);
		assertTrue(AppTestSupport.idleUntil(form::isFinishing, AccountScreens.WAIT));
		return screens.open(TeamMemberActivity.class, players.getIntent());
	}

	/** Picks the player form's date of birth (the wheels' first date). */
	private static void birthday(MemberInfoActivity form) throws Exception {
		row(form, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
	}

	/** Clicks the view that shows the text (the pager's tabs and pages scroll only as the screen draws). */
	private static void click(Activity screen, String text) {
		LiveAreaScreens.withText(screen.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

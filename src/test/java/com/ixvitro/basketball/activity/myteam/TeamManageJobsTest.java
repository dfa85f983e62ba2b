/*
 * Drives the captain's side of a team from sign-up to dissolution through AccountScreens, with one
 * instance per test that is closed afterwards. Tests create teams on CreateTeamActivity, keep the
 * id from the started screen's "id" extra, and reopen TeamDetailActivity with that id to read the
 * name and the "共N人" member count. teamWithMember switches accounts with signIn: the member
 * applies from the team page, then the captain accepts on VerificationMessageActivity, and later
 * tests build on that two-member team. Edit screens are reached by clicking on a detail page and
 * following the started activity. Destructive actions are finished by confirm() on the latest
 * dialog, and results are checked by toasts, by the screen finishing, or by a freshly loaded
 * detail page.
 */
package com.ixvitro.basketball.activity.myteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.before.LoginPhoneActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.activity.team.TeamSetActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDto;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Teams: the captain accepts a join request, edits, manages members, dissolves. */
@RunWith(RobolectricTestRunner.class)
public class TeamManageJobsTest {

	/**
	 * Made before each test and closed after it; every helper opens and follows screens through
	 * this one instance.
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

	/**
	 * register is false only when the account was already registered earlier in the same test, as
	 * with the captain's second sign-in in teamWithMember. Every call asserts that sign-in leads
	 * to MainActivity.
	 */
	private void signIn(String phone, boolean register) throws Exception {
		if (register) {
			screens.register(phone, "secret88");
		}
		assertEquals(MainActivity.class.getName(), screens.signIn(phone).getComponent().getClassName());
	}

	/**
	 * Returns the "id" extra of the screen that finishing the form starts, or 0 when that extra is
	 * absent.
	 */
	private long createTeam(String name) throws Exception {
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		return AccountScreens.awaitStart(screen).getLongExtra("id", 0);
	}

	/**
	 * Opens the page for this team and waits until number_tv starts with "共", which is when the
	 * member count has loaded.
	 */
	private TeamDetailActivity detail(long teamId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class);
		intent.putExtra("teamId", teamId);
		TeamDetailActivity screen = screens.open(TeamDetailActivity.class, intent);
		// The wait's result is not checked, so a page that never loads fails later at the caller's
		// text assertion instead.
		AppTestSupport.idleUntil(() -> text(screen, R.id.number_tv).startsWith("共"), AccountScreens.WAIT);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The laid-out row of the list that shows the text, or null. */
	private static View row(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(shown)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Reads team names from the adapter rather than from the rows, so teams scrolled off screen
	 * still count; items that are not BBTeamDTO are skipped.
	 */
	private static List<String> teamNames(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBTeamDTO) {
				names.add(((BBTeamDTO) item).getTeamName());
			}
		}
		return names;
	}

	/**
	 * Returns the adapter index of the first member whose alias matches, or -1 if none does.
	 */
	private static int memberAt(ListView list, String alias) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBTeamMemberDTO && alias.equals(((BBTeamMemberDTO) item).getAlias())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Clicks confirm on the most recently shown dialog, so it must be called right after the click
	 * that opens that dialog.
	 */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
	}

	/** The captain's team with a second member: the member applies, the captain accepts on the team tab. */
	private long teamWithMember(String captain, String member, String teamName) throws Exception {
		signIn(captain, true);
		long teamId = createTeam(teamName);
		signIn(member, true);
		TeamDetailActivity page = detail(teamId);
		AccountScreens.clickOn(page, R.id.apply_add_btn);
		// Moves the clock 600 ms forward before waiting for the button's text to change to "申请中".
		AppTestSupport.advance(600);
		assertTrue(AppTestSupport.idleUntil(() -> "申请中".equals(text(page, R.id.apply_add_btn)), AccountScreens.WAIT));

		// Switches back to the captain without registering again, because that account already
		// exists.
		signIn(captain, false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationMessageActivity.class);
		intent.putExtra("tabid", 1);
		VerificationMessageActivity messages = screens.open(VerificationMessageActivity.class, intent);
		AppTestSupport.advance(200);
		ListView list = messages.findViewById(R.id.team_message_lv);
		// The alias is "球友" plus the last four digits of the phone: "13800004312" gives "球友4312".
		String alias = "球友" + member.substring(member.length() - 4);
		assertTrue(AppTestSupport.idleUntil(() -> row(list, alias) != null, AccountScreens.WAIT));
		// The request row reads alias + "申请加入" + team name, for example "球友4312申请加入星火队".
		assertTrue(AppTestSupport.visibleTexts(row(list, alias)).contains(alias + "申请加入" + teamName));
		// Looks the row up again instead of keeping a reference, then accepts the request with
		// that row's addto_btn.
		row(list, alias).findViewById(R.id.addto_btn).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("加入球队成功"), AccountScreens.WAIT));
		return teamId;
	}

	/** Opens the member list from the team page and then the member's edit screen. */
	private ModifyMemberInfoActivity editMember(long teamId, String alias) throws Exception {
		// Clicking member_rl on a freshly loaded detail page starts the member list.
		ManagerTeamMemberActivity members = screens.follow(AccountScreens.clickOn(detail(teamId), R.id.member_rl));
		ListView list = members.findViewById(R.id.manager_member_list);
		assertTrue(AppTestSupport.idleUntil(() -> memberAt(list, alias) >= 0, AccountScreens.WAIT));
		// rows off screen are not laid out: the adapter makes the member's row
		list.getAdapter().getView(memberAt(list, alias), null, list).findViewById(R.id.enter2edit).performClick();
		// Clicking enter2edit started the edit screen, and it is followed from the member list.
		return screens.follow(members);
	}

	@Test
	public void theCaptainAcceptsAJoinRequestAndTheTeamCountsTheNewMember() throws Exception {
		long teamId = teamWithMember("13800004311", "13800004312", "星火队");
		// Two members are counted: the captain who created the team and the member whose request
		// was accepted.
		assertEquals("共2人", text(detail(teamId), R.id.number_tv));
	}

	@Test
	public void theCaptainRenamesTheTeam() throws Exception {
		signIn("13800004711", true);
		long teamId = createTeam("旧名字队");
		ModifyTeamInfoActivity edit = screens.follow(AccountScreens.clickOn(detail(teamId), R.id.team_modify_info_btn));
		AccountScreens.type(edit, R.id.team_name, "新名字队");
		AccountScreens.clickOn(edit, R.id.common_titlebar_right_iv_btn);
		// The screen finishing shows that the save came back; the "修改成功" toast is checked only
		// after that.
		assertTrue(AppTestSupport.idleUntil(edit::isFinishing, AccountScreens.WAIT));
		assertTrue(ShadowToast.showedToast("修改成功"));
		assertEquals("新名字队", text(detail(teamId), R.id.name));
	}

	@Test
	public void theCaptainRemovesAMember() throws Exception {
		long teamId = teamWithMember("13800004712", "13800004713", "清风队");
		ModifyMemberInfoActivity edit = editMember(teamId, "球友4713");
		AccountScreens.clickOn(edit, R.id.delete_member);
		confirm();
		assertTrue(AppTestSupport.idleUntil(edit::isFinishing, AccountScreens.WAIT));
		// Only the captain is left after the removal, so the reloaded page counts one.
		assertEquals("共1人", text(detail(teamId), R.id.number_tv));
	}

	@Test
	public void theCaptainHandsTheTeamToAMember() throws Exception {
		long teamId = teamWithMember("13800004714", "13800004715", "明月队");
		ModifyMemberInfoActivity edit = editMember(teamId, "球友4715");
		AccountScreens.clickOn(edit, R.id.set_isCaptain);
		confirm();
		assertTrue(AppTestSupport.idleUntil(edit::isFinishing, AccountScreens.WAIT));
		// the former captain may no longer edit the team
		assertEquals(View.GONE, detail(teamId).findViewById(R.id.team_modify_info_btn).getVisibility());
	}

	@Test
	public void theCaptainDissolvesTheTeam() throws Exception {
		signIn("13800004716", true);
		// A second team is created first, so the my-teams list still has one team to show after
		// the dissolve.
		createTeam("留下队");
		long teamId = createTeam("解散队");
		ModifyTeamInfoActivity edit = screens.follow(AccountScreens.clickOn(detail(teamId), R.id.team_modify_info_btn));
		AccountScreens.clickOn(edit, R.id.dissolve_team);
		confirm();
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("解散球队成功"), AccountScreens.WAIT));
		AppTestSupport.advance(1000);
		// after a second the app goes to my teams, which lists only the team left
		MyTeamActivity mine = screens.follow(edit);
		ListView list = mine.findViewById(R.id.fragment_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("留下队"), AccountScreens.WAIT));
		// After the wait, the list must hold exactly the remaining team; the dissolved team must
		// not be in it.
		assertEquals(Collections.singletonList("留下队"), teamNames(list));
	}
	@Test
	public void theCaptainAddsAPlayerWhoGetsAnAccountToSignInWith() throws Exception {
		signIn("13800004717", true);
		long teamId = createTeam("新秀队");
		AddMatchPlayerActivity add = screens.follow(AccountScreens.clickOn(detail(teamId), R.id.team_create_player_btn));
		// The first child of view_data is the form for the first player.
		View player = ((ViewGroup) add.findViewById(R.id.view_data)).getChildAt(0);
		((EditText) player.findViewById(R.id.add_player_name)).setText("李小龙");
		((EditText) player.findViewById(R.id.add_player_playno)).setText("9");
		AccountScreens.clickOn(add, R.id.add_player_sure_btn);
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("增加球员成功"), AccountScreens.WAIT));
		// Moves the clock 800 ms forward after the success toast; only then is the account list
		// screen followed from the add screen.
		AppTestSupport.advance(800);
		TeamPlayerAddAccountActivity accounts = screens.follow(add);
		ListView list = accounts.findViewById(R.id.add_account_player_lv);
		// The first adapter item holds the new player's name, number and the login name and
		// password shown to the captain.
		AddTeamPlayerDto shown = (AddTeamPlayerDto) list.getAdapter().getItem(0);
		assertEquals("李小龙", shown.getName());
		assertEquals(9, shown.getPlayno());
		// The captain plus the added player gives "共2人".
		assertEquals("共2人", text(detail(teamId), R.id.number_tv));

		// the player signs in with the account the captain was shown
		LoginPhoneActivity login = screens.passwordSignIn();
		// Signs in with exactly the credentials read from the list item, which proves the shown
		// account works.
		AccountScreens.type(login, R.id.et_phone, shown.getLoginName());
		AccountScreens.type(login, R.id.et_password, shown.getPassword());
		AccountScreens.clickOn(login, R.id.ibtn_login);
		assertEquals(MainActivity.class.getName(), AccountScreens.awaitStart(login).getComponent().getClassName());
	}
	/** 球队设置: the captain renames the team, then picks a system emblem, which becomes the team's picture. */
	@Test
	public void theCaptainRenamesTheTeamAndPicksASystemEmblemInTheTeamSettings() throws Exception {
		signIn("13800004719", true);
		long teamId = createTeam("设置前队");
		TeamSetActivity settings = screens.open(TeamSetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TeamSetActivity.class).putExtra("type", 0).putExtra("teamId", teamId));
		assertTrue(LiveAreaScreens.shows(settings, "设置前队"));
		LiveAreaScreens.tapRow(settings, "设置前队");
		Activity name = screens.follow(settings);
		AccountScreens.type(name, R.id.edit_text, "设置后队");
		AccountScreens.clickOn(name, R.id.tv_sure);
		// After the name screen confirms, the settings screen itself shows the new name.
		assertTrue(LiveAreaScreens.shows(settings, "设置后队"));

		AccountScreens.clickOn(settings, R.id.rl_logo);
		View choice = LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从队徽库中选择");
		// Walks up from the text view to the nearest ancestor that has a click listener, since the
		// click for that choice may be on a parent.
		while (!choice.hasOnClickListeners()) {
			choice = (View) choice.getParent();
		}
		choice.performClick();
		Activity emblems = screens.follow(settings);
		RecyclerView grid = emblems.findViewById(R.id.rlv);
		assertTrue(AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return grid.getChildCount() > 0;
		}, AccountScreens.WAIT));
		// 选择 with no emblem picked yet keeps the list open
		AccountScreens.clickOn(emblems, R.id.tv_right);
		assertFalse(emblems.isFinishing());
		grid.getChildAt(0).performClick();
		AccountScreens.clickOn(emblems, R.id.tv_right);
		// Robolectric does not hand a finished activity's result back to its caller, so the emblem
		// screen's result code and intent are delivered to the settings screen by hand.
		shadowOf(settings).receiveResult(emblems.getIntent(), shadowOf(emblems).getResultCode(), shadowOf(emblems).getResultIntent());
		String emblem = shadowOf(emblems).getResultIntent().getStringExtra("imgUrl");
		// the screen saves the choice at once; my teams, opened once it is saved, show the emblem as the team's picture
		assertTrue(AppTestSupport.idleUntil(() -> emblem.equals(RetrofitUtil.init().getTeamInfo(String.valueOf(teamId), GlobalData.token,
				StringUtil.getAuthorization("bbteams/" + teamId), new HashMap<>()).blockingFirst().getData().getAvatarUrl()), AccountScreens.WAIT));
		// Opened only once the server returns the emblem as the team's avatar, so the list loads
		// the saved data.
		MyTeamActivity mine = screens.open(MyTeamActivity.class);
		ListView list = mine.findViewById(R.id.fragment_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Finds the team by its avatar and also checks its name, so both the rename and
				// the emblem are shown to have been saved.
				if (item instanceof BBTeamDTO && emblem.equals(((BBTeamDTO) item).getAvatarUrl())) {
					return "设置后队".equals(((BBTeamDTO) item).getTeamName());
				}
			}
			return false;
		}, AccountScreens.WAIT));
	}

	@Test
	public void aRenameToATooShortOrTakenNameIsRefused() throws Exception {
		signIn("13800004718", true);
		createTeam("占名队");
		long teamId = createTeam("改名队");
		ModifyTeamInfoActivity edit = screens.follow(AccountScreens.clickOn(detail(teamId), R.id.team_modify_info_btn));
		AccountScreens.type(edit, R.id.team_name, "改");
		// Saving a one-character name shows its toast at once, with no waiting, so this length
		// check happens on the click itself.
		AccountScreens.clickOn(edit, R.id.common_titlebar_right_iv_btn);
		assertTrue(ShadowToast.showedToast("球队名称不能少于2个字"));
		AccountScreens.type(edit, R.id.team_name, "占名队");
		AccountScreens.clickOn(edit, R.id.common_titlebar_right_iv_btn);
		// A name already used by another team is refused only after a wait, and the edit screen
		// stays open.
		assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("球队名称已存在"), AccountScreens.WAIT));
		assertFalse(edit.isFinishing());
		// A freshly loaded page still shows the old name, so neither refused save changed the
		// team.
		assertEquals("改名队", text(detail(teamId), R.id.name));
	}
}

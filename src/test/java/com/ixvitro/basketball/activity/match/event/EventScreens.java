package com.ixvitro.basketball.activity.match.event;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.LiveAreaScreens;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The event screens as an organiser fills them in: the create-event form with its pickers. */
public final class EventScreens {

	private EventScreens() {
	}

	/** Fills CreateOrModifyEventActivity (enrolment today, play next year) and submits it with the given code. */
	public static void fillEvent(CreateOrModifyEventActivity screen, String name, String phone, String code) throws Exception {
		AccountScreens.type(screen, R.id.create_event_event_name_et, name);
		pickCity(screen, "福建省", "厦门市");
		pickDate(screen, R.id.create_event_regist_start_tv2, 0);
		pickDate(screen, R.id.create_event_regist_end_tv2, 0);
		pickDate(screen, R.id.create_event_match_start_tv2, 1);
		pickDate(screen, R.id.create_event_match_end_tv2, 2);
		AccountScreens.type(screen, R.id.create_event_person_name_et1, "王教练");
		AccountScreens.type(screen, R.id.create_event_phone_num_tv2, phone);
		AccountScreens.type(screen, R.id.event_code_et, code);
		AccountScreens.clickOn(screen, R.id.create_event_submit);
	}

	/** Asks for the SMS code on the form and returns the one the server sent. */
	public static String requestCode(CreateOrModifyEventActivity screen, String phone) throws Exception {
		String before = StandInApiServer.lastSmsCode(phone);
		AccountScreens.type(screen, R.id.create_event_phone_num_tv2, phone);
		AccountScreens.clickOn(screen, R.id.create_event_phone_yanzheng_cdb);
		AppTestSupport.idleUntil(() -> StandInApiServer.lastSmsCode(phone) != null
				&& !StandInApiServer.lastSmsCode(phone).equals(before), AccountScreens.WAIT);
		return StandInApiServer.lastSmsCode(phone);
	}

	/** Creates an event through the form; returns the intent of the screen reached. */
	public static Intent createEvent(AccountScreens screens, String name, String phone) throws Exception {
		CreateOrModifyEventActivity screen = screens.open(CreateOrModifyEventActivity.class);
		fillEvent(screen, name, phone, requestCode(screen, phone));
		return AccountScreens.awaitStart(screen);
	}

	/** Creates a team on CreateTeamActivity; returns its id from the share screen it opens. */
	public static long createTeam(AccountScreens screens, String name) throws Exception {
		CreateTeamActivity team = screens.open(CreateTeamActivity.class);
		AccountScreens.type(team, R.id.team_name_et, name);
		return AccountScreens.awaitStart(AccountScreens.clickOn(team, R.id.complete_btn)).getLongExtra("id", 0);
	}

	/**
	 * The signed-in user creates a match between two teams he makes for it (the match's name and 主队, 客队) and
	 * reaches its match centre, where the organiser's scoring button shows.
	 */
	public static DirectBroadcastingRoomActivity createMatch(AccountScreens screens, String name) throws Exception {
		createTeam(screens, name + "主队");
		createTeam(screens, name + "客队");
		return createMatch(screens, name, name + "主队", name + "客队");
	}

	/** As above, between the given teams of his. */
	public static DirectBroadcastingRoomActivity createMatch(AccountScreens screens, String name, String host, String guest)
			throws Exception {
		DirectBroadcastingRoomActivity centre = screens.follow(submitMatch(screens, name, host, guest));
		AppTestSupport.idleUntil(() -> centre.findViewById(R.id.match_entering).getVisibility() == View.VISIBLE, AccountScreens.WAIT);
		return centre;
	}

	/**
	 * The signed-in user, not yet a player, applies on the form's 申请成为球员 and comes back to the form; fills it,
	 * picks the teams on the team chooser its host and guest fields open, and submits it. Returns the form.
	 */
	public static CreateMatchActivity submitMatch(AccountScreens screens, String name, String host, String guest) throws Exception {
		return submitMatch(screens, name, host, guest, "10");
	}

	/** As above, with the minutes of a period typed in. */
	public static CreateMatchActivity submitMatch(AccountScreens screens, String name, String host, String guest, String minutes)
			throws Exception {
		CreateMatchActivity form = screens.open(CreateMatchActivity.class);
		Activity apply = screens.follow(AccountScreens.clickOn(form, R.id.no_result_btn));
		AccountScreens.type(apply, R.id.height, "185");
		AccountScreens.type(apply, R.id.weight, "80");
		AccountScreens.clickOn(apply, R.id.common_titlebar_right_iv_btn);
		AppTestSupport.idleUntil(apply::isFinishing, AccountScreens.WAIT);
		screens.back(form);
		AccountScreens.type(form, R.id.event_match_name_et, name);
		pickDate(form, R.id.match_time_tv, 1);
		pickTeam(screens, form, R.id.match_host_team_tv, host);
		pickTeam(screens, form, R.id.match_guest_team_tv, guest);
		AccountScreens.type(form, R.id.match_secminute_et, minutes);
		AppTestSupport.freshToasts();
		return (CreateMatchActivity) AccountScreens.clickOn(form, R.id.create_match_submit);
	}

	/** Opens the team chooser from the form's field, searches the team's name and taps 选择 on its row. */
	private static void pickTeam(AccountScreens screens, Activity form, int field, String team) throws Exception {
		Activity chooser = screens.follow(AccountScreens.clickOn(form, field));
		ListView list = chooser.findViewById(R.id.choose_team_lv);
		AppTestSupport.idleUntil(() -> list.getCount() > 2, AccountScreens.WAIT); // its first teams are in, beside pull header and footer
		AccountScreens.type(chooser, R.id.choose_team_search_ET, team);
		View[] choose = new View[1];
		AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView shown = list.getChildAt(i).findViewById(R.id.name);
				choose[0] = shown != null && team.contentEquals(shown.getText()) ? list.getChildAt(i).findViewById(R.id.choose_btn) : choose[0];
			}
			return choose[0] != null;
		}, AccountScreens.WAIT);
		choose[0].performClick();
		AppTestSupport.advance(50);
	}

	/**
	 * The signed-in captain enters his team from the event's sign-up button (球队报名, the first group, 男子组) and picks
	 * it from the group's team list; returns its players' list, where he ticks who plays.
	 */
	public static Activity teamEntry(AccountScreens screens, long eventId, String team) throws Exception {
		EventDetailActivity page = screens.open(EventDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", eventId).putExtra("stateDesc", "报名中"));
		ImageView signUp = page.findViewById(R.id.img_signUp);
		AppTestSupport.idleUntil(() -> signUp.getDrawable() != null
				&& shadowOf(signUp.getDrawable()).getCreatedFromResId() == R.drawable.ic_sign_up, AccountScreens.WAIT);
		Activity mode = screens.follow(AccountScreens.clickOn(page, R.id.img_signUp));
		Activity groups = screens.follow(AccountScreens.clickOn(mode, R.id.ll_team));
		awaitText(groups, "男子组");
		Activity join = screens.follow(AccountScreens.clickOn(groups, R.id.tv_sure));
		awaitText(join, team);
		join.findViewById(R.id.rlv_myBall).findViewById(R.id.tv_select).performClick();
		return screens.follow(join);
	}

	/** On an entry's players' list, adds a player (name and number) with 批量添加队员资料; true once its form has closed. */
	public static boolean batchAdd(AccountScreens screens, Activity players, String name, String number) throws Exception {
		AccountScreens.clickOn(players, R.id.img_right);
		AppTestSupport.tap(LiveAreaScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批量添加队员资料"));
		Activity batch = screens.follow(players);
		awaitText(batch, "大前锋");
		AccountScreens.type(batch, R.id.et_name, name);
		AccountScreens.type(batch, R.id.et_num, number);
		AccountScreens.clickOn(batch, R.id.tv_right);
		return AppTestSupport.idleUntil(batch::isFinishing, AccountScreens.WAIT);
	}

	/** Waits until the screen shows the text, letting frames pass so lists lay out their rows. */
	public static boolean awaitText(Activity screen, String text) throws Exception {
		return AppTestSupport.idleUntil(() -> {
			AppTestSupport.advance(50);
			return AppTestSupport.visibleTexts(screen).contains(text);
		}, AccountScreens.WAIT);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The date popup opens on today; the year wheel (ten years back at index 0) moves yearsAhead. */
	public static void pickDate(Activity screen, int field, int yearsAhead) {
		AccountScreens.clickOn(screen, field);
		List<View> views = all(popup().getContentView());
		for (View v : views) {
			if (v instanceof WheelView) {
				((WheelView) v).setCurrentItem(((WheelView) v).getCurrentItem() + yearsAhead);
				break;
			}
		}
		for (View v : views) {
			if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
				v.performClick();
			}
		}
	}

	private static void pickCity(Activity screen, String province, String city) throws Exception {
		AccountScreens.clickOn(screen, R.id.create_event_city_tv2);
		View root = popup().getContentView();
		choose((ListView) root.findViewById(R.id.create_event_lv1), province);
		choose((ListView) root.findViewById(R.id.create_event_lv2), city);
		AppTestSupport.idleUntil(() -> ((ListView) root.findViewById(R.id.create_event_lv3)).getCount() > 1, AccountScreens.WAIT);
		root.findViewById(R.id.popwin_create_event_sure).performClick();
	}

	static void choose(ListView list, String name) throws Exception {
		AppTestSupport.idleUntil(() -> position(list, name) >= 0, AccountScreens.WAIT);
		int i = position(list, name);
		list.performItemClick(null, i, i);
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((ChinaAreaDTO) list.getItemAtPosition(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	private static List<View> all(View root) {
		List<View> views = new ArrayList<>();
		views.add(root);
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) views.get(i);
				for (int j = 0; j < g.getChildCount(); j++) {
					views.add(g.getChildAt(j));
				}
			}
		}
		return views;
	}
}

package com.ixvitro.basketball.activity.myteam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.util.JsonMapper;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The region filter of the team search (job 44): a province alone narrows the list, also after a town was picked. */
@RunWith(RobolectricTestRunner.class)
public class TeamSearchRegionTest {

	private AccountScreens screens;

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
	}

	@After
	public void close() {
		screens.closeAll();
	}

	/** Creates a team at a place in the province, as the map picker hands it over. */
	private void createTeam(String name, String province) throws Exception {
		CreateTeamActivity screen = screens.open(CreateTeamActivity.class);
		LocationDTO place = new LocationDTO();
		place.setProvince(province);
		place.setAddress("体育馆");
		screen.sendBroadcast(new Intent("Location").putExtra("location", JsonMapper.nonDefaultMapper().toJson(place)));
		AppTestSupport.advance(10);
		AccountScreens.type(screen, R.id.team_name_et, name);
		AccountScreens.clickOn(screen, R.id.complete_btn);
		AccountScreens.awaitStart(screen);
	}

	/** Opens 地区, taps its header (one level back) so often, then the areas named, then 所有… while the picker is open. */
	private static void pick(AddTeamActivity search, int back, String... names) throws Exception {
		AccountScreens.clickOn(search, R.id.area_rl);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View picker = popup.getContentView();
		ListView areas = picker.findViewById(R.id.china_area_popwin_lv);
		for (int i = 0; i < back; i++) {
			picker.findViewById(R.id.china_area_popwin_tv_1).performClick();
		}
		for (String name : names) {
			assertTrue(name, AppTestSupport.idleUntil(() -> area(areas, name) >= 0, AccountScreens.WAIT));
			areas.getAdapter().getView(area(areas, name), null, areas).findViewById(R.id.main_view).performClick();
		}
		if (popup.isShowing()) {
			picker.findViewById(R.id.china_area_popwin_tv_2).performClick();
		}
	}

	private static int area(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ChinaAreaDTO) list.getAdapter().getItem(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	private static List<String> teamNames(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BBTeamSearchDTO) {
				names.add(((BBTeamSearchDTO) item).getTeamName());
			}
		}
		return names;
	}

	@Test
	public void aProvincePickedAloneListsItsTeamsOnlyAlsoAfterATown() throws Exception {
		screens.register("13800004404", "secret88");
		screens.signIn("13800004404");
		createTeam("鼓浪屿队", "福建省");
		createTeam("秦淮河队", "江苏省");

		AddTeamActivity search = screens.open(AddTeamActivity.class);
		ListView list = search.findViewById(R.id.add_team_lv);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
		pick(search, 0, "福建省");
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("鼓浪屿队")
				&& !teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
		// a town, then back up to the province alone: the town's district no longer narrows the list
		pick(search, 0, "厦门市", "思明区", "中华街道");
		pick(search, 2);
		assertTrue(AppTestSupport.idleUntil(() -> teamNames(list).contains("鼓浪屿队")
				&& !teamNames(list).contains("秦淮河队"), AccountScreens.WAIT));
	}
}

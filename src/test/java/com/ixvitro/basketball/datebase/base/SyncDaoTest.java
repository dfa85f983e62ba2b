/*
 * Exercises the sync DAOs, which are teams, team members, group chats, group members, contacts and
 * red dots, in each case by writing DTOs through addFromBean or update calls and reading them
 * back. Writes upsert by id. Each table's last update time is the largest stored, so a sync can
 * resume from it. Every test starts from freshly built singletons under account 5.
 */
package com.ixvitro.basketball.datebase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.UnreadDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The queries SynchronizationDataModel and the contact screens run, on the account's own database. */
@RunWith(RobolectricTestRunner.class)
public class SyncDaoTest {

	@Before
	public void openAccountDatabase() {
		GlobalData.globalContext = RuntimeEnvironment.getApplication();
		Account account = new Account();
		account.id = 5;
		account.setLoginName("syncer");
		GlobalData.curAccount = account;
		BaseDao.closeDB();
		TeamDao.setNull();
		TeamMemberDAO.setNull();
		GroupDAO.setNull();
		GroupMemberDAO.setNull();
		PersonDAO.setNull();
		UnReadDao.setNull();
	}

	@After
	public void closeDatabase() {
		BaseDao.closeDB();
		GlobalData.curAccount = null;
	}

	private static BBTeamDTO team(long id, long groupChatId, String name, long updateTime) {
		BBTeamDTO t = new BBTeamDTO();
		t.setId(id);
		t.setGroupChatId(groupChatId);
		t.setTeamName(name);
		t.setState("NORMAL");
		t.setUpdateTime(updateTime);
		return t;
	}

	/**
	 * The player number is fixed at 23, so the stored rows can be checked for it.
	 */
	private static BBTeamMemberDTO member(long id, long userId, String state, boolean captain) {
		BBTeamMemberDTO m = new BBTeamMemberDTO();
		m.setId(id);
		m.setUserId(userId);
		m.setState(state);
		m.setIsCaptain(captain);
		m.setPlayerNo(23);
		return m;
	}

	private static GroupChatMemberDTO groupMember(long id, long userId, long updateTime) {
		GroupChatMemberDTO m = new GroupChatMemberDTO();
		m.setId(id);
		m.setUserId(userId);
		m.setState("NORMAL");
		m.setUpdateTime(updateTime);
		return m;
	}

	@Test
	public void teamsAndMembersAreUpsertedAndTheSyncResumesFromTheLatestUpdate() {
		TeamDao teams = TeamDao.getIntance();
		assertEquals(0, teams.getLastUpdateTime());
		teams.addFromBean(team(1, 901, "Tigers", 100));
		teams.addFromBean(team(2, 902, "Bulls", 300));
		// Team 1 is written again with an older time, 200 after 300. Its name is replaced, but the
		// last update time stays 300, the maximum.
		teams.addFromBean(team(1, 901, "Tigers II", 200));

		assertEquals(new HashSet<Long>(Arrays.asList(1L, 2L)), new HashSet<Long>(teams.getDBIdList()));
		assertEquals(300, teams.getLastUpdateTime());
		assertEquals("Tigers II", teams.getDBOneTeam(1).getTeamName());
		assertTrue(teams.isExist(902L));

		TeamMemberDAO members = TeamMemberDAO.getIntance();
		members.addFromBean(1, member(11, 100, "NORMAL", false));
		members.addFromBean(1, member(12, 101, "NORMAL", true));
		// Member 13 is stored as DELETE and member 11 is written twice. Team 1 therefore counts 2
		// members: 11 and 12.
		members.addFromBean(1, member(13, 102, "DELETE", false));
		members.addFromBean(1, member(11, 100, "NORMAL", false));
		members.addFromBean(2, member(21, 101, "NORMAL", false));

		assertEquals(2, members.getALLcourt(1));
		assertEquals(new HashSet<Long>(Arrays.asList(100L, 101L)), new HashSet<Long>(members.getUserId(1)));
		// Looked up by the team's group chat id 902, which gives team 2's only member, user 101.
		assertEquals(new HashSet<Long>(Arrays.asList(101L)), new HashSet<Long>(members.getTeamGroupUserId(902)));
		// The no-argument form gathers the users of every team into one set.
		assertEquals(new HashSet<Long>(Arrays.asList(100L, 101L)), members.getUserId());
		List<BBTeamMemberDTO> stored = members.getDBAllTeamMemberList(1);
		assertEquals(2, stored.size());
		for (BBTeamMemberDTO m : stored) {
			assertEquals(m.getUserId() == 101, m.getIsCaptain());
			assertEquals(23, m.getPlayerNo());
		}
		// This is positive even though member() sets no update time.
		assertTrue(members.getLastUpdateTime(1) > 0);
	}

	@Test
	public void groupsResumePerGroupAndMembersOfSeveralGroupsCountOnce() {
		GroupChatDTO group = new GroupChatDTO();
		group.setId(700);
		group.setName("Pickup");
		group.setState("NORMAL");
		group.setUpdateTime(50);
		GroupDAO.getIntance().addFromBean(group);
		group.setUpdateTime(80);
		GroupDAO.getIntance().addFromBean(group);
		assertTrue(GroupDAO.getIntance().isExist(700L));
		assertFalse(GroupDAO.getIntance().isExist(701L));
		assertEquals(80, GroupDAO.getIntance().getLastUpdateTime());

		GroupMemberDAO members = GroupMemberDAO.getIntance();
		members.addFromBean(groupMember(1, 100, 10), 700);
		members.addFromBean(groupMember(2, 300, 40), 700);
		members.addFromBean(groupMember(3, 100, 90), 701);
		// Each group keeps its own resume point: the latest time among its members, 40 for group
		// 700 and 90 for 701. A group with no members gives 0.
		assertEquals(40, members.getLastUpdateTime(700));
		assertEquals(90, members.getLastUpdateTime(701));
		assertEquals(0, members.getLastUpdateTime(702));
		assertEquals(2, members.getALLcourt(700));

		// the sync joins group and team members into one id list for the alias request
		TeamMemberDAO.getIntance().addFromBean(1, member(11, 300, "NORMAL", false));
		TeamMemberDAO.getIntance().addFromBean(1, member(12, 400, "NORMAL", false));
		Set<Long> ids = members.getUserId();
		ids.addAll(TeamMemberDAO.getIntance().getUserId());
		// User 100 sits in two groups, and user 300 is both a group and a team member, yet each
		// appears once.
		assertEquals(new HashSet<Long>(Arrays.asList(100L, 300L, 400L)), ids);
	}

	@Test
	public void contactsAreKeptByPersonIdAndOnlyNormalOnesCountAsFriends() {
		FriendUserInfoDTO info = new FriendUserInfoDTO();
		info.setId(42);
		info.setLoginName("13800000000");
		info.setAlias("Kobe");
		PersonDAO persons = PersonDAO.getIntance();
		// isExistData asks whether a row exists in any state. isExist, by id or login name, counts
		// only NORMAL contacts.
		assertFalse(persons.isExistData(42));
		persons.addFromBean(info, "NORMAL", 1000);
		assertTrue(persons.isExist(42L));
		assertTrue(persons.isExist("13800000000"));

		// The same person id rewritten as DELETE updates the one row instead of adding one.
		persons.addFromBean(info, "DELETE", 2000);
		assertTrue("the row stays", persons.isExistData(42));
		assertFalse("but is no friend", persons.isExist(42L));
		assertEquals("DELETE", persons.getContact(42).getState());
		assertEquals(1, persons.getDBAllContactList().size());
		assertEquals(2000, persons.getLastUpdateTime());
	}

	@Test
	public void eachRedDotIsSetAndClearedOnItsOwn() {
		UnReadDao dots = UnReadDao.getIntance();
		// With nothing stored, a DTO with every flag off comes back instead of null.
		UnreadDTO none = dots.getUnred(5);
		assertFalse(none.isShowNewFriend() || none.isShowNewTeam() || none.isShowNewAlliance());

		dots.updateNewTeam(5, true);
		dots.updateNewFriend(5, true);
		// Flags are kept per user id, so user 6's flag leaves user 5's untouched.
		dots.updateNewAlliance(6, true);
		UnreadDTO mine = dots.getUnred(5);
		assertTrue(mine.isShowNewTeam());
		assertTrue(mine.isShowNewFriend());
		assertFalse(mine.isShowNewAlliance());

		// Clearing one flag leaves the others set.
		dots.updateNewTeam(5, false);
		assertFalse(dots.getUnred(5).isShowNewTeam());
		assertTrue(dots.getUnred(5).isShowNewFriend());
		assertTrue(dots.getUnred(6).isShowNewAlliance());
	}
}

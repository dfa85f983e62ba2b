/*
 * Checks BaseChatCache without any screen: it sets a bare Account with id 5, saves two
 * conversations with different times and reads the list back. Clearing the cache and calling
 * initData reloads from the database, which shows the reset unread count was stored and not only
 * held in memory. The @After method clears the cache, closes the database and drops the account so
 * the next test starts empty.
 */
package com.ixvitro.basketball.activity.chat.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.BaseDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The conversation list: newest first, hidden local chats left out, unread counts cleared for good. */
@RunWith(RobolectricTestRunner.class)
public class BaseChatCacheTest {

	@After
	public void closeDatabase() {
		BaseChatCache.clear();
		BaseDao.closeDB();
		GlobalData.curAccount = null;
		GlobalData.currentAccount = null;
	}

	@Test
	public void conversationsListNewestFirstAndReadOnesStayRead() {
		// Set first, ahead of any cache or database call.
		GlobalData.globalContext = RuntimeEnvironment.getApplication();
		Account account = new Account();
		account.id = 5;
		account.setLoginName("chatter");
		GlobalData.curAccount = account;
		GlobalData.currentAccount = account;
		// Closed and cleared so no earlier state is read.
		BaseDao.closeDB();
		BaseChatCache.clear();

		BaseChat older = BaseChatCache.getUnNullBaseChatByCreateId(7, (short) 0);
		BaseChat newer = BaseChatCache.getUnNullBaseChatByCreateId(8, (short) 0);
		// Asking again for createId 7 returns the same object, so changes to older are made on the
		// cached entry.
		assertSame(older, BaseChatCache.getUnNullBaseChatByCreateId(7, (short) 0));
		older.lastUpdateTime = 1000;
		older.unReadNum = 3;
		newer.lastUpdateTime = 2000;
		BaseChatCache.updateSingleBaseChat(older);
		BaseChatCache.updateSingleBaseChat(newer);
		// A local-type chat (12) is fetched here; the list size of 2 below shows it is left out.
		BaseChatCache.getBasechatByLocalType((short) 12);

		List<BaseChat> list = BaseChatCache.getLatestBaseChatList();
		assertEquals(2, list.size());
		// Sorted newest first: time 2000 (createId 8) before 1000 (createId 7).
		assertEquals(8, list.get(0).createId);
		assertEquals(7, list.get(1).createId);

		BaseChatCache.reSetUnreadnum(older.id);
		BaseChatCache.clear();
		BaseChatCache.initData();
		// older had 3 unread; after the reset and a reload it reads 0.
		assertEquals(0, BaseChatCache.getBaseChatByCreateId(7, (short) 0).unReadNum);
		assertEquals(2, BaseChatCache.getLatestBaseChatList().size());
	}
}

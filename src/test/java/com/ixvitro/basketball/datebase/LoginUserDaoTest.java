/*
 * Checks LoginUserDao against the Robolectric application: saving a second sign-in for the same
 * login name overwrites the saved account instead of adding a row.
 */
package com.ixvitro.basketball.datebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The saved account LoginModel writes and the launcher reads to sign in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserDaoTest {

	@Test
	public void aSecondSignInReplacesTheSavedAccountRow() throws Exception {
		GlobalData.globalContext = RuntimeEnvironment.getApplication();
		// Clears the static singleton so that getInstance builds a new DAO on this test's context.
		Field single = LoginUserDao.class.getDeclaredField("userDao");
		single.setAccessible(true);
		single.set(null, null);
		LoginUserDao dao = LoginUserDao.getInstance();
		// On an empty table, the account returned is not null; only its login name is.
		assertNull(dao.getLastAccount("13800000000").getLoginName());

		Account account = new Account();
		account.setLoginName("13800000000");
		dao.insertNewAccount(account, "md5one", "86");
		dao.insertNewAccount(account, "md5two", "852");

		Account saved = dao.getLastAccount("13800000000");
		assertEquals("13800000000", saved.getLoginName());
		// The later password wins, and one row remains.
		assertEquals("md5two", saved.getPassword());
		assertEquals(1, dao.getAllAccount().size());
		dao.closeDBConnect();
	}
}

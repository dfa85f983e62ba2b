/*
 * Checks that the phone-contacts screen lists only address-book rows that have a number, and that
 * it opens an SMS compose intent for one of them. Setup registers a provider under the contacts
 * authority, and that provider answers every query with the shared phones cursor. The test fills
 * the cursor, registers an account, walks from AddContactActivity to AddPhoneContactActivity,
 * waits for the list and then clicks the row's add button.
 */
package com.ixvitro.basketball.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.activity.before.AccountScreens;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Phone contacts: the device's contacts are listed, and one not yet on the app gets an SMS invite. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

	/**
	 * Rebuilt by open before each test and closed by close.
	 */
	private AccountScreens screens;

	/** The device's address book: display name, number, photo id, contact id. */
	private final MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.Photo.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID});

	@Before
	public void open() throws Exception {
		screens = new AccountScreens();
		// The provider ignores the URI, projection, selection and sort, so every contacts query
		// the screen makes reads the same rows.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AppTestSupport.QueryProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				// The same cursor instance is returned each time, so rows must be added before the
				// screen queries it.
				return phones;
			}
		});
	}

	@After
	public void close() throws Exception {
		// The condition never holds, so the whole 300 passes before the screens are closed.
		AppTestSupport.idleUntil(() -> false, 300);
		screens.closeAll();
	}

	@Test
	public void aContactIsListedAndInvitedBySms() throws Exception {
		phones.addRow(new Object[]{"Alan", "13912345001", 0, 31});
		// Bella's number is empty, which is why the list is expected to hold one row (Alan) rather
		// than two.
		phones.addRow(new Object[]{"Bella", "", 0, 32});
		screens.register("13800005441", "secret88");
		AddContactActivity add = screens.open(AddContactActivity.class);
		AddPhoneContactActivity contacts = screens.follow(AccountScreens.clickOn(add, R.id.add_phone_contact_ll));
		ListView list = (ListView) contacts.findViewById(R.id.phone_contact_list);
		// a contact without a number is left out
		assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1, AccountScreens.WAIT));
		// A null convertView makes the adapter build a fresh row for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Alan", ((TextView) row.findViewById(R.id.name)).getText().toString());

		row.findViewById(R.id.add_btn).performClick();
		// The add button starts an ACTION_SENDTO intent whose smsto data carries Alan's number.
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345001", sms.getDataString());
	}
}

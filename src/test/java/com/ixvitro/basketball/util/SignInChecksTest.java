/*
 * Checks the string, phone-number and hashing helpers that the sign-in, register and password
 * screens use before sending anything.
 */
package com.ixvitro.basketball.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the sign-in, register and password screens make before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class SignInChecksTest {

	@Test
	public void emptyFieldsAreCaughtBeforeSending() {
		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(""));
		// Blank input counts as empty, so a field holding only spaces is caught too.
		assertTrue(StringUtil.isEmpty("   "));
		assertFalse(StringUtil.isEmpty("13800000001"));
		assertTrue(StringUtil.isNotEmpty("a"));
		assertFalse(StringUtil.isNotEmpty(null));
	}

	@Test
	public void onlyElevenDigitMainlandMobileNumbersPass() {
		assertTrue(ZzyUtil.isMobileNO("13800000001"));
		assertTrue(ZzyUtil.isMobileNO("19912345678"));
		// Only the shape of the number is checked: eleven digits are not enough when the second
		// digit is 2.
		assertFalse("second digit 2", ZzyUtil.isMobileNO("12345678901"));
		assertFalse("ten digits", ZzyUtil.isMobileNO("1380000000"));
		assertFalse("twelve digits", ZzyUtil.isMobileNO("138000000012"));
		assertFalse("letters", ZzyUtil.isMobileNO("1380000000a"));
		// A null number is rejected rather than throwing.
		assertFalse(ZzyUtil.isMobileNO(null));
	}

	@Test
	public void passwordIsSentAsLowercaseHexMd5() {
		// Lowercase hex MD5 of "abc"; even the empty string yields a 32-character hash.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
	}
}

/*
 * Covers the contact-list pipeline from alias to pinyin letter, then the sort into A-Z with #
 * last, and finally the side bar's jump to a letter's first row. The contacts helper fills each
 * row's sort letter the way the contact screens do, PinyinComparator2 orders the rows, and
 * SortAdapter answers the position for a letter that SideBar's listener asks for.
 */
package com.ixvitro.basketball.widget.custom.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The contact lists: letters from the pinyin of each alias, A-Z then "#", and the side bar's jump. */
@RunWith(RobolectricTestRunner.class)
public class ContactSortingTest {

	/** As the contact screens fill each row: the first letter of the alias in pinyin, else "#". */
	private static List<Results> contacts(String... aliases) {
		// Each alias becomes one row: 张三 gives "zhangsan" and so Z, while "123" gives "1" and "_x"
		// gives "_", and both fail the A-Z match, so they become #.
		List<Results> list = new ArrayList<>();
		for (String alias : aliases) {
			Results r = new Results();
			FriendUserInfoDTO user = new FriendUserInfoDTO();
			user.setAlias(alias);
			r.setUserInfoDTO(user);
			String first = CharacterParser.getInstance().getSelling(alias).substring(0, 1).toUpperCase();
			r.setSortLetters(first.matches("[A-Z]") ? first : "#");
			list.add(r);
		}
		return list;
	}

	private static String aliases(List<Results> list) {
		// Renders each row as letter:alias separated by spaces, so the whole order is compared in
		// one string.
		StringBuilder sb = new StringBuilder();
		for (Results r : list) {
			sb.append(r.getSortLetters()).append(':').append(r.getUserInfoDTO().getAlias()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void chineseNamesSortByPinyinWithOthersLast() {
		// getSelling gives toneless lowercase pinyin for Chinese characters and lowercases
		// anything else, as "Bob9" gives "bob9".
		assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
		assertEquals("lv", CharacterParser.getInstance().getSelling("吕"));
		assertEquals("bob9", CharacterParser.getInstance().getSelling("Bob9"));
		// the search box: "zh" finds 张三
		assertTrue(CharacterParser.getInstance().getSelling("张三").startsWith("zh"));

		List<Results> list = contacts("张三", "123", "阿明", "Bob", "_x", "李四", "zoe");
		// Rows sort by letter with # after Z; within Z the expected order puts 张三 before zoe.
		Collections.sort(list, new PinyinComparator2());
		assertEquals("A:阿明 B:Bob L:李四 Z:张三 Z:zoe #:123 #:_x", aliases(list));
	}

	@Test
	public void touchingALetterJumpsToItsFirstContact() {
		final List<Results> list = contacts("阿明", "Bob", "李四", "张三", "zoe");
		final SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication());
		// The rows are already in sorted order, so the positions are 阿明 0, Bob 1, 李四 2 and 张三 3.
		adapter.updateListView(list);
		final List<Integer> jumps = new ArrayList<>();
		SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
		TextView dialog = new TextView(RuntimeEnvironment.getApplication());
		bar.setTextView(dialog);
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns the first row with that letter, or -1 when no row has it.
				jumps.add(adapter.getPositionForSection(s.charAt(0)));
			}
		});
		int letters = SideBar.LETTERS.length;
		// Laying the bar out at 10 px per letter puts letter i in the band from 10*i to 10*i+9.
		bar.layout(0, 0, 20, 10 * letters);

		long t = SystemClock.uptimeMillis();
		// y=255 is band 25, which the test expects to be Z; the dialog shows the letter while the
		// finger is down.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10 * 25 + 5, 0));
		assertEquals("Z", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// Moving within Z's band does not fire the listener again; band 11 gives L, and band 2
		// gives C, which maps to -1.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 10 * 25 + 8, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 10 * 11 + 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 5, 10 * 2 + 5, 0));
		// A point below the bar's last band fires no letter at all.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 5, 10 * letters + 50, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 10 * letters + 50, 0));
		// Z once while the finger stays on it, then L, then C (no contact), nothing below the bar
		assertEquals("[3, 2, -1]", jumps.toString());
		// Lifting the finger hides the dialog, leaving it invisible rather than gone.
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}

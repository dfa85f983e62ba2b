/*
 * Vertical letter index bar for a ListView. onDraw lays the labels in equal rows, and onTouchEvent
 * turns the finger's height into a label and jumps the list to that section through the adapter's
 * SectionIndexer. Nothing happens until setListView is called, or if the adapter, once any header
 * wrapper is removed, is not a SectionIndexer.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 字母索引条:触到某字母时,列表跳到适配器(SectionIndexer)中该字母分组的第一项
 */
public class Sidebar extends View {

	/**
	 * 29 labels drawn top to bottom; a jump happens only when a label equals the text of one of
	 * the adapter's sections.
	 */
	private static final String[] SECTIONS = { "↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private ListView mListView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Sidebar(Context context) {
		this(context, null);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal row, for example 580 px / 29 = 20 px, with its baseline set
		// back from the row's bottom by the font descent.
		float height = (float) getHeight() / SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(SECTIONS[i], getWidth() / 2f, height * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getHeight() > 0) {
			// Scales the touch height to a row, for example y = 100 of 580 gives 100 / 580 * 29 =
			// 5, the label "D".
			int index = (int) (event.getY() / getHeight() * SECTIONS.length);
			// Dragging above or below the bar gives an index out of range, which is ignored.
			if (index >= 0 && index < SECTIONS.length) {
				scrollToSection(SECTIONS[index]);
			}
		}
		// Always consumes the event, so the view keeps receiving ACTION_MOVE while the finger
		// slides.
		return true;
	}

	private void scrollToSection(String letter) {
		if (mListView == null) {
			return;
		}
		ListAdapter adapter = mListView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// A ListView with header or footer views wraps the adapter, so the indexer is the
			// wrapped one.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		if (sections == null) {
			return;
		}
		// Sections are compared by their string form; scanning from the end means the last
		// matching section wins.
		for (int i = sections.length - 1; i >= 0; i--) {
			if (letter.equals(String.valueOf(sections[i]))) {
				// Indexer positions do not count list headers, so the header count is added before
				// selecting.
				mListView.setSelection(indexer.getPositionForSection(i) + mListView.getHeaderViewsCount());
				return;
			}
		}
	}
}

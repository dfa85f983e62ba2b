/*
 * Binds the first child rows of a LinearLayout (up to six) to an array of string resource ids and
 * keeps track of one selected tab. Unused rows are hidden. The selected tab is marked by disabling
 * both the row and its line child, and every other tab stays enabled. A click goes through the
 * inner listener, which moves the selection first and then calls the TabClickAction with the
 * index.
 */
package com.ixvitro.basketball.widget.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTabTwoWidgetControler {
	private RelativeLayout[] tabItems;

	private TabClickAction action;

	private LinearLayout tabLayout;

	/**
	 * The setup loop visits exactly this many children of tabLayout, so the layout needs at least
	 * six; ids past the sixth get no tab.
	 */
	private static final int MAX_ITEM = 6;
	/**
	 * Child indexes inside each tab row: the label, the selection line and the separator line.
	 */
	private static final int CHILD_ITEM_NAME_VIEW = 0;
	private static final int CHILD_ITEM_LINE_VIEW = 1;
	private static final int CHILD_ITEM_LINE_SEC_VIEW = 2;
	private int[] menuTabs;
	private int lastCheckPos = 0;
	/**
	 * When false, every tab's separator child is hidden.
	 */
	private boolean isshowSEC_VIEW = true;

	public CommonTabTwoWidgetControler(LinearLayout tabLayout, int[] menuTabs, TabClickAction action) {
		this.tabLayout = tabLayout;
		this.menuTabs = menuTabs;
		this.action = action;
		caculateTabLines();
	}

	public CommonTabTwoWidgetControler(LinearLayout tabLayout, int[] menuTabs, TabClickAction action,
			boolean isshowSEC_VIEW) {
		this.tabLayout = tabLayout;
		this.menuTabs = menuTabs;
		this.action = action;
		this.isshowSEC_VIEW = isshowSEC_VIEW;
		caculateTabLines();
	}

	/**
	 * Runs once from each constructor. For three ids, children 0–2 are shown, labelled, tagged
	 * with their index and made clickable, and children 3–5 become GONE. menuTabs must not be
	 * empty because tab 0 is disabled at the end.
	 */
	private void caculateTabLines() {
		tabItems = new RelativeLayout[menuTabs.length];
		for (int i = 0; i < MAX_ITEM; i++) {
			if (i < menuTabs.length) {
				tabLayout.getChildAt(i).setVisibility(View.VISIBLE);
				tabItems[i] = (RelativeLayout) tabLayout.getChildAt(i);
				tabItems[i].setEnabled(true);
				TextView itemName = (TextView) tabItems[i].getChildAt(CHILD_ITEM_NAME_VIEW);
				// The int overload of setText reads the value as a string resource id.
				itemName.setText(menuTabs[i]);
				tabItems[i].getChildAt(CHILD_ITEM_LINE_VIEW).setEnabled(true);
				if(!isshowSEC_VIEW){
					tabItems[i].getChildAt(CHILD_ITEM_LINE_SEC_VIEW).setVisibility(View.GONE);
				}
				tabItems[i].setTag(i);
				tabItems[i].setOnClickListener(new BtnOnClickListener(i));
				// The last visible tab always loses its separator, whatever isshowSEC_VIEW says.
				if(i==menuTabs.length-1){
					tabItems[i].getChildAt(CHILD_ITEM_LINE_SEC_VIEW).setVisibility(View.GONE);
				}
			} else {
				tabLayout.getChildAt(i).setVisibility(View.GONE);
			}
			
		}
				// Marks tab 0 as selected to match the initial lastCheckPos.
				tabItems[0].setEnabled(false);
				tabItems[0].getChildAt(CHILD_ITEM_LINE_VIEW).setEnabled(false);
		
	}

	/**
	 * 改变位置
	 * 
	 * @param pos
	 */
	public void changeCheckPos(int pos) {
		// Re-enables the previous tab before disabling pos, so passing the current index leaves it
		// disabled. pos must index tabItems, and the action is not called from here.
		tabItems[lastCheckPos].setEnabled(true);
		tabItems[pos].setEnabled(false);
		tabItems[lastCheckPos].getChildAt(CHILD_ITEM_LINE_VIEW).setEnabled(true);
		tabItems[pos].getChildAt(CHILD_ITEM_LINE_VIEW).setEnabled(false);
		lastCheckPos = pos;
	}

	public int getCurrentPos() {
		return lastCheckPos;
	}

	/**
	 * Because onClick updates the selection before notifying, getCurrentPos already returns the
	 * clicked index inside doTabClickAction.
	 */
	private class BtnOnClickListener implements View.OnClickListener {

		private int pos;

		public BtnOnClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			changeCheckPos(pos);
			action.doTabClickAction(pos);
		}

	}

}

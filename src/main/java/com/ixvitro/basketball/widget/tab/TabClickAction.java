package com.ixvitro.basketball.widget.tab;

/**
 * The controller calls this after the tab at pos becomes selected.
 */
public interface TabClickAction {

	/**
	 * 当选择的时候
	 * @param pos 位置
	 */
	public void doTabClickAction(int pos);
	
}

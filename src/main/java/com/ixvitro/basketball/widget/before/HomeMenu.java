/*
 * Builds a horizontal bottom tab bar of five entries from three parallel arrays indexed by tab
 * position and tags each entry with its index. A click on a different tab moves the highlight and
 * reports the index to an optional listener. The index and view of the highlighted entry are kept
 * so the previous one can be reset.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

/** 
 * 主菜单
 */
public class HomeMenu extends LinearLayout{
	
	private Context mContext;
	
	/**
	 * MENU_NAME, MENU_ICON and MENU_ICON_SELECTED must keep the same length and order, since one
	 * index reads from all three and from getChildAt.
	 */
	private static final int MENU_NAME[] = {R.string.home_menu_zbj, R.string.home_menu_sns,
		R.string.home_menu_match, R.string.home_menu_discover, R.string.home_menu_mine};
	
	private static final int MENU_ICON[] = {R.drawable.tabbar_icon_zbj, R.drawable.tabbar_icon_sns,
		R.drawable.tabbar_icon_match, R.drawable.tabbar_icon_find, R.drawable.tabbar_icon_mine};
	
	private static final int MENU_ICON_SELECTED[] = {R.drawable.tabbar_icon_zbj_s, R.drawable.tabbar_icon_sns_s,
		R.drawable.icon_foot_match_s, R.drawable.icon_foot_view_s, R.drawable.icon_foot_my_s};

	/**
	 * Starts at 0 with no highlighted view, so a click on tab 0 is ignored until another tab is
	 * selected; setSelected is how a caller shows the first highlight.
	 */
	private int mSelectedIndex;
	
	private View mSelectedView;
	private OnMenuChangeListener mOnMenuChangeListener;
	
	public HomeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		init();
	}
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Width 0 with weight 1 splits the bar's width evenly among the five entries, all aligned
		// to the bottom.
		LayoutParams params = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		params.weight = 1;
		
		for(int i = 0; i < MENU_NAME.length; ++i) {
			View v = inflater.inflate(R.layout.item_linearlayout_home_menu, null);
			LinearLayout homeMenuLL = (LinearLayout) v.findViewById(R.id.home_menu_item);
			// The middle tab's inner container is 71 dp tall, with its own background and 6 dp top
			// padding, against 57 dp for the others, so with bottom gravity it rises above them.
			if (i==2){
				LayoutParams params1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(mContext, 71));
				params.gravity = Gravity.BOTTOM;
				homeMenuLL.setLayoutParams(params1);
				homeMenuLL.setPadding(0,ZzyUtil.dip2px(mContext, 6),0,0);
				homeMenuLL.setBackgroundResource(R.drawable.tabbar_bg);
			}else if (i==0||i==1){
				LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(mContext, 57));
				params.gravity = Gravity.BOTTOM;
				homeMenuLL.setLayoutParams(params2);
			}else {
				LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ZzyUtil.dip2px(mContext, 57));
				params.gravity = Gravity.BOTTOM;
				homeMenuLL.setLayoutParams(params2);
			}
			TextView menuName = (TextView) v.findViewById(R.id.home_menu_name);
			menuName.setTextColor(Color.rgb(170,170,170));
			menuName.setText(MENU_NAME[i]);
			ImageView menuIcon = (ImageView) v.findViewById(R.id.home_menu_icon);
			menuIcon.setImageResource(MENU_ICON[i]);
			v.setTag(i);
			
			addView(v, params);
			
			v.setOnClickListener(mTabOnClickListener);
		}
	}
	
	public void setSelected(int index) {
		doSelect(index);
	}
	
	/**
	 * Highlights the new entry, then resets the previous one using the old index;
	 * getChildAt(index) assumes the bar's children are exactly the five entries in order.
	 */
	protected void doSelect(int index) {
		View v = getChildAt(index);
		TextView menuName = (TextView) v.findViewById(R.id.home_menu_name);
		ImageView menuIcon = (ImageView) v.findViewById(R.id.home_menu_icon);
		menuName.setTextColor(Color.rgb(251, 84, 0));
		menuIcon.setImageResource(MENU_ICON_SELECTED[index]);
		
		if(mSelectedView != null) {
			TextView  menuName1 = (TextView) mSelectedView.findViewById(R.id.home_menu_name);
			menuName1.setTextColor(Color.rgb(170,170,170));
			ImageView menuIcon1 = (ImageView) mSelectedView.findViewById(R.id.home_menu_icon);
			menuIcon1.setImageResource(MENU_ICON[mSelectedIndex]);
		}
		
		mSelectedIndex = index;
		mSelectedView = v;
	}
	
	public interface OnMenuChangeListener {
		public void change(int index);
	}
	
	public void setOnMenuChangeListener(OnMenuChangeListener mOnMenuChangeListener) {
		this.mOnMenuChangeListener = mOnMenuChangeListener;
	}
	
	View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			// Clicks on the highlighted tab do nothing. Tab 1 first calls
			// GlobalData.checkIsLogin(true) and then falls through, so it is selected and reported
			// whatever that call returns.
			if(index != mSelectedIndex) {
				switch (index) {
				case 0:
					doSelect(index);
					if(mOnMenuChangeListener != null) {
						mOnMenuChangeListener.change(index);
					}
					break;
				case 1:
					GlobalData.checkIsLogin(true);
					//继续执行default
				default:
					doSelect(index);
					if(mOnMenuChangeListener != null) {
						mOnMenuChangeListener.change(index);
					}
					break;
				}
			}
		}
	};

}

/*
 * Builds a ViewPager with an overlaid dot row in code. refresh installs click listeners and an
 * adapter over views, selects the first real page and makes one dot per ad. Both onCreateView and
 * setData call refresh, which does nothing until the view exists. A page-change listener tracks
 * currentPosition, jumps off the cycle pad pages and updates the dots, while a handler-posted
 * runnable advances pages in wheel mode.
 */
package com.ixvitro.basketball.widget.viewpage;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvitro.basketball.data.dto.ad.AdDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播Fragment。循环模式下views首尾各多一页([末项, 各项..., 首项]),滑到补位页时跳回对应的真实页;
 * 开启轮播(setWheel)后每隔time毫秒自动翻页;点击页面回调ImageCycleViewListener
 */
public class CycleViewPager extends Fragment {

	/**
	 * In cycle mode the caller passes the padded list, so view i maps to ad i − 1.
	 */
	private List<View> views = new ArrayList<View>();
	private List<AdDTO> infos = new ArrayList<AdDTO>();
	private ImageCycleViewListener listener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private int time = 5000;
	/**
	 * Index into views, not infos; toInfoIndex converts it.
	 */
	private int currentPosition = 0;
	private boolean indicatorCenter = false;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private CycleViewPagerHandler handler;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			// Wraps to page 0 after the last; in cycle mode the listener then moves off pad pages.
			if (isWheel && viewPager != null && views.size() > 1) {
				viewPager.setCurrentItem((currentPosition + 1) % views.size(), true);
			}
			// Reposts itself, so one post keeps paging until isWheel is false or the callback is
			// removed; a changed time applies from the next repost.
			if (isWheel && handler != null) {
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		indicatorLayout.setPadding(pad, pad, pad, pad);
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		handler = new CycleViewPagerHandler(getActivity());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				int max = views.size() - 1;
				// Ads A, B, C give views [C, A, B, C, A] and max 4: selecting 0 jumps to 3, and
				// selecting 4 jumps to 1. At least three views are needed.
				if (isCycle && max >= 2 && (position == 0 || position == max)) {
					// 补位页:无动画跳回对应的真实页
					final int target = position == 0 ? max - 1 : 1;
					// Deferred until this callback returns instead of changing page inside it.
					viewPager.post(new Runnable() {
						@Override
						public void run() {
							viewPager.setCurrentItem(target, false);
						}
					});
				}
				updateIndicator();
			}
		});
		refresh();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (handler != null) {
			// Stops auto-paging along with the view; refresh restarts it when the view is
			// recreated.
			handler.removeCallbacks(wheelRunnable);
		}
	}

	/**
	 * Before onCreateView, refresh returns early and onCreateView applies the data.
	 */
	public void setData(List<View> views, List<AdDTO> list, ImageCycleViewListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		refresh();
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/** 是否自动轮播 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		if (handler != null) {
			// Removing first keeps at most one pending post, so repeated calls don't speed up
			// paging.
			handler.removeCallbacks(wheelRunnable);
			if (isWheel) {
				handler.postDelayed(wheelRunnable, time);
			}
		}
	}

	/** 自动轮播的间隔(毫秒) */
	public void setTime(int time) {
		this.time = time;
	}

	/** 指示点居中显示 */
	public void setIndicatorCenter() {
		indicatorCenter = true;
		if (indicatorLayout != null) {
			indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	/** views中的下标对应的广告下标 */
	private int toInfoIndex(int position) {
		// With the padded list above, position 2 gives 1 (B); pad 0 gives −1, clamped to 0.
		if (isCycle && views.size() >= 3) {
			position -= 1;
		}
		return Math.max(0, Math.min(position, infos.size() - 1));
	}

	private void refresh() {
		if (viewPager == null) {
			return;
		}
		indicatorLayout.setGravity(indicatorCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && !infos.isEmpty()) {
						int index = toInfoIndex(position);
						listener.onImageClick(infos.get(index), index, v);
					}
				}
			});
		}
		// instantiateItem adds the caller's view directly, so each entry must be a View without a
		// parent.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = views.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Starts on the first real page: 1 with pads, else 0.
		currentPosition = (isCycle && views.size() >= 3) ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		indicatorLayout.removeAllViews();
		// 6dp dots with 3dp side margins, one per ad, so pad pages have no dot.
		int dot = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infos.size(); i++) {
			View indicator = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
			lp.leftMargin = dot / 2;
			lp.rightMargin = dot / 2;
			indicatorLayout.addView(indicator, lp);
		}
		updateIndicator();
		// Re-arms auto-paging for the new data when wheel mode is on.
		setWheel(isWheel);
	}

	private void updateIndicator() {
		if (indicatorLayout == null) {
			return;
		}
		int selected = toInfoIndex(currentPosition);
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			// The selected dot gets a distinct colour; a fresh oval is built for each dot on every
			// update.
			circle.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
			indicatorLayout.getChildAt(i).setBackground(circle);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(AdDTO info, int position, View imageView);
	}
}

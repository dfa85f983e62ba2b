/*
 * Splits the gift list into ViewPager pages of six. Each page is a three-column GridView backed by
 * a HotGiftGviewViewAdapter that shares the same click callback.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixvitro.basketball.data.dto.GiftDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板分页，每页6个礼物(3列)
 */
public class ChatGiftAdapter extends PagerAdapter {
	private static final int NUM_PER_PAGE = 6;
	private Context context;
	private List<GiftDTO> giftList;
	private HotGiftGviewViewAdapter.MyOnclick myOnclick;

	public ChatGiftAdapter(Context context, List<GiftDTO> giftList, HotGiftGviewViewAdapter.MyOnclick myOnclick) {
		this.context = context;
		this.giftList = giftList;
		this.myOnclick = myOnclick;
	}

	@Override
	public int getCount() {
		int size = giftList == null ? 0 : giftList.size();
		// Ceiling division: 7 gifts give (7 + 5) / 6 = 2 pages, and the second page holds only the
		// seventh gift. An empty or null list still yields one empty page.
		return size == 0 ? 1 : (size + NUM_PER_PAGE - 1) / NUM_PER_PAGE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so changes
		// to giftList are picked up.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List<GiftDTO> pageList = new ArrayList<GiftDTO>();
		if (giftList != null) {
			// Page 1 covers indices 6 to 11, and min clips the range to the list size.
			int end = Math.min(giftList.size(), (position + 1) * NUM_PER_PAGE);
			for (int i = position * NUM_PER_PAGE; i < end; i++) {
				pageList.add(giftList.get(i));
			}
		}
		GridView gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setAdapter(new HotGiftGviewViewAdapter(context, pageList, myOnclick));
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

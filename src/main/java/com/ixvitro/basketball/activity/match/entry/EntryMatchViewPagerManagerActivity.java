/*
 * Hosts three activities inside one screen as pages of a ViewPager. A LocalActivityManager starts
 * each one under a tag from mlistTag, and its window's decor view becomes a page, so a tag's index
 * equals its page position. The pager opens on page 1, and each later page selection calls
 * loadCurActivity, which locks or refreshes the page just shown. Resume and pause are forwarded to
 * two of the embedded activities, and the pager is exposed through a static field so
 * EntryWebviewActivity can move it. Two broadcast actions finish the whole screen, and a popup is
 * shown once per match id recorded in a local table.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.datebase.base.EntryMatchPopDAO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.popwin.EntryMatchPopwin;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.MyViewpager;

public class EntryMatchViewPagerManagerActivity extends BaseActivity implements
		MyBroadcastReceiver.MyReceiverCallbackListener {
	/**
	 * Static so embedded pages can reach it. onDestroy sets it to null, so it holds the pager only
	 * while this screen exists.
	 */
	public static MyViewpager pager = null;
	public final static String finishActionName = "EntryMatchViewPagerManagerActivity.finish";
	public final static String getActionName = "EntryMatchViewPagerManagerActivity.get";
	private Context context = null;
	private LocalActivityManager manager = null;

	/**
	 * Tags double as page indices: loadCurActivity and the lifecycle methods look activities up by
	 * mlistTag[position].
	 */
	private String mlistTag[] = { "EntryWebviewActivity",// 0
			"EntryMatchActivity",// 1
			"ModifyMatchRecordActivity"// 2
	};

	private EntryMatchPopDAO entryMatchPopDAO;
	private View mainView;
	private MyBroadcastReceiver receiver;

	// --------------------initPager-----------------------------
	private void initPagerViewer() {
		pager = (MyViewpager) findViewById(R.id.viewpage);
		ArrayList<View> list = new ArrayList<View>();
		// 0
		Intent intent = new Intent(context, EntryWebviewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		list.add(getView(mlistTag[0], intent));

		// 1
		intent = new Intent(context, EntryMatchNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		list.add(getView(mlistTag[1], intent));
		// 2
		intent = new Intent(context, ModifyMatchRecordActivity.class);
		intent.putExtra("title", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		list.add(getView(mlistTag[2], intent));

		// The adapter holds the three views already started above. Page 1 is selected before the
		// listener is set, so that first selection does not call loadCurActivity.
		pager.setAdapter(new MyPagerAdapter(list));
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				loadCurActivity(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * LocalActivityManager.startActivity starts or reuses the activity under this tag and returns
	 * its Window; the decor view, that activity's whole UI, becomes the page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Forwards resume to the record page and the entry page only. The casts rely on those tags
	 * holding ModifyMatchRecordActivity and EntryMatchNewActivity, as started in initPagerViewer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((ModifyMatchRecordActivity) manager.getActivity(mlistTag[2]))
				.onPreviewResume();
		((EntryMatchNewActivity) manager.getActivity(mlistTag[1]))
				.onPreviewResume();
	}

	@Override
	protected void onPause() {
		((ModifyMatchRecordActivity) manager.getActivity(mlistTag[2]))
				.onPreviewPause();
		((EntryMatchNewActivity) manager.getActivity(mlistTag[1]))
				.onPreviewPause();
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Resets EntryMatchNewActivity.isEntryBu, destroys the three embedded activities with finish
	 * set, and clears the static pager.
	 */
	@Override
	protected void onDestroy() {
		EntryMatchNewActivity.isEntryBu = false;
		super.onDestroy();
		receiver.unregister();
		manager.destroyActivity(mlistTag[0], true);
		manager.destroyActivity(mlistTag[1], true);
		manager.destroyActivity(mlistTag[2], true);
		manager.removeAllActivities();
		pager = null;
	}

	/**
	 * Keeps all three views alive for the screen's whole life. destroyItem only detaches a view,
	 * and instantiateItem reattaches the same object; that object is also the key isViewFromObject
	 * compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no page state across saves.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * Both actions were registered in doOnCreate; either one closes this host and, with it, the
	 * embedded pages.
	 */
	@Override
	public void ActionId(int actionId, Intent intent) {
		if (intent.getAction().equals(finishActionName)
				|| intent.getAction().equals("WorkRegistrationActivity_finish")) {
			finish();
		}
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.viewpager_entry_match);
		context = this;
		manager = new LocalActivityManager(this, true);
		// dispatchCreate passes the saved state to the manager before initPagerViewer starts any
		// child activity.
		manager.dispatchCreate(savedInstanceState);
		List<String> actionNameList = new ArrayList<String>();
		actionNameList.add(finishActionName);
		actionNameList.add("WorkRegistrationActivity_finish");
		receiver = new MyBroadcastReceiver(context, actionNameList);
		receiver.setMyReceiverCallbackListener(this);
		mainView = findViewById(R.id.viewpager_entry_match);
		initPagerViewer();
	}

	@Override
	protected void initView() {

	}

	/**
	 * Shows the intro popup once per match. If no row exists for
	 * DirectBroadcastingRoomActivity.matchId, one is inserted first, so later visits skip the
	 * popup; the popup is then shown centered over mainView 300 ms later.
	 */
	@Override
	protected void initData() {
		entryMatchPopDAO = new EntryMatchPopDAO(context);
		ContentValues values = new ContentValues();
		values.put("match_id",
				DirectBroadcastingRoomActivity.matchId);
		StringUtil.printLog("www", "DirectBroadcastingRoomActivity.matchId="
				+ DirectBroadcastingRoomActivity.matchId);
		StringUtil.printLog("www",
				"entryMatchPopDAO.isExist(values)="
						+ entryMatchPopDAO
								.isExist2(DirectBroadcastingRoomActivity.matchId));
		if (!entryMatchPopDAO
				.isExist2(DirectBroadcastingRoomActivity.matchId)) {
			entryMatchPopDAO.insertNew(values);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					final EntryMatchPopwin dialog = new EntryMatchPopwin(
							context);
					dialog.showAtLocation(mainView, Gravity.CENTER, 0, 0);
				}
			}, 300);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Page 0 turns off swiping, so the user leaves the web page only through its back handling.
	 * Page 1 refreshes the entry activity, resets ModifyMatchRecordActivity.isLook and clears the
	 * record page's list. Page 2 sets isViewPage and refreshes the record page. The instanceof
	 * checks guard each cast.
	 */
	private void loadCurActivity(int position) {
		Activity curActivity = manager.getActivity(mlistTag[position]);
		Activity lastActivity;
		switch (position) {
		case 0:
			pager.setCanScroll(false);
			break;
		case 1:
			if (curActivity != null && curActivity instanceof EntryMatchNewActivity) {
				((EntryMatchNewActivity) curActivity).RefreshData();
				ModifyMatchRecordActivity.isLook = false;
				((EntryMatchNewActivity) curActivity).onPreviewResume();
				lastActivity = manager.getActivity(mlistTag[2]);
				if (lastActivity!=null) {
					((ModifyMatchRecordActivity) lastActivity).clearDataList();	
				}
				
			}
			break;
		case 2:
			if (curActivity != null && curActivity instanceof ModifyMatchRecordActivity) {
				ModifyMatchRecordActivity.isViewPage = true;
				((ModifyMatchRecordActivity) curActivity).RefreshData();
			}
			break;
		default:
			break;
		}
	}
}

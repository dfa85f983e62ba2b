/*
 * Wraps a FeedCircleScrollListView in a vertical LinearLayout and adds a load-more footer to it.
 * The view listens to the list's scroll-over events. Pulling up at the bottom, with auto-fetch
 * enabled and more rows than fit on screen, calls onMore. Releasing a touch while the list's
 * canRefresh is set calls onRefresh. mIsFetchMoreing blocks repeat load-more requests until
 * notifyDidMore resets it. Completion signals go through mUIHandler, created with the view's
 * thread looper, so footer and list updates happen there. Most other public methods pass straight
 * through to the list.
 */
package com.ixvitro.basketball.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

/**
 *朋友圈下拉刷新控件
 * 
 */
public class FeedCirclePullDownView extends LinearLayout implements FeedCircleScrollListView.OnScrollOverListener {
	/**
	 * With a deviation of 0, the distance check in onMotionMove can never be below it.
	 */
	private static final int START_PULL_DEVIATION = 0;
	private static final int DID_MORE_OVER = 4;
	private static final int DID_REFRESH_OVER = 5;

	private OnPullDownListener mOnPullDownListener;

	private FeedCircleScrollListView mListView;

	private LinearLayout mFooterView;

	/** 加载更多标志 */
	private boolean mEnableAutoFetchMore;
	/**
	 * Set while a load-more is in flight; cleared only when DID_MORE_OVER is handled.
	 */
	private boolean mIsFetchMoreing;
	private boolean mIsPullUpDone;
	private float mMotionDownLastY;
	private RelativeLayout mFooterLoadingView;
	private TextView mFooterTextView;
	private RelativeLayout mFooterTotalView;

	private Handler mUIHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DID_MORE_OVER:
				// Clearing the flag enables footer clicks and pull-up fetching again.
				mIsFetchMoreing = false;
				mFooterTextView.setText(R.string.load_more);
				mFooterLoadingView.setVisibility(View.GONE);
				break;

			case DID_REFRESH_OVER:
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}

	};

	public FeedCirclePullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAllView(context, attrs);
	}

	public FeedCirclePullDownView(Context context) {
		super(context);
		initAllView(context, null);
	}

	/**
	 * Must be called once the onMore work finishes; otherwise mIsFetchMoreing stays true and no
	 * further load-more fires.
	 */
	public void notifyDidMore() {
		Message msg = new Message();
		msg.what = DID_MORE_OVER;
		mUIHandler.sendMessage(msg);
	}

	public void RefreshComplete(){
		Message msg = new Message();
		msg.what = DID_REFRESH_OVER;
		mUIHandler.sendMessage(msg);
	}
	
	public void ChangeStateToRefreshing(int state){
		mListView.setState(state);
	}
	
	public void setIsNeedProgress(boolean isNeedProgress){
		mListView.setIsNeedProgress(isNeedProgress);
	}
	
	public int getRefreshState(){
		return mListView.getState();
	}
	
	public void setRefreshViewBg(Bitmap bm){
		mListView.setHeadBg(bm);
	}
	
	public void setFeedBgByPersonId(long personId){
		mListView.setHeadBgByPersonId(personId);
	}
	
	public void setCurPersonId(long personId){
		mListView.setPersonId(personId);
	}
	
	public void setUnreadText(int unReadCount){
		mListView.setUnreadCountText(unReadCount);
	}
	
	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * mEnableAutoFetchMore gates onListViewBottomAndPullUp. Enabling passes index to the list as
	 * its bottom position; disabling resets the footer text.
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		if (enable) {
			mListView.setBottomPosition(index);
			mFooterLoadingView.setVisibility(View.GONE);
		} else {
			mFooterTextView.setText(R.string.load_more);
			mFooterLoadingView.setVisibility(View.GONE);
		}
		mEnableAutoFetchMore = enable;
	}

	private void initAllView(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

		mFooterView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.pulldown_footer_loading);
		mFooterTotalView = (RelativeLayout) mFooterView.findViewById(R.id.pulldown_footer_layout);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The flag keeps repeated taps from starting more than one fetch.
				if (!mIsFetchMoreing) {
					mIsFetchMoreing = true;
					mFooterTextView.setText(R.string.loading_more);
					mFooterLoadingView.setVisibility(View.VISIBLE);
					mOnPullDownListener.onMore();
				}
			}
		});

		mListView = new FeedCircleScrollListView(context, attrs);
		mListView.setOnScrollOverListener(this);
		mListView.setCacheColorHint(0);
		addView(mListView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A no-op default listener, so pull events before setOnPullDownListener do not dereference
		// null.
		mOnPullDownListener = new OnPullDownListener() {

			public void onRefresh() {
			}

			public void onMore() {
			}
		};

		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		mListView.addFooterView(mFooterView);
		mListView.setAdapter(mListView.getAdapter());
	}

	/**
	 * Counts visible rows and total rows, both without the footer. For example, with first 0, last
	 * visible 6 and one footer, 6 rows are visible; a count of 11 gives 10 total, so the result is
	 * true. If all rows fit on screen, it returns false.
	 */
	private boolean isFillScreenItem() {
		int firstVisiblePosition = mListView.getFirstVisiblePosition();
		int lastVisiblePosition = mListView.getLastVisiblePosition() - mListView.getFooterViewsCount();
		int visibleItemCount = lastVisiblePosition - firstVisiblePosition + 1;
		int totalItemCount = mListView.getCount() - mListView.getFooterViewsCount();
		return visibleItemCount < totalItemCount ? true : false;
	}

	/**
	 * Always returns true and takes no action at the top.
	 */
	public boolean onListViewTopAndPullDown(int delta) {
		return true;
	}

	/**
	 * Returns true only when a load-more actually starts.
	 */
	public boolean onListViewBottomAndPullUp(int delta) {
		if (!mEnableAutoFetchMore || mIsFetchMoreing)
			return false;
		if (isFillScreenItem()) {
			mIsFetchMoreing = true;
			mFooterTextView.setText(R.string.loading_more);
			mFooterLoadingView.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);
			mFooterTextView.setVisibility(View.VISIBLE);
			mFooterTotalView.setVisibility(View.VISIBLE);
			mOnPullDownListener.onMore();
			return true;
		}
		return false;
	}
	
	public void setScrollHandler(Handler scrollHandler){
		mListView.setScrollHandler(scrollHandler);
	}

	public boolean onMotionDown(MotionEvent ev) {
		mIsPullUpDone = false;
		// The raw Y at touch-down is the baseline for the move distance.
		mMotionDownLastY = ev.getRawY();
		return false;
	}

	public boolean onMotionMove(MotionEvent ev, int delta) {
		if (mIsPullUpDone)
			return true;

		int absMotionY = (int) Math.abs(ev.getRawY() - mMotionDownLastY);
		if (absMotionY < START_PULL_DEVIATION) {
			return true;
		}
		return false;
	}

	public boolean onMotionUp(MotionEvent ev) {
		// canRefresh is consumed here, so each armed pull causes a single onRefresh.
		if (mListView.canRefresh) {
			mListView.canRefresh = false;
			mOnPullDownListener.onRefresh();
		}
		return false;
	}
	
	public void setHideHeader(){
		mListView.showRefresh = false;
	}
	
	public void setShowHeader(){
		mListView.showRefresh = true;
	}
	
	/**
	 * Hides the footer and also disables auto-fetch. setJustHideFooter hides it but leaves
	 * auto-fetch on.
	 */
	public void setHideFooter(){
		mFooterView.setVisibility(View.GONE);
		mFooterTextView.setVisibility(View.GONE);
		mFooterLoadingView.setVisibility(View.GONE);
		mFooterTotalView.setVisibility(View.GONE);
		enableAutoFetchMore(false, 1);
	}
	
	public void setShowFooter(){
		mFooterView.setVisibility(View.VISIBLE);
		mFooterTextView.setVisibility(View.VISIBLE);
		mFooterLoadingView.setVisibility(View.GONE);
		mFooterTotalView.setVisibility(View.VISIBLE);
		enableAutoFetchMore(true, 1);
	}
	
	public void setJustHideFooter(){
		mFooterView.setVisibility(View.GONE);
		mFooterTextView.setVisibility(View.GONE);
		mFooterLoadingView.setVisibility(View.GONE);
		mFooterTotalView.setVisibility(View.GONE);
		enableAutoFetchMore(true, 1);
	}
	
	public void setShowLoadingFooter(){
		// Marks a fetch in progress without calling onMore, so the caller must later call
		// notifyDidMore.
		mIsFetchMoreing = true;
		mFooterTextView.setText(R.string.loading_more);
		mFooterLoadingView.setVisibility(View.VISIBLE);
		mFooterView.setVisibility(View.VISIBLE);
		mFooterTextView.setVisibility(View.VISIBLE);
		mFooterTotalView.setVisibility(View.VISIBLE);
	}

	public static interface OnPullDownListener {
		public void onRefresh();
		public void onMore();
	}
}

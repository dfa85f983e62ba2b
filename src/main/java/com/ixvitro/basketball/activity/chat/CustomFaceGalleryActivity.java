/*
 * Shows the saved custom faces full-screen in a swipeable gallery. It starts at the position
 * passed in the "currentPage" extra and closes when an image is tapped. A "n/total" page label
 * appears at start and on each page change. A one-second Timer then posts PAGE_VIEW_HIDDEN to a
 * main-looper handler that hides the label, because the Timer thread cannot touch views.
 * Two-finger touch events enlarge or shrink the selected image by resizing its layout params. The
 * handler is built in doOnCreate and the views in initView, and initContent (reached through
 * initData) needs both views already assigned.
 */
package com.ixvitro.basketball.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.CustomFaceGalleryAdapter;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.view.ImageGalleryView;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomFaceGalleryActivity extends BaseActivity implements View.OnTouchListener{
		
	/**
	 * Message codes handled by RefreshHandler; any other what value is ignored.
	 */
	public static final int IMAGE_PRE_UPDATE_PROGRESS = 100;
	public static final int PAGE_VIEW_HIDDEN = 101;

	private ImageGalleryView imageGallery;
	private CustomFaceGalleryAdapter adapter;
	private TextView pageTv;
	/**
	 * Finger spacing in pixels at the last applied zoom step and at the latest move; their
	 * difference drives the next step.
	 */
	private float beforeLenght = 0.0f; 
	private float afterLenght = 0.0f; 
	/**
	 * True only while two fingers are down that started more than 5 px apart.
	 */
	private boolean isScale = false;
	/**
	 * Cumulative zoom factor of the selected image, starting at 1.0 and changed by every applied
	 * step.
	 */
	private float currentScale = 1.0f;
	private List<CustomFaceData> list = new ArrayList<CustomFaceData>();
	private int currentPage = 0;
	/**
	 * Timer holding the pending hide task; null when nothing is scheduled.
	 */
	private Timer timer;
	private Handler handler;
	
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.custom_face_gallery_layout);
		currentPage = getIntent().getIntExtra("currentPage", 0);
		initListener();
	}
	
	private void initListener() {
		// Bound to the main looper so messages sent from the Timer thread are handled on the UI
		// thread.
		handler = new RefreshHandler(getMainLooper());
	}
	
	/**
	 * 设置内容
	 */
	private void initContent() {
		//隐藏Gallery左右两边的隐藏模块
	    imageGallery.setVerticalFadingEdgeEnabled(false);
	    imageGallery.setHorizontalFadingEdgeEnabled(false);
	    // Replaces the initially empty list; its size is the page total shown in the label.
	    list = BitmapUtil.getCustomFaceFromPath();
	    adapter = new CustomFaceGalleryAdapter(this, list);
	    imageGallery.setAdapter(adapter);
	    // Opens on the position from the intent extra, which defaults to 0.
	    imageGallery.setSelection(currentPage);
	    imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finish();
			}
		});
	    imageGallery.setOnItemSelectedListener(new GalleryChangeListener());
	    setPointView();
	}
	
	
	private class GalleryChangeListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			setcurrentPoint(arg2);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * 设置页码
	 * @return void
	 */
	private void setPointView() {
		pageTv.setVisibility(View.VISIBLE); 
	    String text = String.format(getResources().getString(R.string.cur_page), 
	    (currentPage + 1), list.size());
	    pageTv.setText(text);
	    timeToPage();
	}
	
	/**
	 * 设置页码选中
	 * @param page
	 * @return void
	 */
	private void setcurrentPoint(int page) {
		// Ignores positions outside 0..size-1 and reselection of the current page, so the label
		// and its hide timer only change on a real page change.
		if(page < 0 || page > list.size() - 1) return; 
		if(currentPage != page){
			currentPage = page;
			String text = String.format(getResources().getString(R.string.cur_page), 
	   		currentPage + 1, list.size());
	   		pageTv.setText(text);
	   		pageTv.setVisibility(View.VISIBLE);
	   		timer = new Timer();
	   		timeToPage();
		}
   }
	
	/**
	 * 设置消失时间
	 * @return void
	 */
	private void  timeToPage(){
		// Cancels any earlier hide task first, so each call restarts the one-second countdown.
		timerRelease();
		if(null == timer){
			timer = new Timer();
		}
		// Fires once after 1000 ms; the handler null check keeps a late task from sending after
		// onDestroy has cleared the handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(handler != null){
					handler.sendEmptyMessage(PAGE_VIEW_HIDDEN);
				}
			}
		}, 1000L);
	}

	/**
	 * 释放计时器资源
	 * @return void
	 */
	private void timerRelease() {
		if (null != timer) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	// 双指缩放当前选中的图片
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isHandle = false;
		// Masking strips the pointer-index bits so that second-finger events match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				beforeLenght = spacing(event); 
				// A spacing of 5 px or less counts as too close and does not start zooming.
				if(beforeLenght> 5f){
					isScale = true;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				isScale = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Any move shows the page label again; it stays until the next scheduled hide.
				pageTv.setVisibility(View.VISIBLE);
				if(isScale){
					afterLenght = spacing(event); 
					// A step is applied only when the spacing is at least 5 px and has changed by
					// more than 5 px since the last step.
					if(afterLenght < 5f){
						break;
					}
					float gapLenght = afterLenght - beforeLenght; 
					if (gapLenght == 0){
						break;
					}
					if(Math.abs(gapLenght) > 5f) {
						// Worked example: spreading from 200 px to 285.4 px gives a gap of 85.4
						// and a scale of 0.1, so currentScale goes from 1.0 to 1.1 and the view
						// becomes 528 by 939 (480×1.1, and 854×1.1 truncated).
						float scale = gapLenght / 854; 
						// Type 1 is Animation.RELATIVE_TO_SELF, so the scaling pivots on the
						// view's centre, and fillAfter keeps the final size after the animation
						// ends.
						Animation myAnimation_Scale = new ScaleAnimation(currentScale,currentScale+scale,
						currentScale, currentScale + scale, 1, 0.5f, 1, 0.5f); 
						myAnimation_Scale.setDuration(100); 
						myAnimation_Scale.setFillAfter(true);
						myAnimation_Scale.setFillEnabled(true);
						currentScale+=scale;
						View sv = imageGallery.getSelectedView();
						Gallery.LayoutParams ll = new Gallery.LayoutParams((int)(480f * currentScale), (int)(currentScale * 854f));
						sv.setLayoutParams(ll);
						// Moves the baseline so the next step measures only the further change.
						beforeLenght = afterLenght;
					}
					isHandle = true;
			     }
			     break;
		}
		// True only for moves that reach the zoom branch with a spacing of at least 5 px and a
		// nonzero change; every other event is left unconsumed.
		return isHandle; 
	}
	
	
	private float spacing(MotionEvent event){
		// Distance between the first two pointers, so at least two pointers must be down, as in
		// POINTER_DOWN or a move while isScale is true.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y* y);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared flag, cancels any pending hide and drops the handler so a late timer
		// task sends nothing.
		GlobalData.isHandlerGallery = false;
		timerRelease();
		adapter = null;
		list.clear();
		handler = null;
	}
	
	@Override
	protected void initView() {
		// Must run before initData, because initContent uses both views.
		imageGallery = (ImageGalleryView)findViewById(R.id.gallery_image);
		pageTv = (TextView) findViewById(R.id.pageTv);
		
	}

	@Override
	protected void initData() {
		initContent();
	}
	
	private class RefreshHandler extends Handler{
		public RefreshHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
				case IMAGE_PRE_UPDATE_PROGRESS:
					adapter.refreshView();
					break;	
				case PAGE_VIEW_HIDDEN:
					// The timer has already fired, so releasing it only clears the field before
					// the label is hidden.
					timerRelease();
					pageTv.setVisibility(View.GONE);
					break;
		   }
		}
	 }

}

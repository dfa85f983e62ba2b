/*
 * Full-screen gallery for chat images, with a page indicator, a long-press file menu and
 * two-finger zoom. ChatGalleryImageModel, built from the BaseChat and SingleChat intent extras,
 * gives the gallery adapter its page count, current page and current file. The activity registers
 * with AttachRecvManage as an IFileUpdater, and turns progress and finished-file notices for the
 * shown image into messages on a main-looper handler that redraws the adapter. initData creates
 * that handler before initContent, because the indicator's one-second hide timer posts through it.
 * onDestroy unregisters, cancels the timer and nulls the handler.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.ChatImageGalleryPageAdapter;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.model.ChatGalleryImageModel;
import com.ixvitro.basketball.activity.chat.popwin.ChatImageGalleryPopwin;
import com.ixvitro.basketball.activity.chat.update.IFileUpdater;
import com.ixvitro.basketball.activity.chat.view.ImageGalleryView;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

public class ChatGalleryImageActivity extends BaseActivity implements View.OnTouchListener,IFileUpdater
{
	private View mainView;
	
	/**
	 * 图片画廊
	 */
	private ImageGalleryView imageGallery;

	/**
	 * 画廊图片适配器
	 */
	private ChatImageGalleryPageAdapter adapter;

	private ChatGalleryImageModel mChatImgModel;

	
	private ChatImageGalleryPopwin popwin;
	
	private Timer timer;

	/**
	 * 进度条,图片
	 */
	public static final int IMAGE_PRE_UPDATE_PROGRESS = 100, IMAGE_PRE_UPDATE_IMAGE = 101;

	/**
	 * 隐藏页码的handler
	 */
	public static final int PAGE_VIEW_HIDDEN = 102;
	
	private Handler handler;
	
	/**
	 * Intent extra keys read in doOnCreate.
	 */
	public static final String BASECHAT_TAG="basechat",SINGLEPICCHAT_TAG="singlepicchat";
	
	/**
	 * 分页点
	 */
	private TextView pageTv;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_gallery_image_layout);
		BaseChat curBaseChat=(BaseChat)getIntent().getSerializableExtra(BASECHAT_TAG);
		SingleChat currentPicChat=(SingleChat)getIntent().getSerializableExtra(SINGLEPICCHAT_TAG);
		mChatImgModel=new ChatGalleryImageModel(this, curBaseChat, currentPicChat);
		// Paired with removeINotice in onDestroy.
		AttachRecvManage.getAttachInstance().registerINotice(this);
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The gallery is told the new orientation; any other orientation value leaves it
		// unchanged.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			imageGallery.setIsLandscape(true);
		}else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			imageGallery.setIsLandscape(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 下载信号量监听器
	 */
	private void initListener()
	{
		// Bound to the main looper, so messages sent from Timer threads and file callbacks are
		// handled on the UI thread.
		handler = new RefreshHandler(getMainLooper());
		
	}

	/**
	 * 设置分页
	 */
	private void setPointView()
	{
		pageTv.setVisibility(View.VISIBLE);
		// The model's page is 0-based and the label is 1-based: page 0 of 5 formats 1 and 5 into
		// cur_page.
		String str=String.format(getResources().getString(R.string.cur_page), mChatImgModel.getCurrentPage()+1,mChatImgModel.getPageCount());
		pageTv.setText(str);
		timeToPage();
	}

	/**
	 * 初始化内容
	 */
	private void initContent()
	{
		imageGallery.setVerticalFadingEdgeEnabled(false);
		imageGallery.setHorizontalFadingEdgeEnabled(false);

		adapter = new ChatImageGalleryPageAdapter(this, mChatImgModel);

		imageGallery.setAdapter(adapter);
		// Opens on the model's current page.
		imageGallery.setSelection(mChatImgModel.getCurrentPage());
		imageGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				FileTranslation ft = mChatImgModel.getCurrentFt();
				
				// The menu opens only when there is a current file and its isSourceFile() is
				// non-null. Returning false leaves the long click unconsumed.
				if(ft != null && ft.isSourceFile() != null)
				{
					showPopwin(ft);
				}
				return false;
			}
		});
		imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				finish();
			}
		});
		imageGallery.setOnItemSelectedListener(new GalleryChangeListener());
		setPointView();
	}

	/**
	 * 设置当前的分页
	 * 
	 * @param position 当前相册的索引
	 */
	private void setcurrentPoint(int position)
	{
		// Ignores positions outside 0..pageCount-1 and reselection of the current page, so the
		// model and the label change only on a real page switch.
		if(position>=0&&position<=mChatImgModel.getPageCount()-1&&mChatImgModel.getCurrentPage()!=position){
			mChatImgModel.setCurrentPage(position);
			String str=String.format(getResources().getString(R.string.cur_page), mChatImgModel.getCurrentPage()+1,mChatImgModel.getPageCount());
			pageTv.setText(str);
			pageTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timeToPage();
		}
	}
	
	/**
	 * Restarts the one-second countdown. Any earlier timer is cancelled first, so rapid page
	 * changes keep the indicator visible until one second after the last change.
	 */
	private void timeToPage()
	{
		timerRelease();
		if(timer==null){
			timer=new Timer();
		}
		timer.schedule(new TimerTask()
		{
			
			@Override
			public void run()
			{
				// handler is null after onDestroy; this check keeps a late timer tick from
				// posting.
				if(handler!=null){
					handler.sendEmptyMessage(PAGE_VIEW_HIDDEN);
				}
			}
		},1000);
	}
	
	private void timerRelease(){
		// cancel stops pending tasks, purge removes them from the queue, and null lets timeToPage
		// create a fresh Timer.
		if(timer!=null){
			timer.cancel();
			timer.purge();
			timer=null;
		}
	}

	/**
	 * 文件操作菜单
	 */
	private void showPopwin(FileTranslation ft){
		if(popwin==null){
			popwin=new ChatImageGalleryPopwin(ChatGalleryImageActivity.this);
		}
		popwin.setAttach(ft);
		popwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 画廊改变监听器
	 */
	private class GalleryChangeListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id)
		{
			setcurrentPoint(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}

	}
	
	/**
	 * 刷新回调
	 */
	private class RefreshHandler extends Handler
	{
		public RefreshHandler(Looper mainLooper)
		{
			super(mainLooper);
		}
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				
				//下载进度回调
				case IMAGE_PRE_UPDATE_PROGRESS:
					adapter.refreshView();
					break;
				// 图片下载回调
				case IMAGE_PRE_UPDATE_IMAGE:
				{
					String path = (String) msg.obj;
					// The downloaded path is stored on the current file before the redraw so the
					// adapter can show the image.
					mChatImgModel.getCurrentFt().filePath = path;
					adapter.refreshView();
					break;
				}
				case PAGE_VIEW_HIDDEN:
					// Hides the indicator and drops the timer that has just fired.
					timerRelease();
					pageTv.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

	}
	
	
	/**
	 * 两根手指距离
	 */
	private float beforeLenght = 0.0f;
	/**
	 * Finger distances in pixels: the baseline from the last applied step and the latest reading.
	 */
	private float afterLenght = 0.0f;
	private boolean isScale = false;
	/**
	 * 当前缩放大小
	 */
	private float currentScale = 1.0f;
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Pinch zoom: a second finger starts scale mode when the fingers are more than 5 px apart,
		// and lifting a finger ends it.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_MOVE:
				{
					pageTv.setVisibility(View.VISIBLE);
					if (isScale)
					{
						afterLenght = spacing(event);
						// Fingers closer than 5 px are treated as noise.
						if(afterLenght < 5f)
						{
							return false;
						}
						float gapLenght = afterLenght - beforeLenght;
						if(gapLenght == 0)
						{
							return false;
						}
						else if (Math.abs(gapLenght) > 5f)
						{
							// Rate is gap/854. Fingers that move 85.4 px further apart give 0.1,
							// so currentScale goes from 1.0 to 1.1 and the selected view is
							// resized to 528 x 939 (480 and 854 times 1.1, truncated).
							float scanleRate = gapLenght / 854;
							Animation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale + scanleRate, currentScale,currentScale + scanleRate, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
							myAnimation_Scale.setDuration(100);
							myAnimation_Scale.setFillAfter(true);
							myAnimation_Scale.setFillEnabled(true);
							currentScale += scanleRate;
							imageGallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (480 *currentScale), (int) (854 * currentScale)));
							// The baseline moves only when a step is applied, so small moves add
							// up until the gap passes 5 px.
							beforeLenght = afterLenght;

						}
						// In scale mode the move is consumed; elsewhere false leaves the event to
						// the gallery.
						return true;
					}
					break;
				}
			case MotionEvent.ACTION_POINTER_DOWN:
				beforeLenght = spacing(event);

				if (beforeLenght > 5f)
				{
					isScale = true;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				isScale = false;
				break;

		}

		return false;

	}

	/**
	 * Euclidean distance between pointers 0 and 1. It is called only when a second pointer goes
	 * down or scale mode is on.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AttachRecvManage.getAttachInstance().removeINotice(this);
		timerRelease();
		// Queued messages are dropped, then the handler is nulled so a timer task that still runs
		// sends nothing.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		// Resets the shared flag; updateProgress posts only while it is false.
		GlobalData.isHandlerGallery=false;
		imageGallery.setIsLandscape(false);
		adapter=null;
		mainView=null;
	}


	@Override
	public void updateProgress(long ftId, int rate, int ftType, boolean isSend) {
		// Only transfers of type 1 for the image being shown post a redraw, and only while
		// GlobalData.isHandlerGallery is false.
		if(ftType==1&&!GlobalData.isHandlerGallery&&mChatImgModel.isCurrentFile(ftId)){
			Message msg = handler.obtainMessage();
			msg.what = IMAGE_PRE_UPDATE_PROGRESS;
			msg.arg1 = rate;
			msg.sendToTarget();
		}
	}


	@Override
	public void updateFileView(FileTranslation fileTrans) {
		// The type is a string and is parsed before being compared with 1. The finished file's
		// path travels in msg.obj to RefreshHandler.
		if(Integer.parseInt(fileTrans.type)==1&&mChatImgModel.isCurrentFile(fileTrans.id)){
			Message msg = handler.obtainMessage();
			msg.what = IMAGE_PRE_UPDATE_IMAGE;
			msg.obj=fileTrans.filePath;
			msg.sendToTarget();
		}
	}


	@Override
	protected void initView() {
		mainView=findViewById(R.id.galleryImageMainView);
		imageGallery = (ImageGalleryView) findViewById(R.id.gallery_image);
		pageTv = (TextView) findViewById(R.id.pageTv);
	}


	@Override
	protected void initData() {
		// The handler must exist before initContent starts the hide timer.
		initListener();
		initContent();
	}
}

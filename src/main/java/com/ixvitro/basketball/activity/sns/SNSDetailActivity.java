/*
 * Shows one news item chosen by id: a header, the body in a WebView, an optional video, a paged
 * comment list, up to three related items and a banner ad. initData wires the listeners and ends
 * by calling getInfomationDetail, whose result fills the header, loads the body and, for the VIDEO
 * type, either prepares the stream player or loads an embedded player page. A one-second delayed
 * task then asks for related items, the ad and the first comment page. For inline content that
 * task is scheduled right after the load call; for a linked page it waits for onPageFinished.
 * Comment paging state (pageNumber, hasNext, isRefresh) is shared by the scroll view callbacks,
 * the model callbacks and the event handler. A handler on the main looper runs the once-per-second
 * progress sync and the timed hiding of the video controls.
 */
package com.ixvitro.basketball.activity.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.ixvitro.basketball.adapter.before.OtherInfoAdapter;
import com.ixvitro.basketball.adapter.before.SNSDetailAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.custom.newBottompopwin.ReplayCallbackPop;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InformationCommentDTO;
import com.ixvitro.basketball.data.dto.sns.InformationCommentDTOList;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTO;
import com.ixvitro.basketball.data.dto.sns.OtherInfomationBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.model.sns.SNSDetailModel;
import com.ixvitro.basketball.net.sns.SendCommentMessageManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.CustomScrollView;
import com.ixvitro.basketball.widget.before.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SNSDetailActivity extends BaseActivity {
	
	/**
	 * Log tag used only by the banner ad listener callbacks in initADMob.
	 */
	private  static final String TAG = "ADMobGen_Log";
	private ImageView back;

	private WebView myWebView;
	private MyListView myListView;
	private SNSDetailAdapter adapter;
	private LinearLayout pinglunshuLL;
	private CustomScrollView pscrollView;
	private LinearLayout headLL;
	private TextView title;
	private ImageView shareBTN;
	private MyOnClickListener myOnClickListener;
	private SNSDetailModel model;
	public View mainView;
	View rootView;
	View nodataView;
	/**
	 * Static, so every instance shares it; notifyDianzanOK applies a like result only while it is
	 * true, and nothing in this class changes it.
	 */
	public static boolean isChange = true;
	private ProgressBar loadingProgressBar;
	/**
	 * True while the user has asked for landscape full screen; the back buttons and the
	 * full-screen button flip it, and setFullScreen turns it into a requested orientation.
	 */
	private boolean isFull = false;
	private boolean mBackPressed;
	private String showingType;
	public KSYTextureView ksyTextureView;
	public SeekBar seekBar;
	public TextView startTime,endTime,commentCount,showReadCount;
	private LinearLayout netHit,commentLL;
    private boolean isLive = false;
    /**
     * Pending seek target in ms for MESSAGE_SEEK_NEW_POSITION; -1 means nothing is pending, and
     * the handler sets it back to -1 after seeking so that one request seeks once.
     */
    private long newPosition = -1;
    private boolean isComplete = false;
    /**
     * Set while the seek bar is being dragged; it stops the progress message loop and blocks the
     * swipe-to-next gesture in dispatchTouchEvent.
     */
    public boolean isDragging;
    private ImageView playOrPauseIV;
    private TextView continuePlay;
    public TextView informationTitle,authorName,contentCreateTime;
    private LinearLayout commonTitileLL;
    private FrameLayout videoFL;
    private RelativeLayout videoBottomRL;
    private ImageView videoBack,videoShare,videofull;
    /**
     * Comment page to fetch, counted from 1; every full reload resets it to 1, and onLoad advances
     * it only while hasNext is true. pageSize is the page length sent with each request.
     */
    private int pageNumber=1;
    private int pageSize=10;
    /**
     * Direct stream address from the detail response; initVideo and onResume leave the player
     * alone while it is empty.
     */
    private String currentUrl;
    private FrameLayout sns_detail_fl_2;
    /**
     * 是否是刷新动作 刷新结束后应该改成false
     */
    private boolean isRefresh=false;
    private RelativeLayout mainViewContentRL;
    /**
     * 是否还有下一页
     */
    private boolean hasNext=false;
    /**
     * Id of the shown item, read from the launch intent (0 if the extra is missing); every request
     * in this class is keyed on it.
     */
    public long informationId;
    private ImageView statusIV;
    /**
     * Whether a following item exists; it gates the slide-in next panel and the left swipe, and
     * dispatchTouchEvent clears it before navigating. nextInformationId is the item that both of
     * them open.
     */
    private boolean infomationHasNext;
	private long nextInformationId;
    /**
     * True until the first body load has scheduled the follow-up requests. Whichever path clears
     * it first wins, so related items, the ad and comment page 1 are requested once per screen.
     */
    private boolean isFirstLoadFinish=true;
    /**
     * Backing list shared with SNSDetailAdapter; it is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same list.
     */
    private List<InformationCommentDTO> dataListCommon=new ArrayList<InformationCommentDTO>();
    WebView webView;

	private RecyclerView rlvOtherInfo;
	private LinearLayout llNextInfo;
	private View llOtherInfo;
	private OtherInfoAdapter mOtherInfoAdapter;
	/**
	 * isFirstHit makes the prepared video hold paused and makes the first play tap check the
	 * network type; isShow records whether the controls were last shown.
	 */
	private boolean isFirstHit=true,isShow=true;
	/**
	 * Reconnect attempts since the last successful prepare; reConnect stops retrying once the
	 * count reaches 10.
	 */
	private int connectInt=0;
	/**
	 * True while a slide animation of the next panel is running, so scroll events cannot start a
	 * second animation on top of it.
	 */
	private boolean isAnimator;

	/**
	 * True when the video plays inside webView from an embed code instead of the stream player;
	 * the controls then hide the seek bar and the time labels.
	 */
	boolean isWebviewPlay=false;
	/**
	 * Holds what the related-item adapter shows (up to three items), while otherTotalList gathers
	 * every related item fetched and serves as the pool for padding and rotation.
	 */
	private List<OtherInfomationBean.ResultsBean> otherList=new ArrayList<>();
	private List<OtherInfomationBean.ResultsBean> otherTotalList=new ArrayList<>();
	/**
	 * Mirrors the server's has-next flag for related items; while true, the refresh button fetches
	 * another page instead of rotating the pool.
	 */
	private boolean hasOther=true;
	/**
	 * True while the next panel sits at its resting place, false after it has slid out to the
	 * left.
	 */
	private boolean isInitLlNext=true;
	private int otherPageNum=1;
	/**
	 * Index in otherTotalList where the next rotation of three related items starts, once the
	 * server has no more pages.
	 */
	private int posTotal;
	private FrameLayout flContainer;
	private ADMobGenBannerView adMobGenBannerView;
	/**
	 * Launch helper; doOnCreate reads both extras back, and a showingType of "VIDEO" selects the
	 * video layout in initData.
	 */
	public static void startActivity(Context context,String showingType,long informationId){
		Intent intent=new Intent(context,SNSDetailActivity.class);
		intent.putExtra("showingType",showingType);
		intent.putExtra("informationId",informationId);
		context.startActivity(intent);
	}

	/**
	 * Inflates the layout and reads the launch extras; initData later calls equals on showingType,
	 * so the extra must be present.
	 */
	@Override
	protected void doOnCreate(Bundle paramBundle) {
		getLayoutInflater();
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_snsdetail,null);
		setContentView(rootView);
		showingType = getIntent().getStringExtra("showingType");
		informationId = getIntent().getLongExtra("informationId", 0);

	}

	
	/**
	 * Looks up the views, hides the loading bar and the mobile-data prompt, makes a touch on the
	 * video area show the controls, and configures the WebView that plays embedded video.
	 */
	@Override
	protected void initView() {
		// Inflated once and reused as a list header that marks an empty comment list.
		nodataView = LayoutInflater.from(context).inflate(R.layout.sns_comment_no_data, null);
		ksyTextureView = (KSYTextureView) findViewById(R.id.snsdetail_video_view);
		sns_detail_fl_2= (FrameLayout) findViewById(R.id.sns_detail_fl_2);
		back = ((ImageView) this.findViewById(R.id.img_back));
		title = ((TextView) this.findViewById(R.id.tv_title));
		shareBTN = ((ImageView) this.findViewById(R.id.img_right));
		mainView=findViewById(R.id.activity_snsdetail);
		myWebView=(WebView) findViewById(R.id.think_sns_detail_webview);
		myListView=(MyListView) findViewById(R.id.think_sns_detail_lv);
		pscrollView=(CustomScrollView) findViewById(R.id.sns_detail_sv);
		pinglunshuLL=(LinearLayout) findViewById(R.id.think_sns_detail_ll);
		headLL=(LinearLayout) findViewById(R.id.sns_detail_head_ll);
		seekBar=(SeekBar) findViewById(R.id.bottom_seek_progress);
		startTime=(TextView) findViewById(R.id.app_video_currentTime);
		endTime=(TextView) findViewById(R.id.app_video_endTime);
		netHit=(LinearLayout) findViewById(R.id.app_video_netTie);
		commonTitileLL=(LinearLayout) findViewById(R.id.sns_detail_title);
		videoFL=(FrameLayout) findViewById(R.id.sns_detail_video_fl);
		informationTitle=(TextView) findViewById(R.id.sns_detail_information_title);
		authorName=(TextView) findViewById(R.id.sns_detail_editor);
		showReadCount=(TextView) findViewById(R.id.sns_detail_look);
		commentCount=(TextView) findViewById(R.id.sns_detail_comment_count);
		contentCreateTime=(TextView) findViewById(R.id.sns_detail_create_time);
		commentLL=(LinearLayout) findViewById(R.id.sns_detail_comment_ll);
		playOrPauseIV=(ImageView) findViewById(R.id.sns_detail_play_or_pause);
		setBackBtnArea(playOrPauseIV);
		videoBack=(ImageView) findViewById(R.id.sns_detail_video_back);
		setBackBtnArea(videoBack);
		videoShare=(ImageView) findViewById(R.id.sns_detail_video_share);
		setBackBtnArea(videoShare);
		videoBottomRL=(RelativeLayout) findViewById(R.id.sns_detail_video_bottom_rl);
		loadingProgressBar=(ProgressBar) findViewById(R.id.loading);
		videofull=(ImageView) findViewById(R.id.sns_detail_full_iv);
		continuePlay=(TextView) findViewById(R.id.app_video_netTie_icon);
		mainViewContentRL=(RelativeLayout) findViewById(R.id.sns_detail_main_view_rl);
		statusIV=(ImageView) findViewById(R.id.sns_detail_status);
		loadingProgressBar.setVisibility(View.GONE);
		netHit.setVisibility(View.GONE);
		rlvOtherInfo = (RecyclerView)findViewById(R.id.rlv_otherInfo);
		llNextInfo = (LinearLayout) findViewById(R.id.ll_nextInfo);
		llOtherInfo = findViewById(R.id.ll_otherInfo);
		flContainer =  findViewById(R.id.fl_container);

		// Any touch on the video area shows the controls and schedules their auto-hide; returning
		// false lets the touch go on to the views underneath.
		videoFL.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isShow=true;
				setVideoBtnShowOrHide(true,true);
				return false;
			}
		});

		// A second WebView used only for embedded video pages; it gets the same settings that
		// initData gives the body view.
		webView = findViewById(R.id.snsdetail_video_webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);  //允许JS执行
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);

		// 设置满屏展示
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setLoadWithOverviewMode(true);
		//自适应屏幕
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		//设置播放支持插件
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		//不使用缓存，只从网络获取数据
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置js用户代理
		webSetting.setUserAgentString(webSetting.getUserAgentString());
		// setMixedContentMode exists only from API 21 on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	/**
	 * Wires every click listener to one MyOnClickListener, builds the comment and related-item
	 * adapters, configures the body WebView, installs the scroll, refresh and load-more listeners,
	 * and finally asks for the item detail, which drives everything after it.
	 */
	@Override
	protected void initData() {
		shareBTN.setVisibility(View.VISIBLE);
		title.setText("详情");
		
		setBackBtnArea(videofull);
		myOnClickListener=new MyOnClickListener();
		back.setOnClickListener(myOnClickListener);
		shareBTN.setOnClickListener(myOnClickListener);
		pinglunshuLL.setOnClickListener(myOnClickListener);
		playOrPauseIV.setOnClickListener(myOnClickListener);
		videoBack.setOnClickListener(myOnClickListener);
		videoShare.setOnClickListener(myOnClickListener);
		videofull.setOnClickListener(myOnClickListener);
		findViewById(R.id.tv_replay).setOnClickListener(myOnClickListener);
		continuePlay.setOnClickListener(myOnClickListener);
		findViewById(R.id.rl_otherRefresh).setOnClickListener(myOnClickListener);
		llNextInfo.setOnClickListener(myOnClickListener);
		
		
		adapter=new SNSDetailAdapter(context, dataListCommon);
		myListView.setAdapter(adapter);

		// The model is registered here and unregistered in onDestroy; its results come back
		// through this activity's notify methods.
		model=new SNSDetailModel(this);
		model.register();

		// Load-more stays off until a comment page reports whether another page exists.
		pscrollView.setCanLoadMore(false);

		commonTitileLL.setVisibility(View.GONE);
		videoFL.setVisibility(View.GONE);

		// Related items use a vertical list; nested scrolling is turned off so the outer scroll
		// view does all the scrolling.
		rlvOtherInfo.setLayoutManager(new LinearLayoutManager(context));


		mOtherInfoAdapter = new OtherInfoAdapter(context,otherList);
		rlvOtherInfo.setAdapter(mOtherInfoAdapter);
		rlvOtherInfo.setNestedScrollingEnabled(false);



		WebSettings webSetting = myWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);  //允许JS执行
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);

		// 设置满屏展示
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setLoadWithOverviewMode(true);
		//自适应屏幕
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		//设置播放支持插件
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		//不使用缓存，只从网络获取数据
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置js用户代理
		webSetting.setUserAgentString(webSetting.getUserAgentString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		myWebView.loadUrl("");
		myWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only the first real page load schedules the follow-up requests; the flag keeps
				// later navigations in this view from repeating them, and loads reported as
				// about:blank are skipped.
				if(isFirstLoadFinish&&!url.equals("about:blank")) {
					isFirstLoadFinish=false;
					// The one-second delay lets the body start rendering before related items, the
					// ad and the first comment page are requested.
					new Handler().postDelayed(() -> {

						getOtherInfomation();

						//请求广告
						initADMob();


						model.getCommonList(informationId, pageNumber, pageSize);
					}, 1000);
				}
			}

			//重定向回调
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Every link followed from the body is opened in the same view, and returning true
				// tells WebView that the link has been handled here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.loadUrl(request.getUrl().toString());
				}else{
					view.loadUrl(request.toString());
				}
				return true;
			}




		});

		mOtherInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

				// A tapped related item opens a new detail screen for its id and finishes this
				// one, so the new screen takes this one's place.
				startActivity(context,"SINGLE_PIC",otherList.get(position).getId());
				finish();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});


		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The guard keeps an empty list from being indexed; the tapped row's comment id
				// opens the reply screen.
				if(dataListCommon.size()>0){
					ReplayActivity.startActivity(context, dataListCommon.get(position).getId()+"",ReplayActivity.STATE_INFO,true);
				}
			}
		});


		// The layout choice is fixed at launch by showingType; notifyGetInfoMationOK checks the
		// same value before touching the player.
		if(showingType.equals("VIDEO")){
			initVideoLayout();
		}else{
			initPicLayout();
		}
		
		
		
		
		// Pull to refresh: isRefresh tells notifyCommonListOk to drop the old comments before
		// adding page 1.
		pscrollView.setOnRefreshListener(new CustomScrollView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				isRefresh=true;
				pageNumber=1;
				pscrollView.setCanLoadMore(true);
				model.getCommonList(informationId, pageNumber, pageSize);
				
			}
		});


		pscrollView.setOnLoadListener(new CustomScrollView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// Fetches the next page only when the last response said one exists; pageNumber is
				// raised before the request is made.
				if(hasNext){
					pageNumber++;
					model.getCommonList(informationId, pageNumber, pageSize);
				}
				
			}
		});

		pscrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Slides the next panel out once the comment section has come into view. With
				// commentLL at top 2400 and a viewport of 1200, any scrollY above 1200 counts, and
				// the slide starts only while scrolling down.
				if(!isFirstLoadFinish&&infomationHasNext&&commentLL.getVisibility()==View.VISIBLE){
					if(scrollY>commentLL.getTop()-pscrollView.getMeasuredHeight()){
						if(scrollY>oldScrollY&&isInitLlNext&&!isAnimator){
							isAnimator=true;
							// Moves the panel left by its own width; the listener clears
							// isAnimator and records that the panel is now out.
							ObjectAnimator translateX = ObjectAnimator.ofFloat(llNextInfo, "translationX", 0f, -llNextInfo.getWidth());
							translateX.setDuration(500).start();
							translateX.addListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									isAnimator=false;
									isInitLlNext=false;
								}
							});

						}
					}
				}
				// Scrolling back up slides the panel back to translation 0, but only while the
				// scroll view is short of its bottom.
				if(!isFirstLoadFinish&&infomationHasNext&&scrollY<oldScrollY&&!isInitLlNext&&!isAnimator){
					// Content height minus viewport height is the largest scroll offset: with 5000
					// and 1200 the panel returns only while scrollY is below 3800.
					if(scrollY<pscrollView.getChildAt(0).getMeasuredHeight()-pscrollView.getMeasuredHeight()){
						isAnimator=true;
						ObjectAnimator translateX = ObjectAnimator.ofFloat(llNextInfo, "translationX", -llNextInfo.getWidth(),0f);
						translateX.setDuration(500).start();
						translateX.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								isAnimator=false;
								isInitLlNext=true;
							}
						});
					}

				}
			}
		});

		model.initShare();



		// Either branch of getInfomationDetail's observer closes this wait dialog.
		showWaitDialog(false);
		getInfomationDetail(informationId+"");
	}
	
	private void initPicLayout() {
		commonTitileLL.setVisibility(View.VISIBLE);
		videoFL.setVisibility(View.GONE);
	}

	/**
	 * A seek bar maximum of 1000 makes progress a per-mille of the duration; mSeekListener turns
	 * it back into milliseconds.
	 */
	private void initVideoLayout() {
		commonTitileLL.setVisibility(View.GONE);
		videoFL.setVisibility(View.VISIBLE);
		
		 seekBar.setMax(1000);
		 seekBar.setOnSeekBarChangeListener(mSeekListener);

	}
	
	/**
	 * @param isWechat 是否是微信的正文
	 */
	private void initWebview(boolean isWechat,String body){
		// A linked article is loaded as a URL, and its follow-up requests come from
		// onPageFinished. Own content is wrapped by model.getHtmlData and loaded as data, and the
		// follow-ups are scheduled right here.
		if(isWechat){	//来自微信公众号的文章

			myWebView.loadUrl(body);
		
		}else{	//自身的文章
			String html=model.getHtmlData(body);

			myWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			// The flag is cleared before the task is posted, so onPageFinished cannot schedule the
			// same requests a second time.
			if(isFirstLoadFinish){
				isFirstLoadFinish=false;
				new Handler().postDelayed(() -> {
					getOtherInfomation();
					//请求广告
					initADMob();


					model.getCommonList(informationId,pageNumber,pageSize);
				},1000);
			}
		}
	}

	/**
	 * Attaches every player listener, sets the buffering, timeout and decode options, then
	 * prepares the stream asynchronously; onPrepared carries on from there. reConnect calls this
	 * again after stop and reset.
	 */
	public void initVideo() {
        ksyTextureView.setOnCompletionListener(mOnCompletionListener);
        ksyTextureView.setOnPreparedListener(mOnPreparedListener);
        ksyTextureView.setOnInfoListener(mOnInfoListener);
        ksyTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        ksyTextureView.setOnErrorListener(mOnErrorListener);
        ksyTextureView.setOnSeekCompleteListener(mOnSeekCompletedListener);
        ksyTextureView.setBufferTimeMax(15);
        ksyTextureView.setTimeout(5, 30);
        ksyTextureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
		try {
			// Without a stream URL nothing is prepared, so only the listeners are set.
			if (StringUtil.isNotEmpty(currentUrl)) {
				ksyTextureView.setDataSource(currentUrl);

				ksyTextureView.prepareAsync();
			}
		}catch (Exception e){
			e.printStackTrace();
			ToastUtil.showShortToast_All(context,"视频地址不存在");
		}
         

	}

	/**
	 * Each call counts one attempt. Calls 1 through 9 stop, reset and prepare the stream again;
	 * from the tenth call on nothing happens until onPrepared sets the counter back to 0. It is
	 * synchronized because the player listeners call it.
	 */
	public synchronized  void reConnect() {
		connectInt++;
		if (connectInt < 10 && ksyTextureView != null) {
			ksyTextureView.stop();
			ksyTextureView.reset();
			initVideo();
		}
	}

	/* KSYMediaPlayer */
	IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
		public void onCompletion(IMediaPlayer mp) {
			// Completion only pauses the player; it is neither stopped nor reset here.
			StringUtil.printLog("tbc","播放完成");
			if(ksyTextureView!=null){
				ksyTextureView.pause();
			}
		}
	};
	IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
		public void onPrepared(IMediaPlayer mp) {
			if(ksyTextureView!=null){
				// A successful prepare restores the full reconnect budget.
				connectInt=0;
				ksyTextureView.setVideoScalingMode(2);
				// The view is synced once here, before any playback starts.
				model.syncProgress();
				// Until the first tap the prepared video is held paused, so it does not start on
				// its own.
				if(isFirstHit){
					ksyTextureView.pause();
				}
			}
		}

	};

	IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			// Only the listed info codes lead to a reconnect; all other codes pass through
			// untouched.
			if (what == 40020 ||
					what == -1004 ||
					what == -10002||
					what == -10004||
					what == 1) {
				reConnect();

			}

			return false;
		}
	};


	IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
									   int sar_num, int sar_den) {
		}
	};
	IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			// The same codes as in onInfo, so errors and info events draw on one shared reconnect
			// budget.
			if (what == 40020 ||
					what == -1004 ||
					what == -10002||
					what == -10004||
					what == 1) {
				reConnect();

			}
			return false;
		}
	};
	IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener =
			new IMediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(IMediaPlayer mp) {

				}
			};
	/**
	 * Landscape makes the video frame fill the screen in immersive mode and hides the scrolling
	 * page; portrait restores a 218 dp frame and shows the page again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			ViewGroup.LayoutParams params=videoFL.getLayoutParams();
			params.height=ViewGroup.LayoutParams.MATCH_PARENT;
			params.width=ViewGroup.LayoutParams.MATCH_PARENT;
			videoFL.setLayoutParams(params);
			videofull.setImageResource(R.drawable.sns_detail_suoxiao);
			pscrollView.setVisibility(View.GONE);
			sns_detail_fl_2.setVisibility(View.GONE);
		}
		else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			ViewGroup.LayoutParams params=videoFL.getLayoutParams();
			params.height=ZzyUtil.dip2px(context,218);
			params.width=ViewGroup.LayoutParams.MATCH_PARENT;
			videoFL.setLayoutParams(params);
			videofull.setImageResource(R.drawable.sns_detail_quanping);
			pscrollView.setVisibility(View.VISIBLE);
			pscrollView.requestFocus();
			sns_detail_fl_2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only requests an orientation; the layout change follows in onConfigurationChanged.
	 */
	public void setFullScreen(boolean isFull) {
		if(isFull){

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * One listener for every button, dispatched on the view id.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.img_back:
				case R.id.sns_detail_video_back:
					// In full screen, back first returns to portrait instead of closing the
					// screen.
					if(isFull){
						isFull=false;
						setFullScreen(isFull);
					}else{
						finish();
					}
					break;
				case R.id.tv_replay:
					// The popup's callback sends the typed text as a comment on this item; the
					// result arrives through notifySendMessageCallBack.
					new ReplayCallbackPop(context, msg -> new SendCommentMessageManager(informationId,msg,0).sendZzyHttprequest());
					break;
				case R.id.img_right:
				case R.id.sns_detail_video_share:  //分享
					model.showShare(informationId);
					break;
				case R.id.think_sns_detail_ll:
					StringUtil.printLog("aaa", "网页高度："+myWebView.getMeasuredHeight());
					// Scrolls so that the comment section starts at the top of the viewport.
					pscrollView.scrollTo(0, commentLL.getTop());
					break;
				case R.id.app_video_netTie_icon:
					netHit.setVisibility(View.GONE);
					ksyTextureView.start();

					// Old progress messages are removed first so that only one progress loop runs.
					mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
					mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
					setVideoBtnShowOrHide(true,true);
					playOrPauseIV.setVisibility(View.GONE);
					break;
				case R.id.sns_detail_play_or_pause: //播放暂停
					// On the first tap over mobile data only the prompt is shown, and the continue
					// button starts playback. On Wi-Fi, and on every later tap, playback starts at
					// once.
					if(ksyTextureView.isPlaying()){
						ksyTextureView.pause();
					}else {
						if(isFirstHit){
							isFirstHit=false;
							if(GlobalData.NETWORK_TYPE.equals(GlobalConstant.Net3Gor4G)){  //流量环境
								netHit.setVisibility(View.VISIBLE);
							}else{  //wifi下直接播放
								netHit.setVisibility(View.GONE);
								ksyTextureView.start();
								mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
								mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
								setVideoBtnShowOrHide(true,true);
								playOrPauseIV.setVisibility(View.GONE);
							}
							playOrPauseIV.setVisibility(View.GONE);
						}else{
							netHit.setVisibility(View.GONE);
							ksyTextureView.start();
							mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
							mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
							setVideoBtnShowOrHide(true,true);
							playOrPauseIV.setVisibility(View.GONE);
						}
					}
			
					break;
				case R.id.sns_detail_full_iv: //全屏
					// Flips the full-screen state; back and the video back button also reset it.
					isFull=isFull?false:true;
					setFullScreen(isFull);
					break;

				case R.id.rl_otherRefresh:   //刷新其他资讯
					// While the server still has pages, the next page is fetched. After that the
					// pool rotates three at a time from posTotal: with 5 items and posTotal 1,
					// items 1, 2 and 3 are shown and posTotal becomes 4.
					if(hasOther) {
						otherPageNum++;
						getOtherInfomation();
					}else {
						otherList.clear();
						otherList.addAll(getAddData(posTotal,posTotal+1,posTotal+2));
						mOtherInfoAdapter.notifyDataSetChanged();
						posTotal=posTotal+3;

					}
					 break;
				case R.id.ll_nextInfo:
					startActivity(context,"SINGLE_PIC",nextInformationId);
					finish();
					break;
			}
			
			
		}

		
	}

    /**
     * Bound to the main looper so its messages can update views directly.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
				case MESSAGE_SHOW_PROGRESS:
					long pos = model.syncProgress();
					if (!isDragging) {
						// Reschedules for the next whole second of playback: a position of 2350 ms
						// gives a 650 ms delay. Dragging stops the loop, and onStopTrackingTouch
						// starts it again.
						msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
						sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
				case MESSAGE_RESTART_PLAY:
					ksyTextureView.start();
					break;
				case MESSAGE_SEEK_NEW_POSITION:
					// Live streams are never sought; a stored target is used once and then
					// cleared.
					if (!isLive && newPosition >= 0) {
						ksyTextureView.seekTo((int) newPosition);
						newPosition = -1;
					}
					break;
            }

        }
    };

	/**
	 * Auto-hide task posted sDefaultTimeout after the controls are shown; it hides them only while
	 * the video plays, so a paused video keeps its controls.
	 */
	private final Runnable showBtn=new Runnable(){

		@Override
		public void run() {
			if(ksyTextureView.isPlaying()){
				isShow=false;
				setVideoBtnShowOrHide(false,true);
			}

		}};


	/**
	 * A second progress loop built on a Runnable; unlike the message loop, it ends by itself once
	 * playback is no longer running.
	 */
	private final Runnable mShowProgress=new Runnable() {
		@Override
		public void run() {
			int pos = (int)model.syncProgress();
			if (ksyTextureView.isPlaying()) {
				mHandler.postDelayed(mShowProgress, 1000 - (pos % 1000));
			}

		}
	};

	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			// Both progress loops are stopped during a drag so they cannot move the thumb under
			// the finger.
			isDragging = true;
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			mHandler.removeCallbacks(mShowProgress);

			isShow=true;
			setVideoBtnShowOrHide(true,false);
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Programmatic progress updates return here, so only a user drag changes the time
			// label.
			if (!fromuser) {
				return;
			}

			// Preview of the target time: a duration of 240000 ms at progress 250 gives 60000 ms.
			long newposition = (long) ((ksyTextureView.getDuration() * progress * 1.0) / 1000);
			String time = model.getTime((int) newposition);
			startTime.setText(time);
		}

		public void onStopTrackingTouch(SeekBar bar) {
			long duration = ksyTextureView.getDuration();
			// Multiplying before dividing keeps integer precision: 240000 * 250 / 1000 = 60000 ms.
			long newposition = (duration * bar.getProgress()) / 1000;
			// The player seeks only on release, not while the thumb is being dragged.
			ksyTextureView.seekTo((int) newposition);
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			isDragging = false;
			mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
			mHandler.post(mShowProgress);
			setVideoBtnShowOrHide(true,true);


		}
	};

	/**
	 * Shows or hides the overlay controls. On showing, any pending auto-hide is dropped, and with
	 * needDelayed a new one is posted sDefaultTimeout later.
	 */
	private void setVideoBtnShowOrHide(boolean isShow,boolean needDelayed) {
		if(isShow){//显示
			//流量提示显示时不显示播放暂停键
			if(netHit.getVisibility()==View.VISIBLE){
				playOrPauseIV.setVisibility(View.GONE);
			}else {
				playOrPauseIV.setVisibility(View.VISIBLE);
			}

			 // The centre icon reflects the current player state: the pause image while playing,
			 // the play image otherwise.
			 if(ksyTextureView!=null){
			 	if(ksyTextureView.isPlaying()){
			 		playOrPauseIV.setImageResource(R.drawable.sns_detail_zanting);
				}else{
					playOrPauseIV.setImageResource(R.drawable.sns_detail_bofang);
				}
			 }
			 videoBack.setVisibility(View.VISIBLE);
			 videoShare.setVisibility(View.VISIBLE);


			// Embedded playback has no seek bar, centre button or time labels to show.
			if(isWebviewPlay){

				videoBottomRL.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.GONE);
				playOrPauseIV.setVisibility(View.GONE);

				startTime.setVisibility(View.GONE);
				endTime.setVisibility(View.GONE);
			}else{
				videoBottomRL.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
			}

			 // Removing the old task first keeps only one auto-hide pending.
			 mHandler.removeCallbacks(showBtn);
			 if(needDelayed){
				 mHandler.postDelayed(showBtn, sDefaultTimeout);

			 }
		}else {
			seekBar.setVisibility(View.GONE);
			playOrPauseIV.setVisibility(View.GONE);
			videoBack.setVisibility(View.GONE);
			videoShare.setVisibility(View.GONE);
			videoBottomRL.setVisibility(View.GONE);
			// In full screen, hiding the controls also reapplies the immersive flags that
			// onConfigurationChanged set.
			if(isFull){
				videoFL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			}
		}


	}


	/**
	 * Message codes for mHandler; of these, only MESSAGE_SHOW_PROGRESS, MESSAGE_RESTART_PLAY and
	 * MESSAGE_SEEK_NEW_POSITION are handled there.
	 */
	private static final int MESSAGE_SHOW_PROGRESS = 1;
	/**
	 * 隐藏中间的播放暂停键
	 */
	private static final int MESSAGE_HIDE_CENTER_BOX = 4;
	private static final int MESSAGE_RESTART_PLAY = 5;

	private static final int MESSAGE_SEEK_NEW_POSITION = 3;

	/**
	 * Milliseconds the controls stay visible before showBtn may hide them.
	 */
	private static final int sDefaultTimeout = 3000;

	private static final int SHOW_PROGRESS = 6;

	/**
	 * Fetches the detail with an authorization built over the path
	 * information/<id>/informationDetail, on the io scheduler, with the result on the main thread.
	 * Code 0 fills the page; any other code or a failure only closes the wait dialog, and a
	 * failure also shows a toast.
	 */
	private void getInfomationDetail(String infomationId){
		RetrofitUtil.init().getInfomationDetail(infomationId, GlobalData.token,StringUtil.getAuthorization("information/"+infomationId+"/informationDetail"),new HashMap<>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<InformationDetailDTO>() {
					@Override
					protected void onSuccees(BaseEntry<InformationDetailDTO> informationDetailDTOBaseEntry) throws Exception {
						hideWaitDialog();
						if(informationDetailDTOBaseEntry.getCode()==0){

							notifyGetInfoMationOK(informationDetailDTOBaseEntry.getData());
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
						hideWaitDialog();
						ToastUtil.showShortToast(context, "加载失败");
					}
				});
	}




	/**
	 * Fills the header and counters, picks the body source, and for the VIDEO type prefers a
	 * direct stream over an embed code. It also stores the next-item id that the swipe and the
	 * panel use.
	 */
	public void notifyGetInfoMationOK(InformationDetailDTO data) {
		infomationHasNext=data.isHasNest();
		nextInformationId=data.getOtherInformationId();
		authorName.setText(data.getAuthorName());
		showReadCount.setText(data.getShowReadCount()+"人浏览");
		commentCount.setText(data.getCommentCount()+"");
		contentCreateTime.setText(DateUtil.getLongTime3(data.getCreateTime()));
		//设置webview
		if(StringUtil.isNotEmpty(data.getWechatTweetLink())){  //微信
			initWebview(true,data.getWechatTweetLink());
			headLL.setVisibility(View.GONE);
		}else{
			initWebview(false,data.getInformationContent());

			// The title is cleared and rebuilt; at most one badge goes in front, checked in the
			// order essence, new, top.
			informationTitle.setText("");

			if(data.isEssence()){
				informationTitle.setText(getImgJing());
			}else if(data.isNew()){
				informationTitle.setText(getImgnew());
			}else if(data.isTop()){
				informationTitle.setText(getImgTop());
			}

			informationTitle.append(" "+data.getInformationTitle());
		}
		// The stream player is used when a direct URL exists; the embed code is used only when
		// there is none.
		if(showingType.equals("VIDEO")){
			if(StringUtil.isNotEmpty(data.getVideoUrl())){
				currentUrl=data.getVideoUrl();
				webView.setVisibility(View.GONE);
				initVideo();
			}else if(StringUtil.isNotEmpty(data.getVideoCommonCode())){  //嵌入外部视频
				// The embed code is split on double quotes and the first piece starting with
				// "http" is taken, which is the first quoted value holding a web address. If no
				// piece matches, url stays empty.
				String[] urlSS = data.getVideoCommonCode().split("\"");
				String url="";
				for(int i=0;i<urlSS.length;i++){
					if(urlSS[i].startsWith("http")){
						url=urlSS[i];
						break;
					}
				}
				isWebviewPlay=true;
				webView.loadUrl(url);
				playOrPauseIV.setVisibility(View.GONE);
				// The controls are shown without a timed hide.
				setVideoBtnShowOrHide(true,false);
			}
		}

	}


	/**
	 * Filled on the first call of getImgTop and returned as-is after that.
	 */
	CharSequence charSequenceTop;
	/**
	 * 重复利用
	 * @return
	 */
	private CharSequence getImgTop(){
		
		if(charSequenceTop==null){
			
			// The img src carries the drawable resource id as decimal text; the ImageGetter parses
			// it back to an int and loads that drawable, bounded to 21 dp square.
			String html="<img style='vertical-align:middle;' width='"+ZzyUtil.dip2px(context, 21)+"' height='"+ZzyUtil.dip2px(context, 21)+"' src='"+R.drawable.sns_detail_zhiding+"'/>";
			Html.ImageGetter imgGetter = new Html.ImageGetter(){  
			    @Override  
			    public Drawable getDrawable(String source) {  
			        //使用source的值，查找到图标  
					int id = Integer.parseInt(source);
					Drawable d=context.getResources().getDrawable(id);
					d.setBounds(0, 0, ZzyUtil.dip2px(context, 21), ZzyUtil.dip2px(context, 21));
			        return d;  
			    }  
			};  
			charSequenceTop = Html.fromHtml(html, imgGetter, null);  
		}

		return charSequenceTop;
	}
	
	CharSequence charSequenceNew;
	/**
	 * Builds the "new" badge the same way as getImgTop, with the sns_detail_new drawable at 21 dp.
	 */
	private CharSequence getImgnew(){
		if(charSequenceTop==null){
			

			
			String html="<img style='vertical-align:middle;' width='"+ZzyUtil.dip2px(context, 21)+"' height='"+ZzyUtil.dip2px(context, 21)+"' src='"+R.drawable.sns_detail_new+"'/>";
			Html.ImageGetter imgGetter = new Html.ImageGetter(){  
			    @Override  
			    public Drawable getDrawable(String source) {  
			        //使用source的值，查找到图标  
					int id = Integer.parseInt(source);
			        Drawable d=context.getResources().getDrawable(id);
					d.setBounds(0, 0, ZzyUtil.dip2px(context, 21), ZzyUtil.dip2px(context, 21));
			        return d;  
			    }  
			};  
			charSequenceNew =  Html.fromHtml(html, imgGetter, null); 
		}
		return charSequenceNew;
	}
	
	CharSequence charSequenceJing;
	/**
	 * Builds the essence badge the same way as getImgTop, with the sns_detail_jing drawable at 21
	 * dp.
	 */
	private CharSequence getImgJing(){
		if(charSequenceTop==null){

			String html="<img style='vertical-align:middle;' width='"+ZzyUtil.dip2px(context, 21)+"' height='"+ZzyUtil.dip2px(context, 21)+"' src='"+R.drawable.sns_detail_jing+"'/>";
			Html.ImageGetter imgGetter = new Html.ImageGetter(){  
			    @Override  
			    public Drawable getDrawable(String source) {  
			        //使用source的值，查找到图标  
					int id = Integer.parseInt(source);
					Drawable d=context.getResources().getDrawable(id);
					d.setBounds(0, 0, ZzyUtil.dip2px(context, 21), ZzyUtil.dip2px(context, 21));
			        return d;  
			    }  
			};  
			charSequenceJing =  Html.fromHtml(html, imgGetter, null);
		}
		return charSequenceJing;
	}

	/**
	 * 通知刷新放到结束
	 */
	public void notifyCommonListOk(boolean isSuccess, InformationCommentDTOList data, String msg) {
		/**
		 * 显示评论布局
		 */
		commentLL.setVisibility(View.VISIBLE);
		
		// A refresh clears the old comments and ends the pull animation; anything else ends a
		// load-more. The clearing happens before success is checked, so a failed reload leaves the
		// list empty.
		if(isRefresh){
			isRefresh=false;
			pscrollView.onRefreshComplete();
			dataListCommon.clear();
		}else {
			pscrollView.onLoadComplete();
		}
		
		if(isSuccess){
			// On success the page is appended, and both hasNext and load-more follow the server's
			// flag.
			dataListCommon.addAll(data.getResults());
			//是否还有下一页
			hasNext=data.isHasNext();
			pscrollView.setCanLoadMore(data.isHasNext());
		}else{
			ToastUtil.showShortToast(context, msg);
		}
		
		adapter.notifyDataSetChanged();
		// The empty-state view is attached as a header only when there are no comments and no
		// header is attached yet.
		if(dataListCommon.size()==0&&myListView.getHeaderViewsCount()==0){
			myListView.addHeaderView(nodataView);
		}else{
			myListView.removeHeaderView(nodataView);
		}

	}

	/**
	 * Asks the model for the opposite of the row's current like state; the model answers through
	 * notifyDianzanOK with the same position.
	 */
	public void isDianzan(int position) {

		model.dianzhan(dataListCommon.get(position).getId(),!dataListCommon.get(position).isFavorites(),position);
		
	}

	public void notifyDianzanOK(int position,long number) {
		if(isChange ){

			// Flips the local like flag and takes the count returned by the server.
			dataListCommon.get(position).setFavorites(!dataListCommon.get(position).isFavorites());
			dataListCommon.get(position).setFavoriteCount(number);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * After sending a comment: code 0 scrolls to the comments, shows the new total and reloads
	 * from page 1; any other code shows the message.
	 */
	public void notifySendMessageCallBack(int code, String msg,long commentNumber) {
		hideWaitDialog();
		if(code==0){
			pscrollView.scrollTo(0, commentLL.getTop());
			isRefresh = true;
			pageNumber = 1;
			commentCount.setText(""+commentNumber);
			pscrollView.setCanLoadMore(true);
			model.getCommonList(informationId, pageNumber, pageSize);
		}else{
			ToastUtil.showShortToast(context, msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The player is brought back only if a stream URL was ever set.
		if(ksyTextureView!=null&&StringUtil.isNotEmpty(currentUrl)) {
			ksyTextureView.runInForeground();
		}
		if(webView!=null){
			webView.onResume();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onPause() {
		super.onPause();
		if(ksyTextureView!=null)
			ksyTextureView.runInBackground(false);
		if(myWebView!=null) {
			//声音暂停
			myWebView.onPause();
		}
		if(webView!=null){
			webView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeCallbacks(showBtn);
	}

	@Override
	protected void onDestroy() {
		// Clearing every handler task first keeps the progress and auto-hide tasks from touching
		// the player after it is released.
		mHandler.removeCallbacksAndMessages(null);
		if(myWebView!=null){
			myWebView.destroy();
		}
		if(webView!=null){
			webView.destroy();
		}


		// Releasing the banner also hides its container.
		releaseBannerAd();

		super.onDestroy();
		if(ksyTextureView!=null){
			// Stop and release run on a new thread after super.onDestroy.
			new Thread(() -> {
			    ksyTextureView.stop();
				ksyTextureView.release();
			}).start();
		}
		if(model!=null){
			model.unRegister();
		}

	}
	
	
	//友盟分享回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so its callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Deletes a comment using an authorization built over the path information/<commentId>. Code 0
	 * reloads comments from page 1; other codes show the server message; network failures are
	 * ignored.
	 */
	public void deleteReplay(String informationCommentId){
		RetrofitUtil.init().deleteReplay(informationCommentId, GlobalData.token,StringUtil.getAuthorization("information/"+informationCommentId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>() {
					@Override
					protected void onSuccees(BaseEntry<Object> objectBaseEntry) throws Exception {
						if(objectBaseEntry.getCode()==0){
							isRefresh = true;
							pageNumber = 1;
							pscrollView.setCanLoadMore(true);
							model.getCommonList(informationId, pageNumber, pageSize);
						}else{
							ToastUtil.showShortToast(context, objectBaseEntry.getMsg());
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});
	}


	/**
	 * 获取其他资讯
	 */
	private void getOtherInfomation(){
		// Three related items per page, paged by otherPageNum, which the refresh button raises.
		Map<String,String> map=new HashMap<>();
		map.put("informationId",informationId+"");
		map.put("pageNum",otherPageNum+"");
		map.put("pageSize","3");

		RetrofitUtil.init().otherInfomation(GlobalData.token,StringUtil.getAuthorization("information/relateInfoList"),map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<OtherInfomationBean>() {
					@Override
					protected void onSuccees(BaseEntry<OtherInfomationBean> otherInfomationBeanBaseEntry) throws Exception {
						if(otherInfomationBeanBaseEntry.getCode()==0){
							OtherInfomationBean data = otherInfomationBeanBaseEntry.getData();
							List<OtherInfomationBean.ResultsBean> results = data.getResults();
							// The section is hidden whenever the page is empty.
							llOtherInfo.setVisibility(results.size()==0?View.GONE:View.VISIBLE);
							// Each page adds to the pool, which rotation draws from once the
							// server has no more pages.
							otherTotalList.addAll(results);
							hasOther=data.isHasNext();

							//不够三条数据时用已有数据补足
							if(hasOther||results.size()==3||otherTotalList.isEmpty()) {
								otherList.clear();
								otherList.addAll(results);
								mOtherInfoAdapter.notifyDataSetChanged();
							}else{
								otherList.clear();
								otherList.addAll(results);
								if(otherList.size()==1) {
									otherList.addAll(getAddData(0, 1));
									posTotal = 2;
								}else{
									// Any other short page gets a single filler, pool item 0, and
									// rotation starts at 1.
									otherList.addAll(getAddData(0));
									posTotal=1;
								}

								mOtherInfoAdapter.notifyDataSetChanged();


							}

						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});

	}

	/**
	 * 添加补充数据
	 * @return
	 */
	private List<OtherInfomationBean.ResultsBean> getAddData(int... posAr) {
		List<OtherInfomationBean.ResultsBean> list=new ArrayList<>();
		for (int pos : posAr) {
			// A position past the end appends the pool to itself so that rotation wraps around:
			// with 5 items and position 5, the pool grows to 10 and item 5 repeats item 0.
			if(pos>otherTotalList.size()-1){
				otherTotalList.addAll(otherTotalList);
			}
			list.add(otherTotalList.get(pos));
		}
		return list;
	}

	/**
	 * 监听滑动事件
	 * @param ev
	 * @return
	 */
	private float downX;
	/**
	 * downX and downY keep where the current gesture started.
	 */
	private float downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A leftward horizontal swipe opens the next item, checked before the views get the event.
		if(infomationHasNext){
			float x = ev.getX();
			float y = ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX=x;
					downY=y;
					break;

				case MotionEvent.ACTION_MOVE:
					// Only drags that are more horizontal than vertical count, and never during a
					// seek drag. A move from 600 to 560 with a slop of 24 moves 40, which passes.
					if(!isDragging&&Math.abs(x-downX)>Math.abs(y-downY)){
						if((downX-x)>ViewConfiguration.get(context).getScaledTouchSlop()){
							// Cleared before navigating so that later move events of the same
							// gesture cannot launch it again.
							infomationHasNext=false;
							startActivity(context,"SINGLE_PIC",nextInformationId);
							finish();
							// Returning true consumes the event, so no child sees it.
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
			}
		}


		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public boolean isUseEventBus() {
		return true;
	}
	public void onEventMainThread(MessageEvent event){
		// An "initComment" event reloads comments from page 1, the same way a pull to refresh
		// does.
		if(event.getMsg().equals("initComment")){
			isRefresh = true;
			pageNumber = 1;
			pscrollView.setCanLoadMore(true);
			model.getCommonList(informationId, pageNumber, pageSize);
		}
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	/**
	 * Runs once, after the first body load; a failure or a close releases the banner and hides its
	 * container.
	 */
	private void initADMob() {
		adMobGenBannerView = new ADMobGenBannerView(this, 0);
		adMobGenBannerView.setShowClose(false);

		// 设置刷新轮播时间
		adMobGenBannerView.setRefreshTime(30);

		//是否支持gdt2.0
		adMobGenBannerView.setGdt2(true);

		adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
			@Override
			public void onADExposure() {
				Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
			}

			@Override
			public void onADFailed(String msg) {
				Log.e(TAG, "广告获取失败了 ::::: "+msg );
				releaseBannerAd();
			}

			@Override
			public void onADReceiv() {
				Log.e(TAG, "广告获取成功了 ::::: ");
			}

			@Override
			public void onADClick() {
				Log.e(TAG, "广告被点击了 ::::: ");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "广告被关闭了 ::::: ");
				releaseBannerAd();
			}
		});
		flContainer.addView(adMobGenBannerView);
		adMobGenBannerView.loadAd();
	}

	/**
	 * Can run more than once: the null check skips the view work after the first call, and the
	 * container is hidden each time.
	 */
	private void releaseBannerAd (){
		if (adMobGenBannerView != null) {
			ViewParent bannerParent = adMobGenBannerView.getParent();
			if (bannerParent != null) {
				((ViewGroup) bannerParent).removeView(adMobGenBannerView);
			}
			adMobGenBannerView.destroy();
			adMobGenBannerView = null;
		}
		flContainer.setVisibility(View.GONE);
	}
}

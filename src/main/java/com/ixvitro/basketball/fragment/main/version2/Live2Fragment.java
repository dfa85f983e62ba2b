/*
 * Runs a home page that shows rotating banner ads, a list of live rooms and a paged list of video
 * albums with feed ads mixed in. A scroll listener fades the top title bar in and slides the
 * sign-in button out of view and back. init creates the adapters and the ad loader first, then
 * starts the requests. A successful live-room load can chain into an album page load, and each
 * album page then asks for one feed ad. The ad callback appends that ad to the same albumList the
 * album adapter shows. The banner's position and its list of ads, adList, are shared by the banner
 * listeners, the scroll listener and initBg, which all use them to pick the background color.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.search2.Search2Activity;
import com.ixvitro.basketball.activity.sign.SignInActivity;
import com.ixvitro.basketball.adapter.before.AlbumAdapter;
import com.ixvitro.basketball.adapter.before.LiveFragmmentAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.AlbumDTO;
import com.ixvitro.basketball.data.dto.AlbumDTOList;
import com.ixvitro.basketball.data.dto.LiveRoomDTO;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.signin.SystemSetBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideImageLoader;
import com.ixvitro.basketball.util.MyCallBack;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.StatusBar;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoLinkUtils;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.basketball.widget.before.RoundBackChange;
import com.ixvitro.basketball.widget.popwin.SignInPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Live2Fragment extends MyBaseFragment {

	private static final String TAG = "ADMobGen_Log";
	@BindView(R.id.friend_fragment_titleLayout)
	RelativeLayout friendFragmentTitleLayout;
	@BindView(R.id.stabusbar)
	StatusBar stabusbar;
	@BindView(R.id.rl_statusbar)
	StatusBar rlStatusbar;
	@BindView(R.id.stabusbar2)
	StatusBar stabusbar2;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rl_title2)
	RelativeLayout rlTitle2;
	@BindView(R.id.banner)
	Banner banner;
	@BindView(R.id.ruondBg)
	RoundBackChange ruondBg;
	@BindView(R.id.ll_top1)
	LinearLayout llTop1;

	@BindView(R.id.nsv)
	NestedScrollView nsv;
	@BindView(R.id.srl)
	SmartRefreshLayout srl;
	@BindView(R.id.rl_searchOut)
	RelativeLayout rlSearchOut;
	@BindView(R.id.rl_search)
	RelativeLayout rlSearch;
	@BindView(R.id.rl_searchTop)
	RelativeLayout rlSearchTop;
	@BindView(R.id.live2_slv)
	MyListView live2Slv;
	@BindView(R.id.img_signIn)
	ImageView imgSignIn;
	@BindView(R.id.rlv_album)
	RecyclerView rlvAlbum;
	private LiveFragmmentAdapter liveRoomAdpter;
	private List<LiveRoomDTO> liveRoomList = new ArrayList<>();
	/**
	 * Typed Object because it holds both AlbumDTO entries and IADMobGenInformation feed ads, which
	 * the adapter shows side by side.
	 */
	private List<Object> albumList = new ArrayList<>();
	/**
	 * Album page to request. Page 1 replaces albumList; any higher page appends to it.
	 */
	private int pageNum = 1;
	/**
	 * True while a sign-in button slide is running, so a new slide cannot start until the current
	 * one ends.
	 */
	private boolean isAnimator;
	/**
	 * Index of the banner page on screen; it picks which entry in adList supplies the background
	 * color.
	 */
	private int currentItem = 0;
	/**
	 * True while the sign-in button sits at its normal place and false after it has slid off to
	 * the right.
	 */
	private boolean isInitImgSignIn = true;
	private ADMobGenInformation adMobGenInformation;
	private AlbumAdapter mAlbumAdapter;
	/**
	 * albumList size recorded after the last album page. notifyAdapter uses it to choose between a
	 * full refresh and a range insert.
	 */
	private int startPosition;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_live3;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		liveRoomAdpter = new LiveFragmmentAdapter(getActivity(), liveRoomList);
		live2Slv.setAdapter(liveRoomAdpter);
		rlvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAlbumAdapter = new AlbumAdapter(getActivity(), albumList);
		rlvAlbum.setAdapter(mAlbumAdapter);
		rlvAlbum.setNestedScrollingEnabled(false);
		// Must come before the album request starts, because a successful album load calls
		// adMobGenInformation.loadAd().
		initADMob();
		initSignIn();
		getBanner();
		// true chains the first album page after the room list arrives.
		initLiveRoom(true);

	}

	@Override
	protected void initEvent() {
	
		srl.setOnRefreshListener(refreshLayout -> {
			// Albums are cleared and pageNum is reset to 1, so the chained initAlbum replaces the
			// list instead of appending to it.
			clearData();
			pageNum = 1;
			getBanner();
			initLiveRoom(true);
			// The 3500 ms value caps the spinner; a successful room or ad response closes it
			// sooner through finishRefresh().
			srl.finishRefresh(3500);
		}).setOnLoadMoreListener(refreshLayout -> {
			// pageNum is raised before the request and is not lowered if the request fails.
			pageNum ++;
			initAlbum();
			srl.finishLoadMore(3500);
		});
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Skipped while no banner ads are loaded, since adList.get would throw.
				if (adList.size() > 0) {
					currentItem = position;
					initBg(adList.get(position).getColor());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// initBanner installs its own click listener each time banner data arrives.
		banner.setOnBannerListener(position ->{
			try {
				if (StringUtil.isNotEmpty(adList.get(position).getPicUrl())) {
					MyWebviewActivity.startActivity(getActivity(), adList.get(position).getPicUrl(), "新闻");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			float alpha = 0;

			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Three bands: at the very top, inside the search box plus banner height, or past
				// the banner.
				if (scrollY == 0) {//顶部
					llTop1.setVisibility(View.GONE);
					stabusbar2.setVisibility(View.VISIBLE);
					rlTitle2.setVisibility(View.VISIBLE);
				} else if (scrollY > 0 && scrollY < rlSearchOut.getHeight() + banner.getHeight()) { //中间
					llTop1.setVisibility(View.VISIBLE);
					stabusbar2.setVisibility(View.INVISIBLE);
					rlTitle2.setVisibility(View.INVISIBLE);

					// A float height makes the division fractional. Example: search box 100 px
					// plus banner 400 px gives 500; scrollY 250 gives alpha 0.5, and the title
					// text turns black once scrollY is above 400.
					float height = rlSearchOut.getHeight() + banner.getHeight();
					alpha = (scrollY / height);
					rlStatusbar.setAlpha(alpha);
					friendFragmentTitleLayout.setAlpha(alpha);
					rlSearchTop.setVisibility(View.GONE);
					if (alpha > 0.8) {
						tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
					} else {
						tvTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
					}

					// The catch absorbs an index error when adList is empty and a parse error from
					// Color.parseColor on a malformed color string.
					try {
						if (StringUtil.isNotEmpty(adList.get(currentItem).getColor())) {
							ruondBg.setVisibility(View.VISIBLE);
							ruondBg.setBackColor(Color.parseColor(adList.get(currentItem).getColor()));
							stabusbar.setBackgroundColor(Color.parseColor(adList.get(currentItem).getColor()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else { //滑过banner区域
					rlStatusbar.setAlpha(0);
					friendFragmentTitleLayout.setAlpha(1);
					rlSearchTop.setVisibility(View.VISIBLE);
					tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
					ruondBg.setVisibility(View.GONE);
					stabusbar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				}


				//滑动时签到按钮的隐藏/显示动画
				if (scrollY > oldScrollY && isInitImgSignIn && !isAnimator) {//向下滑动时,隐藏
					isAnimator = true;
					ObjectAnimator animH = ObjectAnimator.ofFloat(imgSignIn, "translationX", 0, imgSignIn.getWidth());
					animH.setDuration(500).start();
					animH.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							isAnimator = false;
							isInitImgSignIn = false;
						}
					});
				}
				if (scrollY < oldScrollY && !isInitImgSignIn && !isAnimator) { //向上滑动时,显示
					isAnimator = true;
					ObjectAnimator animH = ObjectAnimator.ofFloat(imgSignIn, "translationX", imgSignIn.getWidth(), 0);
					animH.setDuration(500).start();
					animH.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							isAnimator = false;
							isInitImgSignIn = true;
						}
					});
				}

			}
		});
	}

	/**
	 * Both search views open the same search screen.
	 */
	@OnClick({R.id.rl_searchTop, R.id.rl_search, R.id.img_signIn})
	public void myClick(View view) {
		switch (view.getId()) {
			case R.id.img_signIn:
				startActivity(new Intent(getContext(), SignInActivity.class));
				break;
			case R.id.rl_searchTop:
			case R.id.rl_search:
				Search2Activity.startActivity(getActivity());
				break;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Room data is refreshed each time the fragment is shown again; false keeps the loaded
		// album pages.
		if (!hidden) {
			initLiveRoom(false);
		}
	}

	/**
	 * 获取签到信息
	 */
	private void initSignIn() {
		RetrofitUtil.init().systemSet(GlobalData.token, StringUtil.getAuthorization("systemSetting/set"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<SystemSetBean>() {

					@Override
					protected void onSuccees(BaseEntry<SystemSetBean> t) throws Exception {
						// Only code 0 is treated as usable settings; a failure leaves the button
						// in its layout state.
						if (t.getCode() == 0) {
							SystemSetBean data = t.getData();
							imgSignIn.setVisibility(data.isSignSetting() ? View.VISIBLE : View.GONE);
							String today = DateUtil.getDateToString(System.currentTimeMillis(), "MM-dd");
							String toDayDate = (String) SPUtils.get("ToDayDate", "");
							// The dialog appears at most once per stored "MM-dd" day, and only
							// when the server enables it and the user has not signed in yet.
							if (data.isPopupShow() && !toDayDate.equals(today) && !data.isUserSignStatus()) { //弹出签到框
								SPUtils.put("ToDayDate", today);
								// The text is the sign points plus a unit: reward type 1 shows
								// points ("积分"), any other value shows coins ("金币").
								new SignInPop(getContext(), data.getSignPoint() + (data.getRewardType() == 1 ? "积分" : "金币"));
							}
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});
	}

	/**
	 * 根据首页广告颜色配置背景颜色
	 */
	private void initBg(String color) {
		// The status bar takes the ad color only while the title layout is not fully opaque,
		// meaning the user has not scrolled past the banner.
		if (StringUtil.isNotEmpty(color)) {
			ruondBg.setBackColor(Color.parseColor(color));
			if (friendFragmentTitleLayout.getAlpha() < 1) {
				stabusbar.setBackgroundColor(Color.parseColor(color));
			}
		} else {
			// With no color, the header falls back to a white bar, an opaque title and black text.
			stabusbar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			friendFragmentTitleLayout.setAlpha(1);
			tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
		}
	}


	/**
	 * 获取视频专辑
	 *
	 */
	private void initAlbum() {
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("pageNumber", pageNum + "");
		// Five albums per page.
		paramMap.put("pageSize", "5");
		RetrofitUtil.init().getAlbumList(GlobalData.token, StringUtil.getAuthorization("video/getAlbumList"), paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<AlbumDTOList>() {
					@Override
					protected void onSuccees(BaseEntry<AlbumDTOList> t) throws Exception {
						AlbumDTOList data = t.getData();
						List<AlbumDTO> results = data.getResults();
						// notifyAdapter runs before startPosition is updated, so it sees the size
						// from the previous load. For the first page it is 0, which gives a full
						// refresh. After 5 albums, startPosition becomes 5, and a later ad makes
						// the size 6, which calls notifyItemRangeInserted(6, 1).
						if (pageNum == 1) albumList.clear();
						albumList.addAll(results);
						notifyAdapter();
						startPosition = albumList.size();
						// Each album page that loads asks for one feed ad; its callback ends in
						// finishLoad or removeInformationAd.
						adMobGenInformation.loadAd(); //信息流广告
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});

	}

	/**
	 * 获取直播房间信息
	 *
	 */
	private void initLiveRoom(boolean isInitAlbum) {
		RetrofitUtil.init().getLiveRoomList(GlobalData.token, StringUtil.getAuthorization("livetv/getLiveRoomList"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<List<LiveRoomDTO>>() {
					@Override
					protected void onSuccees(BaseEntry<List<LiveRoomDTO>> t) throws Exception {
						List<LiveRoomDTO> data = t.getData();
						// The room list is not paged; each response replaces it whole.
						liveRoomList.clear();
						liveRoomList.addAll(data);
						liveRoomAdpter.notifyDataSetChanged();
						// Closes the refresh and load-more spinners as soon as the rooms arrive.
						srl.finishRefresh().finishLoadMore();
						if (isInitAlbum) initAlbum();
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});

	}


	/**
	 * adList and imgList stay in the same order, so a banner position indexes both.
	 */
	private List<AdDTO> adList = new ArrayList<>();
	private List<String> imgList = new ArrayList<>();

	/**
	 * 获取banner
	 */
	private void getBanner() {
		((MainActivity) getActivity()).getBanner("2", new MyCallBack<List<AdDTO>>() {
			@Override
			public void OnResponse(List<AdDTO> adDTOList) {
				// Both lists are rebuilt from the response so banner page i always matches adList
				// entry i.
				adList.clear();
				adList.addAll(adDTOList);
				imgList.clear();
				for (int i = 0; i < adList.size(); i++) {
					imgList.add(adList.get(i).getPicUrl());
				}
				initBanner();
			}
		});

	}


	/**
	 * 首页轮播图
	 */
	private void initBanner() {
		banner.setIndicatorGravity(7);
		// Each banner page shows for 5000 ms before it advances.
		banner.setDelayTime(5000);
		banner.isAutoPlay(true);
		banner.setImages(imgList)
				.setImageLoader(new GlideImageLoader())
				.start();
		// Keeps the background color of the page already on screen; the bound check covers a
		// response with fewer ads than before.
		if (currentItem < adList.size()) {
			initBg(adList.get(currentItem).getColor());
		}


		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				try {
					((MainActivity) getActivity()).adClick(adList.get(position).getId());
					if (StringUtil.isNotEmpty(adList.get(position).getLinkUrl())) {
						// Links with the getIsTaobao() flag set to 1 go through TaoLinkUtils; any
						// other link opens in the in-app web view.
						if (adList.get(position).getIsTaobao() == 1) {
							TaoLinkUtils.showTaobaoDetail(getActivity(), adList.get(position).getLinkUrl());
						} else {
							MyWebviewActivity.startActivity(getActivity(), adList.get(position).getLinkUrl(), "新闻");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		// Autoplay follows the fragment's start and stop, so the banner does not rotate while it
		// is not visible.
		banner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	/**
	 * 初始化信息广告类
	 */
	private void initADMob() {
		adMobGenInformation = new ADMobGenInformation(getActivity(), 10, 0);
		adMobGenInformation.setShowClose(false); // 不显示关闭按钮
		adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
			@Override
			public void onADReceiv(IADMobGenInformation adMobGenInformation) {
				Log.e(TAG, "信息流广告获取成功 ::::: ");
				// A received ad is appended to the end of the album list.
				finishLoad(adMobGenInformation);
			}

			@Override
			public void onADExposure(IADMobGenInformation adMobGenInformation) {
				Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 	::::: ");
			}

			@Override
			public void onADClick(IADMobGenInformation adMobGenInformation) {
				Log.e(TAG, "广告被点击 ::::: ");
			}

			@Override
			public void onADFailed(String error) {
				Log.e(TAG, "广告数据获取失败时回调 ::::: " + error);
				// On failure only the spinners are closed; nothing is added.
				finishLoad(null);
			}

			@Override
			public void onADClose(IADMobGenInformation iadMobGenInformation) {
				Log.e(TAG, "广告关闭事件回调 ::::: ");
				// Closed ads and ads that fail to render are taken back out of the list.
				removeInformationAd(iadMobGenInformation);
			}

			@Override
			public void onADRenderFailed(IADMobGenInformation iadMobGenInformation) {
				// 渲染失败时从列表删除广告
				removeInformationAd(iadMobGenInformation);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// The ad loader is released and set to null before the view is torn down.
		if (null != adMobGenInformation) {
			adMobGenInformation.destroy();
			adMobGenInformation = null;
		}
		super.onDestroyView();
	}

	/**
	 * Appends a loaded ad after the current albums, or with null only ends the spinners.
	 */
	private void finishLoad(IADMobGenInformation adMobGenInformation) {
		srl.finishRefresh().finishLoadMore();
		if (adMobGenInformation != null) {
			albumList.add(adMobGenInformation);
			notifyAdapter();
		}
	}

	private void notifyAdapter() {
		// With startPosition 0 the adapter redraws fully. Otherwise it reports the items past
		// startPosition as inserted, starting at startPosition + 1.
		if (startPosition <= 0) mAlbumAdapter.notifyDataSetChanged();
		else mAlbumAdapter.notifyItemRangeInserted(startPosition + 1, albumList.size() - startPosition);
	}

	private void clearData() {
		albumList.clear();
		// After a full clear, a full refresh is needed, since no range remains to report.
		mAlbumAdapter.notifyDataSetChanged();
	}

	private void removeInformationAd(IADMobGenInformation iadMobGenInformation) {
		if (iadMobGenInformation != null) {
			// The ad is found by equality with the callback object and removed, followed by a full
			// redraw.
			albumList.remove(iadMobGenInformation);
			mAlbumAdapter.notifyDataSetChanged();
		}
	}
}

package com.ixvitro.basketball.activity.before;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.umeng.analytics.MobclickAgent;
import com.ixvitro.basketball.activity.chat.thread.BQCommunicator;
import com.ixvitro.basketball.activity.personal.ChangePhoneActivity;
import com.ixvitro.basketball.activity.personal.court.MyCourtActivity;
import com.ixvitro.basketball.activity.personal.personal2.PersonInfo2Activity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.MessageNumBean;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.datebase.base.AllianceDao;
import com.ixvitro.basketball.datebase.base.AllianceMemberDAO;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.fragment.before.MainMatchFragment;
import com.ixvitro.basketball.fragment.before.MainScheduleFragment;
import com.ixvitro.basketball.fragment.main.FriendFragment;
import com.ixvitro.basketball.fragment.main.version2.InformationFragment;
import com.ixvitro.basketball.fragment.main.version2.Live2Fragment;
import com.ixvitro.basketball.fragment.main.version2.Match2Fragment;
import com.ixvitro.basketball.fragment.main.version2.Mine2Fragment;
import com.ixvitro.basketball.getui.GeTuiMainUtil;
import com.ixvitro.basketball.helper.SyncTeamInfoHelper;
import com.ixvitro.basketball.model.MainModel;
import com.ixvitro.basketball.net.LogoutManager;
import com.ixvitro.basketball.net.live.GetLiveRoomPopupManager;
import com.ixvitro.basketball.service.DownAPKService;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DownLoadManager;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.MyCallBack;
import com.ixvitro.basketball.util.OnlineUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.before.HomeMenu;
import com.ixvitro.basketball.widget.dialog.NewVersionDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private MainModel mainModel;

    public static Bundle savedInstanceState;
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    private Handler handler;
    private HomeMenu.OnMenuChangeListener mOnMenuChangeListener;
    private NewVersionDialog dialogDownload;
    private CustomDialog dialog2;
    private ProgressDialog pd;
    private VersionDto versionDto;
    private View redDot;

    private GeTuiMainUtil geTuiMainUtil;
    private boolean isCanset;


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    private int mHomeMenuId = 0;
    private long exitTime = 0;
    private boolean isNeedSend = false;
    private boolean isFirstGetVersion = true;
    private List<View> tabList = new ArrayList<>();
    private List<View> imgList = new ArrayList<>();//图标区域
    private List<View> imgGifBgList = new ArrayList<>();//底部背景
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<ImageView> tabGifList = new ArrayList<>();
    private int currentPos = -1;

    private int[] giftInt = {R.drawable.tab_match_gif, R.drawable.tab_video_gif,
            R.drawable.tab_info_gif, R.drawable.tab_mine_gif};

    private int[] imgTabRed = {R.drawable.tab_match_red, R.drawable.tab_video_red,
            R.drawable.tab_information_red, R.drawable.tab_mine_red};

    private List<Boolean> isFirstLoad = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mHomeMenuId = getIntent().getIntExtra("mHomeMenuId", 2);
        handler = new LoginHandler(this.getMainLooper());
        geTuiMainUtil= GeTuiMainUtil.Instance(this);
    }

    @Override
    protected void initView() {
        redDot=findViewById(R.id.img_redDot);
        redDot.setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
        mainModel = new MainModel(this);
        if (!EventBus.getDefault().isRegistered(mainModel)) {
            EventBus.getDefault().register(mainModel);
        }

        // 请求网络获取版本信息
        mainModel.getVersionINFO();
        initTab();
    }

    @Override
    protected void initData() {
        updateTab(0);
        OnlineUtils.getInstance().initOnlineSet();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void updateTab(int pos) {
        if (currentPos != pos) {
            currentPos = pos;
            if (pos == 3) {
                isCanset = false;
                redDot.setVisibility(View.GONE);
            } else {
                isCanset = true;
                initMsgNum();
            }

            for (View view : tabList) {
                view.setSelected(false);
            }
            tabList.get(pos).setSelected(true);
            loadGif(pos);
            replaceFragment(pos);
        }
    }

    /**
     * 切换Fragment
     *
     * @param index Fragment的索引
     */
    protected void replaceFragment(int index) {

        Fragment newFragment = createFragment(index);

        if (newFragment != null && mCurrentFragment != newFragment) {
            Fragment oldFragment = mCurrentFragment;
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            if (oldFragment != null) {
                transaction.hide(oldFragment);
            }

            if (newFragment.isAdded()) {
                transaction.show(newFragment);
            } else {
                transaction.add(R.id.home_fragment, newFragment);
            }
            transaction.commitAllowingStateLoss();
            mCurrentFragment = newFragment;
        }
    }

    /**
     * 通过索引创建Fragment，注意顺序要与菜单中的顺序一致
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        if (fragmentList.get(index) != null) {
            fragment = fragmentList.get(index);
        } else {
            switch (index) {
                case 0: //赛事
                    new GetLiveRoomPopupManager().sendZzyHttprequest();
                    fragment = new Match2Fragment();
                    break;
                case 1: //视频
                    fragment = new Live2Fragment();
                    break;
                case 2: //资讯
                    fragment = new InformationFragment();
                    break;
                case 3: //我的
                    fragment = new Mine2Fragment();
                    break;
                default:
                    break;
            }
            fragmentList.set(index, fragment);
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        StringUtil.printLog("bbb", "mainactivity:onKeyDown" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (Jzvd.backPress()) {
                    return true;
                }
                return backToDesktop();
            case KeyEvent.KEYCODE_HOME:
                StringUtil.printLog("bbb", "mainactivity:onKeyDown");
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean backToDesktop() {
        try {
            if (System.currentTimeMillis() - exitTime > 2300) {
                ToastUtil.showShortToast(this, R.string.double_click);
                exitTime = System.currentTimeMillis();
            } else {
                exitTime = 0;
                MobclickAgent.onKillProcess(context);
                finish();
                System.exit(0);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void initTab() {
        tabList.clear();
        tabList.add(findViewById(R.id.rl_tab1));
        tabList.add(findViewById(R.id.rl_tab2));
        tabList.add(findViewById(R.id.rl_tab3));
        tabList.add(findViewById(R.id.rl_tab4));

        imgGifBgList.clear();
        imgGifBgList.add(findViewById(R.id.img_tab1Bg));
        imgGifBgList.add(findViewById(R.id.img_tab2Bg));
        imgGifBgList.add(findViewById(R.id.img_tab3Bg));
        imgGifBgList.add(findViewById(R.id.img_tab4Bg));

        imgList.clear();
        imgList.add(findViewById(R.id.img_tab1));
        imgList.add(findViewById(R.id.img_tab2));
        imgList.add(findViewById(R.id.img_tab3));
        imgList.add(findViewById(R.id.img_tab4));

        tabGifList.clear();
        tabGifList.add((ImageView) findViewById(R.id.img_tab1Git));
        tabGifList.add((ImageView) findViewById(R.id.img_tab2Gif));
        tabGifList.add((ImageView) findViewById(R.id.img_tab3Gif));
        tabGifList.add((ImageView) findViewById(R.id.img_tab4Gif));

        for (int i = 0; i < tabList.size(); i++) {
            fragmentList.add(null);
            isFirstLoad.add(true);
            tabList.get(i).setOnClickListener(this);
        }
    }

    private void loadGif(int pos) {
        for (int i = 0; i < tabGifList.size(); i++) {
            imgGifBgList.get(i).setVisibility(View.GONE);
            tabGifList.get(i).setVisibility(View.GONE);
        }

        imgGifBgList.get(pos).setVisibility(View.VISIBLE);
        tabGifList.get(pos).setVisibility(View.VISIBLE);

        if (isFirstLoad.get(pos)) {
            isFirstLoad.set(pos, false);
            tabGifList.get(pos).setImageResource(imgTabRed[pos]);
        } else {
            Glide.with(this).load(giftInt[pos])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(1);
                            }
                            return false;
                        }
                    })
                    .into(tabGifList.get(pos));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab1:
                updateTab(0);
                break;
            case R.id.rl_tab2:
                updateTab(1);
                break;
            case R.id.rl_tab3:
                updateTab(2);
                break;
            case R.id.rl_tab4:
                updateTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            stopService(new Intent(GlobalData.globalContext, NetworkStateService.class));
            handler = null;
            mOnMenuChangeListener = null;
            MainMatchFragment.setNull();
            MainScheduleFragment.setNull();
            FriendFragment.setNull();
            setDatabaseNull();
            sendBQlineMessage(0);
            if (mainModel != null) {
                EventBus.getDefault().unregister(mainModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 0: the account goes offline, so the chat connection is closed. */
    private void sendBQlineMessage(int state) {
        if (state == 0) {
            ((BQCommunicator) BQCommunicator.getBQInstance()).disConnect();
        }
    }

    private void setDatabaseNull() {
        AllianceDao.setNull();
        AllianceMemberDAO.setNull();
        CoachDAO.setNull();
        ContactInfoDAO.setNull();
        CourtDAO.setNull();
        PersonDAO.setNull();
        PlayDAO.setNull();
        RefereeDAO.setNull();
        SysSettingDao.setNull();
        TeamDao.setNull();
        TeamMemberDAO.setNull();
        UnReadDao.setNull();
        GroupDAO.setNull();
        GroupMemberDAO.setNull();
    }

    public void notifyFail() {
        hideWaitDialog();
    }

    public void notifyOkQS() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalData.curAccount!=null&&GlobalData.curAccount.getLoginName().length() == 12 && GlobalData.curAccount.getLoginName().startsWith("2")) {
            showDialog2();
        }
        // 首页每次出现时同步我的球队（申请加入联盟时从本地读取队长的球队）
        if (GlobalData.curAccount != null) {
            SyncTeamInfoHelper.getInstance().setActivity(this);
            SyncTeamInfoHelper.getInstance().getTeamsList(TeamDao.getIntance().getLastUpdateTime(), 1, 20);
        }
    }

    @Override
    public void onBackPressed() {
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        Jzvd.releaseAllVideos();
    }

    private void showDialog2() {
        String msg = "您当前的帐号是临时帐号。请先绑定您的手机号码，并将其作为登录帐号。";
        dialog2 = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, "提示", msg, new CustomDialog.onCustomDialogLister() {
            @Override
            public void CustomDialogSeletor(boolean status, String content) {
                if (status) {
                    ChangePhoneActivity.startActivity(context);
                } else {
                    new LogoutManager().sendZzyHttprequest();
                }
            }
        });
        dialog2.setCancelable(false);
        dialog2.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedSend) {
            isNeedSend = false;
        }
        StringUtil.printLog("bbb", "main:onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StringUtil.printLog("aaa", "onStop");
    }

    public void doUpVersionOK(VersionDto data) {
        if (StringUtil.isNotEmpty(data.version)) {
            if (isFirstGetVersion) {
                isFirstGetVersion = false;
                versionDto = SystemSetting.getInstance().getVersonInfo();
                String mystr = AndroidUtil.getVersion(context);
                String newStr = data.version;
                boolean isGreater = false;
                try {
                    String splita[] = mystr.split("\\.");
                    String splitb[] = newStr.split("\\.");

                    for (int i = 0; i < Math.max(splita.length, splitb.length); i++) {
                        int my = i < splita.length ? Integer.parseInt(splita[i]) : 0;
                        int New = i < splitb.length ? Integer.parseInt(splitb[i]) : 0;
                        if (New != my) {
                            isGreater = New > my;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isGreater) {
                    versionDto.isShowMine = true;
                    versionDto.isShowSetting = true;
                    versionDto.isShowAbout = true;
                    versionDto.version = data.version;
                    versionDto.updateLevel = data.updateLevel;
                    versionDto.info = data.info;
                    versionDto.url = data.url;
                    SystemSetting.getInstance().setNewVerson(versionDto);
                    showDialogUpload(versionDto);
                }
            }
        }
    }

    public void doUpVersionFail() {
    }

    private void showDialogUpload(final VersionDto dVersionDto) {
        if (dialogDownload == null) {
            dialogDownload = new NewVersionDialog(context, dVersionDto, new NewVersionDialog.NewVersonDialogListenner() {
                @Override
                public void upload() {
                    Intent intent = new Intent(context, DownAPKService.class);
                    intent.putExtra("apk_url", dVersionDto.url);
                    intent.putExtra("apk_version", dVersionDto.version);
                    context.startService(intent);
                }
            });
        }
        dialogDownload.show();
    }

    protected void downLoadApk(final VersionDto dVersionDto) {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        new Thread() {

            @Override
            public void run() {
                try {
                    File file = DownLoadManager.getFileFromServer(dVersionDto.url, pd, dVersionDto.version, handler);
                    pd.dismiss();
                    sleep(1000);
                    if (file != null) {
                        installApk(file);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 9998;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public class LoginHandler extends Handler {

        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ZzyUtil.printMessage("handleMessage:" + msg);
            switch (msg.what) {
                case 9999:
                    pd.show();
                    break;
                case 9998:
                    ToastUtil.showShortToast_All(context, "下载失败");
                    break;
                case 103:
                    geTuiMainUtil.turnOnPush();
                    break;
                case 106:
                    geTuiMainUtil.turnOffPush();
                    break;
                default:
                    break;
            }
        }
    }

    private void initImageLoader() {
        File rootFile = FileUtil.getExternalStorageDirectory();
        if (rootFile == null) {
            rootFile = Environment.getRootDirectory();
        }
        File fileDir = new File(rootFile + File.separator + "basketball" + File.separator + "picture/cache/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(GlobalData.globalContext)
                // 线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 磁盘缓存大小20M
                .diskCacheSize(20 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10)// 内存缓存大小
                .diskCache(new UnlimitedDiscCache(fileDir)).tasksProcessingOrder(QueueProcessingType.FIFO)// 先进先出
                .diskCacheFileCount(100)// 缓存的文件数量
                .threadPoolSize(4) // 线程池内加载的数量
                .defaultDisplayImageOptions(ImageLoaderUtil.getDefaultOp())
                // 执行创建
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取banner
     */
    public void getBanner(String adPos, final MyCallBack myCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("adPos", adPos);
        RetrofitUtil.initJava().getBanner(GlobalData.token, StringUtil.getAuthorization("ad/bannerAd")
                , paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AdDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<AdDTO>> t) throws Exception {
                        myCallBack.OnResponse(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }

    /**
     * 广告点击
     */
    public void adClick(long adId) {
        RetrofitUtil.init().postAddScreenAdNum(adId, GlobalData.token
                , StringUtil.getAuthorization("ad/clickAd/id/" + adId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        t.getCode();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }

    public static void stopRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    private void initMsgNum() {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().getMessageNum(GlobalData.token, StringUtil.getAuthorization("verify/getMsgCore")
                , paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageNumBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<MessageNumBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            MessageNumBean data = t.getData();
                            if (isCanset) {
                                if ((data.getEventCount() + data.getVerifyCount() + data.getSystemCount()) > 0) {
                                    redDot.setVisibility(View.VISIBLE);
                                } else {
                                    redDot.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("status1")) {
            updateTab(3);
            startActivity(new Intent(MainActivity.this, MyCourtActivity.class));
        }
        if (messageEvent.getMsg().equals("status2")) {
            updateTab(2);
        }
        if (messageEvent.getMsg().equals("status3")) {
            updateTab(0);
        }
        if (messageEvent.getMsg().equals("status4")) {
            updateTab(2);
        }
        if (messageEvent.getMsg().equals("status5")) {
            updateTab(0);
        }
        if (messageEvent.getMsg().equals("status7")) {
            updateTab(3);
            PersonInfo2Activity.startActivity(MainActivity.this);
        }
        if (messageEvent.getMsg().equals("status8")) {
            updateTab(3);
            CertificationActivity.startActivity(MainActivity.this);
        }
    }
}

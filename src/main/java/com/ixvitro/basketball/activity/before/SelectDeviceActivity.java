/*
 * Lists cast receivers found by the application's shared LelinkHelper, connects to the one the
 * user taps, starts playing the given URL on it and then closes. initData attaches both listeners
 * to the helper and starts a browse. Browse progress arrives in mUIUpdateListener, which posts a
 * message through UIHandler so that updateBrowseAdapter copies the helper's device list into the
 * adapter. A tap blocks further taps and calls connect. On connection, iConnectListener starts
 * playback, saves the device name and posts an EventBus message chosen by the state extra. The
 * refresh icon restarts browsing and allows one more list update.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.SelectDeviceAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.leboyun.IUIUpdateListener;
import com.ixvitro.basketball.leboyun.LelinkHelper;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择投屏设备
 */
public class SelectDeviceActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private SelectDeviceAdpter selectDeviceAdpter;//集合数据适配器
    private List<LelinkServiceInfo> dataList = new ArrayList<>();//数据集合
    private LelinkHelper mLelinkHelper;//乐播投屏助手
    /**
     * isFirstBrowse gates the one-time swap from the searching bar to the refresh icon;
     * isCanUpdate lets only the first device list of each browse replace dataList; isCanClick
     * blocks new taps while a connection attempt is pending.
     */
    private boolean isFirstBrowse = true;//是否首次搜索
    private boolean isCanUpdate = true;//是否允许更新
    private boolean isCanClick = true;//是否允许点击
    private String playUrl;//播放地址
    /**
     * Decides which success event onConnect posts: 0, 1 or 2 each map to one message, and any
     * other value posts none.
     */
    private int state;//投屏状态
    /**
     * Created in initData, so browse callbacks that arrive before then skip the list update.
     */
    private UIHandler mDelayHandler;
    /**
     * 开始界面
     *
     * @param context
     */
    public static void startActvity(Context context, String playUrl, int state) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_device);
        playUrl = getIntent().getStringExtra("playUrl");
        state = getIntent().getIntExtra("state", 0);
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择投屏设备");
        imgRight.setImageResource(R.drawable.ic_refresh);
        imgRight.setVisibility(View.GONE);
        rlv.setLayoutManager(new LinearLayoutManager(context));
        selectDeviceAdpter = new SelectDeviceAdpter(context, dataList);
        rlv.setAdapter(selectDeviceAdpter);
    }

    @Override
    protected void initData() {
        mDelayHandler = new UIHandler(this);
        selectDeviceAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Allows one connection attempt at a time; isCanClick is restored only when the
                // helper reports code 12. The search bar is reused to show the connecting text.
                if (isCanClick) {
                    isCanClick = false;
                    selectDeviceAdpter.setSelectPos(position);
                    LelinkServiceInfo lelinkServiceInfo = selectDeviceAdpter.getDatas().get(position);
                    mLelinkHelper.connect(lelinkServiceInfo);
                    selectDeviceAdpter.notifyDataSetChanged();
                    llSearch.setVisibility(View.VISIBLE);
                    tvSearch.setText("投屏设备连接中..");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initLelinkHelper();
        if (mLelinkHelper != null) {
            isFirstBrowse = true;
            // Starts discovery right away, and results come back through mUIUpdateListener.
            mLelinkHelper.browse(0);
        }
    }

    private void initLelinkHelper() {
        // 初始化
        mLelinkHelper = BasketballApplication.getApplication().getLelinkHelper();
        mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
        mLelinkHelper.setActivityConenctListener(iConnectListener);
    }

    private IConnectListener iConnectListener = new IConnectListener() {

        /**
         * 连接成功
         *
         * @param info
         * @param what
         */
        @Override
        public void onConnect(LelinkServiceInfo info, int what) {
            // Acts only for a device with a non-empty name: it plays playUrl there, stores the
            // name under ThrowingDevice, posts the event that matches state and finishes the
            // activity.
            if (!TextUtils.isEmpty(info.getName())) {
                mLelinkHelper.playNetMedia(playUrl, 102, null);
                SPUtils.put("ThrowingDevice", info.getName());
                if (state == 0) {
                    EventBus.getDefault().post(new MessageEvent("ThrowingScreenSuccess"));//直播设备投屏成功状态
                } else if (state == 1) {
                    EventBus.getDefault().post(new MessageEvent("videoThrowingSuccess"));//集锦投屏成功状态
                } else if (state == 2) {
                    EventBus.getDefault().post(new MessageEvent("albumThrowingScreenSuccess"));//投屏组集锦投屏成功
                }
                finish();
            }
        }

        /**
         * 连接断开
         *
         * @param info
         * @param what
         * @param extra
         */
        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
        }
    };

    String TAG = "onUpdateState";

    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdateState(final int state, final Object msg) {
            // Inside this method the state parameter hides the activity's state field, so the
            // switch tests the helper's code. Codes 1 and 3 schedule a list refresh; pending
            // messages are removed first, so a burst of updates collapses into one queued
            // updateBrowseAdapter call sent with zero delay.
            Log.d(TAG, "IUIUpdateListener state:" + state + " text:" + msg);
            switch (state) {
                case 1:
                    try {
                        // The first result of a browse hides the searching bar and shows the
                        // refresh icon.
                        if (isFirstBrowse) {
                            isFirstBrowse = false;
                            llSearch.setVisibility(View.GONE);
                            imgRight.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mDelayHandler != null) {
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mDelayHandler.sendEmptyMessageDelayed(
                                1, TimeUnit.SECONDS.toMillis(0));
                    }
                    break;
                case 2:
                    ToastUtil.showShortToast(getApplicationContext(), "Auth错误");
                    break;
                case 3:
                    if (mDelayHandler != null) {
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mDelayHandler.sendEmptyMessageDelayed(
                                1, TimeUnit.SECONDS.toMillis(0));
                    }
                    break;
                case 10:
                    ToastUtil.showShortToast(getApplicationContext(), (String) msg);
                    break;
                case 11:
                    ToastUtil.showShortToast(getApplicationContext(), (String) msg);
                    break;
                // Code 12 re-enables taps and resets the bar text, so the bar reads as searching
                // again the next time it is shown.
                case 12:
                    ToastUtil.showShortToast(getApplicationContext(), (String) msg);
                    isCanClick = true;
                    isFirstBrowse = true;
                    llSearch.setVisibility(View.GONE);
                    tvSearch.setText("正在搜索设备..");
                    break;
            }
        }

        @Override
        public void onUpdateText(String msg) {
            Log.d(TAG, "onUpdateText : " + msg + "\n\n");
        }
    };

    @OnClick({R.id.img_back, R.id.img_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // Re-arms isFirstBrowse and isCanUpdate, so the next browse results replace the
                // list and swap the bar back out.
                if (mLelinkHelper != null) {
                    isFirstBrowse = true;
                    isCanUpdate = true;
                    imgRight.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    mLelinkHelper.browse(0);
                }
                break;
        }
    }

    /**
     * 更新兼容的设备列表
     */
    private void updateBrowseAdapter() {
        if (mLelinkHelper != null) {
            List<LelinkServiceInfo> infos = mLelinkHelper.getInfos();
            // Copies only while isCanUpdate is set, which is once per browse started from initData
            // or the refresh icon; later callbacks leave the shown list unchanged.
            if (infos != null && isCanUpdate) {
                isCanUpdate = false;
                dataList.clear();
                dataList.addAll(infos);
                selectDeviceAdpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static handler that holds the activity only through a weak reference, so queued messages do
     * not keep a finished activity alive; messages that arrive after it is collected are dropped.
     */
    private static class UIHandler extends Handler {

        private WeakReference<SelectDeviceActivity> mReference;

        UIHandler(SelectDeviceActivity reference) {
            mReference = new WeakReference<SelectDeviceActivity>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectDeviceActivity mainActivity = mReference.get();
            if (mainActivity != null) {
                // Message 1, posted by mUIUpdateListener for codes 1 and 3, is the only one acted
                // on.
                switch (msg.what) {
                    case 1:
                        mainActivity.updateBrowseAdapter();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}

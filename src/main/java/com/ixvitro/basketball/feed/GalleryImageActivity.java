/*
 * Full-screen pager over a shared list of feed images, taken from GlobalData.galleryImageData,
 * with a "page x of n" label that hides itself one second after each page change and a single tap
 * that closes the screen. Launch options arrive as intent extras and are read in doOnCreate;
 * initView and initData branch on those values, so they must be read first. In preview mode the
 * screen listens for big-picture download callbacks, which update items in the shared list and
 * post refreshes to a main-looper handler. In edit mode the title bar's delete button removes the
 * current page through PublishFeedMsgActivity. onDestroy undoes each registration under the same
 * conditions and resets the shared globals.
 */
package com.ixvitro.basketball.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.view.ImageGalleryView;
import com.ixvitro.basketball.activity.chat.view.SingleTapListener;
import com.ixvitro.basketball.custom.gestureimageview.RomateOverCallback;
import com.ixvitro.basketball.custom.gestureimageview.RomateOverCallback.IRomateOverListener;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.adapter.ImageGalleryPageAdapter;
import com.ixvitro.basketball.feed.db.FeedAttachDB;
import com.ixvitro.basketball.feed.view.ImageGalleryPopwin;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryImageActivity extends BaseActivity implements OnTouchListener, IFeedFileUpdater,
        IRomateOverListener,SingleTapListener {
    /**
     * Message codes posted to RefreshHandler: REFRESH redraws the adapter after a download update,
     * and PAGE_VIEW_HIDDEN hides the page label.
     */
    public static final int FEED_ATTACH_DOWN_REFRESH = 20;
    public static final int FEED_ATTACH_DOWN_FAILURE = 21;
    public static final int PAGE_VIEW_HIDDEN = 22;
    //预览图片||editFeed图片
    public static final int TO_PREVIEW_IMAGE = 0;
    /**
     * Edit mode is the only mode that shows the title bar with its delete button.
     * TO_PREVIEW_IMAGE_NO_POINT hides the bar like preview but does not register for download
     * notices.
     */
    public static final int TO_EDIT_IMAGE = 1;
    public static final int TO_PREVIEW_IMAGE_NO_POINT = 2;
    /**
     * One-shot timer that hides the page label. Each new schedule replaces it, and timerRelease
     * cancels it.
     */
    private Timer timer;
    private ImageGalleryPageAdapter adapter;
    /**
     * Baseline for the next pinch step. It is set when the second finger goes down and moves
     * forward only after a step is applied.
     */
    private float beforeLenght = 0.0f;// 两触点距离
    private float afterLenght = 0.0f;// 两触点距离
    private boolean isScale = false;// 是否缩放
    /**
     * Accumulated pinch scale. It is the start value of each animation and the factor used to size
     * the selected view.
     */
    private float currentScale = 1.0f;//当前放大比率
    /**
     * Replaced in doOnCreate by the shared GlobalData list. The same object goes to the adapter,
     * so item changes show after notifyDataSetChanged.
     */
    private List<FeedAttach> list = new ArrayList<FeedAttach>();
    /**
     * Zero-based. The label shows currentPage + 1.
     */
    private int currentPage = 0;
    private RelativeLayout titleLayout;
    private TextView titleTv;
    private Button backBtn;
    private Button delBtn;
    private TextView pageTv;
    private long personId = 0;
    private int mode;
    private Handler handler;
    private ImageGalleryPopwin popwin;
    private View mainView;
    private ImageGalleryView imageGallery;

    /**
     * Extra keys shared by startGalleryImageActivity and doOnCreate.
     */
    private static final String INTENT_MODE = "intent_mode";
    private static final String INTENT_CURRENT_PAGE = "intent_current_page";
    private static final String INTENT_PERSONID = "intent_personid";
    private static final String INTENT_IS_NEED_LONG_TOUCH = "intent_is_need_long_touch";
    private static final String INTENT_IS_CAN_ROMATE = "intent_is_can_romate";

    private boolean isNeedLongTouch = false;
    private boolean isCanRomate = false;

    /**
     * Only options travel in the intent. The caller must fill GlobalData.galleryImageData before
     * calling, because the images are read from there.
     */
    public static void startGalleryImageActivity(Context act, int mode, int currentPage,
                                                 long personId, boolean isNeedLongTouch, boolean isCanRomate) {
        Intent intent = new Intent(act, GalleryImageActivity.class);
        intent.putExtra(INTENT_MODE, mode);
        intent.putExtra(INTENT_CURRENT_PAGE, currentPage);
        intent.putExtra(INTENT_PERSONID, personId);
        intent.putExtra(INTENT_IS_NEED_LONG_TOUCH, isNeedLongTouch);
        intent.putExtra(INTENT_IS_CAN_ROMATE, isCanRomate);
        act.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gallery_image_layout);
        list = com.ixvitro.basketball.data.GlobalData.galleryImageData;
        // Missing extras fall back to preview mode, page 0, person 0 and both flags false.
        mode = getIntent().getIntExtra(INTENT_MODE, 0);
        currentPage = getIntent().getIntExtra(INTENT_CURRENT_PAGE, 0);
        personId = getIntent().getLongExtra(INTENT_PERSONID, 0);
        isNeedLongTouch = getIntent().getBooleanExtra(INTENT_IS_NEED_LONG_TOUCH, false);
        isCanRomate = getIntent().getBooleanExtra(INTENT_IS_CAN_ROMATE, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so second-finger events match POINTER_DOWN
        // and POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 手指压下屏幕
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 当屏幕上存在两个点被压下时
                beforeLenght = spacing(event);
                // A pinch starts only when the two fingers are more than 5 pixels apart.
                if (beforeLenght > 5f) {
                    isScale = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:// 当触点离开屏幕，但是屏幕上还有触点(finger)
                // Lifting either finger ends the pinch. It resumes only on the next POINTER_DOWN.
                isScale = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScale) {
                    afterLenght = spacing(event);
                    // Moves with the fingers nearly touching are skipped and not consumed.
                    if (afterLenght < 5f)
                        break;
                    float gapLenght = afterLenght - beforeLenght;
                    if (gapLenght == 0) {
                        break;
                    }
                    // Steps of 5 pixels or less leave beforeLenght unchanged, so movement builds
                    // up until it passes the threshold. For example, fingers going from 200 to 285
                    // apart give a gap of 85 and a scaleRate of 85/854 ≈ 0.0995. The scale then
                    // animates from 1.0 to about 1.0995, and the view becomes roughly 527 by 939.
                    if (Math.abs(gapLenght) > 5f) {
                        float scaleRate = gapLenght / 854f;

                        //分别表示X轴开始的缩放比例和结束时候的缩放比例，1表示控件本身大小。X轴和Y轴一样，
                        final Animation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale + scaleRate, currentScale, currentScale + scaleRate,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        myAnimation_Scale.setDuration(100);
                        myAnimation_Scale.setFillAfter(true); // 这个属性可以让图片缩放后一直保持不变
                        myAnimation_Scale.setFillEnabled(true);
                        currentScale += scaleRate;
                        // The selected view is resized against a 480 by 854 base, so the size
                        // matches the scale the animation ends at.
                        imageGallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (currentScale * 480f), (int) (currentScale * 854f)));
                        // Moving the baseline makes each later step relative to the last applied
                        // one rather than to the first touch.
                        beforeLenght = afterLenght;

                    }
                    // Consuming the move while a pinch is active keeps the gallery from scrolling
                    // during the pinch.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.galleryImageMainView);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        delBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
        delBtn.setText(R.string.delete);
        imageGallery = (ImageGalleryView) findViewById(R.id.gallery_image);
        pageTv = (TextView) findViewById(R.id.pageTv);
        initSkin();
        // Both preview modes hide the title bar. Edit mode shows it with the preview title.
        if (mode == TO_PREVIEW_IMAGE || mode == TO_PREVIEW_IMAGE_NO_POINT) {
            titleLayout.setVisibility(View.GONE);
        } else if (mode == TO_EDIT_IMAGE) {
            titleTv.setText(R.string.feed_image_preview_title);
            titleLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initSkin() {
        // The title bar background comes from the current skin.
        titleLayout.setBackgroundResource(skinManager.getiSkin().getTitleBarBg());
    }

    @Override
    protected void initData() {
        initListener();
        initContent();
        // Only preview mode receives download callbacks. onDestroy removes the registration under
        // the same check.
        if (mode == TO_PREVIEW_IMAGE) {
            AttachRecvManage.getFeedAttachInstance().registerFeedINotice(this);
        }
        if (isCanRomate) {
            RomateOverCallback.getInstance().addIRomateOverListener(this);
        }

    }

    private void initListener() {
        // The handler runs on the main looper, so the timer thread and download callbacks can post
        // UI changes through it.
        handler = new RefreshHandler(getMainLooper());
        BtnOnClickListener listener = new BtnOnClickListener();
        backBtn.setOnClickListener(listener);
        delBtn.setOnClickListener(listener);
    }

    private void setPointView() {
        pageTv.setVisibility(View.VISIBLE);
        // For example, currentPage 0 in a list of 3 formats cur_page with 1 and 3.
        String text = String.format(getResources().getString(R.string.cur_page), currentPage + 1, list.size());
        pageTv.setText(text);
        timeToPointLayout();
    }

    private void setcurrentPoint(int position) {
        // Out-of-range positions are ignored, and reselecting the current page does not reset the
        // label or its timer.
        if (position < 0 || position > list.size() - 1) {
            return;
        }
        if (currentPage != position) {
            currentPage = position;
            String text = String.format(getResources().getString(R.string.cur_page), currentPage + 1, list.size());
            pageTv.setText(text);
            pageTv.setVisibility(View.VISIBLE);
            timer = new Timer();
            timeToPointLayout();
        }
    }

    @SuppressWarnings("serial")
    private void timeToPointLayout() {
        // Cancelling first leaves only the latest hide request pending.
        timerRelease();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // handler is null after onDestroy, so a late tick posts nothing.
                if (handler != null)
                    handler.sendEmptyMessage(PAGE_VIEW_HIDDEN);
            }
        }, 1000);
    }

    private void timerRelease() {
        if (timer != null) {
            timer.cancel();
            // After cancel the timer cannot be reused, so it is dropped and a new one is made on
            // the next schedule.
            timer.purge();
            timer = null;
        }
    }

    private void initContent() {
        imageGallery.setVerticalFadingEdgeEnabled(false);
        imageGallery.setHorizontalFadingEdgeEnabled(false);
        adapter = new ImageGalleryPageAdapter(this, list, personId, mode, isCanRomate);
        imageGallery.setAdapter(adapter);
        // Opens at the page the caller passed in.
        imageGallery.setSelection(currentPage);
        imageGallery.setSingleTapListener(this);
        // Long press is wired only when requested, and the popup opens only for images that have
        // finished downloading.
        if (isNeedLongTouch) {
            imageGallery.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    FeedAttach fa = list.get(pos);
                    if (fa.isDown) {
                        showPopwin(fa);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }

        imageGallery.setOnItemSelectedListener(new GalleryChangeListener());
        // Shows the label for the starting page and schedules its hiding.
        setPointView();
    }

    private void showPopwin(FeedAttach fa) {
        // The popup is created once and reused, with the attachment swapped on each show.
        if (popwin == null) {
            popwin = new ImageGalleryPopwin(this);
        }
        popwin.setAttach(fa);
        popwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @SuppressWarnings("deprecation")
    private float spacing(MotionEvent event) {
        // Distance between the first two pointers. It is called only on POINTER_DOWN or while a
        // pinch is active, so a second pointer exists.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private class BtnOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.common_titlebar_rightBtn:
                    // Deletes the page shown now through the publish screen's static instance,
                    // which must be set. If the list is then empty the screen closes; otherwise
                    // the label and adapter are refreshed.
                    PublishFeedMsgActivity.instance.removeAttach(currentPage);
                    if (list.size() == 0) {
                        finish();
                    } else {
                        setPointView();
                        adapter.refreshView();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in initData, under the same conditions.
        if (mode == TO_PREVIEW_IMAGE) {
            AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
        }
        if (isCanRomate) {
            RomateOverCallback.getInstance().removeIRomateOverListener(this);
        }
        // With handler cleared, a pending timer task skips its message.
        handler = null;
        timerRelease();
        // Resets the shared list and flag so the next launch does not see this screen's images.
        GlobalData.galleryImageData = new ArrayList<FeedAttach>();
        GlobalData.isHandlerGallery = false;
        list = new ArrayList<FeedAttach>();
        adapter = null;
        mainView = null;
    }

    private class RefreshHandler extends Handler {

        public RefreshHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FEED_ATTACH_DOWN_REFRESH:
                    adapter.notifyDataSetChanged();
                    break;
                case PAGE_VIEW_HIDDEN:
                    timerRelease();
                    pageTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void sendFileSuccess(long ftId) {
    }

    @Override
    public void sendFileFailure(long ftId) {
    }

    @Override
    public void downLoadFileSuccess(long id, String path, short type) {
        // Only big-picture downloads matter here. The first item with a matching id gets the path,
        // is marked downloaded, and triggers one refresh.
        if (type == FeedAttach.TYPE_BIG_PIC_PATH) {
            // The list is locked while it is scanned and updated.
            synchronized (list) {
                for (FeedAttach item : list) {
                    if (item.id == id) {
                        item.picPath = path;
                        item.isDown = true;
                        handler.sendEmptyMessage(FEED_ATTACH_DOWN_REFRESH);
                        break;
                    }
                }

            }
        }

    }

    @Override
    public void downLoadProgressUpdate(long id, int progress, short type) {
        if (type == FeedAttach.TYPE_BIG_PIC_PATH) {
            synchronized (list) {
                for (FeedAttach item : list) {
                    if (item.id == id) {
                        // Progress is applied only while GlobalData.isHandlerGallery is false.
                        // Otherwise the loop keeps scanning without changing anything.
                        if (!GlobalData.isHandlerGallery) {
                            item.mCurrentProgress = progress;
                            handler.sendEmptyMessage(FEED_ATTACH_DOWN_REFRESH);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void downLoadFileFailure(long id, short type) {
        if (type == FeedAttach.TYPE_BIG_PIC_PATH) {
            // Posts one failure message for the first matching item. This scan does not lock the
            // list.
            for (FeedAttach item : list) {
                if (item.id == id) {
                    handler.sendEmptyMessage(FEED_ATTACH_DOWN_FAILURE);
                    break;
                }
            }

        }
    }

    @Override
    public void downLoadFeedBgSuccess(long personId) {
    }

    private void refreshPicRotation(long id, int rotation) {
        // The new rotation is written to the database first, then pushed to the adapter so the
        // visible image matches.
        FeedAttachDB faDB = new FeedAttachDB();
        faDB.changeRotationById(id, rotation);
        adapter.changePicRotation(id, rotation);
    }

    @Override
    public void notifyRomateOver(int type, long id, int rotation) {
        // Only rotation callbacks of type 1 are applied.
        if (type == 1) {
            refreshPicRotation(id, rotation);
        }
    }

    @Override
    public void doSngleTap() {
        // finish is posted to the UI thread from the gallery's single-tap callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private class GalleryChangeListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
            // Updates the label and restarts its hide timer only when the page actually changes.
            setcurrentPoint(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
}

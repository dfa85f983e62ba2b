/*
 * Collects a feedback message, an optional phone number, an occurrence time and attached images,
 * then sends them to the server in steps. On submit, the images in attachList are uploaded one at
 * a time through UploadFileManager, and each server ID is added to backReqDTO. After the last
 * image, or right away if there are none, the request is posted through UploadFeedBackManager.
 * Each step's result comes back as an EventBus event handled on the main thread, so the chain
 * depends on the registration done in initData. The static instance lets other screens reach the
 * live activity, for example to add album picks through addImageItems or remove one through del.
 */
package com.ixvitro.basketball.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PhotoAlbumActivity;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.adapter.before.AddPublishImageAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.FeedBackReqDTO;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.UploadFeedBackManager;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;
import com.ixvitro.common.widget.wheelview.popwin.DateTimePickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in doOnCreate and cleared in onDestroy, so it is null whenever no feedback screen is
     * alive; callers must check it before using it.
     */
    public static FeedbackActivity instance=null;

    // 取照片
    private final String[] mPicSelector = {"拍照",
            "从手机相册中选择", "取消"};
    private GeneralPicBottomPopwin bottomPicPopwin;
    /**
     * Absolute path that doTakePhoto gives the camera; onActivityResult reads it back, so it must
     * stay set until the camera returns.
     */
    private String picurl;//拍照文件地址
    /**
     * Request codes matched against requestCode in onActivityResult to tell camera results from
     * gallery results.
     */
    private final int TO_TAKE_PIC = 0x6;// 拍照
    private final int TO_CHOOSE_PIC = 0x7;// 选择本机图片

    private EditText messageET; // 反馈内容
    private TextView num; // 几个字
    private EditText phoneET; // 手机号码

    private MeasureGridView addImageView;

    private AddPublishImageAdapter adapter_addImageView;
    private View mainView;
    private OnItemClickAddView onItemClickAddView;
    private Button submitBTN;
    private ImageView sendRizhiIV; // 打上勾或叉图标
    private TextView sendRizhiTV;
    private LinearLayout sendRizhiLL;
    private RelativeLayout timeRL;
    private TextView timeTV;
    /**
     * The images to upload, in order; BitmapUtil.FixXYBitmap receives this list when an image is
     * added, the album screen gets it through GlobalData, and submission walks it by
     * uploadPosition.
     */
    private List<FeedAttach> attachList = new ArrayList<FeedAttach>();
    private int myYear;
    /**
     * Held as a calendar month (1 to 12, as parsed in getCurrentTime); showDatePic subtracts one
     * before handing it to the picker.
     */
    private int myMonth = 1;
    private int myDday;
    private int myHour;
    private int myMinute;

    /**
     * Toggled by tapping sendRizhiLL; here it only drives the icon and text colour in
     * setIssendRizhiStatus.
     */
    private boolean isSendRizhi = true;
    /**
     * Index in attachList of the image now uploading; reset to 0 on each submit and advanced after
     * each successful picture upload.
     */
    private int uploadPosition = 0;

    /**
     * Request body built up over time: version and platform in initData, occurrence time in
     * refreshTime, phone and content at submit, picture IDs as uploads finish.
     */
    private FeedBackReqDTO backReqDTO = new FeedBackReqDTO();
    private String verson; // 版本号
    private String appPlatform; // 手机类型，如android 5.1

    private Button back;
    private TextView title;

    /**
     * 启动
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second feedback screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        instance=this;
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        this.messageET = (EditText) this.findViewById(R.id.feedback_et);
        this.num = (TextView) this.findViewById(R.id.text_num);
        this.addImageView = (MeasureGridView) this.findViewById(R.id.feed_back_content_pic_view);
        this.mainView = this.findViewById(R.id.activity_feedback);
        this.timeRL = (RelativeLayout) this.findViewById(R.id.feedback_time_rl);
        this.timeTV = (TextView) this.findViewById(R.id.feedback_shijian_context_tv);
        this.sendRizhiIV = (ImageView) this.findViewById(R.id.feedback_send_rizhi_iv);
        this.sendRizhiTV = (TextView) this.findViewById(R.id.feedback_send_rizhi_tv);
        this.sendRizhiLL = (LinearLayout) this.findViewById(R.id.feedback_send_rizhi_ll);
        this.submitBTN = (Button) this.findViewById(R.id.feedback_submit_btn);
        this.phoneET = (EditText) this.findViewById(R.id.feed_back_phone_number_et);
    }

    @Override
    protected void initData() {
        title.setText(R.string.feedback_title);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        this.timeRL.setOnClickListener(this);
        this.sendRizhiLL.setOnClickListener(this);
        this.submitBTN.setOnClickListener(this);


        final NameETTextWatcher etTextWatcher = new NameETTextWatcher();
        this.messageET.addTextChangedListener(etTextWatcher);
        verson = ZzyUtil.getVersion(context);
        appPlatform = "Android" + ZzyUtil.getClientOsVer();
        backReqDTO.setSoftwareVersion(verson);
        backReqDTO.setAppPlatform(appPlatform);
        // Without this registration neither onEventMainThread method receives upload or submit
        // results and the wait dialog never closes; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        addImageView.setVisibility(View.VISIBLE);
        adapter_addImageView = new AddPublishImageAdapter(context, true);
        addImageView.setNumColumns(3);
        ViewGroup.LayoutParams params = addImageView.getLayoutParams();
        // Height fills the parent and width is fixed at 260dp converted to pixels for the device
        // density, shared across the three columns set above.
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        params.width = ZzyUtil.dip2px(this, 260.0F);
        addImageView.setLayoutParams(params);

        addImageView.setAdapter(adapter_addImageView);
        onItemClickAddView = new OnItemClickAddView();
        addImageView.setOnItemClickListener(onItemClickAddView);

        // 禁止提交按钮的点击事件
        submitBTN.setClickable(false);

        // Only seeds the picker's starting values; occurTime and timeTV stay unset until the user
        // confirms a time.
        getCurrentTime();

        this.setIssendRizhiStatus();
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                this.finish();
                break;
            case R.id.feedback_time_rl:
                this.hideKeyboard();
                this.showDatePic();
                break;
            case R.id.feedback_send_rizhi_ll:
                // Flips the flag (true becomes false and back) and then repaints the checkbox.
                this.isSendRizhi = !this.isSendRizhi ? true : false;
                this.setIssendRizhiStatus();
                break;
            case R.id.feedback_submit_btn:
                this.hideKeyboard();
                String messageStr = messageET.getText().toString();
                if (StringUtil.isEmpty(messageStr)) {
                    ToastUtil.showShortToast(this.context, "");
                } else {
                    this.backReqDTO.setPhoneNum(phoneET.getText().toString().trim());
                    StringUtil.printLog("sss", "内容长度："+messageStr.length());
                    this.backReqDTO.setContent(messageStr);
                    // Reset so a repeated submit, for example after a failed upload, starts again
                    // from the first image.
                    this.uploadPosition = 0;
                    this.showWaitDialog(false);
                    // Only the first upload starts here; the others chain from
                    // onEventMainThread(EventUploadFilesResult). Example with two images: upload
                    // index 0, the event moves to 1 and uploads it, the next event reaches 2,
                    // which equals the size, so uploadFinish sends the feedback.
                    if (this.attachList.size() > 0) { // 判断是否有图片
                        this.showWaitDialog(false);
                        this.uploadImage(new File(this.attachList.get(this.uploadPosition).getPath()));
                    } else {
                        this.uploadFinish();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void notifyOK() {
        this.hideWaitDialog();
        ToastUtil.showShortToast(this.context, "发送成功");
        // The 800 ms delay lets the toast show before the completion screen opens and this one
        // closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedCompleteActivity.startActivity(FeedbackActivity.this.context);
                FeedbackActivity.this.finish();
            }
        }, 800);
    }

    public void notifyFail(String msg) {
        this.hideWaitDialog();
        ToastUtil.showShortToast(this.context, msg);
    }

    /**
     * Built with no Looper, so it binds to the main thread's looper when the activity is created;
     * it serves the postDelayed/post calls and message 401, which closes the dialog and moves to
     * the completion screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 401:
                    FeedbackActivity.this.hideWaitDialog();
                    FeedCompleteActivity.startActivity(FeedbackActivity.this.context);
                    FeedbackActivity.this.finish();
                    break;
            }
        }

    };

    private class NameETTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length over 200, for example "abc" gives "3/200"; the 200 is
            // display text in this method.
            num.setText(s.toString().length() + "/200");
            // Any non-empty text enables submit with the orange background, and clearing it
            // disables submit again; this is the only place that turns on the button disabled in
            // initData.
            if (s.toString().length() > 0) {
                submitBTN.setBackgroundResource(R.drawable.general_btn_dark_orange_bg_shape_6r);
                submitBTN.setClickable(true);
            } else {
                submitBTN.setBackgroundResource(R.drawable.general_btn_dark_bg_shape_6r);
                submitBTN.setClickable(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
    /**
     * 显示图片选择
     */
    private void showPic() {
        // Built once on first use and reused on later taps, so the listener is shared.
        if (bottomPicPopwin == null) {
            bottomPicPopwin = new GeneralPicBottomPopwin(context,
                    mPicSelector, new GeneralPicBottomPopwin.onPopwinChooseListener() {
                @Override
                public void onChoose(int pos) {
                    if (pos == 0) {
                        toTakePic();
                    } else if (pos == 1) {

                        // Hands the current attachments to the album screen through a global field
                        // before opening it.
                        GlobalData.galleryImageData = attachList;
                        PhotoAlbumActivity.startPhotoAlbumActivity(context,
                                3, false);
                    }
                }
            });
        }
        bottomPicPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 拍照
     */
    private void toTakePic() {
        // 检测sdcard是否可用
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
            return;
        }
        if (ZzyUtil.ToastForSdcardSpaceEnough(true))
            doTakePhoto();

    }

    private void doTakePhoto() {

        long time = System.currentTimeMillis();
        // The millisecond timestamp keeps names unique between shots, so a new photo does not
        // overwrite an earlier one.
        String filename = "feedback_" + time;
        File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH), filename);
        picurl = photoFile.getAbsolutePath();
        try {
            // 调用android自带的照相机
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The file Uri comes from FileProvider7, and the camera writes the full-size image to
            // photoFile rather than returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, photoFile));
            this.startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(context,
                    R.string.chat_cannot_select_pic);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_TAKE_PIC && resultCode == Activity.RESULT_OK) { // 拍照
            try {
                // FixXYBitmap gets the photo path and attachList; what it returns is added to the
                // grid. Failures are logged only, so no image appears.
                adapter_addImageView.addItem(BitmapUtil.FixXYBitmap(picurl, attachList));
                adapter_addImageView.refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == TO_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the gallery content Uri to a file path by reading the MediaStore DATA
            // column of the first row.
            Cursor imagecursor = managedQuery(uri, proj, null, null, null);
            if (imagecursor != null) {
                int actual_image_column_index = imagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagecursor.moveToFirst();
                String img_path = imagecursor
                        .getString(actual_image_column_index);
                // The cursor is closed here only below API 14 (Ice Cream Sandwich).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    imagecursor.close();
                }
                Boolean isPic = false;
                String temp = img_path;
                // Suffix match is case-insensitive because the path is lowercased first; for
                // example "IMG.JPG" matches if the list holds ".jpg".
                for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                    if (temp.toLowerCase().endsWith(endStr)) {
                        isPic = true;
                        break;
                    } else {
                        continue;
                    }
                }
                // Paths with no static-image suffix are rejected with a toast and nothing is
                // added.
                if (!isPic) {
                    ToastUtil.showShortToast_All(context,
                            R.string.please_choose_static_pic);
                    return;
                }
                try {
                    adapter_addImageView.addItem(BitmapUtil.FixXYBitmap(temp, attachList));
                    adapter_addImageView.refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private void showDatePic() {
        // 默认时间为当前时间
        DateTimePickPopwin dateTimePickPopwin = new DateTimePickPopwin(context,
                new MyDateTimeListener(), this.myYear, this.myMonth - 1, this.myDday,
                this.myHour, this.myMinute);
        dateTimePickPopwin.showAtLocation(this.mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private class MyDateTimeListener implements DateTimePickPopwin.DateTimeListener {

        @Override
        public void onDateTimeChange(int year, int month, int day, int hour, int minute) {
            refreshTime(year, month, day, hour, minute);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an unpadded "year-month-day hour:minute" string (for example hour 9, minute 5 gives
     * "9:5"), parses it with DateUtil.StringToDate2, stores the epoch millis as the occurrence
     * time and shows it formatted by DateToString3.
     */
    private void refreshTime(int year, int month, int day, int hour, int minute) {
        this.myYear = year;
        this.myMonth = month;
        this.myDday = day;
        this.myHour = hour;
        this.myMinute = minute;
        String date = this.myYear + "-" + this.myMonth + "-" + this.myDday + " " + this.myHour + ":" + this.myMinute;
        Date date2 = DateUtil.StringToDate2(date);
        this.backReqDTO.setOccurTime(date2.getTime());
        timeTV.setText(DateUtil.DateToString3(date2));
    }

    /**
     * 获得当前时间
     */
    private void getCurrentTime() {

        try {

            // Expects DateUtil.getLongHourTime to return date and time split by a space,
            // dash-separated date parts and colon-separated time parts. Any parse failure is only
            // logged, leaving earlier values (month 1, others 0) as the picker defaults.
            String[] timeArray1 = DateUtil.getLongHourTime(System.currentTimeMillis()).split(" ");
            String[] timeArray2 = timeArray1[0].split("-");
            this.myYear = Integer.parseInt(timeArray2[0]);
            this.myMonth = Integer.parseInt(timeArray2[1]);
            this.myDday = Integer.parseInt(timeArray2[2]);

            String[] timeArray3 = timeArray1[1].split(":");

            this.myHour = Integer.parseInt(timeArray3[0]);
            this.myMinute = Integer.parseInt(timeArray3[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置发送日志的选择状态
     */
    private void setIssendRizhiStatus() {
        // Checked shows the ticked icon and orange text, unchecked shows the unticked icon and
        // grey text.
        if (this.isSendRizhi) {
            this.sendRizhiIV.setImageResource(R.drawable.gouxuan);
            this.sendRizhiTV.setTextColor(Color.parseColor("#ff5f00"));
        } else {
            this.sendRizhiIV.setImageResource(R.drawable.weigouxuan);
            this.sendRizhiTV.setTextColor(Color.parseColor("#979797"));
        }
    }


    private class OnItemClickAddView implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {

            // Every grid tap first asks for the camera permission group; the tap is handled only
            // in onGranted.
            FeedbackActivity.this.getPermission(Manifest.permission_group.CAMERA, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Only the last cell (the add cell) opens the picker, and only while fewer
                    // than MAX_IMAGE_COUNT images are held; with three cells, only position 2
                    // qualifies.
                    if (adapter_addImageView
                            .getImageCount() < AddPublishImageAdapter.MAX_IMAGE_COUNT
                            && position == adapter_addImageView
                            .getCount() - 1) {
                        showPic();
                    }
                }
            });

        }

    }

    /**
     * Adds each path through FixXYBitmap, so attachList and the grid stay in step. A failing item
     * is logged and skipped without stopping the rest.
     */
    public void addImageItems(List<FeedAttach> addList) {
        for (FeedAttach item : addList) {
            try {
                adapter_addImageView.addItem(BitmapUtil.FixXYBitmap(item.getPath(), attachList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh is posted to the main-thread handler, so it runs on the UI thread once all
        // items have been added.
        handler.post(new Runnable() {

            @Override
            public void run() {
                adapter_addImageView.refreshAdapter();
            }
        });
    }

    public int getAdapterCount() {
        // Counts from the adapter rather than attachList.
        return adapter_addImageView.getImageCount();
    }

    /**
     * Removes from attachList only when the index is in range; an index past the end is ignored
     * and the adapter is not touched here.
     */
    public void del(int position) {
        if (position < attachList.size()) {
            attachList.remove(position);
        }
    }


    /**
     * 提交参数到服务器
     */
    private void uploadFinish() {
        // Logs the full request as JSON with non-default fields only, then sends it.
        StringUtil.printLog("tbc", "准备提交的参数" + JsonMapper.nonDefaultMapper().toJson(this.backReqDTO));
        this.uploadFeedback();
    }


    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadImage(File file) {
        // The "FeedBackPic" tag is returned as the event's source type and sends the result to the
        // picture branch of onEventMainThread.
        new UploadFileManager("FeedBackPic", file).sendZzyHttprequest();
    }

    /**
     * 上传日志文件
     *
     * @param file
     */
    private void upLoadLog(File file) {
        new UploadFileManager("FeedBackLogFile", file).sendZzyHttprequest();
    }

    /**
     * Upload results are matched on source type; any failed upload stops the chain and shows the
     * server message, and uploadPosition is kept until the next submit.
     */
    public void onEventMainThread(EventUploadFilesResult result) {
        if (result.isSuccess()) {
            if (result.getSourceType().equals("FeedBackPic")) {
                // Increment first, then compare with the list size to choose between the next
                // upload and the final submit.
                this.uploadPosition++;
                this.backReqDTO.getFeedBackPicIdList().add(Long.valueOf(result.getData().getId()));
                if (this.uploadPosition < this.attachList.size()) {
                    this.uploadImage(new File(this.attachList.get(this.uploadPosition).getPath()));
                } else {
                    this.uploadFinish();
                }
            } else if (result.getSourceType().equals("FeedBackLogFile")) {

                // A finished log upload stores its file ID and then submits the feedback.
                this.backReqDTO.setFeedBackLogFileId(result.getData().getId());

                this.uploadFinish();

            }
        } else {
            notifyFail(result.getMsg());
        }
    }

    /**
     * 提交信息反馈
     */
    private void uploadFeedback() {
        new UploadFeedBackManager(this.backReqDTO).sendZzyHttprequest();
    }

    public void onEventMainThread(CommonDataResult result) {
        this.hideWaitDialog();
        // Code 0 counts as success: toast, then finish after one second; any other code goes to
        // notifyFail with the server message.
        if (result != null && result.getCode() == 0) { // 提供信息反馈成功后的回调处理
            ToastUtil.showShortToast(this.context, "提交成功");
            this.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    FeedbackActivity.this.finish();
                }
            }, 1000);

        } else {

            this.notifyFail(result.getMsg());
        }
    }
}

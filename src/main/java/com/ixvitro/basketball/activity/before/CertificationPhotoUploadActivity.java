/*
 * Collects three identity photos (front, back and hand-held) and submits them as a certification
 * request, together with the real name and ID number passed in the intent. Step one and step two
 * are two panels of one screen, switched by the next button and the back key. Tapping a photo
 * stores its slot in type and opens the picker popup, and onActivityResult decodes the camera or
 * gallery image into that slot's bitmap. On submit, a worker thread compresses each present bitmap
 * into bitmapList, and the main-thread handler uploads them one at a time. notifyOK records each
 * returned id in reqDto and, after the last one, has the model submit reqDto.
 */
package com.ixvitro.basketball.activity.before;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ApplyCertifyDTO;
import com.ixvitro.basketball.data.dto.CertifyReqDto;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.model.CertificationPhotoUploadModel;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.picture.PicChooseBottomPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件照上传；
 */
public class CertificationPhotoUploadActivity extends BaseActivity implements View.OnClickListener, PicChooseBottomPopwin.OnchooseListener {

    private Button submitBTN;
    /**
     * time1 and time2 are written only to stamp log lines; nothing else reads them.
     */
    private long time1;
    private long time2;
    private ImageView back;
    private TextView title;
    private View mainView;

    /**
     * Real name and ID number from the starting intent; initData copies them into reqDto.
     */
    private String name;
    private String number;
    /**
     * Two panels of the same screen; step two starts hidden and is shown by tv_next.
     */
    private View llStep1, llStep2;

    //相册和拍摄
    private ImageView zhengIV, fanIV, shouchiIV;
    /**
     * Decoded images for the three slots; each stays null until picked in this session, and the
     * submit checks rely on that.
     */
    private Bitmap zhengBitmap, fanBitmap, shouchiBitmap;
    private PicChooseBottomPopwin headPopwin;
    /**
     * Slot of the photo being picked: 0 front, 1 back, 2 hand-held; set before the picker opens
     * and read when its result returns.
     */
    private int type;
    /**
     * Request codes that onActivityResult matches to tell a camera result from a gallery result.
     */
    private final int TO_TAKE_PIC = 6, TO_CHOOSE_PIC = 7;
    /**
     * Queue of compressed files awaiting upload, in front, back, hand-held order; filled on a
     * worker thread and drained on the main thread as each upload succeeds.
     */
    private List<ImgageStyleDTO> bitmapList = new ArrayList<>();
    /**
     * Request body whose three picture ids are filled either from an existing record or from
     * upload results.
     */
    private CertifyReqDto reqDto;
    private CertificationPhotoUploadModel model;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certification_photo_upload);
        // getStringExtra yields null when the extra is missing, and that null flows into reqDto.
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.tv_title);
        zhengIV = (ImageView) findViewById(R.id.photo_identity_zheng_iv);
        mainView = findViewById(R.id.activity_certification_photo_upload);
        fanIV = (ImageView) findViewById(R.id.photo_identity_fan_iv);
        shouchiIV = (ImageView) findViewById(R.id.photo_identity_shouchi_iv);
        submitBTN = (Button) findViewById(R.id.photo_identity_submit_btn);
        llStep1 = findViewById(R.id.ll_step1);
        llStep2 = findViewById(R.id.ll_step2);
        llStep2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        title.setText("上传证件");
        back.setOnClickListener(this);
        zhengIV.setOnClickListener(this);
        fanIV.setOnClickListener(this);
        shouchiIV.setOnClickListener(this);
        submitBTN.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        reqDto = new CertifyReqDto();
        reqDto.realName = name;
        reqDto.idcard = number;
        model = new CertificationPhotoUploadModel(this);

        // Guarded so that a repeated initData call cannot register the model twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(model))
            EventBus.getDefault().register(model);

        // With an existing certification record, its ids are preloaded so a resubmit without new
        // photos can reuse them, and the stored images are loaded from the server path.
        if (GlobalData.myUserInfoDTO != null && GlobalData.myUserInfoDTO.getCertify() != null) {
            ApplyCertifyDTO dto = GlobalData.myUserInfoDTO.getCertify();
            reqDto.certifyPic1Id = dto.certifyPic1Id;
            reqDto.certifyPic2Id = dto.certifyPic2Id;
            reqDto.certifyPic3Id = dto.certifyPic3Id;

            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.certifyPic1Url, zhengIV);
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.certifyPic2Url, fanIV);
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.certifyPic3Url, shouchiIV);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_identity_zheng_iv:
                showHeadPopwin(0);
                break;
            case R.id.photo_identity_fan_iv:
                showHeadPopwin(1);
                break;
            case R.id.tv_next:
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.VISIBLE);
                break;
            case R.id.photo_identity_shouchi_iv:
                showHeadPopwin(2);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.photo_identity_submit_btn:
                // Without a record, all three photos must be picked in this session; with one, all
                // three stored ids must be nonzero, and any newly picked photos overwrite only
                // their own ids.
                if (GlobalData.myUserInfoDTO.getCertify() == null) {
                    if (zhengBitmap == null) {
                        ToastUtil.showShortToast(context, "请上传正面身份证正面照");
                        return;
                    }
                    if (fanBitmap == null) {
                        ToastUtil.showShortToast(context, "请上传正面身份证反面照");
                        return;
                    }
                    if (shouchiBitmap == null) {
                        ToastUtil.showShortToast(context, "请上传手持身份证正面照");
                        return;
                    }
                    // The button stays disabled until UploadFail re-enables it, so a second tap
                    // does nothing while the uploads run.
                    submitBTN.setClickable(false);
                    showWaitDialog(false);
                    // Cleared so that entries left from an earlier failed attempt are not uploaded
                    // again.
                    bitmapList.clear();
                    setBitmap();
                } else {
                    if (GlobalData.myUserInfoDTO.getCertify().certifyPic1Id == 0 || GlobalData.myUserInfoDTO.getCertify().certifyPic2Id == 0 || GlobalData.myUserInfoDTO.getCertify().certifyPic3Id == 0) {
                        ToastUtil.showShortToast(context, "请上传身份证照");
                        return;
                    }

                    submitBTN.setClickable(false);
                    showWaitDialog(false);
                    bitmapList.clear();
                    setBitmap();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new popup is built on every tap; the activity is its listener through toTakePic and
     * toChoosePic.
     */
    private void showHeadPopwin(int type) {
        this.type = type;
        headPopwin = new PicChooseBottomPopwin(this);
        headPopwin.setChooseLitener(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While step two is showing, back returns to step one and consumes the key instead of
        // closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && llStep1.getVisibility() == View.GONE){
            llStep1.setVisibility(View.VISIBLE);
            llStep2.setVisibility(View.GONE);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toTakePic() {
        // Capture starts only when external storage is mounted and the ZzyUtil free-space check
        // passes; an unmounted card shows a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (true == ZzyUtil.ToastForSdcardSpaceEnough(true))
                doTakePhoto();
        } else {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }
    }

    @Override
    public void toChoosePic() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // Picks from the shared external image collection; the result returns under
                // TO_CHOOSE_PIC.
                Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();

                ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
            }
        } else {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {
        // The file is named identity_ followed by the current milliseconds, with no extension.
        long time = System.currentTimeMillis();
        String filename = "identity_" + time;
        File photoFile = new File(ZzyUtil.mkDirs("identity"), filename);
        // The path is kept in GlobalData.ALLPATH because the capture result carries no path;
        // onActivityResult reads it back from there.
        GlobalData.ALLPATH = photoFile.getAbsolutePath();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes straight to this file through the content URI from FileProvider7.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, photoFile));

            startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();

            ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results match neither branch and change nothing.
        if (requestCode == TO_TAKE_PIC && resultCode == Activity.RESULT_OK) {
            String path = GlobalData.ALLPATH;
            setbitmap(type, path);
        } else if (requestCode == TO_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            try {
                // 选择相册
                Uri uri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};

                // Resolves the picked URI to a file path through the DATA column; only the first
                // row is read.
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (null != imagecursor) {
                    int actual_image_column_index = imagecursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();

                    String img_path = imagecursor.getString(actual_image_column_index);

                    // The cursor is closed here only below API 14; on later versions it is left to
                    // the activity's managed-cursor handling.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    Boolean isPic = false;
                    String temp = img_path;
                    // A file is accepted only if its lowercased path ends with one of the suffixes
                    // in FileTypeUtil.STATIC_PIC_SUFFIX, so a path ending in .JPG matches a listed
                    // .jpg.
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (temp.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }

                    if (isPic == false) {
                        ToastUtil.showShortToast_All(context,
                                R.string.please_choose_static_pic);
                        return;
                    }

                    setbitmap(type, img_path);
                }
            } catch (Exception e) {
                ToastUtil.showShortToast_All(context, R.string.image_load_failure);
                e.printStackTrace();
            }
        }
    }

    /**
     * Slots 0 and 1 use the same target size, and any other value goes to the hand-held slot; if
     * decoding throws, the exception is only printed and the slot keeps its previous bitmap.
     */
    private void setbitmap(int type, String url) {
        try {
            if (type == 0) {
                // The pixel values pass through px2dip before BitmapUtil receives them as its size
                // arguments.
                zhengBitmap = BitmapUtil.getPicBitmap(url, ZzyUtil.px2dip(context, 942), ZzyUtil.px2dip(context, 1431));
                zhengIV.setImageBitmap(this.zhengBitmap);
            } else if (type == 1) {
                fanBitmap = BitmapUtil.getPicBitmap(url, ZzyUtil.px2dip(context, 942), ZzyUtil.px2dip(context, 1431));
                fanIV.setImageBitmap(this.fanBitmap);
            } else {
                shouchiBitmap = BitmapUtil.getPicBitmap(url, ZzyUtil.px2dip(context, 1809), ZzyUtil.px2dip(context, 1266));
                shouchiIV.setImageBitmap(this.shouchiBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a failed attempt: hides the dialog, re-enables submit and shows msg; bitmapList is
     * cleared at the next submit, not here.
     */
    public void UploadFail(String msg) {
        hideWaitDialog();
        submitBTN.setClickable(true);
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Batch variant that maps the results by position to pic ids 1, 2 and 3; any count other than
     * three, for example two results, ends in UploadFail with 上传失败 instead of a submit.
     */
    public void notifyOK(List<ImageDTO> files) {
        if (files.size() == 3) {
            reqDto.certifyPic1Id = files.get(0).getId();
            reqDto.certifyPic2Id = files.get(1).getId();
            reqDto.certifyPic3Id = files.get(2).getId();
            model.uploadShenfen(reqDto);
        } else
            UploadFail("上传失败");
    }

    /**
     * Final success: broadcasts the CertificationActivity.finish action, then closes this screen
     * 1200 ms later.
     */
    public void notifyOKUploadOK() {
        hideWaitDialog();
        time2 = System.currentTimeMillis();
        StringUtil.printLog("tbc", "当前时间2：" + DateUtil.getLongTime(time2));
        StringUtil.printLog("bbb", "图片修改完毕,关闭界面" + DateUtil.getLongHourTime(System.currentTimeMillis()));

        ToastUtil.showShortToast(context, "提交成功");
        Intent intent = new Intent();
        intent.setAction("CertificationActivity.finish");
        sendBroadcast(intent);

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1200);
    }

    /**
     * Created with the activity on the main thread, so the message sent from the worker thread in
     * setBitmap is handled on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringUtil.printLog("bbb", "启动上传" + DateUtil.getLongTime(System.currentTimeMillis()));
                    // An empty queue means no new photo was picked, so the stored ids are copied
                    // from the existing record and submitted directly; for example, with ids 5, 6
                    // and 7 on record, reqDto is sent with those three.
                    if (bitmapList.size() == 0) {
                        try {
                            reqDto.certifyPic1Id = GlobalData.myUserInfoDTO.getCertify().certifyPic1Id;
                            reqDto.certifyPic2Id = GlobalData.myUserInfoDTO.getCertify().certifyPic2Id;
                            reqDto.certifyPic3Id = GlobalData.myUserInfoDTO.getCertify().certifyPic3Id;
                            showWaitDialog(false);
                            model.uploadShenfen(reqDto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only the head of the queue is uploaded here; notifyOK(int, ImageDTO)
                        // sends each following one.
                        model.uploadImage(bitmapList.get(0).file, bitmapList.get(0).type);
                    }

                    break;
            }
        }
    };

    /**
     * Compression and file writing run off the UI thread; the present slots are appended in front,
     * back, hand-held order with types 1, 2 and 3, and message 0 is sent once all are queued.
     */
    private void setBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                time1 = System.currentTimeMillis();
                StringUtil.printLog("bbb", "压缩和保存时间：" + DateUtil.getLongTime(time1));
                if (zhengBitmap != null) {
                    ImgageStyleDTO dto = new ImgageStyleDTO();
                    dto.type = 1;
                    dto.file = model.getFile(model.compressImage(zhengBitmap));
                    bitmapList.add(dto);
                }
                if (fanBitmap != null) {
                    ImgageStyleDTO dto = new ImgageStyleDTO();
                    dto.type = 2;
                    dto.file = model.getFile(model.compressImage(fanBitmap));
                    bitmapList.add(dto);
                }
                if (shouchiBitmap != null) {
                    ImgageStyleDTO dto = new ImgageStyleDTO();
                    dto.type = 3;
                    dto.file = model.getFile(model.compressImage(shouchiBitmap));
                    bitmapList.add(dto);
                }

                handler.sendMessage(handler.obtainMessage(0));
            }
        }).start();
    }

    /**
     * Per-image success: records the id for that type, removes the first queued entry with that
     * type, then uploads the new head or submits reqDto once the queue is empty; for example, with
     * queue types [1, 3], notifyOK(1, img) sets certifyPic1Id, leaves [3] and uploads it.
     */
    public void notifyOK(int type, ImageDTO data) {
        if (type == 1) {
            reqDto.certifyPic1Id = data.getId();
        } else if (type == 2) {
            reqDto.certifyPic2Id = data.getId();
        } else if (type == 3) {
            reqDto.certifyPic3Id = data.getId();
        }

        // The loop stops after removing one matching entry, so a duplicate type would stay queued.
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).type == type) {
                bitmapList.remove(i);
                break;
            }
        }

        if (bitmapList.size() > 0) {
            model.uploadImage(bitmapList.get(0).file, bitmapList.get(0).type);
        } else {
            StringUtil.printLog("bbb", "图片上传完毕,准备修改" + DateUtil.getLongHourTime(System.currentTimeMillis()));
            model.uploadShenfen(reqDto);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the guarded registration in initData.
        if (EventBus.getDefault().isRegistered(model))
            EventBus.getDefault().unregister(model);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Pairs a compressed file with its upload type code; these codes run from 1 to 3, while the
     * type field uses 0 to 2.
     */
    private class ImgageStyleDTO {
        public int type;//1=正面，2=反面，3=手持
        public File file;
    }
}

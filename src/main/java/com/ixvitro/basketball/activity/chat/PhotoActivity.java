/*
 * A picker screen that lists the images of one media-store bucket (chosen by dirId) in a grid,
 * lets the user check some, then either compresses and sends them or passes them to another
 * screen. On start, initContent queries the media store on a worker thread into dataList and posts
 * TO_LOAD_IMAGE_OVER to LoadHandler, which builds the adapter on the main looper. Selections live
 * in checkList and are changed through the public add, delete and query methods. The static
 * instance and photoType let other classes reach this screen while it is alive, and onDestroy
 * resets both. Worker threads report back only through handler messages, and every finishing
 * message closes the screen with RESULT_OK.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.PhotoAdapter;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.manager.ThumbnailAddManage;
import com.ixvitro.basketball.activity.chat.update.IThumbnailUpdate;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.activity.personal.FeedbackActivity;
import com.ixvitro.basketball.activity.personal.court.AddCourtActivity;
import com.ixvitro.basketball.adapter.before.AddCourtImageAdapter;
import com.ixvitro.basketball.adapter.before.AddPublishImageAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.model.TeamPhotoModel;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PhotoActivity extends BaseActivity implements IThumbnailUpdate {
    /**
     * Set in doOnCreate and cleared in onDestroy, so it is non-null only while this activity
     * exists.
     */
    public static PhotoActivity instance = null;
    private GridView photoGv;
    private PhotoAdapter adapter;
    private TextView titleTv;
    private TextView rightButton;
    private Button completeBtn;
    private ImageView backBtn;
    private Button previewBtn;
    private Button sendBtn;
    private TextView numTv;
    private RelativeLayout chatEditLayout;
    private String titleStr = "";
    /**
     * Decides whether the back button reopens the album list before closing.
     */
    private int startType;
    private boolean isBQDataLink = false;

    public static final String INTENT_START_TYPE_KEY = "intent_start_type";
    public static final int START_TYPE_JUMP_IN_NOT_FROM_ALBUM = 0;
    public static final int START_TYPE_JUMP_IN_FROM_ALBUM = 1;
    public static final String INTENT_DIR_ID_KEY = "intent_dir_id";
    public static final String INTENT_PHOTO_TYPE_KEY = "intent_photo_type";// 来源
    public static final String INTENT_IS_BQDATALINE_KEY = "intent_is_bqdatalink_type";

    public static final int PHOTO_TYPE_FEED_ATTACH = 0;// 发布
    public static final int PHOTO_TYPE_CHAT_ATTACH = 1;
    public static final int PHOTO_TYPE_FEEDBACK_ATTACH = 3;// 意见反馈
    public static final int PHOTO_TYPE_ADD_COURT = 4;// 添加球场

    public static final int REFRESH_PHOTO_VIEW = 11;
    public static final int COMPRESS_PHOTO_OVER = 15;
    public static final int TO_CHOOSE_NEW_PIC = 20;
    public static final int TO_LOAD_IMAGE_OVER = 10;
    public static final int ADD_PIC_FINISH = 12;
    /**
     * Static so other classes can read the current mode. It is set from the intent in doOnCreate
     * and reset to PHOTO_TYPE_FEED_ATTACH in onDestroy. The send path also checks for the value 2,
     * which has no named constant here.
     */
    public static int photoType = PHOTO_TYPE_FEED_ATTACH;
    private String dirId = "";
    public static final int INTENT_NOT_NEED_FOR_RESULT = -1;

    /**
     * Every image of the bucket, sorted after loading. The send and complete paths replace it with
     * an empty list.
     */
    private List<FeedAttach> dataList = new ArrayList<FeedAttach>();
    /**
     * The user's selections in the order they were added. Removal and lookup match by photo id,
     * not by object reference.
     */
    private List<FeedAttach> checkList = new ArrayList<FeedAttach>();
    private LoadHandler mHandler;
    /**
     * When true, compressPhotos passes the original paths through unchanged. It can be changed
     * only through setSendSourcePic.
     */
    private boolean isSendSourcePic = false;
    private Dialog pd;

    /**
     * Created with no looper argument while the activity is being constructed, so it posts to the
     * main thread. sendPhotos relies on this to run uploads there.
     */
    private Handler handler = new Handler();
    /**
     * Rebuilt on each compressPhotos call and read by uploadPhotos, so compression must come
     * first.
     */
    private List<String> resultPathList = new ArrayList<String>();// 压缩后的图片
    private TeamPhotoModel teamModel;

    /**
     * Any forResult value other than INTENT_NOT_NEED_FOR_RESULT (-1) is used as the request code.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears the activities above
     * it.
     */
    public static void startPhotoActivity(Activity context, int startType,
            String dirId, int photoType, int forResult, boolean isBQdatalink) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_START_TYPE_KEY, startType);
        intent.putExtra(INTENT_DIR_ID_KEY, dirId);
        intent.putExtra(INTENT_PHOTO_TYPE_KEY, photoType);
        intent.putExtra(INTENT_IS_BQDATALINE_KEY, isBQdatalink);
        if (forResult != INTENT_NOT_NEED_FOR_RESULT) {
            context.startActivityForResult(intent, forResult);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.photo_choose_layout);
        startType = getIntent().getIntExtra(INTENT_START_TYPE_KEY,
                START_TYPE_JUMP_IN_NOT_FROM_ALBUM);
        dirId = getIntent().getStringExtra(INTENT_DIR_ID_KEY);
        // A missing extra falls back to 0, the feed-attach mode.
        photoType = getIntent().getIntExtra(INTENT_PHOTO_TYPE_KEY, 0);
        isBQDataLink = getIntent()
                .getBooleanExtra(INTENT_IS_BQDATALINE_KEY, false);
        instance = this;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backBtn = (ImageView) findViewById(R.id.img_back);
        rightButton = (TextView) findViewById(R.id.tv_right);
        photoGv = (GridView) findViewById(R.id.choose_photo_gridview);
        completeBtn = (Button) findViewById(R.id.choose_photo_complete_btn);
        chatEditLayout = (RelativeLayout) findViewById(R.id.choose_chat_photo_layout);
        previewBtn = (Button) findViewById(R.id.choose_photo_preview_btn);
        numTv = (TextView) findViewById(R.id.choose_photo_num_tv);
        sendBtn = (Button) findViewById(R.id.choose_photo_send_btn);

        rightButton.setText(R.string.cancel);
        rightButton.setVisibility(View.VISIBLE);
        numTv.setVisibility(View.GONE);
        // Feed attach shows only the complete button. Every other mode shows the bar with preview,
        // send and the selection count instead.
        if (photoType == PHOTO_TYPE_FEED_ATTACH) {
            chatEditLayout.setVisibility(View.GONE);
            completeBtn.setVisibility(View.VISIBLE);
        } else {
            chatEditLayout.setVisibility(View.VISIBLE);
            completeBtn.setVisibility(View.GONE);
        }
        initSkin();
        initListener();
    }

    private void initSkin() {
    }

    private void initListener() {
        // Bound to the main looper so background threads can update views through it. It must
        // exist before initContent's loader thread posts to it.
        mHandler = new LoadHandler(getMainLooper());
        BtnOnClickListnener listener = new BtnOnClickListnener();
        backBtn.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        completeBtn.setOnClickListener(listener);
        previewBtn.setOnClickListener(listener);
        sendBtn.setOnClickListener(listener);

        teamModel = new TeamPhotoModel(this);
        // Unregistered in onDestroy, so each instance registers exactly one model.
        EventBus.getDefault().register(teamModel);
    }

    /**
     * refreshView runs first while checkList is still empty, which disables the action buttons.
     * The wait dialog stays up until TO_LOAD_IMAGE_OVER. Registering as the thumbnail callback is
     * what routes updateThumbnailView calls to this screen.
     */
    private void initContent() {
        refreshView();
        showDialog();
        ThumbnailAddManage.getThumbnailInstance().setiThumbnailCallback(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setPhotoData();
                mHandler.sendEmptyMessage(TO_LOAD_IMAGE_OVER);
            }
        }).start();
    }

    private class LoadHandler extends Handler {
        public LoadHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Both finishing messages return RESULT_OK with an empty intent, so the caller gets no
            // data back in the result.
            case COMPRESS_PHOTO_OVER:
                hideDialog();
                Intent overIntent = new Intent();
                setResult(RESULT_OK, overIntent);
                finish();
                break;
            case ADD_PIC_FINISH:
                hideDialog();
                Intent completeIntent = new Intent();
                setResult(RESULT_OK, completeIntent);
                finish();
                break;
            // The adapter is created only here. A REFRESH_PHOTO_VIEW handled before this message
            // would find adapter still null.
            case TO_LOAD_IMAGE_OVER:
                hideDialog();
                titleTv.setText(titleStr);
                adapter = new PhotoAdapter(dataList, photoType);
                photoGv.setAdapter(adapter);
                break;
            case PhotoActivity.REFRESH_PHOTO_VIEW:
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Runs on the loader thread. It reads columns 1, 3, 4 and 5 of the FileTypeUtil.STORE_IMAGES
     * projection. titleStr is overwritten on each row, so the last row's value becomes the title.
     * The list is then sorted by FeedAttach's own ordering.
     */
    private void setPhotoData() {
        Cursor cur = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FileTypeUtil.STORE_IMAGES,
                "bucket_id = " + dirId, null);
        while (cur.moveToNext()) {
            // The id is parsed as an int and then widened. A string outside int range would throw
            // NumberFormatException and end the loader thread.
            long id = Integer.valueOf(cur.getString(1)).intValue();
            titleStr = cur.getString(3);
            String path = cur.getString(4);
            FeedAttach photoitem = new FeedAttach(id, path);
            photoitem.picSize = cur.getLong(5);
            dataList.add(photoitem);
        }
        cur.close();
        Collections.sort(dataList);
    }

    public void addCheckItem(FeedAttach item) {
        checkList.add(item);
    }

    public void refreshView() {
        // With no selection, all three actions are disabled and the count is hidden. For example,
        // three selections enable them and show "3".
        if (checkList.size() < 1) {
            completeBtn.setEnabled(false);
            previewBtn.setEnabled(false);
            sendBtn.setEnabled(false);
            numTv.setVisibility(View.GONE);
        } else {
            completeBtn.setEnabled(true);
            previewBtn.setEnabled(true);
            sendBtn.setEnabled(true);
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(checkList.size() + "");
        }
    }

    public void refreshAll() {
        if (adapter != null) {
            adapter.refreshView();
        }
    }

    /**
     * Removes only the first item with a matching photo id. The break also ends the loop right
     * after the list is changed.
     */
    public void delCheckItem(FeedAttach photoitem) {
        for (FeedAttach item : checkList) {
            if (item.getPhotoId() == photoitem.getPhotoId()) {
                checkList.remove(item);
                break;
            }
        }
    }

    public int getCheckCount() {
        return checkList.size();
    }

    public boolean isCheckByPhotoId(long photoId) {
        boolean isCheck = false;
        for (FeedAttach item : checkList) {
            if (item.getPhotoId() == photoId) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * The limit is 5 * 1024 * 1024 = 5,242,880 bytes, the same one getNewImagePath enforces. It
     * returns true if any selected item is larger.
     */
    public boolean checkIsPicsSizeMax() {
        boolean isOut = false;
        for (FeedAttach item : checkList) {
            if (item.picSize > (5 * 1024 * 1024)) {
                isOut = true;
                break;
            }
        }
        return isOut;
    }

    private class BtnOnClickListnener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.img_back:
                // The album list is reopened only when this screen was not launched from it. In
                // both cases this screen then closes.
                if (startType == START_TYPE_JUMP_IN_NOT_FROM_ALBUM) {
                    PhotoAlbumActivity.startPhotoAlbumActivity(
                            PhotoActivity.this, photoType, isBQDataLink);
                }
                finish();
                break;
            // Cancelling still reports RESULT_OK, so callers cannot tell cancel from done by the
            // result code.
            case R.id.tv_right:
                Intent cancelIntent = new Intent();
                setResult(RESULT_OK, cancelIntent);
                finish();
                break;
            case R.id.choose_photo_send_btn:
                showDialog();
                // Type 2 uploads to the team album on the UI thread
                if (photoType == 2) {
                    // This path posts no finishing message itself. The screen closes only once
                    // notifyUploadOK or notifyUploadFail posts COMPRESS_PHOTO_OVER.
                    compressPhotos();
                    uploadPhotos();
                } else {
                    // Other modes compress and send off the main thread, then post
                    // COMPRESS_PHOTO_OVER to close the screen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            compressPhotos();
                            sendPhotos();
                            mHandler.sendEmptyMessage(COMPRESS_PHOTO_OVER);
                        }
                    }).start();
                }
                break;
            case R.id.common_titlebar_rightTv:
                Intent cancel = new Intent();
                setResult(RESULT_OK, cancel);
                finish();
                break;
            case R.id.choose_photo_complete_btn:
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The selections themselves, not compressed copies, are handed to the
                        // target screen through its static instance.
                        dataList = new ArrayList<FeedAttach>();
                        if (photoType == PHOTO_TYPE_FEEDBACK_ATTACH) {
                            FeedbackActivity.instance
                                    .addImageItems(checkList);
                        } else if (photoType == PHOTO_TYPE_ADD_COURT) {
                            AddCourtActivity.instance.addImageItems(checkList);
                        }
                        mHandler.sendEmptyMessage(ADD_PIC_FINISH);
                    }
                }).start();
                 break;
            case R.id.choose_photo_preview_btn:
                // Copies the selections into a fresh global list for the gallery. The gallery
                // opens at index 0 and returns through onActivityResult with TO_CHOOSE_NEW_PIC.
                GlobalData.galleryImageData = new ArrayList<FeedAttach>();
                for (FeedAttach item : checkList) {
                    GlobalData.galleryImageData.add(item);
                }
                ChatPhotoGalleryActivity.startChatPhotoGalleryActivity(
                        PhotoActivity.this, 0, isSendSourcePic,
                        TO_CHOOSE_NEW_PIC);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the preview gallery closes this screen too, with RESULT_OK.
        if (requestCode == TO_CHOOSE_NEW_PIC && resultCode == RESULT_OK) {
            mHandler.sendEmptyMessage(COMPRESS_PHOTO_OVER);
        }
    }

    /**
     * The team id is read from the static TeamDetailActivity.teamId, and the paths come from the
     * last compressPhotos run.
     */
    public void uploadPhotos() {
        teamModel.uploadPhoto(resultPathList, TeamDetailActivity.teamId,
                isSendSourcePic);
    }

    /**
     * Called from a worker thread. Mode 2 posts the upload to the main thread through handler.
     * Feedback and add-court modes pass checkList to the target screen and post ADD_PIC_FINISH.
     * Any other mode only logs GlobalData.chatPage.
     */
    public void sendPhotos() {
        if (photoType == 2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadPhotos();
                }
            });
        } else if (photoType == PHOTO_TYPE_FEEDBACK_ATTACH) {
            dataList = new ArrayList<FeedAttach>();

            FeedbackActivity.instance.addImageItems(checkList);
            mHandler.sendEmptyMessage(ADD_PIC_FINISH);
        } else if (photoType == PHOTO_TYPE_ADD_COURT) {
            dataList = new ArrayList<FeedAttach>();
            AddCourtActivity.instance.addImageItems(checkList);
            mHandler.sendEmptyMessage(ADD_PIC_FINISH);
        } else {
            StringUtil.printLog("bbb", "GlobalData.chatPage="+GlobalData.chatPage);
            switch (GlobalData.chatPage) {
            default:
                break;
            }
        }
    }

    @Override
    protected void initData() {
        initContent();
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    /**
     * Paths that fail or exceed the limit are dropped, so indexes in resultPathList need not match
     * checkList. For example, with three selections and the second over 5 MB, two paths remain.
     * The loop index i is passed on to keep the output file names distinct.
     */
    public void compressPhotos() {
        resultPathList = new ArrayList<String>();
        for (int i = 0; i < checkList.size(); i++) {
            FeedAttach item = checkList.get(i);
            if (!isSendSourcePic) {
                String path = null;
                try {
                    path = getNewImagePath(item.getPath(), i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (path != null) {
                    resultPathList.add(path);
                }
            } else {
                resultPathList.add(item.getPath());
            }
        }
    }

    public boolean isSendSourcePic() {
        return isSendSourcePic;
    }

    public void setSendSourcePic(boolean isSendSourcePic) {
        this.isSendSourcePic = isSendSourcePic;
    }

    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. A missing tag (-1) or any other
     * value, such as a flip, gives 0. GIFs are returned unchanged. A non-GIF is compressed only
     * when the ZzyUtil check returns true; otherwise the result stays "" and the size check uses
     * the source size.
     */
    private String getNewImagePath(String sourchImagePath, int pos)
            throws IOException {
        boolean isGif = false;
        String image_path = "";
        File file = new File(sourchImagePath);
        BitmapFactory.Options theOpts = new BitmapFactory.Options();
        theOpts.inJustDecodeBounds = true;
        ExifInterface exif = new ExifInterface(sourchImagePath);
        int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        int degree = 0;
        if (orc == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
        }
        long sourceImgSize = file.length();
        long imageSize = sourceImgSize;
        isGif = GifImgHelperUtil.isGif(sourchImagePath);
        if (!isGif) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(false)) {
                image_path = CompressAndSaveImg(file, degree, pos);
                File file1 = new File(image_path);
                imageSize = file1.length();
                // Keep the original when compression made the file larger
                if (imageSize > sourceImgSize) {
                    image_path = sourchImagePath;
                    file1 = new File(sourchImagePath);
                    imageSize = sourceImgSize;
                }
            }
        } else {
            image_path = sourchImagePath;
        }
        // 5242880 is 5 * 1024 * 1024. The toast is posted to the UI thread because this method
        // runs on a worker thread. Returning null makes compressPhotos skip the image.
        if (imageSize > 5242880) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast_All(PhotoActivity.this,
                            R.string.image_size_is_too_big);
                }
            });
            image_path = null;
        }
        return image_path;
    }

    /**
     * The name is a timestamp to the second plus "_" and pos, so images saved in the same second
     * differ by index, for example "_0" and "_1". Rotated images are decoded within 480x480
     * bounds, unrotated ones within 960x960. The output is JPEG at quality 90. ".jpg" is appended
     * only when isBQDataLink is set. If decoding yields null, the source path is returned, so the
     * caller compares the source size with itself and keeps it.
     */
    private String CompressAndSaveImg(File file, int degree, int pos)
            throws IOException {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = format.format(date) + "_" + pos;
        Bitmap bitmapSourceImg;
        String img_path;
        if (degree == 0) {
            bitmapSourceImg = BitmapUtil.converBitmap(file, 960, 960);
        } else {
            bitmapSourceImg = BitmapUtil.converBitmap(file, 480, 480);
            bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(),
                    bitmapSourceImg, degree, 480, 480);
        }
        img_path = DataUtil.mkDirs("image") + "/image_" + str;
        if (this.isBQDataLink) {
            img_path = img_path + ".jpg";
        }
        File filetemp = new File(img_path);
        if (bitmapSourceImg != null) {
            FileOutputStream out = new FileOutputStream(filetemp);
            bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } else {
            img_path = file.getAbsolutePath();
        }
        return img_path;
    }

    /**
     * Returns false once the count reaches the limit, so it answers whether one more image may be
     * added. Feedback and add-court modes add the images already in the target screen's adapter.
     * Other modes cap selection at 9; for example, 9 selected gives false.
     */
    public boolean isNotOutOfLimitCount() {
        boolean isNotOut = true;
        if (photoType == PHOTO_TYPE_FEEDBACK_ATTACH) {
            if (getCheckCount() + FeedbackActivity.instance.getAdapterCount()
                    >= AddPublishImageAdapter.MAX_IMAGE_COUNT) {
                isNotOut = false;
            }
        } else if (photoType == PHOTO_TYPE_ADD_COURT) {
            if (getCheckCount() + AddCourtActivity.instance.getAdapterCount()
                    >= AddCourtImageAdapter.MAX_IMAGE_COUNT) {
                isNotOut = false;
            }
        } else {
            if (getCheckCount() >= 9) {
                isNotOut = false;
            }
        }
        return isNotOut;
    }

    /**
     * Created once on first use and reused, so repeated calls show the same dialog.
     */
    private void showDialog() {
        if (pd == null) {
            pd = AndroidUtil.createCustomeDialogDisCancle(this,
                    R.string.please_wait);
        }
        pd.show();
    }

    private void hideDialog() {
        if (pd != null){
            pd.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting the statics keeps a later screen or caller from seeing this instance or its
        // mode after it is gone.
        instance = null;
        photoType = PHOTO_TYPE_FEED_ATTACH;
        EventBus.getDefault().unregister(teamModel);
        super.onDestroy();
    }

    @Override
    public void updateThumbnailView(long photoId) {
        for (FeedAttach item : dataList) {
            if (photoId == item.getPhotoId()) {
                item.setIsHadThumbnail(true);
                item.isLoadingThumbnailBm = false;
                mHandler.sendEmptyMessage(REFRESH_PHOTO_VIEW);
                break;
            }
        }
    }

    /**
     * The gallery screen's static handler, when present, gets message 10 before this screen
     * closes.
     */
    public void notifyUploadOK() {
        if (ChatPhotoGalleryActivity.handler != null) {
            ChatPhotoGalleryActivity.handler.sendEmptyMessage(10);
        }
        mHandler.sendEmptyMessage(COMPRESS_PHOTO_OVER);
    }
    
    public void notifyUploadFail() {
        mHandler.sendEmptyMessage(COMPRESS_PHOTO_OVER);
    }
}

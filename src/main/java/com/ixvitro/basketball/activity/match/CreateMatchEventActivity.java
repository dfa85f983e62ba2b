/*
 * Builds a two-page screen for creating an event (page 0, CreateOrModifyEventActivity) or a match
 * (page 1, CreateMatchActivity). Each page is the decor view of a child activity started through a
 * LocalActivityManager, and the radio group chooses the page. The child pages ask for a camera
 * shot, a gallery pick or an area-code choice by posting strings on EventBus. This host launches
 * the matching intent with request code 6, 7 or 5 and handles the reply in onActivityResult.
 * Picture results go to UploadEventPicActivity, and area codes go to the page-0 activity's
 * setPhone. The manager must be created in doOnCreate before initData starts the children, and
 * onDestroy tears them down and unregisters from EventBus.
 */
package com.ixvitro.basketball.activity.match;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ChooseAreaActivity;
import com.ixvitro.basketball.activity.match.event.CreateMatchActivity;
import com.ixvitro.basketball.activity.match.event.CreateOrModifyEventActivity;
import com.ixvitro.basketball.activity.match.event.UploadEventPicActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.viewpage.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Title: CreateMatchEventActivity
 * Description: 创建赛事、创建比赛界面
 */
public class CreateMatchEventActivity extends BaseActivity {
    Button back;
    RadioGroup radioGroup;
    /**
     * Decor views of the child activities in page order, so index i here is pager position i and
     * tag mlistTag[i].
     */
    private ArrayList<View> mlistview = new ArrayList<View>();
    /**
     * Set up in doOnCreate; with singleMode true, only one child activity is resumed at a time.
     */
    private LocalActivityManager mactivityManager = null;
    private NoScrollViewPager mvp_content = null;
    /**
     * Ids under which the children are started and later found again; index 0 is the event page
     * and index 1 the match page.
     */
    private String[] mlistTag = { "one", "two"};

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_match_event);
        // This must exist and receive the saved state before initPagerView calls startActivity on
        // it from initData.
        mactivityManager = new LocalActivityManager(this, true);
        mactivityManager.dispatchCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        radioGroup = (RadioGroup) findViewById(R.id.create_rg);
        mvp_content = (NoScrollViewPager) findViewById(R.id.create_viewpage);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);
        // Depends on mactivityManager from doOnCreate, and must run before the radio listener can
        // switch pages.
        initPagerView();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the pager position of the matching child, following the
                // order in which initPagerView adds the views.
                switch (checkedId) {
                    case R.id.create_event:
                        mvp_content.setCurrentItem(0);
                        break;

                    case R.id.create_match:
                        mvp_content.setCurrentItem(1);
                        break;
                }

            }
        });
        // Lets onEventMainThread receive the string requests posted by the child pages; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Each child is started under its tag and its window's decor view becomes a page. The add
     * order fixes the positions, so mlistTag, mlistview and the radio ids must stay aligned.
     */
    private void initPagerView() {
        Intent intent = new Intent(context, CreateOrModifyEventActivity.class);
        View v1 = getView(mlistTag[0], intent);
        mlistview.add(v1);

        Intent intent2 = new Intent(context, CreateMatchActivity.class);
        View v2 = getView(mlistTag[1], intent2);
        mlistview.add(v2);

        mvp_content.setAdapter(new MyPagerAdapter(mlistview));
        // The page listener is attached after page 0 is selected, so loadCurActivity does not run
        // for the first page shown.
        mvp_content.setCurrentItem(0);
        mvp_content.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    private View getView(String id, Intent intent) {
        // startActivity returns the child's Window, and its decor view is the content placed in
        // the pager.
        return mactivityManager.startActivity(id, intent).getDecorView();
    }

    /*
     * 加载当前页面
     */
    private void loadCurActivity(int index) {
        // Finds the running child by tag. Selecting page 1 calls its resume(); selecting page 0
        // does nothing.
        Activity curActivity = mactivityManager.getActivity(mlistTag[index]);
        switch (index) {
            case 0:
                if (curActivity != null && curActivity instanceof CreateOrModifyEventActivity) {
                }
                break;

            case 1:
                if (curActivity != null && curActivity instanceof CreateMatchActivity) {
                    ((CreateMatchActivity) curActivity).resume();
                }
                break;
        }

    }


    /**
     * Pages are the prebuilt child views, never recreated. instantiateItem adds the view itself
     * and returns it as the page key, which is why isViewFromObject compares identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        List<View> listview = new ArrayList<View>();

        public MyPagerAdapter(List<View> list) {
            listview = list;
        }

        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(listview.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Index 0 puts the page view first among the container's children.
            container.addView(listview.get(position), 0);
            return listview.get(position);
        }

        public int getCount() {
            return listview.size();
        }

        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int position) {
            StringUtil.printLog("onPageSelected","position="+position);
            loadCurActivity(position);//进入指定的activity
        }

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page-0 child; only the area-code branch uses it.
        Activity curActivity = mactivityManager.getActivity(mlistTag[0]);
        StringUtil.printLog("lll", "onActivityResult主回调了");
        // Code 6 comes from doTakePhoto. The camera wrote to the file whose path was saved in
        // GlobalData.ImgPathEvent, so the result intent is not read.
        if (requestCode == 6 && resultCode == RESULT_OK) {//拍照完发消息过去

            String path = GlobalData.ImgPathEvent;
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(context, UploadEventPicActivity.class);
            toHeadIntent.putExtra("type", UploadEventPicActivity.TO_RE_TAKE_PIC);
            toHeadIntent.putExtra("path", path);
            startActivity(toHeadIntent);

        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                // Code 7 comes from toChoosePic; the returned content URI is resolved to a file
                // path through the MediaStore DATA column.
                Uri uri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (imagecursor != null) {
                    int actual_image_column_index = imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    String img_path = imagecursor.getString(actual_image_column_index);

                    // Below API 14 the cursor is closed here; on later versions it is left to the
                    // activity's managed-cursor handling.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    // The pick is accepted only if the lower-cased path ends with a suffix in
                    // FileTypeUtil.STATIC_PIC_SUFFIX. For example, if that list holds ".jpg", then
                    // "IMG_1.JPG" passes.
                    Boolean isPic = false;
                    String temp = img_path;
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (temp.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }
                    if (!isPic) {
                        ToastUtil.showShortToast_All(context, R.string.please_choose_static_pic);
                        return;
                    } else {
                        Intent toHeadIntent = new Intent();
                        toHeadIntent.setClass(context, UploadEventPicActivity.class);
                        toHeadIntent.putExtra("path", img_path);
                        toHeadIntent.putExtra("type", UploadEventPicActivity.TO_RE_CHOOSE_PIC);
                        startActivity(toHeadIntent);

                    }

                }
            } catch (Exception e) {
                // Any exception while resolving the pick ends with this toast instead of opening
                // the upload screen.
                ToastUtil.showShortToast_All(context, R.string.image_load_failure);
                e.printStackTrace();
            }


        } else if (requestCode == 5 && resultCode ==11 ) {//选择区号返回

            // Code 5 with result code 11 is the reply from ChooseAreaActivity, launched in
            // chooseAreaCode. Its "code" and "name" extras go to the page-0 child.
            String phoneCode=data.getStringExtra("code");
            String areaName=data.getStringExtra("name");
            ((CreateOrModifyEventActivity) curActivity).setPhone(phoneCode,areaName);


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the child activities with the host, passing whether the host is finishing.
        mactivityManager.dispatchDestroy(isFinishing());
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理EventBus发来的拍照、选图、选区号事件
     */
    public void onEventMainThread(String result) {
        // Only these three exact strings act, and any other string is ignored.
        if (result.equals("create_event_match_tack_photo")) {
            toTakePic();

        } else if (result.equals("create_event_match_choose_photo")) { // 从本地相册选择图片
            toChoosePic();
        } else if (result.equals("create_event_match_choose_area_code")) {//电话改变号码

            chooseAreaCode();
        }
    }

    public void toTakePic() {
        // A photo needs mounted external storage and enough free space, as judged by
        // ZzyUtil.ToastForSdcardSpaceEnough.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
                doTakePhoto();
            }
        } else {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }
    }

    public void toChoosePic() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) { // 判断sd卡是否准备好
            try {

                Intent intentpic = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 7 ties this pick to the gallery branch of onActivityResult.
                startActivityForResult(intentpic, 7);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
            }

        }
        else
        {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {


        // The file name is "head_" plus the current millis. For example, 12345 gives "head_12345"
        // inside GlobalConstant.headPath.
        long timestamp = System.currentTimeMillis();
        String filename = "head" + "_" + timestamp;

        // 照片文件
        File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.headPath), filename);


        // 保存路径，拍照回调后使用
        GlobalData.ImgPathEvent = photoFile.getAbsolutePath();
        try {

            Intent intent = new Intent( //调用系统相机
                    MediaStore.ACTION_IMAGE_CAPTURE, null);

            // The camera writes the photo to this URI from FileProvider7 through EXTRA_OUTPUT. The
            // path saved just above is where onActivityResult expects the image.
            Uri uriForFile = FileProvider7.getUriForFile(context, photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            startActivityForResult(intent, 6);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
        }
    }


    void chooseAreaCode()
    {
        Intent intent = new Intent(context, ChooseAreaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 5 ties the reply to the area-code branch of onActivityResult.
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }



}

/*
 * Collects a referee application made of two qualification photos (a certificate and one held in
 * hand), a years-of-work choice and a short introduction, then hands them to ApplyJudgeModel for
 * submission. The static referee field pre-fills the form when it is non-null at start; otherwise
 * a blank Referee is created, and onDestroy clears it again. A photo is taken or picked, passed
 * with the who marker to ChooseHeadPicActivity, and its picture id and URL come back through the
 * broadcast callback ActionId, which fills the slot named by who. The model answers through
 * notifyOK, notifyOK1 and notifyFail.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Referee;
import com.ixvitro.basketball.model.ApplyJudgeModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.JudgePicChooseBottomPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请裁判
 */
public class ApplyJudgeActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private Button back;// 返回
    private TextView title;// 标题
    private RelativeLayout ageRL;// 年限
    private ImageView qualificationIV;// 资格
    private ImageView qualificationHandIV;// 手持资格
    private View mainView;

    private LinearLayout judgeQualificationHandTv;
    private LinearLayout judgeQualificationTv;

    private EditText introduceET;// 简介
    private TextView num;// 字数

    private ImageButton qualificationRL;// 资格
    private ImageButton qualificationHandRL;// 手持资格

    private TextView ageTV;
    /**
     * Shared by every instance; when non-null at start, initReferee copies its photos, years and
     * introduction into the form, and onDestroy resets it so the next launch begins blank.
     */
    public static Referee referee;

    private Button right;// 完成

    /**
     * Only drives the remaining-characters label: 30 typed characters show "70字". Nothing here
     * stops typing past it.
     */
    private int max = 100;
    /**
     * Photo slot being chosen: 1 is the certificate photo, 4 the hand-held one. It travels to
     * ChooseHeadPicActivity and is read again in ActionId, so it must not change while a pick is
     * in progress.
     */
    private int who=1;// 头像选择人
    /**
     * Request codes matched in onActivityResult.
     */
    public static final int TO_TAKE_PIC = 6;//拍照
    public static final int TO_CHOOSE_PIC = 7;//选择图片

    private StringPickPopwin chooseBallAge;//选择工作年限
    /**
     * Index into GlobalConstant.BallAge; also the picker's starting position.
     */
    private int workyear = 0;

    /**
     * The URLs are relative paths shown by prefixing URLSetting.WebUrl; an id of 0 means that
     * photo is not yet uploaded and blocks submission.
     */
    private String refereePic;
    private String refereePic2;
    private long refereePic2Id;
    private long refereePicId;
    private ApplyJudgeModel model;

    private JudgePicChooseBottomPopwin headPopwin;

    private MyBroadcastReceiver broadcastReceiver;// 广播接收器

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_judge);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        ageRL = (RelativeLayout) findViewById(R.id.judge_age_rl);
        mainView = findViewById(R.id.judge);
        qualificationIV = (ImageView) findViewById(R.id.judge_qualification_iv);
        qualificationHandIV = (ImageView) findViewById(R.id.judge_qualification_hand_iv);
        introduceET = (EditText) findViewById(R.id.judge_introduce_et);
        num = (TextView) findViewById(R.id.text_num);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        ageTV = (TextView) findViewById(R.id.judge_age_tv);
        qualificationRL = (ImageButton) findViewById(R.id.judge_qualification_rl);
        qualificationHandRL = (ImageButton) findViewById(R.id.judge_qualification_hand_rl);
        judgeQualificationHandTv = (LinearLayout) findViewById(R.id.judge_qualification_hand_tv);
        judgeQualificationTv = (LinearLayout) findViewById(R.id.judge_qualification_tv);

    }

    @Override
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        title.setText(R.string.role_tab_judge);
        ageRL.setOnClickListener(this);
        ApplyJudgeActivity.NameETTextWatcher etTextWatcher = new ApplyJudgeActivity.NameETTextWatcher();
        introduceET.addTextChangedListener(etTextWatcher);
        right.setText(R.string.submit);
        right.setVisibility(View.VISIBLE);
        right.setTextSize(18);
        right.setOnClickListener(this);
        qualificationRL.setOnClickListener(this);
        qualificationHandRL.setOnClickListener(this);
        List<String> list=new ArrayList<>();
        list.add("changePic");
        list.add("sync");
        // Listens for the "changePic" and "sync" actions and reports them to ActionId;
        // unregistered in onDestroy.
        broadcastReceiver=new MyBroadcastReceiver(context,list);
        broadcastReceiver.setMyReceiverCallbackListener(this);

        model=new ApplyJudgeModel(this);
        // Registration here is paired with the unregister in onDestroy; dropping either leaves the
        // model registered across screens or fails the unregister.
        EventBus.getDefault().register(model);

        // Writes into the views, so it depends on initView having found them first.
        initReferee();
    }

    private void initReferee() {

        if (referee!=null){
            refereePic=referee.getRefereePicUrl();
            refereePic2=referee.getRefereePic2Url();
            refereePic2Id=referee.getRefereePic2Id();
            refereePicId=referee.getRefereePicId();

            workyear=referee.getWorkyear();
            introduceET.setText(referee.getAbout());

            // workyear is used directly as an array index, so a stored value outside BallAge's
            // range throws here.
            ageTV.setText(GlobalConstant.BallAge[workyear]);

            // Both hint overlays are hidden and both stored images are loaded from the server base
            // URL plus the relative path.
            judgeQualificationHandTv.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + referee.getRefereePicUrl(), qualificationIV, ImageLoaderUtil.getDefaultOp());
            judgeQualificationTv.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + referee.getRefereePic2Url(), qualificationHandIV, ImageLoaderUtil.getDefaultOp());
        }else{
            // A blank Referee gives the submit step an object to fill.
            referee=new Referee();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.judge_age_rl:// 选择年限
                showChooseBallAge(workyear);
                break;
            case R.id.judge_qualification_rl:// 资格
                who=1;
                hideKeyboard();
                showHeadPopwin();
                break;
            case R.id.judge_qualification_hand_rl:// 手持资格
                who=4;
                hideKeyboard();
                showHeadPopwin();
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:// 完成

                // Checks run in order: certificate, hand-held photo, years, introduction. The
                // first failure shows a toast and returns with no request, but fields copied
                // before it stay set on the shared referee.
                if (refereePicId == 0) {
                    ToastUtil.showShortToast(context, "请上传工作资质图片");
                    return;
                }
                referee.setRefereePicId(this.refereePicId);
                referee.setRefereePicUrl(this.refereePic);

                if (refereePic2Id == 0) {
                    ToastUtil.showShortToast(context, "请上传手持工作资质图片");
                    return;
                }
                referee.setRefereePic2Id(this.refereePic2Id);
                referee.setRefereePic2Url(this.refereePic2);

                if (workyear == -1) {
                    ToastUtil.showShortToast(context, "请选择工作年限");
                    return;
                }
                referee.setWorkyear(this.workyear);

                String about = introduceET.getText().toString();
                // Only an empty string is rejected; spaces alone pass because the text is not
                // trimmed.
                if (about.equals("")) {
                    ToastUtil.showShortToast(context, "请输入工作简介");
                    return;
                }
                referee.setAbout(about);
                // Closed again by notifyOK1 or notifyFail.
                showWaitDialog(false);
                model.apply( referee.getRefereePicId(),  referee.getRefereePic2Id(),  workyear,  about,  refereePic,  refereePic2);
                break;

            default:
                break;
        }

    }

    /**
     * flag is the picker's starting row; choosing row pos sets both the label and workyear to
     * BallAge[pos] and pos.
     */
    private void showChooseBallAge(int flag) {
        chooseBallAge = new StringPickPopwin(context, new StringPickPopwin.StringListener() {

            @Override
            public void onStringChange(int pos) {
                ageTV.setVisibility(View.VISIBLE);
                ageTV.setText(GlobalConstant.BallAge[pos]);
                workyear = pos;
            }
        }, GlobalConstant.BallAge,flag);
        chooseBallAge.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 修改头像
    private void showHeadPopwin() {
        // A new popup is built on each tap and anchored to the bottom of mainView.
        headPopwin = new JudgePicChooseBottomPopwin(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }
    
    //拍照
    public void toTakePic(){
        // Needs mounted external storage, and the camera path also needs
        // ZzyUtil.ToastForSdcardSpaceEnough(true) to return true before any file is made.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断SDcard是否存在
            if(ZzyUtil.ToastForSdcardSpaceEnough(true)){
                doTakePhoto();
            }
        }else{
            ToastUtil.showShortToast_All(this, R.string.sdcard_is_unmount);
        }
    }
    
  //选择图片
    public void toChoosePic(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断SDcard是否存在
            try {
                // Any failure to start the gallery, such as no app handling ACTION_PICK, is caught
                // and shown as a toast.
                Intent intentpic = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
            }
        }else{
            ToastUtil.showShortToast_All(this, R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {
        // The name is "head_" plus the current millisecond clock, so repeated captures get
        // distinct files in the judge folder.
        long time=System.currentTimeMillis();//获取当前的物理毫秒数
        String filename="head_"+time;
        File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.judgePath), filename);
        // The capture result is read back from this global path in onActivityResult rather than
        // from the result intent.
        GlobalData.ImgPathJudge = photoFile.getAbsolutePath();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)); // set the image file name
            startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;

        // Both successful branches forward the image path, who and a type marking camera or
        // gallery to ChooseHeadPicActivity; cancelled or failed results do nothing.
        if (requestCode == TO_TAKE_PIC && resultCode ==RESULT_OK) {
             path=GlobalData.ImgPathJudge;
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
            // type marks a camera capture or a gallery pick.
            toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
            toHeadIntent.putExtra("who", who);
            toHeadIntent.putExtra("path", path);
            startActivity(toHeadIntent);
            
        } else if (requestCode == TO_CHOOSE_PIC && resultCode ==RESULT_OK) {
            try {
                Uri uri=data.getData();
                String[] proj={MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the DATA column.
                Cursor imagecursor=managedQuery(uri, proj, null, null, null);

                if(imagecursor!=null){
                    int actual_image_column_index=imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    String img_path=imagecursor.getString(actual_image_column_index);
                    // On releases before ICE_CREAM_SANDWICH the cursor is closed here; on later
                    // ones it stays with the activity's managed cursors.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    // The lowercased path must end with one of FileTypeUtil.STATIC_PIC_SUFFIX;
                    // "IMG.JPG" becomes "img.jpg" before matching, and a non-matching file shows a
                    // toast and stops.
                    Boolean isPic=false;
                    for(String endStr:FileTypeUtil.STATIC_PIC_SUFFIX){
                        if(img_path.toLowerCase().endsWith(endStr)){
                            isPic=true;
                            break;
                        }
                    }
                    if(!isPic){
                        ToastUtil.showShortToast_All(this, R.string.please_choose_static_pic);
                        return;
                    }

                    Intent toHeadIntent = new Intent();
                    toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
                    toHeadIntent.putExtra("path", img_path);
                    toHeadIntent.putExtra("who", who);
                    toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);
                    startActivity(toHeadIntent);

                }
            } catch (Exception e) {
                ToastUtil.showShortToast_All(this, R.string.image_load_failure);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void ActionId(int pos, Intent intent) {
        if(pos==0){
            if(who==1){
                judgeQualificationTv.setVisibility(View.INVISIBLE);
                refereePicId=intent.getLongExtra("picid", 0);
                String picurl=intent.getStringExtra("picurl");
                refereePic=picurl;
                ImageLoader.getInstance().displayImage(URLSetting.WebUrl + picurl, qualificationIV, ImageLoaderUtil.getDefaultOp());
            }else if(who==4){
                judgeQualificationHandTv.setVisibility(View.INVISIBLE);
                refereePic2Id=intent.getLongExtra("picid", 0);
                String picurl=intent.getStringExtra("picurl");
                refereePic2=picurl;
                ImageLoader.getInstance().displayImage(URLSetting.WebUrl + picurl, qualificationHandIV, ImageLoaderUtil.getDefaultOp());
            }

        }
    }


    private class NameETTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed after every edit from the full text length.
            num.setText(((max-s.toString().length())+"字"));
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared referee so it does not pre-fill the next launch.
        referee=null;
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    /**
     * Hides the wait dialog and closes the screen.
     */
    public void notifyOK1() {
        hideWaitDialog();
        finish();
    }

    /**
     * Only asks the model for user info; the dialog stays open here.
     */
    public void notifyOK() {
        model.getUserinfo();
    }

    /**
     * Hides the wait dialog and shows the model's message, leaving the form as it was for another
     * try.
     */
    public void notifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context,msg);
    }

}

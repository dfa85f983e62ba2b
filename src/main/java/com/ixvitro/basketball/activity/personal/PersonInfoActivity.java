/*
 * Shows the signed-in user's profile and lets each item be edited: avatar, nickname, real name,
 * school, signature, sex, ball age, birthday, area, phone, role tags and QQ/WeChat binding. A row
 * tap either opens another activity or shows a bottom pop-up picker. The picked value is kept in a
 * field and sent to PersonInfoModel. The public notify methods then write it into
 * GlobalData.myUserInfoDTO and the views. The model is registered on the default EventBus from
 * initData until onDestroy, and onResume reloads user info, which setData paints. Avatar images
 * come from the camera or gallery through onActivityResult. Binding uses UMShareAPI auth callbacks
 * that fill a BindInfoDTO.
 */
package com.ixvitro.basketball.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.model.PersonInfoModel;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.popwin.HeadPicChooseBottomPopwin;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.DatePickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述：个人中心
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to startActivityForResult by doTakePhoto and toChoosePic and matched
     * again in onActivityResult.
     */
    public static final int TO_TAKE_PIC = 6;
    public static final int TO_CHOOSE_PIC = 7;

    /**
     * Values of msg.what that the handler switches on. For MSG_AUTH_COMPLETE, msg.obj must be an
     * Object[] holding the platform name and a result map.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    private TextView title;
    private Button back;
    private View mainView;
    private RelativeLayout nicknameRL;
    private RelativeLayout ewmRL;
    private RelativeLayout ballageRL;
    private TextView ballageTV;
    private RelativeLayout roleTabRL;
    private RelativeLayout bangphoneRL;
    private RelativeLayout sexRL;
    private RelativeLayout signatureRL;
    private RelativeLayout areaRL;
    private RelativeLayout birthdayRL;
    private RelativeLayout schoolRL;
    private CircleImageView headimgIV;
    private ImageView sexIV;
    private TextView areaTv;
    private TextView birthdayTV;
    private TextView nickNameTV;
    private TextView signatureTV;
    private TextView roleTab_fansTV;
    private TextView roleTab_playerTV;
    private TextView roleTab_coachTV;
    private TextView roleTab_refereeTV;
    private TextView schoolTV;
    private TextView phoneHasTV;
    private Button wechatBTN;
    private Button qqBTN;
    private RelativeLayout nameRL;

    private TextView nameTV;

    private HeadPicChooseBottomPopwin headPopwin;
    private StringPickPopwin chooseSex;
    private StringPickPopwin chooseBallAge;
    private ProvinceCityPickPopwin ProvinceCity;
    private DatePickPopwin birthdayPick;

    /**
     * Created in initData and used by every edit, bind and refresh action on this screen.
     */
    private PersonInfoModel model;
    /**
     * Current area names. setData seeds them from the user info, and they may be null there. The
     * area picker overwrites them before modifyArea, so notifyOK(ModifyArea) saves exactly the
     * values that were sent.
     */
    private String province = "";
    private String city = "";
    /**
     * Index of the last picked ball age and sex, kept until notifyOK confirms the change. For sex,
     * index 0 means male (true) and 1 means female.
     */
    private int trainYearPoc = 0;
    private int sexPoc = 0;
    /**
     * Birthday parts with a 1-based month. Zero means nothing has been loaded yet, and
     * showBirthdayPick then uses 1995 and 1 instead.
     */
    private int year = 0;
    private int month = 0;

    /**
     * One DTO reused for every bind request. The auth callbacks fill its platform type, name and
     * open id before calling model.bingThird.
     */
    private BindInfoDTO thirdBind = new BindInfoDTO();

    /**
     * Intent extra keys. ChangeNickNameActivity receives VIEW_INFO_TYPE 0 for the nickname and 1
     * for the school.
     */
    public static final String VIEW_INFO_TYPE = "type";
    public static final String PERSON_ID_KEY = "personId";

    /**
     * Created in a field initializer, so it runs on the thread that builds the activity, and its
     * toasts can touch the UI.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_AUTH_CANCEL:
                    //授权取消
                    Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_AUTH_ERROR:
                    //授权失败
                    Toast.makeText(context, "授权失败" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_AUTH_COMPLETE:
                    Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                    // objs[0] is the platform name and objs[1] a result map. The name is stored on
                    // thirdBind and also in GlobalData.platformName, which onClick compares with
                    // "WECHAT" or "QQ" when refusing to unbind.
                    Object[] objs = (Object[]) msg.obj;
                    String platform= (String) objs[0];
                    @SuppressWarnings("unchecked")
                    HashMap<String,Object> res = (HashMap<String, Object>) objs[1];
                    thirdBind.setPlatformType(platform);
                    GlobalData.platformName = platform;
                    model.bingThird(thirdBind);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to getPlatformInfo by the WeChat and QQ buttons. On success it turns the platform's
     * profile into a bind request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            StringUtil.printLog("fff",share_media.name());
            // Compares the SHARE_MEDIA constant name. WEIXIN becomes "WECHAT" and anything else,
            // which here can only be QQ, becomes "QQ". These match the strings that setData and
            // notifyUnBindOk check.
            if(share_media.name().equals("WEIXIN")){
                thirdBind.setPlatformType("WECHAT");
            }else{
                thirdBind.setPlatformType("QQ");
            }
            // If the auth map has no "screen_name" or "openid" entry, Map.get returns null and
            // null is stored.
            thirdBind.setName(map.get("screen_name"));//昵称
            thirdBind.setOpenId(map.get("openid"));  //第三方平台id
            model.bingThird(thirdBind);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showShortToast(context,"取消失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showShortToast(context,"取消授权");
        }
    };
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info);
        // Gets the UMShareAPI instance for this activity when it is created. The same call is used
        // again where auth starts and in onActivityResult.
        UMShareAPI.get(this);

    }

    @Override
    protected void initView() {
        // Only looks up views. initData sets listeners and reads nickNameTV, so these fields must
        // be assigned before it runs.
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        mainView = findViewById(R.id.person);
        nicknameRL = (RelativeLayout)findViewById(R.id.person_nickname_rl);
        ewmRL = (RelativeLayout)findViewById(R.id.person_ewm_rl);
        ballageRL = (RelativeLayout)findViewById(R.id.person_ball_age_rl);
        ballageTV = (TextView)findViewById(R.id.person_ball_age_tv);
        roleTabRL = (RelativeLayout)findViewById(R.id.person_role_tab_rl);
        headimgIV = (CircleImageView) findViewById(R.id.person_head_img);
        bangphoneRL = (RelativeLayout)findViewById(R.id.person_bangphone_rl);
        sexRL = (RelativeLayout)findViewById(R.id.person_sex_rl);
        sexIV = (ImageView) findViewById(R.id.person_sex_tv);
        signatureRL = (RelativeLayout) findViewById(R.id.person_signature_rl);
        areaTv = (TextView) findViewById(R.id.person_area_tv);
        areaRL = (RelativeLayout) findViewById(R.id.person_area_rl);
        birthdayRL = (RelativeLayout) findViewById(R.id.person_birthday_rl);
        birthdayTV = (TextView)findViewById(R.id.person_birthday_tv);
        nickNameTV = (TextView) findViewById(R.id.person_nickname_tv);
        roleTab_fansTV = (TextView) findViewById(R.id.person_role_tab_fans);
        roleTab_playerTV = (TextView) findViewById(R.id.person_role_tab_player);
        roleTab_coachTV = (TextView) findViewById(R.id.person_role_tab_coach);
        roleTab_refereeTV = (TextView) findViewById(R.id.person_role_tab_referee);
        schoolRL = (RelativeLayout) findViewById(R.id.person_school_rl);
        schoolTV = (TextView)findViewById(R.id.person_school_tv);
        phoneHasTV = (TextView)findViewById(R.id.person_bangphone_tv);
        signatureTV = (TextView)findViewById(R.id.person_signature_tv);
        nameRL = (RelativeLayout)findViewById(R.id.person_name_rl);
        nameTV = (TextView)findViewById(R.id.person_name_tv);
        wechatBTN = (Button) findViewById(R.id.person_info_bind_wechat_btn);
        qqBTN= (Button) findViewById(R.id.person_info_bind_qq_btn);
    }

    @Override
    protected void initData() {
        Paint paint = nickNameTV.getPaint();
        // Caps the nickname width at the measured width of fourteen wide characters in the view's
        // own paint, so longer nicknames can't grow past it.
        nickNameTV.setMaxWidth((int) paint.measureText("薇薇薇薇薇薇薇薇薇薇薇薇薇薇"));
        title.setText(R.string.person_title);
        back.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        headimgIV.setOnClickListener(this);
        back.setOnClickListener(this);
        nicknameRL.setOnClickListener(this);
        ewmRL.setOnClickListener(this);
        ballageRL.setOnClickListener(this);
        roleTabRL.setOnClickListener(this);
        bangphoneRL.setOnClickListener(this);
        sexRL.setOnClickListener(this);
        signatureRL.setOnClickListener(this);
        areaRL.setOnClickListener(this);
        birthdayRL.setOnClickListener(this);
        schoolRL.setOnClickListener(this);
        wechatBTN.setOnClickListener(this);
        qqBTN.setOnClickListener(this);
        nameRL.setOnClickListener(this);
        // The model, not the activity, is registered on EventBus. The province and city lists are
        // loaded here so showProvinceCity can turn names into ids.
        model = new PersonInfoModel(this);
        EventBus.getDefault().register(model);
        ProvinceUtil.getInstance().initCityData();
    }

    @Override
    public void onClick(View v) {
        // An exception thrown by any branch is caught and printed, so it never leaves onClick.
        try {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.person_head_img:
                    // The avatar pop-up opens only after the CAMERA permission group is granted.
                    // The pop-up can lead to toTakePic or toChoosePic.
                    this.getPermission(Manifest.permission_group.CAMERA, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showHeadPopwin();
                        }
                    });
                    break;
                case R.id.person_nickname_rl:
                    // The nickname and school rows both open ChangeNickNameActivity with the
                    // current text in "Name". They differ only in the type extra, 0 or 1. The
                    // real-name row below uses the static helper with 2.
                    if (GlobalData.myUserInfoDTO != null){
                        Intent intent = new Intent(context,ChangeNickNameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("Name",GlobalData.myUserInfoDTO.getAlias());
                        intent.putExtra(VIEW_INFO_TYPE,0);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.person_ewm_rl:
                    Intent intent5 =new Intent(context,EWMActivity.class);
                    intent5.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The QR page URL is the EwmPerson prefix with the user's id appended.
                    intent5.putExtra("url",GlobalConstant.EwmPerson + GlobalData.myUserInfoDTO.getId());
                    startActivity(intent5);
                    break;
                case R.id.person_ball_age_rl:
                    showChooseBallAge();
                    break;
                case R.id.person_role_tab_rl:
                    Intent intent6 = new Intent(context,RoleTabActivity.class);
                    intent6.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent6);
                    break;
                case R.id.person_name_rl:
                    if (GlobalData.myUserInfoDTO != null){
                        ChangeNickNameActivity.startActivity(context,GlobalData.myUserInfoDTO.getName(),2);
                    }
                    break;
                case R.id.person_sex_rl:
                    showChooseSex();
                    break;
                case R.id.person_birthday_rl:
                    showBirthdayPick();
                    break;
                case R.id.person_area_rl:
                    showProvinceCity();
                    break;
                case R.id.person_school_rl:
                    if (GlobalData.myUserInfoDTO != null){
                        Intent intent = new Intent(context,ChangeNickNameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("Name",GlobalData.myUserInfoDTO.getSchool());
                        intent.putExtra(VIEW_INFO_TYPE,1);
                        startActivity(intent);
                    }
                    break;
                case R.id.person_signature_rl:
                    Intent intent3 =new Intent(context,SignatureActivity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // A missing signature is sent as an empty string, so SignatureActivity always
                    // gets a non-null extra.
                    if (GlobalData.myUserInfoDTO.getSign()==null) {
                        intent3.putExtra("sign", "");
                    } else{
                        intent3.putExtra("sign", GlobalData.myUserInfoDTO.getSign());
                    }
                    startActivity(intent3);
                    break;
                case R.id.person_bangphone_rl:
                    ChangePhoneActivity.startActivity(context);
                    break;
                case R.id.person_info_bind_wechat_btn:
                    // The button text holds the binding state. "绑定" starts WeChat auth. Any other
                    // text, which is "解绑" as set by setData, asks the model to unbind.
                    // notifyUnBindOk sets the text back.
                    if(wechatBTN.getText().toString().equals("绑定")){
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN,umAuthListener);
                    }else {
                        // When the user logged in through WeChat rather than with an account,
                        // unbinding WeChat is refused with a toast. The return leaves onClick at
                        // once.
                        if (!GlobalData.isAccountLogin && GlobalData.platformName.equals("WECHAT") ){
                            ToastUtil.showShortToast(context,"微信授权登录下，不能解绑微信");
                            return;
                        }
                        model.unBindThird("WECHAT");
                    }
                    break;
                case R.id.person_info_bind_qq_btn:
                    if(qqBTN.getText().toString().equals("绑定")){
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ,umAuthListener);
                    }else {
                        // This is the same rule as for WeChat, applied to a QQ login.
                        if (!GlobalData.isAccountLogin && GlobalData.platformName.equals("QQ")){
                            ToastUtil.showShortToast(context,"QQ授权登录下，不能解绑QQ");
                            return;
                        }
                        model.unBindThird("QQ");
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showHeadPopwin() {
        headPopwin = new HeadPicChooseBottomPopwin(PersonInfoActivity.this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 去相机拍照
     */
    public void toTakePic() {
        // The camera is opened only when external storage is mounted and ZzyUtil reports enough
        // free space. Otherwise a toast explains which check failed.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(true)) { // 判断SD卡容量是否足够
                doTakePhoto();
            }
        } else {
            ToastUtil.showShortToast_All(PersonInfoActivity.this,
                    R.string.sdcard_is_unmount);
        }
    }

    /**
     * 去选择本地图片
     */
    public void toChoosePic() {
        // The gallery picker's result arrives in onActivityResult under TO_CHOOSE_PIC. A failure
        // to start it shows the cannot-select toast.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            try {
                // 选择本地图片
                Intent intentpic = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(PersonInfoActivity.this,
                        R.string.chat_cannot_select_pic);
            }

        } else {
            ToastUtil.showShortToast_All(PersonInfoActivity.this,
                    R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {
        Intent intent = null;
        Uri uri = null;
        // The file name is "head_" plus the current milliseconds, so each shot gets a new file in
        // the avatar directory.
        long curTime = System.currentTimeMillis();
        String filename = "head_" + curTime;
        File cameraFile = new File(ZzyUtil.mkDirs(GlobalConstant.headPath), filename);
        // The target path is saved in GlobalData.ImgPathHead because onActivityResult reads the
        // photo's location from there, not from the returned intent.
        GlobalData.ImgPathHead = cameraFile.getAbsolutePath();
        try {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            uri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(this,
                    R.string.chat_cannot_select_pic);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first so that auth flows started by getPlatformInfo can
        // finish. The two picture codes are checked after that.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);

        if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {
            // The path of the camera file named in doTakePhoto.
            String path =  GlobalData.ImgPathHead;
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
            toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
            toHeadIntent.putExtra("who", 0);
            toHeadIntent.putExtra("path", path);
            startActivity(toHeadIntent);

        } else if (requestCode == TO_CHOOSE_PIC && resultCode == RESULT_OK) {
            try {
                // Turns the gallery Uri into a file path by reading the DATA column. If the query
                // returns no cursor, nothing else happens.
                Uri uri = data.getData();
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);

                if (imagecursor != null) {
                    int actual_image_column_index = imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Only the first row is read, since the Uri names a single picked image.
                    imagecursor.moveToFirst();
                    String img_path = imagecursor
                            .getString(actual_image_column_index);

                    // 如果小于4.0 使用默认方式处理
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    // 只允许选择静态图片
                    Boolean isPic = false;
                    String temp = img_path;
                    // The suffix test ignores case. For example, "photo.PNG" is compared as
                    // "photo.png". A path that matches no entry in STATIC_PIC_SUFFIX gets a toast
                    // and is not passed on.
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (temp.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }

                    if (!isPic) {
                        ToastUtil.showShortToast_All(PersonInfoActivity.this,
                                R.string.please_choose_static_pic);
                        return;
                    }
                    Intent toHeadIntent = new Intent();
                    // Hands the gallery path to ChooseHeadPicActivity the same way the camera
                    // branch does, with a different type value.
                    toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
                    // type marks a gallery picture or a camera shot. who 0 is used for both paths
                    // from this screen.
                    toHeadIntent.putExtra("path", img_path);
                    toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);
                    toHeadIntent.putExtra("who", 0);
                    startActivity(toHeadIntent);

                }
            } catch (Exception e) {
                // Any failure is reported with the load-failure toast, such as null result data or
                // a missing DATA column, which makes getColumnIndexOrThrow throw.
                ToastUtil.showShortToast_All(this, R.string.image_load_failure);
                e.printStackTrace();
            }

        }

    }
    private void showChooseBallAge(){
        // The picker starts at the user's current trainyear index. The picked index is sent as
        // text, so position 3 becomes "3", and is kept in trainYearPoc for notifyOK.
        chooseBallAge = new StringPickPopwin(context, new StringPickPopwin.StringListener() {
            @Override
            public void onStringChange(int pos) {
                trainYearPoc = pos;
                model.modifyBallAge(pos+"");
            }
        }, GlobalConstant.BallAge,GlobalData.myUserInfoDTO.getTrainyear());
        chooseBallAge.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The picker's first entry stands for male. A true isSex preselects index 0.
     */
    private void showChooseSex() {
        //默认显示的性别
        if(GlobalData.myUserInfoDTO.isSex())
            sexPoc = 0;
        else
            sexPoc = 1;
        chooseSex = new StringPickPopwin(context, new StringPickPopwin.StringListener() {
            @Override
            public void onStringChange(int pos) {
                sexPoc = pos;
                // Index 0 is sent as true (male), and any other index as false. For example,
                // picking 1 sends false, and notifyOK then shows the female icon.
                model.modifySex(pos==0);
            }
        }, GlobalConstant.Sex,sexPoc);
        chooseSex.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示省市选择
     */
    private void showProvinceCity(){
        // Turns the stored names into picker ids so the current area is preselected. The picked
        // ids are turned back into names before modifyArea.
        int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province);
        int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,city);
        ProvinceCity = new ProvinceCityPickPopwin(this, new ProvinceCityPickPopwin.ProvinceCityListener() {
            @Override
            public void onProvinceCityChange(int provinceId, int cityId) {
                province = ProvinceUtil.getInstance().getProvinceById(provinceId);
                city = ProvinceUtil.getInstance().getCityById(provinceId,cityId);

                model.modifyArea(province,city);
            }
        },provinceId,cityId);
        ProvinceCity.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showBirthdayPick() {
        // With no birthday loaded, the picker opens at January 1995.
        if(year == 0) year = 1995;
        if(month == 0) month = 1;

        birthdayPick = new DatePickPopwin(context, new DatePickPopwin.DateListener() {
            @Override
            public void onDateChange(int year_, int month_) {
                // year and month are updated before the server confirms, so
                // notifyOK(ModifyBirthday) formats these values. Month 3 gives "1995-03" and month
                // 11 gives "1995-11".
                year = year_;
                month = month_;
                String birthday;
                if (month < 10) {
                    birthday = year + "-0" + month;
                } else {
                    birthday = year + "-" + month;
                }
                model.modifyBirthDay(birthday);
            }
        }, year,month-1);
        birthdayPick.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made in the nickname, signature or phone
        // screens show up.
        model.getMyuserinfo();//个人基本信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the model stops receiving events once the screen
        // is gone.
        EventBus.getDefault().unregister(model);
    }

    /**
     * Applies a confirmed change using the value remembered when it was sent. type picks which
     * field is written to GlobalData.myUserInfoDTO and shown. A successful phone bind reloads the
     * user info instead.
     */
    public void notifyOK(int type){
        if(type==EventModifyResult.ModifyTrainYear){
            // The stored index selects the label. For example, trainYearPoc 2 shows BallAge[2] and
            // is saved as the short 2.
            ballageTV.setText(GlobalConstant.BallAge[trainYearPoc]);
            GlobalData.myUserInfoDTO.setTrainyear((short) trainYearPoc);
        }
        if(type == EventModifyResult.ModifySex){
            if(sexPoc==0){
                GlobalData.myUserInfoDTO.setSex(true);
                sexIV.setImageResource(R.drawable.my_info_male);
            }else {
                GlobalData.myUserInfoDTO.setSex(false);
                sexIV.setImageResource(R.drawable.my_info_female);
            }
        }

        if(type == EventModifyResult.ModifyBirthday){
            String date;
            if (month < 10) {
                date = year + "-0" + month;
            } else {
                date = year + "-" + month;
            }
            GlobalData.myUserInfoDTO.setBirthday(date);
            // The birthday is stored as "1995-03" but shown as "1995年3月".
            birthdayTV.setText(year + "年" + month + "月");

        }
        if(type == EventModifyResult.ModifyArea){
            GlobalData.myUserInfoDTO.setProvince(province);
            GlobalData.myUserInfoDTO.setCity(city);
            areaTv.setText(province+"\t"+city);
        }

        if (type == EventModifyResult.ThirdBindPhone){
            ToastUtil.showShortToast_All(context, "绑定成功");
            // Requests the user info again with GetUserInfoManager and an id of 0.
            new GetUserInfoManager(0l).sendZzyHttprequest();
        }

    }

    /**
     * Shows the model's failure message as a short toast.
     */
    public void notifyFail(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Builds a tab-separated role text that always starts with the fan tag. It also makes each
     * held role's tag visible. A referee tag is added only when its examine state is "CHECKED".
     * This method only ever makes tags visible and never hides them.
     */
    private String getBallTabName(){
        String name = "球迷";
        if(GlobalData.myUserInfoDTO.getPlayer() != null){
            name+="\t球员";
            roleTab_playerTV.setVisibility(View.VISIBLE);
        }
        if(GlobalData.myUserInfoDTO.getCoach() != null){
            name+="\t教练";
            roleTab_coachTV.setVisibility(View.VISIBLE);
        }
        if(GlobalData.myUserInfoDTO.getReferee() != null && GlobalData.myUserInfoDTO.getReferee().getExamineState().equals("CHECKED")){ //判断裁判是否通过审核
            name+="\t裁判";
            roleTab_refereeTV.setVisibility(View.VISIBLE);
        }

        return name;
    }

    /**
     * Copies the cached user info into every view. It also seeds year, month, province and city,
     * which the pickers start from.
     */
    private void setData(){
        if (GlobalData.myUserInfoDTO.getAvatarUrl()!=null)
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl+GlobalData.myUserInfoDTO.getAvatarUrl(), headimgIV, ImageLoaderUtil.getDefaultOp());
        nickNameTV.setText(GlobalData.myUserInfoDTO.getAlias());
        getBallTabName();

        if (GlobalData.myUserInfoDTO.isSex()) { //true为男，false为女
           sexIV.setImageResource(R.drawable.my_info_male);
        }else
            sexIV.setImageResource(R.drawable.my_info_female);
        // trainyear is used directly as an index into BallAge.
        ballageTV.setText(GlobalConstant.BallAge[GlobalData.myUserInfoDTO.getTrainyear()]);
        if (StringUtil.isNotEmpty(GlobalData.myUserInfoDTO.getBirthday())){
            // Splits a "yyyy-MM" birthday, so "1995-03" gives year 1995 and month 3. With fewer
            // than two parts, year and month keep their earlier values but are still displayed.
            String[] aa = GlobalData.myUserInfoDTO.getBirthday().split("-");
            if ( aa.length >= 2){
                year = Integer.parseInt(aa[0]);
                month = Integer.parseInt(aa[1]);
            }
            birthdayTV.setText(year+"年"+month+"月");
        }
        province = GlobalData.myUserInfoDTO.getProvince();
        city = GlobalData.myUserInfoDTO.getCity();
        // The area text is cleared only when both names are null. Otherwise they are joined with a
        // tab.
        if(province == null && city == null)
            areaTv.setText(null);
        else
            areaTv.setText(province+"\t"+city);
        schoolTV.setText(GlobalData.myUserInfoDTO.getSchool());
        phoneHasTV.setText(GlobalData.myUserInfoDTO.getLoginName());

        // Each bound platform of type QQ or WECHAT switches its button to the "解绑" style. Other
        // types are ignored. Buttons are not reset to "绑定" here.
        if (GlobalData.myUserInfoDTO.getPlatformBindInfos()!=null){
            for(int i=0;i<GlobalData.myUserInfoDTO.getPlatformBindInfos().size();i++){
                if (GlobalData.myUserInfoDTO.getPlatformBindInfos().get(i).getPlatformType().equals("QQ")){
                    qqBTN.setBackgroundResource(R.drawable.general_btn_ffffff_bg_8abffd_line_shape_4r);
                    qqBTN.setText("解绑");
                    qqBTN.setTextColor(Color.parseColor("#8ABFFD"));
                }else if (GlobalData.myUserInfoDTO.getPlatformBindInfos().get(i).getPlatformType().equals("WECHAT")){
                    wechatBTN.setText("解绑");
                    wechatBTN.setTextColor(Color.parseColor("#8ABFFD"));
                    wechatBTN.setBackgroundResource(R.drawable.general_btn_ffffff_bg_8abffd_line_shape_4r);
                }
            }
        }

        signatureTV.setText(GlobalData.myUserInfoDTO.getSign());
        nameTV.setText(GlobalData.myUserInfoDTO.getName());
    }
    /**
     * Entry point for freshly loaded user info, which repaints the whole screen.
     */
    public void notifyOKUserInfo() {
        setData();
    }

    //解绑成功
    public void notifyUnBindOk(String platformStr){
        ToastUtil.showShortToast(context,"解绑成功");
        if(platformStr.equals("WECHAT")){
            wechatBTN.setBackgroundResource(R.drawable.general_btn_ffffff_bg_orange_line_shape_4r);
            wechatBTN.setText("绑定");
            wechatBTN.setTextColor(Color.parseColor("#fe5600"));
        }else if(platformStr.equals("QQ")){
            qqBTN.setBackgroundResource(R.drawable.general_btn_ffffff_bg_orange_line_shape_4r);
            qqBTN.setText("绑定");
            qqBTN.setTextColor(Color.parseColor("#fe5600"));
        };
    }
}

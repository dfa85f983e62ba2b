/*
 * Collects a new team's name, introduction, avatar and location, checks the inputs and passes a
 * filled BBTeamReqDTO to CreateTeamModel for submission. The avatar can come from the camera or
 * the gallery; either way the file path is handed to ChooseHeadPicActivity. The chosen picture's
 * id and url come back later as a "changePic" broadcast, handled in ActionId. A "Location"
 * broadcast likewise replaces locationDTO and the area text. The model is registered on EventBus
 * in initData and unregistered, together with the broadcast receiver, in onDestroy. notifyFail and
 * notifyCreateOK are the public outcome hooks; the second opens ShareActivity with the new team id
 * and closes this screen.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.activity.personal.ChooseHeadPicActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.CreateTeamModel;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.picture.PicChooseBottomPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建球队
 */
public class CreateTeamActivity extends BaseActivity implements
        View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener,
        PicChooseBottomPopwin.OnchooseListener2 {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera result from the
     * gallery result by these values.
     */
    public static final int TO_TAKE_PIC = 6;
    public static final int TO_CHOOSE_PIC = 7;
    private Button back;
    private TextView title;

    private EditText teamNameET;
    private TextView num;
    /**
     * Used only to compute the remaining-count label and does not block typing, so 18 characters
     * show "-2字".
     */
    private int max = 16;//字数限制

    private EditText teamIntroductionET;
    private TextView numIT;
    /**
     * Matches the hard-coded 200-character check in the complete button branch of onClick.
     */
    private int maxIT = 200;//字数限制


    private EditText areaET;
    /**
     * Shows the current avatar; it is replaced whenever a "changePic" broadcast arrives in
     * ActionId or Receiver.
     */
    private static CircleImageView teamHeadPic;
    private View mainView;
    private ImageView location;

    private PicChooseBottomPopwin headPopwin;
    private Button complete_btn;

    private CreateTeamModel model;
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Stays 0 until a "changePic" broadcast supplies "picid"; notifyOK sends whatever value it
     * holds at submit time.
     */
    private long avatarId = 0;//头像的ID号
    private String url;

    private long teamId;

    /**
     * Public so it can be set before initData runs; initData falls back to GlobalData.locationDTO
     * and then to an empty object, so it is non-null after that.
     */
    public LocationDTO locationDTO;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateTeamActivity.class);
        // With SINGLE_TOP, an instance already at the top of the stack is reused instead of a
        // second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_team);

    }

    @Override
    protected void initView() {

        back = (Button) findViewById(R.id.common_titlebar_leftBtn);

        title = (TextView) findViewById(R.id.common_titlebar_titleName);

        teamNameET = (EditText) findViewById(R.id.team_name_et);

        num = (TextView) findViewById(R.id.num);

        teamIntroductionET = (EditText) findViewById(R.id.team_introduction_et);
        numIT = (TextView) findViewById(R.id.numit);

        areaET = (EditText) findViewById(R.id.team_area);

        teamHeadPic = (CircleImageView) findViewById(R.id.team_head_pic);

        mainView = findViewById(R.id.main_view);

        location = (ImageView) findViewById(R.id.location_btn);

        complete_btn = (Button) findViewById(R.id.complete_btn);
    }

    @Override
    protected void initData() {
        title.setText(R.string.edit_info_title);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        NameETTextWatcher etTextWatcher = new NameETTextWatcher();
        teamNameET.addTextChangedListener(etTextWatcher);


        NameETTextWatcherIT etTextWatcherIT = new NameETTextWatcherIT();
        teamIntroductionET.addTextChangedListener(etTextWatcherIT);
        teamHeadPic.setOnClickListener(this);
        complete_btn.setOnClickListener(this);
        location.setOnClickListener(this);

        // These two action strings are the only ones ActionId dispatches on, so a new action must
        // be added both here and there.
        List<String> list = new ArrayList<String>();
        list.add("changePic");
        list.add("Location");
        broadcastReceiver = new MyBroadcastReceiver(context, list);
        broadcastReceiver.setMyReceiverCallbackListener(this);

        model = new CreateTeamModel(this);


        // Registers the model, not the activity, so the model's subscriber methods receive events;
        // onDestroy must unregister the same object.
        EventBus.getDefault().register(model);


        // A preset location with a non-empty address wins; otherwise the global last-known
        // location fills both the field and the text box.
        if (locationDTO != null && StringUtil.isNotEmpty(locationDTO.getAddress())) {
            areaET.setText(locationDTO.getAddress());
        } else {
            if (GlobalData.locationDTO != null) {
                locationDTO = GlobalData.locationDTO;
                areaET.setText(GlobalData.locationDTO.getAddress());
            }
        }
        if (locationDTO == null) {
            locationDTO = new LocationDTO();
        }
    }

    private class NameETTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            // Counts UTF-16 chars of the current text: for example, 2 characters gives 16 - 2 =
            // 14, shown as "14字".
            num.setText(max - s.toString().length() + "字");
        }

    }

    private class NameETTextWatcherIT implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            numIT.setText(maxIT - s.toString().length() + "字");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.team_head_pic:
                hideKeyboard();
                showHeadPopwin();
                break;
            case R.id.location_btn:
                LocationActivity.startActivity(context, 1, locationDTO);
                break;
            case R.id.complete_btn:
                // Checks run in order (empty, shorter than 2, longer than 200) and only the first
                // failing rule shows a toast; notifyOK runs only when all pass.
                if (StringUtil.isEmpty(teamNameET.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入球队名称");
                } else if (teamNameET.getText().toString().length() < 2) {
                    ToastUtil.showShortToast(context, "球队名称不能少于2个字");
                } else if (teamIntroductionET.getText().toString().length() > 200) {
                    ToastUtil.showShortToast(context, "简介不得多于200字");
                } else {
                    notifyOK(false);
                }


                break;
        }
    }


    private void showHeadPopwin() {
        headPopwin = new PicChooseBottomPopwin(this, true);
        headPopwin.setChooseLitener2(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void toXitongPic() {
        Intent intent = new Intent(context, SystemRecommendationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public void toTakePic() {
        // 判断是否已挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // A photo is taken only when external storage is mounted and ZzyUtil reports enough
            // free space.
            if (ZzyUtil.ToastForSdcardSpaceEnough(true))
                doTakePhoto(); // 用户点击了从照相机获取
        } else {
            ToastUtil.showShortToast_All(this, R.string.sdcard_is_unmount);
        }
    }


    @Override
    public void toChoosePic() {
        // 判断是否已挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            try {
                // A PICK on the external images content URI; if no app can handle it, the
                // exception becomes a toast instead of a crash.
                Intent intentpic = new Intent(
                        "android.intent.action.PICK",
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
            }

        } else {
            ToastUtil.showShortToast_All(this, R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {
        long time = System.currentTimeMillis();
        // The timestamp gives each capture its own file name under GlobalConstant.headPath.
        String fileName = "head_" + time;
        File photo = new File(ZzyUtil.mkDirs(GlobalConstant.headPath),
                fileName);
        // The path is kept globally because, with EXTRA_OUTPUT set, the camera writes to the file
        // and the result intent need not carry the path; onActivityResult reads it back from here.
        GlobalData.ImgPathHead = photo.getAbsolutePath();
        try {
            Intent intentpic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,
                    null);
            intentpic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(intentpic, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(this, R.string.chat_cannot_select_pic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {

            // Read back from the value stored in doTakePhoto, not from the result intent.
            String path = GlobalData.ImgPathHead;

            // 文件路径传过去
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
            // type tells ChooseHeadPicActivity the path came from the camera or the gallery; both
            // routes pass who = 2.
            toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
            toHeadIntent.putExtra("who", 2);
            toHeadIntent.putExtra("path", path);
            startActivity(toHeadIntent);

        } else if (requestCode == TO_CHOOSE_PIC && resultCode == RESULT_OK) {

            try {
                // Resolves the picked content URI to a filesystem path through the DATA column;
                // managedQuery ties the cursor to the activity's lifecycle.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (imagecursor != null) {
                    int actual_image_column_index = imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    String img_path = imagecursor
                            .getString(actual_image_column_index);
                    // Cursors from managedQuery are handled by the activity, so a manual close
                    // happens only below API 14.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    // 判断是否是静态的图片
                    Boolean isPic = false;
                    String temp = img_path;
                    // The lower-cased path is compared against each suffix in
                    // FileTypeUtil.STATIC_PIC_SUFFIX; one match is enough to accept it.
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (temp.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }
                    if (isPic == false) {
                        ToastUtil.showShortToast_All(this,
                                R.string.please_choose_static_pic);
                        return;
                    }

                    // 文件路径传过去
                    Intent toHeadIntent = new Intent();
                    toHeadIntent.setClass(this, ChooseHeadPicActivity.class);
                    toHeadIntent.putExtra("path", img_path);
                    toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);
                    toHeadIntent.putExtra("who", 2);
                    startActivity(toHeadIntent);
                }

            } catch (Exception e) {
                // Any failure while resolving the path, such as a null result intent or a missing
                // column, ends in a toast.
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
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made in initData; a wait dialog left
        // showing by notifyOK is also dismissed.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
        hideWaitDialog();
    }


    public void notifyOK(boolean data) {

        BBTeamReqDTO bbTeamDTO = new BBTeamReqDTO();
        bbTeamDTO.setTeamName(teamNameET.getText().toString());
        bbTeamDTO.setWealthy("");
        bbTeamDTO.setAvatarId(avatarId);

        // Without a locationDTO, the global location is used; if that is also null, text fields
        // get a single space and both coordinates get 0.0.
        if (locationDTO == null) {
            LocationDTO dto = GlobalData.locationDTO;
            if (dto != null) {
                bbTeamDTO.setTeamAddress(dto.getAddress());
                bbTeamDTO.setLatitude(dto.getLatitude());
                bbTeamDTO.setLongitude(dto.getLongitude());
                bbTeamDTO.setTownship(dto.getDistrict());
                bbTeamDTO.setCity(dto.getCity());
                bbTeamDTO.setProvince(dto.getProvince());
                bbTeamDTO.setCityCode(dto.getCityCode());
                bbTeamDTO.setAdCode(dto.getAdCode());
            } else {
                bbTeamDTO.setTeamAddress(" ");
                bbTeamDTO.setLatitude(0.00);
                bbTeamDTO.setLongitude(0.00);
                bbTeamDTO.setTownship(" ");
                bbTeamDTO.setCity(" ");
                bbTeamDTO.setProvince(" ");
                bbTeamDTO.setCityCode(" ");
                bbTeamDTO.setAdCode(" ");
            }
        } else {

            // The address sent is whatever is in the area box, which the user may have edited,
            // while the coordinates and region codes come from locationDTO.
            bbTeamDTO.setTeamAddress(areaET.getText().toString());
            bbTeamDTO.setLatitude(locationDTO.getLatitude());
            bbTeamDTO.setLongitude(locationDTO.getLongitude());
            bbTeamDTO.setTownship(locationDTO.getDistrict());
            bbTeamDTO.setCity(locationDTO.getCity());
            bbTeamDTO.setProvince(locationDTO.getProvince());
            bbTeamDTO.setCityCode(locationDTO.getCityCode());
            bbTeamDTO.setAdCode(locationDTO.getAdCode());
        }


        bbTeamDTO.toString();

        if (teamIntroductionET.getText().toString() == null) {
            bbTeamDTO.setAbout(" ");
        } else {
            bbTeamDTO.setAbout(teamIntroductionET.getText().toString());
        }
        // Shown before submission; notifyFail and onDestroy hide it, while notifyCreateOK finishes
        // the activity.
        showWaitDialog(false);
        // Null region fields, as in the empty LocationDTO created by initData, are sent as empty
        // strings.
        if (bbTeamDTO.getProvince() == null) {
            bbTeamDTO.setProvince("");
        }
        if (bbTeamDTO.getCity() == null) {
            bbTeamDTO.setCity("");
        }
        if (bbTeamDTO.getTownship() == null) {
            bbTeamDTO.setTownship("");
        }
        if (bbTeamDTO.getCityCode() == null) {
            bbTeamDTO.setCityCode("");
        }
        if (bbTeamDTO.getAdCode() == null) {
            bbTeamDTO.setAdCode("");
        }
        // Overrides the earlier empty string, so the request always carries a null wealthy value.
        bbTeamDTO.setWealthy(null);
        model.submitCreateInfo(bbTeamDTO);
    }

    public void notifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast_All(context, msg);
    }

    /**
     * Opens ShareActivity with mode 2 and the new team id, then finishes, so Back does not return
     * to the filled-in form.
     */
    public void notifyCreateOK(long data) {
        teamId = data;
        ShareActivity.startActivity(context, 2, teamId);
        finish();

    }


    @Override
    public void ActionId(int pos, Intent intent) {

        String action = intent.getAction();
        if (action.equals("changePic")) {
            // Defaults to 0 when the broadcast has no "picid".
            avatarId = intent.getLongExtra("picid", 0);
            url = intent.getStringExtra("picurl");
            // The broadcast url is relative and is shown with URLSetting.WebUrl in front of it.
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, teamHeadPic, ImageLoaderUtil.getDefaultOp());

        } else if (action.equals("Location")) {

            // Replaces the whole location with the JSON from the broadcast, so a later
            // LocationActivity launch starts from the new one.
            locationDTO = JsonMapper.nonDefaultMapper().fromJson(intent.getStringExtra("location"), LocationDTO.class);
            areaET.setText(locationDTO.getAddress());
        }

    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    /**
     * Handles "changePic" like ActionId but loads the image through GlideUtils with the receiver's
     * context.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("changePic")) {
                avatarId = intent.getLongExtra("picid", 0);
                url = intent.getStringExtra("picurl");
                GlideUtils.loadImageTeam(context, URLSetting.WebUrl +url, teamHeadPic);
            }

        }

    }

}

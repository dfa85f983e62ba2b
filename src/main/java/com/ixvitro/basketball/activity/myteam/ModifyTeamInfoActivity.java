/*
 * Lets a team owner edit a team's name, intro, address, location and avatar, save the edits, or
 * dissolve the team. The team arrives as JSON in the launch intent and fills the form in setData.
 * Results from other screens come back by two routes. Camera, album and emblem picks arrive
 * through onActivityResult. The new avatar, the picked location and the sponsor text arrive as
 * broadcasts handled in ActionId. Saving and dissolving go through ModifyTeamInfoModel, which is
 * registered on EventBus between initData and onDestroy; its outcomes are reported through
 * notifyOK and notifyFail.
 */
package com.ixvitro.basketball.activity.myteam;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.before.SponsorsListActivity;
import com.ixvitro.basketball.activity.personal.ChooseHeadPicActivity;
import com.ixvitro.basketball.activity.team.TeamEmblemActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.ModifyTeamInfoModel;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.LocationUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.picture.PicChooseBottomPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, as the picture pop-up's chooser callback, and as the broadcast
 * receiver callback, so all of these paths end in methods of this one activity.
 */
public class ModifyTeamInfoActivity extends BaseActivity implements View.OnClickListener, PicChooseBottomPopwin.OnchooseListener2, MyBroadcastReceiver.MyReceiverCallbackListener {

    private TextView title;
    /**
     * Team being edited; the save path writes the accepted name, intro and avatar URL back into it
     * so the success path can store it locally.
     */
    private BBTeamDTO bbTeamDTO;
    private Button back;
    private Button right;
    private CircleImageView pic;
    private View mainView;
    private EditText teamNameET, locationET, aboutET;
    /**
     * 设置球队头像弹出框
     */
    private PicChooseBottomPopwin headPopwin;
    //拍照
    public static final int TO_TAKE_PIC = 6;
    //从相册选取球队头像
    public static final int TO_CHOOSE_PIC = 7;
    private TextView numIT, num;
    /**
     * Id of the chosen avatar image; 0 means no usable id is known, and then the save leaves the
     * request's avatar unset.
     */
    private long avatarId = 0;
    /**
     * Avatar path that goes with avatarId; it is copied into bbTeamDTO only when avatarId is
     * non-zero.
     */
    private String url;
    /**
     * Location picked through the location broadcast; it stays null until one arrives, and the
     * save then falls back to LocationUtil's current location.
     */
    private LocationDTO locationDTO;
    private ImageView locationBTN;

    /**
     * Request sent by the save button, created once in initData and refilled on each save.
     */
    private BBTeamReqDTO bbTeamReqDTO;
    private ModifyTeamInfoModel model;
    private MyBroadcastReceiver broadcastReceiver;
    private TextView sponsorTv;
    private LinearLayout sponsorLL;
    private Button dissolveTeamBTN;

    /**
     * Passes the team as a JSON string under "bbTeamDTO", which doOnCreate parses back; SINGLE_TOP
     * reuses an instance already on top instead of stacking a new one.
     */
    public static void startActivity(Context context, BBTeamDTO bbTeamDTO) {
        Intent intent = new Intent(context, ModifyTeamInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String str = JsonMapper.nonEmptyMapper().toJson(bbTeamDTO);
        intent.putExtra("bbTeamDTO", str);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_member);
        bbTeamDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("bbTeamDTO"), BBTeamDTO.class);
    }

    /**
     * Limits shown by the live counters: 16 characters for the team name and 200 for the intro,
     * matching the literal checks on save.
     */
    private int max = 16;
    private int maxIT = 200;

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        pic = (CircleImageView) findViewById(R.id.pic);
        mainView = findViewById(R.id.main_view);
        teamNameET = (EditText) findViewById(R.id.team_name);
        locationBTN = (ImageView) findViewById(R.id.location);
        locationET = (EditText) findViewById(R.id.location_et);
        aboutET = (EditText) findViewById(R.id.about_et);
        sponsorTv = (TextView) findViewById(R.id.wealthy_et);
        dissolveTeamBTN = (Button) findViewById(R.id.dissolve_team);
        numIT = (TextView) findViewById(R.id.modify_team_name_about);
        num = (TextView) findViewById(R.id.modify_team_name_num);
        sponsorLL = (LinearLayout) findViewById(R.id.sponsor_ll);
    }

    @Override
    protected void initData() {
        model = new ModifyTeamInfoModel(this);
        // The model is registered here and unregistered in onDestroy, so the two calls must stay
        // paired to avoid leaking the model on the default bus.
        EventBus.getDefault().register(model);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        right.setOnClickListener(this);
        title.setText(R.string.edit_info_title);
        right.setText(R.string.save);
        right.setVisibility(View.VISIBLE);
        // Actions this receiver listens for; each one is dispatched by name in ActionId, so a new
        // action has to be added both here and there.
        List<String> list = new ArrayList<>();
        list.add("changePic");
        list.add("Location");
        list.add("sync");
        list.add(TeamDetailActivity.AN_SPONSOR);
        broadcastReceiver = new MyBroadcastReceiver(context, list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        pic.setOnClickListener(this);
        locationBTN.setOnClickListener(this);
        dissolveTeamBTN.setOnClickListener(this);
        sponsorLL.setOnClickListener(this);
        bbTeamReqDTO = new BBTeamReqDTO();
        // Watchers are attached before setData fills the fields, so they run for the initial text
        // too; setData also sets both counters directly.
        teamNameET.addTextChangedListener(new NameETTextWatcher());
        aboutET.addTextChangedListener(new AboutTextWatcherIT());
        setData();
    }

    private class AboutTextWatcherIT implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows how many characters remain, e.g. a 150-character intro shows "50字"; text over
            // 200 characters yields a negative count.
            numIT.setText(maxIT - s.toString().length() + "字");
        }
    }

    private class NameETTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            num.setText(max - s.toString().length() + "字");
        }

    }

    private void setData() {
        // The avatar path is relative and is appended to URLSetting.WebUrl before loading.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + bbTeamDTO.getAvatarUrl(), pic, ImageLoaderUtil.getTeamOp());
        if (StringUtil.isNotEmpty(bbTeamDTO.getAvatarUrl())) {
            // An id is taken only from a path that splits into exactly five parts, using the
            // fourth part; e.g. "a/b/c/123/x.png" gives avatarId 123. Any other shape, or a parse
            // failure swallowed by the catch, leaves avatarId at 0.
            String[] parts = bbTeamDTO.getAvatarUrl().split("/");
            if (parts.length == 5) {
                try {
                    avatarId = Long.parseLong(parts[3]);
                    url = bbTeamDTO.getAvatarUrl();
                } catch (Exception e) {
                }
            }
        }
        teamNameET.setText(bbTeamDTO.getTeamName());
        locationET.setText(bbTeamDTO.getTeamAddress());
        aboutET.setText(bbTeamDTO.getAbout());
        sponsorTv.setText(bbTeamDTO.getSponsor());
        // Counters are set here as well, e.g. the name "Lakers" (6 chars) shows "10字".
        num.setText(max - teamNameET.getText().toString().length() + "字");
        numIT.setText(maxIT - aboutET.getText().toString().length() + "字");
        // Asks LocationUtil to resolve an address from the team's stored coordinates; the save
        // path later reads LocationUtil's location when no location broadcast has arrived.
        LocationUtil.getInstance().getAddress(bbTeamDTO.getLatitude(), bbTeamDTO.getLongitude());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location: {
                // This local object shadows the locationDTO field; it only seeds the picker with
                // the team's stored position, and the picked result returns through the "Location"
                // broadcast.
                LocationDTO locationDTO = new LocationDTO();
                locationDTO.setLatitude(bbTeamDTO.getLatitude());
                locationDTO.setLongitude(bbTeamDTO.getLongitude());
                locationDTO.setAddress(bbTeamDTO.getTeamAddress());
                StringUtil.printLog("sss", JsonMapper.nonEmptyMapper().toJson(locationDTO));
                LocationActivity.startActivity(context, 1, locationDTO);
                break;
            }
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.pic:
                // The pop-up is shown only once the camera permission group is granted.
                getPermission(Manifest.permission_group.CAMERA, () -> showHeadPopwin());
                break;
            case R.id.sponsor_ll: //赞助商
                // A static flag is set before launch so the sponsor list opens in edit mode; edits
                // come back through the AN_SPONSOR broadcast.
                SponsorsListActivity.isEdit = true;
                SponsorsListActivity.startActivity(context, bbTeamDTO.getId(), 1);
                break;
            case R.id.dissolve_team:
                remove();
                break;
            case R.id.common_titlebar_right_iv_btn:
                String name = teamNameET.getText().toString();
                // Name must be 2 to 16 characters; each failed check shows a toast and breaks out
                // before anything is changed or sent.
                if (StringUtil.isEmpty(name) || name.length() > 16) {
                    ToastUtil.showShortToast(this, "请输入16个字符以内的队名");
                    break;
                }
                if (name.length() < 2) {
                    ToastUtil.showShortToast(this, "球队名称不能少于2个字");
                    break;
                }

                // The name is written into bbTeamDTO before the intro is checked, so a rejected
                // intro still leaves the new name in bbTeamDTO.
                bbTeamDTO.setTeamName(name);
                String aboutStr = aboutET.getText().toString();
                if (aboutStr.length() > 200) {
                    ToastUtil.showShortToast(this, "球队简介不得多于200字");
                    break;
                }
                bbTeamDTO.setAbout(aboutStr);

                // With avatarId 0, no avatar id is put in the request and the team's avatar URL is
                // left as it was.
                if (avatarId != 0) {
                    bbTeamReqDTO.setAvatarId(avatarId);
                    bbTeamDTO.setAvatarUrl(url);
                }
                // The picked location wins; otherwise the location LocationUtil currently holds is
                // used.
                if (locationDTO == null) {
                    locationDTO = LocationUtil.getInstance().getLocationDTO();
                }
                //请求网络
                bbTeamReqDTO.setId(bbTeamDTO.getId());
                bbTeamReqDTO.setAbout(bbTeamDTO.getAbout());
                bbTeamReqDTO.setAdCode(locationDTO.getAdCode());
                bbTeamReqDTO.setCity(locationDTO.getCity());
                // Township is always sent empty, while the address text comes from the editable
                // field rather than from locationDTO.
                bbTeamReqDTO.setTownship("");
                bbTeamReqDTO.setCityCode(locationDTO.getCityCode());
                bbTeamReqDTO.setLatitude(locationDTO.getLatitude());
                bbTeamReqDTO.setLongitude(locationDTO.getLongitude());
                bbTeamReqDTO.setProvince(locationDTO.getProvince());
                bbTeamReqDTO.setTeamAddress(locationET.getText().toString());
                bbTeamReqDTO.setTeamName(name);
                bbTeamReqDTO.setAbout(aboutStr);
                // The outcome arrives later through notifyOK(long) or notifyFail; the activity
                // stays open meanwhile.
                model.modifyInfo(bbTeamReqDTO);
                break;
        }
    }

    private void showHeadPopwin() {
        headPopwin = new PicChooseBottomPopwin(this, true);
        headPopwin.setChooseLitener2(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations balance the registrations in initData.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void toXitongPic() {
        //选择系统队徽
        TeamEmblemActivity.startActivity(getContext());
    }

    //直接拍照获取
    @Override
    public void toTakePic() {
        // Photos are written to external storage, so it must be mounted and have enough space
        // before the camera is opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
                doTakePhoto();
            }
        } else {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }
    }

    //相册选择
    @Override
    public void toChoosePic() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intentpic = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(context,
                        R.string.chat_cannot_select_pic);
            }
        } else {
            ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
        }

    }

    private void doTakePhoto() {
        long time = System.currentTimeMillis();
        // The millisecond timestamp gives each capture its own file name, e.g.
        // "head_1700000000000".
        String filename = "head_" + time;
        File tempFile = new File(ZzyUtil.mkDirs(GlobalConstant.teamPath),
                filename);
        // The camera returns no data when EXTRA_OUTPUT is set, so the path is kept in a global for
        // onActivityResult to read back.
        GlobalData.ImgPathHead = tempFile.getAbsolutePath();// 设置一个文件及路径名
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
            // FileProvider7 turns the file into a URI the camera app can write to.
            Uri uri = FileProvider7.getUriForFile(context, tempFile);// 拍照结果存入该文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast_All(context,
                    R.string.chat_cannot_select_pic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {
            // take pic ok
            String path = GlobalData.ImgPathHead;
            Intent toHeadIntent = new Intent();

            toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
            // The type marks a camera photo and who 2 marks a team avatar, the same who used for
            // album choices below.
            toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
            toHeadIntent.putExtra("who", 2);
            toHeadIntent.putExtra("path", path);
            startActivity(toHeadIntent);

        } else if (requestCode == TO_CHOOSE_PIC && resultCode == RESULT_OK) {
            // choose pic
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the DATA column.
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (imagecursor != null) {
                    int actual_image_column_index = imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    String img_path = imagecursor
                            .getString(actual_image_column_index);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        imagecursor.close();

                    Boolean isPic = false;
                    String temp = img_path;
                    // Only paths ending in one of the static picture suffixes are accepted; the
                    // compare is on lowercase, so "X.JPG" matches a lowercase suffix.
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (temp.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }

                    if (!isPic) {
                        ToastUtil.showShortToast_All(context,
                                R.string.please_choose_static_pic);
                        return;
                    }

                    Intent toHeadIntent = new Intent();
                    toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
                    toHeadIntent.putExtra("path", img_path);
                    // Same hand-off as the camera path, but the type marks an album image.
                    toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);// 表示是系统照片
                    toHeadIntent.putExtra("who", 2); // 表示是球队头像
                    startActivity(toHeadIntent);

                }

            } catch (Exception e) {
                ToastUtil.showShortToast_All(context,
                        R.string.image_load_failure);
                e.printStackTrace();
            }

        } else if (requestCode == TeamEmblemActivity.REQUEST_CODE && resultCode == TeamEmblemActivity.RESULT_CODE) {
            // An emblem result sets the avatar directly; the id and URL are held until save, and a
            // missing id reads as 0.
            avatarId = data.getLongExtra("avatarId", 0);
            url = data.getStringExtra("imgUrl");
            GlideUtils.loadImageWithWebUrl(context, url, R.drawable.qiudui, pic);
        }
    }

    public void notifyOK(long teamid) {
        ToastUtil.showShortToast_All(GlobalData.globalContext, "修改成功");
        sendUpData();
        // Stores the updated bbTeamDTO locally after the broadcast, then closes the screen.
        TeamDao.getIntance().addFromBean(bbTeamDTO);
        finish();
    }


    /*
     * 发送球队信息更新广播
     */
    private void sendUpData() {
        Intent intent = new Intent();
        // Other screens listening for this action can reload the team info.
        intent.setAction("TeamInfoFragment.updata");
        sendBroadcast(intent);
    }

    public void notifyOK() {
        Toast.makeText(context, "解散球队成功", Toast.LENGTH_SHORT).show();
        ContentValues values = new ContentValues();
        values.put("state", "DELETED");
        // Dissolving only marks the local row as DELETED by team id rather than removing it.
        TeamDao.getIntance().Update(values, "teamId=?", new String[]{bbTeamDTO.getId() + ""});
        handler = new Handler(getMainLooper());
        Intent intent = new Intent();
        intent.setAction(TeamDetailActivity.AN_FINISH);
        context.sendBroadcast(intent);

        // The one-second delay lets the toast and the AN_FINISH broadcast take effect before the
        // team list opens and this screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyTeamActivity.startActivity(context);
                finish();
            }

        }, 1000);
    }



    /**
     * 解散球队
     */
    private CustomDialog dialogSureDelete;
    private Handler handler;

    public void notifyFail(String msg) {
        ToastUtil.showShortToast_All(GlobalData.globalContext, msg);
    }

    public void remove() {
        String msg = "是否确定要解散球队？";
        dialogSureDelete = new CustomDialog(context, R.style.mystyle,
                R.layout.customdialog_groupchat_sure_delete_left, msg,
                new CustomDialog.onCustomDialogLister() {

                    @Override
                    public void CustomDialogSeletor(boolean status, String content) {
                        if (status) {
                            // The dissolve request is sent only when the dialog reports a
                            // confirmed choice; on success notifyOK() runs.
                            model.delete(bbTeamDTO.getId());
                        }
                    }
                });
        dialogSureDelete.show();
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        String action = intent.getAction();
        // New avatar from ChooseHeadPicActivity; its id and URL replace the current ones and are
        // used on the next save.
        if (action.equals("changePic")) {
            avatarId = intent.getLongExtra("picid", 0);
            url = intent.getStringExtra("picurl");
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, pic, ImageLoaderUtil.getDefaultOp());
        } else if (action.equals("Location")) {
            // Stored in the field so the next save uses this location instead of LocationUtil's.
            locationDTO = JsonMapper.nonDefaultMapper().fromJson(intent.getStringExtra("location"), LocationDTO.class);
            locationET.setText(locationDTO.getAddress());
        } else if (action.equals("sync")) {
            // A "sync" broadcast closes the editor without saving.
            finish();
        } else if (action.equals(TeamDetailActivity.AN_SPONSOR)) {
            sponsorTv.setText(intent.getStringExtra("sponsor"));
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}

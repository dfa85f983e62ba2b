/*
 * Adds a sponsor or edits or deletes an existing one, for either an event or a team, depending on
 * static state read from SponsorsListActivity. A null sponsor in the launch intent means add mode
 * and a parsed sponsor means edit mode; that mode then sets the title, the request object and the
 * URL each button uses. A picture comes from the camera or the gallery, goes through
 * PictureTailorActivity, and returns as a file path by broadcast. Pressing the finish button
 * uploads that file first if there is one and then sends the add or modify request. The result
 * callbacks close the wait dialog; on success they broadcast "addormodifysponsorfinish" and finish
 * the screen.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsReqDTO;
import com.ixvitro.basketball.model.AddOrModifySponsorsModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.picture.PicChooseBottomPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AddOrModifySponsorsActivity extends BaseActivity implements View.OnClickListener,
        PicChooseBottomPopwin.OnchooseListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    public static final int TO_TAKE_PIC = 6;

    /**
     * Resolves to 7, so it stays distinct from the camera request code in onActivityResult.
     */
    public static final int TO_CHOOSE_PIC = TO_TAKE_PIC + 1;

    /**
     * Used only for the counter text; nothing here limits input, so past 30 characters the count
     * shown goes below zero.
     */
    private int nameMax = 30;

    private int maxNum = 200;

    private EditText nameET;

    private EditText introductET;

    private View mainView;

    private PicChooseBottomPopwin headPopwin;

    private Button complete;

    private StringPickPopwin stringPickPopwin;

    /**
     * Index 0 maps to request type "First" and index 1 to "Second", in setData and refreshView.
     */
    private String[] dataSource = new String[]{"主赞助商","赞助商"};

    private TextView leveltv;

    private EditText telephoneET;

    private EditText webET;

    private Button back;

    private RelativeLayout levelRl;

    private LinearLayout picIV;

    private MyBroadcastReceiver broadcastReceiver;

    /**
     * The only broadcast action handled in ActionId, which carries the path of the cropped
     * picture.
     */
    private String[] actionName = new String[]{"PictureTailorActivity.UP"};

    /**
     * Path of the cropped local picture. It stays empty until a crop broadcast arrives, and the
     * finish button only uploads when it is non-empty.
     */
    private String imageUrl = "";

    private AddOrModifySponsorsModel model;

    /**
     * 0 for add mode and 1 for edit mode. It is set once in doOnCreate and read by initData,
     * onClick and setData.
     */
    private int mytype;

    private String addUrl;

    private String modifyUrl;

    private BBTeamSponsorsReqDTO reqDTO;

    private Button deleteBTN;

    private String deleteUrl;

    private TextView introductNum;

    private TextView nameNumTV;

    private BBTeamSponsorsDTO dto;

    private ImageView picTV;

    private TextView title;

    /**
     * Passes the sponsor as JSON in the "data" extra; passing null opens the screen in add mode.
     */
    public static void startActivity(Context fromAty,
            BBTeamSponsorsDTO dto) {
        Intent intent = new Intent(fromAty, AddOrModifySponsorsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(dto));
        fromAty.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_or_modify_sponsors);

        // mytype stays 0 unless the "data" extra parses to a sponsor.
        dto = JsonMapper.nonEmptyMapper().fromJson(getIntent().getStringExtra("data"),
                BBTeamSponsorsDTO.class);
        if (dto != null) {
            mytype = 1;
        }

        // Reads the owner id and owner kind from static fields on SponsorsListActivity, so that
        // screen must have set them. Kind 0 uses the event URLs and any other value uses the team
        // URLs.
        if (SponsorsListActivity.type == 0) {
            addUrl = URLSetting.eventUrl + SponsorsListActivity.id + "/sponsors/add";
            modifyUrl = URLSetting.eventUrl + SponsorsListActivity.id + "/sponsors/mod";
            // A delete URL is built only in edit mode. In add mode it stays null, and the delete
            // button is hidden.
            if (mytype == 1) {
                deleteUrl = URLSetting.eventUrl + "sponsors/" + dto.getId();
            }
        } else {
            addUrl = URLSetting.TeamsUrl + SponsorsListActivity.id + "/sponsors/add";
            modifyUrl = URLSetting.TeamsUrl + SponsorsListActivity.id + "/sponsors/mod";
            if (mytype == 1) {
                deleteUrl = URLSetting.TeamsUrl + "sponsors/" + dto.getId();
            }
        }

    }

    @Override
    protected void initView() {

        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        complete = (Button) findViewById(R.id.common_titlebar_right_iv_btn);

        nameET = (EditText) findViewById(R.id.name_et);
        nameNumTV = (TextView) findViewById(R.id.sponsors_name_num);

        introductET = (EditText) findViewById(R.id.introduct_et);
        introductNum = (TextView) findViewById(R.id.introduct_num);

        levelRl = (RelativeLayout) findViewById(R.id.level_rl);
        leveltv = (TextView) findViewById(R.id.level_tv);

        telephoneET = (EditText) findViewById(R.id.telephone_et);

        webET = (EditText) findViewById(R.id.web_et);

        mainView = findViewById(R.id.add_or_modify_sponsors);

        picIV = (LinearLayout) findViewById(R.id.take_pic_ll);
        picTV = (ImageView) findViewById(R.id.sponsors_pic);

        deleteBTN = (Button) findViewById(R.id.sponsors_delete_btn);

        // hideKeyboard runs in onClick before any of these actions.
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
        levelRl.setOnClickListener(this);
        picIV.setOnClickListener(this);
        deleteBTN.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        String titleStr = "";

        // Add mode starts from an empty request. Edit mode copies the existing sponsor into the
        // request, so any field the user leaves alone is sent back unchanged.
        if (mytype == 0) {
            titleStr = "添加赞助商";
            reqDTO = new BBTeamSponsorsReqDTO();
            deleteBTN.setVisibility(View.GONE);
        } else {
            titleStr = "编辑赞助商";
            long picId = 0;
            if (dto.getPic() != null) {
                // Takes the picture id from the fourth segment of the stored path. For "/a/b/123"
                // the split gives ["", "a", "b", "123"], so picId becomes 123. With three or fewer
                // segments it stays 0, and a non-numeric segment makes parseLong throw.
                String[] strs = dto.getPic().split("/");
                if (strs.length > 3) {
                    picId = Long.parseLong(strs[3]);
                }
            }
            reqDTO = new BBTeamSponsorsReqDTO(dto.getId(), dto.getName(), dto.getType(), dto
                    .getAbout(), dto.getPhone(), dto.getUrl(), picId);
            refreshView();
            deleteBTN.setVisibility(View.VISIBLE);
        }

        title.setText(titleStr);
        complete.setVisibility(View.VISIBLE);
        complete.setText("完成");

        nameET.addTextChangedListener(new NameTextWatcher());
        introductET.addTextChangedListener(new AboutTextWatcher());

        // The receiver for the crop result and the EventBus registration of the model are both
        // released in onDestroy.
        broadcastReceiver = new MyBroadcastReceiver(context, actionName);
        broadcastReceiver.setMyReceiverCallbackListener(this);

        model = new AddOrModifySponsorsModel(this);

        EventBus.getDefault().register(model);

    }

    private void refreshView() {
        // The stored picture value is a path relative to URLSetting.WebUrl.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getPic(), picTV,
                ImageLoaderUtil.getDefaultOp());
        nameET.setText(dto.getName());
        // Counters are set only when text exists. For an empty name the counter keeps its layout
        // text until the watcher fires.
        if (StringUtil.isNotEmpty(dto.getName()))
            nameNumTV.setText(nameMax - dto.getName().length() + "字");
        introductET.setText(dto.getAbout());
        if (StringUtil.isNotEmpty(dto.getAbout()))
            introductNum.setText(maxNum - dto.getAbout().length() + "字");
        // Any type other than "First" shows the second level label.
        leveltv.setText(dto.getType().equals("First") ? dataSource[0] : dataSource[1]);
        telephoneET.setText(dto.getPhone());
        webET.setText(dto.getUrl());
    }

    private class NameTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
            // Shows the characters remaining, e.g. a 4-character name gives "26字".
            nameNumTV.setText(nameMax - s.toString().length() + "字");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    private class AboutTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
            // Counts against maxNum, so a 50-character introduction gives "150字".
            introductNum.setText(maxNum - s.toString().length() + "字");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {

            case R.id.take_pic_ll:
                showHeadPopwin();
                break;

            case R.id.level_rl:
                showLevelPOP();
                break;

            case R.id.sponsors_delete_btn:
                model.deleteSponsors(deleteUrl);
                break;

            case R.id.common_titlebar_leftBtn:
                finish();
                break;

            case R.id.common_titlebar_right_iv_btn:
                // A level must be picked first. The placeholder label or an empty label only shows
                // a toast, with no wait dialog and no request.
                String LevelStr = leveltv.getText().toString();

                if (StringUtil.isEmpty(LevelStr) || LevelStr.equals("请选择")) {
                    ToastUtil.showShortToast(context, "请选择级别");

                } else {

                    // The wait dialog opened here is closed by notifyOK, notifyFail or
                    // notifyUpPicFail.
                    showWaitDialog(true);

                    if (mytype == 0) {
                        // When a cropped picture exists, it is uploaded first and notifyUpPicOK
                        // sends the add or modify request after the upload succeeds. Without one,
                        // the request goes out at once, and in edit mode it keeps the picId parsed
                        // in initData.
                        if (StringUtil.isNotEmpty(imageUrl)) {
                            model.uploadAvatarImage(new File(imageUrl));
                        } else {
                            setData();
                        }
                    } else {
                        if (imageUrl == "") {
                            // setData() already sends the modify request
                            setData();
                        } else {
                            model.uploadAvatarImage(new File(imageUrl));
                        }

                    }
                }

                break;

        }
    }

    private void showLevelPOP() {
        // Preselects the second entry only when it is already showing. The placeholder or the
        // first entry both start the picker at index 0.
        int pos = 0;
        if (leveltv.getText().toString().equals(dataSource[1])) {
            pos = 1;
        }
        stringPickPopwin = new StringPickPopwin(context, new StringPickPopwin.StringListener() {
            @Override
            public void onStringChange(int pos) {
                leveltv.setText(dataSource[pos]);
            }
        }, dataSource, pos);
        stringPickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showHeadPopwin() {
        headPopwin = new PicChooseBottomPopwin(this);
        headPopwin.setChooseLitener(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void toTakePic() {
        // Camera capture needs mounted external storage and enough free space, as checked by
        // ZzyUtil. Otherwise it either shows the unmounted toast or does nothing further here.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
                doTakePhoto();
            }
        } else {
            ToastUtil.showShortToast_All(context,
                    R.string.sdcard_is_unmount);
        }
    }

    @Override
    public void toChoosePic() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Any failure starting the gallery picker becomes a toast rather than a crash.
            try {
                Intent intentpic = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast_All(context,
                        R.string.chat_cannot_select_pic);
            }
        } else {
            ToastUtil.showShortToast_All(context,
                    R.string.sdcard_is_unmount);
        }
    }

    private void doTakePhoto() {
        // The millisecond timestamp in the file name gives each shot its own file under
        // GlobalConstant.ALLIMAGEPATH.
        long time = System.currentTimeMillis();
        String filename = "sponsors_" + time;
        File photoFile = new File(ZzyUtil
                .mkDirs(GlobalConstant.ALLIMAGEPATH), filename);
        // The camera writes to the EXTRA_OUTPUT file, and the result intent does not need to carry
        // its path. So the path is kept globally and read back in onActivityResult.
        GlobalData.ALLPATH = photoFile.getAbsolutePath();
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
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

        if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {// 拍照

            // Reads the path saved in doTakePhoto, because the camera result supplies none.
            String path = GlobalData.ALLPATH;
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(context, PictureTailorActivity.class);
            toHeadIntent.putExtra("path", path);
            // TO_RE_TAKE_PIC marks a camera shot and TO_RE_CHOOSE_PIC a gallery pick. The cropped
            // result comes back through the "PictureTailorActivity.UP" broadcast, not through
            // onActivityResult.
            toHeadIntent.putExtra("type", PictureTailorActivity.TO_RE_TAKE_PIC);
            startActivity(toHeadIntent);

        } else if (requestCode == TO_CHOOSE_PIC && resultCode == RESULT_OK) {// 相册选择

            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Converts the picked content URI into a file path through the MediaStore DATA
                // column, since PictureTailorActivity is given a path.
                Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (imagecursor != null) {
                    int actual_image_column_index = imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    String img_path = imagecursor
                            .getString(actual_image_column_index);
                    // The cursor is closed here explicitly only below Ice Cream Sandwich.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }

                    // Accepts the pick only if its lowercased path ends with one of
                    // FileTypeUtil.STATIC_PIC_SUFFIX. Otherwise it shows a toast and returns
                    // without starting the cropper.
                    Boolean isPic = false;
                    String temp = img_path;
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
                    toHeadIntent.setClass(context, PictureTailorActivity.class);
                    toHeadIntent.putExtra("path", img_path);
                    toHeadIntent.putExtra("type", PictureTailorActivity.TO_RE_CHOOSE_PIC);
                    startActivity(toHeadIntent);
                }
            } catch (Exception e) {
                ToastUtil.showShortToast_All(context,
                        R.string.image_load_failure);
                e.printStackTrace();
            }

        }

    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // Replaces any earlier picture. The next press of the finish button uploads this file, and
        // the preview is decoded straight from it.
        if (intent.getAction().equals("PictureTailorActivity.UP")) {

            imageUrl = intent.getStringExtra("url");
            Bitmap bm = BitmapFactory.decodeFile(imageUrl);
            picTV.setImageBitmap(bm);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initData registered, so this assumes initData has run.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    public void notifyUpPicOK(ImageDTO data) {
        // Records the uploaded image's id so the following add or modify request links the new
        // picture.
        reqDTO.setPicId(data.getId());
        setData();
    }

    private void setData() {
        reqDTO.setAbout(introductET.getText().toString());
        reqDTO.setName(nameET.getText().toString());
        reqDTO.setPhone(telephoneET.getText().toString());
        // Anything other than the first level label, the main-sponsor entry, is sent as "Second".
        reqDTO.setType(leveltv.getText().toString().equals(dataSource[0]) ?
                "First" : "Second");
        reqDTO.setUrl(webET.getText().toString());
        // addUrl and modifyUrl were fixed in doOnCreate for either the event owner or the team
        // owner.
        if (mytype == 0) {
            model.addSponsors(addUrl, reqDTO);
        } else {
            model.modifySponsors(modifyUrl, reqDTO);
        }
    }

    public void notifyUpPicFail() {
        // Only closes the dialog. No request is sent, and imageUrl is kept, so pressing finish
        // again retries the upload.
        hideWaitDialog();
    }

    public void notifyOK(int type) {
        hideWaitDialog();
        String str = "";
        // 0 means added, 1 modified and 2 deleted. Any other value shows an empty toast but still
        // broadcasts and finishes.
        if (type == 0) {
            str = "添加成功";
        } else if (type == 1) {
            str = "修改成功";
        } else if (type == 2) {
            str = "删除成功";
        }
        ToastUtil.showShortToast(context, str);

        Intent intent = new Intent();
        // Tells listeners such as the sponsor list that the data changed, before this screen
        // closes.
        intent.setAction("addormodifysponsorfinish");
        sendBroadcast(intent);

        finish();
    }

    public void notifyFail(int type, String str) {
        // The screen stays open so the user can retry.
        hideWaitDialog();
        ToastUtil.showShortToast(context, str);

    }
}

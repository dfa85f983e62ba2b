/*
 * Lets the user add a sponsor, or edit or delete an existing one, for an event or a team;
 * SponsorsListActivity.type and SponsorsListActivity.id choose which. A sponsor DTO passed as JSON
 * in the intent switches to edit mode (mytype 1), which prefills the form and shows the delete
 * button. A photo is taken or picked, then cropped by PictureTailorActivity, and its local path
 * comes back through a broadcast into imageUrl. On complete the form is checked and the picture
 * uploaded if one is set. notifyUpPicOK then fills reqDTO, and setData sends add or modify through
 * AddOrModifySponsorsModel, whose notify callbacks close the wait dialog, broadcast the finish
 * action and close the page.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsReqDTO;
import com.ixvitro.basketball.model.AddOrModifySponsorsModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.picture.PicChooseBottomPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 
 * <br>类描述:添加或修改赞助商
 */
public class AddOrModifySponsorsActivity extends BaseActivity implements View.OnClickListener,
        PicChooseBottomPopwin.OnchooseListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    private Button back, complete;
    private EditText nameET, introductET, telephoneET, webET;
    private TextView nameNumTV, introductNum;
    private RelativeLayout levelRl;
    private TextView leveltv, title;
    private LinearLayout picLL;
    private ImageView picIV;
    private Button deleteBTN;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    public static final int TO_TAKE_PIC = 6;
    public static final int TO_CHOOSE_PIC = 7;
    private MyBroadcastReceiver broadcastReceiver;
    // 广播感兴趣的集合
    private String[] actionName = {
            PictureTailorActivity.PICTUREBR
    };
    /**
     * nameMax and maxNum are the limits behind the remaining-character labels. mytype 0 means add
     * and 1 means edit; doOnCreate sets 1 only when a sponsor DTO arrives.
     */
    private int nameMax = 30, maxNum = 200, mytype;
    private StringPickPopwin stringPickPopwin;
    private PicChooseBottomPopwin headPopwin;
    private View mainView;
    /**
     * Index 0 maps to the server type "First" and index 1 to "Second" in both refreshView and
     * setData; showLevelPOP finds the index by comparing the label text.
     */
    private String[] dataSource = {
            "主赞助商", "赞助商"
    };
    private AddOrModifySponsorsModel model;
    private BBTeamSponsorsDTO dto;
    private BBTeamSponsorsReqDTO reqDTO;
    private String addUrl, modifyUrl, deleteUrl;
    /**
     * Stays empty until ActionId stores the cropped file path; an empty value means no new picture
     * was chosen on this page.
     */
    private String imageUrl = "";// 图片地址

    /**
     * 启动当前页面
     * @param context 上下文
     * @param dto 数据
     */
    public static void startActivity(Context context, BBTeamSponsorsDTO dto) {
        Intent intent = new Intent(context, AddOrModifySponsorsActivity.class);
        // SINGLE_TOP reuses the instance if it is already at the top of the stack. The sponsor is
        // passed as a JSON string under "data" and parsed back in doOnCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_or_modify_sponsors);
        // If no DTO can be read, mytype stays 0 and the page opens in add mode.
        dto = JsonMapper.nonEmptyMapper().fromJson(getIntent().getStringExtra("data"), BBTeamSponsorsDTO.class);
        if (null != dto) {
            mytype = 1;
        }
        // Type 0 selects the event endpoints and any other value selects the team endpoints. Both
        // read static fields of SponsorsListActivity, so that page must have set them first.
        // deleteUrl is built only in edit mode because it needs dto.getId(); in add mode the
        // delete button is hidden.
        if (SponsorsListActivity.type == 0) {
            //赛事url
            addUrl = "http://203.0.113.10/api/event/" + SponsorsListActivity.id + "/sponsors/add";

            modifyUrl = "http://203.0.113.10/api/event/" + SponsorsListActivity.id + "/sponsors/mod";
            if (mytype == 1) {
                deleteUrl = "http://203.0.113.10/api/event/sponsors/" + dto.getId();
            }
        } else {
            //球队url
            addUrl = "http://203.0.113.10/api/bbteams/" + SponsorsListActivity.id + "/sponsors/add";

            modifyUrl = "http://203.0.113.10/api/bbteams/" + SponsorsListActivity.id + "/sponsors/mod";

            if (mytype == 1) {
                deleteUrl = "http://203.0.113.10/api/bbteams/sponsors/" + dto.getId();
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
        picLL = (LinearLayout) findViewById(R.id.take_pic_ll);
        picIV = (ImageView) findViewById(R.id.sponsors_pic);
        deleteBTN = (Button) findViewById(R.id.sponsors_delete_btn);
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
        levelRl.setOnClickListener(this);
        picLL.setOnClickListener(this);
        deleteBTN.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        String titleStr;
        if (mytype == 0) {// 添加
            titleStr = "添加赞助商";
            reqDTO = new BBTeamSponsorsReqDTO();
            deleteBTN.setVisibility(View.GONE);
        } else {
            // 编辑
            titleStr = "编辑赞助商";
            // The picture id is the fourth segment of the stored path: "/a/b/42" splits into "",
            // "a", "b", "42", giving 42. With fewer segments it stays 0, and a non-numeric segment
            // makes parseLong throw NumberFormatException.
            long picId = 0;
            // 图片处理
            if (dto.getPic() != null) {
                String[] ss = dto.getPic().split("/");
                if (ss.length > 3) {
                    picId = Long.parseLong(ss[3]);
                }
            }
            // reqDTO keeps the existing id and picId, so an edit without a new picture sends the
            // old picture id unchanged; setData never touches picId.
            reqDTO = new BBTeamSponsorsReqDTO(dto.getId(), dto.getName(), dto.getType(), dto.getAbout(), dto.getPhone(),
                    dto.getUrl(), picId);
            // refreshView runs before the text watchers are attached, so it sets the counters
            // itself.
            refreshView();
            deleteBTN.setVisibility(View.VISIBLE);
        }
        title.setText(titleStr);
        complete.setVisibility(View.VISIBLE);
        complete.setText("完成");

        nameET.addTextChangedListener(new NameTextWatcher());
        introductET.addTextChangedListener(new AboutTextWatcher());

        // 动态注册广播接收者
        broadcastReceiver = new MyBroadcastReceiver(context, actionName);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        model = new AddOrModifySponsorsModel(this);
        // Registering the model lets its EventBus subscribers receive the server responses;
        // onDestroy unregisters it.
        EventBus.getDefault().register(model);
    }

    /** 
     * 刷新页面<br>
     */

    private void refreshView() {
        // The stored picture path is relative and is appended to the server host to build the
        // image URL.
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getPic(), picIV,
                BasketballApplication.defaultDisplayImageOptions);
        // 名称
        nameET.setText(dto.getName());
        if (StringUtil.isNotEmpty(dto.getName())) {
            // Example: a 5-character name shows 30 - 5 = 25 followed by the unit character.
            nameNumTV.setText(new StringBuilder(String.valueOf(nameMax - dto.getName().length())).append("字").toString());
        }
        // 简介
        introductET.setText(dto.getAbout());
        if (StringUtil.isNotEmpty(dto.getAbout())) {
            introductNum.setText(new StringBuilder(String.valueOf(maxNum - dto.getAbout().length())).append("字").toString());
        }
        // Any type other than "First" is shown as the second level.
        leveltv.setText(dto.getType().equals("First") ? dataSource[0] : dataSource[1]);
        telephoneET.setText(dto.getPhone());
        webET.setText(dto.getUrl());
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.take_pic_ll:// 选择图片
                showHeadPopwin();
                break;
            case R.id.level_rl:// 选择级别
                showLevelPOP();
                break;
            case R.id.sponsors_delete_btn:// 删除赞助商
                model.deleteSponsors(deleteUrl);
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // 上传数据
                if (StringUtil.isEmpty(nameET.getText().toString())) {// 名称为空
                    ToastUtil.showShortToast(context, "请输入名称");
                    return;
                }
                String LevelStr = leveltv.getText().toString();
                // The comparison catches the placeholder label, which means no level has been
                // picked yet.
                if (StringUtil.isEmpty(LevelStr) || LevelStr.equals("请选择")) {
                    ToastUtil.showShortToast(context, "请选择级别");
                    return;
                }
                if (mytype == 0 && StringUtil.isEmpty(imageUrl)) {
                    ToastUtil.showShortToast(context, "请上传图片");
                    return;
                }
                // The wait dialog is later hidden by notifyUpPicFail, notifyOK or notifyFail.
                showWaitDialog(true);
                if (mytype == 0) {
                    // The upload runs first; on success notifyUpPicOK stores the new image id and
                    // calls setData.
                    model.uploadAvatarImage(new File(imageUrl));
                } else {
                    // In edit mode with no new picture, the upload is skipped and reqDTO goes out
                    // with the picId parsed in initData.
                    if (imageUrl == "") {
                        // setData 已提交修改请求
                        setData();
                    } else {
                        model.uploadAvatarImage(new File(imageUrl));
                    }
                }
                break;
        }
    }

    /**
     * 
     * <br>功能详细描述:选择级别的弹出框
     */

    private void showLevelPOP() {
        // The wheel is preselected from the current label; the placeholder or the first entry
        // gives index 0.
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

    /**
     * 头像拍照选择弹出框<br>
     */

    private void showHeadPopwin() {
        headPopwin = new PicChooseBottomPopwin(this);
        headPopwin.setChooseLitener(this);
        headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void toTakePic() {
        // Both the camera and the gallery require mounted external storage. The camera also
        // requires the free-space check in ZzyUtil to pass.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
                doTakePhoto();
            }
        } else
            AndroidUtil.showShortToast(context, R.string.sdcard_is_unmount);
    }

    @Override
    public void toChoosePic() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentpic, TO_CHOOSE_PIC);
            } catch (Exception e) {
                e.printStackTrace();
                AndroidUtil.showShortToast(context, R.string.chat_cannot_select_pic);
            }
        } else
            AndroidUtil.showShortToast(context, R.string.sdcard_is_unmount);
    }

    private void doTakePhoto() {
        long time = System.currentTimeMillis();
        String str = "sponsors_" + time;// 文件名为当前时间
        File file = new File(ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH), str);
        // The target path is kept in the static GlobalData.ALLPATH. The camera writes to
        // EXTRA_OUTPUT, and onActivityResult reads the path back from that field.
        GlobalData.ALLPATH = file.getAbsolutePath();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, TO_TAKE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
            AndroidUtil.showShortToast(context, R.string.chat_cannot_select_pic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result and a gallery pick go to the crop page, each with its type. The crop
        // page reports back through the PictureTailorActivity.PICTUREBR broadcast.
        if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {// 拍照返回
            String path = GlobalData.ALLPATH;
            Intent toHeadIntent = new Intent();
            toHeadIntent.setClass(context, PictureTailorActivity.class);
            toHeadIntent.putExtra("path", path);
            toHeadIntent.putExtra("type", PictureTailorActivity.TO_RE_TAKE_PIC);
            startActivity(toHeadIntent);
            return;
        }
        // A cancelled pick returns without changing anything.
        if (requestCode == TO_CHOOSE_PIC) {// 图片选择
            if (resultCode != android.app.Activity.RESULT_OK) {
                return;
            }
            try {
                Uri uri = data.getData();
                String[] proj = {
                        MediaStore.Images.Media.DATA
                };
                // The content Uri is resolved to a file path through the DATA column. The cursor
                // is closed here only below API 14; otherwise it is left to the activity's
                // managed-cursor handling.
                final Cursor imagecursor = managedQuery(uri, proj, null, null, null);
                if (imagecursor != null) {
                    final int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagecursor.moveToFirst();
                    final String img_path = imagecursor.getString(actual_image_column_index);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imagecursor.close();
                    }
                    // Only paths ending in one of FileTypeUtil.STATIC_PIC_SUFFIX pass. The path is
                    // lower-cased before the comparison, so the check ignores case.
                    Boolean isPic = false;
                    String pathToCheck = img_path;
                    for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
                        if (pathToCheck.toLowerCase().endsWith(endStr)) {
                            isPic = true;
                            break;
                        }
                    }
                    if (!isPic) {
                        AndroidUtil.showShortToast_All(context, R.string.please_choose_static_pic);
                        return;
                    }
                    Intent toHeadIntent = new Intent();
                    toHeadIntent.setClass(context, PictureTailorActivity.class);
                    toHeadIntent.putExtra("path", img_path);
                    toHeadIntent.putExtra("type", PictureTailorActivity.TO_RE_CHOOSE_PIC);
                    startActivity(toHeadIntent);
                }
            } catch (Exception e) {
                // Any exception, such as null result data or an empty cursor, ends here with a
                // load-failure toast.
                AndroidUtil.showShortToast_All(context, R.string.image_load_failure);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // Only the crop broadcast is handled. Its "url" extra is a local file path that is decoded
        // directly for the preview and later passed to the upload.
        if (intent.getAction().equals(PictureTailorActivity.PICTUREBR)) {
            imageUrl = intent.getStringExtra("url");
            picIV.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initData.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    /**
     * Called after a successful upload; the server's image id replaces whatever picId reqDTO held.
     */
    public void notifyUpPicOK(ImageDTO data) {// 上传图片成功
        reqDTO.setPicId(data.getId());
        setData();

    }

    /** 
     * 设置数据<br>
     * 
     */

    private void setData() {
        // All fields are read at send time, so text edited after picking a picture is included.
        // The level label maps to "First" for the first entry and "Second" otherwise.
        reqDTO.setAbout(introductET.getText().toString());
        reqDTO.setName(nameET.getText().toString());
        reqDTO.setPhone(telephoneET.getText().toString());
        reqDTO.setType(leveltv.getText().toString().equals(dataSource[0]) ? "First" : "Second");
        reqDTO.setUrl(webET.getText().toString());
        if (mytype == 0) {//添加
            model.addSponsors(addUrl, reqDTO);
        } else {//修改
            model.modifySponsors(modifyUrl, reqDTO);
        }
    }

    /**
     * Only the dialog is hidden here; the page stays open for another attempt.
     */
    public void notifyUpPicFail() {// 上传图片失败
        hideWaitDialog();
    }

    /**
     * resultType 0 is add, 1 is modify and 2 is delete; any other value toasts an empty message.
     * The page then broadcasts the "addormodifysponsorfinish" action so any receiver of it can
     * react, and closes.
     */
    public void notifyOK(int resultType) {
        hideWaitDialog();
        String msg = "";
        if (resultType == 0) {// 添加成功
            msg = "添加成功";
        } else if (resultType == 1) {//修改成功
            msg = "修改成功";
        } else if (resultType == 2) {//删除成功
            msg = "删除成功";
        }
        ToastUtil.showShortToast(context, msg);
        // 发送广播
        Intent intent = new Intent();
        intent.setAction("addormodifysponsorfinish");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Unlike notifyOK, this keeps the page open with the user's input intact.
     */
    public void notifyFail(int resultType, String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * The remaining count is recomputed after every change. For example, a 150-character intro
     * under AboutTextWatcher shows 200 - 150 = 50.
     */
    private class NameTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            nameNumTV.setText(new StringBuilder(String.valueOf(nameMax - s.toString().length())).append("字").toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }

    private class AboutTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            introductNum.setText(new StringBuilder(String.valueOf(maxNum - s.toString().length())).append("字").toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }
}

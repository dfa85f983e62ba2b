/*
 * Screen for finding and inviting friends. A typed phone number or alias goes to AddContactModel
 * on the keyboard's search, send or Enter action. The model's result arrives through notifyOK,
 * which opens the contact's detail screen, or NotifyFail, which shows its message. The Umeng
 * ShareAction is set up once in doOnCreate with a link, title, thumbnail and description, and each
 * invite row only switches its platform before calling share(). Other rows open the scanner screen
 * or, once the contacts permission is granted, the phone-contact list. The model is registered on
 * the default EventBus in initData and unregistered in onDestroy, so those two calls must stay
 * paired.
 */
package com.ixvitro.basketball.activity.contact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.AddContactModel;
import com.ixvitro.basketball.net.AddScoreManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 添加朋友
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private Button back;
    private EditText searchText;
    private Button clearBTN;
    private TextView title;
    private LinearLayout addPhoneContactLL, addQQLL, addWebchatLL
            , addSinaweiboLL;
    private Button codeBTN;
    private ShareAction myShareAction;
    private AddContactModel addContactModel;
    /**
     * Search gate. At 0 the next editor action starts a lookup, and at 1 further actions start
     * nothing. It returns to 0 in onResume and in NotifyFail, so a failed lookup or coming back to
     * this screen allows another search.
     */
    private int searchcount = 0;


    /**
     * Maps message codes to share-result toasts. Code 1 also reports the InviteFriend score
     * action, and any exception from that request is ignored after the toast is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "分享失败," + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    try {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        new AddScoreManager("InviteFriend").sendZzyHttprequest();
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    ToastUtil.showShortToast(context, "分享失败，图片下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Attached to myShareAction in doOnCreate, so the share SDK reports here for whichever
     * platform onClick last set.
     */
    private UMShareListener umShareListener = new UMShareListener() { //回调监听器
        @Override//开始分享
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override //分享成功
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(context, " 分享成功");
        }

        @Override //分享失败
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(context, " 分享失败");
        }

        @Override  //分享取消
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(context, "取消分享");
        }
    };

    @Override
    public boolean isChangeTop() {
        return true;
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_contact);
        // Obtains the share SDK instance for this activity before a ShareAction is built on it.
        UMShareAPI.get(this);
        myShareAction = new ShareAction(this); //分享api包
        // Content, thumbnail and callback are set once here, and every invite platform reuses the
        // same content.
        UMWeb web = new UMWeb("http://download.example/home/downapp");
        web.setTitle("球场汇");//标题
        UMImage image = new UMImage(context, R.drawable.app_icon2);//资源文件
        web.setThumb(image);  //缩略图
        web.setDescription(getResources().getString(R.string.share_msg));//描述
        myShareAction.withMedia(web);
        myShareAction.setCallback(umShareListener);
    }

    /**
     * 打开Activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddContactActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        searchText = (EditText) findViewById(R.id.search_ET);
        clearBTN = (Button) findViewById(R.id.clears_btn);
        addPhoneContactLL = (LinearLayout) findViewById(R.id.add_phone_contact_ll);
        addQQLL = (LinearLayout) findViewById(R.id.add_qq_friends_ll);
        addWebchatLL = (LinearLayout) findViewById(R.id.add_webchat_friends_ll);
        addSinaweiboLL = (LinearLayout) findViewById(R.id.add_sinaweibo_friends_ll);
        codeBTN = (Button) findViewById(R.id.code_btn);

    }

    @Override
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        title.setText(R.string.contact_add_title);
        back.setOnClickListener(this);
        clearBTN.setOnClickListener(this);
        searchText.addTextChangedListener(new NameETTextWatcher());
        searchText.setOnEditorActionListener(this);
        addPhoneContactLL.setOnClickListener(this);
        addQQLL.setOnClickListener(this);
        addWebchatLL.setOnClickListener(this);
        addSinaweiboLL.setOnClickListener(this);
        codeBTN.setOnClickListener(this);
        // The model is built with this activity, whose public notifyOK and NotifyFail take lookup
        // results. Registering the model on the default EventBus lets it receive posted events
        // until onDestroy.
        addContactModel = new AddContactModel(this);
        EventBus.getDefault().register(addContactModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that shares which return through a platform's app
        // can complete.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clears_btn:
                searchText.setText("");
                break;
            case R.id.code_btn:
                CaptureActivity.startActivity(context, 1);
                break;
            case R.id.add_phone_contact_ll:
                // AddPhoneContactActivity opens only from onGranted.
                getPermission(Manifest.permission_group.CONTACTS, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        AddPhoneContactActivity.startActivity(context);
                    }
                });
                break;
            case R.id.add_qq_friends_ll:
                // Each invite row only changes the platform on the shared ShareAction and shares
                // the content prepared in doOnCreate.
                myShareAction.setPlatform(SHARE_MEDIA.QQ);
                myShareAction.share();
                break;
            case R.id.add_webchat_friends_ll:
                myShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                myShareAction.share();
                break;
            case R.id.add_sinaweibo_friends_ll:
                myShareAction.setPlatform(SHARE_MEDIA.SINA);
                myShareAction.share();
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isResult = true;
        // Three triggers start a search: IME send, IME search, or an Enter key event. The event is
        // null for plain IME actions, hence the null check.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            // Only the first trigger goes through. Later ones still return true, so they are
            // consumed but start nothing until searchcount is reset. For example, a second Enter
            // pressed while a lookup is pending is swallowed.
            if (searchcount == 0) {
                searchText.clearFocus();
                hideKeyboard();
                searchcount = 1;
                addContactModel.getPhoneOrAlias(searchText.getText().toString());
            }
        } else {
            // Other actions return false so the EditText handles them as usual.
            isResult = false;
        }
        return isResult;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from the detail screen opened by notifyOK,
        // re-enables search.
        searchcount = 0;

    }

    /**
     * EditText监听器
     */
    private class NameETTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while there is text. INVISIBLE keeps its layout space,
            // so the field does not shift.
            if (s != null && !s.toString().isEmpty()) {
                clearBTN.setVisibility(View.VISIBLE);
            } else {
                clearBTN.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void notifyOK(FriendUserInfoDTO data) {
        // Opens the found user's detail screen by id. searchcount stays 1 here and is reset by
        // onResume when the user comes back.
        ContactDetailInfoActivity.startActivity(context, data.getId(), 0);
    }

    public void NotifyFail(String msg) {
        // Reset first so the user can change the text and search again.
        searchcount = 0;
        ToastUtil.showShortToast(context, msg);
        StringUtil.printLog("tbc", "执行失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData. Without it the default EventBus would keep
        // holding the model and delivering events after the screen is gone.
        EventBus.getDefault().unregister(addContactModel);
    }
}

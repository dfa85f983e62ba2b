/*
 * Collects a real name and an ID card number as the first step of identity certification, or shows
 * an identity that is already certified, masked. initData reads GlobalData.myUserInfoDTO: when
 * isCertify is 1 it swaps in the read-only block, otherwise it prefills the inputs from any stored
 * certify record. The next button validates both inputs and asks for the camera permission group.
 * Only then does it open CertificationPhotoUploadActivity with the name and number as extras. A
 * MyBroadcastReceiver created for BC_ACTION lets a later step close this screen, and it is
 * unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.before;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * 身份证认证的第一步：
 * 1.输入身份证号码
 * 2.输入真实姓名
 *
 * @ClassName: CertificationActivity
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    /**
     * Action string that a later step can broadcast; ActionId finishes this activity when it
     * arrives.
     */
    public static final String BC_ACTION = "CertificationActivity.finish";

    private ImageView back;
    private TextView title;
    private EditText identityName;
    private EditText identityNumber;
    private Button nextBTN;

    private MyBroadcastReceiver receiver;

    /**
     * SINGLE_TOP reuses this activity if it is already at the top of the stack instead of stacking
     * a second copy.
     */
    public static void startActivity(Context context) {
        Intent intent=new Intent(context,CertificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certification);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.tv_title);
        identityName = (EditText) findViewById(R.id.certification_identity_name_et);
        identityNumber = (EditText) findViewById(R.id.certification_identity_number_et);
        nextBTN = (Button) findViewById(R.id.certification_identity_next_btn);
    }

    @Override
    protected void initData() {
        title.setText("实名认证");
        back.setOnClickListener(this);
        nextBTN.setOnClickListener(this);
        // With no user info both branches are skipped, leaving the inputs empty and the button
        // unselected.
        if (GlobalData.myUserInfoDTO != null) {
            if (GlobalData.myUserInfoDTO.getIsCertify()==1){
                findViewById(R.id.ll_toConfirm).setVisibility(View.GONE);
                findViewById(R.id.ll_alreadyConfirm).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_name)).setText(GlobalData.myUserInfoDTO.getCertify().realName);
                // The mask keeps the first 3 and last 4 characters with 11 stars between, so an
                // 18-character number ABCDEFGHIJKLMNOPQR shows as ABC***********OPQR, keeping its
                // length.
                String id=GlobalData.myUserInfoDTO.getCertify().idcard;
                ((TextView)findViewById(R.id.tv_id)).setText(id.substring(0,3)+"***********"+id.substring(id.length()-4,id.length()));}else{
                // Users who are not certified but have a saved record get both inputs prefilled
                // from it.
                if (GlobalData.myUserInfoDTO.getCertify()!=null){
                    identityName.setText(GlobalData.myUserInfoDTO.getCertify().realName);
                    identityNumber.setText(GlobalData.myUserInfoDTO.getCertify().idcard);
                }
            }

        }
        receiver = new MyBroadcastReceiver(context, BC_ACTION);
        receiver.setMyReceiverCallbackListener(this);

        // The selected state is recomputed only on edits to the number field.
        identityNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selected needs a non-empty name and a non-empty number; for example, name "Li"
                // with number "1" selects the button, and clearing the number deselects it.
                if (identityName.length()>0 && !s.toString().equals("")) {
                    nextBTN.setSelected(true);
                } else {
                    nextBTN.setSelected(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.certification_identity_next_btn:
                // Checks run in order: name, then number, then number format; the first failure
                // shows a toast and breaks out of the switch, so later checks and the permission
                // request are skipped.
                final String name = identityName.getText().toString();
                final String number = identityNumber.getText().toString();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showShortToast_All(context, "姓名不能为空");
                    break;
                }
                if (StringUtil.isEmpty(number)) {
                    ToastUtil.showShortToast_All(context, "身份证号码不能为空");
                    break;
                }
                if (!StringUtil.isIDCard(number)) {
                    ToastUtil.showShortToast_All(context, "请输入正确的身份证号码");
                    break;
                }

                // The upload screen opens only from onGranted, so nothing proceeds without the
                // camera permission.
                getPermission(Manifest.permission_group.CAMERA, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Disabling clicks blocks a second launch while the next screen opens;
                        // onResume enables the button again when this screen returns.
                        nextBTN.setClickable(false);
                        Intent intent = new Intent(context, CertificationPhotoUploadActivity.class);
                        // CLEAR_TOP reuses an upload activity already in the stack and removes the
                        // activities above it instead of adding another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("name", name);
                        intent.putExtra("number", number);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the clickability removed in onGranted, whether or not the upload step was
        // completed.
        nextBTN.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver created in initData, so the broadcast no longer reaches a
        // destroyed activity.
        receiver.unregister();
    }

    @Override
    public void ActionId(int actionID, Intent intent) {
        // Dispatches on the action string; only BC_ACTION is handled, and any other action is
        // ignored.
        switch (intent.getAction()) {
            case CertificationActivity.BC_ACTION:
                finish();
                break;
        }
    }
}

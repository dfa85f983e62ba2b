/*
 * Profile screen where each row shows one field of the user's info. Tapping a row opens an edit
 * screen, asks the presenter to show a picker, or toggles a QQ, WeChat or Weibo binding. On every
 * resume the presenter is asked to load the profile. The updateInfo callback stores the result in
 * GlobalData.myUserInfoDTO and fills the rows, while updateBind changes only one binding label.
 * The name and school rows read that shared cached profile. Activity results are passed on to the
 * Umeng SDK and to CameraUtils.
 */
package com.ixvitro.basketball.activity.personal.personal2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.personal.ChangeNickNameActivity;
import com.ixvitro.basketball.activity.personal.ChangePhone2Activity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.person.Person2Constract;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.presenter.person.PersonInfo2Persenter;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

public class PersonInfo2Activity extends BaseMvpActivity<PersonInfo2Persenter> implements Person2Constract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head)
    CircleImageViewNoBorder imgHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.rl_userName)
    RelativeLayout rlUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_ballYears)
    TextView tvBallYears;
    @BindView(R.id.rl_ballYears)
    RelativeLayout rlBallYears;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_graduateInstitutions)
    TextView tvGraduateInstitutions;
    @BindView(R.id.rl_graduateInstitutions)
    RelativeLayout rlGraduateInstitutions;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.rl_weibo)
    RelativeLayout rlWeibo;

    /**
     * Holds the last parsed birthday and is used as the starting value of the birthday picker;
     * both stay 0 until updateInfo parses a date.
     */
    private int year = 0;
    private int month = 0;
    private String province = "";
    private String city = "";

    /**
     * 拍照传图片
     */
    public static final int TO_TAKE_PIC = 6;
    /**
     * 选择图片返回
     */
    public static final int TO_CHOOSE_PIC = 7;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info2);
        UMShareAPI.get(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人资料");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is requested on every resume, so values changed in the nickname, school or
        // phone screens are fetched again when this screen comes back.
        getP().getPersonInfo();
    }

    @OnClick({R.id.img_back, R.id.rl_head, R.id.rl_userName, R.id.rl_sex, R.id.rl_ballYears, R.id.rl_birthday, R.id.rl_area
            , R.id.rl_graduateInstitutions, R.id.rl_phone, R.id.rl_qq, R.id.rl_wechat, R.id.rl_weibo})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_head:
                // The head dialog opens only from the granted callback; if the camera permission
                // is not granted, this tap does nothing further.
                getPermission(Manifest.permission_group.CAMERA, new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        getP().showHeadDialog();
                    }
                });
                break;
            case R.id.rl_userName:
                // Depends on the cached profile, so a tap before the first load is ignored. The
                // current alias goes out as "Name" with type 0, and the school row uses the same
                // screen with type 1.
                if (GlobalData.myUserInfoDTO != null) {
                    Intent intent = new Intent(context, ChangeNickNameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Name", GlobalData.myUserInfoDTO.getAlias());
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case R.id.rl_sex:
                getP().showSexDialog();
                break;
            case R.id.rl_ballYears:
                getP().showBallYearDialog();
                break;
            case R.id.rl_birthday:
                // Passes the last parsed year and month, or 0 and 0 when no birthday has been
                // read.
                getP().showBirthDay(year, month);
                break;
            case R.id.rl_area:
                getP().showArea();
                break;
            case R.id.rl_graduateInstitutions:
                if (GlobalData.myUserInfoDTO != null) {
                    Intent intent = new Intent(context, ChangeNickNameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Name", GlobalData.myUserInfoDTO.getSchool());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_phone:
                ChangePhone2Activity.startActivity(getContext());
                break;
            case R.id.rl_qq:
                // The label's current text is handed over, so the presenter learns the binding
                // state from what the row shows.
                getP().bindOrUnbindQq(tvQq.getText().toString());
                break;
            case R.id.rl_wechat:
                getP().bindOrUnbindWechat(tvWechat.getText().toString());
                break;
            case R.id.rl_weibo:
                getP().bindOrUnbindWeibo(tvWeibo.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both receivers: the Umeng SDK, so third-party authorisation it
        // started can finish, and CameraUtils for photo results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        CameraUtils.onActivityResult(0, this, requestCode, resultCode, data);


    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    public void updateInfo(MyUserInfoDTO myUserInfoDTO) {
        // The profile is stored globally first, so the name and school click handlers read the
        // fresh copy.
        GlobalData.myUserInfoDTO = myUserInfoDTO;

        // Without a URL the avatar is not reloaded, and the view keeps whatever it already shows.
        if (GlobalData.myUserInfoDTO.getAvatarUrl() != null) {
            GlideUtils.loadImageWithWebUrl(this, GlobalData.myUserInfoDTO.getAvatarUrl(), R.drawable.ic_head_new, imgHead);
        }

        tvUserName.setText(GlobalData.myUserInfoDTO.getAlias());

        // true shows 男 and false shows 女.
        if (GlobalData.myUserInfoDTO.isSex()) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }

        // trainyear is used directly as an index into GlobalConstant.BallAge; for example, 3 picks
        // the fourth label.
        tvBallYears.setText(GlobalConstant.BallAge[GlobalData.myUserInfoDTO.getTrainyear()]);

        if (StringUtil.isNotEmpty(GlobalData.myUserInfoDTO.getBirthday())) {
            // Splits on '-': "1995-08-20" gives year 1995 and month 8, shown as 1995年8月. With
            // fewer than two parts, year and month keep their earlier values (0 the first time),
            // but the text is still set.
            String[] birth = GlobalData.myUserInfoDTO.getBirthday().split("-");
            if (birth.length >= 2) {
                year = Integer.parseInt(birth[0]);
                month = Integer.parseInt(birth[1]);
            }
            tvBirthday.setText(year + "年" + month + "月");
        }

        province = GlobalData.myUserInfoDTO.getProvince();
        city = GlobalData.myUserInfoDTO.getCity();
        // The 请选择 placeholder appears only when both values are null; otherwise province and city
        // are joined with a tab.
        if (province == null && city == null) {
            tvArea.setText("请选择");
        } else {
            tvArea.setText(province + "\t" + city);
        }

        tvGraduateInstitutions.setText(StringUtil.isEmpty(GlobalData.myUserInfoDTO.getSchool()) ? "请填写" : GlobalData.myUserInfoDTO.getSchool());

        String phone = GlobalData.myUserInfoDTO.getLoginName();
        // Masks the middle of the login name: "13800001234" becomes "138" + "****" + "1234",
        // keeping characters 0–2 and everything from index 7.
        tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));

        // This loop only marks platforms that appear in the list as bound, using exact matches on
        // QQ, WECHAT and WEIBO. Rows for platforms missing from the list keep their current label.
        if (GlobalData.myUserInfoDTO.getPlatformBindInfos() != null) {
            for (int i = 0; i < GlobalData.myUserInfoDTO.getPlatformBindInfos().size(); i++) {
                if (GlobalData.myUserInfoDTO.getPlatformBindInfos().get(i).getPlatformType().equals("QQ")) {
                    tvQq.setText("已绑定");
                    tvQq.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else if (GlobalData.myUserInfoDTO.getPlatformBindInfos().get(i).getPlatformType().equals("WECHAT")) {
                    tvWechat.setText("已绑定");
                    tvWechat.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else if (GlobalData.myUserInfoDTO.getPlatformBindInfos().get(i).getPlatformType().equals("WEIBO")) {
                    tvWeibo.setText("已绑定");
                    tvWeibo.setTextColor(Color.parseColor("#FFAAAAAA"));
                }
            }
        }

    }

    @Override
    public void updateBind(int target, String msg) {
        switch (target) {
            case 1:
                tvQq.setText(msg);
                if (msg.equals("已绑定")) {
                    tvQq.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else {
                    tvQq.setTextColor(Color.parseColor("#FF2493FD"));
                }
                break;
            case 2:
                tvWechat.setText(msg);
                if (msg.equals("已绑定")) {
                    tvWechat.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else {
                    tvWechat.setTextColor(Color.parseColor("#FF2493FD"));
                }
                break;
            case 3:
                tvWeibo.setText(msg);
                if (msg.equals("已绑定")) {
                    tvWeibo.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else {
                    tvWeibo.setTextColor(Color.parseColor("#FF2493FD"));
                }
                break;
        }
    }

    public static void startActivity(Context context) {
        // SINGLE_TOP reuses the instance that is already on top instead of starting a second one.
        Intent intent = new Intent(context, PersonInfo2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}

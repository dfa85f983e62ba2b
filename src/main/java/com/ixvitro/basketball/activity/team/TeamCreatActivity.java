/*
 * Team creation form. Location comes from two sources that write the same lat, lon, province and
 * city fields: a LocationUtils callback started in initView, and the picker screen opened by
 * tapping the area field. Whichever of the two arrives last wins. An emblem result sets avatarId
 * and shows the picked image. Tapping create validates name, contact and phone in order, stops at
 * the first failure with a message, and otherwise builds a BBTeamReqDTO from the fields and passes
 * it to the presenter's toCreat.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.location.NewLocationActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.TeamCreatConstract;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.presenter.team.TeamCreatPresenter;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.LocationUtils;

public class TeamCreatActivity extends BaseMvpActivity<TeamCreatPresenter> implements TeamCreatConstract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.edit_ballName)
    EditText editBallName;
    @BindView(R.id.edit_ballArea)
    EditText editBallArea;
    @BindView(R.id.edit_contect)
    EditText editContect;
    @BindView(R.id.tv_aboutNum)
    TextView tvAboutNum;
    @BindView(R.id.edit_about)
    EditText editAbout;
    @BindView(R.id.tv_toCreat)
    TextView tvToCreat;
    @BindView(R.id.edit_contectTellphone)
    EditText editContectTellphone;

    /**
     * These four stay at 0 and null until the location callback or the picker result fills them,
     * and they are read as they stand when the form is submitted.
     */
    private double lat;
    private double lon;
    private String province;
    private String city;
    /**
     * Stays 0 unless an emblem result arrives, so a team submitted without an emblem carries
     * avatarId 0.
     */
    private long avatarId = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeamCreatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_creat);
    }

    @Override
    protected void initView() {
        tvTitle.setText("创建球队");
        // The area field cannot take focus or show a cursor, so it never opens the keyboard and
        // works only as a tap target for the location picker in myClick.
        editBallArea.setCursorVisible(false);
        editBallArea.setFocusable(false);
        editBallArea.setFocusableInTouchMode(false);
        // The callback overwrites any location chosen earlier and shows province and city joined
        // with no separator, e.g. province "P" and city "C" give "PC".
        new LocationUtils(getContext(), (lat, lon, province, cityName) -> {
            this.lat = lat;
            this.lon = lon;
            this.province = province;
            city = cityName;
            editBallArea.setText(province + cityName);

        });
    }

    @Override
    protected void initData() {
        editAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvAboutNum.setText(s.length() + "/300");
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_add, R.id.edit_ballArea, R.id.tv_toCreat})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                getP().showAddDialog();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.edit_ballArea:
                Intent intent = new Intent(getContext(), NewLocationActivity.class);
                // Request code 1. onActivityResult uses the result code to tell a location result
                // from an avatar result.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_toCreat:
                // Checks run top to bottom and the first failure returns. Text is not trimmed, so
                // a name of two spaces has length 2 and passes both name checks.
                if (editBallName.getText().toString().equals("")){
                    show("请输入球队名称");
                    return;
                }
                if (editBallName.getText().toString().length() < 2){
                    show("球队名称不能少于2个字");
                    return;
                }

                if (editContect.getText().toString().equals("")){
                    show("请输入联系人名称");
                    return;
                }
                // Only the length is checked: any 11 characters pass, while a 10-digit number is
                // rejected.
                if (editContectTellphone.getText().toString().length()!=11){
                    show("请输入正确的手机号");
                    return;
                }
                // Township and adCode are sent as empty strings; province, city, lat and lon come
                // from the fields shared with the location callbacks.
                BBTeamReqDTO bbTeamDTO = new BBTeamReqDTO();
                bbTeamDTO.setId(0L);
                bbTeamDTO.setAvatarId(avatarId);
                bbTeamDTO.setTeamName(editBallName.getText().toString());
                bbTeamDTO.setProvince(province);
                bbTeamDTO.setCity(city);
                bbTeamDTO.setTownship("");
                bbTeamDTO.setCityCode("");
                bbTeamDTO.setAdCode("");
                bbTeamDTO.setLongitude(lon);
                bbTeamDTO.setLatitude(lat);
                bbTeamDTO.setCityCode("");
                bbTeamDTO.setLinkMan(editContect.getText().toString());
                bbTeamDTO.setTelNumber(editContectTellphone.getText().toString());
                bbTeamDTO.setAbout(editAbout.getText().toString());
                getP().toCreat(bbTeamDTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraUtils first, whatever its request code; the location and
        // emblem checks below run afterwards.
        CameraUtils.onActivityResult(2, this, requestCode, resultCode, data);
        // If extras are missing, province and city become null and the coordinates become 0,
        // replacing the earlier values.
        if (requestCode == 1 && resultCode == NewLocationActivity.RESULT_LOCATION) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            lat = data.getDoubleExtra("lat", 0);
            lon = data.getDoubleExtra("lon", 0);
            editBallArea.setText(province + city);
        }
        // A missing avatarId extra resets avatarId to 0.
        if (requestCode == TeamEmblemActivity.REQUEST_CODE && resultCode == TeamEmblemActivity.RESULT_CODE){
            avatarId = data.getLongExtra("avatarId",0);
            GlideUtils.loadCircleImageWithWebUrl(imgAdd,data.getStringExtra("imgUrl"));
        }
    }
}

/*
 * Builds an engagement (pickup game) request from the user's choices and passes it to the next
 * screen. One BBInvitationReqDTO, created in initDataView, collects values from the click
 * handlers, the radio-group listener, the date and string pickers, and the broadcast callback
 * ActionId. The team and court choices arrive as broadcasts from the screens this activity opens.
 * The "next" button checks the fields in a fixed order and stops at the first empty one. It then
 * sends the request to the player-invite or team-invite screen, depending on typeId.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.ChooseCreateMatchCourtActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationReqDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.InvitePlayerEngagementModel;
import com.ixvitro.basketball.net.person.UpdateLocationManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.common.widget.wheelview.popwin.DateTimePickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import java.util.ArrayList;
import java.util.List;

public class AddEngagementActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyBroadcastReceiver.MyReceiverCallbackListener{
    /**
     * Listens for the court, team and finish actions registered in initData; it is unregistered in
     * onDestroy.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Action that ChooseChallengeTeamActivity.sendBrocast uses to send the chosen team back here
     * as JSON under "data".
     */
    public  static final String BrocastActionName ="AddEngagementActivity";
    /**
     * Action that closes this screen when it is received in ActionId.
     */
    public  static final String BrocastFinish ="AddEngagementActivity.finish";
    private Button back, nextBtn;

    private TextView timeTV, courtTv, matchORTeamTV;
    private EditText personORTeamMemberET;
    private TextView matchORTeamNameTV, personORTeamMemberCountTV;
    private RadioGroup groupType, groupPhone, groupReferee;

    private int typeId = 0;// 0个人，1球队

    private InvitePlayerEngagementModel model;
    /**
     * The single request object that every listener writes into; it must exist before any listener
     * fires.
     */
    private BBInvitationReqDTO reqDTO;
    private Button applyPlayerBtn;

    private TextView title;
    private DateTimePickPopwin timePopwin;
    private StringPickPopwin matchPopwin;
    private boolean isShowTel = false;
    private String teamName;
    private String courtName;
    private boolean hasReferee = false;
    private View mainView;
    private ScrollView hasPlayer;
    private LinearLayout noPlayer;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddEngagementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_engagement);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        nextBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);

        groupType = (RadioGroup) findViewById(R.id.add_engagement_rg_type);
        groupPhone = (RadioGroup) findViewById(R.id.add_engagement_rg_phone);
        groupReferee = (RadioGroup) findViewById(R.id.add_engagement_rg_feferee);

        timeTV = (TextView) findViewById(R.id.add_engagement_time_tv);
        courtTv = (TextView) findViewById(R.id.add_engagement_court_tv);
        matchORTeamTV = (TextView) findViewById(R.id.add_engagement_match_or_team_tv);
        personORTeamMemberET = (EditText) findViewById(R.id.add_engagement_person_count);
        matchORTeamNameTV = (TextView) findViewById(R.id.matchorteam_name_tv);
        personORTeamMemberCountTV = (TextView) findViewById(R.id.personorteam_count);

        hasPlayer = (ScrollView) findViewById(R.id.is_player);
        noPlayer = (LinearLayout) findViewById(R.id.no_player_ll);
        mainView = findViewById(R.id.add_engagement);
        applyPlayerBtn = (Button) findViewById(R.id.create_alliance_btn);

    }

    @Override
    protected void initData() {
        // Runs before the listeners are attached, because onCheckedChanged and the pickers write
        // into reqDTO and would otherwise find it null.
        initDataView();
        title.setText("添加约球");
        setBackBtnArea(back);
        nextBtn.setText("下一步");
        nextBtn.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        timeTV.setOnClickListener(this);
        courtTv.setOnClickListener(this);
        matchORTeamTV.setOnClickListener(this);
        applyPlayerBtn.setOnClickListener(this);
        groupType.setOnCheckedChangeListener(this);
        groupPhone.setOnCheckedChangeListener(this);
        groupReferee.setOnCheckedChangeListener(this);

        // The list holds the broadcast actions this screen reacts to; ActionId branches on the
        // same three strings.
        List<String> list =new ArrayList<String>();
        list.add("court");
        list.add(BrocastActionName);
        list.add(BrocastFinish);
        receiver=new MyBroadcastReceiver(context,list);
        receiver.setMyReceiverCallbackListener(this);


        // Sends the last known coordinates, as strings, only when a location has already been
        // stored globally.
        if (GlobalData.locationDTO != null) {
            UpdateLocationManager updateLocationManager = new UpdateLocationManager();
            updateLocationManager.setdata(GlobalData.locationDTO.getLatitude() + "", GlobalData.locationDTO.getLongitude() + "");
            updateLocationManager.sendZzyHttprequest();
        }

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard on every click, so it closes before a picker pops up or another
        // screen opens.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.add_engagement_time_tv:
                showDateTimePickPopwin();
                break;
            case R.id.add_engagement_court_tv:
                ChooseCreateMatchCourtActivity.startActivity(context);
                break;
            case R.id.add_engagement_match_or_team_tv:
                showChooseMatch();

                break;
            case R.id.create_alliance_btn:
                Intent intent = new Intent(context, ApplyBasketballerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // The checks run in order and only the first failure shows a toast; the count
                // field is parsed only after every field has a value.
                if (StringUtil.isEmpty(timeTV.getText().toString())) {
                    ToastUtil.showShortToast(context, "请选择时间");
                } else if (StringUtil.isEmpty(courtTv.getText().toString())) {
                    ToastUtil.showShortToast(context, "请选择球场");
                } else if(StringUtil.isEmpty(courtTv.getText().toString())){
                    ToastUtil.showShortToast(context, "请选择球场");
                }
				 else if (StringUtil.isEmpty(matchORTeamTV.getText().toString())) {
                    // The same display field shows the match format for a personal invite and the
                    // team for a team invite, so the prompt depends on typeId.
                    if(typeId == 0){

                        ToastUtil.showShortToast(context, "请选择赛制");
                    }else{
                        ToastUtil.showShortToast(context, "请选择球队");
                    }
                } else if (StringUtil.isEmpty(personORTeamMemberET.getText().toString())) {
                    if(typeId == 0){

                        ToastUtil.showShortToast(context, "请输入总人数");
                    }else{
                        ToastUtil.showShortToast(context, "请输入总队数");
                    }
                } else {
                    // Both modes accept 1 to 50 inclusive; 0 or 51 shows a toast, and break leaves
                    // the switch without opening the next screen.
                    int inviteCount = Integer.parseInt(personORTeamMemberET.getText().toString());
                    if (typeId == 0) {
                        if (inviteCount >= 1 && inviteCount <= 50) {
                            reqDTO.setInviteCount(Integer.parseInt(personORTeamMemberET.getText().toString()));
                        } else {
                            ToastUtil.showShortToast(context, "请输入1-50的总人数");
                            break;
                        }
                    } else if (inviteCount >= 1 && inviteCount <= 50) {
                        reqDTO.setInviteCount(Integer.parseInt(personORTeamMemberET.getText().toString()));
                    } else {
                        ToastUtil.showShortToast(context, "请输入1-50的总队数");
                        break;
                    }
                    reqDTO.setInviteCount(Integer.parseInt(personORTeamMemberET.getText().toString()));
                    StringUtil.printLog("aaa", JsonMapper.nonEmptyMapper().toJson(reqDTO));
                    if (typeId == 0) {
                        // A personal invite clears any team id picked earlier in team mode, so no
                        // team from a previous toggle is sent.
                        reqDTO.setCreateTeamId(0L);
                        InviteEngagementPlayerActivity.startActivity(context, reqDTO);
                    } else {
                        // A team invite always sends the first format code, whatever format was
                        // picked in personal mode.
                        reqDTO.setFormat(matchStrE[0]);
                        InviteEngagementTeamActivity.startActivity(context, reqDTO);
                    }
                }
                break;
        }
    }
    /**
     * Display labels and wire codes share an index, so matchStr[i] is shown while matchStrE[i] is
     * stored in reqDTO.
     */
    public String[] matchStr= {"全场","半场"};
    public String[] matchStrE= {"WHOLE","HALF"};
    private void showDateTimePickPopwin() {
        // The substrings read fixed positions, so the current-time string is taken as yyyy-MM-dd
        // HH:mm: characters 0–3 are the year, 5–6 the month, 8–9 the day, 11–12 the hour and 14–15
        // the minute.
        String today = DateUtil.getLongHourNow();
        int curYear = Integer.parseInt(today.substring(0, 4));
        int curMonth = Integer.parseInt(today.substring(5, 7));
        int curDay = Integer.parseInt(today.substring(8, 10));
        int hour = Integer.parseInt(today.substring(11, 13));
        int minute = Integer.parseInt(today.substring(14, 16));
        timePopwin = new DateTimePickPopwin(this, new DateTimePickPopwin.DateTimeListener() {

            @Override
            public void onDateTimeChange(int year, int month, int day, int hour, int minute) {
                // Each part is zero-padded to two digits (7 becomes "07") so the text matches the
                // same layout that StringToDateLongHour parses.
                String date = year + "-" + String.format("%1$,02d", month) + "-" + String.format("%1$,02d", day) + " " + String.format("%1$,02d", hour) + ":" + String.format("%1$,02d", minute);
                long dateTime = DateUtil.StringToDateLongHour(date).getTime();
                long CurrentTime = DateUtil.StringToDateLongHour(DateUtil.getLongHourNow()).getTime();
                // Both times are rounded to the minute by parsing, so picking the current minute
                // gives a difference of 0 and is accepted. Any earlier time only shows a toast and
                // leaves the previous value in place.
                if (dateTime - CurrentTime >= 0) {
                    timeTV.setText(DateUtil.getLongHourTime(dateTime));
                    reqDTO.setPlayTime(dateTime);
                } else {
					ToastUtil.showShortToast(context, "请选择大于当前时间的日期");
                }

            }
        }, curYear, curMonth - 1, curDay, hour, minute);
        timePopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.add_engagement_rg_type:
                // Any button other than the personal one selects team mode.
                if (checkedId == R.id.add_engagement_person) {
                    typeId = 0;
                } else {
                    typeId = 1;
                }
                // Switching type redraws the shared field from what reqDTO already holds, so
                // earlier picks reappear rather than being lost.
                changeView();
                break;

            case R.id.add_engagement_rg_phone:
                if (checkedId == R.id.add_engagement_show) {
                    reqDTO.setIsShowTel(true);
                } else {
                    reqDTO.setIsShowTel(false);
                }
                break;

            case R.id.add_engagement_rg_feferee:
                if (checkedId == R.id.add_engagement_none) {
                    reqDTO.setHasReferee(false);
                } else {
                    reqDTO.setHasReferee(true);
                }
                break;

            default:
                break;
        }
    }

    private void initDataView() {
        // The referee setting starts from the hasReferee field (false), and phone display starts
        // as true, before the user touches either radio group.
        reqDTO = new BBInvitationReqDTO();
        reqDTO.setHasReferee(hasReferee);
        reqDTO.setIsShowTel(true);
        matchORTeamTV.setText("");
    }

    // 球员球队的切换视图

    private void changeView() {
        switch (typeId) {
            case 0:
                matchORTeamNameTV.setText("赛制");
                personORTeamMemberET.setHint("请设定总人数");
                personORTeamMemberCountTV.setText("人数");
                // An empty format leaves the field blank; any stored code other than the first one
                // is shown as the second label.
                if(StringUtil.isNotEmpty(reqDTO.getFormat())){
                    if(reqDTO.getFormat().equals(matchStrE[0])){
                        matchORTeamTV.setText(matchStr[0]);
                    }else{
                        matchORTeamTV.setText(matchStr[1]);
                    }
                }else{
                    matchORTeamTV.setText("");
                }
                break;
            case 1:
                matchORTeamNameTV.setText("球队");
                personORTeamMemberET.setHint("请设定总队数");
                personORTeamMemberCountTV.setText("队数");
                // A team is shown only after ActionId has stored a positive team id, using the
                // teamName cached there.
                if(reqDTO.getCreateTeamId()>0){
                    matchORTeamTV.setText(teamName);
                }else{
                    matchORTeamTV.setText("");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the form appears after returning from the player application
        // screen if a player profile now exists. If no user info is loaded, the visibility is left
        // as it was.
        if (GlobalData.myUserInfoDTO != null) {
            if (GlobalData.myUserInfoDTO.getPlayer() != null) {
                hasPlayer.setVisibility(View.VISIBLE);
                noPlayer.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                hasPlayer.setVisibility(View.GONE);
                noPlayer.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiver.unregister();
    }

    private void showChooseMatch() {
        switch (typeId){
            case 0:

                // Preselects index 1 only when the stored code is the second format; empty or
                // other values start at 0.
                int currentId =0;
                if(StringUtil.isNotEmpty(reqDTO.getFormat())){
                    if(reqDTO.getFormat().equals(matchStrE[1])){
                        currentId =1;
                    }
                }
                matchPopwin = new StringPickPopwin(context, new StringPickPopwin.StringListener() {
                    @Override
                    public void onStringChange(int pos) {
                        matchORTeamTV.setText(matchStr[pos]);
                        reqDTO.setFormat(matchStrE[pos]);
                    }
                }, matchStr,currentId);
                matchPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 1:
                // Type 0 tells the team picker to send its choice back here by broadcast instead
                // of posting a challenge.
                ChooseChallengeTeamActivity.startActivity(context, 0, 0, null);
                break;
        }
    }

    @Override
    public void ActionId(int id, Intent intent) {
        // The "court" broadcast supplies the court id, defaulting to 0 when absent, along with the
        // court name shown in the field.
        if(intent.getAction().equals("court")){
            long courtId = intent.getLongExtra("courtId", 0);
            courtName = intent.getStringExtra("courtName");
            courtTv.setText(courtName);
            reqDTO.setCourtId(courtId);
        }else if(intent.getAction().equals(BrocastActionName)){
            // The team JSON is parsed into BBTeamDTO, and its name is cached so that changeView
            // can show it again after a type toggle.
            BBTeamDTO teamDTO = JsonMapper.nonDefaultMapper().fromJson(intent.getStringExtra("data"), BBTeamDTO.class);
            teamName = teamDTO.getTeamName();
            matchORTeamTV.setText(teamDTO.getTeamName());
            reqDTO.setCreateTeamId(teamDTO.getId());
        }else if (intent.getAction().equals(BrocastFinish)){
            finish();
        }
    }


}

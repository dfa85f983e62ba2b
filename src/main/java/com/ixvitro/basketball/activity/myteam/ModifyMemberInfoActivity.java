/*
 * Lets a team manager edit one team member's shirt number, position and starter flag, transfer the
 * captaincy to them or remove them from the team. The member arrives as JSON in the launching
 * intent and is swapped for the stored copy from TeamMemberDAO, so the screen edits local data.
 * Each edit goes to ModifyMemberInfoModel with an integer code (1 save, 2 captain, 3 starter, 4
 * delete). notifyOK receives the same code, updates the local database, broadcasts the changed
 * member and, except for code 3, closes the screen. The model is registered on EventBus in
 * initData and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.ModifyMemberInfoModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModifyMemberInfoActivity extends BaseActivity implements View.OnClickListener,
                MyBroadcastReceiver.MyReceiverCallbackListener {

    private Button                   back, saveBTN, isFirstBTN, isCaptainBTN, deleteBTN;
    private TextView                 title, loginName;
    private Spinner                  locationSP;
    private EditText                 numET;
    /**
     * dto is the member being edited; reqDto carries only the fields sent when saving.
     */
    private BBTeamMemberDTO          dto, reqDto;
    private long                     teamId;
    private CustomDialog             dialogSureDelete;
    private String[]                 array;
    private ModifyMemberInfoModel    model;
    private MyBroadcastReceiver      receiver;
    private List<BBTeamMemberDTO>    listdata;
    /**
     * Set true once a starter change succeeds; while true, setData leaves the position spinner
     * untouched.
     */
    private boolean                  nowlocationstate;
    private int                      flag = 0;

    /**
     * The member travels as a JSON string under "dto" so the DTO does not need to be Parcelable;
     * doOnCreate parses it back with the same mapper.
     */
    public static void startActivity(Context context, BBTeamMemberDTO dto, long teamId) {
        Intent intent = new Intent(context, ModifyMemberInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("dto", JsonMapper.nonDefaultMapper().toJson(dto));
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_member_info);
        dto = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("dto"),
                        BBTeamMemberDTO.class);
        // A missing extra gives team id 0, which setData then uses to query members.
        teamId = getIntent().getLongExtra("teamId", 0);
        reqDto = new BBTeamMemberDTO();
    }

    @Override
    protected void initView() {
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        saveBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);


	// Measures the label's width so the button can be placed at the right-hand edge of the title
	// bar.
	float lenght = (saveBTN.getPaint ().measureText ("保存"));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);


        // The left margin fills the screen width minus a 30 right margin and the text width, e.g.
        // width 1080 and text width 60 give a left margin of 990.
        lp.setMargins(GlobalData.getScreenWidth(false)-30 - (int) lenght, 0, 30, 0);
        saveBTN.setLayoutParams(lp);

        locationSP = (Spinner) findViewById(R.id.team_location);
        numET = (EditText) findViewById(R.id.team_member_num);
        isFirstBTN = (Button) findViewById(R.id.set_first);
        isCaptainBTN = (Button) findViewById(R.id.set_isCaptain);
        deleteBTN = (Button) findViewById(R.id.delete_member);
        loginName = (TextView) findViewById(R.id.account_login_name);
    }

    @Override
    protected void initData() {
        loginName.setText(dto.getLoginName());
        back.setOnClickListener(this);
        setBackBtnArea(back);
        title.setText(R.string.team_modify_member_title);
        saveBTN.setText(R.string.save);
        saveBTN.setOnClickListener(this);
        saveBTN.setVisibility(View.VISIBLE);

        isFirstBTN.setOnClickListener(this);
        isCaptainBTN.setOnClickListener(this);
        deleteBTN.setOnClickListener(this);

        setData();

        // The model must exist before any click reaches onClick, which calls it directly.
        model = new ModifyMemberInfoModel(this);
        EventBus.getDefault().register(model);

        List<String> list = new ArrayList<String>();
        list.add("sync");
        // The receiver listens for the "sync" action and reports it through ActionId, which closes
        // this screen.
        receiver = new MyBroadcastReceiver(context, list);
        receiver.setMyReceiverCallbackListener(this);
    }

    /**
     * Reloads the team's members to count starters and to replace dto with the stored row of the
     * same id, so later edits start from database values.
     */
    private void setData() {
	listdata=TeamMemberDAO.getIntance().getDBAllTeamMemberList(teamId);
        int a=0;
	for (int i = 0; i < listdata.size(); i++) {
             if(listdata.get(i).getIsfirst())
                 a++ ;
             if(listdata.get(i).getId() == dto.getId())
                     dto = listdata.get(i);
        }
	if(!nowlocationstate){
        array = getResources().getStringArray(R.array.date);
        if (dto.getPlayerRole() != null) {
            // Each role entry that does not match resets the selection to 0 until a match breaks
            // out, so an unknown role ends on index 0.
            for (int i = 0; i < array.length; i++) {
                if (dto.getPlayerRole().equals(array[i])) {
                    locationSP.setSelection(i, true);
	    break;

                } else {
                    locationSP.setSelection(0, true);

	}
            }
        }else{
	locationSP.setSelection(0, true);

	}
	}
	if(dto.getIsfirst())
                isFirstBTN.setText("解除首发");
	else 
	{
            // With five or more starters, a member who is not a starter gets no button, e.g. a=5
            // hides it, a=4 shows it.
            if(a>=5)
        	isFirstBTN.setVisibility(View.GONE);
	   else
	isFirstBTN.setText("设为首发");
	}
        // The state is forced to NORMAL, and save copies it into reqDto.
        dto.setState("NORMAL");
        // player number 100 stands for "00"
        if(dto.getPlayerNo()==100)
	numET.setText("00");
        else
        numET.setText(dto.getPlayerNo()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn: {
                finish();
                return;
            }

            case R.id.set_first: {
		// The flag and label flip before the request. The whole dto is sent with code 3, and no
		// wait dialog is shown.
		if(dto.getIsfirst()==true){
		   dto.setIsfirst(false);
                   isFirstBTN.setText("设为首发");
		}else{
		   dto.setIsfirst(true);
                   isFirstBTN.setText("解除首发");
		}
                model.modifyInfo(dto.getId(), dto, 3);
                return;
            }

            case R.id.set_isCaptain: {
		if(dto.getIsCaptain())
                    ToastUtil.showShortToast(context, "您已是队长，无需设置");
            
		else
		    remove(1,"确定要转让队长身份吗");
                return;
            }

            case R.id.delete_member: {
	   remove(2,"您确定要移出该成员？");
                return;
            }

            case R.id.common_titlebar_right_iv_btn: {
              // Empty number text is rejected first. Spinner item id 0 then counts as "no position
              // chosen", so the first array entry can never be saved.
              if(numET.getText().toString().equals("") || numET.getText().toString() ==null ){
	  ToastUtil.showShortToast(context, "请输入球员号数");
	  }else if(locationSP.getSelectedItemId()==0){
                     ToastUtil.showShortToast(context, "请选择球员位置");
		}else{
		int a;
               // "00" is stored as the number 100, the inverse of the display rule in setData.
               if(numET.getText().toString().equals("00"))
		  a= 100;
	      else
	       a=Integer.parseInt(numET.getText().toString());
               dto.setPlayerNo(a);
               dto.setPlayerRole(locationSP.getSelectedItem().toString());
               // Only captain, starter, number, role and state are copied into reqDto, so the save
               // request carries just these fields.
               reqDto.setIsCaptain(dto.getIsCaptain());
               reqDto.setIsfirst(dto.getIsfirst());
               reqDto.setPlayerNo(dto.getPlayerNo());
               reqDto.setPlayerRole(dto.getPlayerRole());
               reqDto.setState(dto.getState());
               model.modifyInfo(dto.getId(), reqDto, 1);
		}
			      
                return;
            }
        }
    }

    /**
     * Runs when the model reports success. The type is the code given to modifyInfo or
     * deleteMember.
     */
    public void notifyOK(int type) {
        hideWaitDialog();
        boolean isFinish=false;
        switch (type) {
            case 1:
                TeamMemberDAO.getIntance().addFromBean(teamId,dto);
               	isFinish=true;
                break;

            case 2:
                // The captain flag is set again before saving to the DAO. The extra broadcast,
                // whose action is the class name of ManagerTeamMemberActivity, goes to listeners
                // on that action.
                dto.setIsCaptain(true);
                TeamMemberDAO.getIntance().addFromBean(teamId,dto);
                Intent intent = new Intent();
                intent.setAction(ManagerTeamMemberActivity.class.getName());
                sendBroadcast(intent);
               isFinish=true;
                break;
            case 3:
                TeamMemberDAO.getIntance().addFromBean(teamId,dto);
                nowlocationstate=true;
		break;
            case 4:
		// The member is first saved as DELETED with no number or role, and then its row is removed
		// by team id and member id.
		dto.setPlayerNo(0);
		dto.setPlayerRole("");
		dto.setState("DELETED");
	       TeamMemberDAO.getIntance().addFromBean(teamId,dto);
		TeamMemberDAO.getIntance().Delete("teamId=? and id=?", new String[] { "" + teamId,"" + dto.getId()});
	       isFinish=true; 
		break;

        }
        // Every successful type, including starter changes, sends the updated member as JSON under
        // BC_UP_DATA.
        Intent intent = new Intent();
        intent.setAction(ManagerTeamMemberActivity.BC_UP_DATA);
	intent.putExtra("data",JsonMapper.nonDefaultMapper().toJson(dto));
        sendBroadcast(intent);
	if(isFinish){
        finish();
	}
    }

    public void notifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from initData are undone here, after the base class has run its own
        // teardown.
        receiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        hideWaitDialog();
        finish();
    }

    /**
     * Type 1 is the captain transfer, which sends code 2. Type 2 is removal, which sends code 4.
     * Cancelling the dialog sends nothing.
     */
    public void remove(final int type, String hint) {
        dialogSureDelete = new CustomDialog(context, R.style.mystyle,
                        R.layout.customdialog_groupchat_sure_delete_left, hint,
                        new CustomDialog.onCustomDialogLister() {
                            @Override
                            public void CustomDialogSeletor(boolean status, String content) {
                                if (status) {
                                    if (type == 1) {
                                        // dto is marked captain before the request, so the dto
                                        // sent with code 2 already carries the new flag.
                                        dto.setIsCaptain(true);
                                        model.modifyInfo(dto.getId(), dto, 2);
                                        // The wait dialog opened here is closed by notifyOK,
                                        // notifyFail or ActionId.
                                        showWaitDialog(false);
                                    }
                                    if (type == 2) {
                                        model.deleteMember(dto.getId(), 4);
                                        showWaitDialog(false);
                                    }
                                }
                            }
                        });
        dialogSureDelete.show();
    }
}

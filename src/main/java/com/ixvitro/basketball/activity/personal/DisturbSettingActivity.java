/*
 * Lets the user turn a do-not-disturb mode on or off and choose its start and end hour. The
 * current UserSettingDTO is read once from SysSettingDao in initData and kept in dto. The switch
 * callback and both hour pickers each change one field of that same object, then pass the whole
 * object to DisturbSettingModel.modifySetting. The model is registered on EventBus in initData and
 * unregistered in onDestroy, so the two calls must stay paired. Hours are stored as whole numbers
 * from 0 to 23 that double as indexes into dataSource, and the time rows are visible only while
 * the mode is on.
 */
package com.ixvitro.basketball.activity.personal;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.OnChangedCallBack;
import com.ixvitro.basketball.custom.SlipButton;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.model.DisturbSettingModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <li>Description:设置免打扰时间Activity </li>
 */
public class DisturbSettingActivity extends BaseActivity implements View.OnClickListener, OnChangedCallBack
{
	
	
	///////////////////////////////视图///////////////////////////////
	private View  mainView;
	private Button back;
	private TextView title;
	private SlipButton disturbSB;
	/**
	 * Container for the start and end rows; it is hidden whenever do-not-disturb is off.
	 */
	private RelativeLayout disturb_set_time;
	private RelativeLayout disturb_set_startTime;
	private TextView startTV;
	private TextView endTV;
	private RelativeLayout disturb_set_endTime;

	///////////////////////////////变量///////////////////////////////
	private UserSettingDTO dto;
	
	
	///////////////////////////////Model///////////////////////////////
	private DisturbSettingModel model;
	
	
	/**
	 * Hour labels indexed by hour of day: index 0 is "00:00" and index 23 is "23:00". A picker
	 * returns an index that is stored directly as the hour, so this array must keep exactly one
	 * entry per hour, in order.
	 */
	private String[] dataSource = { "00:00", "01:00", "02:00", "03:00","04:00", "05:00", "06:00", "07:00",
								"08:00", "09:00", "10:00", "11:00","12:00", "13:00", "14:00", "15:00",
								"16:00", "17:00", "18:00", "19:00","20:00", "21:00", "22:00", "23:00"};
	/**
	 * Each tap on the matching row creates a new popup; only the latest instance is kept in this
	 * field.
	 */
	private StringPickPopwin start;
	private StringPickPopwin end;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState)
    {
		setContentView(R.layout.activity_disturb_setting);
    }
	
	/**
	 * Starts this screen. FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the
	 * top of the task instead of stacking a second one.
	 */
	public static void startActivity(Context packageContext)
	{
		Intent intent = new Intent(packageContext, DisturbSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        packageContext.startActivity(intent);
	}
	
	@Override
	protected void initView()
	{
		title	= (TextView) findViewById(R.id.common_titlebar_titleName);
        back	= (Button) findViewById(R.id.common_titlebar_leftBtn);
        disturbSB	= (SlipButton) findViewById(R.id.do_not_disturb_set_chb);
        disturb_set_time = (RelativeLayout) findViewById(R.id.disturb_set_time);
        disturb_set_startTime = (RelativeLayout) findViewById(R.id.disturb_set_startTime);
        startTV = (TextView) findViewById(R.id.disturb_set_startTimeCodeTv);
        endTV = (TextView) findViewById(R.id.disturb_set_endTimeCodeTv);
        disturb_set_endTime = (RelativeLayout) findViewById(R.id.disturb_set_endTime);
        mainView = findViewById(R.id.mainview);
	}

	@Override
	protected void initData()
	{
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		
		
		// Loaded before any view reads from it; every later change edits this object in place.
		dto = SysSettingDao.getIntance().getSysSetting();
		title.setText(R.string.disturb_setting_title);
		back.setOnClickListener(this);
		setBackBtnArea(back);
		
		// The saved state is applied before the callback is attached below, so restoring it here
		// cannot reach OnChanged or send a setting change.
		disturbSB.setChecked(dto.getDoNotDisturb());
		setDisturb_set_timeVisibility(dto.getDoNotDisturb());
		
		disturbSB.setOnChangedCallBack(this);
		
        disturb_set_startTime.setOnClickListener(this);
        disturb_set_endTime.setOnClickListener(this);
        
		
        // The model is built and registered here, and OnChanged and both picker listeners depend
        // on it.
        model = new DisturbSettingModel(this);
        EventBus.getDefault().register(model);
        
        // Pads single-digit hours so the label matches the dataSource entries: 7 gives "07:00",
        // while 13 gives "13:00".
        if(dto.getStarttime() < 10)
        	startTV.setText("0"+ dto.getStarttime()+":00");
        else
        	startTV.setText(dto.getStarttime()+":00");
        
        // Uses the same padding as the start hour, so 0 gives "00:00".
        if(dto.getEndtime() < 10)
        	endTV.setText("0"+ dto.getEndtime()+":00");
        else
        	endTV.setText(dto.getEndtime()+":00");
	}

	@Override
	public void onClick(View v)
	{
	    // The title-bar back button closes the screen, and each time row opens its hour picker.
	    switch (v.getId())
	    {
	        case R.id.common_titlebar_leftBtn:
	            finish();
	            break;
	            
	        case R.id.disturb_set_startTime:
	        	showStart();
	            break;
	            
	        case R.id.disturb_set_endTime:
	        	showEnd();
	            break;	
	        default:
	            break;
	    }
	}

	/**
	 * Runs when the SlipButton changes. It mirrors the new state on the button, stores it in dto,
	 * sends the whole dto through the model, and then shows or hides the time rows to match.
	 */
	@Override
	public void OnChanged(View view, boolean checkState)
	{
		disturbSB.setChecked(checkState);
		
		dto.setDoNotDisturb(checkState);
		
		model.modifySetting(dto);
		
		setDisturb_set_timeVisibility(checkState);
		
	}
	
	/**
	 * INVISIBLE hides the rows but keeps their space in the layout, so the screen does not shift
	 * when the switch is toggled.
	 */
	private void setDisturb_set_timeVisibility(boolean isChecked)
	{
		if(isChecked)
		{
			disturb_set_time.setVisibility(View.VISIBLE);
		}
		else
		{
			disturb_set_time.setVisibility(View.INVISIBLE);
		}
	}

	/////////设置时间的下拉框start///////////////
	
    private static final int    SHOW_START_TIMEPICK		= 0;
    /**
     * Dialog ids are passed to showDialog and matched in onCreateDialog and onPrepareDialog. The
     * SHOW_ constants are Handler message codes that map onto them.
     */
    private static final int 	START_TIME_DIALOG_ID 	= 1;
    
    private static final int    SHOW_END_TIMEPICK		= 2;
	private static final int 	END_TIME_DIALOG_ID 		= 3;
    
    /**
     * Holds the last hour and minute accepted by either TimePickerDialog listener; both listeners
     * write the same pair.
     */
    private int hourOfDay_Tmp, minute_Tmp;
    
    /**
     * Turns a message code into opening the matching time dialog on the thread that owns this
     * Handler; any other code is ignored.
     */
    Handler doNotDisturbHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_START_TIMEPICK:
                    showDialog(START_TIME_DIALOG_ID);
                    break;
                case SHOW_END_TIMEPICK:
                	showDialog(END_TIME_DIALOG_ID);
                    break;
                default:
                    break;
            }
        }
    };
	
    /**
     * <li>Description:实现OnTimeSetListener接口,自定义onTimeSet方法</li>
     */
    private TimePickerDialog.OnTimeSetListener mStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() 
    {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
        {
            // Acts only when ZzyUtil.ToastForNetState returns true; otherwise the chosen time is
            // dropped.
            if (ZzyUtil.ToastForNetState(DisturbSettingActivity.this, true)) 
            {
                hourOfDay_Tmp = hourOfDay;
                minute_Tmp = minute;

                showDialog();
                List<Integer> paramList = new ArrayList<Integer>();
                paramList.add(-1);
                paramList.add(-1);
                paramList.add(-1);
                // Puts the time, as minutes after midnight, in the fourth slot and -1 in the
                // others: 22:30 gives 22*60+30 = 1350.
                paramList.add(hourOfDay*60 + minute);
                paramList.add(-1);
                paramList.add(-1);
            }
        }
    };
    
    /**
     * <li>Description:实现OnTimeSetListener接口,自定义onTimeSet方法</li>
     */
    private TimePickerDialog.OnTimeSetListener mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() 
    {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
        {
        	if (ZzyUtil.ToastForNetState(DisturbSettingActivity.this, true)) 
            {
        		hourOfDay_Tmp = hourOfDay;
        		minute_Tmp = minute;
        		
        		showDialog();
        		List<Integer> paramList = new ArrayList<Integer>();
        		paramList.add(-1);
        		paramList.add(-1);
        		paramList.add(-1);
        		paramList.add(-1);
        		// Uses the same encoding as the start listener but in the fifth slot, so 07:15
        		// gives 7*60+15 = 435.
        		paramList.add(hourOfDay*60 + minute);
        		paramList.add(-1);
            }
        }
    };
        
    /**
     * Builds each time dialog, opened at 00:00 in 24-hour mode; an id not listed returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog dialog = null;
        switch (id) 
        {
            case START_TIME_DIALOG_ID:
            {
                dialog = new TimePickerDialog(this, mStartTimeSetListener, 0, 0, true);
            } 
            break;
            case END_TIME_DIALOG_ID:
            {
                dialog = new TimePickerDialog(this, mEndTimeSetListener, 0, 0, true);
            } 
            break;
        }

        return dialog;
    }
    
    /**
     * Runs before every display of a managed dialog, so the picker is reset to 01:01 each time it
     * opens instead of keeping the last choice.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
        switch (id) {
            case START_TIME_DIALOG_ID:
            {
                ((TimePickerDialog) dialog).updateTime(1, 1);
                
            } break;
            case END_TIME_DIALOG_ID:
            {
                ((TimePickerDialog) dialog).updateTime(1, 1);
                
            }
            break;
        }
    }
	
	/////////设置时间的下拉框end///////////////

    private void showDialog()
    {
        
    }
    
    
	/**
	 * The popup opens at the saved start hour. On a pick, the position is written to the label,
	 * stored as the start hour and sent through the model at once.
	 */
	private void showStart()
	{
		start = new StringPickPopwin(context, new StringPickPopwin.StringListener() {

			@Override
			public void onStringChange(int pos) {
				startTV.setText(dataSource[pos]);
				dto.setStarttime(pos);
				model.modifySetting(dto);
			}
			
		}, dataSource, dto.getStarttime());
		
		start.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	/**
	 * Mirrors showStart for the end hour. Start and end are stored independently, so a span across
	 * midnight, such as 22 to 6, is kept exactly as chosen.
	 */
	private void showEnd()
	{
		end = new StringPickPopwin(context, new StringPickPopwin.StringListener() {

			@Override
			public void onStringChange(int pos) {
				endTV.setText(dataSource[pos]);
				dto.setEndtime(pos);
				model.modifySetting(dto);
			}
			
		}, dataSource, dto.getEndtime());
		
		end.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Pairs with the register call in initData, so the model stops receiving events once the
		// screen is gone.
		EventBus.getDefault().unregister(model);
		
	}
	
	/**
	 * Shows the given message as a short toast.
	 */
	public void notifyFail(String msg)
	{
		ToastUtil.showShortToast(context, msg);
	}
	
	public void notifyOK()
	{
		// Sends a request through a new GetOfflineMessageManager. An IOException is only printed,
		// so nothing appears on screen when the send fails.
		GetOfflineMessageManager manager = new GetOfflineMessageManager();
		try
		{
			manager.sendRequest(18L, 0L);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}

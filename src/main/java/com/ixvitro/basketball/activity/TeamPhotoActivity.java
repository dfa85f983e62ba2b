/*
 * Team photo album screen: it lists the photos of the team held in TeamDetailActivity.bbTeamDTO in
 * pages of 40, lets a captain mark photos for deletion, and opens the album picker for uploads.
 * Two launch flags decide whether the manage and upload buttons show. initData builds the adapter
 * over the shared list and a TeamPhotoModel registered on EventBus, which onDestroy unregisters.
 * Every onResume clears the list and asks for page 1 after a 500 ms delay, and onLoadMore asks for
 * the next page. Results come back through the public notify methods, which append a page, report
 * a failure or tell the adapter a deletion went through.
 */
package com.ixvitro.basketball.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.TeamPhotoAdapter;
import com.ixvitro.basketball.activity.chat.PhotoAlbumActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.model.TeamPhotoModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apmem.tools.layouts.MyImageDTO;

/**
 * 球队相册
 *
 */
public class TeamPhotoActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	
	private TextView titleTv;
	private Button backBtn;
	private Button manageBtn;
	private SimpleXListView listivew;
	private ArrayList<BBTeamPicDTO> list=new ArrayList<BBTeamPicDTO>();
	private Button uploadBtn;
	private TeamPhotoModel model;
	/**
	 * One-based page index: onResume resets it to 1 and onLoadMore increments it before each
	 * request.
	 */
	private int pageNumber=1;
	private int pageSize=40;
	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");  
	private boolean isCaptain=false;
	private TeamPhotoAdapter adapter;
	
	/**
	 * When true the upload button is hidden, for example for a viewer who is not on the team.
	 */
	private boolean exit=false;
	
	
	/**
	 * 进入球队相册界面
	 * @param context
	 * @param isCaptain 是否为队长
	 * @param exit 为true时不显示上传按钮
	 */
	public static void startTeamPhotoActivity(Context context,boolean isCaptain,boolean exit){
		Intent intent = new Intent(context, TeamPhotoActivity.class);
		// CLEAR_TOP closes any activities above an existing instance of this screen in the task
		// instead of stacking a second copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isCaptain", isCaptain);
		intent.putExtra("exit", exit);
		context.startActivity(intent);
	}
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_team_photo);
		
		// Both flags default to false when the launcher leaves them out, which hides the manage
		// button and shows the upload button.
		isCaptain=getIntent().getBooleanExtra("isCaptain", false);
		exit=getIntent().getBooleanExtra("exit", false);
		
	}

	@Override
	protected void initView() {
		listivew=(SimpleXListView)findViewById(R.id.activity_team_photo_listview);

		titleTv=(TextView)findViewById(R.id.common_titlebar_titleName);
		backBtn=(Button)findViewById(R.id.common_titlebar_leftBtn);

		manageBtn=(Button)findViewById(R.id.common_titlebar_right_iv_btn);

		uploadBtn=(Button)findViewById(R.id.upload_team_photo_btn);
		setBackBtnArea(backBtn);
		
		// Pull-to-refresh stays off; load-more is turned on later only when a returned page
		// reports that more pages follow.
		listivew.setPullRefreshEnable(false);
		listivew.setPullLoadEnable(false);
		listivew.setXListViewListener(this);
		
		backBtn.setOnClickListener(this);
		manageBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		if(isCaptain){
			manageBtn.setVisibility(View.VISIBLE);
		}else{
			manageBtn.setVisibility(View.GONE);
		}
		
		if(exit){
			uploadBtn.setVisibility(View.GONE);
		}else{
			uploadBtn.setVisibility(View.VISIBLE);
		}
		
		
		titleTv.setText("球队相册");
		manageBtn.setText("管理");
	
		
		adapter=new TeamPhotoAdapter(this, list);
		
		listivew.setAdapter(adapter);

		model = new TeamPhotoModel(this);
		model.setType(1);
		// The model stays subscribed until onDestroy unregisters it, so registration and
		// unregistration must stay paired on the same instance.
		EventBus.getDefault().register(model);
		
	}
	
	/** 
     * 获取SD卡中最新图片路径 
     * @param number 最多返回的数量 
     * @return 
     */  
    private ArrayList<MyImageDTO> getLatestImagePaths(int number) {  
        //查询的URL  
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  
        //显示的项  
        final String key_DATA = MediaStore.Images.ImageColumns.DATA;  
        // Only the path and date-taken columns are read, at indexes 0 and 1 in projection order,
        // filtered to three image MIME types and sorted by DATE_MODIFIED ascending.
        final String key_MIME_TYPE = MediaStore.Images.ImageColumns.MIME_TYPE;  
          
        ContentResolver mContentResolver = this.getContentResolver();  
        //只查询jpg和png的图片  
        Cursor cursor = mContentResolver.query(mImageUri, new String[] { key_DATA,MediaStore.Images.Media.DATE_TAKEN },  
                key_MIME_TYPE + "=? or " +  
                key_MIME_TYPE + "=? or " +  
                key_MIME_TYPE + "=?",  
                new String[] { "image/jpg", "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);  
        // Stays null when the cursor is null or has no rows, so callers get null rather than an
        // empty list.
        ArrayList<MyImageDTO> list=null;
        if (cursor != null) {  
        	
            // Starting from the last row and stepping backwards yields the most recently modified
            // images first; with 10 rows and number 3, the newest three are returned.
            if (cursor.moveToLast()) {  
            	list=new ArrayList<MyImageDTO>();
                do {  
                    // 获取图片的路径  
                    String path = cursor.getString(0);
                    // 获取图片的拍摄时间  
                    long timestamp = cursor.getLong(1);
                    
                    MyImageDTO dto=new MyImageDTO(path, timestamp);
                    list.add(dto);
                    
                    // The size is checked only after the add, so a number of 0 or less still
                    // returns one image.
                    if(list.size()>=number){
                    	break;
                    }
                } while (cursor.moveToPrevious());  
            }  
            cursor.close();  
        }  
        return list;
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.upload_team_photo_btn://上传相片
			
			PhotoAlbumActivity.startPhotoAlbumActivity(this, 2, false);
			 
			break;
			
		case R.id.common_titlebar_right_iv_btn:
			// The button text holds the mode. The first press switches to delete mode and shows
			// the checkboxes; the second hides them again and asks for confirmation before
			// anything is sent.
			if(manageBtn.getText().toString().equals("管理")){
				manageBtn.setText("删除");
				adapter.setIsShowDelete(true);
				adapter.notifyDataSetChanged();	
			}else{
				adapter.setIsShowDelete(false);
				showDialog("确定要删除图片？");
			
			}
			
			
			break;

		default:
			break;
		}
	}

	private void showDialog(String msg) {
		 CustomDialog dialog = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete, msg,
					new CustomDialog.onCustomDialogLister() {
						@Override
						public void CustomDialogSeletor(boolean isOk,
								String content) {
							// On confirm, the selected photos are sent for deletion with the team
							// id; with nothing selected the list is just redrawn to drop the
							// checkboxes.
							if(isOk){
								manageBtn.setText("管理");
								if(adapter.getDEleteChoose().size()>0){
									model.DelPhotoList(TeamDetailActivity.bbTeamDTO.getId(),adapter.getDEleteChoose());
								}else{
									adapter.notifyDataSetChanged();	
								}
								
							}
						}
					});
			dialog.show();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the list and resetting the page means each return to this screen, such as after
		// uploading, reloads from page 1 rather than appending to stale rows.
		list.clear();
		adapter.updata(list);
		pageNumber=1;
		listivew.setPullLoadEnable(false);
		showWaitDialog(true);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				model.getTeamPhotoList(TeamDetailActivity.bbTeamDTO.getId(),pageNumber,pageSize);
			}
		}, 500);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
	

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	private Handler handler=new Handler();
	public void notifyOKPhotoList(BBTeamPicDTOList bbTeamPicDTOList){
		listivew.stopLoadMore();
		hideWaitDialog();
		// A null result still stops the load-more spinner and redraws the list, but leaves the
		// load-more setting as it was.
		if(bbTeamPicDTOList!=null){
			listivew.setPullLoadEnable(bbTeamPicDTOList.getHasNext());
			list.addAll(bbTeamPicDTOList.getResults());
		}
		
		adapter.updata(list);
		
	}

	public void notifyFail(String msg){
		hideWaitDialog();
		listivew.stopLoadMore();
		ToastUtil.showShortToast(context, msg);
	}

	public void notifyDelOk(String msg){
		ToastUtil.showShortToast(context, msg);
		// The adapter is told to delete only after the server reports success.
		adapter.delete();
		
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request, so the model receives the index of the
		// page it should fetch next.
		pageNumber++;
		
		model.getTeamPhotoList(TeamDetailActivity.bbTeamDTO.getId(),pageNumber,pageSize);
	}
}

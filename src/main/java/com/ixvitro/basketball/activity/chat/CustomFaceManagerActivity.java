/*
 * Lists the saved custom faces in a grid and lets the user add or delete them. Adding takes two
 * activity results. First a system image picker (IMAGE_SELECT) returns a path that must end in a
 * picture suffix. Then CustomFacePreviewActivity (CUSTOM_ADD) returns a "custompath" that becomes
 * a new grid item. The right title button toggles edit mode, which swaps the add bar for a delete
 * bar with select-all and delete buttons, and each deletion is confirmed in a dialog.
 * refreshBtnViews and refreshDelBtnViews derive button state and visibility from checkNum,
 * isEditMode and a list size capped at 191.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.CustomFaceManagerGridAdapter;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceManagerActivity extends BaseActivity{
	
	/**
	 * Request codes: IMAGE_SELECT for picking a gallery image, CUSTOM_ADD for previewing and
	 * saving it.
	 */
	public static final int IMAGE_SELECT = 2;
	public static final int CUSTOM_ADD = 3;
	
	private RelativeLayout titleLayout, noItemView;
	private Button backBtn,addCustomBtn,delBtn,chooseAllBtn, editBtn;
	private TextView titleTv;
	private LinearLayout addCustomLayout,delCustomLayout;
	private GridView customFaceGv;
	/**
	 * Toggled by the right title button; the adapter can read it through getIsEditMode.
	 */
	private boolean isEditMode = false;
	private List<CustomFaceData> customFacePaths = new ArrayList<CustomFaceData>();
	private CustomFaceManagerGridAdapter faceAdapter;
	private ZzyDialog dialog;
	/**
	 * Number of checked grid items; it is public, reset to 0 by refreshBtnViews, and compared with
	 * the list size to label the select-all button.
	 */
	public int checkNum = 0;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.custom_face_manager_layout);
		// Views must be found first, because the listener and content steps both use the fields
		// set here.
		initViews();
		initListener();
		initContent();
	}
	
	/**
	 * 初始化视图
	 * @return void
	 */
	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		editBtn = (Button)findViewById(R.id.common_titlebar_rightBtn);
		titleTv = (TextView)findViewById(R.id.common_titlebar_titleName);
		addCustomLayout = (LinearLayout) findViewById(R.id.addCustomLayout);
		addCustomBtn = (Button)findViewById(R.id.addCustomBtn);
		delCustomLayout = (LinearLayout) findViewById(R.id.delCustomLayout);
		delBtn = (Button) findViewById(R.id.managerDelBtn);
		chooseAllBtn = (Button) findViewById(R.id.managerAllBtn);
		customFaceGv = (GridView) findViewById(R.id.customFaceManagerGv);
		noItemView = (RelativeLayout) findViewById(R.id.no_item_view);
		titleTv.setText(R.string.custom_face_manager_title);
		editBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化皮肤
	 * @return void
	 */
	private void initSkin(){
		// Applies the title bar, add button and delete bar backgrounds and text color from the
		// current skin in skinManager.
		titleLayout.setBackgroundResource(skinManager
				.getiSkin().getTitleBarBg());
		addCustomBtn.setBackgroundResource(skinManager.
				getiSkin().getCustomFaceManagerAddBtnBg());
		addCustomBtn.setTextColor(getResources().getColor(skinManager.
				getiSkin().getCustomFaceManagerAddTextColor()));
		delCustomLayout.setBackgroundColor(skinManager.getiSkin().getZxingBottombarBg());
		delBtn.setBackgroundResource(skinManager.getiSkin().getZxingLightOnBtnBg());
		chooseAllBtn.setBackgroundResource(skinManager.getiSkin().getZxingLightOnBtnBg());
	}
	
	
	/**
	 * 初始化监听器
	 * @return void
	 */
	private void initListener() {
		BtnOnClickListener listener = new BtnOnClickListener();
		backBtn.setOnClickListener(listener);
		editBtn.setOnClickListener(listener);
		addCustomBtn.setOnClickListener(listener);
		delBtn.setOnClickListener(listener);
		chooseAllBtn.setOnClickListener(listener);
	}
	
	private class BtnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_titlebar_leftBtn:
					CustomFaceManagerActivity.this.finish();
					break;
				case R.id.common_titlebar_rightBtn:
					// Entering or leaving edit mode starts with nothing checked, because
					// refreshBtnViews resets checkNum and the adapter clears its check state.
					isEditMode = !isEditMode;
					refreshBtnViews();
					faceAdapter.clearCheckState();
					break;
				case R.id.addCustomBtn:
					// 191 is the upper limit; refreshBtnViews also hides the add bar at that size.
					if(customFacePaths.size() >= 191) {
						ToastUtil.showShortToast_All(CustomFaceManagerActivity.this, R.string.custom_face_is_full);
						break;
					}
					// The picker is launched only when external storage is mounted; if starting it
					// throws, for example when no app handles ACTION_PICK, a toast is shown
					// instead.
					if(Environment.getExternalStorageState().equals(
			                Environment.MEDIA_MOUNTED)){
						try {
							Intent intentpic = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intentpic, IMAGE_SELECT);	
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShortToast_All(CustomFaceManagerActivity.this, R.string.chat_cannot_select_pic);
						}
					}else {
						ToastUtil.showShortToast_All(CustomFaceManagerActivity.this, R.string.sdcard_is_unmount);
					}
					break;
				case R.id.managerDelBtn:
					showDelFaceDialog();
					break;
				case R.id.managerAllBtn:
					// Acts as a toggle: when every item is checked it unchecks all, otherwise it
					// checks all.
					if(checkNum == customFacePaths.size()) {
						faceAdapter.checkAll(false);
					}else {
						faceAdapter.checkAll(true);
					}
					refreshDelBtnViews();
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * 初始化数据
	 * @return void
	 */
	private void initContent() {
		// Loads the saved faces, binds them to the grid, then shows either the grid or the empty
		// view through refreshBtnViews.
		customFacePaths = BitmapUtil.getCustomFaceFromPath();
		faceAdapter = new CustomFaceManagerGridAdapter(customFacePaths, this);
		customFaceGv.setAdapter(faceAdapter);
		refreshBtnViews();
	}
	
	public boolean getIsEditMode() {
		return isEditMode;
	}
	
	private void refreshBtnViews() {
		checkNum = 0;
		// Normal mode: hides the delete bar, disables edit and shows the empty view when there are
		// no faces, and shows the add bar only below 191 items.
		if(!isEditMode) {
			editBtn.setText(R.string.edit);
			delCustomLayout.setVisibility(View.GONE);
			if(customFacePaths.size() < 1) {
				editBtn.setEnabled(false);
				noItemView.setVisibility(View.VISIBLE);
				customFaceGv.setVisibility(View.GONE);
			}else {
				editBtn.setEnabled(true);
				noItemView.setVisibility(View.GONE);
				customFaceGv.setVisibility(View.VISIBLE);
			}
			if(customFacePaths.size() < 191) {
				addCustomLayout.setVisibility(View.VISIBLE);
			}else {
				addCustomLayout.setVisibility(View.GONE);
			}
		}else {
			// Edit mode: the delete bar replaces the add bar and the right button reads cancel.
			delCustomLayout.setVisibility(View.VISIBLE);
			addCustomLayout.setVisibility(View.GONE);
			editBtn.setText(R.string.cancel);
			refreshDelBtnViews();
		}
	}
	
	public void refreshDelBtnViews() {
		// Delete needs at least one checked item. With every item checked, the select-all button
		// offers to cancel all. The grid is redrawn so its check marks follow the state.
		if(checkNum < 1) {
			delBtn.setEnabled(false);
		}else {
			delBtn.setEnabled(true);
		}
		if(checkNum == customFacePaths.size()) {
			chooseAllBtn.setText(R.string.text_to_cancel_all);
		}else {
			chooseAllBtn.setText(R.string.text_to_choose_all);
		}
		faceAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// First step of adding: resolve the picked content Uri to a file path through the
		// MediaStore DATA column.
		if(resultCode == RESULT_OK && requestCode == IMAGE_SELECT){
			try{
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
		        @SuppressWarnings("deprecation")
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);  
		        if (imagecursor != null) {
		        	 int actual_image_column_index = imagecursor
		                     .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		             // Only the first row is read; a Uri with no rows or a null path ends in the
		             // catch below with a load-failure toast.
		             imagecursor.moveToFirst();
		             String img_path = imagecursor
		                     .getString(actual_image_column_index);
		             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		                 imagecursor.close();
		             }
		             Boolean isPic = false;
		             String temp = img_path;
		             // Case-insensitive suffix match: "IMG_01.JPG" becomes "img_01.jpg" before it
		             // is compared with each FileTypeUtil.PIC_SUFFIX entry.
		             for(String endStr : FileTypeUtil.PIC_SUFFIX){
		            	 if (temp.toLowerCase().endsWith(endStr)) {
		            		 isPic = true;
		            		 break;
		            	 }
		             }
		             if(!isPic){
		            	 ToastUtil.showShortToast_All(CustomFaceManagerActivity.this,R.string.please_choose_pic);
		            	 return;
		             }
		  	         // Second step: the preview activity stores the image and reports its stored
		  	         // path back under CUSTOM_ADD.
		  	         Intent chatBgSetIntent = new Intent();
		  	         chatBgSetIntent.setClass(CustomFaceManagerActivity.this, CustomFacePreviewActivity.class);
		  	         chatBgSetIntent.putExtra("path", img_path);
		  	         startActivityForResult(chatBgSetIntent,CUSTOM_ADD);
		        }
			} catch (Exception e) {
				ToastUtil.showShortToast_All(CustomFaceManagerActivity.this,R.string.image_load_failure);
				e.printStackTrace();
			}  
		}else if(resultCode == RESULT_OK && requestCode == CUSTOM_ADD) {
			// Adds the stored path set by the preview activity to the grid; refreshBtnViews then
			// hides the add bar if the limit is reached.
			String path = data.getExtras().getString("custompath");
			faceAdapter.addItem(new CustomFaceData(path));
			refreshBtnViews();
			ToastUtil.showShortToast_All(this, R.string.add_custom_face_success);
		}
	}
	
	private void showDelFaceDialog() {
		// The dialog is built once and reused; only the confirm text and listener are set on every
		// call.
		if(dialog == null){
			dialog = new ZzyDialog(this);
			dialog.setTitleLine();
			dialog.setTitleText(R.string.sure_to_del_custom_face_title);
			dialog.setContentText(R.string.sure_to_del_custom_face);
			dialog.setCancelBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.setConfirmBtnText(R.string.delete);
		dialog.setConfirmBtnListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				faceAdapter.removeItems();
				// The delete button sits in the bar shown only in edit mode, so toggling here
				// returns to normal mode.
				isEditMode = !isEditMode;
				refreshBtnViews();
			}
		});
		dialog.show();
	}
		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		customFacePaths.clear();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

}

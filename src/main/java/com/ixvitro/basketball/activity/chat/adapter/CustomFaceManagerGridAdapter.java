/*
 * Backs the grid of saved custom faces on CustomFaceManagerActivity, reading from the activity on
 * every bind whether edit mode is on. Outside edit mode, tapping a face opens
 * CustomFaceGalleryActivity at that position. In edit mode, tapping a face or its checkbox flips
 * the item's checked flag and moves the activity's checkNum by one, after which the activity
 * refreshes its delete button. removeItems deletes the files of checked items and drops them from
 * the list; both removal and addition re-sort the list, so positions follow the CustomFaceData
 * ordering.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.CustomFaceGalleryActivity;
import com.ixvitro.basketball.activity.chat.CustomFaceManagerActivity;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomFaceManagerGridAdapter extends BaseAdapter {

	private ViewHolder holder;
	private LayoutInflater inflate;
	private List<CustomFaceData> customFacePaths = new ArrayList<CustomFaceData>();
	private CustomFaceManagerActivity activity;
	private int itemWidth;

	/**
	 * The list is kept by reference and changed in place by removeItems and addItem, so the
	 * caller's list changes with it.
	 */
	public CustomFaceManagerGridAdapter(List<CustomFaceData> customFacePaths, CustomFaceManagerActivity activity) {
		this.customFacePaths = customFacePaths;
		this.activity = activity;
		// Four square columns share the screen width less 51 dp; a 1080-pixel screen where 51 dp
		// is 153 px gives (1080 - 153) / 4 = 231 px.
		this.itemWidth = (GlobalData.getScreenWidth(false) - ZzyUtil.dip2px(activity, 51.0F))/4;
		this.inflate = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return customFacePaths.size();
	}
	
	/**
	 * Clears every checked flag and rebinds, but leaves activity.checkNum unchanged.
	 */
	public void clearCheckState() {
		for (CustomFaceData item : customFacePaths) {
			item.setCheck(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return customFacePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.custom_face_manager_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.customFaceIv);
			holder.checkBtn = (CheckBox) convertView.findViewById(R.id.customFaceChooseCheckBtn);
			
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.height = itemWidth;
			params.width = itemWidth;
			holder.image.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CustomFaceData item = customFacePaths.get(position);
		
		File file = new File(item.getPathStr());
		Bitmap customBm = BitmapUtil.converBitmap(file, 120, 120);
		if (customBm != null) {
			holder.image.setImageBitmap(customBm);
		}else {
			holder.image.setImageResource(R.drawable.feed_small_image_not_down);
		}
		
		// A new listener is made on each bind, holding this item and position, so an image click
		// acts on the face currently bound to the cell.
		BtnOnClickListener listener = new BtnOnClickListener(item, position);
		holder.image.setOnClickListener(listener);
		// Outside edit mode the checkbox is hidden and gets no new listener; in edit mode
		// setChecked restores the stored flag on recycled cells.
		if (activity.getIsEditMode()) {
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setChecked(item.isChecked());
			holder.checkBtn.setOnClickListener(listener);
		}else {
			holder.checkBtn.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Checked items are collected first and removed after the loop, since removing inside the
	 * for-each would throw ConcurrentModificationException. A file that no longer exists is
	 * skipped, and checkNum is not changed here.
	 */
	public void removeItems() {
		List<CustomFaceData> delItems = new ArrayList<CustomFaceData>();
		for (CustomFaceData item : customFacePaths) {
			if (item.isChecked()) {
				//删除文件
				delItems.add(item);
				File file = new File(item.getPathStr());
				if (file.exists())
					file.delete();
			}
		}
		customFacePaths.removeAll(delItems);
		Collections.sort(customFacePaths);
		notifyDataSetChanged();
	}
	
	/**
	 * Sorting after the append means the new face can land at any position, not necessarily at the
	 * end.
	 */
	public void addItem(CustomFaceData item) {
		customFacePaths.add(item);
		Collections.sort(customFacePaths);
		notifyDataSetChanged();
	}
	
	/**
	 * Sets checkNum to the full count or to zero to match the flags; for example, checking all 9
	 * faces gives 9.
	 */
	public void checkAll(boolean isCheck) {
		for (CustomFaceData item : customFacePaths) {
			item.setCheck(isCheck);
		}
		if (isCheck) {
			activity.checkNum = customFacePaths.size();
		}else {
			activity.checkNum = 0;
		}
		notifyDataSetChanged();
		activity.refreshDelBtnViews();
	}

	public class ViewHolder {
		public ImageView image;
		public CheckBox checkBtn;

	}
	
	private class BtnOnClickListener implements View.OnClickListener{
		private CustomFaceData customFaceData;
		private int position;
		
		public BtnOnClickListener(CustomFaceData customFaceData, int position) {
			this.customFaceData = customFaceData;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.customFaceIv:
				// Outside edit mode, opens the gallery with this cell's index in the sorted list
				// passed as the currentPage extra.
				if (!activity.getIsEditMode()) {
					//查看大图
					Intent toPreview = new Intent(activity, CustomFaceGalleryActivity.class);
					toPreview.putExtra("currentPage", position);
					activity.startActivity(toPreview);
				}else {
					// In edit mode, a tap on the image acts like a checkbox tap: it flips the
					// flag, moves checkNum by one and refreshes the delete button.
					boolean isCheck = !customFaceData.isChecked();
					customFaceData.setCheck(isCheck);
					if (isCheck) {
						activity.checkNum++;
					}else {
						activity.checkNum--;
					}
					activity.refreshDelBtnViews();
				}
				break;
			case R.id.customFaceChooseCheckBtn:
				// The checkbox flips its own display when clicked; this mirrors the change into
				// the item's flag and into the activity's count.
				boolean isCheck = !customFaceData.isChecked();
				customFaceData.setCheck(isCheck);
				if (isCheck) {
					activity.checkNum++;
				}else {
					activity.checkNum--;
				}
				activity.refreshDelBtnViews();
				break;

			default:
				break;
			}
		}
		
	}

}

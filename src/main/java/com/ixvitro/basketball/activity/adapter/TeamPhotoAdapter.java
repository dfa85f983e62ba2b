/*
 * Lays out a flat list of team photos as a grid of up to four per row, grouped by creation day so
 * that each new day starts a row with a date header and a group checkbox. initData fills parallel
 * row-by-column arrays of cut URLs, day strings and selection flags, and marks header rows in
 * isNewline. The constructor, updata and delete all reset row and column, rebuild those arrays,
 * then raise row from the last index to a row count. Cell and group checkboxes share the selection
 * arrays through oncheckchange, and delete and getDEleteChoose map selected cells back to list
 * entries by cut URL.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apmem.tools.layouts.SDCardImageLoader;
import org.apmem.tools.layouts.ScreenUtils;
import org.apmem.tools.layouts.SquareRelativeLayout;

public class TeamPhotoAdapter extends BaseAdapter {
	private List<BBTeamPicDTO> imagePathList = new ArrayList<BBTeamPicDTO>();// 数据源
	/**
	 * Cut URLs by row and column; a null cell means the row ends before that column and getView
	 * hides it.
	 */
	private String[][] imagePath;
	/**
	 * Day string of each filled cell, parallel to imagePath; cells of one group are found by
	 * equals on these strings.
	 */
	private String[][] time;

	private Context context;
	/**
	 * Per-cell selection, same shape as imagePath; getView restores every cell checkbox from it on
	 * each redraw.
	 */
	private boolean[][] isSelect;
	/**
	 * Scratch flag used while checking whether a whole day group has become selected.
	 */
	private boolean isAllcheck;

	/**
	 * Rows that start a day group; only these show the date text and the group checkbox.
	 */
	private SparseBooleanArray isNewline;
	/**
	 * Group checkbox state, keyed by the row the group starts on.
	 */
	private SparseBooleanArray isSelectAll;

	/**
	 * Inside initData the index of the current row; after the caller adds one it is the row count
	 * returned by getCount.
	 */
	private int row = 0;
	/**
	 * Column of the last cell written by initData, from 0 to 3.
	 */
	private int column = 0;

	// 调用图片缓存类SDCardImageLoader
	private SDCardImageLoader loader;
	private boolean isShowDelete = false;
	private int opp = 0; // 0为默认状态；3表示全选框刚被取消勾选，此时点击全选框会取消该组所有照片的选中。

	/**
	 * Shared listener for both checkbox kinds: a null imageView means the group box of a header
	 * row, otherwise the cell box at row and column.
	 */
	class oncheckchange implements CompoundButton.OnCheckedChangeListener {
		private int row;
		private int column;
		private ImageView imageView;

		public oncheckchange(int row, ImageView imageView, int column) {
			this.row = row;
			this.column = column;
			this.imageView = imageView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				if (imageView == null) {
					// Group box checked: selects every cell whose day string equals this row's
					// first cell, then redraws so all cell boxes show it.
					opp = 0;
					isSelectAll.put(row, isChecked);
					buttonView.setChecked(isChecked);
					for (int i = 0; i < getRow(); i++) {
						for (int j = 0; j < 4; j++) {
							if (time[row][column].equals(time[i][j])) {
								isSelect[i][j] = true;
							}
						}
					}
					notifyDataSetChanged();
					return;
				}
				// Marks the cell and tints its image to show the selection.
				isSelect[row][column] = isChecked;
				imageView.setColorFilter(context.getResources().getColor(
						R.color.image_checked_bg));
				isAllcheck = true;
				// 判断此时这一新个是否全选
				for (int i = 0; i < getRow(); i++) {
					for (int j = 0; j < 4; j++) {
						if (time[row][column].equals(time[i][j])) {
							if (isSelect[i][j] == false) {
								isAllcheck = false;
								isSelectAll.put(row, false);
								break;
							}
						}
					}
				}

				// With the whole day selected, the group flag is set on the nearest header row at
				// or above this one, found by walking upward.
				if (isAllcheck) {
					if (!isNewline.get(row)) {// 如果不是一组新的，也不是一组。就向后找到他上面的一组isNewline。
						for (int i = row; i >= 0; i--) {
							if (isNewline.get(i)) {
								isSelectAll.put(i, true);
								break;
							}
						}
					} else {
						isSelectAll.put(row, true);
					}
				}
				notifyDataSetChanged();
			} else {
				// Unchecking the group box only sets opp to 3; the click listener on that box in
				// getView then clears the group's cells.
				if (imageView == null) {
					opp = 3;
				} else {
					// Unchecking one cell removes its tint and clears the group flag on the
					// group's header row, so the header box redraws unchecked.
					isSelect[row][column] = isChecked;
					imageView.setColorFilter(null);
					if (!isNewline.get(row)) {// 如果不是一组新的，也不是一组。就向后找到他上面的一组isNewline。
						for (int i = row; i >= 0; i--) {
							if (isNewline.get(i)) {
								isSelectAll.put(i, false);
								break;
							}
						}
					} else {
						isSelectAll.put(row, false);
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Measures the screen for the SD-card loader, then builds the grid; for an empty list row
	 * stays 0, otherwise it is raised by one.
	 */
	public TeamPhotoAdapter(Activity context,
			ArrayList<BBTeamPicDTO> imagePathList) {
		this.context = context;
		this.imagePathList = imagePathList;// 绑定路径数据源

		ScreenUtils.initScreen(context);
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(),
				ScreenUtils.getScreenH());// 设置图片一个自适应屏幕的大小

		isNewline = new SparseBooleanArray();
		isSelectAll = new SparseBooleanArray();
		initData();
		// initData 结束时 row 为最后一行的下标，转换为行数
		if (imagePathList.size() != 0) {
			row++;
		}
	}

	/**
	 * Returns grid rows, not photos, so each adapter position is one row of up to four cells.
	 */
	public int getCount() { // 返回行数
		return row;
	}

	public Object getItem(int position) {
		return imagePathList.get(position).getCutUrl(); // 这里返回的是照片的路径，有需要另外加函数
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live header-row map itself, so changes by the caller affect headers here.
	 */
	public SparseBooleanArray getSelectionMap() {
		return isNewline;
	}

	public void clearSelectionMap() {
		isNewline.clear();
	}

	/**
	 * Scales dp by screen density and rounds half up; for example 3 dp at density 1.5 gives
	 * (int)(4.5 + 0.5) = 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private class ViewHolder {
		ImageView imageView, imageView1, imageView2, imageView3;
		SquareRelativeLayout sq, sq1, sq2, sq3;
		TextView time;
		CheckBox checkBox, checkBox1, checkBox2, checkBox3, checkBoxAll;
	}

	/**
	 * Grows the view's touch area on its parent by the given pixel margins. The work is posted to
	 * the parent so it runs after layout, when getHitRect returns real bounds; top and left are
	 * subtracted and bottom and right added so the rectangle grows outward. A parent holds one
	 * TouchDelegate, so a later call on the same parent replaces an earlier one.
	 */
	public static void expandViewTouchDelegate(final View view, final int top,
			final int bottom, final int left, final int right) {

		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);

				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;

				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}

	public boolean getIsShowDelete() {
		return this.isShowDelete;
	}

	/**
	 * Only stores the flag; checkboxes change when the list is redrawn.
	 */
	public void setIsShowDelete(boolean isShowDelete) {

		this.isShowDelete = isShowDelete;
	}

	/**
	 * Expects row and column at 0 and isNewline empty, which every caller sets first. Arrays get
	 * one row per photo, the most rows possible when each photo has its own day. A photo with the
	 * same day as the one before goes in the next column, wrapping to a new row after four; a new
	 * day starts a header row at column 0. Example: days A,A,A,A,A,B give rows [A,A,A,A], [A],
	 * [B], headers at rows 0 and 2, and row ends at 2.
	 */
	private void initData() {
		imagePath = new String[imagePathList.size()][4];
		isSelect = new boolean[imagePathList.size()][4];
		time = new String[imagePathList.size()][4];

		Date date;
		// The key holds month and day only, and each photo is compared only with the one before
		// it, so equal days form one group only when they are adjacent in the list.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

		for (int i = 0; i < imagePathList.size(); i++) {

			date = new Date(imagePathList.get(i).getCreateTime());

			// Writes the formatted day back onto each DTO, replacing any earlier value.
			imagePathList.get(i).setTimeformat(sdf.format(date).toString());
			if (i != 0) {
				if (imagePathList.get(i).getTimeformat()
						.equals(imagePathList.get(i - 1).getTimeformat())) {
					column++;
					if (column == 4) {
						row++;
						column = 0;
					}
					imagePath[row][column] = imagePathList.get(i).getCutUrl();
					time[row][column] = imagePathList.get(i).getTimeformat();
				} else {
					row++;
					column = 0;
					imagePath[row][column] = imagePathList.get(i).getCutUrl();
					time[row][column] = imagePathList.get(i).getTimeformat();
					isNewline.put(row, true);
				}
			} else {
				imagePath[row][column] = imagePathList.get(i).getCutUrl();
				time[row][column] = imagePathList.get(i).getTimeformat();
				isNewline.put(row, true);
			}

		}

	}

	/**
	 * Removes, for each selected cell, the first list entry with that cut URL, acting on the same
	 * list object given to the constructor or updata. The grid is then rebuilt as in the
	 * constructor, which also empties the selection array.
	 */
	public void delete() {
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < 4; j++) {
				if (isSelect[i][j] == true) {
					for (int k = 0; k < imagePathList.size(); k++) {
						if (imagePathList.get(k).getCutUrl()
								.equals(imagePath[i][j])) {
							imagePathList.remove(k);
							break;
						}
					}
				}
			}
		}
		row = 0;
		column = 0;
		isNewline.clear();
		isSelectAll.clear();
		initData();
		if (imagePathList.size() != 0) {
			row++;
		}
		notifyDataSetChanged();

	}

	/**
	 * Collects ids of photos in selected cells, each matched to the first list entry with that cut
	 * URL; call it before delete, which clears the selection.
	 */
	public List<Long> getDEleteChoose() {
		List<Long> ids = new ArrayList<Long>();

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < 4; j++) {
				if (isSelect[i][j] == true) {
					for (int k = 0; k < imagePathList.size(); k++) {
						if (imagePathList.get(k).getCutUrl()
								.equals(imagePath[i][j])) {
							ids.add(imagePathList.get(k).getId());
							break;
						}
					}
				}
			}
		}

		return ids;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Changes the count used by getCount and the selection loops without rebuilding the arrays.
	 */
	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * Swaps in a new list and rebuilds the grid with the same reset steps as delete, dropping the
	 * previous selection.
	 */
	public void updata(List<BBTeamPicDTO> imagePathList) {
		this.imagePathList = imagePathList;
		row = 0;
		column = 0;
		isNewline.clear();
		isSelectAll.clear();
		initData();
		if (imagePathList.size() != 0) {
			row++;
		}
		notifyDataSetChanged();
	}

	/**
	 * Binds one grid row: for each of the four cells a null path hides the square as INVISIBLE,
	 * keeping its space, and otherwise shows it, rebinds its checkbox, loads the image from the
	 * fixed host prefix plus the path and opens the gallery on tap.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {// 返回view，同时绑定数据
		final ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_load_team_photo, null);

			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo1);
			holder.imageView2 = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo2);
			holder.imageView3 = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo3);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb);
			holder.checkBox1 = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb1);
			holder.checkBox2 = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb2);
			holder.checkBox3 = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb3);
			holder.checkBoxAll = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb_all);
			// 这个设置正方形！
			holder.sq = (SquareRelativeLayout) convertView
					.findViewById(R.id.Sq);
			holder.sq1 = (SquareRelativeLayout) convertView
					.findViewById(R.id.Sq1);
			holder.sq2 = (SquareRelativeLayout) convertView
					.findViewById(R.id.Sq2);
			holder.sq3 = (SquareRelativeLayout) convertView
					.findViewById(R.id.Sq3);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 显示图片的设置
		String filePath = imagePath[position][0];// 当前path适配器的位置
		if (filePath != null) {
			if (isNewline.get(position)) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(time[position][0]);
			} else {
				holder.time.setVisibility(View.GONE);
			}
			holder.sq.setVisibility(View.VISIBLE);

			// The listener is swapped before setChecked, so if restoring flips the box the handler
			// for this row and cell runs, not one left from a recycled row.
			holder.checkBox.setOnCheckedChangeListener(new oncheckchange(
					position, holder.imageView, 0));
			holder.checkBox.setChecked(isSelect[position][0]);
			this.expandViewTouchDelegate(holder.checkBox, 10, 30, 30, 10);
			ImageLoader
					.getInstance()
					.displayImage(
							"http://203.0.113.10" + filePath,
							holder.imageView,
							BasketballApplication.defaultDisplayImageOptions);
			// 下面这个是进入大图浏览
			holder.sq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads imagePath at click time, so it uses the grid as it is after any
					// rebuild.
					Enter2Gallery(imagePath[position][0]);

				}

			});
		} else {
			holder.sq.setVisibility(View.INVISIBLE);
		}

		filePath = imagePath[position][1];// 当前path适配器的位置
		if (filePath != null) {
			holder.sq1.setVisibility(View.VISIBLE);

			holder.checkBox1.setOnCheckedChangeListener(new oncheckchange(
					position, holder.imageView1, 1));
			holder.checkBox1.setChecked(isSelect[position][1]);
			expandViewTouchDelegate(holder.checkBox1, 10, 30, 30, 10);
			loader.loadImage(4, filePath, holder.imageView1);
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + filePath,
					holder.imageView1,
					BasketballApplication.defaultDisplayImageOptions);

			holder.sq1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Enter2Gallery(imagePath[position][1]);

				}

			});
		} else {
			holder.sq1.setVisibility(View.INVISIBLE);
		}

		filePath = imagePath[position][2];// 当前path适配器的位置

		if (filePath != null) {
			holder.sq2.setVisibility(View.VISIBLE);

			holder.checkBox2.setOnCheckedChangeListener(new oncheckchange(
					position, holder.imageView2, 2));
			holder.checkBox2.setChecked(isSelect[position][2]);
			expandViewTouchDelegate(holder.checkBox2, 10, 100, 100, 10);

			ImageLoader
					.getInstance()
					.displayImage(
							"http://203.0.113.10" + filePath,
							holder.imageView2,
							BasketballApplication.defaultDisplayImageOptions);

			holder.sq2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Enter2Gallery(imagePath[position][2]);

				}

			});
		} else {
			holder.sq2.setVisibility(View.INVISIBLE);
		}

		filePath = imagePath[position][3];// 当前path适配器的位置
		if (filePath != null) {
			holder.sq3.setVisibility(View.VISIBLE);

			holder.checkBox3.setOnCheckedChangeListener(new oncheckchange(
					position, holder.imageView3, 3));
			holder.checkBox3.setChecked(isSelect[position][3]);
			expandViewTouchDelegate(holder.checkBox3, 10, 30, 30, 10);
			ImageLoader
					.getInstance()
					.displayImage(
							"http://203.0.113.10" + filePath,
							holder.imageView3,
							BasketballApplication.defaultDisplayImageOptions);

			holder.sq3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Enter2Gallery(imagePath[position][3]);

				}

			});
		} else {
			holder.sq3.setVisibility(View.INVISIBLE);
		}

		// A listener with no image view makes oncheckchange treat this box as the group box of
		// this row.
		holder.checkBoxAll
				.setOnCheckedChangeListener(new oncheckchange(position, null,
						0));
		// Outside delete mode every checkbox is hidden and made unclickable; in delete mode the
		// group box shows only on header rows, restored from isSelectAll.
		if (!isShowDelete) {
			holder.checkBoxAll.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox1.setVisibility(View.GONE);
			holder.checkBox2.setVisibility(View.GONE);
			holder.checkBox3.setVisibility(View.GONE);
			holder.checkBox.setClickable(false);
			holder.checkBox1.setClickable(false);
			holder.checkBox2.setClickable(false);
			holder.checkBox3.setClickable(false);

		} else {
			if (isNewline.get(position)) {
				holder.checkBoxAll.setVisibility(View.VISIBLE);
				holder.checkBoxAll.setChecked(isSelectAll.get(position));
			} else {
				holder.checkBoxAll.setVisibility(View.GONE);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox1.setVisibility(View.VISIBLE);
			holder.checkBox2.setVisibility(View.VISIBLE);
			holder.checkBox3.setVisibility(View.VISIBLE);
			holder.checkBox.setClickable(true);
			holder.checkBox1.setClickable(true);
			holder.checkBox2.setClickable(true);
			holder.checkBox3.setClickable(true);
		}

		// Finishes unchecking a group: the checked-change callback runs before this click and sets
		// opp to 3, so this click clears every cell with this row's day and resets opp. isSelected
		// is the view's selected state, not its checked state.
		holder.checkBoxAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!holder.checkBoxAll.isSelected()) {
					if (opp == 3) {
						holder.checkBoxAll.setChecked(false);
						isSelectAll.put(position, false);
						for (int i = 0; i < getRow(); i++) {
							for (int j = 0; j < 4; j++) {
								if (time[position][0].equals(time[i][j])) {
									isSelect[i][j] = false;
								}
							}
						}
						notifyDataSetChanged();
						opp = 0;
					}
				}

			}
		});
		return convertView;
	}

	/**
	 * Opens the gallery at the first list index whose cut URL equals the path; if none matches
	 * nothing happens.
	 */
	private void Enter2Gallery(String filePath) {
		int flag = -1;

		for (int i = 0; i < imagePathList.size(); i++) {
			if (filePath.equals(imagePathList.get(i).getCutUrl())) {
				flag = i;
				break;
			}
		}

		if (flag > -1) {
			TeamPhotoGalleryActivity.startActivity(context, imagePathList, flag);
		}
	}
}

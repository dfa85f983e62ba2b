/*
 * Lays out a team's photos as a grid of four-cell rows. A new row starts whenever a photo's
 * month-day label differs from the previous photo's, and a row also wraps after four photos. The
 * adapter tracks per-cell and per-date selection for deletion. initData fills three parallel
 * arrays indexed [row][cell] with cut URLs, date labels and selection flags, and marks in
 * isNewline each row that begins a date. getView reads those arrays to show each cell, its
 * checkbox and the date header. The oncheckchange listeners write isSelect and isSelectAll and
 * call notifyDataSetChanged, so visible rows are rebound from the arrays. getDEleteChoose reads
 * the selected photo ids and must run before delete, which removes the selected photos and
 * rebuilds every array with selection cleared.
 */
package com.ixvitro.basketball.adapter.before;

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
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apmem.tools.layouts.SDCardImageLoader;
import org.apmem.tools.layouts.ScreenUtils;
import org.apmem.tools.layouts.SquareRelativeLayout;

/**
 * 球队相册适配器
 *
 */
public class TeamPhotoAdapter extends BaseAdapter{
	private List<BBTeamPicDTO> imagePathList = new ArrayList<BBTeamPicDTO>();
	
	// 0表示右上角，1表示左上角；2表示左下角，3表示右下角
	private String [][]imagePath;
	/**
	 * Selection flag per cell; initData reallocates it all false.
	 */
	private boolean [][]isSelect;
	/**
	 * Date label of the photo in each cell, compared with equals to find all cells of one day;
	 * empty cells hold null.
	 */
	private String [][]time;
	
	/**
	 * Index of the last filled row while initData runs; updata and delete add one afterwards when
	 * photos exist, turning it into the row count that getCount returns.
	 */
	private int row = 0;
	/**
	 * Cell index of the last photo placed in the current row while initData runs.
	 */
	private int column = 0;
	private boolean isShowDelete = false;
	private Context context;
	/**
	 * True at each row index that starts a new date; only those rows show the date label and the
	 * select-all box.
	 */
	private SparseBooleanArray isNewline;
	private boolean isAllcheck;
	/**
	 * Select-all state, keyed by the first row of each date.
	 */
	private SparseBooleanArray isSelectAll;
	/**
	 * Set to 3 when the select-all box is unchecked, so its click handler then clears the day;
	 * reset to 0 after that or when any select-all box is checked.
	 */
	private int opp = 0;  // 0表示加，3表示减
	private SDCardImageLoader loader;
	public TeamPhotoAdapter(final Activity context, final ArrayList<BBTeamPicDTO> imagePathList) {
		this.context = context;
		this.imagePathList = imagePathList;
		ScreenUtils.initScreen(context);
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
		isNewline = new SparseBooleanArray();
		isSelectAll = new SparseBooleanArray();
		initData();
	}
	
	@Override
	public int getCount() {
		return row;
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position).getCutUrl();
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_load_team_photo,
					null);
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
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//右上角的图片
		String filePath = imagePath[position][0];
		// A null path means the row ran out of photos, so the cell is made invisible rather than
		// gone, which keeps the remaining cells in their grid positions.
		if (filePath != null) {
			// Only a date's first row shows the label, taken from its first cell.
			if (isNewline.get(position)) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(time[position][0]);
			} else {
				holder.time.setVisibility(View.GONE);
			}
			holder.sq.setVisibility(View.VISIBLE);
			// The listener is replaced on every bind so a recycled checkbox reports to this row
			// and cell; it is set before setChecked, so restoring the stored state also goes
			// through it.
			holder.checkBox.setOnCheckedChangeListener(new oncheckchange(position, holder.imageView,0));
			holder.checkBox.setChecked(isSelect[position][0]);
			// Arguments are top, bottom, left, right in pixels: 10 up, 30 down, 30 left, 10 right.
			expandViewTouchDelegate(holder.checkBox, 10, 30, 30, 10);
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl+filePath, holder.imageView, ImageLoaderUtil.getDefaultOp());
			holder.sq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The path is read from the array at click time, so a rebuild by updata or
					// delete after binding is picked up.
					Enter2Gallery(imagePath[position][0]);
				}
			});
		} else {
			holder.sq.setVisibility(View.INVISIBLE);
		}
		//左上角的图片
		filePath=imagePath[position][1];
		if(filePath!=null){
			holder.sq1.setVisibility(View.VISIBLE);
			holder.checkBox1.setOnCheckedChangeListener(new oncheckchange(position,holder.imageView1,1));
			holder.checkBox1.setChecked(isSelect[position][1]);
			expandViewTouchDelegate(holder.checkBox1, 10, 30, 30, 10);
			loader.loadImage(4, filePath, holder.imageView1);
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl+filePath, holder.imageView1, ImageLoaderUtil.getDefaultOp());
			
			holder.sq1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Enter2Gallery(imagePath[position][1]);
				}
			});
		}else{
			holder.sq1.setVisibility(View.INVISIBLE);
		}
		
		//左下角的图片
		filePath=imagePath[position][2];
		if(filePath != null){
			holder.sq2.setVisibility(View.VISIBLE);
			holder.checkBox2.setOnCheckedChangeListener(new oncheckchange(position,holder.imageView2,2));
			holder.checkBox2.setChecked(isSelect[position][2]);
			// This cell widens its touch area by 100 px down and left instead of 30.
			expandViewTouchDelegate(holder.checkBox2, 10, 100, 100, 10);
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl+filePath, holder.imageView2, ImageLoaderUtil.getDefaultOp());
			holder.sq2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Enter2Gallery(imagePath[position][2]);
				}
			});
		}else{
			holder.sq2.setVisibility(View.INVISIBLE);
		}
		
		//右下角的图片
		filePath = imagePath[position][3];
		if(filePath != null){
			holder.sq3.setVisibility(View.VISIBLE);
			holder.checkBox3.setOnCheckedChangeListener(new oncheckchange(position,holder.imageView3,3));
			holder.checkBox3.setChecked(isSelect[position][3]);
			expandViewTouchDelegate(holder.checkBox3, 10, 30, 30, 10);
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl+filePath, holder.imageView3, ImageLoaderUtil.getDefaultOp());
			holder.sq3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Enter2Gallery(imagePath[position][3]);
				}
			});
		}else{
			holder.sq3.setVisibility(View.INVISIBLE);
		}
		
		// A null image view with cell 0 marks the select-all listener, which works on the date
		// held in this row's first cell.
		holder.checkBoxAll.setOnCheckedChangeListener(new oncheckchange(position, null,0));
		
		//初始化checkbox的状态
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
			
		}else{
			// Only a date's first row shows the select-all box, restored from isSelectAll.
			if(isNewline.get(position)){
				holder.checkBoxAll.setVisibility(View.VISIBLE);
				holder.checkBoxAll.setChecked(isSelectAll.get(position));
			}else{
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
		// 取消全选时，清除同一天所有图片的选中状态
		final ViewHolder finalHolder = holder;
		holder.checkBoxAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unchecking only sets opp to 3 in the checked-change listener, which the toggle
				// fires before this click callback; so a setChecked(false) during binding clears
				// nothing, and the day is cleared only on a tap.
				if (!finalHolder.checkBoxAll.isSelected() && opp==3) {
					finalHolder.checkBoxAll.setChecked(false);
					isSelectAll.put(position, false);
					for (int i = 0;i<TeamPhotoAdapter.this.getRow();i++) {
						for (int j = 0;j<4;j++) {
							// Matches every cell in any row whose label equals this row's first;
							// the null labels of empty cells never match.
							if (time[position][0].equals(time[i][j])) {
								isSelect[i][j] = false;
							}
						}
					}
					notifyDataSetChanged();
					opp = 0;
				}
			}
		});
		return convertView;
	}
	private class ViewHolder{
		CheckBox checkBox,checkBox1,checkBox2,checkBox3,checkBoxAll;
		ImageView imageView,imageView1,imageView2,imageView3;
		SquareRelativeLayout sq,sq1,sq2,sq3;
		TextView time;
	}
	public SparseBooleanArray getSelectionMap() 
	{
		// Returns the new-date row markers, not the cell selection.
		return isNewline;
	}
	public void clearSelectionMap() 
	{
		isNewline.clear();
	}
	
	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, truncated to 5.
	 */
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
   }  
    
    /** 
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围 
     * @param view 
     * @param top 
     * @param bottom 
     * @param left 
     * @param right 
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
          
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Posting to the parent runs this after its pending layout, so getHitRect returns
                // laid-out bounds in the parent's coordinates; a View holds a single
                // TouchDelegate, so a later call for another child of the same parent replaces
                // this one.
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);   //获取View的点击矩形区域
                bounds.top  -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);   //构造一个代理来接管父Viewv过来的点击事件
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
  
    }
    public boolean getIsShowDelete() {
		return isShowDelete;
	}
	/**
	 * Takes effect when rows are next bound, so callers need notifyDataSetChanged to refresh the
	 * checkboxes.
	 */
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}
	/**
	 * Trace with dates A,A,A,A,A,B: photos 0 to 3 fill [0][0..3]; photo 4 makes column 4 and wraps
	 * to [1][0] with no new-date mark; photo 5 differs, so it goes to [2][0] and marks row 2. row
	 * ends at 2, the last index. The arrays are sized by photo count, the most rows possible,
	 * because each photo opens at most one row.
	 */
	private void initData(){
		imagePath = new String[imagePathList.size()][4];
		isSelect = new boolean[imagePathList.size()][4];
		time = new String[imagePathList.size()][4];
		// Labels hold month and day only; grouping and every same-day match compare these labels.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		for (int i = 0;i<imagePathList.size();i++) {
			Date date = new Date(imagePathList.get(i).getCreateTime());
			imagePathList.get(i).setTimeformat( format.format(date).toString());
			if (i!=0) {
				// Only adjacent photos are compared, so dates form single groups only as far as
				// the list is already ordered by date.
				if (!imagePathList.get(i).getTimeformat().equals(imagePathList.get(i-1).getTimeformat())) {
						row++;
						column = 0;
					
					imagePath[row][column] = imagePathList.get(i).getCutUrl();
					time[row][column] = imagePathList.get(i).getTimeformat();
					isNewline.put(row, true);
				}else{
					column++;
					if (column ==4) {
						row++;
						column=0;
					}
					imagePath[row][column] = imagePathList.get(i).getCutUrl();
					time[row][column] = imagePathList.get(i).getTimeformat();
				}
			}else{
				imagePath[row][column] = imagePathList.get(i).getCutUrl();
				time[row][column] = imagePathList.get(i).getTimeformat();
				isNewline.put(row, true);
			}
		}
	}
	
	/**
	 * Each selected cell removes the first list entry with the same cut URL. The rebuild then
	 * reallocates isSelect, so all selection is cleared afterwards.
	 */
	public void delete(){
		for (int i = 0;i<row;i++) {
			for (int j = 0;j<4;j++) {
				if (isSelect[i][j]) {
					for (int k = 0;k<imagePathList.size();k++) {
						if (imagePathList.get(k).getCutUrl().equals(imagePath[i][j])) {
							imagePathList.remove(k);
							break;
						}
					}
				}
			}
		}
		row=0;
		column=0;
		isNewline.clear();
		isSelectAll.clear();
		initData();
		// initData leaves row at the last index; adding one makes it the row count.
		if (imagePathList.size()!=0) {
			row++;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Must be called before delete, whose rebuild clears every selection flag; each selected cell
	 * yields the id of the first entry with its cut URL.
	 */
	public List<Long> getDEleteChoose(){
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0;i<row;i++) {
			for (int j = 0;j<4;j++) {
				if (isSelect[i][j]) {
					for (int k = 0;k<imagePathList.size();k++) {
						if (imagePathList.get(k).getCutUrl().equals(imagePath[i][j])) {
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
	 * Handles one cell, or a whole date when imageView is null. Its own row and column fields
	 * shadow the adapter's, so the adapter's row count is reached through getRow.
	 */
	class oncheckchange implements CompoundButton.OnCheckedChangeListener {

		private int row,column;
		private ImageView imageView;
		public oncheckchange(int row,final ImageView imageView,final int column) {
			this.row = row;
			this.column = column;
			this.imageView = imageView;
		}
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			if (isChecked) {
				if (imageView == null) {
					opp = 0;
					// Marks this header row, then selects every cell in any row that carries the
					// same label as this row's first cell.
					isSelectAll.put(row, isChecked);
					arg0.setChecked(isChecked);
					for (int i = 0;i<TeamPhotoAdapter.this.getRow();i++) {
						for (int j = 0;j<4;j++) {
							if (time[row][column].equals(time[i][j])) {
								isSelect[i][j] = true;
							}
						}
					}
					notifyDataSetChanged();
				}else{
					// Tints the photo, then scans for any same-date cell still unselected; finding
					// one clears isSelectAll at this cell's row and ends the scan of that row
					// only.
					isSelect[row][column] = isChecked;
					imageView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
					isAllcheck = true;
					for (int i = 0; i<TeamPhotoAdapter.this.getRow();i++) {
						for (int j = 0; j<4;j++) {
							if (time[row][column].equals(time[i][j])) {
								if (!isSelect[i][j]) {
									isAllcheck = false;
									isSelectAll.put(row, false);
									break;
								}
							}
						}
					}
					if (isAllcheck) {
						// When all same-date cells are selected, the flag goes on the date's first
						// row, found by walking back to the nearest new-date row; a cell in row 1
						// of a date starting at row 0 sets isSelectAll at 0.
						if (!isNewline.get(row)) {
							for (int i = row;i>=0;i--) {
								if (isNewline.get(i)) {
									isSelectAll.put(i,true);
									break;
								}
							}
						}else{
							isSelectAll.put(row,true);
						}
					}
					notifyDataSetChanged();
				}
			}else{
				if (imageView == null) {
					// Clearing the day is left to the click listener in getView.
					opp = 3;
				}else{
					isSelect[row][column] = isChecked;
					imageView.setColorFilter(null);
					// 取消给定的checkbox时，对全选按钮进行判断
					if (!isNewline.get(row)) {

						// Any unchecked cell turns off its date's select-all, stored on the
						// nearest new-date row at or above it.
						for (int i = row;i>=0;i--) {
							if (isNewline.get(i)) {
								isSelectAll.put(i, false);
								break;
							}
						}
					}else{
						isSelectAll.put(row,false);
					}
					notifyDataSetChanged();
				}
			}
		}
		
	}
	/**
	 * 更新界面
	 */
	public void updata(List<BBTeamPicDTO> imagePathList) {
		// The caller's list becomes the backing list by reference, so delete later removes from
		// that same list.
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
	 * 进入图片浏览
	 * @param fileName
	 */
	private void Enter2Gallery(String fileName) {
		// The gallery opens at the first entry whose cut URL matches; with no match it does not
		// open.
		int flag = -1;
		for (int i = 0; i < imagePathList.size(); i++) {
			if (fileName.equals(imagePathList.get(i).getCutUrl())) {
				flag = i;
				break;
			}
		}
		if (flag > -1) {
			TeamPhotoGalleryActivity.startActivity(context, imagePathList, flag);
		}
	}
	
	
}

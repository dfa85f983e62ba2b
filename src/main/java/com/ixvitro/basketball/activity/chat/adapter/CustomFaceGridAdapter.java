/*
 * Fills one page of the chat's custom face picker grid. The first page (currentPage 0) reserves
 * its first cell for a skin-provided manager button and shifts every face one slot to the right;
 * other pages map positions straight onto the given list. Cells are square, sized once from the
 * screen width and a fixed panel height. Each face is decoded from its file as a small bitmap,
 * with a placeholder drawable when decoding fails.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomFaceGridAdapter extends BaseAdapter {

	private ViewHolder holder;
	private Context context;
	private int currentPage;
	private LayoutInflater inflate;
	private List<CustomFaceData> customFacePaths = new ArrayList<CustomFaceData>();
	private final int itemWidth;
	private final int itemHeight;
	private final int itemFinalWidth;

	public CustomFaceGridAdapter(int currentPage, List<CustomFaceData> customFacePaths, Context context) {
		this.currentPage = currentPage;
		this.customFacePaths = customFacePaths;
		this.context = context;
		
		// Four columns share the screen width minus 61 dp, two rows share 140 dp minus one pixel,
		// and the smaller size makes a square cell. On a 1080-pixel screen where 61 dp is 183 px
		// and 140 dp is 420 px: (1080 - 183) / 4 = 224 and (420 - 1) / 2 = 209, so each cell is
		// 209 px.
		itemWidth = (GlobalData.getScreenWidth(false) - ZzyUtil.dip2px(context, 61.0F))
				/ 4;
		
		itemHeight = (ZzyUtil.dip2px(context, 140.0F)-1)/2; 
		itemFinalWidth = Math.min(itemHeight, itemWidth);
		
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Page 0 has one extra cell for the button, so a list of 7 faces gives 8 cells there and 7
		// on any other page.
		return currentPage == 0 ? customFacePaths.size() + 1 : customFacePaths.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 0 on page 0 is the button and has no data, so this returns null there; later
		// positions read index position - 1.
		return currentPage == 0 ? (position == 0 ? null : customFacePaths.get(position - 1)) : customFacePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.chat_custom_face_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.chatCustomFaceIv);
			
			// The size is applied only when a cell is inflated; recycled cells keep it, which is
			// enough because itemFinalWidth never changes.
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.height = itemFinalWidth;
			params.width = itemFinalWidth;
			holder.image.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (currentPage == 0) {
			if (position == 0) {
				holder.image.setImageResource(SkinManager.getInstance().getiSkin().getChatCustomFaceManagerBtnBg());
				holder.image.setBackgroundColor(context.getResources().getColor(SkinManager.getInstance().getiSkin().getChatFaceBg()));
			}else {
				File file = new File(customFacePaths.get(position - 1).getPathStr());
				Bitmap customBm = BitmapUtil.converBitmap(file, 120, 120);
				if (customBm != null) {
					holder.image.setImageBitmap(customBm);
				}else {
					holder.image.setImageResource(R.drawable.feed_small_image_not_down);
				}
				holder.image.setBackgroundResource(SkinManager.getInstance().getiSkin().getChatFaceClickSelector());
			}
		}else {
			File file = new File(customFacePaths.get(position).getPathStr());
			Bitmap customBm = BitmapUtil.converBitmap(file, 120, 120);
			if (customBm != null) {
				holder.image.setImageBitmap(customBm);
			}else {
				holder.image.setImageResource(R.drawable.feed_small_image_not_down);
			}
			holder.image.setBackgroundResource(SkinManager.getInstance().getiSkin().getChatFaceClickSelector());
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView image;
	}

}

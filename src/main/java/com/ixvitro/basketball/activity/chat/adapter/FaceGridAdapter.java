/*
 * Supplies the cells of the face (emoji) picker grid from an array of drawable ids. A single
 * ImageView is kept per cell in a ViewHolder tag. Most cells show their face drawable over a skin
 * click selector, while certain positions show the skin's delete button on the face background
 * colour instead. getCount is images.length, so the array also counts the delete-button slots.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;

public class FaceGridAdapter extends BaseAdapter{
	/**
	 * This field is overwritten on every getView call and is only read within that call.
	 */
	private ViewHolder holder;
	private int[] images;
	private Context context;
	private LayoutInflater inflate;
	public FaceGridAdapter(int[] images,Context context) {
		super();
		this.images = images;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.chat_face_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.chatFaceIv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// every 18th cell of a page is the delete button
		if ((position % 17 == 0 && position != 0)) {
			holder.image.setImageResource(SkinManager.getInstance().getiSkin().getChatFaceDeleteBtnBg());
			holder.image.setBackgroundColor(context.getResources().getColor(SkinManager.getInstance().getiSkin().getChatFaceBg()));
		}else {
			holder.image.setImageResource(images[position]);
			holder.image.setBackgroundResource(SkinManager.getInstance().getiSkin().getChatFaceClickSelector());
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView image;
	}

}

/*
 * Supplies the cells of the live-room chat "+" panel grid. Each cell shows a skin icon, chosen by
 * the type code at the same index of icons, and a label taken from mColumnNames. getView inflates
 * a row layout once and keeps its three child views in a ViewHodler tag, so recycled rows skip the
 * view lookups. Each bind attaches a BtnOnClickListener carrying that cell's type. Type codes come
 * from the MediaAddGridAdapter constants plus the literal codes 4 to 7, and getImgBg maps each
 * code to a skin drawable.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.util.ZzyUtil;

public class DirectLiveMediaAddGridAdapter extends BaseAdapter{
	private DirectLiveChatFragment activity;
	private String[] mColumnNames;
	private Integer[] icons ;
	private SkinManager mSkinManager;
	/**
	 * Both arrays are read by the same position, so icons must hold at least as many entries as
	 * mColumnNames, or getView throws ArrayIndexOutOfBoundsException. The SkinManager singleton is
	 * captured once here and used on every bind.
	 */
	public DirectLiveMediaAddGridAdapter(
			DirectLiveChatFragment mcontext,
			String[] mColumnNames,Integer[] icons) {
		this.activity = mcontext;
		this.mColumnNames = mColumnNames;
		this.icons = icons;
		mSkinManager = SkinManager.getInstance();
	}
	@Override
	public int getCount() {
		return mColumnNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the label or the type code.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		// Only freshly inflated views get a ViewHodler tag. The cast in the else branch holds
		// because every convertView the grid hands back was created by this branch.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_direct_live_media_add_grid, null);
			holder = new ViewHodler();
			holder.totalView = (RelativeLayout) convertView.findViewById(R.id.direct_live_media_add_grid_rl);
			holder.iv = (ImageView) convertView.findViewById(R.id.direct_live_media_add_grid_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.direct_live_media_add_grid_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHodler) convertView.getTag();
		}
		holder.iv.setImageResource(getImgBg(icons[position]));
		holder.tv.setText(mColumnNames[position]);
		// A new listener is set on every bind, so a recycled cell acts with the type of its
		// current position, not the one it had when it was first inflated.
		holder.totalView.setOnClickListener(new BtnOnClickListener(icons[position]));
		return convertView;
	}
	
private class ViewHodler {
		
		public RelativeLayout totalView;
		public ImageView iv;
		public TextView tv;
	}
/**
 * Holds the type code of one cell. onClick branches on the image and photo codes and checks that
 * external storage reports MEDIA_MOUNTED; the photo branch also calls
 * ZzyUtil.ToastForSdcardSpaceEnough(true). Any other code does nothing.
 */
private class BtnOnClickListener implements android.view.View.OnClickListener{
	private int type;
	public BtnOnClickListener(int type) {
		this.type = type;
	}
	@Override
	public void onClick(View v) {
		switch (type) {
		case MediaAddGridAdapter.TYPE_IMAGE:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
			}
			break;
		case MediaAddGridAdapter.TYPE_PHOTO:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if(!ZzyUtil.ToastForSdcardSpaceEnough(true)){
					
				}
			}
			break;
		default:
			break;
		}
	}
}
/**
 * Starts from the face selector drawable and replaces it with a skin drawable for each known code.
 * For example, code 5 gives the video button background, while an unlisted code such as 9 keeps
 * the face selector.
 */
private int getImgBg(int type){
	int bg = R.drawable.chat_toolbar_face_selector;
	switch (type) {
	case MediaAddGridAdapter.TYPE_IMAGE:
		bg = mSkinManager.getiSkin().getChatToolbarImageBtnBg();
		break;
	case MediaAddGridAdapter.TYPE_PHOTO:
		bg = mSkinManager.getiSkin().getChatToolbarPhotoBtnBg();
		break;
	case MediaAddGridAdapter.TYPE_FILE:
		bg = mSkinManager.getiSkin().getChatToolbarFileBtnBg();
		break;
	case 4:
		bg = mSkinManager.getiSkin().getChatToolbarScrawlBtnBg();
		break;
	case 5:
		bg = mSkinManager.getiSkin().getChatToolbarVideoBtnBg();
		break;
	case 6:
		bg = mSkinManager.getiSkin().getChatToolbarVoipBtnBg();
		break;
	case 7:
		bg = mSkinManager.getiSkin().getChatToolbarFriendCardBtnBg();
		break;
	case MediaAddGridAdapter.TYPE_LOCATION:
		bg = mSkinManager.getiSkin().getChatToolbarLocationBtnBg();
		break;
	default:
		break;
	}
	return bg;
}

}

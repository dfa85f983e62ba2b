/*
 * Grid of photos for picking: selection state lives in the static PhotoActivity.instance, not in
 * this adapter, so each bind and tap asks the activity whether a photo id is checked. A tap
 * removes a checked photo, adds an unchecked one while the activity's limit allows it, or shows a
 * toast with the maximum for the current photoType; after a change both the activity and this grid
 * refresh.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PhotoActivity;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.adapter.before.AddCourtImageAdapter;
import com.ixvitro.basketball.adapter.before.AddPublishImageAdapter;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 相册内的图片；点击勾选或取消，勾选记录在PhotoActivity中
 */
public class PhotoAdapter extends BaseAdapter {
	private List<FeedAttach> dataList;
	/**
	 * Chooses which maximum count the toast reports.
	 */
	private int photoType;

	public PhotoAdapter(List<FeedAttach> dataList, int photoType) {
		this.dataList = dataList;
		this.photoType = photoType;
	}

	public void refreshView() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the photo id, which is also the key the activity uses for its selection.
		return dataList.get(position).getPhotoId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photo, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.photo_item_iv);
			holder.check = (ImageView) convertView.findViewById(R.id.photo_item_check_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FeedAttach item = dataList.get(position);
		Glide.with(parent.getContext()).load(new File(item.getPath())).into(holder.pic);
		// Read once per bind and captured by the listener; if no activity instance exists, the
		// photo shows unchecked and taps do nothing.
		final PhotoActivity activity = PhotoActivity.instance;
		boolean isCheck = activity != null && activity.isCheckByPhotoId(item.getPhotoId());
		holder.check.setImageResource(isCheck ? R.drawable.icon_select_s : R.drawable.icon_select_box);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity == null) {
					return;
				}
				// Deselecting is always allowed; only adding is checked against the limit.
				if (activity.isCheckByPhotoId(item.getPhotoId())) {
					activity.delCheckItem(item);
				} else if (activity.isNotOutOfLimitCount()) {
					activity.addCheckItem(item);
				} else {
					// The toast reports the count for this photoType, while the limit test itself
					// is done by the activity.
					ToastUtil.showShortToast_All(v.getContext(), "最多只能选择" + getMaxCount() + "张图片");
					return;
				}
				// Both the activity's own view and this grid are refreshed so the count there and
				// the check marks here agree.
				activity.refreshView();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Feedback attachments and court photos use their adapters' limits; any other type reports 9.
	 */
	private int getMaxCount() {
		if (photoType == PhotoActivity.PHOTO_TYPE_FEEDBACK_ATTACH) {
			return AddPublishImageAdapter.MAX_IMAGE_COUNT;
		} else if (photoType == PhotoActivity.PHOTO_TYPE_ADD_COURT) {
			return AddCourtImageAdapter.MAX_IMAGE_COUNT;
		}
		return 9;
	}

	private static class ViewHolder {
		ImageView pic;
		ImageView check;
	}
}

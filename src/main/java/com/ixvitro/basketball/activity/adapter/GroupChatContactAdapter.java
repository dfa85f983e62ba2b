/*
 * Fills a list of group chats, one row per GroupChatDTO, with the group name, a member count, a
 * do-not-disturb icon and a combined avatar picture. Each time a row is bound, getView reads the
 * count and the member list from GroupMemberDAO and takes up to nine avatar urls. It downloads
 * them on a new thread, merges them in getNineBitmap and posts the result back to the row's
 * ImageView. getView also writes the count and name back into the DTO, and a tap serializes that
 * DTO to JSON and hands it to ChatActivity.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.BitmapGroupUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatContactAdapter extends BaseAdapter {

	/**
	 * Held by reference; setList swaps it without calling notifyDataSetChanged, so the caller has
	 * to notify for the list to redraw.
	 */
	private List<GroupChatDTO> results;
	private Context context;

	public GroupChatContactAdapter(Context context, List<GroupChatDTO> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int arg0) {
		return results.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only once,
		// and later bindings reuse the cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_group_chat_contact, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.mainViewLL = (LinearLayout) convertView
					.findViewById(R.id.main_view);
			holder.personnumTV = (TextView) convertView
					.findViewById(R.id.person_num);
			holder.noDistribut = (ImageView) convertView
					.findViewById(R.id.no_distribut);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int maxCourt = GroupMemberDAO.getIntance().getALLcourt(
				results.get(position).getId());
		
		List<GroupChatMemberDTO> dtos = GroupMemberDAO.getIntance().getGroupMemberList(
						results.get(position).getId());
		
		// collect at most nine avatar urls for the combined group picture
		List<String> picList = new ArrayList<String>();
		// j counts only the urls actually added, so members without an avatar are skipped and use
		// up no slot; with twelve members of whom ten have avatars, the first nine of those ten
		// are kept.
		int j = 0;
		for (int i = 0; i < dtos.size(); i++) {
			if (StringUtil.isNotEmpty(dtos.get(i).getAvatarUrl())) {
				if(j >= 9)
				{
					break;
				}
				picList.add(dtos.get(i).getAvatarUrl());
				j++;
			}
		}

		// When no member has an avatar, the picture is left unset, and a recycled row keeps
		// whatever image it already showed. The tag names the url list this row was last bound
		// to, so a download for an earlier binding does not overwrite it.
		final ImageView pic = holder.pic;
		final List<String> urls = picList;
		pic.setTag(urls);
		if (picList.size() > 0) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Bitmap[] bitmapList = new Bitmap[urls.size()];
					int i = 0;
					for (String picurl : urls) {
						Log.i("sss", "群聊头像：" + picurl);
						// Each image is downloaded here, off the main thread. The bitmaps stay in
						// the same order as urls.
						bitmapList[i] = ImageLoader.getInstance().loadImageSync(
								"http://203.0.113.10" + picurl,
								BasketballApplication.defaultDisplayImageOptions);
						i++;
					}
					// The merge also runs on the worker thread; only the finished bitmap is handed
					// to the view.
					final Bitmap nineBitmap = getNineBitmap(bitmapList);
					pic.post(new Runnable() {

						@Override
						public void run() {
							// Compares by reference: every bind builds a new list, so even two
							// bindings with the same urls are told apart, and only the latest one
							// sets its picture.
							if (pic.getTag() == urls) {
								pic.setImageBitmap(nineBitmap);
							}
						}
					});
				}
			}).start();
		}
		// These setters change the shared DTO, so the JSON sent on a tap carries the count and
		// name2 set here.
		results.get(position).setNum(maxCourt);
		holder.personnumTV.setText(maxCourt + "人");

		String nameStr = results.get(position).getName();

		results.get(position).setName2(nameStr);

		holder.name.setText(nameStr);

		if (results.get(position).getDoNotDisturb() == true) {
			holder.noDistribut.setVisibility(View.VISIBLE);
		} else {
			holder.noDistribut.setVisibility(View.INVISIBLE);
		}
		// position is captured per bind and the DTO is serialized only when the row is tapped, so
		// later changes to the DTO are included.
		holder.mainViewLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String dto = JsonMapper.nonDefaultMapper().toJson(
						results.get(position));
				ChatActivity.startActivity(context, dto, 1);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView pic;
		TextView name;

		LinearLayout mainViewLL;

		TextView personnumTV;

		ImageView noDistribut;
	}

	/**
	 * Asks BitmapGroupUtil for one layout entry per bitmap and crops each bitmap with
	 * ThumbnailUtils to a square whose side is the width of entry i % 3, so bitmap 4 uses entry
	 * 1's width. It then hands the squares and entries to getCombineBitmaps.
	 */
	private Bitmap getNineBitmap(Bitmap[] bitmapList) {
		int length = bitmapList.length;
		List<BitmapGroupUtil.MyBitmapEntity> mEntityList = BitmapGroupUtil.getBitmapEntitys(
				context, length);
		Bitmap[] mBitmaps = new Bitmap[length];
		for (int i = 0; i < length; i++) {
			mBitmaps[i] = ThumbnailUtils.extractThumbnail(bitmapList[i],
					(int) mEntityList.get(i % 3).width,
					(int) mEntityList.get(i % 3).width);
		}
		return BitmapGroupUtil.getCombineBitmaps(mEntityList,
				mBitmaps);

	}

	public void setList(List<GroupChatDTO> results) {
		this.results = results;
	}
}

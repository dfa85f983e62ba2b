/*
 * Shows users with an avatar, an alias, role icons, an honor or signature and a checkbox, so that
 * users can be chosen for an invitation. The adapter reads and writes the caller's list directly.
 * Each row's checkbox stores its state in that user's status, and getCheckedList later collects
 * the id of every user whose status is true. setResults swaps the list without a redraw, while
 * updateListView also redraws. In each newly inflated row, the checkbox's touch area is widened by
 * 30 pixels on every side through a TouchDelegate on its parent, set up after layout.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请用户适配器
 */
public class EndEngagementMatchUserAdapter extends android.widget.BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private QuickAlphabeticBar alpha;
	private List<GetUserPicAliasDto> results;
	/** 被选中集合 **/
	private List<Long> list = new ArrayList<Long>();
	/**
	 * 上下文对象
	 */
	private Context ctx;

	/**
	 * Keeps the given list itself, so the ticks are written into the caller's items.
	 */
	public EndEngagementMatchUserAdapter(Context context,List<GetUserPicAliasDto> results) {
		ctx = context;
		inflater = LayoutInflater.from(context);
		this.results=results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public GetUserPicAliasDto getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<GetUserPicAliasDto> getResults() {
		return results;
	}

	/**
	 * Replaces the list without notifyDataSetChanged, so the rows shown keep their old data until
	 * a redraw.
	 */
	public void setResults(List<GetUserPicAliasDto> results) {
		this.results = results;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_invite_myplayers_fragment,
					null);
			holder = new ViewHolder();
			holder.alpha = (TextView) convertView.findViewById(R.id.header);
			holder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
			holder.nameTextview = ((TextView) convertView.findViewById(R.id.name));
			holder.mainView=convertView.findViewById(R.id.contact_list_item_main);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.check);
			// The touch area is widened only when a row is first inflated; recycled rows keep the
			// delegate already set on their parent.
			setBackBtnArea(holder.checkBox);
			holder.checkBox.setClickable(true);
			holder.tabs_tv=(TextView)convertView.findViewById(R.id.tabs_tv);
			holder.sign_tv=(TextView)convertView.findViewById(R.id.sign_tv);
			holder.tabs_LL=(LinearLayout)convertView.findViewById(R.id.tabs_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every user's avatar URL is appended to the web base URL; the default display options
		// decide what shows while the image loads or when it fails.
		GetUserPicAliasDto bbUsermins = getItem(position);
		/** 初始化头像 **/
		imageLoader.displayImage(URLSetting.WebUrl + bbUsermins.getAvatarUrl(),
				holder.avatarPic, ImageLoaderUtil.getDefaultOp());
		/** 初始化别名 **/
		holder.nameTextview.setText(bbUsermins.getAlias());
		// This list never shows the alphabet section header.
		holder.alpha.setVisibility(View.GONE);
		// Recycled rows still hold their previous user's role icons, so these are removed first.
		// One icon is then added for each true flag, in the order player, coach, referee.
		holder.tabs_LL.removeAllViews();
		if(bbUsermins.getIsPlayer()){
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
		}
		if(bbUsermins.getIsCoach()){
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
		}
		if(bbUsermins.getIsReferee()){
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
		}

		/** 初始化个性签名 **/
		if(StringUtil.isEmpty(bbUsermins.getHonor())){
			// Reached only when the honor is empty: the signature is shown, or a fixed
			// no-signature message if the signature is empty too. An honor, when present, always
			// takes priority.
			if(StringUtil.isEmpty(bbUsermins.getSign())){
				holder.sign_tv.setText(R.string.no_sign_message);
			}else{
				holder.sign_tv.setText(bbUsermins.getSign());
			}	
		}else{
			holder.sign_tv.setText(bbUsermins.getHonor());
		}
		
		/** 选择狂点击监听**/
		ChangeSelect changeSelect=new ChangeSelect(position);
		// The listener is replaced before setChecked, so restoring this user's status writes back
		// to the same user and not to the user the recycled row showed before.
		holder.checkBox.setOnCheckedChangeListener(changeSelect);
		holder.checkBox.setChecked(bbUsermins.getStatus());
		return convertView;
	}

	// 获得以选中id集合
	public List<Long> getCheckedList() {
		// The ticks are kept in each DTO's status, so the ids are gathered from them on each call.
		list.clear();
		// Refills the one shared list field, so a list returned earlier is emptied and rebuilt by
		// this call. The order follows results: statuses true, false, true give the ids of the
		// first and third users.
		for (GetUserPicAliasDto dto : results) {
			if (dto.getStatus()) {
				list.add(dto.getId());
			}
		}
		return list;
	}

	/**
	 * Replaces the list and redraws; ticks live in the items, so ticks on the old list are not
	 * carried over to the new one.
	 */
	public void updateListView(List<GetUserPicAliasDto> list) {
		this.results = list;
		notifyDataSetChanged();
	}

	/**
	 * Holds the child views looked up once per inflated row and is stored as that row's tag.
	 */
	private static class ViewHolder {
		TextView alpha;
		CircleImageViewNoBorder avatarPic;
		TextView nameTextview;
		CheckBox checkBox;
		CheckBox checkBox_not;
		View mainView;
		LinearLayout tabs_LL;
		TextView tabs_tv;
		TextView sign_tv;

	}
	
	/**
	 * Keeps the row position captured at bind time; a check change sets that user's status in the
	 * current results.
	 */
	private class ChangeSelect implements CheckBox.OnCheckedChangeListener{
		private int position;		
		private ChangeSelect(int position) {
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			results.get(position).setStatus(isChecked);
		}
	}
	
	/**
	 * Builds one role icon whose width and height both come from ZzyUtil.dip2px(ctx, 14), so all
	 * role icons share one size.
	 */
	private ImageView setimage(int drawbleid){
		ImageView imageView=new ImageView(this.ctx);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ZzyUtil.dip2px(this.ctx, 14), ZzyUtil.dip2px(this.ctx, 14));
		imageView.setLayoutParams(params);
		imageView.setImageResource(drawbleid);
		return imageView;
	}
		
	/**
	 * 扩大触摸区域控制方法
	 */
	protected void setBackBtnArea(View view) {
		// The same 30-pixel margin is added on all four sides; TouchDelegate bounds are in pixels.
		expandViewTouchDelegate(view, 30, 30, 30, 30);
	}

	/**
	 * 扩大区域
	 * 
	 * @param view
	 * @param top
	 * @param bottom
	 * @param left
	 * @param right
	 */
	private void expandViewTouchDelegate(final View view, final int top,
			final int bottom, final int left, final int right) {
		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				// The work is posted to the parent so it runs after layout, when getHitRect gives
				// real bounds in parent coordinates. A box from (100,10) to (140,50) then grows to
				// (70,-20) to (170,80).
				view.getHitRect(bounds);
				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;
				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				// A parent holds only one TouchDelegate, so this replaces any earlier delegate on
				// the same parent.
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}
}

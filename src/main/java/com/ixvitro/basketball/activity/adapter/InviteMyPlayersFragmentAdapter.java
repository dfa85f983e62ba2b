/*
 * Turns a list of Results into checkable rows of the user's own players, each showing an avatar,
 * alias, role icons and a signature. An alphabetical header appears on a row when its sort letters
 * differ from the row above. Checking a row writes the status back onto its Results item and adds
 * or removes the user's id in the static InviteEngagementPlayerActivity.inviteIds, so the
 * selection survives row recycling and is shared with that activity. getSectionForPosition and
 * getPositionForSection map between letters and rows for an alphabet bar, and updateListView swaps
 * in a new list and redraws.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ExpandViewTouchUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

public class InviteMyPlayersFragmentAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater inflater;
	private List<Results> results ;
	private QuickAlphabeticBar alpha;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<Long> list=new ArrayList<Long>();


	public InviteMyPlayersFragmentAdapter(Context context, List<Results> results) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so later changes to it show up on the next
		// notifyDataSetChanged.
		this.results = results;
	}
	
	@Override
	public int getCount() {
		return results.size();
	}


	@Override
	public Results getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		Results result;
		// Views and the holder are looked up only for a freshly inflated row; a recycled row
		// reuses the holder stored as its tag.
		if (view == null) {
			holder = new ViewHolder();
			view=inflater.inflate(R.layout.adapter_invite_myplayers_fragment, null);
			holder.alpha = (TextView) view.findViewById(R.id.header);
			holder.avatarPic = (CircleImageViewNoBorder) view.findViewById(R.id.avatar);
			holder.nameTextview = (TextView)view.findViewById(R.id.name);
			
			holder.mainView=view.findViewById(R.id.contact_list_item_main);
			holder.checkBox=(CheckBox) view.findViewById(R.id.check);
			// Enlarges the checkbox's touch area by 30 on each side through ExpandViewTouchUtil.
			setBackBtnArea(holder.checkBox);
			holder.checkBox.setClickable(true);
			holder.tabs_tv=(TextView) view.findViewById(R.id.tabs_tv);
			holder.sign_tv=(TextView) view.findViewById(R.id.sign_tv);
			holder.tabs_LL=(LinearLayout) view.findViewById(R.id.tabs_ll);

			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		result=getItem(position);		
		
		// The avatar path from the DTO is appended to a fixed host prefix, and the shared default
		// display options are used.
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+ result.getUserInfoDTO().getAvatarUrl(),holder.avatarPic, BasketballApplication.defaultDisplayImageOptions);

		holder.nameTextview.setText(result.getUserInfoDTO().getAlias());
		
		// For example, sort letters A, A, B give a header on rows 0 and 2 only, because row 1
		// matches the row before it.
		if (position == 0) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(result.getSortLetters());
		} else {
			Results result2= getItem(position - 1);
			if(result.getSortLetters()!=null&&result2.getSortLetters()!=null){
			if (result.getSortLetters().equals(result2.getSortLetters())) {
				holder.alpha.setVisibility(View.GONE);
			} else {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(result.getSortLetters());
			}}
		}
		/**
		 * 显示身份
		 * **/
		holder.tabs_LL.removeAllViews();
		if (result.getUserInfoDTO().getPlayer()!=null) {
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
		}
		if (result.getUserInfoDTO().getCoach()!=null) {
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
		}
		if (result.getUserInfoDTO().getReferee()!=null) {
			holder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
		}
		if (StringUtil.isEmpty(result.getSignStr())) {
			holder.sign_tv.setText(R.string.no_sign_message);
		}else {
			holder.sign_tv.setText(result.getSignStr());
		}

		// A fresh listener bound to this position is attached before setChecked. The state change
		// caused by rebinding a recycled row is then recorded for this row's item, and it writes
		// the item's own status back.
		ChangeSelect changeSelect=new ChangeSelect(position);
		holder.checkBox.setOnCheckedChangeListener(changeSelect);
		holder.checkBox.setChecked(result.getStatus());
		return view;
	}
	 /**
     * 获得选中id列表
     *
     * */
    public  List<Long> getCheckedList() {
        // Returns the field list as is, not a copy.
        return list;
    }




	public void updateListView(List<Results> list) {
		this.results = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the char code of the first sort letter, for example 66 for "B", or 0 when the item
	 * has no sort letters.
	 */
	public int getSectionForPosition(int position) {
        return results.get(position).getSortLetters()!=null?results.get(position).getSortLetters().charAt(0):0;
	}
	
	/**
	 * Scans rows in order for the first one whose upper-cased first sort letter equals the section
	 * code, and returns -1 if none does. Every item needs non-null, non-empty sort letters here.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = results.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}
	/**
	 * Builds a role icon sized 14 by 14 after conversion through ZzyUtil.dip2px, ready to append
	 * to the tabs row.
	 */
	private ImageView setimage(int imageid) {
		ImageView imageView=new ImageView(ctx);
		ViewGroup.LayoutParams param=new ViewGroup.LayoutParams(ZzyUtil.dip2px(ctx, 14.0f), ZzyUtil.dip2px(ctx, 14.0f));
		imageView.setLayoutParams(param);
		imageView.setImageResource(imageid);
		return imageView;
	}
	private static class ViewHolder {
		private TextView alpha; 	//字母
		private CircleImageViewNoBorder avatarPic;  //头像
		private TextView nameTextview;	//名字
		private View mainView;
		private CheckBox checkBox;  // 选择控件
		private TextView tabs_tv;//标签
		private LinearLayout tabs_LL;//标签
		private TextView sign_tv; //个签
		private CheckBox checkBox_not; // 选择控件
	}

	/**
	 * Captures the position at bind time, so it acts on whichever item the row showed when it was
	 * last bound.
	 */
	private class ChangeSelect implements CompoundButton.OnCheckedChangeListener{
		private int position;

		private ChangeSelect(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Storing the status on the item lets getView restore the checkbox when the row is
			// redrawn or recycled.
			results.get(position).setStatus(isChecked);
			if(isChecked){
				InviteEngagementPlayerActivity.inviteIds.add(results.get(position).getUserInfoDTO().getId());
			}else{
				InviteEngagementPlayerActivity.inviteIds.remove(results.get(position).getUserInfoDTO().getId());
			}
		}

	}
	/**
	 * 扩大触摸范围
	 *
	 * @param imageView
	 */
	protected void setBackBtnArea(final View imageView) {
		ExpandViewTouchUtil.expandViewTouchDelegate(imageView, 30, 30, 30, 30);
	}
}

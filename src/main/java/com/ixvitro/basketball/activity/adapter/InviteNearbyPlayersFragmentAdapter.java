/*
 * Shows nearby users as checkable rows with an avatar, alias, player, coach and referee icons, a
 * rounded distance text and a signature. The list starts empty and is replaced as a whole by
 * UpdataList, which redraws. The check state is kept on each NearbyUserDTO, and every toggle adds
 * or removes the user's id in the static InviteEngagementPlayerActivity.inviteIds, the same
 * collection the my-players adapter fills.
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
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ExpandViewTouchUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyPlayersFragmentAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<NearbyUserDTO> nearbyUserDTO=new ArrayList<NearbyUserDTO>();
	/**
	 * The holder is held in a field and overwritten on each getView call; it is only meaningful
	 * inside that call.
	 */
	private ViewHolder holder;
	private Context context;
 public InviteNearbyPlayersFragmentAdapter(Context context) {
		this.inflater=LayoutInflater.from(context);
		this.context = context;
	}
 
	public void UpdataList(List<NearbyUserDTO> datas){
		// Keeps the caller's list by reference instead of copying it.
		this.nearbyUserDTO=datas;		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nearbyUserDTO.size();
	}

	@Override
	public Object getItem(int position) {
		return nearbyUserDTO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		if (converView == null) {			
			 holder = new ViewHolder();
			converView=inflater.inflate(R.layout.adapter_invite_nearby_players, null);
			// The tag can be set before the lookups because it stores the holder object, and the
			// holder's fields are filled right after.
			converView.setTag(holder);
			holder.checkBox=(CheckBox) converView.findViewById(R.id.check);
			setBackBtnArea(holder.checkBox);
			holder.pic =(CircleImageViewNoBorder) converView.findViewById(R.id.invite_player_pic);
			holder.name = (TextView) converView.findViewById(R.id.name);
			holder.fans = (ImageView) converView.findViewById(R.id.fan_tab);
			holder.player = (ImageView) converView.findViewById(R.id.player_tab);
			holder.coach = (ImageView) converView.findViewById(R.id.coach_tab);
			holder.refereer = (ImageView) converView.findViewById(R.id.refereer_tab);
			holder.distance = (TextView) converView.findViewById(R.id.distance_tv);
			holder.signature = (TextView) converView.findViewById(R.id.signature);
		}else {
			holder =(ViewHolder) converView.getTag();
		}

		NearbyUserDTO nearbyUser=(NearbyUserDTO) getItem(position);
		// The listener is replaced before setChecked so the change triggered by rebinding a
		// recycled row updates this position's user, not the previous one.
		holder.checkBox.setOnCheckedChangeListener( new OnCheckedChangeListenerImpl(position));
		holder.checkBox.setChecked(nearbyUser.getIsCheck());
		 ImageLoader.getInstance().displayImage("http://203.0.113.10"+nearbyUser.getAvatarUrl(), holder.pic , BasketballApplication.defaultDisplayImageOptions);

		holder.name.setText(nearbyUser.getAlias());
		// Each role icon is set both visible and gone explicitly, because a recycled row keeps the
		// visibility left by its previous user.
		if (nearbyUser.getIsPlayer()) {
			holder.player.setVisibility(View.VISIBLE);
		}else {
			holder.player.setVisibility(View.GONE);
		}
		if (nearbyUser.getIsCoach()) {
			holder.coach.setVisibility(View.VISIBLE);
		}else {
			holder.coach.setVisibility(View.GONE);
		}
		if (nearbyUser.getIsReferee()) {
			holder.refereer.setVisibility(View.VISIBLE);
		}else {
			holder.refereer.setVisibility(View.GONE);
		}
		// Unit returns a String, and the empty-string concatenation turns it into text for
		// setText.
		holder.distance.setText(Unit(nearbyUser.getDistance())+"");
		if (StringUtil.isEmpty(nearbyUser.getSign())) {
			holder.signature.setText(R.string.no_sign_message);
		}else {
			holder.signature.setText(nearbyUser.getSign());
		}
		
		return converView;
	}
	protected void setBackBtnArea(final View imageView) {
		ExpandViewTouchUtil.expandViewTouchDelegate(imageView, 30, 30, 30, 30);
	}
	
	/**
	 * 控件
	 *
	 */
	private class ViewHolder{
		private CheckBox checkBox;
		private CircleImageViewNoBorder pic;
		private TextView name;
		private ImageView fans;
		private ImageView player;
		private ImageView coach;
		private ImageView refereer;
		private TextView distance;
		private TextView signature;
	}
	
	/**
	 * 点击勾选监听
	 *
	 */
	private class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener{
		private int position;

		private OnCheckedChangeListenerImpl(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Writes the flag back so getView can restore the checkbox after scrolling.
			nearbyUserDTO.get(position).setIsCheck(isChecked);
			if(isChecked){
				//添加该用户id
				InviteEngagementPlayerActivity.inviteIds.add(nearbyUserDTO.get(position).getId());
			}else{
				//移除该用户
				InviteEngagementPlayerActivity.inviteIds.remove(nearbyUserDTO.get(position).getId());
			}
		}

	}
	/**
	 * Rounds down to whole hundreds of metres. 850.7 gives "800米以内"; 1000 exactly stays in the
	 * metre branch. 1560 truncates to 1500, and because 1500*10/1000 is integer division it gives
	 * 15, which divided by 10.0 yields "1.5公里以内". An even 2040 becomes 2000 and prints "2公里以内".
	 */
	private Object Unit(double meter) {
		String string = null;
		int meters = (int)meter;
		if (meter >1000) {
			meters = meters/100*100;
			if (meters%1000 != 0) {
				string = Math.round(meters*10/1000)/10.0+"";
			}else{
				string = meters/1000+"";
			}
			string=string+"公里以内";
		}else {
			meters = meters/100*100;
			string = meters+"米以内";
		}
        return string;
	}
}

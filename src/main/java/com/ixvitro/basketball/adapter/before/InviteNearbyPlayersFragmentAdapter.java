/*
 * Binds a list of NearbyUserDTO to invite rows showing a check box, avatar, alias,
 * player/coach/referee icons, a rounded distance and a signature. Ticking or clearing a box sets
 * the item's isCheck flag and adds or removes its id in the static
 * InviteEngagementPlayerActivity.inviteIds shared with other classes. The list starts empty and is
 * replaced through UpdataList, which also triggers a redraw. Unit turns metres into a text label
 * rounded down to 100 m steps.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyPlayersFragmentAdapter extends BaseAdapter {

    private List<NearbyUserDTO> nearbyUserDTO = new ArrayList<NearbyUserDTO>();
    private LayoutInflater inflater;

    /**
     * Reassigned at the start of every getView call, so it refers to the row being bound only
     * within that call.
     */
    private ViewHolder holder;

    public InviteNearbyPlayersFragmentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and notifies the view; getView indexes into this exact list.
     */
    public void UpdataList(List<NearbyUserDTO> nearbyUserDTO) {

        this.nearbyUserDTO = nearbyUserDTO;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.nearbyUserDTO.size();
    }

    @Override
    public Object getItem(int position) {
        return this.nearbyUserDTO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated and its holder attached as the tag only when no recycled view is
        // offered.
        if (convertView == null) {
            this.holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_invite_nearby_players, null);
            convertView.setTag(this.holder);
            //初始化布局
            this.holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            // Widens the check box's touch area by 30 pixels on each side through a delegate on
            // its parent.
            setBackBtnArea(this.holder.checkBox);
            this.holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.invite_player_pic);
            this.holder.name = (TextView) convertView.findViewById(R.id.name);
            this.holder.player = (ImageView) convertView.findViewById(R.id.player_tab);
            this.holder.coach = (ImageView) convertView.findViewById(R.id.coach_tab);
            this.holder.refereer = (ImageView) convertView.findViewById(R.id.refereer_tab);
            this.holder.distance = (TextView) convertView.findViewById(R.id.distance_tv);
            this.holder.signature = (TextView) convertView.findViewById(R.id.signature);

        }
        else {
            this.holder = (ViewHolder) convertView.getTag();

        }

        NearbyUserDTO dto = (NearbyUserDTO) getItem(position);

        // The listener for this position is attached before setChecked, so the change event that
        // setChecked raises updates this item and not the one the recycled row showed before.
        this.holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListenerImpl(position));
        this.holder.checkBox.setChecked(dto.getIsCheck());
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), this.holder.pic, ImageLoaderUtil.getDefaultOp());
        this.holder.name.setText(dto.getAlias());
        // Each role icon is set both ways because a recycled row may still show icons from another
        // user.
        if (dto.getIsPlayer()) {
            this.holder.player.setVisibility(View.VISIBLE);
        }
        else {
            this.holder.player.setVisibility(View.GONE);
        }
        if (dto.getIsCoach()) {
            this.holder.coach.setVisibility(View.VISIBLE);
        }
        else {
            this.holder.coach.setVisibility(View.GONE);
        }
        if (dto.getIsReferee()) {
            this.holder.refereer.setVisibility(View.VISIBLE);
        }
        else {
            this.holder.refereer.setVisibility(View.GONE);
        }

        // The distance label comes from Unit, for example "800米以内" for 850 metres.
        this.holder.distance.setText(Unit(dto.getDistance()) + "");
        if (StringUtil.isEmpty(dto.getSign())) { //为空取统一字段
            this.holder.signature.setText(R.string.no_sign_message);
        }
        else {
            this.holder.signature.setText(dto.getSign());
        }
        return convertView;

    }

    private class ViewHolder {

        CheckBox checkBox;
        CircleImageViewNoBorder pic;
        TextView name;
        ImageView player;
        ImageView coach;
        ImageView refereer;
        TextView signature;
        TextView distance;

    }

    /**
     * 扩大控件的触屏范围
     */
    protected void setBackBtnArea(View view) {
        final int dps = 30;
        expandViewTouchDelegate(view, dps, dps, dps, dps);
    }

    private void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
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

    private class OnCheckedChangeListenerImpl implements OnCheckedChangeListener {

        private int position;

        private OnCheckedChangeListenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the state back in the item so the box is restored when the row is bound
            // again.
            InviteNearbyPlayersFragmentAdapter.this.nearbyUserDTO.get(this.position).setIsCheck(isChecked);
            if (isChecked) {
                InviteEngagementPlayerActivity.inviteIds.add(InviteNearbyPlayersFragmentAdapter.this.nearbyUserDTO.get(this.position).getId());
            }
            else {
                InviteEngagementPlayerActivity.inviteIds.remove(InviteNearbyPlayersFragmentAdapter.this.nearbyUserDTO.get(this.position).getId());
            }
        }

    }

    /**
     * Values up to 1000 floor to the 100 below: 850 gives "800米以内". Above 1000, 2350 becomes km
     * 2300, and since 2300 % 1000 is 300, integer math gives 23000 / 1000 = 23, then 23 / 10.0
     * gives "2.3公里以内". An exact 3000 gives "3公里以内".
     */
    private Object Unit(double meter) {
        int km = 0;
        int m = (int) meter;
        String str = null;
        // The test is strictly greater than, so exactly 1000 metres stays on the metre branch and
        // gives "1000米以内".
        if (meter > 1000) {
            km = m / 100 * 100;
            if (km % 1000 != 0) {
                str = Math.round(km * 10 / 1000) / 10.0 + "";
            }
            else {
                str = km / 1000 + "";
            }
            str += "公里以内";
        }
        else {
            str = (m / 100 * 100) + "米以内";

        }
        return str;
    }
}

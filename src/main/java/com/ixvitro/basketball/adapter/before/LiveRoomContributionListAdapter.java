/*
 * Fills a live room's reward ranking list: each row shows the giver's avatar, name, rank label and
 * reward amount, and tapping a row opens that user's contact detail page. getView reuses rows
 * through a ViewHolder kept in the view tag, then picks which rank view and colors to use from the
 * rank, and which divider lines to show from whether the first row belongs to the signed-in
 * account. Rank labels and their medal colors come from setColor, and amounts are formatted by
 * StringUtil.getChangetypeString. The list must not be null, since getCount calls size on it
 * directly.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.RewardRankDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class LiveRoomContributionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;// 加载布局
	private int orangeColor;// 木有颜色 用代码获取
	private int darkColor;// 木有颜色 用代码获取
	private List<RewardRankDTO> dataList;// 数据集
	private Context context;// 上下文对象

	public LiveRoomContributionListAdapter(Context context, List<RewardRankDTO> dataList) {
		this.inflater = LayoutInflater.from(context);
		// Parsed once here so getView can reuse them; orange marks the amounts of ranks up to 3,
		// dark the rest.
		this.orangeColor = Color.parseColor("#fd5133");
		this.darkColor = Color.parseColor("#333333");
		this.context = context;
		this.dataList = dataList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_live_room_contribution_list, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.contribution_number);
			holder.number2 = (TextView) convertView.findViewById(R.id.contribution_number2);
			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.contribution_pic);
			holder.name = (TextView) convertView.findViewById(R.id.contribution_hname);
			holder.money = (TextView) convertView.findViewById(R.id.contribution_money);
			holder.allView = (RelativeLayout) convertView.findViewById(R.id.live_room_contribution_list_item_view);

			holder.bottomLineView = convertView.findViewById(R.id.live_room_contribution_line_view_bottom);
			holder.topLineView = convertView.findViewById(R.id.live_room_contribution_line_view_top);
			holder.bottomLineView2 = convertView.findViewById(R.id.live_room_contribution_line_view_bottom2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RewardRankDTO dto = dataList.get(position);
		/** 头像 */
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic, ImageLoaderUtil.getUserOp());
		/** 名字 */
		holder.name.setText(dto.getUserName());
		// Only when the first row belongs to GlobalData.curAccount does it get the top and bottom
		// lines instead of the default bottom line; a null curAccount falls to the default. Both
		// branches set all three lines because a recycled row may still carry the other layout.
		if (position == 0 && GlobalData.curAccount != null && GlobalData.curAccount.getId() == dto.getUserId()) {
			holder.bottomLineView.setVisibility(View.VISIBLE);
			holder.topLineView.setVisibility(View.VISIBLE);
			holder.bottomLineView2.setVisibility(View.GONE);
		} else {
			holder.bottomLineView.setVisibility(View.GONE);
			holder.topLineView.setVisibility(View.GONE);
			holder.bottomLineView2.setVisibility(View.VISIBLE);
		}

		/** 名次 */
		if (dto.getRank() <= 3) {
			// Ranks up to 3, which also catches 0 or negative ranks, use number2 and an orange
			// amount; rank 2, for example, shows NO.2 in silver while number is hidden.
			holder.money.setTextColor(orangeColor);
			holder.number2.setVisibility(View.VISIBLE);
			holder.number.setVisibility(View.GONE);
			setColor(dto.getRank(), holder.number2);
		} else {
			// Ranks above 3 use the plain number view in neutral grey, e.g. rank 7 shows NO.7, and
			// the amount goes dark.
			holder.number.setVisibility(View.VISIBLE);
			holder.number2.setVisibility(View.GONE);
			setColor(dto.getRank(), holder.number);
			holder.money.setTextColor(darkColor);
		}

		/** 金额 */
		holder.money.setText(StringUtil.getChangetypeString(dto.getRewardAmt() + ""));

		/** 点击事件 */
		MyOnClickListener onClickListener = new MyOnClickListener(position);
		// A new listener holding this bind's position replaces the one left by any earlier bind of
		// this recycled row.
		holder.allView.setOnClickListener(onClickListener);

		return convertView;
	}

	/** 设置颜色 */
	private void setColor(int sortNo, TextView textView) {

		// Only ranks 1, 2 and 3 get medal colors; any other value, including 0, gets the neutral
		// grey. The label is NO. followed by the raw number.
		if (sortNo == 1) {
			textView.setTextColor(Color.parseColor("#fec52f"));// 金
		} else if (sortNo == 2) {
			textView.setTextColor(Color.parseColor("#c1ccd0"));// 银
		} else if (sortNo == 3) {
			textView.setTextColor(Color.parseColor("#e98134"));// 铜
		} else {
			textView.setTextColor(Color.parseColor("#333333"));// 中性灰
		}
		textView.setText("NO." + sortNo);
	}

	/** 设置加粗 */
	private void setPain(TextView number, boolean isBold) {

		// Fake bold is set on the view's own paint, so it affects all text that view draws.
		TextPaint paint = number.getPaint();
		paint.setFakeBoldText(isBold);
	}

	/** 辅助内部类 */
	private class ViewHolder {
		private TextView number;// 名次
		private TextView number2;// 名次2
		private CircleImageViewNoBorder pic;// 头像
		private TextView name;// 名字
		private TextView money;// 金额
		private RelativeLayout allView;// 总控件

		private View topLineView;
		private View bottomLineView;
		private View bottomLineView2;
	}

	/** 点击监听内部类 */
	private class MyOnClickListener implements View.OnClickListener {

		private int position;

		private MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {

			// The user id is looked up in the list at click time, so it reflects the list contents
			// at that moment.
			ContactDetailInfoActivity.startActivity(context, dataList.get(position).getUserId(), 0);
		}
	}
}

/*
 * Lists the comments under a post. Each row shows avatar, name, floor and time, like state and
 * count, the text, and a preview of up to two replies. getView reuses rows through a ViewHolder
 * whose position is refreshed on every bind, so the like listener set once at creation reports the
 * row currently shown. Likes and deletes are passed to the hosting SNSDetailActivity, which the
 * context must be. The reply preview and the reply option open ReplayActivity, and showDialog
 * builds the per-comment menu.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InformationCommentDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

/**
 * sns详细界面下的评论适配器
 * 
 * 
 */

public class SNSDetailAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<InformationCommentDTO> dataListCommon;

	/**
	 * 传递资讯咨询列表数据
	 * 
	 * @param context
	 * @param dataListCommon
	 */
	public SNSDetailAdapter(Context context,
			List<InformationCommentDTO> dataListCommon) {
		super();
		this.context = context;
		this.dataListCommon = dataListCommon;
	}

	@Override
	public int getCount() {
		// dataListCommon is the caller's list, kept by reference, so getCount reads its current
		// size.
		return dataListCommon.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId give no per-row data. Rows are bound only from dataListCommon
		// inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_sns_detail, null);
			holder = new ViewHolder();
			holder.circleImageViewNoBorder = (CircleImageViewNoBorder) convertView
					.findViewById(R.id.sns_detail_head_img);
			holder.commonName = (TextView) convertView
					.findViewById(R.id.sns_detail_common_name);
			holder.commonTime = (TextView) convertView
					.findViewById(R.id.sns_detail_common_time);
			holder.zanIV = (ImageView) convertView
					.findViewById(R.id.sns_detail_common_zan_iv);
			holder.zanNumberTV = (TextView) convertView
					.findViewById(R.id.sns_detail_common_zan_number_iv);
			holder.commonContext = (TextView) convertView
					.findViewById(R.id.sns_detail_common_content);
			holder.dianzanLL = (LinearLayout) convertView
					.findViewById(R.id.sns_detail_common_zan_ll);
			holder.img3Dian=(ImageView)convertView.findViewById(R.id.img_3dian);
			// The position is stored in the holder and refreshed on reuse below, because the like
			// listener is created only here and reads holder.position when tapped.
			holder.position = position;
			holder.dianzanLL.setOnClickListener(new MyOnClickListener(holder));

			holder.llReplay = (LinearLayout) convertView
					.findViewById(R.id.ll_replay);
			holder.tvReplay1 = (TextView) convertView
					.findViewById(R.id.tv_replay1);
			holder.tvReplay1Content = (TextView) convertView
					.findViewById(R.id.tv_replay1Content);
			holder.tvReplay2 = (TextView) convertView
					.findViewById(R.id.tv_replay2);
			holder.tvReplay2Content = (TextView) convertView
					.findViewById(R.id.tv_replay2Content);
			holder.tvReplayAccount = (TextView) convertView
					.findViewById(R.id.tv_replayAccount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		// The reply block and its first three children start hidden on every bind, so a recycled
		// row never shows the replies of the comment it held before.
		holder.llReplay.setVisibility(View.GONE);
		for (int i = 0; i < 3; i++) {
			holder.llReplay.getChildAt(i).setVisibility(View.GONE);
		}
		InformationCommentDTO commentDTO = dataListCommon.get(position);
		GlideUtils.loadCircleImageWithWebUrl(holder.circleImageViewNoBorder,commentDTO.getAvatarUrl(),R.drawable.touxiang);
		holder.commonName.setText(commentDTO.getAlias());
		String date = commentDTO.getFloor() + " ";
		// A null floor falls back to "1楼 ". Otherwise the floor value is used as given, followed
		// by a space, and the formatted time is appended in both cases.
		if (commentDTO.getFloor() == null) {
			date = 1 + "楼 ";
		}
		date = date + DateUtil.getStandardDate(commentDTO.getCommentTime() + "");
		holder.commonTime.setText(date);
		if (commentDTO.isFavorites()) {
			holder.zanIV.setImageResource(R.drawable.sns_detail_zan2);
		} else {
			holder.zanIV.setImageResource(R.drawable.think_sns_zan);
		}
		// A count that StringUtil.isSameToZero treats as zero leaves the label empty.
		holder.zanNumberTV
				.setText(StringUtil.isSameToZero(commentDTO.getFavoriteCount()
						+ "") ? "" : commentDTO.getFavoriteCount() + "");
		holder.commonContext.setText(commentDTO.getCommentContent());

		List<InformationCommentDTO.DataBean> informationList = commentDTO
				.getInformationList();
		if (informationList != null && informationList.size() > 0) {
			holder.llReplay.setVisibility(View.VISIBLE);
			holder.llReplay.setOnClickListener(v->{
				ReplayActivity.startActivity(context,""+commentDTO.getId(),ReplayActivity.STATE_INFO,false);
			});
			// With more than two replies, all three children are shown and tvReplayAccount reads,
			// for 5 replies, "查看全部5条回复 >". Otherwise one child is shown per preview entry, so two
			// entries show two children.
			if (commentDTO.getReplyCount() > 2) {
				for (int i = 0; i < 3; i++) {
					holder.llReplay.getChildAt(i).setVisibility(View.VISIBLE);
				}
				holder.tvReplayAccount.setText("查看全部"+commentDTO.getReplyCount()+"条回复 >");
			} else {
				for (int i = 0; i < informationList.size(); i++) {
					holder.llReplay.getChildAt(i).setVisibility(View.VISIBLE);
				}
			}
			// The first preview reads "alias：content", with the content in black through an HTML
			// font tag.
			InformationCommentDTO.DataBean dataBean = informationList.get(0);
			holder.tvReplay1.setText(Html.fromHtml(dataBean.getAlias()
					+ "：<font color = '#000000'>" + dataBean.getCommentContent()
					+ "</font>"));
			if (informationList.size() > 1) {
				InformationCommentDTO.DataBean dataBean1 = informationList
						.get(1);
				String repaly=dataBean1.getAlias();
				// When the second reply's target alias differs from the first's, "回复" and the
				// first reply's author are inserted, giving "B回复A：content".
				if(!dataBean1.getReplyAlias().equals(dataBean.getReplyAlias())){
					repaly=repaly+"<font color ='#000000'>回复</font>"+dataBean.getAlias();
				}
				repaly=repaly+"：<font color = '#000000'>"+dataBean1.getCommentContent()
						+ "</font>";
				holder.tvReplay2.setText(Html
						.fromHtml(repaly));
			}
		}
		// The listener is rebound on every bind so the dialog gets this row's comment id and
		// position.
		holder.img3Dian.setOnClickListener(v->{
			showDialog(commentDTO.getId(),position);
		});
		return convertView;
	}

	/**
	 * Shows the options menu for one comment. If the aliases of GlobalData.myUserInfoDTO and the
	 * comment differ, the children at indexes 1 and 2 of the dialog root are hidden. Each option
	 * dismisses the dialog first. One opens ReplayActivity with true as its last argument, where
	 * the reply preview passes false; another asks SNSDetailActivity to delete by id.
	 */
	private void showDialog(long id,int pos){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view= LayoutInflater.from(context).inflate(R.layout.dialog_info_reply,null);
		if(!GlobalData.myUserInfoDTO.getAlias().equals(dataListCommon.get(pos).getAlias())){
			((ViewGroup)view).getChildAt(1).setVisibility(View.GONE);
			((ViewGroup)view).getChildAt(2).setVisibility(View.GONE);
		}
		builder.setCancelable(true).setView(view);
		AlertDialog dialog=builder.show();
		view.findViewById(R.id.tv_reply).setOnClickListener(v1 -> {
			dialog.dismiss();
			ReplayActivity.startActivity(context,""+id,ReplayActivity.STATE_INFO,true);
		});
		view.findViewById(R.id.tv_delete).setOnClickListener(v1 -> {
			dialog.dismiss();
			((SNSDetailActivity)context).deleteReplay(""+id);
		});
		view.findViewById(R.id.tv_cancle).setOnClickListener(v1 -> {
			dialog.dismiss();
		});
	}

	/**
	 * 评论中的赞的点击事件
	 * 
	 * 
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private ViewHolder holder;

		/**
		 * @param holder
		 */
		private MyOnClickListener(ViewHolder holder) {
			super();
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Sets the static SNSDetailActivity.isChange flag, then passes the like for
			// holder.position, which is the row bound to this view now rather than when the
			// listener was created.
			SNSDetailActivity.isChange = true;
			((SNSDetailActivity) context).isDianzan(holder.position);
		}

	}

	private class ViewHolder {
		private CircleImageViewNoBorder circleImageViewNoBorder;
		private TextView commonName;
		private TextView commonTime;
		private ImageView zanIV;
		private TextView zanNumberTV;
		private TextView commonContext;
		private LinearLayout dianzanLL;
		private int position;
		private LinearLayout llReplay;
		private TextView tvReplay1, tvReplay1Content, tvReplay2, tvReplay2Content, tvReplayAccount;
		private ImageView img3Dian;
	}
}

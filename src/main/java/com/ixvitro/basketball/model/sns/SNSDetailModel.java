/*
 * Backs SNSDetailActivity: the request methods start network managers, and their results arrive
 * through the onEventMainThread overloads, one per result type, which pass data on to notify
 * methods of the activity. It also builds screen helpers: a report popup with a confirmation
 * dialog, both created once and reused, a share popup, and the HTML page wrapper for article
 * bodies. syncProgress reads the activity's player and views to update the seek bar and time
 * labels. initShare creates the share popup that showShare uses, so it must run first.
 */
package com.ixvitro.basketball.model.sns;

import android.app.Activity;
import android.view.Gravity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.sns.DianzanCommentResult;
import com.ixvitro.basketball.data.dto.sns.InformationCommentDTOListResult;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTOResult;
import com.ixvitro.basketball.data.dto.sns.SendCommentMessageResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.net.sns.DianzanCommentManager;
import com.ixvitro.basketball.net.sns.GetCommentListManager;
import com.ixvitro.basketball.net.sns.GetInformationDetailManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

public class SNSDetailModel extends BaseModel {

	private SNSDetailActivity mActivity;
	//举报操作按钮
	private static String[] jubaoOptions = { "举报", "取消" };
	private GeneralPicBottomPopwin jubaoPopwin;
	private CustomDialog sureDialog;

	// 分享弹层
	ShareBottomPopwinGridView shareBottomPopwinGridView;
	ShareInfoDTO shareDto;

	// 分享按钮
	private int[] textIds = { R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
	private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq,R.drawable.qzone,R.drawable.sina_weibo };
	private ShareBottomPopwinGridView sharePopwin;

	public SNSDetailModel(Activity activity) {
		super(activity);
		// The cast ties this model to SNSDetailActivity; any other Activity throws
		// ClassCastException here.
		this.mActivity =  (SNSDetailActivity) activity;

	}
	
	
	// 获取资讯详情
	public void getInformationDetail(long informationId) {
		new GetInformationDetailManager(informationId).sendZzyHttprequest();
	}
	// 获取资讯详情回调
	public void onEventMainThread(InformationDetailDTOResult result) {
		// The wait dialog closes before the code check, so it also closes when the request fails.
		mActivity.hideWaitDialog();
		if (result.getCode() == 0) {
			mActivity.notifyGetInfoMationOK(result.getData());
		} else {
			ToastUtil.showShortToast(activity, result.getMsg());
		}
	}

	//获取评论列表
	public void getCommonList(long informationId, int pageNumber, int pageSize ){
		new GetCommentListManager(informationId, pageNumber, pageSize).sendZzyHttprequest();

	}
	//获取评论列表回调
	public void onEventMainThread(InformationCommentDTOListResult result){
		// Success and failure both reach the activity, which gets the flag, the data and the
		// message and decides what to show.
		boolean isSuccess = false;
		if(result.getCode() == 0){
			isSuccess = true ;
		}
		mActivity.notifyCommonListOk(isSuccess, result.getData(), result.getMsg());
	}

	//点赞
	public void dianzhan(long informationCommentId, boolean isFavorite,int position) {
		// The list position travels with the request and comes back via getPosition, so the
		// activity can update the right row.
		new DianzanCommentManager(informationCommentId, isFavorite,position).sendZzyHttprequest();
	}
	//点赞回调
	public void onEventMainThread(DianzanCommentResult result){
		mActivity.hideWaitDialog();
		if (result.getCode() == 0){
			mActivity.notifyDianzanOK(result.getPosition(), result.getData());
		}else{
			ToastUtil.showShortToast(activity, result.getMsg());
		}
	}

	public void onEventMainThread(SendCommentMessageResult result){
		// The raw code is forwarded unchecked; the activity interprets it.
		mActivity.notifySendMessageCallBack(result.getCode(), result.getMsg(), result.getData());
	}

	// 将正文包装为完整的HTML页面
	public String getHtmlData(String bodyHTML) {
		// The viewport tag and the img max-width rule keep images within the screen width without
		// user zoom.
		String head = "<head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
				+ "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";
		return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}


	// 展示举报弹窗
	public void showJubaoPopwin() {
		// Built on first use and reused; choosing index 0 opens the confirmation, any other index
		// does nothing here.
		if (jubaoPopwin == null) {
			jubaoPopwin = new GeneralPicBottomPopwin(activity, jubaoOptions,new GeneralPicBottomPopwin.onPopwinChooseListener() {
				@Override
				public void onChoose(int pos) {
					if (pos == 0) {
						showDialog();
					}
				}
			});
		}
		jubaoPopwin.showAtLocation(mActivity.mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	//举报二次确认
	public void showDialog() {
		// The dialog is created once with a fixed message and shown again on later calls.
		if (sureDialog == null) {
			String msg = "您确定要举报该用户吗？";
			sureDialog = new CustomDialog(activity, R.style.mystyle,R.layout.customdialog_groupchat_sure_delete_left, msg,new CustomDialog.onCustomDialogLister() {
				@Override
				public void CustomDialogSeletor(boolean status, String content) {
				}
			});
		}

		sureDialog.show();
	}

	// 同步播放进度到进度条和时间显示
	public long syncProgress() {
		long position;
		// While the user drags, the views are left untouched and 0 is returned.
		if (mActivity.isDragging) {
			position = 0;
		} else {
			position = mActivity.ksyTextureView.getCurrentPosition();
			long duration = mActivity.ksyTextureView.getDuration();
			if (mActivity.seekBar != null && duration > 0) {
				// Progress is scaled to 0–1000 and multiplied first in long to keep precision,
				// e.g. 30000 ms of 120000 ms gives 250; the duration check avoids dividing by
				// zero.
				long pos = 1000L * position / duration;
				mActivity.seekBar.setProgress((int) pos);
			}
			mActivity.startTime.setText(getTime((int) position));
			mActivity.endTime.setText(getTime((int) duration));

			// A zero duration disables seeking until a real duration is known.
			if (duration == 0){
				mActivity.seekBar.setEnabled(false);
			}else{
				mActivity.seekBar.setEnabled(true);
			}
		}
		return position;
	}
	public String getTime(int duration) {
		// Milliseconds become mm:ss, e.g. 125000 gives min 2 and sec 5, shown as "02:05"; minutes
		// are not wrapped at 60.
		int min = duration / 1000 / 60;
		int sec = ((duration / 1000) % 60);
		return getType(min) + ":" + getType(sec);

	}

	public String getType(int time) {
		// Pads values below 10 with a leading zero so both fields show two digits.
		return time < 10 ? ("0" + time) : (String.valueOf(time));
	}


	//初始化分享
	public void initShare(){
		// The share DTO starts with empty content, title and URL; the popup's callback shows it at
		// the bottom of mainView.
		shareDto = new ShareInfoDTO();
		String url = "";
		String title = "";
		String msg = "";

		shareDto.setContent(msg);
		shareDto.setTitle(title);
		shareDto.setForwardUrl(url);

		shareBottomPopwinGridView=new ShareBottomPopwinGridView(mActivity, textIds, imgIds, shareDto, new ShareBottomPopwinGridView.OnCallBack() {
			@Override
			public void onCallBack() {
				shareBottomPopwinGridView.showAtLocation(mActivity.mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}
	//分享点击
	public void showShare(long informationId) {

		try {
			// Any exception here, including one from calling before initShare, is printed and not
			// rethrown.
			shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_SNS_DETAIL,informationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

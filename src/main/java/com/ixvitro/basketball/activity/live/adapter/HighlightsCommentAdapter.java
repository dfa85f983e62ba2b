/*
 * Binds comment rows with the author, floor, time, a like control, a menu button and a preview of
 * up to two replies. convert fills the fields from ResultsBean and wires three click areas to
 * OnMyClickListener. Each callback passes the row position, and the host looks up the comment
 * itself. The reply block is expected to hold at least three children: two reply lines and a "view
 * all" line, shown according to the reply count.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.HighlightsCommentBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HighlightsCommentAdapter extends CommonAllAdapter<HighlightsCommentBean.ResultsBean> {

    /**
     * May be null; every click lambda checks it, so clicks before setOnMyClickListener do nothing.
     */
    public OnMyClickListener onMyClickListener;

    public interface OnMyClickListener{
        void onClickPraise(int position);//点赞
        void onClick3Dian(int position);//三点提示
        void onClickChildren(int position);//孩子评论点击
    }

    public HighlightsCommentAdapter(Context context, List<HighlightsCommentBean.ResultsBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_hot_chat;
    }

    @Override
    protected void convert(ViewHolder holder, HighlightsCommentBean.ResultsBean resultsBean, int position) {
        ImageView imgHead = holder.getView(R.id.img_head);
        GlideUtils.loadCircleImageWithWebUrl(imgHead, resultsBean.getAvatarUrl());
        // The time line is the floor, a space, then the date that DateUtil.getStandardDate builds
        // from createTime as a string.
        holder.setText(R.id.sns_detail_common_name, resultsBean.getAlias().trim())
                .setText(R.id.sns_detail_common_time, (resultsBean.getFloor() + " " + DateUtil.getStandardDate(resultsBean.getCreateTime()+"")))
                .setImageResource(R.id.sns_detail_common_zan_iv, resultsBean.isIsPraise() ? R.drawable.ic_good_red_small : R.drawable.ic_good_grey_small)
                .setText(R.id.sns_detail_common_zan_number_iv, StringUtil.isSameToZero(resultsBean.getPraiseCount()+"") ? "" : resultsBean.getPraiseCount()+"")
                //点赞
                .setOnClickListener(R.id.sns_detail_common_zan_ll, v -> {
                    if(onMyClickListener != null){
                        onMyClickListener.onClickPraise(position);
                    }
                })
                //三点大按钮
                .setOnClickListener(R.id.img_3dian, v -> {
                    if(onMyClickListener != null){
                        onMyClickListener.onClick3Dian(position);
                    }
                })
                .setOnClickListener(R.id.ll_replay, v -> {
                    if(onMyClickListener != null){
                        onMyClickListener.onClickChildren(position);
                    }
                })
                .setText(R.id.sns_detail_common_content, resultsBean.getCommentContent());
        LinearLayout llReplay = holder.getView(R.id.ll_replay);
        // Hidden first so that a recycled row with no replies does not show replies from an
        // earlier comment.
        llReplay.setVisibility(View.GONE);
        List<HighlightsCommentBean.ResultsBean.CommentReplyListBean> commentReplyList = resultsBean.getCommentReplyList();
        if(commentReplyList != null && commentReplyList.size() > 0){
            llReplay.setVisibility(View.VISIBLE);
            //遍历所有孩子的隐藏
            for (int i = 0; i < 3; i++) {
                llReplay.getChildAt(i).setVisibility(View.GONE);
            }
            // With more than two replies, all three children show, including the count line;
            // replyCount 5 gives "查看全部5条回复 >". Otherwise one child per reply in the list is shown.
            if(resultsBean.getReplyCount() > 2){
                for (int i = 0; i < 3; i++) {
                    llReplay.getChildAt(i).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_replayAccount, "查看全部" + resultsBean.getReplyCount() + "条回复 >");
            }else{
                for (int i = 0; i < commentReplyList.size(); i++) {
                    llReplay.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            // The first reply is rendered as HTML: the author, a colon, then the content inside a
            // black font tag.
            holder.setText(R.id.tv_replay1, Html.fromHtml(commentReplyList.get(0).getAlias() + "：" + "<font color = '#000000'>" + commentReplyList.get(0).getCommentContent() + "</font>"));
            if(commentReplyList.size() > 1){
                HighlightsCommentBean.ResultsBean.CommentReplyListBean commentReplyListBean = commentReplyList.get(1);
                String repaly = commentReplyListBean.getAlias();
                // The "回复 target" part is added only when the second reply targets someone other
                // than the first reply's author. If A wrote first, B replying to A shows "B：text",
                // while B replying to C shows "B回复C：text".
                if(!commentReplyListBean.getReplyAlias().equals(commentReplyList.get(0).getAlias())){
                    repaly +=  "<font color ='#000000'>回复</font>" + commentReplyListBean.getReplyAlias();
                }
                holder.setText(R.id.tv_replay2, Html.fromHtml(repaly + "：" + "<font color = '#000000'>" + commentReplyListBean.getCommentContent() + "</font>"));
            }
        }
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }
}

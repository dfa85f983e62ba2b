/*
 * Renders the replies to a comment in a recycler list built on CommonAllAdapter, which takes the
 * row layout from getLayoutId and calls convert for each row. convert loads the avatar, builds an
 * HTML reply line, shows the date and like count, and binds the like and more-options icons. Those
 * clicks are only forwarded to an OnMyListener set through setOnMyListener; the adapter itself
 * changes no data.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReplayAdpter extends CommonAllAdapter<InfomationReplayBean.DataBean.Data> {

    private OnMyListener onMyListener;

    public ReplayAdpter(Context context, List<InfomationReplayBean.DataBean.Data> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_replay;
    }

    @Override
    protected void convert(ViewHolder holder, InfomationReplayBean.DataBean.Data resultsBean, final int position) {
        ImageView imageView=holder.getView(R.id.img_head);
        GlideUtils.loadCircleImageWithWebUrl(imageView,resultsBean.getAvatarUrl(),R.drawable.touxiang);
        // A "回复 name：" prefix, with the name in grey, is added only when ReplayActivity.alias and
        // the reply's target alias are both non-empty and differ.
        String content="";
        if(StringUtil.isNotEmpty(ReplayActivity.alias)&&StringUtil.isNotEmpty(resultsBean.getReplyAlias())&&!resultsBean.getReplyAlias().equals(ReplayActivity.alias)){
            content="回复<font color='#AAAAAA'>"+resultsBean.getReplyAlias()+"</font>：";
        }
        content=content+resultsBean.getCommentContent();
        // A like count that StringUtil.isSameToZero treats as zero leaves the label empty. The
        // content goes through Html.fromHtml so the font tag renders as color.
        holder.setText(R.id.tv_author,resultsBean.getAlias())
                .setText(R.id.tv_date, DateUtil.getStandardDate(resultsBean.getCommentTime()+""))
                .setText(R.id.tv_goodNum, StringUtil.isSameToZero(resultsBean.getFavoriteCount()+"")?"":resultsBean.getFavoriteCount()+"")
                .setText(R.id.tv_replayContent, Html.fromHtml(content));
        ImageView img_good=holder.getView(R.id.img_good);
        if(resultsBean.isFavorites()){
            img_good.setImageResource(R.drawable.sns_detail_zan2);
        }else {
            img_good.setImageResource(R.drawable.think_sns_zan);
        }
        // The callback gets the opposite of the current like state, which is the state being asked
        // for. The icon only changes once the data is updated and the row is rebound.
        img_good.setOnClickListener(v -> {
            if(onMyListener!=null){
                onMyListener.toPraise(resultsBean.getId()+"",!resultsBean.isFavorites(),position);
            }
        });
        holder.getView(R.id.img_3dian).setOnClickListener(v -> {
            if(onMyListener!=null){
                onMyListener.click3Dian(resultsBean.getAlias(),resultsBean.getId()+"");
            }
        });
    }
    /**
     * Implemented by the host. click3Dian receives the row's alias and id; toPraise receives the
     * id, the wanted like state and the row position.
     */
    public interface OnMyListener {
        void click3Dian(String alias,String id);
        void toPraise(String id,boolean isLike,int position);
    }
    public void setOnMyListener(OnMyListener onMyListener) {
        this.onMyListener = onMyListener;
    }
}

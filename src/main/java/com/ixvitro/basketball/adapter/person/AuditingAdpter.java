/*
 * Lists verification and application messages in one of two modes chosen by type at construction.
 * Every row gets a title, a date formatted as yyyy.MM.dd and body text. Mode 0 adds an accepted or
 * failed icon and routes the detail tap by message type. Mode 1 relabels the row as a team or
 * player application notice and opens the match notice popup or the validation list. For accepted
 * EVENTTEAM messages, the tap first asks the server for enrollment progress.
 */
package com.ixvitro.basketball.adapter.person;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.activity.person.ValidationMsgActivity;
import com.ixvitro.basketball.activity.personal.court.MyCourtActivity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.activity.team.ProgressStateActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.EnrollProgressBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.popwin.MatchNoticePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AuditingAdpter  extends CommonAllAdapter<VerifyMsgDTO> {
    /**
     * Mode flag: 0 and 1 select the two bindings below, and any other value sets no click handler
     * on the detail text.
     */
    private int type;
    public AuditingAdpter(Context context, List<VerifyMsgDTO> datas, int type) {
        super(context, datas);
        this.type=type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_auditing;
    }

    @Override
    protected void convert(ViewHolder holder, VerifyMsgDTO bean, int position) {
        // The icon comes from state: ACCEPT gives the success icon and anything else the fail
        // icon, and the icon is visible only in mode 0. The body uses detail when it is non-empty,
        // otherwise content. The action reads 查看详情, except non-ACCEPT rows in mode 0, which read
        // 重新申请.
        holder.setImageResource(R.id.img_state,bean.getState().equals("ACCEPT")?R.drawable.ic_auditing_success: R.drawable.ic_auditing_fail)
                .setVisible(R.id.img_state,type==0).setText(R.id.tv_tip,bean.getTitle())
                .setText(R.id.tv_date, DateUtil.getDateToString(bean.getUpdateTime(),"yyyy.MM.dd"))
                .setText(R.id.tv_content,StringUtil.isEmpty(bean.getDetail())?bean.getContent():bean.getDetail())
                .setText(R.id.tv_detail,type==0? bean.getState().equals("ACCEPT")? "查看详情":"重新申请":"查看详情");
        if (type==0){
            holder.setOnClickListener(R.id.tv_detail, v -> {
                // COURT, FRIENDSHIP, BBTEAM and ALLIANCE each open their own list screen, and
                // unknown types do nothing.
                switch (bean.getMsgType()){
                    case "COURT":
                        MyCourtActivity.startActivity(mContext);
                        break;
                    case "FRIENDSHIP":
                        PlayerFriendsActivity.startActivity(mContext);
                        break;
                    case "BBTEAM":
                        MyTeamActivity.startActivity(mContext);
                        break;
                    case "ALLIANCE":
                        MyAllianceActivity.startActivity(mContext);
                        break;
                    // For EVENTTEAM and EVENT, a non-ACCEPT state opens the event detail with
                    // orgId and the 已结束 label instead of the accept-path action.
                    case "EVENTTEAM":
                        if (bean.getState().equals("ACCEPT")){
                            getEnrollProgress(bean.getOrgId());
                        }else {
                            EventDetailActivity.startActivity(mContext, bean.getOrgId(), "已结束","");
                        }
                        break;
                    case "EVENT":
                        if (bean.getState().equals("ACCEPT")){
                            new MatchNoticePop(mContext,bean);
                        }else {
                            EventDetailActivity.startActivity(mContext, bean.getOrgId(), "已结束","");
                        }
                        break;
                    default:
                        break;
                }
            });
        }

        if (type==1){
            // This overrides the title set above, so in mode 1 the DTO title is never shown. EVENT
            // messages open MatchNoticePop, and all others open ValidationMsgActivity.
            holder.setText(R.id.tv_tip,bean.getMsgType().equals("EVENT")?"球队申请通知":"球员申请通知").setOnClickListener(R.id.tv_detail, v -> {
                switch (bean.getMsgType()){
                    case "EVENT":
                        new MatchNoticePop(mContext,bean);
                        break;
                        default:
                            mContext.startActivity(new Intent(mContext, ValidationMsgActivity.class));
                            break;
                }
            });

        }
    }

    private void getEnrollProgress(long eventTeamId) {
        // The authorization value is computed from the path enroll/{id}/getEnrollProgress, so it
        // must match the endpoint called. The request runs on the io scheduler and the reply is
        // handled on the main thread, where Toast and startActivity can run.
        RetrofitUtil.init().getEnrollProgress(eventTeamId + "", GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/getEnrollProgress"), new HashMap<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnrollProgressBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<EnrollProgressBean> entry) throws Exception {
                        // Only code 0 opens ProgressStateActivity for the same id; any other code
                        // shows 已无效.
                        if (entry.getCode() == 0) {
                            ProgressStateActivity.startActivity(mContext,eventTeamId);
                        } else {
                            Toast.makeText(mContext, "已无效", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request shows nothing and leaves the screen as it is.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

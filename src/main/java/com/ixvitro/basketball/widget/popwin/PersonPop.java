/*
 * Loads a member's application details from the server and, once they arrive, shows them in a
 * centered popup where a pending request can be accepted or rejected. The constructor only starts
 * getUserInfo, and initPop builds and shows the window on a successful reply, so popupWindow stays
 * null until then. The message type picks the path: EVENTTEAM uses the enroll endpoints and the
 * org id, and any other type uses the verify endpoints and the member id. A successful accept or
 * reject reports ACCEPT or REJECT to the listener and closes the popup, while a non-zero code
 * shows the server message in a toast.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.TeamMemberBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PersonPop {
    private Context mContext;
    /**
     * Source message whose type, state, ids and source text decide both the requests sent and
     * which parts of the popup are shown.
     */
    private VerifyMsgDTO bean;
    /**
     * Null until initPop runs after a successful fetch; the close button and the success callbacks
     * use it.
     */
    private PopupWindow popupWindow;
    private OnPersonDismissListener onPersonDismissListener;

    /**
     * context must be an Activity for the window casts; no popup appears unless the fetch returns
     * code 0.
     */
    public PersonPop(Context context, VerifyMsgDTO bean, OnPersonDismissListener onPersonDismissListener) {
        mContext = context;
        this.bean = bean;
        this.onPersonDismissListener = onPersonDismissListener;
        getUserInfo();
    }

    private void initPop(TeamMemberBean teamMemberDTO) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_person, null);

        ImageView imgHead = view.findViewById(R.id.img_head);
        GlideUtils.loadCircleImageWithWebUrl(imgHead, teamMemberDTO.getAvatarUrl(), R.drawable.ic_head_new);


        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(teamMemberDTO.getName());

        TextView tvSex = view.findViewById(R.id.tv_sex);
        // A sex value of 1 shows the first label; any other value, 0 included, shows the second.
        tvSex.setText(teamMemberDTO.getSex() == 1 ? "男" : "女");

        TextView tvDate = view.findViewById(R.id.tv_date);
        // getAge is formatted as a date; when StringUtil.isSameToZero accepts its text form the
        // same placeholder used by the other fields is shown.
        tvDate.setText(StringUtil.isSameToZero(teamMemberDTO.getAge() + "") ? "暂无" : DateUtil.getDateToString(teamMemberDTO.getAge(), "yyyy年MM月dd日"));

        TextView tvPlayerNo = view.findViewById(R.id.tv_playNo);
        tvPlayerNo.setText(teamMemberDTO.getPlayno() + "号");

        TextView tvID = view.findViewById(R.id.tv_ID);
        // ID and role fall back to the placeholder when StringUtil.isEmpty accepts them.
        tvID.setText(StringUtil.isEmpty(teamMemberDTO.getCard()) ? "暂无" : teamMemberDTO.getCard());

        TextView tvLocation = view.findViewById(R.id.tv_location);
        tvLocation.setText(StringUtil.isEmpty(teamMemberDTO.getPlayerRole()) ? "暂无" : teamMemberDTO.getPlayerRole());

        TextView tvHeight = view.findViewById(R.id.tv_height);
        // Height and weight get their unit suffix only when not reported as zero.
        tvHeight.setText(StringUtil.isSameToZero(teamMemberDTO.getHeight() + "") ? "暂无" : teamMemberDTO.getHeight() + "cm");

        TextView tvWeight = view.findViewById(R.id.tv_weight);
        tvWeight.setText(StringUtil.isSameToZero(teamMemberDTO.getWeight() + "") ? "暂无" : teamMemberDTO.getWeight() + "kg");

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        // Reject and accept choose the enroll or verify endpoint by message type and pass the
        // message id, not the member id.
        view.findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            //拒绝
            if (bean.getMsgType().equals("EVENTTEAM")) {
                enrollVerifyMsgReject(bean.getId() + "");
            } else {
                verifyMsgReject(bean.getId() + "");
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            //同意
            if (bean.getMsgType().equals("EVENTTEAM")) {
                //比赛报名
                enrollVerifyMsgAgree(bean.getId() + "");
            } else {
                verifyMsgAgree(bean.getId() + "");
            }
        });

        // Accept and reject show only while the state is WAIT; the bottom area shows only for
        // EVENTTEAM messages.
        view.findViewById(R.id.ll_agreeOrRefuse).setVisibility(bean.getState().equals("WAIT") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_bottom).setVisibility(bean.getMsgType().equals("EVENTTEAM") ? View.VISIBLE : View.GONE);

        TextView tvOrigin = view.findViewById(R.id.tv_origin);
        tvOrigin.setText(bean.getSource());


        // Outside touches are not set to close it; img_close and a successful accept or reject
        // call dismiss.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Restores full opacity on any dismissal; the listener is called only from the accept and
        // reject successes, not here.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));

        backgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of the whole Activity window; showing the popup dims it to 0.5.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void getUserInfo() {
        String memberId;
        // For EVENTTEAM the org id is sent as applyId with type 1, and otherwise the member id
        // with type 2; the same id goes into the path and the authorization string.
        if (bean.getMsgType().equals("EVENTTEAM")) {
            memberId = bean.getOrgId() + "";
        } else {
            memberId = bean.getMemberId() + "";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("applyId", memberId);
        paramMap.put("type", bean.getMsgType().equals("EVENTTEAM") ? "1" : "2");
        // The request runs on the IO scheduler and the reply is handled on the main thread, where
        // views can be built.
        RetrofitUtil.init().getTeamMemberApply(memberId, GlobalData.token, StringUtil.getAuthorization("enroll/" + memberId + "/getTeamMemberApply"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeamMemberBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<TeamMemberBean> t) throws Exception {
                        // Only code 0 builds the popup; other codes toast the server message and
                        // leave no window.
                        if (t.getCode() == 0) {
                            TeamMemberBean data = t.getData();
                            initPop(data);
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Accepts a verify request with an empty body; code 0 reports ACCEPT and closes the popup, and
     * any other code toasts the message.
     */
    private void verifyMsgAgree(String id) {
        RetrofitUtil.init().verifyMsgAgree(id, GlobalData.token, StringUtil.getAuthorization("verify/" + id + "/accept"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            onPersonDismissListener.setState("ACCEPT");
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Accepts an event team entry with isConfirm set to true; code 0 reports ACCEPT and closes,
     * and any other code toasts.
     */
    private void enrollVerifyMsgAgree(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("isConfirm", "true");
        RetrofitUtil.init().enrollVerifyMsgAgree(id, GlobalData.token, StringUtil.getAuthorization("enroll/" + id + "/accept"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            onPersonDismissListener.setState("ACCEPT");
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Rejects a verify request with an empty body; code 0 reports REJECT and then closes.
     */
    private void verifyMsgReject(String id) {
        RetrofitUtil.init().verifyMsgReject(id, GlobalData.token, StringUtil.getAuthorization("verify/" + id + "/reject"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            onPersonDismissListener.setState("REJECT");
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Rejects an event team entry through the enroll path; code 0 reports REJECT and then closes.
     */
    private void enrollVerifyMsgReject(String id) {
        RetrofitUtil.init().enrollVerifyMsgReject(id, GlobalData.token, StringUtil.getAuthorization("enroll/" + id + "/reject"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            onPersonDismissListener.setState("REJECT");
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Receives ACCEPT or REJECT once the server confirms, before the popup is dismissed; it must
     * be non-null.
     */
    public interface OnPersonDismissListener {
        void setState(String s);
    }
}

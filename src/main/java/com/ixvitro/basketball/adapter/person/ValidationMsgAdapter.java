/*
 * Lists verification messages with accept and reject actions, and a row's state string drives both
 * its buttons and its tap handlers. WAIT shows agree plus a reject label, ACCEPT and REJECT show
 * only the result text, and NONE hides both. Taps send the decision to the server, using enroll
 * endpoints for EVENTTEAM and verify endpoints otherwise. On code 0 the DTO in mDatas is updated
 * and the list rebound. Tapping the content opens PersonPop, whose callback writes a state back
 * the same way.
 */
package com.ixvitro.basketball.adapter.person;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;
import com.ixvitro.basketball.widget.popwin.PersonPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationMsgAdapter extends CommonAdapter<VerifyMsgDTO> {
    public ValidationMsgAdapter(Context context, List<VerifyMsgDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_validation_msg;
    }

    @Override
    protected void convert(ViewHolder holder, VerifyMsgDTO bean, int position) {
        // REJECT gives 已拒绝 and ACCEPT gives 已同意. Any other state gives 拒绝, the reject label used
        // while a message is WAIT.
        String msg;
        if (bean.getState().equals("REJECT")) {
            msg = "已拒绝";
        } else if (bean.getState().equals("ACCEPT")) {
            msg = "已同意";
        } else {
            msg = "拒绝";
        }
        ImageView img = holder.getView(R.id.img);
        GlideUtils.loadCircleImageWithWebUrl(img, bean.getAvatarUrl());
        // The divider is hidden on the last row, tv_refuse is hidden only for NONE, and tv_agree
        // appears only for WAIT. Both handlers check WAIT again, so tapping a result label such as
        // 已同意 sends nothing.
        holder.setVisible(R.id.line, position != mDatas.size() - 1).setText(R.id.tv_name, bean.getTitle()).setText(R.id.tv_content, bean.getContent()).setVisible(R.id.tv_refuse, !bean.getState().equals("NONE")).setVisible(R.id.tv_agree, bean.getState().equals("WAIT")).setText(R.id.tv_refuse, msg).setOnClickListener(R.id.tv_refuse, v -> {
            if (bean.getState().equals("WAIT")) {
                if (bean.getMsgType().equals("EVENTTEAM")) {
                    enrollVerifyMsgReject(bean.getId() + "",position);
                } else {
                    verifyMsgReject(bean.getId() + "",position);
                }
            }
        }).setOnClickListener(R.id.tv_agree, v -> {
            if (bean.getState().equals("WAIT")) {
                if (bean.getMsgType().equals("EVENTTEAM")) {
                    enrollVerifyMsgAgree(bean.getId() + "", false,position);
                } else {
                    verifyMsgAgree(bean.getId() + "",position);
                }
            }
        }).setVisible(R.id.ll_match, bean.getMsgType().equals("EVENTTEAM")).setText(R.id.tv_matchName, bean.getSource()).setOnClickListener(R.id.ll_content, v -> new PersonPop(mContext, bean, state -> {
            // PersonPop reports the new state here, and it is written straight into the bound DTO
            // before the rebind.
            bean.setState(state);
            notifyDataSetChanged();
        }));
    }

    /*
     *@Describe: 同意验证申请
     */
    private void verifyMsgAgree(String msgId,int pos) {
        // The authorization value is computed from the path verify/{msgId}/accept, so it must
        // change with the endpoint. pos is the row index captured at bind time, and the reply
        // updates mDatas at that index.
        RetrofitUtil.init().verifyMsgAgree(msgId, GlobalData.token, StringUtil.getAuthorization("verify/" + msgId + "/accept"), new HashMap<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> entry) throws Exception {
                        // On code 0 only the local state changes to ACCEPT, so on rebind tv_agree
                        // disappears and tv_refuse reads 已同意. Otherwise the server's message is
                        // toasted.
                        if (entry.getCode() == 0) {
                            mDatas.get(pos).setState("ACCEPT");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, entry.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /*
     *@Describe: 同意报名申请，isConfirm 为 false 时先弹窗确认
     */
    private void enrollVerifyMsgAgree(String msgId, boolean isConfirm,int pos) {
        Map<String, String> map = new HashMap<>();
        // The flag is sent as the text true or false in the request map.
        map.put("isConfirm", isConfirm + "");
        RetrofitUtil.init().enrollVerifyMsgAgree(msgId, GlobalData.token, StringUtil.getAuthorization("enroll/" + msgId + "/accept"), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> entry) throws Exception {
                        // The first call, with false, ignores the code and always shows the
                        // server's msg in a 球员审核 confirmation dialog. Confirming calls this method
                        // again with true. Only that second reply marks the row ACCEPT on code 0
                        // or toasts the error.
                        if (isConfirm) {
                            if (entry.getCode() == 0) {
                                mDatas.get(pos).setState("ACCEPT");
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, entry.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            new NomalSureCancleDialog(mContext, "球员审核", entry.getMsg(), () -> enrollVerifyMsgAgree(msgId, true,pos));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /*
     *@Describe: 拒绝验证申请
     */
    private void verifyMsgReject(String msgId,int pos) {
        // Same pattern as verifyMsgAgree but on verify/{msgId}/reject. It sets REJECT on code 0,
        // so the row then shows 已拒绝 and no agree button.
        RetrofitUtil.init().verifyMsgReject(msgId, GlobalData.token, StringUtil.getAuthorization("verify/" + msgId + "/reject"), new HashMap<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> entry) throws Exception {
                        if (entry.getCode() == 0) {
                            mDatas.get(pos).setState("REJECT");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, entry.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /*
     *@Describe: 拒绝报名申请
     */
    private void enrollVerifyMsgReject(String msgId,int pos) {
        // Used instead of verifyMsgReject for EVENTTEAM rows; unlike the enroll accept, this call
        // has no confirmation step.
        RetrofitUtil.init().enrollVerifyMsgReject(msgId, GlobalData.token, StringUtil.getAuthorization("enroll/" + msgId + "/reject"), new HashMap<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> entry) throws Exception {
                        if (entry.getCode() == 0) {
                            mDatas.get(pos).setState("REJECT");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, entry.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request shows nothing and leaves the row in WAIT, so both buttons
                    // stay active for another try.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

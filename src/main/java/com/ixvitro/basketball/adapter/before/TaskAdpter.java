/*
 * A RecyclerView adapter for sign-in tasks; each row shows a task's name, subtitle, reward and a
 * status button. The first row of each group shows a label for the limited-time or daily group. A
 * divider appears above only daily groups that do not start the list. The button follows the task
 * status: 0 sends the user to do the task, 1 claims the reward over the network, and 2 shows it as
 * claimed. Going to do a task posts an EventBus message and finishes the hosting activity; a
 * successful claim sets that row to status 2 and redraws the list.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.data.signin.SignInUIBean;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskAdpter extends CommonAdapter<SignInUIBean.CompleteTaskBean> {
    public TaskAdpter(Context context, List<SignInUIBean.CompleteTaskBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_task;
    }

    @Override
    protected void convert(ViewHolder holder, SignInUIBean.CompleteTaskBean completeTaskBean, int position) {
        // The label, red dot and divider belong only to a group's first row. The divider shows
        // when the row is first and not limited-time: first daily row shown, first limited row
        // hidden, any later row hidden. rewardType 1 shows the value with the points suffix, and
        // any other type shows a plain "+value". Both texts are always set, but only one is
        // visible.
        holder.setText(R.id.tv_taskType, completeTaskBean.isLimitTask() ? "限时任务" : "每日任务")
                .setVisible(R.id.line, completeTaskBean.isFirst() ? completeTaskBean.isLimitTask() ? false : true : false)
                .setVisible(R.id.img_redDot, completeTaskBean.isFirst())
                .setVisible(R.id.tv_taskType, completeTaskBean.isFirst())
                .setText(R.id.tv_taskName, completeTaskBean.getDesc())
                .setText(R.id.tv_taskContent, completeTaskBean.getSubtitle())
                .setVisible(R.id.tv_addCoinNum, completeTaskBean.getRewardType() != 1)
                .setVisible(R.id.tv_addIntegralNum, completeTaskBean.getRewardType() == 1)
                .setText(R.id.tv_addCoinNum, "+" + completeTaskBean.getValue())
                .setText(R.id.tv_addIntegralNum, "+" + completeTaskBean.getValue() + "积分");
        // Hides the divider for a daily group that starts the list. Limited-time first rows are
        // already hidden by the chain above.
        if (position == 0 && !completeTaskBean.isLimitTask())
            holder.setVisible(R.id.line, false);
        // Each status case sets the button's colour, text and background together, so a recycled
        // row never mixes looks from two statuses.
        TextView tvReceivePrize = holder.getView(R.id.tv_receivePrize);
        switch (completeTaskBean.getStatus()) {
            case 0:
                tvReceivePrize.setTextColor(mContext.getResources().getColor(R.color.F93));
                tvReceivePrize.setText("去完成");
                tvReceivePrize.setBackgroundResource(R.drawable.shape_stroke_f93_coner_14);
                // The task's code, not its status, decides where the user is sent; see toComplete.
                tvReceivePrize.setOnClickListener(v -> toComplete(completeTaskBean.getCode()));


                break;
            // Claimable: the id sent is the limited-time id or the daily id, turned into a string.
            // The row position goes along so the success handler can update that row.
            case 1:
                tvReceivePrize.setTextColor(mContext.getResources().getColor(R.color.white));
                tvReceivePrize.setText("领奖");
                tvReceivePrize.setBackgroundResource(R.drawable.shape_solid_ffc83f_radius_14);
                //领取奖励
                tvReceivePrize.setOnClickListener(v -> getReward(completeTaskBean.isLimitTask(), completeTaskBean.isLimitTask() ? completeTaskBean.getCompleteTaskLimitId() + "" : completeTaskBean.getCompleteTaskEveryDayId() + "", position));
                break;
            case 2:
                tvReceivePrize.setTextColor(mContext.getResources().getColor(R.color.white));
                tvReceivePrize.setText("已领奖");
                tvReceivePrize.setBackgroundResource(R.drawable.shape_solid_e2_coner_14);
                break;
        }
    }

    /**
     * Codes 1 to 8 each post the matching "status1" to "status8" MessageEvent on the default
     * EventBus, then finish the host activity. This needs mContext to be an Activity, or the cast
     * throws. Any other code does nothing.
     */
    private void toComplete(int code) {
        switch (code) {
            case 1:
                EventBus.getDefault().post(new MessageEvent("status1"));
                ((Activity) mContext).finish();
                break;
            case 2:
                EventBus.getDefault().post(new MessageEvent("status2"));
                ((Activity) mContext).finish();
                break;
            case 3:
                EventBus.getDefault().post(new MessageEvent("status3"));
                ((Activity) mContext).finish();
                break;
            case 4:
                EventBus.getDefault().post(new MessageEvent("status4"));
                ((Activity) mContext).finish();
                break;
            case 5:
                EventBus.getDefault().post(new MessageEvent("status5"));
                ((Activity) mContext).finish();
                break;
            case 6:
                EventBus.getDefault().post(new MessageEvent("status6"));
                ((Activity) mContext).finish();
                break;
            case 7:
                EventBus.getDefault().post(new MessageEvent("status7"));
                ((Activity) mContext).finish();
                break;
            case 8:
                EventBus.getDefault().post(new MessageEvent("status8"));
                ((Activity) mContext).finish();
                break;
            default:

                break;
        }
    }

    /**
     * Builds a one-entry JSON object keyed by completeTaskLimitId or completeTaskEveryDayId. For
     * example, daily task 42 gives {"completeTaskEveryDayId":"42"}. It is posted with the global
     * token and an authorization value built for the task/update path.
     */
    public void getReward(boolean isLimitTask, String id, int pos) {
        Map<String, String> map = new HashMap<>();
        if (isLimitTask) {
            map.put("completeTaskLimitId", id);
        } else {
            map.put("completeTaskEveryDayId", id);
        }
        String Json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Json);
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // handler needs to update the adapter and show a Toast.
        RetrofitUtil.init().getReward(GlobalData.token, StringUtil.getAuthorization("task/update"), body)
                .subscribeOn(Schedulers.io())//可以知道上述请求是在 “子线程” 里面执行的
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Only code 0 counts as success: the row at pos becomes status 2 and the
                        // list redraws, switching the button to its claimed look. Other codes and
                        // failures change nothing and show no message.
                        if (t.getCode() == 0) {
                            mDatas.get(pos).setStatus(2);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

}

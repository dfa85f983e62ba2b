/*
 * Fetches a team's enrollment detail for the organisation in a verification message and, only
 * after a successful reply, shows it as a full-screen list popup. The constructor starts the
 * request; on code 0, onSuccees fills dataList with seven display strings and calls initView,
 * which builds the list, shows the window and dims the host activity. Any other code shows the
 * server message as a toast, and onFailure does nothing, so no popup appears in those cases. The
 * context must be an Activity, because its window is cast for showing and dimming.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.team.TeamMemberActivity;
import com.ixvitro.basketball.adapter.person.MatchNoticeAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.person.EnrollTeamDetailBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事通知
 */

public class MatchNoticePop {
    private PopupWindow popupWindow;
    private Context mContext;
    private VerifyMsgDTO verifyMsgDTO;

    private View view;

    /**
     * Row texts in display order; the adapter receives this list, and the click handler treats its
     * last entry as the player-count row.
     */
    private List<String> dataList=new ArrayList<>();

    public MatchNoticePop(Context context,VerifyMsgDTO verifyMsgDTO) {
        mContext = context;
        this.verifyMsgDTO=verifyMsgDTO;
        // The request is keyed by the message's orgId as text; the popup is built later from the
        // response.
        getInfo(verifyMsgDTO.getOrgId()+"");
    }

    /**
     * 初始化弹窗
     */
    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_match_notice, null);
        // popupWindow is assigned further down in this method, before the window is shown, so it
        // is set by the time a click can arrive.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        RecyclerView rlv = view.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        MatchNoticeAdapter matchNoticeAdapter = new MatchNoticeAdapter(mContext, dataList);
        rlv.setAdapter(matchNoticeAdapter);
        matchNoticeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only a tap on the last row, the player count at index 6, opens the team member
                // screen with mode 2 and closes the popup.
                if (position == dataList.size()-1) {
                    TeamMemberActivity.startActivity(mContext, verifyMsgDTO.getOrgId()+"", 2);
                    popupWindow.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is shown over the activity's decor view; then the dismiss listener is set to
        // restore full opacity and the window is dimmed to half.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        //设置背景色
        backgroundAlpha(0.5f);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, so 0.5 dims everything behind the popup and
        // 1.0 restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * 获取数据
     */
    private void getInfo(String eventTeamId) {
        // The request runs on the IO scheduler and the result arrives on the main thread, where
        // views can be built; the authorization value is derived from the path
        // enroll/<id>/getEventTeamDetail.
        RetrofitUtil.init()
                .getEventTeamDetail(eventTeamId, GlobalData.token,
                        StringUtil.getAuthorization("enroll/" + eventTeamId + "/getEventTeamDetail")
                        , new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnrollTeamDetailBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<EnrollTeamDetailBean> entry) throws Exception {
                        if (entry.getCode()==0){
                            EnrollTeamDetailBean data = entry.getData();
                            // Cleared first, so a repeated response does not append a second set
                            // of rows.
                            dataList.clear();
                            dataList.add(data.getAvatarUrl());
                            dataList.add(data.getTeamName());
                            // An empty captain name is shown as 暂无 instead.
                            dataList.add(StringUtil.isEmpty(data.getCaptainName())?"暂无":data.getCaptainName());
                            // Province and city are joined without a separator; contact name and
                            // phone are joined with one space.
                            dataList.add(data.getProvince()+data.getCity());
                            dataList.add(data.getLinkMan()+" "+data.getTelNumber());
                            dataList.add(data.getGroupName());
                            dataList.add(data.getPlayerNumber()+"人");
                            initView();
                        }
                        else Toast.makeText(mContext,entry.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                    }
                });
    }
}

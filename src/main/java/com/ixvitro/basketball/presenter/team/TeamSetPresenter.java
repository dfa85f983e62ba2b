/*
 * Drives the team settings screen: it loads a team's details and hands them to the view, submits
 * edits and then reloads the saved team, offers a picker for a new emblem, and confirms and then
 * carries out dissolving the team. Every request is built through RetrofitUtil with the shared
 * GlobalData.token and an authorization string derived from the resource path. Each request runs
 * on the io scheduler and delivers its result on the main thread. Only responses whose code is 0
 * change anything; other codes and failures leave the screen as it is. A saved edit feeds the
 * returned id back into getTeamInfo.
 */
package com.ixvitro.basketball.presenter.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.team.TeamEmblemActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.TeamSetConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeamSetPresenter extends BasePresenter<TeamSetConstract.View> implements TeamSetConstract.Presenter {

    @Override
    public void getTeamInfo(String teamId) {
        // No extra query parameters are added; the map is passed empty.
        Map<String, String> paramMap = new HashMap<>();
        // The authorization is computed over "bbteams/" plus the id, so for teamId "17" it is
        // derived from "bbteams/17"; the same id must appear in both arguments.
        RetrofitUtil.init().getTeamInfo(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            BBTeamDTO data = t.getData();
                            // Runs on the main thread because of observeOn, so the view may update
                            // its widgets directly.
                            getView().updateTeamInfo(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void showChangeDialog() {
        // The labels are shown in this order, and the click handler below acts on the clicked
        // position.
        List<String> dataList = new ArrayList<>();
        dataList.add("队徽上传");
        dataList.add("拍照");
        dataList.add("从手机相册选择");
        dataList.add("从队徽库中选择");
        // Position 0 opens the camera with request value 2, position 1 opens the gallery and
        // position 2 opens the emblem library screen.
        new NomalListDialog(getView().getContext(), dataList, (view, pos) -> {
            switch (pos) {
                case 0:
                    CameraUtils.toTakePic(2, getView().getContext());
                    break;
                case 1:
                    CameraUtils.toChoosePic(getView().getContext());
                    break;
                case 2:
                    TeamEmblemActivity.startActivity(getView().getContext());
                    break;
            }
        });
    }

    @Override
    public void modifyInfo(BBTeamReqDTO bbTeamReqDTO) {
        // The request object is serialized with the non-default mapper and sent as a UTF-8 JSON
        // body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonMapper.nonDefaultMapper().toJson(bbTeamReqDTO));
        RetrofitUtil.init().updateMemberInfo(GlobalData.token, StringUtil.getAuthorization("bbteams"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        if (t.getCode() == 0) {
                            // The response data is the saved team's id as text; parsing it to a
                            // long and back means "0042" is reloaded as "42", and non-numeric data
                            // makes parseLong throw NumberFormatException.
                            long teamId = Long.parseLong(t.getData());
                            getTeamInfo("" + teamId);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void showDissolutionDialog(String teamId) {
        // The dissolve request is sent only from this dialog's confirm callback.
        new NomalSureCancleDialog(getView().getContext(),
                "解散球队", "是否解散该球队？解散后无法恢复", () -> {
            toDissolutionTeam(teamId);
        });


    }

    private void toDissolutionTeam(String teamId) {
        RetrofitUtil.init().dissolutionTeam(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // The message is posted before this screen finishes; the cast on the
                            // next line needs the view's context to be an Activity, or it throws
                            // ClassCastException.
                            EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
                            ((Activity) getView().getContext()).finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

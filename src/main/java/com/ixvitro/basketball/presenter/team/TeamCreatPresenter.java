/*
 * Drives team creation: it offers a list dialog for choosing how to supply a team emblem, and it
 * posts the filled team request to the server. The dialog choices hand off to camera, gallery or
 * emblem-library screens and return nothing to this presenter. toCreat serialises the request as
 * JSON and sends it with GlobalData.token on the io scheduler. On the main thread it closes the
 * hosting Activity on code 0, or shows the server message otherwise.
 */
package com.ixvitro.basketball.presenter.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.team.TeamEmblemActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.TeamCreatConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeamCreatPresenter extends BasePresenter<TeamCreatConstract.View> implements TeamCreatConstract.Presenter {

    @Override
    public void showAddDialog() {
        List<String> dataList = new ArrayList<>();
        dataList.add("队徽上传");
        dataList.add("拍照");
        dataList.add("从手机相册选择");
        dataList.add("从队徽库中选择");
        // The callback switches on pos. Position 0 starts a capture through CameraUtils.toTakePic
        // with argument 2, position 1 opens the picture chooser, and position 2 opens
        // TeamEmblemActivity. Any other position does nothing.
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
                default:
                    break;
            }
        });
    }

    @Override
    public void toCreat(BBTeamReqDTO bbTeamDTO) {
        // The body is JSON sent with an explicit UTF-8 media type; JsonMapper.nonDefaultMapper
        // produces the serialised text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(bbTeamDTO));
        RetrofitUtil.init().addBall(GlobalData.token, StringUtil.getAuthorization("bbteams/add"),
                requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Closing depends on the view's context being an Activity; the cast throws
                        // ClassCastException for any other Context.
                        if (t.getCode() == 0) {
                            ((Activity) getView().getContext()).finish();
                        } else {
                            getView().show(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }
}

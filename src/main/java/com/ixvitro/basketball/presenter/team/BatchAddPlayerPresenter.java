/*
 * Turns the rows entered on the batch-add screen into a JSON array and posts it to one of two
 * endpoints: one adds players to a team, the other adds them to a team inside a match. Both
 * methods filter the rows the same way. Rows with an empty name are dropped, and if none remain
 * the view shows a prompt and no request is made. On a zero response code the hosting activity is
 * finished; on any other code the server message is shown as a toast.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.BatchAddPlayerConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BatchAddPlayerPresenter extends BasePresenter<BatchAddPlayerConstract.View>
        implements BatchAddPlayerConstract.Presenter {

    /**
     * 批量新增球员
     *
     * @param teamId
     * @param dataList
     */
    @Override
    public void addNewMembers(String teamId, List<TeamMemberDTO> dataList) {
        // Each kept row becomes a map with name, playno, playerRole and a fixed sex of "1". For
        // example, rows [{name A, no 7}, {empty name}] yield one map, because the second row is
        // skipped.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TeamMemberDTO teamMemberDTO = dataList.get(i);
            if (!StringUtil.isEmpty(teamMemberDTO.getName())) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", teamMemberDTO.getName());
                map.put("playno", teamMemberDTO.getPlayerNo());
                map.put("playerRole", teamMemberDTO.getPlayerRole());
                map.put("sex", "1");
                list.add(map);
            }
        }
        // If every name is empty, including the untouched default row, the prompt is shown and
        // nothing is sent.
        if (list.size() == 0) {
            getView().show("请输入球员姓名");
        } else {
            // The list is serialised and wrapped in a body whose media type is set here explicitly
            // to JSON with utf-8.
            String s = JsonMapper.nonDefaultMapper().toJson(list);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

            // teamId appears both as the path argument and inside the string given to
            // getAuthorization, so both must come from the same id.
            RetrofitUtil.init()
                    .addNewMember(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId + "/player/add"), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccees(BaseEntry<Object> t) throws Exception {
                            // The view's context is cast to BaseActivity to close the screen,
                            // which holds only while the view is an activity of that type.
                            if (t.getCode() == 0) {
                                ((BaseActivity) getView().getContext()).finish();
                            } else {
                                ToastUtil.showShortToast(getView().getContext(), t.getMsg());
                            }
                        }

                        // Nothing is shown on failure. The user stays on the screen, and dataList
                        // still holds every entered row.
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
        }
    }

    /**
     * 比赛中批量添加球员
     *
     * @param teamId
     * @param dataList
     */
    @Override
    public void batchAddTeamMember(String teamId, List<TeamMemberDTO> dataList) {
        // Same row filtering and map shape as addNewMembers; only the body construction and the
        // endpoint differ.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TeamMemberDTO teamMemberDTO = dataList.get(i);
            if (!StringUtil.isEmpty(teamMemberDTO.getName())) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", teamMemberDTO.getName());
                map.put("playno", teamMemberDTO.getPlayerNo());
                map.put("playerRole", teamMemberDTO.getPlayerRole());
                map.put("sex", "1");
                list.add(map);
            }
        }
        if (list.size() == 0) {
            getView().show("请输入球员姓名");
        } else {
            String s = JsonMapper.nonDefaultMapper().toJson(list);
            // Body building is delegated to StringUtil.getRequestBody instead of naming the media
            // type here.
            RequestBody requestBody = StringUtil.getRequestBody(s);

            // The authorization string is built from the enroll path for this id rather than the
            // bbteams path used by addNewMembers.
            RetrofitUtil.init()
                    .batchAddTeamMember(teamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + teamId + "/batchAddTeamMember"), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccees(BaseEntry<Object> t) throws Exception {
                            if (t.getCode() == 0) {
                                ((BaseActivity) getView().getContext()).finish();
                            } else {
                                ToastUtil.showShortToast(getView().getContext(), t.getMsg());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
        }
    }
}

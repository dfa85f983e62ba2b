/*
 * Lets a team manager pick another team member and hand the captaincy to them. initView reads the
 * team id and a type from the intent, attaches the adapter to dataList and loads the members,
 * which the response handler reorders so the captain sits at row 0. Tapping a row stores it as the
 * adapter's selection, except row 0. The right title button asks for confirmation in a dialog,
 * then sends the selected member, marked as captain, to the server. On success it posts
 * finishAllTeamActivity over EventBus, so team screens that listen for it close, and then this
 * screen closes too.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.AppointCaptainAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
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

public class AppointCaptainActivity extends BaseActivity {
    /**
     * Members in display order: the captain first, then the rest in server order. The adapter, the
     * click handler and updateMemberInfo all read this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<BBTeamMemberDTO> dataList = new ArrayList<>();
    private String teamId;
    private AppointCaptainAdpter appointCaptainAdpter;

    /**
     * The id becomes part of the members request path. The type is not used here and is passed
     * unchanged to the adapter.
     */
    public static void startActivity(Context context, String id, int type) {
        Intent intent = new Intent(context, AppointCaptainActivity.class);
        intent.putExtra("teamId", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_appoint_captain);
    }

    @Override
    protected void initView() {
        teamId = getIntent().getStringExtra("teamId");
        // Falls back to 0 when the caller did not supply a type.
        int type = getIntent().getIntExtra("type", 0);
        tvTitle.setText("任命队长");
        rlv.setLayoutManager(new LinearLayoutManager(context));
        appointCaptainAdpter = new AppointCaptainAdpter(context, dataList, type);
        rlv.setAdapter(appointCaptainAdpter);

        // The member request starts only after the adapter exists, so the response handler can
        // refresh it.
        getMemberInfo(teamId);
    }

    @Override
    protected void initData() {
        // This relies on initView having already created appointCaptainAdpter.
        appointCaptainAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position 0 is the current captain
                if (position != 0)
                    appointCaptainAdpter.setSELECT(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // A negative selection means no row was picked, so the button does nothing.
                if (appointCaptainAdpter.getSELECT() >= 0) {
                    BBTeamMemberDTO dto = dataList.get(appointCaptainAdpter.getSELECT());
                    // The confirmation text is built from the chosen member's player number and
                    // alias.
                    String content = "是否确认将队长转让给\"" + dto.getPlayerNo() + "号" + dto.getAlias() + "\"?转让后将失去当前球队的管理权限";
                    // The update is sent only if the dialog's confirm callback runs.
                    new NomalSureCancleDialog(context, "转让球队", content, () -> {
                        updateMemberInfo();
                    });
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * Asks for one page of up to 50 members. The authorization value is built from the same
     * "bbteams/<id>/members" action string as the endpoint.
     */
    private void getMemberInfo(String id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageSize", "50");
        String action = "bbteams/" + id + "/members";
        RetrofitUtil.init()
                .getTeamMember(id, GlobalData.token, StringUtil.getAuthorization(action), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBmemberResults>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBmemberResults> t) throws Exception {
                        // A non-zero code leaves dataList and the list on screen unchanged.
                        if (t.getCode() == 0) {
                            BBmemberResults data = t.getData();
                            List<BBTeamMemberDTO> results = data.getResults();
                            dataList.clear();

                            // captain first, then the other members
                            for (int i = 0; i < 2; i++) {
                                for (int j = 0; j < results.size(); j++) {
                                    if (i == 0 && results.get(j).getIsCaptain()) {
                                        dataList.add(results.get(j));
                                        break;
                                    } else if (i == 1 && !results.get(j).getIsCaptain()) {
                                        dataList.add(results.get(j));
                                    }
                                }
                            }

                            appointCaptainAdpter.notifyDataSetChanged();
                        }

                    }

                    // Failures are ignored, so the list keeps whatever it showed before.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Takes the member at the adapter's selection, sets its isCaptain flag on that in-memory
     * object, and sends the whole object serialized as JSON. The flag is set before the request
     * goes out.
     */
    private void updateMemberInfo() {
        int select = appointCaptainAdpter.getSELECT();
        BBTeamMemberDTO bbTeamMemberDTO = dataList.get(select);
        bbTeamMemberDTO.setIsCaptain(true);
        RequestBody postData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(bbTeamMemberDTO));

        // The member id is turned into a string for both the path parameter and the authorization
        // action "bbteams/members/<id>".
        RetrofitUtil.init().editMember(bbTeamMemberDTO.getId() + "", GlobalData.token, StringUtil.getAuthorization("bbteams/members/" + bbTeamMemberDTO.getId()), postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // The event is posted before finishing, so the listening team screens
                            // close together with this one.
                            EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
}

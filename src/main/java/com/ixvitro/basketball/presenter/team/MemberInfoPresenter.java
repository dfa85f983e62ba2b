/*
 * Loads a player's profile from the server and hands it to the view through updateInfo. It also
 * shows pickers for sex, birthday, position, height and weight, whose choices go back to the view
 * through updaeList with a numeric tag. Finally it submits an edited TeamMemberDTO to one of
 * several team or enrollment endpoints. Each request sends GlobalData.token and an authorization
 * string derived from the endpoint path, runs on the io scheduler and delivers its callback on the
 * Android main thread, so the callbacks may touch views. The only mutable state is sexChoose,
 * which the sex dialog's click handlers write and its dismiss listener reads.
 */
package com.ixvitro.basketball.presenter.team;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.team.ImageActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.MemberInfoConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.EnrollMemberBean;
import com.ixvitro.basketball.data.dto.user.TeamMemberBean;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;
import com.ixvitro.basketball.widget.dialog.NomalWhellDialog;
import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberInfoPresenter extends BasePresenter<MemberInfoConstract.View> implements MemberInfoConstract.Presenter {

    /**
     * Stays null until the user taps a sex image; a null value makes the dismiss listener skip the
     * update. It is an instance field, so it keeps its value from one showSexDialog call to the
     * next.
     */
    private String sexChoose;
    /**
     * END_YEAR is static and computed once, when the class is initialised, by parsing
     * DateUtil.getYearNow() as an int; a non-numeric year string would throw NumberFormatException
     * at that point.
     */
    private static int START_YEAR = 1945, END_YEAR = Integer.parseInt(DateUtil.getYearNow());

    @Override
    public void getUserInfo(String userId) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("memberId",userId);
        // The authorization header is computed from the same relative path the request targets,
        // and the member id is sent as the "memberId" query parameter.
        RetrofitUtil.init().getTeamMemberInfo(GlobalData.token,StringUtil.getAuthorization("bbteams/getTeamMember"),paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeamMemberDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<TeamMemberDTO> t) throws Exception {
                        // The DTO from the response goes to the view unchanged; onFailure is
                        // empty, so a failed request leaves the screen as it was.
                        getView().updateInfo(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getEnrollPlayerInfo() {
        // No parameters are needed here, so an empty map is passed; the response is the same
        // TeamMemberDTO type that getUserInfo receives.
        RetrofitUtil.init().getEnrollPlayerInfo(GlobalData.token,StringUtil.getAuthorization("enroll/getPlayer"),new HashMap<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeamMemberDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<TeamMemberDTO> t) throws Exception {
                        getView().updateInfo(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void uploadImage() {
        List<String> dataList = new ArrayList<>();
        dataList.add("肖像上传");
        dataList.add("拍照");
        dataList.add("从手机相册选择");
        // Position 0 starts taking a photo with request code 7, position 1 opens the picture
        // chooser, and any other position does nothing.
        new NomalListDialog(getView().getContext(), dataList, (view, pos) -> {
            switch (pos) {
                case 0:
                    CameraUtils.toTakePic(7,getView().getContext());
                    break;
                case 1:
                    CameraUtils.toChoosePic(getView().getContext());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void showSexDialog(String sexCurrent) {
        // The layout is inflated with a null parent because it becomes the content of an
        // AlertDialog, which attaches it itself.
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_sex_choose, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();
        ImageView imgMan = view.findViewById(R.id.img_man);
        ImageView imgWomen = view.findViewById(R.id.img_women);
        // sexCurrent must be non-null, or equals throws. Any value other than "男" highlights the
        // "女" image.
        if (sexCurrent.equals("男"))
            imgMan.setImageResource(R.drawable.ic_man_sure);
        else
            imgWomen.setImageResource(R.drawable.ic_women_sure);
        // Each tap records the choice, swaps the two images to show it, then dismisses; the
        // dismiss listener below reports the result.
        imgMan.setOnClickListener(v -> {
            sexChoose = "男";
            imgMan.setImageResource(R.drawable.ic_man_sure);
            imgWomen.setImageResource(R.drawable.ic_women);
            dialog.dismiss();
        });
        imgWomen.setOnClickListener(v -> {
            sexChoose = "女";
            imgMan.setImageResource(R.drawable.ic_man);
            imgWomen.setImageResource(R.drawable.ic_women_sure);
            dialog.dismiss();
        });
        // Runs on every dismissal, including a tap outside the dialog. The view gets tag 2 only
        // when a choice exists and differs from sexCurrent, so re-picking the current value sends
        // nothing.
        dialog.setOnDismissListener(dialog1 -> {
            if (null!=sexChoose&&!sexCurrent.equals(sexChoose))
                getView().updaeList(2, sexChoose);

        });
    }

    @Override
    public void showBirthdayDialog() {
        // 当前年 1995
        int year = 1995;
        // 当前月
        int month = 1;
        // 当前日 1
        int day = 1;
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_birthday_3, null);
        WheelView whellYear = view.findViewById(R.id.whellYear);
        WheelView whellMonth = view.findViewById(R.id.whellMonth);
        WheelView whellDay = view.findViewById(R.id.whellDay);
        // Wheel items are numbered from 0, so the year wheel spans START_YEAR to END_YEAR and an
        // item index is the year minus START_YEAR.
        whellYear.setAdapter(new NumberStringAdapter(START_YEAR, END_YEAR, null, "年"));
        whellYear.setCyclic(false);
        // With the default year of 1995, the initial index is 1995 - 1945 = 50.
        whellYear.setCurrentItem(year - START_YEAR);
        whellMonth.setAdapter(new NumberStringAdapter(1, 12, null, "月"));
        whellMonth.setCyclic(false);
        whellMonth.setCurrentItem(month - 1);
        // The day wheel always offers 1 to 31, whatever month is selected.
        whellDay.setAdapter(new NumberStringAdapter(1, 31, null, "日"));
        whellDay.setCyclic(false);
        whellDay.setCurrentItem(day - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed first; the wheel positions are then read from the wheel objects,
        // which stay reachable after dismissal.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            // year1 is an item index, not a year. START_YEAR is added back below, and that only
            // works because Java evaluates year1 + START_YEAR as an int sum before the "年"
            // concatenation.
            int year1 = whellYear.getCurrentItem();
            int month1 = whellMonth.getCurrentItem() + 1;
            int day1 = whellDay.getCurrentItem() + 1;
            String builder1 = "";
            // Months and days are zero-padded to two digits so the string matches the
            // "yyyy年MM月dd日" pattern parsed below. For example, indices 50, 2 and 4 give
            // "1995年03月05日".
            if (month1 < 10)
                builder1 = year1 + START_YEAR + "年" + 0 + month1;
            else
                builder1 = year1 + START_YEAR + "年" + month1;
            if (day1 < 10)
                builder1 += "月" + 0 + day1 ;
            else
                builder1 += "月" + day1;
            builder1 += "日";
            // The string returned by DateUtil.date2TimeStamp gets "000" appended, and that result,
            // not the formatted date, is what the view receives under tag 3.
            builder1 = DateUtil.date2TimeStamp(builder1, "yyyy年MM月dd日") + "000";
            getView().updaeList(3, builder1);
        });
    }

    @Override
    public void showLocation() {
        List<String> dataList = new ArrayList<>();
        dataList.add("位置选择");
        dataList.add("PG 控球后卫");
        dataList.add("SG 得分后卫");
        dataList.add("PF 大前锋");
        dataList.add("SF 小前锋");
        dataList.add("C 中锋");
        // The list starts with a title entry followed by the five positions. Initial index 0 is
        // passed, and the selected text (for example "PG 控球后卫") goes to the view under tag 6.
        new NomalWhellDialog(getView().getContext(), dataList, 0, (msg, pos) -> {
            getView().updaeList(6, msg);
        });
    }

    @Override
    public void showHeightDialog() {
        List<String> dataList = new ArrayList<>();
        dataList.add("身高选择(CM)");
        // Builds the title plus 151 values from 100 to 250; at list index 70 sits "169", since
        // index i+1 holds i+100.
        for (int i = 0; i < 151; i++) {
            dataList.add((i + 100) + "");
        }
        // The selected string is passed on under tag 7; the + "" converts msg to a String whatever
        // its declared type.
        new NomalWhellDialog(getView().getContext(), dataList, 70, (msg, pos) -> {
            getView().updaeList(7, msg + "");
        });
    }

    @Override
    public void showWeightDialog() {
        List<String> dataList = new ArrayList<>();
        dataList.add("体重选择(KG)");
        // Builds the title plus 101 values from 25 to 125, so list index 40 holds "64".
        for (int i = 0; i < 101; i++) {
            dataList.add((i + 25) + "");
        }
        // The selected value reaches the view under tag 8.
        new NomalWhellDialog(getView().getContext(), dataList, 40, (msg, pos) -> {
            getView().updaeList(8, msg + "");
        });
    }

    /**
     * Sends the DTO as a JSON array holding a single member object, with the team id in the
     * request path.
     */
    @Override
    public void addNewMember(String teamId,TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        // picId is sent only when it is nonzero, so a member without an uploaded picture omits the
        // key rather than sending 0.
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        map.put("playno",teamMemberDTO.getPlayerNo());
        // card and playerRole are included only when StringUtil.isEmpty reports them non-empty;
        // the other fields are always sent.
        if (!StringUtil.isEmpty(teamMemberDTO.getCard()))
            map.put("card",teamMemberDTO.getCard());
        if (!StringUtil.isEmpty(teamMemberDTO.getPlayerRole()))
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());
        // The single map is wrapped in a list here, so this body is an array; the other submit
        // methods serialise a bare object.
        List<Map<String,Object>> list = new ArrayList<>();
        list.add(map);
        String json = JsonMapper.nonDefaultMapper().toJson(list);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        RetrofitUtil.init().addNewMember(teamId,GlobalData.token,StringUtil.getAuthorization("bbteams/"+teamId+"/player/add"),requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                // A code of 0 closes the screen by casting the view's context to BaseActivity, so
                // this presenter must be attached to a BaseActivity. Any other code shows the
                // server message as a toast.
                if (t.getCode()==0)
                    ((BaseActivity)getView().getContext()).finish();
                else
                    ToastUtil.showShortToast(getView().getContext(),t.getMsg());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Sends a single JSON object to the members endpoint addressed by the DTO's id. Unlike the
     * other submit methods, it also carries isCaptain.
     */
    @Override
    public void updateMember(TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        // The player number goes under "playerNo" in this request, while the add and enroll
        // requests use "playno".
        map.put("playerNo",teamMemberDTO.getPlayerNo());
        if (!StringUtil.isEmpty(teamMemberDTO.getCard()))
            map.put("card",teamMemberDTO.getCard());
        if (!StringUtil.isEmpty(teamMemberDTO.getPlayerRole()))
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());
        map.put("isCaptain",teamMemberDTO.isCaptain());

        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        RetrofitUtil.init().updateMember(teamMemberDTO.getId()+"",GlobalData.token,StringUtil.getAuthorization("bbteams/members/"+teamMemberDTO.getId()),requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                // The screen stays open either way; only a nonzero code produces feedback, through
                // the view's show method.
                if (t.getCode()!=0)
                    getView().show(t.getMsg());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Adds a member to an event team, with the team id taken from getEventTeamId and the event id
     * sent in the body.
     */
    @Override
    public void addPlayerEnrool(TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId",teamMemberDTO.getEventId());
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        map.put("playno",teamMemberDTO.getPlayerNo());
        if(!StringUtil.isEmpty(teamMemberDTO.getCard())){
            map.put("card",teamMemberDTO.getCard());
        }
        if(!StringUtil.isEmpty(teamMemberDTO.getPlayerRole())){
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        }
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());

        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        RetrofitUtil.init().addPlaerEnrool(teamMemberDTO.getEventTeamId()+"",GlobalData.token,StringUtil.getAuthorization("enroll/"+teamMemberDTO.getEventTeamId()+"/addTeamMember"),requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                // On code 0 the context is cast to Activity and finished; otherwise the server
                // message is shown.
                if (t.getCode()==0){
                    ((Activity)getView().getContext()).finish();
                }else{
                    getView().show(t.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Builds the same fields as addPlayerEnrool plus eventTeamId in the body, and posts them to
     * the applyTeamMember path of that event team.
     */
    @Override
    public void applyPlayerEnrool(TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventTeamId",teamMemberDTO.getEventTeamId());
        map.put("eventId",teamMemberDTO.getEventId());
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        map.put("playno",teamMemberDTO.getPlayerNo());
        if(!StringUtil.isEmpty(teamMemberDTO.getCard())){
            map.put("card",teamMemberDTO.getCard());
        }
        if(!StringUtil.isEmpty(teamMemberDTO.getPlayerRole())){
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        }
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());

        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        RetrofitUtil.init().applyPlaerEnrool(teamMemberDTO.getEventTeamId()+"",GlobalData.token,StringUtil.getAuthorization("enroll/"+teamMemberDTO.getEventTeamId()+"/applyTeamMember"),requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    // On success it opens ImageActivity with argument 1 instead of closing the
                    // current screen.
                    ImageActivity.startActivity(getView().getContext(),1);
                }else{
                    getView().show(t.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getTeamMemberApply(String applyId, String type) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("applyId",applyId);
        paramMap.put("type",type);
        // applyId is sent twice: once as a path argument and once in the query map next to type.
        RetrofitUtil.init().getTeamMemberApply(applyId,GlobalData.token,StringUtil.getAuthorization("enroll/"+applyId+"/getTeamMemberApply"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<TeamMemberBean>() {
            @Override
            protected void onSuccees(BaseEntry<TeamMemberBean> t) throws Exception {
                // The response bean is copied field by field into a TeamMemberDTO, so the view
                // receives the same type as from getUserInfo. The id, picId and captain flag are
                // not copied here.
                TeamMemberBean data = t.getData();
                TeamMemberDTO teamMemberDTO = new TeamMemberDTO();
                teamMemberDTO.setAvatarUrl(data.getAvatarUrl());
                teamMemberDTO.setName(data.getName());
                teamMemberDTO.setSex(data.getSex());
                teamMemberDTO.setAge(data.getAge());
                // The bean's playno value fills the DTO's playerNo.
                teamMemberDTO.setPlayerNo(data.getPlayno());
                teamMemberDTO.setCard(data.getCard());
                teamMemberDTO.setPlayerRole(data.getPlayerRole());
                // Height and weight are turned into strings by concatenating them with "", because
                // the DTO setters take the string form.
                teamMemberDTO.setHeight(data.getHeight()+"");
                teamMemberDTO.setWeight(data.getWeight()+"");
                getView().updateInfo(teamMemberDTO);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Sends the edited application fields as one object to the editTeamMemberApply path of
     * applyId. StringUtil.getRequestBody builds the body here instead of RequestBody.create.
     */
    @Override
    public void editTeamMemberApply(String applyId, TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventTeamId",teamMemberDTO.getEventTeamId());
        map.put("eventId",teamMemberDTO.getEventId());
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        map.put("playno",teamMemberDTO.getPlayerNo());
        if(!StringUtil.isEmpty(teamMemberDTO.getCard())){
            map.put("card",teamMemberDTO.getCard());
        }
        if(!StringUtil.isEmpty(teamMemberDTO.getPlayerRole())){
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        }
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());

        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody body = StringUtil.getRequestBody(json);
        RetrofitUtil.init().editTeamMemberApply(applyId,GlobalData.token,StringUtil.getAuthorization("enroll/"+applyId+"/editTeamMemberApply"),body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            // The response is not inspected, so neither a success nor a nonzero code reaches the
            // view.
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Loads one event-team member by id and converts the EnrollMemberBean into a TeamMemberDTO for
     * the view.
     */
    @Override
    public void getEventTeamMember(String memberId) {
        RetrofitUtil.init().getEventTeamMember(memberId,GlobalData.token,StringUtil.getAuthorization("enroll/"+memberId+"/getEventTeamMember"),new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EnrollMemberBean>() {
            @Override
            protected void onSuccees(BaseEntry<EnrollMemberBean> t) throws Exception {
                EnrollMemberBean data = t.getData();
                TeamMemberDTO teamMemberDTO = new TeamMemberDTO();
                // The id is copied so that a later editTeamMember call can address this member in
                // both its path and its memberId field.
                teamMemberDTO.setId(data.getId());
                teamMemberDTO.setAvatarUrl(data.getAvatarUrl());
                teamMemberDTO.setName(data.getName());
                teamMemberDTO.setSex(data.getSex());
                teamMemberDTO.setAge(data.getAge());
                teamMemberDTO.setPlayerNo(data.getPlayerNo());
                teamMemberDTO.setCard(data.getCard());
                teamMemberDTO.setPlayerRole(data.getPlayerRole());
                teamMemberDTO.setHeight(data.getHeight()+"");
                teamMemberDTO.setWeight(data.getWeight()+"");
                // The integer flag becomes a boolean: only 1 means captain, and any other value
                // means not captain.
                teamMemberDTO.setCaptain(data.getIsCaptain()==1);
                getView().updateInfo(teamMemberDTO);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Posts the edited fields of an existing event-team member to the editTeamMember path of the
     * DTO's id.
     */
    @Override
    public void editTeamMember(TeamMemberDTO teamMemberDTO) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventTeamId",teamMemberDTO.getEventTeamId());
        // The member id is sent in the body as "memberId" as well as in the path, together with
        // the event team and event ids.
        map.put("memberId",teamMemberDTO.getId());
        map.put("eventId",teamMemberDTO.getEventId());
        if (teamMemberDTO.getPicId()!=0L)
            map.put("picId", teamMemberDTO.getPicId());
        map.put("name",teamMemberDTO.getName());
        map.put("sex",teamMemberDTO.getSex());
        map.put("age",teamMemberDTO.getAge());
        map.put("playno",teamMemberDTO.getPlayerNo());
        if(!StringUtil.isEmpty(teamMemberDTO.getCard())){
            map.put("card",teamMemberDTO.getCard());
        }
        if(!StringUtil.isEmpty(teamMemberDTO.getPlayerRole())){
            map.put("playerRole",teamMemberDTO.getPlayerRole());
        }
        map.put("height",teamMemberDTO.getHeight());
        map.put("weight",teamMemberDTO.getWeight());

        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody body = StringUtil.getRequestBody(json);
        RetrofitUtil.init().editTeamMember(teamMemberDTO.getId()+"",GlobalData.token,StringUtil.getAuthorization("enroll/"+teamMemberDTO.getId()+"/editTeamMember"),body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                // As in updateMember, success is silent and only a nonzero code shows the server
                // message.
                if (t.getCode()!=0)
                    getView().show(t.getMsg());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}

/*
 * Loads the signed-in user's profile and edits it through dialogs for avatar, sex, playing years,
 * birthday and region, sending each confirmed choice to its own endpoint. Every request subscribes
 * on the io scheduler and delivers its result on the Android main thread. On success the shared
 * GlobalData.myUserInfoDTO is patched and handed back to the view through updateInfo, so that
 * object must already be loaded before the sex or ball-year dialogs open. Third-party accounts are
 * bound through the Umeng SDK callback, which fills the shared thirdBind and posts it as JSON, or
 * unbound after a confirmation dialog. Both report through updateBind with 1, 2 or 3 for QQ,
 * WECHAT and WEIBO.
 */
package com.ixvitro.basketball.presenter.person;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.person.Person2Constract;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.dialog.AreaDialog;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;
import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.ixvitro.common.widget.wheelview.popwin.StringWheelAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonInfo2Persenter extends BasePresenter<Person2Constract.View> implements Person2Constract.Persenter{
    /**
     * These bound the birthday year wheel; END_YEAR is parsed once from DateUtil.getYearNow() when
     * the class is initialized, so it stays fixed for as long as the class is loaded.
     */
    private static int START_YEAR = 1945, END_YEAR =  Integer.parseInt(DateUtil.getYearNow());
    /**
     * A single instance is reused for every bind: each authorization callback overwrites its
     * platform type, open id and name before it is posted.
     */
    private BindInfoDTO thirdBind = new BindInfoDTO();

    /**
     * Holds the sex picked in the sex dialog; the dismiss listener compares it with the value the
     * dialog opened with.
     */
    private String sexChoose;

    @Override
    public void getPersonInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("updateTime", "0");
        // Each endpoint call passes the token plus StringUtil.getAuthorization of its own path,
        // here "user".
        RetrofitUtil.init().getPersonInfo(GlobalData.token, StringUtil.getAuthorization("user"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyUserInfoDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<MyUserInfoDTO> t) throws Exception {
                        // The server copy goes straight to the view; this method does not write it
                        // into GlobalData.myUserInfoDTO.
                        getView().updateInfo(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }



    @Override
    public void showHeadDialog() {
        //头像对话框
        List<String> dataList = new ArrayList<>();
        dataList.add("头像上传");
        dataList.add("拍照");
        dataList.add("从手机相册选择");
        // Position 0 opens CameraUtils.toTakePic and position 1 opens CameraUtils.toChoosePic; any
        // other position does nothing.
        new NomalListDialog(getView().getContext(), dataList,(view, pos) -> {
            switch (pos){
                case 0:
                    CameraUtils.toTakePic(0,getView().getContext());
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
    public void showSexDialog() {
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_sex_choose, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();
        ImageView imgMan = view.findViewById(R.id.img_man);
        ImageView imgWomen = view.findViewById(R.id.img_women);

        //提前赋值
        String sex;
        // isSex() true is read as male, which matches updateSex sending "1" for true.
        if(GlobalData.myUserInfoDTO.isSex()){//男
            imgMan.setImageResource(R.drawable.ic_man_sure);
            // The local sex is effectively final, so the dismiss lambda can compare against the
            // opening value.
            sex = "男";
            sexChoose = "男";
        }else{//女
            imgWomen.setImageResource(R.drawable.ic_women_sure);
            sex = "女";
            sexChoose = "女";
        }

        // Each icon tap records the choice, swaps both icons and dismisses; the request itself is
        // sent only from the dismiss listener.
        imgMan.setOnClickListener((click) -> {
            sexChoose = "男";
            imgMan.setImageResource(R.drawable.ic_man_sure);
            imgWomen.setImageResource(R.drawable.ic_women);
            dialog.dismiss();
        });
        imgWomen.setOnClickListener((click) -> {
            sexChoose = "女";
            imgMan.setImageResource(R.drawable.ic_man);
            imgWomen.setImageResource(R.drawable.ic_women_sure);
            dialog.dismiss();
        });

        // Dismissing without a tap leaves sexChoose equal to sex, so no request is sent. For
        // example, the dialog opens on 男 and the user taps 女: sexChoose becomes 女, which differs
        // from 男, so updateSex(false) sends sex "0".
        dialog.setOnDismissListener((dia) -> {
            if(!sex.equals(sexChoose))//取消弹窗不掉用接口
                updateSex(sexChoose.equals("男"));
        });
    }

    private void updateSex(boolean isMan){
        Map<String, String> paramMap = new HashMap<>();
        // The server encoding is "1" for male and "0" for female.
        paramMap.put("sex", isMan?"1":"0");
        RetrofitUtil.init().setSex(GlobalData.token, StringUtil.getAuthorization("user/sex"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // The local profile changes only after the server accepts the update, so a
                        // failed request leaves both the view and GlobalData unchanged.
                        GlobalData.myUserInfoDTO.setSex(isMan);//更新本地
                        getView().updateInfo(GlobalData.myUserInfoDTO);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void showBallYearDialog() {
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_ball_years, null);
        WheelView wheel = (WheelView) view.findViewById(R.id.stringwheel);
        // The wheel index itself is the stored trainyear: index n in GlobalConstant.BallAge
        // corresponds to trainyear n. For example, trainyear 3 opens on the fourth entry, and
        // confirming there sends "3".
        wheel.setAdapter(new StringWheelAdapter(GlobalConstant.BallAge));
        wheel.setCyclic(false);//不循环滚动
        wheel.setCurrentItem(GlobalData.myUserInfoDTO.getTrainyear());//初始化值

        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();

        // Cancel only closes the dialog; no request is made.
        view.findViewById(R.id.tv_cancle).setOnClickListener((click) -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_sure).setOnClickListener((click) -> {
            dialog.dismiss();
            // The index is turned into a String for the form map, and setBallYears parses it back
            // after success.
            setBallYears(wheel.getCurrentItem() + "");//确定开始设置篮球年龄
        });
    }

    private void setBallYears(String trainyear){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("trainyear", trainyear);
        RetrofitUtil.init().setBallYears(GlobalData.token, StringUtil.getAuthorization("user/trainyear"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // parseInt cannot fail here, because the only caller builds trainyear from
                        // an int.
                        GlobalData.myUserInfoDTO.setTrainyear(Integer.parseInt(trainyear));//更新本地球龄
                        getView().updateInfo(GlobalData.myUserInfoDTO);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void showBirthDay(int year, int month) {
        // A zero year or month is treated as unset and replaced by 1995 or January, so the wheels
        // open at a sensible position.
        if(year == 0){
            year = 1995;//默认初始值
        }
        if(month == 0){
            month = 1;
        }
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_birthday, null);
        WheelView whellYear = (WheelView) view.findViewById(R.id.whellYear);
        WheelView whellMonth = (WheelView) view.findViewById(R.id.whellMonth);
        whellYear.setAdapter(new NumberStringAdapter(START_YEAR, END_YEAR,null, "年"));
        whellYear.setCyclic(true);
        // The year item index is the offset from START_YEAR. For example, 1995 - 1945 gives index
        // 50.
        whellYear.setCurrentItem(year - START_YEAR);//初始化值
        whellMonth.setAdapter(new NumberStringAdapter(1, 12,null, "月"));
        whellMonth.setCyclic(true);
        // Months are shown 1 to 12, so the item index is month minus one.
        whellMonth.setCurrentItem(month - 1);//初始化值
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();

        view.findViewById(R.id.tv_cancle).setOnClickListener((click) -> dialog.dismiss());

        view.findViewById(R.id.tv_sure).setOnClickListener((click) -> {
            dialog.dismiss();
            // The wheel index is turned back into a year by adding START_YEAR in the string built
            // below.
            int yearChoose = whellYear.getCurrentItem();
            int monthChoose = whellMonth.getCurrentItem() + 1;
            String birthday;
            // Months below 10 are zero-padded to give a "yyyy-MM" string. For example, year index
            // 50 and month index 2 give 1995 and 3, which produce "1995-03".
            if(monthChoose < 10){
                birthday = (yearChoose + START_YEAR) + "-"+"0" + monthChoose;
            }else {
                birthday = (yearChoose + START_YEAR) + "-" + monthChoose;
            }
            // The same string is stored as the local birthday once the server accepts it.
            setBirthday(birthday);//确定开始设置生日
        });
    }

    @Override
    public void showArea() {
        // AreaDialog hands back the chosen province and city; nothing is sent until that callback
        // fires.
        new AreaDialog(getView().getContext(), (province,city) -> {
            setMyArea(province,city);//确定开始设置地区
        });
    }

    private void setMyArea(String province, String city){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("province", province);
        paramMap.put("city", city);
        // Both values go in one request to "user/region" and are written locally together on
        // success.
        RetrofitUtil.init().setArea(GlobalData.token, StringUtil.getAuthorization("user/region"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        GlobalData.myUserInfoDTO.setProvince(province);//更新本地城市
                        GlobalData.myUserInfoDTO.setCity(city);
                        getView().updateInfo(GlobalData.myUserInfoDTO);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void setBirthday(String birthday){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("birthday", birthday);
        RetrofitUtil.init().setBirthday(GlobalData.token, StringUtil.getAuthorization("user/birthday"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        GlobalData.myUserInfoDTO.setBirthday(birthday);//更新本地生日
                        getView().updateInfo(GlobalData.myUserInfoDTO);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void bindOrUnbindQq(String msg) {
        // msg is the view's current label; only the exact text "未绑定" starts authorization, and any
        // other text is treated as bound and leads to unbinding.
        if(msg.equals("未绑定")){//未绑定
            // The view's context must be an Activity for this cast. The platform data arrives in
            // umAuthListener.onComplete, which performs the bind.
            UMShareAPI.get(getView().getContext()).getPlatformInfo((Activity) getView().getContext(), SHARE_MEDIA.QQ, umAuthListener);
        }else{//解除绑定
            // Unbinding is refused with a toast when the session did not come from account login
            // and its platformName is "QQ".
            if(!GlobalData.isAccountLogin && GlobalData.platformName.equals("QQ")){
                ToastUtil.showShortToast(getView().getContext(),"QQ授权登录下，不能解绑QQ");
                return;
            }
            showIsUnbindDialog("QQ");
        }
    }

    @Override
    public void bindOrUnbindWechat(String msg) {
        if(msg.equals("未绑定")){//未绑定
            UMShareAPI.get(getView().getContext()).getPlatformInfo((Activity) getView().getContext(), SHARE_MEDIA.WEIXIN, umAuthListener);
        }else{//解除绑定
            // Same rule as for QQ, checked against platformName "WECHAT".
            if(!GlobalData.isAccountLogin && GlobalData.platformName.equals("WECHAT")){
                ToastUtil.showShortToast(getView().getContext(),"微信授权登录下，不能解绑微信");
                return;
            }
            showIsUnbindDialog("WECHAT");
        }
    }

    @Override
    public void bindOrUnbindWeibo(String msg) {
        if(msg.equals("未绑定")){//未绑定
            UMShareAPI.get(getView().getContext()).getPlatformInfo((Activity) getView().getContext(), SHARE_MEDIA.SINA, umAuthListener);
        }else{//解除绑定
            // Same rule as for QQ, checked against platformName "WEIBO".
            if(!GlobalData.isAccountLogin && GlobalData.platformName.equals("WEIBO")){
                ToastUtil.showShortToast(getView().getContext(),"微博授权登录下，不能解绑微博");
                return;
            }
            showIsUnbindDialog("WEIBO");
        }
    }
    /**
     * type is one of "QQ", "WECHAT" or "WEIBO", mapped here to a display name for the prompt; any
     * other value leaves msg empty.
     */
    private void showIsUnbindDialog(String type){
        String msg = "";
        if(type.equals("QQ"))
            msg = "QQ";
        if(type.equals("WECHAT"))
            msg = "微信";
        if(type.equals("WEIBO"))
            msg = "微博";
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_title_content_sure_cancle, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("支付宝解绑");
        ((TextView)view.findViewById(R.id.tv_content)).setText("确定取消账号与"+msg+"的绑定？");
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        AlertDialog dialog = builder.setView(view).show();
        view.findViewById(R.id.tv_cancle).setOnClickListener((click) -> {
            dialog.dismiss();
        });
        // Only the confirm button triggers the request, passing type unchanged as platformType.
        view.findViewById(R.id.tv_sure).setOnClickListener((click) -> {
            dialog.dismiss();
            unBindThird(type);
        });
    }

    private void unBindThird(String msg){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("platformType", msg);
        // The request goes to "user/unbindPhone" with only the platform type as a form field.
        RetrofitUtil.init().thirdUnbind(GlobalData.token, StringUtil.getAuthorization("user/unbindPhone"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // The view is updated only when the response code is 0; any other code
                        // leaves the binding label unchanged and shows no toast.
                        if(t.getCode() == 0){
                            ToastUtil.showShortToast(getView().getContext(),"解绑成功");
                            // The indices 1, 2 and 3 for QQ, WECHAT and WEIBO match those used by
                            // bingThird.
                            if(msg.equals("QQ")){
                                getView().updateBind(1,"未绑定");
                            }
                            if(msg.equals("WECHAT")){
                                getView().updateBind(2,"未绑定");
                            }
                            if(msg.equals("WEIBO")){
                                getView().updateBind(3,"未绑定");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void bingThird(BindInfoDTO thirdBind){
        // thirdBind is serialized with JsonMapper.nonDefaultMapper and sent as a raw JSON body,
        // whereas the other requests here send a form map.
        String sexString = JsonMapper.nonDefaultMapper().toJson(thirdBind);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                sexString);
        RetrofitUtil.init().thirdBind(GlobalData.token, StringUtil.getAuthorization("user/bindPhone"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        ToastUtil.showShortToast(getView().getContext(),"绑定成功");
                        // The platform type decides which row the view marks as bound; no response
                        // code is checked on this path.
                        if(thirdBind.getPlatformType().equals("QQ")){
                            getView().updateBind(1,"已绑定");
                        }
                        if(thirdBind.getPlatformType().equals("WECHAT")){
                            getView().updateBind(2,"已绑定");
                        }
                        if(thirdBind.getPlatformType().equals("WEIBO")){
                            getView().updateBind(3,"已绑定");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Nothing is done at the start of authorization.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            // Umeng platform names are mapped to the server's platform types. WEIXIN and QQ take
            // the open id from "openid"; any other platform, including SINA, is treated as WEIBO
            // and takes its id from "id".
            if(share_media.name().equals("WEIXIN")) {
                thirdBind.setPlatformType("WECHAT");
                thirdBind.setOpenId(data.get("openid"));
            }else if(share_media.name().equals("QQ")) {
                thirdBind.setPlatformType("QQ");
                thirdBind.setOpenId(data.get("openid"));
            }else {
                thirdBind.setPlatformType("WEIBO");
                thirdBind.setOpenId(data.get("id"));
            }
            // screen_name is read for every platform, and then the filled object is posted
            // straight away.
            thirdBind.setName(data.get("screen_name"));
            bingThird(thirdBind);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // An authorization error only shows a toast; no bind is attempted and thirdBind keeps
            // its previous contents.
            ToastUtil.showShortToast(getView().getContext(),"取消失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling authorization likewise only shows a toast and leaves the binding
            // unchanged.
            ToastUtil.showShortToast(getView().getContext(),"取消授权");
        }
    };
}

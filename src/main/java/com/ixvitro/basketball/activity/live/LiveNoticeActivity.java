/*
 * Edits the live room notice. A switch sets whether the notice is shown, two tabs pick its type,
 * and an edit box holds the text with a length counter. Saving builds a BellBean that takes its
 * room id from LiveRoomActivity2.roomId, sends it as JSON, and broadcasts "changeBellState" right
 * away without waiting for the server; a successful reply closes the screen.
 */
package com.ixvitro.basketball.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.BellBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直播间公告设置
 */

public class LiveNoticeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.tv_newestNotice)
    TextView tvNewestNotice;
    @BindView(R.id.tv_actvityContent)
    TextView tvActvityContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_contentNum)
    TextView tvContentNum;

    /**
     * Starts from the intent extra and flips on each switch tap; it is sent as the bulletin flag
     * and decides whether the type is 0.
     */
    private boolean isOpen;//公告是否保存的时候需要显示到比赛中心

    public static void startActivity(Context context, boolean isOpen){
        Intent intent = new Intent(context, LiveNoticeActivity.class);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_notice);
    }

    @Override
    protected void initView() {
        isOpen = getIntent().getBooleanExtra("isOpen", false);

        tvTitle.setText("直播间公告");
        // The newest-notice tab starts selected, so saving with the switch on sends type 1 unless
        // the user picks the other tab.
        tvNewestNotice.setSelected(true);
        // With horizontal scrolling off and unlimited lines, long text wraps and the field grows
        // instead of scrolling sideways.
        etContent.setHorizontallyScrolling(false);
        etContent.setMaxLines(Integer.MAX_VALUE);
        imgSwitch.setImageResource(isOpen?R.drawable.switch_open:R.drawable.switch_close);

    }

    @Override
    protected void initData() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // tvSave's selected state is the "has text" flag that the save click checks; text
                // made only of spaces still counts.
                tvSave.setSelected(!editable.toString().equals(""));
                // Shows the current length against 300, for example "12/300"; the counter itself
                // does not limit input.
                tvContentNum.setText(editable.length()+"/300");
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_switch, R.id.tv_newestNotice, R.id.tv_actvityContent, R.id.tv_save})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.img_back://退出activity
                finish();
                break;
            case R.id.img_switch://切换公告的状态
                isOpen = !isOpen;
                imgSwitch.setImageResource(isOpen?R.drawable.switch_open:R.drawable.switch_close);
                break;
            case R.id.tv_newestNotice://点击最新公告
                tvNewestNotice.setSelected(true);
                tvActvityContent.setSelected(false);
                break;
            case R.id.tv_actvityContent://点击直播间活动内容
                tvNewestNotice.setSelected(false);
                tvActvityContent.setSelected(true);
                break;
            case R.id.tv_save://点击保存
                // Only the text watcher sets this state, so it is true only after some text has
                // been entered.
                if(tvSave.isSelected()){
                    BellBean bellBean = new BellBean();
                    bellBean.setRoomId(LiveRoomActivity2.roomId);//房间id
                    bellBean.setContent(etContent.getText().toString());//输入的文字
                    bellBean.setBulletin(isOpen);//状态，是否显示在比赛中心贴士、是否开启
                    // type stays 0 while the switch is off; with it on, the type is 1 for newest
                    // notice and 2 for activity content.
                    int type = 0;
                    if(isOpen) {
                        type = tvNewestNotice.isSelected() ? 1 : 2;//公告类型，1是最新公告，2是直播间活动内容
                    }
                    bellBean.setType(type);
                    bellSave(bellBean);

                    // Posted right after the request starts, so listeners get the new switch state
                    // even if the save later fails.
                    EventBus.getDefault().post(new MessageEvent("changeBellState", isOpen?"true":"false"));

                } else {
                    show("请输入公告内容");
                }
                break;
        }
    }

    /**设置公告*/
    private void bellSave(BellBean bellBean) {
        // The bean is serialised to JSON and sent with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(bellBean)
        );

        // The request runs on the io scheduler and its result is handled on the main thread; the
        // authorization value is built from the "bulletin/save" path.
        RetrofitUtil.init().bellSave(GlobalData.token, StringUtil.getAuthorization("bulletin/save"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Code 0 shows a toast and closes the screen; any other code shows the
                        // server message and leaves the screen open.
                        if(t.getCode()==0){
                            show("设置成功");
                            finish();
                        } else show(t.getMsg());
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler for this
        // activity.
        ButterKnife.bind(this);
    }
}

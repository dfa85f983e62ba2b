/*
 * Shows one event notice. The list item arrives as JSON in the intent, and its id is used to ask
 * an EventDetailNoticeDetailModel for the full notice. The model answers through notifyOK or
 * notifyFail; notifyOK fills the title and the split date and time fields and loads the notice's
 * HTML into a WebView. The model is registered on EventBus in initData and unregistered in
 * onDestroy.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDetailDTO;
import com.ixvitro.basketball.model.event.EventDetailNoticeDetailModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

//赛事详情--赛事公告详情
public class EventDetailNoticeDetailActivity extends BaseActivity {
    private WebView webView;

    private ImageView back;
    private TextView title;
    private TextView noticeTitle;
    private TextView noticeTimeDay;
    private TextView noticeTimeHour;

    private EventNoticeDTO dto;
    private EventDetailNoticeDetailModel model;
    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";

    /**
     * Passes the notice as a JSON string extra, which doOnCreate decodes with the same mapper.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this activity in
     * the task instead of stacking a new one on top.
     */
    public static void startActivity(Context context, EventNoticeDTO dto) {
        Intent intent = new Intent(context, EventDetailNoticeDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("dto", JsonMapper.nonDefaultMapper().toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_event_detail_notice_detail);
        // dto has to be decoded here, because initData later reads dto.getId().
        dto = JsonMapper.nonDefaultMapper().fromJson(this.getIntent().getStringExtra("dto"), EventNoticeDTO.class);


    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.event_detail_notice_detail_web);
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
        noticeTitle = (TextView) findViewById(R.id.notice_detail_title);
        noticeTimeDay = (TextView) findViewById(R.id.notice_detail_time_day);
        noticeTimeHour = (TextView) findViewById(R.id.notice_detail_time_hour);
    }

    @Override
    protected void initData() {
        title.setText("公告详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        setBackBtnArea(back);
        //启用支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        model = new EventDetailNoticeDetailModel(this);
        EventBus.getDefault().register(model);
        // The request is sent only after the model is registered on EventBus.
        model.getNoticeDetail(dto.getId());
    }

    public void notifyOK(EventNoticeDetailDTO data) {
        noticeTitle.setText(data.getTitle());
        // The formatted time is split on single spaces. Only a result of exactly two pieces fills
        // the day and hour fields; any other shape leaves both fields unchanged.
        String strs = DateUtil.getLongTime(data.getCreateTime());
        String[] mString = strs.split(" ");
        if (mString.length == 2) {
            noticeTimeDay.setText(mString[0]);
            noticeTimeHour.setText(mString[1]);
        }
        // The content is loaded as raw HTML with an empty base URL and UTF-8 encoding, and it is
        // passed straight through without extra markup.
        webView.loadDataWithBaseURL("", data.getContent(), "text/html", "utf-8", "");
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public void notifyFail(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(model);
    }
}

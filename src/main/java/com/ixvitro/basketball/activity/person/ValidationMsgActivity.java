/*
 * Shows a paged list of verification messages with pull-to-refresh and load-more. Both gestures go
 * through getVerifyMsgList, after first setting pageNum to 1 or incrementing it. A successful page
 * 1 replaces dataList and later pages are appended; the refresh layout is then told whether more
 * pages exist. On failure the page number is rolled back and both indicators stop, marked as
 * unsuccessful. The right header icon opens a ValidationPop.
 */
package com.ixvitro.basketball.activity.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.contact.Dto.VerficationMessageData;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.adapter.person.ValidationMsgAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.popwin.ValidationPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验证消息界面
 */
public class ValidationMsgActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Wraps dataList, which is changed in place and followed by notifyDataSetChanged.
     */
    private ValidationMsgAdapter validationMsgAdapter;
    private List<VerifyMsgDTO> dataList = new ArrayList<>();
    /**
     * One-based page sent with each request; refresh resets it to 1, and load-more increments it
     * before asking.
     */
    private int pageNum = 1;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_validation_msg);
    }

    @Override
    protected void initView() {

        tvTitle.setText("验证消息");
        imgRight.setImageResource(R.drawable.ic_exclamatory_mark);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        validationMsgAdapter = new ValidationMsgAdapter(getContext(),dataList);
        rlv.setAdapter(validationMsgAdapter);
        // Loads the first page when the view is set up, before any gesture.
        getVerifyMsgList();
    }

    @Override
    protected void initData() {

        // Resetting to 1 makes the success handler clear dataList, so a refresh replaces the rows
        // instead of appending to them.
        srl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getVerifyMsgList();
        }).setOnLoadMoreListener(refreshLayout -> {
            // Example: with page 2 loaded, a pull-up requests page 3; if it fails, onLoadFailed
            // returns pageNum to 2.
            pageNum ++;
            getVerifyMsgList();
        });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.img_back, R.id.img_right})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The popup is built from the context and is not stored in a field.
                new ValidationPop(getContext());
                break;

        }
    }

    private void getVerifyMsgList() {

        Map<String, String> map = new HashMap<>();
        // Fixed filters sent with every request: the type value, a page size of 10 and asc "0";
        // only pageNumber changes between calls.
        map.put("type", "EVENTTEAM");
        map.put("pageNumber", "" + pageNum);
        map.put("pageSize", "10");
        map.put("asc", "0");

        RetrofitUtil.init().verifyMsgList(GlobalData.token, StringUtil.getAuthorization("verify"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerficationMessageData>() {
                    @Override
                    protected void onSuccees(BaseEntry<VerficationMessageData> t) throws Exception {

                        if (t.getCode() == 0) {
                            VerficationMessageData verficationMessageData = t.getData();
                            List<VerifyMsgDTO> verifyMsgDTOList = verficationMessageData.getResults();
                            // Page 1 replaces the rows, and later pages are appended.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(verifyMsgDTOList);
                            validationMsgAdapter.notifyDataSetChanged();

                            // Both indicators are stopped whichever gesture started the request,
                            // and load-more stays enabled only while hasNext is true.
                            srl.finishRefresh()
                                    .finishLoadMore()
                                    .setEnableLoadMore(verficationMessageData.getHasNext());
                        } else {
                            // A non-zero code is handled the same way as a network failure.
                            onLoadFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onLoadFailed();
                    }
                });
    }

    private void onLoadFailed() {
        // Page 1 is never reduced, so a failed refresh keeps pageNum at 1; a failed page 3 goes
        // back to 2.
        if (pageNum > 1) {
            pageNum--;
        }
        // Passing false tells the layout that the refresh or load did not succeed, while still
        // ending its animation.
        srl.finishRefresh(false)
                .finishLoadMore(false);
    }
}

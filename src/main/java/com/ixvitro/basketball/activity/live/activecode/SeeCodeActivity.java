/*
 * Shows a paged, pull-to-refresh list of activation codes filtered by one of three states picked
 * in a radio group, and lets the user copy all loaded unused codes at once. Every request goes
 * through SeeCodeModel.getList with the current state, page number and page size. notifyResult
 * takes each ActivationCodeStateResult back and fills the list. The isRefresh flag, set just
 * before a request, tells notifyResult whether to replace or append rows and which loading
 * indicator to stop. The model is registered on EventBus from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.live.activecode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.SeeCodeAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.code.ActivationCodeStateDTO;
import com.ixvitro.basketball.data.dto.live.code.ActivationCodeStateResult;
import com.ixvitro.basketball.model.live.code.SeeCodeModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查询邀请码
 */
public class SeeCodeActivity extends BaseActivity {

    Button back, copyAllBTN;
    TextView title, countTV;
    RadioGroup radioGroup, radioGroupLine;

    /**
     * True from onRefresh until the next notifyResult. It decides whether the list is cleared and
     * whether stopRefresh or stopLoadMore is called.
     */
    private boolean isRefresh = false;
    /**
     * Sent both to the model as the query filter and to the adapter. Only state 0 can show the
     * copy-all footer.
     */
    private int stateType = 0;//0：未使用 1：已使用 2：已过期

    /**
     * One-based page index. It is reset to 1 on each refresh and raised by one on each load-more,
     * so after two load-mores the model is asked for page 3 of 10 items.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    SimpleXListView simpleXListView;//自定义的XListView
    /**
     * The adapter is built with this same list, which is only cleared and appended in place and
     * never reassigned, so notifyDataSetChanged is enough to redraw it.
     */
    List<ActivationCodeStateDTO> dataList = new ArrayList<>();
    SeeCodeAdapter seeCodeAdapter;
    SeeCodeModel seeCodeModel;
    View bottomView;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        //设置xml
        setContentView(R.layout.activity_see_code);
    }

    @Override
    protected void initView() {
        //初始化控件
        title = findViewById(R.id.common_titlebar_titleName);
        back = findViewById(R.id.common_titlebar_leftBtn);
        radioGroup = findViewById(R.id.see_code_group);
        radioGroupLine = findViewById(R.id.see_code_group_line);
        countTV = findViewById(R.id.see_code_count_tv);

        simpleXListView = findViewById(R.id.see_code_xlv);
        // Inflated with no parent, so the copy-all bar stays off screen until notifyResult
        // attaches it as a list footer.
        bottomView = LayoutInflater.from(context).inflate(R.layout.see_code_list_bottom_view, null);
        copyAllBTN = bottomView.findViewById(R.id.see_code_all_copy);

    }

    @Override
    protected void initData() {
        title.setText("查看观赛劵");

        back.setOnClickListener(onClickListener);
        copyAllBTN.setOnClickListener(onClickListener);

        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        //初始化下拉刷新控件
        simpleXListView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports that a next page exists.
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setXListViewListener(myIXListViewListener);
        //配置listView
        seeCodeAdapter = new SeeCodeAdapter(context, stateType, dataList);
        simpleXListView.setAdapter(seeCodeAdapter);

        seeCodeModel = new SeeCodeModel(this);
        // Registered before the first request below is sent, and unregistered in onDestroy.
        EventBus.getDefault().register(seeCodeModel);

        //第一次加载数据
        myIXListViewListener.onRefresh();
    }

    /**
     * Both loading indicators are stopped whether the call succeeded or not. If a refresh fails,
     * the list has already been cleared, so it is shown empty with a count of 0.
     */
    public void notifyResult(ActivationCodeStateResult result) {
        hideWaitDialog();
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            simpleXListView.stopRefresh();
        } else {
            simpleXListView.stopLoadMore();
        }
        // Only code 0 adds rows; any other code keeps the rows already in dataList.
        if (result.getCode() == 0) {

            dataList.addAll(result.getData().getResults());
            // hasNext alone decides whether pull-up loading stays enabled for the next page.
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());

            // The total comes from the server, not from dataList.size(), so it can exceed the rows
            // loaded so far.
            countTV.setText("共有" + result.getData().getTotalElement() + "张");

            // The footer is shown only on the unused tab once the last page has arrived. For
            // example, with 25 codes and pages of 10, pages 1 and 2 report hasNext, and page 3
            // attaches the footer.
            if (stateType == 0 && !result.getData().isHasNext()) {
                // A footer count of 1 is treated as "copy bar not attached" and 2 as "attached".
                // This keeps bottomView from being added twice and skips it for an empty list.
                if (simpleXListView.getFooterViewsCount() == 1 && dataList.size() > 0) {
                    simpleXListView.addFooterView(bottomView);
                }
            } else {
                // Leaving the unused tab, or a page that still has more to load, detaches the copy
                // bar.
                if (simpleXListView.getFooterViewsCount() == 2) {
                    simpleXListView.removeFooterView(bottomView);
                }
            }

        } else {
            countTV.setText("共有0张");
        }
        // Called on both branches so a cleared list is also redrawn after a failed refresh.
        seeCodeAdapter.notifyDataSetChanged();

    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:       //左上角返回键
                    finish();
                    break;
                case R.id.see_code_all_copy:  //复制按钮
                    // Each code is followed by a newline, so codes A and B give "A\nB\n". Only
                    // pages already loaded are copied.
                    String code = "";
                    for (ActivationCodeStateDTO dto : dataList) {
                        code = code + dto.getActivationCode() + "\n";
                    }
                    StringUtil.copyStringtoClipboard(code);
                    ToastUtil.showShortToast_All(context, "复制成功");
                    break;
            }
        }
    };

    /**
     * 状态切换
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id not listed here keeps the old stateType but still triggers a refresh.
            switch (checkedId) {
                case R.id.see_code_unuse:
                    // radioGroupLine mirrors the tab selection as its underline indicator.
                    radioGroupLine.check(R.id.see_code_unuse_line);
                    stateType = 0;
                    break;
                case R.id.see_code_use:
                    radioGroupLine.check(R.id.see_code_use_line);
                    stateType = 1;
                    break;
                case R.id.see_code_expired:
                    radioGroupLine.check(R.id.see_code_expired_line);
                    stateType = 2;
                    break;
            }
            showWaitDialog(false);
            // The adapter gets the new state before the refresh, since the old rows stay visible
            // until the response arrives.
            seeCodeAdapter.setStateType(stateType);
            myIXListViewListener.onRefresh();
        }
    };

    /**
     * 列表监听
     */
    XListView.IXListViewListener myIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {//下拉刷新
            pageNumber = 1;
            // Set before getList so that notifyResult treats the reply as a refresh.
            isRefresh = true;
            seeCodeModel.getList(stateType, pageNumber, pageSize);
        }

        @Override
        public void onLoadMore() {//加载更多
            // isRefresh stays false here, so the reply is appended after the rows already shown.
            pageNumber += 1;
            seeCodeModel.getList(stateType, pageNumber, pageSize);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(seeCodeModel);
    }

}

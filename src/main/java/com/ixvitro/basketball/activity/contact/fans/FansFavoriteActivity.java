/*
 * Screen that lists the users a given user follows or is followed by, with a tab switch and a name
 * search. Every tab change, search and pull-to-refresh goes through onRefresh, which resets paging
 * and asks the model for the first page; pulling up asks for the next page. Results come back
 * through notifyListOK or notifyListFail, which stop the loading indicators and then either merge
 * the page into dataList or roll back the page counter. The model is registered on the default
 * EventBus in initData and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.contact.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.FansFavoriteAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTO;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTOList;
import com.ixvitro.basketball.model.contact.FansFavoriteModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FansFavoriteActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {
    private TextView title;
    private Button back;
    private RadioGroup group;
    private SimpleXListView listView;
    private FansFavoriteModel model;
    private FansFavoriteAdapter adapter;
    private RadioGroup group_line;
    private ClearEditText clearEditText;

    /**
     * Paging state shared by onRefresh, onLoadMore and notifyListFail: the first request uses 20
     * rows and each later request uses 10.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int type;//0-关注和1-粉丝
    private long id;
    private String alias = "";//模糊查找的别名
    private boolean isRefresh = false;
    private List<UserSummaryDTO> dataList = new ArrayList<>();
    /**
     * Set to 1 when a search is sent and reset by stopLoad when a response arrives, so repeated
     * editor actions in between do not start a second search.
     */
    private int searchcount = 0;

    /**
     * Opens the screen for the user with this id; with CLEAR_TOP, if an instance is already in the
     * task, the activities above it are cleared.
     */
    public static void startActivity(Context context, long id) {
        Intent intent = new Intent(context, FansFavoriteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fans_favorite);
        id = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initView() {


        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        listView = (SimpleXListView) findViewById(R.id.fans_favorite_lv);
        group = (RadioGroup) findViewById(R.id.favorite_group);
        group_line = (RadioGroup) findViewById(R.id.favorite_group_line);
        clearEditText = (ClearEditText) findViewById(R.id.fans_search_et);

        back.setOnClickListener(this);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports hasNext.
        listView.setPullLoadEnable(false);
        group.setOnCheckedChangeListener(this);
        clearEditText.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {


        title.setText("关注和粉丝");
        setBackBtnArea(back);

        model = new FansFavoriteModel(this);
        adapter = new FansFavoriteAdapter(this);

        listView.setAdapter(adapter);

        EventBus.getDefault().register(model);

        model.getList(alias, pageNumber, pageSize, type, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNumber = 1;
        pageSize = 20;
        model.getList(alias, pageNumber, pageSize, type, id);
    }

    /**
     * Example: the first page held 20 rows, which is pages 1 and 2 at size 10. So the first
     * load-more moves pageNumber from 1 to 2 and then to 3, asking for rows 21 to 30. The next
     * load-more asks for page 4, rows 31 to 40.
     */
    @Override
    public void onLoadMore() {
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageSize = 10;
        pageNumber = pageNumber + 1;
        model.getList(alias, pageNumber, pageSize, type, id);
    }

    public void notifyListOK(UserSummaryDTOList data) {
        stopLoad();
        // A refresh replaces the whole list; otherwise the new page is appended to what is already
        // shown.
        if (isRefresh) {
            dataList.clear();
            isRefresh = false;
        }
        listView.setPullLoadEnable(data.getHasNext());
        dataList.addAll(data.getResults());


        adapter.updateListView(dataList);
    }

    public void notifyListFail() {
        stopLoad();
        // A size of 10 means the failed call was a load-more, so the counter steps back and the
        // next pull asks for the same page again. A failed refresh leaves page 1 unchanged.
        if (pageSize == 10) {
            pageNumber = pageNumber - 1;
        }
        isRefresh = false;
        ToastUtil.showShortToast(context, getResources().getString(R.string.net_connect_error));
    }

    private void stopLoad() {
        searchcount = 0;
        listView.stopRefresh();
        listView.stopLoadMore();
        hideWaitDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.my_favorite://关注
                type = 0;
                group_line.check(R.id.my_favorite_line);
                break;
            case R.id.my_fans://粉丝
                type = 1;
                group_line.check(R.id.my_fans_line);
                break;
        }
        // Switching tabs drops any search text before reloading from page 1.
        alias = "";
        onRefresh();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's send or search action or an Enter key; event may be null for IME
        // actions, hence the null check.
        if ((actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (searchcount == 0) {
                clearEditText.clearFocus();
                hideKeyboard();
                searchcount = 1;
                alias = clearEditText.getText().toString();
                onRefresh();
            }
            // Consumes these keys even while a search is pending, so the editor takes no default
            // action on them.
            return true;
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }
}

/*
 * Shows a list of country and region codes loaded over the network. initData registers with
 * EventBus and sends the request, and the CountryDTOResult event then fills dataList on the main
 * thread and refreshes the adapter. Tapping a row posts the chosen CountryDTO on EventBus. It also
 * returns that row's getNameCn and getMobilePrefix values to the caller with result code 11, then
 * closes.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ChooseAreaAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.CountryDTO;
import com.ixvitro.basketball.data.dto.CountryDTOResult;
import com.ixvitro.basketball.net.GetCountryAreaManager;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家和地区
 */
public class ChooseAreaActivity extends BaseActivity {

    private ImageView back;
    private TextView title;

    private ListView xListView;

    private ChooseAreaAdapter adapter;

    /**
     * Backing list shared with the adapter; it is changed in place so the adapter sees updates
     * after notifyDataSetChanged.
     */
    private List<CountryDTO> dataList;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_area);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
        xListView = (ListView) findViewById(R.id.choose_area_lv);
    }

    @Override
    protected void initData() {
        title.setText("选择国家和地区代码");
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        back.setOnClickListener(myOnClickListener);
        setBackBtnArea(back);
        dataList = new ArrayList<>();
        adapter = new ChooseAreaAdapter(context, dataList);
        xListView.setAdapter(adapter);
        // Subscribed before getArea sends the request, and unsubscribed in onDestroy.
        EventBus.getDefault().register(this);
        xListView.setOnItemClickListener(new MyOnItemClickListener());

        getArea();
    }

    private void getArea() {
        new GetCountryAreaManager().sendZzyHttprequest();
    }

    /**
     * EventBus calls this on the main thread for each posted CountryDTOResult; code 0 replaces the
     * whole list, and any other code keeps the old list and shows the returned message.
     */
    public void onEventMainThread(CountryDTOResult result) {
        if (result.getCode() == 0) {
            dataList.clear();
            dataList.addAll(result.getData());
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(context, result.getMsg());
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // The selection goes out twice: as an EventBus event to any subscriber, and as the
                // name and code extras of the result intent, where the caller must match result
                // code 11 rather than RESULT_OK; an exception such as a stale position is only
                // printed and the screen stays open.
                EventBus.getDefault().post(dataList.get(position));
                Intent intent = new Intent(ChooseAreaActivity.this,
                        RegisterActivity.class);
                intent.putExtra("name", dataList.get(position).getNameCn());
                intent.putExtra("code", dataList.get(position).getMobilePrefix());
                setResult(11, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

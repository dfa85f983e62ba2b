/*
 * Shows a pull-to-refresh list of live rooms and fills it from an EventBus reply. onCreate binds
 * the adapter to dataList, registers with EventBus and then sends the request through TestManager,
 * so the activity is already registered when a reply is posted. onEventMainThread stops the
 * refresh indicator and copies the reply's rows into dataList, and onDestroy unregisters.
 */
package com.ixvitro.basketball.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.LiveFragmmentAdapter;
import com.ixvitro.basketball.data.dto.LiveRoomDTO;
import com.ixvitro.basketball.data.dto.LiveRoomListResult;
import com.ixvitro.basketball.net.test.TestManager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Text2Activity extends Activity{
    private LiveFragmmentAdapter adapterRealTime = null;
    private SimpleXListView simpleXListView;
    private List<LiveRoomDTO> dataList = new ArrayList<LiveRoomDTO>();

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text2);
        simpleXListView = ((SimpleXListView) findViewById(R.id.live2_slv));
        // dataList is later cleared and refilled in place, never reassigned, so the list handed to
        // the adapter here is always the one that changes.
        adapterRealTime = new LiveFragmmentAdapter(this,dataList);
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setAdapter(adapterRealTime);
        EventBus.getDefault().register(this);
        getLiveRoomList();
    }

    private void getLiveRoomList() {
        TestManager testManager = new TestManager();
        testManager.sendZzyHttprequest();
    }
    /**
     * EventBus delivers each posted LiveRoomListResult here on the main thread. A null result or a
     * non-zero code keeps the old rows, but the refresh indicator still stops and the adapter is
     * still notified.
     */
    public void onEventMainThread(LiveRoomListResult result){
        setListViewStop();
        try {
            if (result != null && result.getCode() == 0){
                dataList.clear();
                // If getData() returns null, addAll throws and the catch below prints it, leaving
                // dataList empty after the clear.
                dataList.addAll(result.getData());
            }
            adapterRealTime.notifyDataSetChanged();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setListViewStop(){
        simpleXListView.stopRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

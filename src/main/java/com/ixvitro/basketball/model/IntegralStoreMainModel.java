/*
 * Fetches integral-store data, namely the user's points info and a paged list of exchangeable
 * goods, and routes each result back to the hosting screen. Each request method only builds a
 * manager and sends it. The replies land in onEventMainThread overloads, which are picked by event
 * type and then by the runtime class of activity. A ChangeSuccessDTO with flag 0 opens a success
 * dialog over the current activity instead.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.integral.IntegralDetailActivity;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.data.dto.integral.ChangeSuccessDTO;
import com.ixvitro.basketball.data.event.integral.EventIntegralGoodDTOListResulst;
import com.ixvitro.basketball.data.event.integral.EventUserIntegralInfoDTOResult;
import com.ixvitro.basketball.net.integral.GetIntegralListManager;
import com.ixvitro.basketball.net.integral.GetUserAddressAndIntegralManager;
import com.ixvitro.basketball.widget.dialog.IntegralDialog;

public class IntegralStoreMainModel extends BaseModel {

    private int type;

    public IntegralStoreMainModel(Activity activity) {
        super(activity);
    }

    //获得用户积分数
    public void getUserIntegralInfo() {
        GetUserAddressAndIntegralManager manager = new GetUserAddressAndIntegralManager();
        manager.sendZzyHttprequest();
    }

    /**
     * Serves both the store screen and the detail screen: the instanceof chain picks which
     * activity's notify methods receive the data or message, and the event is ignored for any
     * other host.
     */
    public void onEventMainThread(EventUserIntegralInfoDTOResult eventRsesult) {
        if(activity instanceof IntegralStoreMainActivity){
            if (eventRsesult.isSuccess()) {
                ((IntegralStoreMainActivity)activity).notifyGetOK(eventRsesult.getData());
            }else{
                ((IntegralStoreMainActivity)activity).notifyGetFail(eventRsesult.getMsg());
            }
        }else if(activity instanceof IntegralDetailActivity){
            if (eventRsesult.isSuccess()) {
                ((IntegralDetailActivity)activity).notifyGetOK(eventRsesult.getData());
            }else{
                ((IntegralStoreMainActivity)activity).notifyGetFail(eventRsesult.getMsg());
            }
        }

    }

    //获得积分商品数据
    public void getIntegralListData(int pageNumber, int pageSize){
        GetIntegralListManager manager = new GetIntegralListManager(pageNumber,pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * Casts activity without checking it, so this handler requires the host to be an
     * IntegralStoreMainActivity.
     */
    public void onEventMainThread(EventIntegralGoodDTOListResulst eventRsesult) {
        if (eventRsesult.isSuccess()) {
            ((IntegralStoreMainActivity)activity).notifyGetDataListOK(eventRsesult.getData());
        }else{
            ((IntegralStoreMainActivity)activity).notifyGetFail(eventRsesult.getMsg());
        }
    }


    public void onEventMainThread(ChangeSuccessDTO event) {
        // Only flag 0 shows the dialog; any other flag value does nothing here.
        if(event.getFlag()==0){
            IntegralDialog dialog = new IntegralDialog(activity,"兑换成功","可在兑换记录中查看物流信息");
            dialog.show();
        }
    }
}

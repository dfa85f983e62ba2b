/*
 * Reports a latitude and longitude to the location-update endpoint as a POST form. The coordinates
 * are set through setdata and read only when action runs, so setdata must be called first.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import java.util.HashMap;

public class UpdateLocationManager extends AbsManager {
    private String longitude;
    private String latitude;

    private static UpdateLocationManager locationManager = null;

    public UpdateLocationManager(){
        super(URLSetting.updateLocation);
    }

    /**
     * Takes latitude before longitude, the reverse of the order in which action puts them into the
     * form.
     */
    public void setdata(String latitude,String longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void action() {
        HashMap<String,String> params = new HashMap<>();
        params.put("longitude",longitude);
        params.put("latitude",latitude);

        OkHttpUtil.getInstance().post(url,params,this);
    }

    @Override
    protected void onSendSuccess(String ack) {

    }

    @Override
    protected void onSendFailure(String reason) {

    }
}

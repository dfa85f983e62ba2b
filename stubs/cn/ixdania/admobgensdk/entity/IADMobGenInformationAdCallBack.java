// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public interface IADMobGenInformationAdCallBack {

    /** The placement the ads are loaded for. */
    ADMobGenInformation getAdMobGenInformation();

    void onADReceiv(IADMobGenInformation ad);

    void onADFailed(String error);
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public interface ADMobGenInformationAdListener {

    void onADReceiv(IADMobGenInformation ad);

    void onADExposure(IADMobGenInformation ad);

    void onADClick(IADMobGenInformation ad);

    void onADFailed(String error);

    void onADClose(IADMobGenInformation ad);

    void onADRenderFailed(IADMobGenInformation ad);
}

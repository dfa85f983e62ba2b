// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.ADMobGenAdData;

import java.util.List;

public interface ADMobGenNativeListener {

    void onADReceiv(List<ADMobGenAdData> ads);

    void onADFailed(String error);
}

/*
 * Wraps one TTFeedAd from the ad SDK as the mediation SDK's custom information (native) ad. The
 * constructor copies the title, description, icon and image URLs into an ADMobGenAdData. The type
 * and style come from the ADMobGenInformation that requested the ad. Clicks and exposure are
 * reported as custom handling through customClick and customExposure, and destroy drops the held
 * references after the base class cleans up.
 */
package cn.ixdania.admobgensdk.toutiao.information2;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.biz.widget.information.ADMobGenInformationCustomBase;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

public class FeedInformationAd extends ADMobGenInformationCustomBase<TTFeedAd> {

    private ADMobGenInformation information;

    //头条Information对象
    private TTFeedAd ttFeedAd;

    private IADMobGenInformationAdCallBack callBack;

    private ADMobGenAdData adData;

    public FeedInformationAd(ADMobGenInformation information, TTFeedAd ttFeedAd, IADMobGenInformationAdCallBack callBack) {
        // information must be non-null here, since its Activity supplies the application context
        // passed to the base class.
        super(information.getActivity().getApplicationContext());
        this.information = information;
        this.ttFeedAd = ttFeedAd;
        this.callBack = callBack;

        //封装公共数据
        if(null != ttFeedAd) {
            String logoUrl = null;

            String title = ttFeedAd.getTitle();
            String desc = ttFeedAd.getDescription();
            List<TTImage> imgList = ttFeedAd.getImageList();
            // adData is built only when the image list has a non-null first entry; otherwise it
            // stays null and getADMobGenAdData returns null.
            if(null != imgList && !imgList.isEmpty() && null != imgList.get(0)) {
                List<String> urlList = new ArrayList<>();
                for(int i = 0; i < imgList.size(); i++) {
                    TTImage image = imgList.get(i);
                    // Null images and null URLs are skipped, so the list can be shorter than
                    // imgList. Example: entries a, null, and an image with no URL give a list
                    // holding only a's URL.
                    if(null != image && null != image.getImageUrl()) {
                        urlList.add(image.getImageUrl());
                    }
                }

                //icon地址
                logoUrl = null == ttFeedAd.getIcon() ? null : ttFeedAd.getIcon().getImageUrl();

                //图片地址
                String imgUrl = imgList.get(0).getImageUrl();

                //封装数据
                adData = new ADMobGenAdData(imgUrl, desc, title);
                // The main image is the first entry's URL even when that URL is null and so
                // missing from the list.
                adData.setImageUrlList(urlList);
                adData.setIconUrl(logoUrl);
            }
        }
    }

    @Override
    public int getInformationAdType() {
        // Falls back to 0 once destroy has cleared information, just as getAdStyle returns null
        // then.
        int type = 0;
        if(null != information) {
            type = information.getInformationOrNativeType();
        }
        return type;
    }

    @Override
    public IADMobGenInformationAdCallBack getAdCallBack() {
        return callBack;
    }

    @Override
    public InformationAdStyle getAdStyle() {
        InformationAdStyle adStyle = null;
        if (null != information) {
            adStyle = information.getInformationAdStyle();
        }
        return adStyle;
    }

    @Override
    public String getPlatform() {
        // Fixed platform tag for this adapter, still returned after destroy.
        return "toutiao";
    }

    @Override
    public ADMobGenInformation getAdMobGenAd() {
        return information;
    }

    @Override
    public ADMobGenInformationAdListener getAdMobGenAdListener() {
        return null;
    }

    @Override
    public TTFeedAd getData() {
        return ttFeedAd;
    }

    @Override
    public ADMobGenAdData getADMobGenAdData() {
        return adData;
    }

    @Override
    public void exposureImp() {

    }

    @Override
    public void clickAdImp(View view) {

    }

    @Override
    public boolean customClick() {
        return true;
    }

    @Override
    public boolean customExposure() {
        return true;
    }

    @Override
    public void destroy() {
        // The base class cleans up first, while the fields are still set; afterwards the data,
        // callback, ad and style getters return null and the type getter returns 0.
        super.destroy();
        adData = null;
        information = null;
        ttFeedAd = null;
        callBack = null;
    }
}

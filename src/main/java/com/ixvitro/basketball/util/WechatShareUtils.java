/*
 * Fetches share details from the server and then shares them to WeChat as a web link card. The
 * constructor starts the whole flow. initShare builds the ShareAction with the result listener and
 * sends the request. When a code-0 response arrives on the main thread, initData builds the card
 * and calls share(). The context must be an Activity because of the cast. Failures and non-zero
 * codes end the flow silently, with nothing shared.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WechatShareUtils {
    private Context mContext;
    private int TYPE;
    private ShareAction mShareAction;
    private long teamId;
    /**
     * Building an instance starts the network request and the share at once; there is no separate
     * start call.
     */
    public WechatShareUtils(Context context, int Type,long teamId) {
        mContext = context;
        TYPE = Type;
        this.teamId = teamId;
        initShare();
    }

    private void initShare() {
        mShareAction = new ShareAction((Activity) mContext);
        mShareAction.setCallback(umShareListener);
        getShareInfo(teamId+"");
    }

    private void initData(ShareInfoDTO info) {
        String url = info.getForwardUrl();
        UMWeb web = new UMWeb(url);
        web.setTitle(info.getTitle());//标题
        // The thumbnail is always the bundled app icon, whatever the response contains.
        UMImage thumb = new UMImage(mContext, R.drawable.app_icon2);
        web.setThumb(thumb);  //缩略图
        web.setDescription(info.getContent());//描述
        mShareAction.withMedia(web);
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        mShareAction.share();
    }


    private void getShareInfo(String businessId) {
        Map<String, String> params = new HashMap<>();
        // TYPE 0 sends "16" and any other value sends "17".
        params.put("sharePath", TYPE == 0? "16":"17");
        params.put("bussinessId", businessId);
        // The request runs on the io scheduler and the result is observed on the Android main
        // thread, so initData and share() run there.
        RetrofitUtil.init().getShareInfo(GlobalData.token,StringUtil.getAuthorization("user/share/sharedetail"), params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ShareInfoDTO>() {
            @Override
            protected void onSuccees(BaseEntry<ShareInfoDTO> t) throws Exception {
                // Any other code drops the response without feedback.
                if(t.getCode() == 0) {
                    initData(t.getData());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }


    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initShare passes it to setCallback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(mContext, " 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(mContext, " 分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(mContext, "取消分享");
        }
    };
}

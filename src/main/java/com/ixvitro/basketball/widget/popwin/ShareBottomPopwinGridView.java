/*
 * Builds a share sheet whose grid entries send a web link to one of five platforms through the
 * UMeng share SDK. getShareDetail sends an HTTP request, and its result reaches onEventMainThread
 * through EventBus. initdata then builds a UMWeb from the returned data, or from the constructor's
 * default, and attaches it to the one ShareAction. Grid clicks do nothing until initdata has set
 * dto.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTOResult;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.BottomPopwinGridView;

import de.greenrobot.event.EventBus;

public class ShareBottomPopwinGridView extends BottomPopwinGridView {

    /**
     * Content being shared. It stays null until initdata runs, and while it is null
     * handleClickListener returns early.
     */
    private ShareInfoDTO dto;
    /**
     * Fallback used when the request fails or initdata gets null.
     */
    private ShareInfoDTO dtoDefault;
    private OnCallBack onCallBack;
    private UMWeb web;
    private ShareAction myShareAction;

    public ShareBottomPopwinGridView(Context context, int[] textIds, int[] shareImgs,
                                     ShareInfoDTO dto, OnCallBack onCallBack) {
        super(context, textIds, shareImgs);
        this.onCallBack = onCallBack;
        this.dtoDefault = dto;
        // One ShareAction is reused for every share, and the context must be an Activity.
        myShareAction = new ShareAction((Activity) context);
        myShareAction.setCallback(umShareListener);
        // Checking first stops EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            ActivityManagerUtil.unregisterOnDestroy(context, this);
        }
    }

    public void initdata(ShareInfoDTO dto) {
        if (dto != null) {
            this.dto = dto;
        } else {
            this.dto = dtoDefault;
        }
        if (!this.dto.getForwardUrl().startsWith("http://")
                && !this.dto.getForwardUrl().startsWith("https://")) {
            this.dto.setForwardUrl("http://" + this.dto.getForwardUrl());
        }
        web = new UMWeb(this.dto.getForwardUrl());//跳转连接
        web.setTitle(this.dto.getTitle());//标题
        UMImage image = new UMImage(context, R.drawable.app_icon2);//缩略图
        web.setThumb(image);
        web.setDescription(this.dto.getContent());//描述
        myShareAction.withMedia(web);
        // Runs after every initdata, whether it came from the success path or the failure path.
        if (onCallBack != null) {
            onCallBack.onCallBack();
        }
    }

    @Override
    protected void handleClickListener(int pos) {
        try {
            if (dto == null) {
                return;
            }
            // Positions 0 to 4 map in order to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA. Any
            // other position does nothing.
            if (pos == 0) {
                myShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                myShareAction.share();
            } else if (pos == 1) {
                myShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                myShareAction.share();
            } else if (pos == 2) {
                myShareAction.setPlatform(SHARE_MEDIA.QQ);
                myShareAction.share();
            } else if (pos == 3) {
                myShareAction.setPlatform(SHARE_MEDIA.QZONE);
                myShareAction.share();
            } else if (pos == 4) {
                myShareAction.setPlatform(SHARE_MEDIA.SINA);
                myShareAction.share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast for success, failure and cancel, and ignores start.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(context, " 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(context, " 分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(context, "取消分享");
        }
    };

    public void getShareDetail(int type, long id) {
        GetShareDetailManager manager = new GetShareDetailManager(type, id);
        manager.sendZzyHttprequest();
    }

    /**
     * EventBus calls this on the main thread for each posted ShareInfoDTOResult. Code 0 uses the
     * returned data. Any other code shows the server message, unless it is empty or the literal
     * text "null", and falls back to the default DTO.
     */
    public void onEventMainThread(ShareInfoDTOResult result) {
        if (result.getCode() == 0) {
            initdata(result.getData());
        } else {
            if (StringUtil.isNotEmpty(result.getMsg()) && !result.getMsg().equals("null")) {
                ToastUtil.showShortToast_All(context, result.getMsg());
            }
            initdata(null);
        }
    }


    public interface OnCallBack {
        public void onCallBack();
    }

}

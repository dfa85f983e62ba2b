/*
 * Builds the share popup for one live, chat-room, highlight or recorded page and starts loading
 * its share details. The constructor stores the page ids and at once fills a ShareInfoDTO with a
 * title, a message and a forward URL picked by liveType. It then creates the popup with that DTO.
 * showShare only asks the popup for share details under a type constant and an id. The popup is
 * placed on screen only from the OnCallBack given at creation.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

public class ShareUtils {
    private Context mContext;
    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    private int liveType; //0：直播，1：聊天室 2:精彩回顾 3：录播
    private long eventId, matchId, roomId;
    private ShareInfoDTO shareDto;
    private String mainTitle;// 主标题
    private LiveDetailDatainfoDTO liveData;

    /**
     * initShare runs from here, so the page data must already be final. liveData must be non-null
     * when liveType is 0, 1 or 3, because those branches read its fields.
     */
    public ShareUtils(Context context, int liveType, long eventId, long matchId, long roomId, String mainTitle, LiveDetailDatainfoDTO liveData) {
        mContext = context;
        this.liveType = liveType;
        this.eventId = eventId;
        this.matchId = matchId;
        this.roomId = roomId;
        this.mainTitle = mainTitle;
        this.liveData = liveData;

        initShare();
    }

    /**
     * textIds and imgIds are parallel arrays: index i pairs a label with its icon, and both hold
     * five entries. They are declared below the constructor but are still set before initShare
     * runs, since instance initializers run before the constructor body.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan,
             R.string.qq, R.string.qqkongjian,
            R.string.xinlangweibo };
    private int[] imgIds = {R.drawable.wechat,
            R.drawable.share_wechat,
             R.drawable.qq, R.drawable.qzone,
            R.drawable.sina_weibo
    };

    private void initShare() {
        shareDto = new ShareInfoDTO();
        // These stay empty strings for any liveType outside 0–3. liveType 2 never reads liveData
        // and uses a fixed message instead.
        String url = "";
        String title = "";
        String msg = "";
        if (liveType == 0) {
            url = URLSetting.PhpWebUrl + "/livetv/index/toliveroom/eventId/" + eventId + "/matchId/" + matchId + "/isapp/1.html";
            title = liveData.eventName;
            msg = liveData.hostName+"VS" +liveData.guestName;
        } else if (liveType == 1) {
            title = mainTitle;
            msg = liveData.hostName+"VS" +liveData.guestName;
            url = URLSetting.PhpWebUrl + "/livetv/index/toliveroom/roomId/" + roomId + "/isapp/1.html";
        } else if (liveType == 2) {
            title = mainTitle;
            msg = "更多精彩内容尽在篮球客";
            url = URLSetting.PhpWebUrl + "/livetv/index/toliveroom/roomId/" + roomId + "/isapp/1.html";
        } else if (liveType == 3) {
            url = URLSetting.PhpWebUrl + "/livetv/index/tovideo/videoId/" + roomId + "/eventId/" + eventId + "/isapp/1.html";
            msg = liveData.hostName+"VS" +liveData.guestName+"，精彩回看！";
            title =  mainTitle;
        }
        shareDto.setContent(msg);
        shareDto.setTitle(title);
        shareDto.setForwardUrl(url);

        // The callback casts mContext to Activity to reach the decor view, so this class only
        // works when it is built with an Activity context.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(mContext, textIds, imgIds, shareDto, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(((Activity) mContext)
                        .getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * For liveType 0 the lookup key is matchId, and for the other types it is roomId. An exception
     * is only printed, so a failed lookup just leaves no popup. An unknown liveType does nothing.
     */
    public void showShare() {
        try {
            if (liveType == 0) {
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE, matchId);
            } else if (liveType == 1) {
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_TEMPORARY_GAME, roomId);
            } else if (liveType == 2) {
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_FILED_ACTIVITIES, roomId);
            } else if (liveType == 3) {
                shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_LIVE_RECORD, roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

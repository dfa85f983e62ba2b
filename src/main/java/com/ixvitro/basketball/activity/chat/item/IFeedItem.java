/*
 * Contract for feed list items giving type, id, time text and head picture, with type constants
 * for feed kinds and row views.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.graphics.Bitmap;

public interface IFeedItem {

    /**
     * Shares the value 2 with TYPE_FEEDCOMMENT.
     */
    public final static int TYPE_FEED_ADVERTISE = 2;

    public final static int TYPE_NOMAL_FEED = 0;

    public final static int TYPE_FORWARD_FEED = 1;

    public final static int TYPE_FEEDCOMMENT = 2;

    public final static int TYPE_COUNT = 3;

    // 空行
    public final static int TYPE_EMPTY_VIEW = 0;

    public final static int TYPE_FEED_VIEW = 1;

    public int getType();

    public long getId();

    public String getTime(boolean b);

    public Bitmap getHeadPic(Context context);
}

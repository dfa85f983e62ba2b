/*
 * Lets an item load a file item's image into a view.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.widget.ImageView;

public interface IFeedImageItem {
    public void setBitmap(ImageView iv, long fileItemId);
}

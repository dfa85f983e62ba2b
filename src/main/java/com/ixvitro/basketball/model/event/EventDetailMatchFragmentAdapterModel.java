/*
 * Toggles the follow state of a match shown in EventDetailMatchFragmentAdapter and tells the
 * adapter which row to update. The row index is stored when the request goes out and read back
 * when the EventCommonDataResult1 arrives.
 */
package com.ixvitro.basketball.model.event;

import android.content.Context;

import com.ixvitro.basketball.adapter.before.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.data.event.EventCommonDataResult1;
import com.ixvitro.basketball.net.match.event.IsFavoriteMatchManager;

public class EventDetailMatchFragmentAdapterModel {
    private Context context;
    private EventDetailMatchFragmentAdapter adapter;
    private int positon;

    public EventDetailMatchFragmentAdapterModel(Context context, EventDetailMatchFragmentAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * 关注取消
     */
    public void isFavorire(int position, long eventMatchId, boolean isFavorite) {
        // Only the latest position is kept, and the handler reports whichever row was stored last,
        // so overlapping toggles all refer to the most recent one.
        this.positon = position;
        IsFavoriteMatchManager manager = new IsFavoriteMatchManager(eventMatchId, isFavorite);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult1 result) {
        if (result.isSuccess()) {
            // The adapter gets the stored row index, not an id from the result.
            adapter.notifyFavoriteOK(positon);
        } else {
            adapter.notifyFavoriteFail(result.getMsg());
        }
    }
}

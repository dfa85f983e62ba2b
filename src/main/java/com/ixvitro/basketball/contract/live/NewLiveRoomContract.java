/*
 * Declares an album-detail contract in which the Presenter takes an album id and the View receives
 * the result as a VideoDetailDTO.
 */
package com.ixvitro.basketball.contract.live;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.VideoDetailDTO;

public interface NewLiveRoomContract {
    interface View extends IBaseView{
        void updateAlbumDetail(VideoDetailDTO videoDetailDTO);

    }

    interface Presenter{
        void getAlbumDetail(String AlbumId);

    }
}

/*
 * Declares an ad contract: the Presenter takes an ad id for clicks and bell updates, and the
 * View's single callback, updateAdClick, carries no data.
 */
package com.ixvitro.basketball.contract.live;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface NewChatContract {
    interface View extends IBaseView{
        void updateAdClick();
    }

    interface Presenter{
        void adClick(String adId);
        void bellUpdate(String adId);


    }
}

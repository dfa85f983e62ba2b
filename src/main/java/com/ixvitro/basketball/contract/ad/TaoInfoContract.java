/*
 * Pairs a View that receives a TaoBean search result with a Presenter that offers ad push lists
 * and two search paths.
 */
package com.ixvitro.basketball.contract.ad;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.tao.TaoBean;

public interface TaoInfoContract {
    interface View extends IBaseView{

        void updateSearch(TaoBean bean);


    }

    interface Presenter{
        void adPushList(int userId);

        void adPushHistoryList(int userId, int taoId, String goodName);

        /**
         * Takes taoId as a String, while adPushHistoryList takes it as an int, so callers convert
         * between the two.
         */
        void toTaoSearchById(String taoId);

        void toTaoSearchByName(String name, int page);

    }
}

/*
 * Declares a goods-ad editing contract whose View adds nothing to IBaseView.
 */
package com.ixvitro.basketball.contract.ad;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface GoodAdInfoContract {
    interface View extends IBaseView {
    }

    interface Presenter {
        void addPhoto();

        /**
         * Takes the same fields as uploadGoodsInfo plus a leading id, which uploadGoodsInfo lacks.
         */
        void updateGoodsInfo(String id, String title, String thumb, String slogan, String goodsFrom, String advertisementId);


        void uploadGoodsInfo(String title, String thumb, String slogan, String goodsFrom, String advertisementId);

    }
}

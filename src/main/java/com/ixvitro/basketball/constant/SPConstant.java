/*
 * Groups string key constants in an interface, so each is an implicitly public static final
 * compile-time constant. ONLINE_TIME here holds the same value as EventConstant.ONLINE_TIME.
 */
package com.ixvitro.basketball.constant;

public interface SPConstant {
    String IS_GUIDE_EVENTDETAIL = "isGuideEventDetail";
    String IS_FIRST_CREAT_MATCH = "isFirstCreatMatch";

    String ONLINE_TIME = "onlineTime";
    String ONLINE_NAME = "onlineName";
    String ONLINE_IS_GET_REWAED = "onlineIsGetReward";

    String TODAY_DATE = "ToDayDate";//今天的日期
    String TODAY_DATE_ONLINE = "ToDayDateOnline";
    String THROWING_DEVICE = "ThrowingDevice";
    String SEARCH_HISTORY = "searchHistory";
    String IS_DEBUG = "isDebug";
  String IS_TAO_TIPS = "isTaoTips";
  String TAO_ID = "taoId";
  String TAO_GOODS_NAME = "taoGoodsName";



  String IS_SHOW_PERSON_INFO_PROTECT = "isShowPersonInfoProtect";

}

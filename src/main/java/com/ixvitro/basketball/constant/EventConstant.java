/*
 * Holds string tags as interface fields, so each one is implicitly public static final. Because
 * they are compile-time constants, other classes keep copies of the values, and a changed value
 * takes effect only where those classes are recompiled. Matching compares the string values, not
 * the constant names, so two constants are interchangeable only when their values are equal.
 */
package com.ixvitro.basketball.constant;

public interface EventConstant {
    String STATUS_1 = "status1";
    String STATUS_2 = "status2";
    String STATUS_3 = "status3";
    String STATUS_4 = "status4";
    String STATUS_8 = "status8";


    String STATUS_5 = "status5";
    String STATUS_6 = "status6";
    String STATUS_7 = "status7";
    String FINISH_ACTIVITY = "FinishActivity";  //finish activity
    String FINISH_ALL_TEAM_ACTIVITY = "finishAllTeamActivity";
    String CHANGE_TEAM_NAME = "changeTeamName";
    String ININT_COMMENT = "initComment";
    String SELECT_CHANGE = "SelectChange";
    String UPDADTE_ADAPTER = "updateAdapter";
    String CHANGE_ABOUT = "changeAbout";
    String CHANGE_CONTECT = "changeContect";
    String CHAGE_BELL_STATE = "changeBellState";
    String SCROOL_TO_POSITION = "ScroolToPosition";


    String UPLOAD_PICTURE_SUCCESS = "uploadPictureSuccess";
    String CHANGE_SCREEN_PORTRAIT = "changeScreenPortrait";
    /**
     * Same value as SPConstant.ONLINE_TIME, so the two compare equal as strings even though they
     * live in different interfaces.
     */
    String ONLINE_TIME = "onlineTime";
    String THROWING_SCREEN_SUCCESS = "ThrowingScreenSuccess";

    String VIDEO_THROWING_SUCCESS = "videoThrowingSuccess";
    String EVENT_DETAIL = "eventDetail";
    String EDIT_NAME = "eidtName";
    String EDIT_PLAY_NO = "eidtPlayNo";
    String EDIT_ID_NO = "eidtIdNo";
    String REFRESH_SURVEY = "refreshSurvey";
    String ALBUM_THROWING_SCREEN_SUCCESS = "albumThrowingScreenSuccess";

    String VIDEO_MOVING_TRUE = "videoMovingTrue";
    String VIDEO_MOVING_FALSE = "videoVovingFalse";
    String VIDEO_CLICK = "videoClick";

    String VIDEO_MOVE_TOP = "vedeoMoveTop";
    String VIDEO_UPDATE_HEAD = "videoUpdateHead";
    String VIDEO_CHANGE_VIWEPAGER = "videoChangeViewpager";
  String UPDATE_SIZE = "updateSize";
  String UPDATE_SCORE = "updateScore";
}

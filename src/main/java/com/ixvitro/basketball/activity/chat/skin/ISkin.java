/*
 * Lists every skinnable UI element as a getter that returns an int, so that one object can answer
 * for the look of all of them. In DefaultSkin most answers are R.color or R.drawable IDs. A 0
 * means no resource, and getZxingBottombarBg returns a packed color. Each method takes no
 * arguments, so an answer can depend only on the implementation chosen.
 */
package com.ixvitro.basketball.activity.chat.skin;

/**
 * An implementer must return, for each element, a value the caller can resolve: normally a
 * resource ID, or 0 for none.
 */
public interface ISkin {

	int getTitleBarBg(); // 标题栏的背景

	int getRefreshBarBg();

	int getBroadCastBg();

	/**
	 * DefaultSkin returns 0 here, and for OA cast, mail and several bottom bar getters.
	 */
	int getBroadCastBottombarBg();

	int getSystemBg();

	int getOACastBg();

	int getGroupChatBg();

	int getMuliChatBg();

	int getMailBg();

	/**
	 * In DefaultSkin this is a drawable ID despite the color name.
	 */
	int getTextColor();

	int getOrganListPersonBg();

	int getOrganListGroupBg();

	int getChatSendBtnBg(); // 发送按钮背景

	int getChatFacePageBtnBg(); // 表情页面切换按钮背景

	int getChatFaceDeleteBtnBg(); // 表情删除按钮背景

	int getChatFaceBg(); // 表情页加载出来的背景

	int getChatFaceLineBg(); // 表情加载出来的线的背景

	int getChatToolbarBtnSelector();

	int getChatSendBtnSelector();

	int getChatRecordBtnSelector();

	int getCommonBottomFirstBtnSelector();

	int getCommonBottomNextBtnSelector();

	int getCommonBottomPrevBtnSelector();

	int getCommonBottomEndBtnSelector();

	int getCommonBottomDelBtnSelector();

	/**
	 * Despite the Color suffix, DefaultSkin returns an R.color resource ID, not a color value.
	 */
	int getChatMsgPopBgColor();

	int getChatFaceClickSelector();

	int getQRCodeResultShareBtnBg();

	int getTitleBarRightIbBg();

	int getCommentAtBottomBtnBg();

	int getCommentFaceBottomBtnBg();

	int getMainBottomConverBtnSelector();

	int getMainBottomOrgstrBtnSelector();

	int getMainBottomDepartBtnSelector();

	int getMainBottomMyDepartBtnSelector();

	int getMainBottomCustomBtnSelector();

	int getMainBottomMoreBtnSelector();

	int getMainBottomRecentlySelector();

	int getMainBottomFriendlySelector();

	int getMsgManagerChbBg();

	int getFindSearchBtnBg();

	int getZxingLightOnBtnBg();

	int getChatToolbarFaceBtnBg();

	int getChatToolbarImageBtnBg();

	int getChatToolbarPhotoBtnBg();

	int getChatToolbarFileBtnBg();

	int getChatToolbarVideoBtnBg();

	int getChatToolbarVoipBtnBg();

	int getChatToolbarFriendCardBtnBg();

	int getChatToolbarLocationBtnBg();

	int getChatToolbarFontBg();

	int getDelAllBtnBg();

	int getReceiverBtnBg();

	int getAboutLogoBg();

	int getGroupManagerEditBtnBg();

	/**
	 * Pressed and default drawables for the record button are returned by separate methods.
	 */
	int getChatPressRecordBtnPressSelector();

	int getChatPressRecordBtnDefalutSelector();

	int getChooseHeadBgColor();

	/**
	 * DefaultSkin returns a color value here, not a resource ID.
	 */
	int getZxingBottombarBg();

	int getChoosePersonCheckBoxBg();

	int getPublishFeedChoosePicBtnBg();

	int getPublishFeedTakePhotoBtnBg();

	int getPublishFeedChooseFaceBtnBg();

	int getPublishFeedChooseAtBtnBg();

	int getFeedCommentTextIconBg();

	int getFeedCommentPraiseIconBg();

	/**
	 * The Iv getters return a single state drawable, next to the Bg selector getters.
	 */
	int getFeedCommentPraiseIconIv();

	int getFeedCommentTextIconBigBg();

	int getFeedTransportIconBg();

	int getFeedCommentPraiseIconBigBg();

	int getFeedCommentPraiseIconBigIv();

	int getChatLeftItemBg();

	int getFeedDetailBottomTextColor();

	int getChatTextNoTipTextColor();

	int getScrawlClearIconBg();

	int getScrawlUndoIconBg();

	int getScrawlPalletIconBg();

	int getScrawlPhotoIconBg();

	int getScrawlEraserIconBg();

	int getScrawlBrushIconBg();

	int getChatCustomFaceManagerBtnBg();

	/**
	 * Returns a shape drawable for the layout, next to the button color below.
	 */
	int getChatFaceBottomBtnLayout();

	int getChatFaceBottomBtnBg();

	int getCustomFaceManagerAddBtnBg();

	int getCustomFaceManagerAddTextColor();

	int getChatBgChooseBtnBg();

	int getChatToolbarScrawlBtnBg();

	int getCustomFacePreviewBg();

	int getSysFacePreviewBg();
}

/*
 * Supplies the default look for the chat screens and related views. Each ISkin getter returns one
 * fixed int for one UI element, with no state, no branching and no inputs. Most of these ints are
 * Android resource IDs from R.color or R.drawable. Several getters return 0, which Android never
 * assigns as a resource ID, so this skin gives those elements no resource. One getter returns a
 * packed color value instead of an ID.
 */
package com.ixvitro.basketball.activity.chat.skin;

import android.graphics.Color;

import com.lanqiuke.basketballer.R;

/**
 * Has no fields, so every instance answers alike, calls may come in any order from any thread, and
 * each getter only reads a static constant and cannot fail.
 */
public class DefaultSkin implements ISkin {

	@Override
	public int getTitleBarBg() {
		// The title bar background is a color resource, so this is an R.color ID, not a drawable
		// ID.
		return R.color.message_radiobutton_s;
	}

	@Override
	public int getRefreshBarBg() {
		// Also a color ID. A caller must resolve it as a color, not as a drawable.
		return R.color.refreshview_skin_default;
	}

	@Override
	public int getBroadCastBg() {
		return R.drawable.conver_item_broadcast;
	}

	@Override
	public int getSystemBg() {
		return R.drawable.conver_item_system;
	}

	@Override
	public int getGroupChatBg() {
		return R.drawable.conver_item_groupchat;
	}

	@Override
	public int getMuliChatBg() {
		return R.drawable.conver_item_multichat;
	}

	@Override
	public int getTextColor() {
		// The ID comes from the drawable table even though the getter is about text color, so it
		// must be resolved as whatever kind that resource file defines.
		return R.drawable.text_color_selector;
	}

	@Override
	public int getOrganListPersonBg() {
		return R.drawable.organ_list_person_default_selector;
	}

	@Override
	public int getOrganListGroupBg() {
		return R.drawable.organ_list_group_default_selector;
	}

	@Override
	public int getChatSendBtnBg() {
		return R.drawable.chat_send_btn_default_selector;
	}

	@Override
	public int getChatFacePageBtnBg() {
		return R.drawable.chat_face_page_indicator_selector;
	}

	@Override
	public int getChatFaceDeleteBtnBg() {
		return R.drawable.chat_face_deletebtn_default_selector;
	}

	@Override
	public int getChatFaceBg() {
		return R.color.chat_face_bg_default;
	}

	@Override
	public int getOACastBg() {
		// 0 is never a valid resource ID. This skin therefore supplies nothing for the OA cast
		// background, and the same holds for every other getter here that returns 0.
		return 0;
	}

	@Override
	public int getMailBg() {
		return 0;
	}

	@Override
	public int getBroadCastBottombarBg() {
		// No broadcast bottom bar resource, although getBroadCastBg above does return a drawable.
		return 0;
	}

	@Override
	public int getChatFaceLineBg() {
		return R.color.chat_face_line_default;
	}

	@Override
	public int getChatToolbarBtnSelector() {
		return R.drawable.chat_bottom_toolbar_blue_selector;
	}

	@Override
	public int getChatSendBtnSelector() {
		return R.drawable.chat_bottom_send_blue_selector;
	}

	@Override
	public int getChatRecordBtnSelector() {
		return R.drawable.chat_bottom_record_blue_selector;
	}

	@Override
	public int getCommonBottomFirstBtnSelector() {
		// Of the common bottom bar buttons, only next and prev get drawables in this skin. First,
		// end and delete return 0.
		return 0;
	}

	@Override
	public int getCommonBottomNextBtnSelector() {
		return R.drawable.bottombar_nextbtn_blue_selector;
	}

	@Override
	public int getCommonBottomPrevBtnSelector() {
		return R.drawable.bottombar_prevbtn_blue_selector;
	}

	@Override
	public int getCommonBottomEndBtnSelector() {
		return 0;
	}

	@Override
	public int getCommonBottomDelBtnSelector() {
		return 0;
	}

	@Override
	public int getChatMsgPopBgColor() {
		return R.color.chatMsgBackground_default;
	}

	@Override
	public int getChatFaceClickSelector() {
		return R.drawable.chat_face_default_click_selector;
	}

	@Override
	public int getQRCodeResultShareBtnBg() {
		return R.drawable.qrcode_result_rightbtn_default_selector;
	}

	@Override
	public int getTitleBarRightIbBg() {
		return R.drawable.titlebar_rightib_default_selector;
	}

	@Override
	public int getCommentAtBottomBtnBg() {
		return R.drawable.comment_at_bottom_blue_selector;
	}

	@Override
	public int getCommentFaceBottomBtnBg() {
		return R.drawable.comment_face_bottom_blue_selector;
	}

	@Override
	public int getMainBottomConverBtnSelector() {
		// Of the main bottom bar getters, only getMainBottomMyDepartBtnSelector returns a
		// drawable. Conver, Orgstr, Depart, Custom, More, Recently and Friendly all return 0 here.
		return 0;
	}

	@Override
	public int getMainBottomOrgstrBtnSelector() {
		return 0;
	}

	@Override
	public int getMainBottomDepartBtnSelector() {
		return 0;
	}

	@Override
	public int getMainBottomMyDepartBtnSelector() {
		// The single main bottom bar entry that this skin styles.
		return R.drawable.main_bottombar_mydepart_selector;
	}

	@Override
	public int getMainBottomCustomBtnSelector() {
		return 0;
	}

	@Override
	public int getMainBottomMoreBtnSelector() {
		return 0;
	}

	@Override
	public int getMainBottomRecentlySelector() {
		return 0;
	}

	@Override
	public int getMainBottomFriendlySelector() {
		return 0;
	}

	@Override
	public int getMsgManagerChbBg() {
		return R.drawable.systemset_checkbox_selector;
	}

	@Override
	public int getFindSearchBtnBg() {
		return R.drawable.find_friend_search_default_btn_selector;
	}

	@Override
	public int getZxingLightOnBtnBg() {
		return R.drawable.zxing_blue_btn_selector;
	}

	@Override
	public int getChatToolbarFaceBtnBg() {
		return R.drawable.chat_toolbar_face_selector;
	}

	@Override
	public int getChatToolbarImageBtnBg() {
		// Image, video and location name icon_chatwin_* drawables. Face, photo, file, voip, friend
		// card and scrawl name chat_toolbar_* drawables.
		return R.drawable.icon_chatwin_photo;
	}

	@Override
	public int getChatToolbarPhotoBtnBg() {
		return R.drawable.chat_toolbar_photo_selector;
	}

	@Override
	public int getChatToolbarFileBtnBg() {
		return R.drawable.chat_toolbar_file_selector;
	}

	@Override
	public int getChatToolbarVideoBtnBg() {
		return R.drawable.icon_chatwin_video;
	}

	@Override
	public int getChatToolbarVoipBtnBg() {
		return R.drawable.chat_toolbar_voip_selector;
	}

	@Override
	public int getChatToolbarFriendCardBtnBg() {
		return R.drawable.chat_toolbar_friendcard_btn_selector;
	}

	@Override
	public int getChatToolbarLocationBtnBg() {
		return R.drawable.icon_chatwin_position;
	}

	@Override
	public int getChatToolbarFontBg() {
		// The only chat toolbar getter that returns an R.color ID rather than a drawable ID.
		return R.color.media_toolbar_btn_font_selector;
	}

	@Override
	public int getDelAllBtnBg() {
		// Delete-all, about logo and group manager edit get no resource in this skin.
		return 0;
	}

	@Override
	public int getReceiverBtnBg() {
		return R.drawable.receiver_btn_selector;
	}

	@Override
	public int getAboutLogoBg() {
		return 0;
	}

	@Override
	public int getGroupManagerEditBtnBg() {
		return 0;
	}

	@Override
	public int getChatPressRecordBtnPressSelector() {
		// Paired with getChatPressRecordBtnDefalutSelector. This one names the pressed record
		// button drawable, and the other names the default one.
		return R.drawable.chat_btn_voice_pressed;
	}

	@Override
	public int getChatPressRecordBtnDefalutSelector() {
		return R.drawable.chat_btn_voice_default_p;
	}

	@Override
	public int getChooseHeadBgColor() {
		return R.color.choose_head_bottom_blue_color;
	}

	@Override
	public int getZxingBottombarBg() {
		// Unlike every other getter, this returns a packed opaque ARGB color made by Color.rgb
		// with red 51, green 59 and blue 65, not a resource ID. Resolving it as a resource would
		// not produce this color.
		return Color.rgb(51, 59, 65);
	}

	@Override
	public int getChoosePersonCheckBoxBg() {
		return R.drawable.choose_person_checkbox_selector;
	}

	@Override
	public int getPublishFeedChoosePicBtnBg() {
		return R.drawable.publish_feed_choose_pic_btn_selector;
	}

	@Override
	public int getPublishFeedTakePhotoBtnBg() {
		return R.drawable.publish_feed_take_photo_btn_selector;
	}

	@Override
	public int getPublishFeedChooseFaceBtnBg() {
		return R.drawable.publish_feed_choose_face_btn_selector;
	}

	@Override
	public int getPublishFeedChooseAtBtnBg() {
		return R.drawable.publish_feed_choose_at_btn_selector;
	}

	@Override
	public int getFeedCommentTextIconBg() {
		return R.drawable.feed_comment_text_icon_selector;
	}

	@Override
	public int getFeedCommentPraiseIconBg() {
		return R.drawable.feed_comment_praise_icon_selector;
	}

	@Override
	public int getFeedCommentPraiseIconIv() {
		// The Iv getters return *_hover drawables, while the matching Bg getters return *_selector
		// drawables.
		return R.drawable.feed_comment_praise_icon_hover;
	}

	@Override
	public int getFeedCommentTextIconBigBg() {
		return R.drawable.feed_comment_text_icon_big_selector;
	}

	@Override
	public int getFeedTransportIconBg() {
		return R.drawable.feed_transport_icon_big_selector;
	}

	@Override
	public int getFeedCommentPraiseIconBigBg() {
		return R.drawable.feed_comment_praise_big_icon_selector;
	}

	@Override
	public int getFeedCommentPraiseIconBigIv() {
		return R.drawable.feed_comment_praise_icon_big_hover;
	}

	@Override
	public int getChatLeftItemBg() {
		return R.drawable.chat_left_bg_selector;
	}

	@Override
	public int getFeedDetailBottomTextColor() {
		// Feed detail bottom text and chat no-tip text both come from R.color, so they resolve as
		// color resources.
		return R.color.feed_detail_bottom_text_selector;
	}

	@Override
	public int getChatTextNoTipTextColor() {
		return R.color.chat_text_no_tip_text_selector;
	}

	@Override
	public int getScrawlClearIconBg() {
		return R.drawable.scrawl_clear_selector;
	}

	@Override
	public int getScrawlUndoIconBg() {
		return R.drawable.scrawl_undo_selector;
	}

	@Override
	public int getScrawlPalletIconBg() {
		return R.drawable.scrawl_pallet_selector;
	}

	@Override
	public int getScrawlPhotoIconBg() {
		return R.drawable.scrawl_photo_selector;
	}

	@Override
	public int getScrawlEraserIconBg() {
		// Eraser and brush return *_press drawables, while the other scrawl tools return
		// *_selector drawables.
		return R.drawable.scrawl_eraser_press;
	}

	@Override
	public int getScrawlBrushIconBg() {
		return R.drawable.scrawl_brush_press;
	}

	@Override
	public int getChatCustomFaceManagerBtnBg() {
		return R.drawable.chat_custom_face_manager_btn_default;
	}

	@Override
	public int getChatFaceBottomBtnLayout() {
		// Names a shape drawable for the bottom button area. The button fill beside it comes from
		// R.color.
		return R.drawable.chat_face_bottom_btn_layout_shape;
	}

	@Override
	public int getChatFaceBottomBtnBg() {
		return R.color.chat_face_bottom_check_btn_default_color;
	}

	@Override
	public int getCustomFaceManagerAddBtnBg() {
		return R.drawable.custom_face_manager_add_btn_selector;
	}

	@Override
	public int getCustomFaceManagerAddTextColor() {
		// Text color for the add button, taken from R.color, while the button background above is
		// a drawable.
		return R.color.custom_face_manager_add_btn_default_color;
	}

	@Override
	public int getChatBgChooseBtnBg() {
		return R.drawable.chat_bg_select_icon;
	}

	@Override
	public int getChatToolbarScrawlBtnBg() {
		return R.drawable.chat_toolbar_scrawl_selector;
	}

	@Override
	public int getCustomFacePreviewBg() {
		// Custom and system face previews each get their own default background drawable.
		return R.drawable.custom_face_preview_bg_default;
	}

	@Override
	public int getSysFacePreviewBg() {
		return R.drawable.system_face_preview_bg_default;
	}

}

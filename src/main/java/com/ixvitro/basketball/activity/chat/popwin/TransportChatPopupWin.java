/*
 * Builds a small action bar for one chat message with copy, add-to-face, scrawl and delete
 * buttons, all routed to a single caller listener. The caller picks the up or down layout, which
 * buttons show by message kind through choice, and whether delete appears through isSendSucc.
 */
package com.ixvitro.basketball.activity.chat.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

public class TransportChatPopupWin extends PopupWindow {
	/**
	 * Values for the choice argument; each selects which buttons stay visible.
	 */
	public static final int POPWIN_TYPE_TEXT = 0;
	public static final int POPWIN_TYPE_IMAGE = 1;
	public static final int POPWIN_TYPE_AUDIO = 2;
	public static final int POPWIN_TYPE_FILE = 3;
	public static final int POPWIN_TYPE_LOCATION = 4;

	private Button copyBtn;// 复制
	private Button addToFaceBtn;// 添加到自定义表情
	private Button scrawlBtn;// 涂鸦
	private Button deleteBtn;// 删除

	private View line_two;
	private View line_three;
	private View line_four;

	private View popView;

	@SuppressWarnings("deprecation")
	public TransportChatPopupWin(Context context, boolean isUpPopwin,
			View.OnClickListener listener, int choice, boolean isSendSucc,
			int type) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (isUpPopwin) {
			popView = inflater.inflate(
					R.layout.transport_chat_popwin_up_layout, null);
		} else {
			popView = inflater.inflate(
					R.layout.transport_chat_popwin_down_layout, null);
		}

		copyBtn = (Button) popView.findViewById(R.id.chat_item_dialog_copy);
		line_two = popView.findViewById(R.id.line_two);

		addToFaceBtn = (Button) popView
				.findViewById(R.id.chat_item_dialog_addToCustomFace);
		line_three = popView.findViewById(R.id.line_three);

		scrawlBtn = (Button) popView
				.findViewById(R.id.chat_item_dialog_scrawl);
		line_four = popView.findViewById(R.id.line_four);

		deleteBtn = (Button) popView.findViewById(R.id.chat_item_dialog_delete);

		// One listener serves all four buttons, so it has to tell them apart by the clicked view.
		copyBtn.setOnClickListener(listener);
		addToFaceBtn.setOnClickListener(listener);
		scrawlBtn.setOnClickListener(listener);
		deleteBtn.setOnClickListener(listener);

		// Text shows copy only; images show add-to-face with separators two and three; audio, file
		// and location hide these three buttons; other values keep the layout's inflated
		// visibility.
		if (choice == POPWIN_TYPE_TEXT) {
			copyBtn.setVisibility(View.VISIBLE);

			line_two.setVisibility(View.GONE);
			addToFaceBtn.setVisibility(View.GONE);

			line_three.setVisibility(View.GONE);
			scrawlBtn.setVisibility(View.GONE);
		} else if (choice == POPWIN_TYPE_IMAGE) {
			copyBtn.setVisibility(View.GONE);

			line_two.setVisibility(View.VISIBLE);
			addToFaceBtn.setVisibility(View.VISIBLE);

			line_three.setVisibility(View.VISIBLE);
			scrawlBtn.setVisibility(View.GONE);
		} else if (choice == POPWIN_TYPE_AUDIO) {// 音频
			copyBtn.setVisibility(View.GONE);

			line_two.setVisibility(View.GONE);
			addToFaceBtn.setVisibility(View.GONE);

			line_three.setVisibility(View.GONE);
			scrawlBtn.setVisibility(View.GONE);
		} else if (choice == POPWIN_TYPE_FILE) {
			copyBtn.setVisibility(View.GONE);

			line_two.setVisibility(View.GONE);
			addToFaceBtn.setVisibility(View.GONE);

			line_three.setVisibility(View.GONE);
			scrawlBtn.setVisibility(View.GONE);
		} else if (choice == POPWIN_TYPE_LOCATION) {
			copyBtn.setVisibility(View.GONE);

			line_two.setVisibility(View.GONE);
			addToFaceBtn.setVisibility(View.GONE);

			line_three.setVisibility(View.GONE);
			scrawlBtn.setVisibility(View.GONE);
		}

		// Delete and its separator are shown only for a message not sent successfully; otherwise
		// they keep the layout's setting.
		if (!isSendSucc) {
			line_four.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
		}

		setContentView(popView);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Height is fixed at 45 dp while width wraps the visible buttons.
		setHeight(ZzyUtil.dip2px(context, 45));

		// The window does not interact with the input method, so it can be placed over the
		// keyboard; being focusable and outside-touchable, a touch outside dismisses it.
		setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
	}

}

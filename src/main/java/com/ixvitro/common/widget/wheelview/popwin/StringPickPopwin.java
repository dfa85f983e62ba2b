/*
 * Shows a full-screen popup with one non-cyclic wheel over a string array and reports the chosen
 * index to a StringListener. The constructor inflates the layout, stores the inputs, wires the
 * clicks, fills the wheel, then sets up the window. Confirm reports the wheel's current index and
 * then dismisses; cancel or a click on araeView only dismisses.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.common.widget.wheelview.WheelView;

@SuppressLint("ViewConstructor")
public class StringPickPopwin extends PopupWindow {
	private View popView, araeView;
	private Button cancelBtn;
	private Button confirmBtn;
	private final WheelView wv_string;
	private StringListener stringListener;
	/**
	 * Starting index, applied once in Init. The field is not updated as the wheel turns, so
	 * confirm reads the wheel itself.
	 */
	private int pos;
	private String[] dataSource;

	public StringPickPopwin(Context context, StringListener stringListener,
			String[] dataSource, int pos) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popView = inflater.inflate(
				R.layout.common_stringpicker_layout, null);
		this.araeView = popView.findViewById(R.id.pop_arae_layout);
		this.cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
		this.confirmBtn = (Button) popView.findViewById(R.id.confirm_btn);
		this.wv_string = (WheelView) popView
				.findViewById(R.id.stringwheel);
		this.stringListener = stringListener;
		this.pos = pos;
		this.dataSource = dataSource;

		initListener();
		// Must come after the field assignments above, because Init reads dataSource and pos.
		Init(context);

		this.setContentView(popView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		this.setFocusable(true);
		// On older platform versions a PopupWindow without a background drawable ignores outside
		// touches and the back key, so an empty drawable is set alongside outside-touchable.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	}

	private void Init(Context context) {
		wv_string.setAdapter(new StringWheelAdapter(dataSource));
		wv_string.setCyclic(false);
		wv_string.setCurrentItem(pos);
		wv_string.setLabel("");
	}

	private void initListener() {
		BtnOnClickListener clickListener = new BtnOnClickListener();
		this.araeView.setOnClickListener(clickListener);
		this.cancelBtn.setOnClickListener(clickListener);
		this.confirmBtn.setOnClickListener(clickListener);
	}

	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel_btn:
			case R.id.pop_arae_layout:
				StringPickPopwin.this.dismiss();
				break;
			case R.id.confirm_btn:
				if (stringListener != null) {
					// Only the index is passed back; the caller maps it to its own dataSource
					// entry.
					stringListener.onStringChange(wv_string
							.getCurrentItem());
				}
				StringPickPopwin.this.dismiss();
				break;
			default:
				break;
			}

		}
	}

	/*
	 * 监听点击事件
	 */
	public interface StringListener {
		/**
		 * 选择结果
		 */
		void onStringChange(int pos);

	}

}

/*
 * Shows a full-screen popup with two linked wheels: the first lists dataSource, and the second
 * lists the strings map holds under the selected first entry. Turning the first wheel rebuilds the
 * second through SecondWheelAdapter and resets it to index 0. During setup the passed TextView
 * takes the RUNING colour, and dismiss restores text_color. Confirm reports both wheel indices.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.common.widget.wheelview.FirstWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.SecondWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.List;
import java.util.Map;

public class TwoStringPickPopwin extends PopupWindow {
	private View popView, araeView;
	private Button cancelBtn;
	private Button confirmBtn;
	private final WheelView wv_string;
	private final WheelView wv_string2;
	private StringListener stringListener;
	/**
	 * Initial selections only. Neither field changes after Init, so confirm reads the wheels.
	 */
	private int pos,pos2;
	private List<String> dataSource;
	private Map<String, List<String>> map = null;
	private Context context;
	private TextView textView;

	public TwoStringPickPopwin(TextView textView,Context context, StringListener stringListener,
			List<String> dataSource, int pos,Map<String, List<String>> map,int pos2,boolean Breviary) {
		super(context);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popView = inflater.inflate(
				R.layout.common_tow_stringpicker_layout, null);
		this.araeView = popView.findViewById(R.id.pop_arae_layout);
		this.cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
		this.confirmBtn = (Button) popView.findViewById(R.id.confirm_btn);
		this.wv_string = (WheelView) popView.findViewById(R.id.stringwheel);
		this.wv_string2 = (WheelView) popView.findViewById(R.id.stringwheel2);
		// Breviary is applied to the second wheel before Init gives it an adapter.
		this.wv_string2.setBreviary(Breviary);
		this.stringListener = stringListener;
		this.pos = pos;
		this.pos2=pos2;
		this.dataSource = dataSource;
		this.map = map;
		this.textView=textView;
		initListener();
		Init(context);

		this.setContentView(popView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	}

	private void Init(Context context) {
		// Any exception in this block, such as a missing map entry for dataSource.get(pos), is
		// ignored and ends setup at that point, so the steps after it do not run.
		try {
			// Coloured first, so the change happens even if later setup fails; dismiss undoes it.
			textView.setTextColor(context.getResources().getColor(R.color.RUNING));

			wv_string.setAdapter(new FirstWheelAdapter(dataSource));
			wv_string.setCyclic(false);
			wv_string.setCurrentItem(pos);
			wv_string.setLabel("");
			
			wv_string.addChangingListener(wheelListener_province);
			// The map's list for the selected first entry is copied into an array for
			// StringWheelAdapter. For example, pos 1 with dataSource ["A","B"] and map B →
			// ["x","y"] gives ["x","y"].
			String[] secondItems=new String[ map.get(dataSource.get(pos)).size()];
			for (int i = 0; i < map.get(dataSource.get(pos)).size(); i++) {
				secondItems[i]=map.get(dataSource.get(pos)).get(i);
			}Log.i("sss",secondItems.toString());
			wv_string2.setAdapter(new StringWheelAdapter(secondItems));
			wv_string2.setCyclic(false);
			wv_string2.setCurrentItem(pos2);
			wv_string2.setLabel("");
		} catch (Exception e) {
		}
	}

	OnWheelChangedListener wheelListener_province = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
			// pos is not updated here. The new adapter receives map, the new index and dataSource,
			// and the second wheel goes back to its first entry.
			wv_string2.setAdapter(new SecondWheelAdapter(map, newValue, dataSource));
			wv_string2.setCurrentItem(0);
			
		}

	};

	private void initListener() {
		BtnOnClickListener clickListener = new BtnOnClickListener();
		this.araeView.setOnClickListener(clickListener);
		this.cancelBtn.setOnClickListener(clickListener);
		this.confirmBtn.setOnClickListener(clickListener);
	}
	@Override
	public void dismiss() {
		// Restores the colour set in Init on every dismiss call, including the button paths.
		super.dismiss();
		textView.setTextColor(context.getResources().getColor(R.color.text_color));
	}
	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel_btn:
			case R.id.pop_arae_layout:
				TwoStringPickPopwin.this.dismiss();
				break;
			case R.id.confirm_btn:
				
				if (stringListener != null) {
					// Reports indices only; the caller resolves them against dataSource and map.
					stringListener.onStringChange(wv_string
							.getCurrentItem(),wv_string2
							.getCurrentItem());
				}
				TwoStringPickPopwin.this.dismiss();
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
		void onStringChange(int pos,int pos2);

	}

}

/*
 * Shows a full-screen popup with three linked wheels over event groups: group names, the items of
 * the chosen group, and one stage label per rule of the chosen item. Turning the first wheel
 * refills the second and stores the new group index in pos. Turning the second refills the third
 * using that pos, so the two wheel listeners share pos and the list fields. During setup the
 * passed TextView takes the RUNING colour, and dismiss restores text_color. Confirm reports all
 * three indices.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDetailDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO;
import com.ixvitro.common.widget.wheelview.FirstWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ThreeStringPickPopWin extends PopupWindow {
	private Context context;
	private View popView, araeView;
	private Button cancelBtn;
	private Button confirmBtn;
	private final WheelView wv_string;
	private final WheelView wv_string2;
	private final WheelView wv_string3;
	private StringListener stringListener;
	/**
	 * pos tracks the selected group: the constructor and wheelListener_province set it, and
	 * wheelListener_three reads it. pos2 and pos3 only set the initial selections.
	 */
	private int pos, pos2, pos3;
	private List<EventGroupDetailDTO> list = new ArrayList<>();
	private List<String> listFirst;
	private List<String> listSecond;
	private List<String> listThree;
	private TextView textView;

	public ThreeStringPickPopWin(TextView textView, Context context,
			StringListener stringListener,
			List<EventGroupDetailDTO> list, int pos, int pos2, int pos3) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popView = inflater.inflate(R.layout.common_datepicker_layout2,
				null);
		this.araeView = popView.findViewById(R.id.pop_arae_layout);
		this.cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
		this.confirmBtn = (Button) popView.findViewById(R.id.confirm_btn);
		this.wv_string = (WheelView) popView.findViewById(R.id.year);
		this.wv_string2 = (WheelView) popView.findViewById(R.id.month);
		this.wv_string3 = (WheelView) popView.findViewById(R.id.day);
		this.stringListener = stringListener;
		this.pos = pos;
		this.pos2 = pos2;
		this.pos3 = pos3;
		// A null list becomes an empty one, so the loops in Init run with no data and fall back to
		// placeholder entries.
		this.list = list == null ? new ArrayList<>() : list;
		this.textView = textView;
		initListener();
		// Runs after textView and list are assigned, because Init uses both. The wheel listeners
		// it attaches already exist, since field initializers run before this constructor body.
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
		textView.setTextColor(context.getResources().getColor(R.color.RUNING));
		listFirst = new ArrayList<String>();
		for (EventGroupDetailDTO dto : list) {
			listFirst.add(dto.getGroupName());
		}
		// An empty group list still gives the first wheel one blank entry.
		if (listFirst.size() == 0) {
			listFirst.add("");
		}
		wv_string.setAdapter(new FirstWheelAdapter(listFirst));
		wv_string.setCyclic(false);
		wv_string.setLabel("");
		wv_string.setCurrentItem(pos);

		listSecond = new ArrayList<String>();
		// Only the items of the group at pos are listed; with no items, the second wheel gets the
		// single blank entry below.
		if (list != null && list.size() > 0 && list.get(pos) != null
				&& list.get(pos).getItems() != null
				&& list.get(pos).getItems().size() > 0) {
			for (EventItemDTO dto : list.get(pos).getItems()) {
				listSecond.add(dto.getItemName());
			}
		}
		if (listSecond.size() == 0) {
			listSecond.add("");
		}
		wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
		wv_string2.setCyclic(false);

		wv_string2.setCurrentItem(pos2);
		wv_string2.setLabel("");

		listThree = new ArrayList<String>();
		if (list.size() > 0 && list.get(pos) != null
				&& list.get(pos).getItems() != null
				&& list.get(pos).getItems().size() > 0
				&& list.get(pos).getItems().get(pos2).getRules() != null) {
			// Only the number of rules matters: each rule of item pos2 adds one label, so three
			// rules give stage labels 1, 2 and 3.
			for (int i = 0; i < list.get(pos).getItems().get(pos2).getRules()
					.size(); i++) {
				listThree.add("第" + (i + 1) + "阶段");
			}
		}
		if (listThree.size() == 0) {
			listThree.add("第1阶段");
		}
		wv_string3.setAdapter(new FirstWheelAdapter(listThree));
		wv_string3.setCyclic(false);

		wv_string3.setCurrentItem(pos3);
		wv_string3.setLabel("");

		// Attached after the initial setCurrentItem calls, so those calls cannot reach these
		// listeners.
		wv_string.addChangingListener(wheelListener_province);

		wv_string2.addChangingListener(wheelListener_three);
	}

	/**
	 * Runs when the group wheel turns. It rebuilds listSecond from the new group's items and
	 * swallows any exception, such as a null items list, so the blank placeholder is used. It then
	 * records the group in pos and resets the item wheel to its first entry.
	 */
	OnWheelChangedListener wheelListener_province = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			listSecond.clear();
			try {

				if (list.get(newValue) != null) {
					for (EventItemDTO dto : list.get(newValue).getItems()) {
						listSecond.add(dto.getItemName());
					}
				}
			} catch (Exception e) {
			}
			if (listSecond.size() == 0) {
				listSecond.add("");
			}
			pos = newValue;
			wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
			wv_string2.setCurrentItem(0);

		}

	};
	/**
	 * Runs when the item wheel turns. It rebuilds the stage labels from the rule count of item
	 * newValue in group pos, falls back to a single stage-1 label, and resets the stage wheel to
	 * its first entry.
	 */
	OnWheelChangedListener wheelListener_three = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			listThree.clear();
			try {
				if (list.get(pos) != null && list.get(pos).getItems() != null
						&& list.get(pos).getItems().size() > 0
						&& list.get(pos).getItems().get(newValue).getRules() != null) {
					for (int i = 0; i < list.get(pos).getItems().get(newValue)
							.getRules().size(); i++) {
						listThree.add("第" + (i + 1) + "阶段");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (listThree.size() == 0) {
				listThree.add("第1阶段");
			}
			wv_string3.setAdapter(new FirstWheelAdapter(listThree));
			wv_string3.setCurrentItem(0);

		}

	};

	private void initListener() {
		BtnOnClickListener clickListener = new BtnOnClickListener();
		this.araeView.setOnClickListener(clickListener);
		this.cancelBtn.setOnClickListener(clickListener);
		this.confirmBtn.setOnClickListener(clickListener);
	}

	/**
	 * Each dismiss call, including the cancel, confirm and araeView paths, restores the TextView
	 * colour that Init changed.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		textView.setTextColor(context.getResources()
				.getColor(R.color.text_color));
	}

	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel_btn:
			case R.id.pop_arae_layout:
				ThreeStringPickPopWin.this.dismiss();
				break;
			case R.id.confirm_btn:
				if (stringListener != null) {
					// Reports indices only; the caller looks them up in its own list.
					stringListener.onStringChange(wv_string.getCurrentItem(),
							wv_string2.getCurrentItem(),
							wv_string3.getCurrentItem());
				}
				ThreeStringPickPopWin.this.dismiss();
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
		void onStringChange(int pos1,int pos2,int pos3);

	}

}

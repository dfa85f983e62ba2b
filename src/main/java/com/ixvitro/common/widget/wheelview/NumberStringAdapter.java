/*
 * Presents every integer from minValue to maxValue to a WheelView, computing each label on request
 * instead of storing a list. getItemId returns the number itself, not the index.
 */
package com.ixvitro.common.widget.wheelview;

/**
 * 数字区间[minValue, maxValue]的wheelView适配器,每项为数字加单位,如“1995年”
 */
public class NumberStringAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;
	private String unit;

	/**
	 * @param format 数字的格式(如"%02d"),为null时直接显示数字
	 * @param unit   数字后的单位,可为null
	 */
	public NumberStringAdapter(int minValue, int maxValue, String format, String unit) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.unit = unit;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: 1..12 gives 12 items. A maxValue below minValue gives 0 or less,
		// which WheelView treats as empty.
		return maxValue - minValue + 1;
	}

	@Override
	public int getItemId(int index) {
		return minValue + index;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			// Out-of-range indexes give null, which WheelView draws as a blank row.
			return null;
		}
		int value = minValue + index;
		// For example, with min 0, format "%02d", unit "时" and index 5, the value 5 gives "05时".
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return unit != null ? text + unit : text;
	}

	@Override
	public int getMaximumLength() {
		if (getItemsCount() <= 0) {
			// An empty range still returns 2, matching the one-character minimum of the list
			// adapters.
			return 2;
		}
		// Only the first and last labels are measured. For example, 1..12 with "月" gives "12月",
		// which is 3 characters, so the hint is 6.
		int maxLen = Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
		return maxLen * 2;
	}
}

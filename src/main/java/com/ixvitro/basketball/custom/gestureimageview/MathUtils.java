package com.ixvitro.basketball.custom.gestureimageview;

/**
 * 手势图片用到的计算
 */
public class MathUtils {

	/** 两点间的距离 */
	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** 把任意角度归到 0、90、180、270 中最近的一个 */
	public static float calculateCurrentRotation(float rotation) {
		float r = rotation % 360;
		if (r < 0) {
			r += 360;
		}
		return (Math.round(r / 90) * 90) % 360;
	}
}

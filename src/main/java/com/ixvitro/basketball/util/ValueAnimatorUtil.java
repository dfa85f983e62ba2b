/*
 * Reads the framework's private static duration scale by reflection and resets it to 1 when it is
 * 0, so property animations run at normal speed.
 */
package com.ixvitro.basketball.util;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

/**
 * 系统关闭动画（开发者选项中动画时长为 0）时恢复属性动画时长
 */
public class ValueAnimatorUtil {
	public static void resetDurationScale() {
		try {
			Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
			field.setAccessible(true);
			// Other scales, such as 0.5 or 2, are left alone; a missing or inaccessible field is
			// only printed.
			if (field.getFloat(null) == 0f) {
				field.setFloat(null, 1f);
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}

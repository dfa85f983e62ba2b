/*
 * Reflectively instantiates the i-th type argument of an object's direct generic superclass, e.g.
 * for an object of a class extending Base<P, M>, getT(obj, 0) returns a new P.
 */
package com.ixvitro.basketball.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按类的第 i 个泛型参数创建实例（MVP 中创建 Presenter）
 */
public class TUtil {
	public static <T> T getT(Object o, int i) {
		try {
			Type type = o.getClass().getGenericSuperclass();
			// Only the immediate superclass is read; a raw or non-generic superclass, or an
			// argument that is itself generic, causes a ClassCastException that is wrapped below.
			// An out-of-range i throws ArrayIndexOutOfBoundsException unwrapped.
			Class<?> clazz = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[i];
			@SuppressWarnings("unchecked")
			T t = (T) clazz.newInstance();
			return t;
		} catch (InstantiationException | IllegalAccessException | ClassCastException e) {
			throw new IllegalStateException("cannot create type argument " + i + " of " + o.getClass(), e);
		}
	}
}

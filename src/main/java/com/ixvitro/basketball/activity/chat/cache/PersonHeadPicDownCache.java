/*
 * Keeps a static set of person ids for head picture downloads. Every add, remove, lookup and clear
 * holds the same lock object, so these calls never interleave.
 */
package com.ixvitro.basketball.activity.chat.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * @despriction 人员下载的ID缓存
 */
public class PersonHeadPicDownCache {
	private static Set<Long> personIds = new HashSet<Long>();
	/**
	 * A zero-length array used only as the monitor.
	 */
	private static byte lock[] = new byte[0];

	public static void addPersonId(long id) {
		synchronized (lock) {
			personIds.add(id);
		}
	}

	public static void removePersonId(long id) {
		synchronized (lock) {
			personIds.remove(id);
		}
	}

	public static boolean isInPersonIds(long id) {
		synchronized (lock) {
			return personIds.contains(id);
		}
	}

	public static void clearPersonIds() {
		synchronized (lock) {
			personIds.clear();
		}
	}
}

/*
 * Keeps two static sets of ids: departments and persons. Adds and lookups lock on the set they
 * touch. The clear methods take no lock, and the getters return the live sets rather than copies,
 * so later adds and clears show through them.
 */
package com.ixvitro.basketball.activity.chat.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * @despriction 联系人在通信录中被删除的机构和人员缓存信息；
 */
public class SeperatedInfoCache {
	private static Set<Long> seperatedDepts = new HashSet<Long>();
	private static Set<Long> seperatedPersons = new HashSet<Long>();

	public static void addSeperatedDepts(long id) {
		synchronized (seperatedDepts) {
			SeperatedInfoCache.seperatedDepts.add(id);
		}
	}

	public static void addSeperatedPersons(long id) {
		synchronized (seperatedPersons) {
			SeperatedInfoCache.seperatedPersons.add(id);
		}
	}

	public static boolean isDeletedPerson(long id) {
		synchronized (seperatedPersons) {
			return SeperatedInfoCache.seperatedPersons.contains(id);
		}
	}

	public static void clearDeletedPerson() {
		SeperatedInfoCache.seperatedPersons.clear();
	}

	public static boolean isDeletedDept(long id) {
		synchronized (seperatedDepts) {
			return SeperatedInfoCache.seperatedDepts.contains(id);
		}
	}

	public static void clearDeletedDept() {
		SeperatedInfoCache.seperatedDepts.clear();
	}

	public static Set<Long> getSeperatedDepts() {
		return seperatedDepts;
	}

	public static Set<Long> getSeperatedPersons() {
		return seperatedPersons;
	}

}

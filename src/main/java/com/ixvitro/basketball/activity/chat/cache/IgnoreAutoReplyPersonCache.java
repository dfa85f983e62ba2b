/*
 * Keeps a process-wide set of person ids whose verification messages should get no automatic
 * reply. Every method locks the same private zero-length byte array, so add, remove, check and
 * clear never run at the same time.
 */
package com.ixvitro.basketball.activity.chat.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * 忽略收到的验证信息消息，无需自动回复
 *
 */
public class IgnoreAutoReplyPersonCache {
	private static Set<Long> ignorePersonIds = new HashSet<Long>();
	private static byte[] lock = new byte[0];
	
	public static void addIgnorePersonId(long personId){
		synchronized (lock) {
			// Adding an id that is already in the set changes nothing, because a set holds each id
			// only once.
			ignorePersonIds.add(Long.valueOf(personId));
		}
	}
	
	public static void removeIgnorePersonId(long personId){
		synchronized (lock) {
			ignorePersonIds.remove(Long.valueOf(personId));
		}
	}
	
	public static boolean isInIgnorePersonIds(long personId){
		synchronized (lock) {
			return ignorePersonIds.contains(Long.valueOf(personId));
		}
	}
	
	public static void clearIgnorePersonIds(){
		synchronized (lock) {
			ignorePersonIds.clear();
		}
	}
}

/*
 * Passes a PositionInfo to registered IPositionGet listeners through one lazily created shared
 * instance. Listeners are held by weak references, so registering one does not keep it alive, and
 * a collected listener is skipped during notification.
 */
package com.ixvitro.basketball.activity.chat.update;

import com.ixvitro.basketball.activity.chat.entity.PositionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于通知定位服务得到用户位置
 */
public class PositionGet {
	
	private static PositionGet positionGet;
	
	/**
	 * Registering the same listener twice stores two entries, so it is notified twice;
	 * removeIPositionGet drops every matching entry.
	 */
	private List<WeakReference<IPositionGet>> iPositionGets = new ArrayList<WeakReference<IPositionGet>>();
	
	public static PositionGet getInstance(){
		if (positionGet == null) {
			positionGet = new PositionGet();
		}
		return positionGet;
	}
	
	
	public void addIPositionGet(IPositionGet iPositionGet){
		iPositionGets.add(new WeakReference<IPositionGet>(iPositionGet));
	}
	
	public void removeIPositionGet(IPositionGet iPositionGet){
		// WeakReference has no value equality, so match on the referent
		Iterator<WeakReference<IPositionGet>> it = iPositionGets.iterator();
		while (it.hasNext()) {
			// Passing null also removes any entries whose listener has already been collected,
			// since their get() returns null.
			if (it.next().get() == iPositionGet) {
				it.remove();
			}
		}
	}
	
	public void notifyGetPositionOver(PositionInfo positionInfo){
		// Listeners must not add or remove themselves during this call, because the for-each over
		// the ArrayList would then throw ConcurrentModificationException.
		for (WeakReference<IPositionGet> i : iPositionGets) {
			IPositionGet iq = i.get();
			if (iq != null) {
				iq.notifyGetPositionOver(positionInfo);
			}
		}
	}
	
	public interface IPositionGet{
		public void notifyGetPositionOver(PositionInfo positionInfo);
	}
}

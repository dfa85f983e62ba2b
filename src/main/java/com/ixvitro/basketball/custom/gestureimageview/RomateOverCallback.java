package com.ixvitro.basketball.custom.gestureimageview;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片旋转完成的通知中心:GestureImageView旋转结束后通知已注册的监听
 */
public class RomateOverCallback {

	private static final RomateOverCallback instance = new RomateOverCallback();
	private final List<IRomateOverListener> listeners = new ArrayList<IRomateOverListener>();

	private RomateOverCallback() {
	}

	public static RomateOverCallback getInstance() {
		return instance;
	}

	public synchronized void addIRomateOverListener(IRomateOverListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeIRomateOverListener(IRomateOverListener listener) {
		listeners.remove(listener);
	}

	synchronized void notifyRomateOver(int type, long id, int rotation) {
		for (IRomateOverListener listener : new ArrayList<IRomateOverListener>(listeners)) {
			listener.notifyRomateOver(type, id, rotation);
		}
	}

	public interface IRomateOverListener {
		/**
		 * @param type     图片类别(如 1 为动态图片)
		 * @param id       图片id
		 * @param rotation 旋转后的角度(0/90/180/270)
		 */
		void notifyRomateOver(int type, long id, int rotation);
	}
}

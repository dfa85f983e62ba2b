/*
 * Keeps one list of listeners for outgoing verification messages and calls each of them when such
 * a message is added. Registration, removal and notification all lock the list itself.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.update.ICheckNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送验证信息管理缓存
 *
 */
public class CheckMsgCache {
	private static CheckMsgCache instance;
	/**发送验证信息监听*/
	private List<ICheckNotice> iNoticeList = new ArrayList<ICheckNotice>();
	
	public static CheckMsgCache getInstance(){
		if(instance == null)
			instance = new CheckMsgCache();
		return instance;
	}
	
	/**
	 * 监听刷新
	 */
	public void noticeAddCheckMsg(){
		List<ICheckNotice> snapshot;
		synchronized (iNoticeList) {
			// The copy is made under the lock, so listeners can register or remove themselves
			// during the callbacks without breaking the loop, and the callbacks run without
			// holding the lock.
			snapshot = new ArrayList<ICheckNotice>(iNoticeList);
		}
		for(ICheckNotice inotice:snapshot){
			inotice.addCheckMsg();
		}
	}
	
	/**
	 * 取消热线回调接口
	 * @param inotice
	 */
	public void removeINotice(ICheckNotice inotice){
		synchronized (iNoticeList) {
			iNoticeList.remove(inotice);
		}
	}
	
	/**
	 * 注册监听
	 * @param inotice
	 */
	public void registerINotice(ICheckNotice inotice){
		synchronized (iNoticeList) {
			iNoticeList.add(inotice);
		}
	}
}

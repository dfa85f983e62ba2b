/*
 * Keeps one shared list of incoming attachments, each with its file name, size and the time it was
 * added. add rejects sizes above the limit and names already in the list. On success it adds the
 * entry and calls AttachRecvManage.getAttachInstance. getRate reports the stored progress for a
 * name. Both add and getRate lock the list itself while they scan it.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;

import java.util.ArrayList;
import java.util.List;

public class AttachRecvCache {
	private static AttachRecvCache instance;
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes. A size exactly equal to this is accepted by add, and
	 * isOverLimit returns false for it.
	 */
	public final static int MAX_ATTACH_SIZE = 2 * 1024 * 1024;
    /**
     * 5 * 60 * 1000 = 300,000, which is five minutes.
     */
    public final long RECV_TIME_OUT = 5 * 60 * 1000;//单位毫秒
	private List<Attach> attachs = new ArrayList<Attach>();
	
	public static AttachRecvCache getInstance(){
		if(instance == null)
			instance = new AttachRecvCache();
		return instance;
	}
	
	public void clearAttachs(){
		attachs.clear();
	}
	
	/**
	 * 添加接收附件，超出大小或同名附件已存在时返回false
	 */
	public boolean add(String filename, long size){
		boolean result = false;
		if(size <= MAX_ATTACH_SIZE){
			synchronized (attachs) {
				for(Attach attach:attachs){
					// The name match uses equals, so it is exact and case-sensitive; "a.jpg" and
					// "A.jpg" count as two different attachments.
					if(attach.filename.equals(filename)){
						return result;
					}
				}
				attachs.add(new Attach(filename, size, System.currentTimeMillis()));
				// This runs while the list lock is still held, and its return value is discarded.
				AttachRecvManage.getAttachInstance();
				return true;
			}
		}
		return result;
	}
	
	public boolean isOverLimit(long size){
	 return size > MAX_ATTACH_SIZE;
	}
	
	public int getRate(String filename){
		synchronized (attachs) {
			for(Attach attach:attachs){
				if(attach.filename.equals(filename)){
					// The float rate is cast to int, which truncates toward zero; for example 42.9
					// becomes 42.
					return (int)attach.rate;
				}
			}
		}
		// -1 means no attachment with this name is in the list.
		return -1;
	}
	
	public class Attach{
		private float rate;
		private long size;
		private String filename;
		private int progressLever;
		private long time;
		
		public Attach(String filename, long size, long time) {
			this.filename = filename;
			this.size = size;
			this.time = time;
		}
		
	}
}

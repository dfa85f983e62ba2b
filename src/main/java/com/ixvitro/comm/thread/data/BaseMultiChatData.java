/*
 * Mutable holder for a multi-person chat: creator id, chat id and partner ids as comma-separated
 * strings, as AddToMultiChat reads them, plus counts and a callback set separately.
 */
package com.ixvitro.comm.thread.data;

public class BaseMultiChatData {
	private long createId;// 发起者ID
	private long chatId;// 话题ID
	/**
	 * Neither constructor sets the counts, and nothing here derives them from the strings, so they
	 * stay 0 until their setters are called.
	 */
	private int partnerCount;// 组里现有人数
	private String partner;// 组里现有用户
	private int addCount;// 加入人数
	private String addPartner;// 加入用户ID,用逗号分隔
	/**
	 * Set only through setiCallback; both constructors leave it null.
	 */
	private IMessageCallBack iCallback;

	public BaseMultiChatData(long createId, long chatId, String partner, String addPartner) {
		this.createId = createId;
		this.chatId = chatId;
		this.partner = partner;
		this.addPartner = addPartner;
	}

	public BaseMultiChatData(long createId, long chatId, String partner) {
		this.createId = createId;
		this.chatId = chatId;
		this.partner = partner;
	}

	public long getCreateId() {
		return createId;
	}

	public void setCreateId(long createId) {
		this.createId = createId;
	}

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public int getPartnerCount() {
		return partnerCount;
	}

	public void setPartnerCount(int partnerCount) {
		this.partnerCount = partnerCount;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public int getAddCount() {
		return addCount;
	}

	public void setAddCount(int addCount) {
		this.addCount = addCount;
	}

	public String getAddPartner() {
		return addPartner;
	}

	public void setAddPartner(String addPartner) {
		this.addPartner = addPartner;
	}

	public IMessageCallBack getiCallback() {
		return iCallback;
	}

	public void setiCallback(IMessageCallBack iCallback) {
		this.iCallback = iCallback;
	}

}

package com.ixvitro.comm.thread.data;

/**
 * 离线文件发给群数据
 *
 */
public class SendOfflineFileToGroupData {

	private long senderId;
	private int receiverNum;
	private String receiverIds;
	private int totalLen;
	private int partnerCount;
	private  String partner;
	private long createId;
	private long chatId;
	private long fileId;
	private long mFileSizeHigh;
	private long mFileSizeLow;
	private long fileNameLen;
	private String fileName;
	
	/**
	 * The sid argument becomes senderId. receiverIds and partner are comma-separated numeric
	 * strings, split when bytes are built. receiverNum, totalLen, partnerCount and fileNameLen are
	 * left at zero unless their setters are called.
	 */
	public SendOfflineFileToGroupData(String receiverIds,
			String par, long createId, long chatId, long fileId,long fileSize,
			String fileName,long sid) {
		this.senderId=sid;
		this.receiverIds = receiverIds;
		this.partner=par;
		this.createId = createId;
		this.chatId = chatId;
		this.fileId = fileId;
		// mFileSizeLow receives fileSize unchanged.
		this.mFileSizeLow = fileSize;
		// The high part is the size shifted right 32 bits, e.g. 6442450944 gives 1 and 4096 gives
		// 0.
		this.mFileSizeHigh=fileSize>>32;
		this.fileName = fileName;
	}
	/**
	 * @return the senderId
	 */
	public long getSenderId() {
		return senderId;
	}



	/**
	 * @param senderId the senderId to set
	 */
	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}



	/**
	 * @return the receiverNum
	 */
	public int getReceiverNum() {
		return receiverNum;
	}


	/**
	 * @param receiverNum the receiverNum to set
	 */
	public void setReceiverNum(int receiverNum) {
		this.receiverNum = receiverNum;
	}


	/**
	 * @return the receiverIds
	 */
	public String getReceiverIds() {
		// This string is split on commas when bytes are built. Null there throws
		// NullPointerException.
		return receiverIds;
	}


	/**
	 * @param receiverIds the receiverIds to set
	 */
	public void setReceiverIds(String receiverIds) {
		this.receiverIds = receiverIds;
	}


	/**
	 * @return the totalLen
	 */
	public int getTotalLen() {
		return totalLen;
	}


	/**
	 * @param totalLen the totalLen to set
	 */
	public void setTotalLen(int totalLen) {
		this.totalLen = totalLen;
	}


	/**
	 * @return the partnerCount
	 */
	public int getPartnerCount() {
		return partnerCount;
	}


	/**
	 * @param partnerCount the partnerCount to set
	 */
	public void setPartnerCount(int partnerCount) {
		this.partnerCount = partnerCount;
	}


	/**
	 * @return the partner
	 */
	public String getPartner() {
		// Also split on commas by SendOffLineFileToGroup. It must be non-null when bytes are
		// built.
		return partner;
	}


	/**
	 * @param partner the partner to set
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}


	/**
	 * @return the createId
	 */
	public long getCreateId() {
		return createId;
	}


	/**
	 * @param createId the createId to set
	 */
	public void setCreateId(long createId) {
		this.createId = createId;
	}


	/**
	 * @return the chatId
	 */
	public long getChatId() {
		return chatId;
	}


	/**
	 * @param chatId the chatId to set
	 */
	public void setChatId(long chatId) {
		this.chatId = chatId;
	}


	/**
	 * @return the fileId
	 */
	public long getFileId() {
		return fileId;
	}


	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}


	/**
	 * @return the mFileSizeHigh
	 */
	public long getmFileSizeHigh() {
		return mFileSizeHigh;
	}


	/**
	 * @param mFileSizeHigh the mFileSizeHigh to set
	 */
	public void setmFileSizeHigh(long mFileSizeHigh) {
		this.mFileSizeHigh = mFileSizeHigh;
	}


	/**
	 * @return the mFileSizeLow
	 */
	public long getmFileSizeLow() {
		return mFileSizeLow;
	}


	/**
	 * @param mFileSizeLow the mFileSizeLow to set
	 */
	public void setmFileSizeLow(long mFileSizeLow) {
		this.mFileSizeLow = mFileSizeLow;
	}


	/**
	 * @return the fileNameLen
	 */
	public long getFileNameLen() {
		return fileNameLen;
	}


	/**
	 * @param fileNameLen the fileNameLen to set
	 */
	public void setFileNameLen(long fileNameLen) {
		this.fileNameLen = fileNameLen;
	}


	/**
	 * @return the fileName
	 */
	public String getFileName() {
		// A null name throws NullPointerException when bytes are built.
		return fileName;
	}


	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}

/*
 * Serializable record that ties a receipt reminder to its notice or approval, to its creator and
 * to the chat entry that shows it. SingleChat holds one for reminder messages, and toString lists
 * every field.
 */
package com.ixvitro.basketball.activity.chat.entity;

import java.io.Serializable;

public class ReceiptRemind implements Serializable {
	private static final long serialVersionUID = -5299969589805085640L;
	public long id;
	public long afficheId;   //公告id 或者  审批id
	public long sid;
	public long contactid;   // 公告事件创建人id
	public long chatid;
	public long bashchatid;  // 聊天数据id
	public long updatetime;

	@Override
	public String toString() {
		return "ReceiptRemind [id=" + id + ", afficheId=" + afficheId
				+ ", sid=" + sid + ", contactid=" + contactid + ", chatid="
				+ chatid + ", bashchatid=" + bashchatid + ", updatetime="
				+ updatetime + "]";
	}
}

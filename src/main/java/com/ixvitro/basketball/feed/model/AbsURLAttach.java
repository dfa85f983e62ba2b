/*
 * Wraps a URLAttach entity and forwards its inserts, updates and removals to a URLAttachDB,
 * keeping the entity's id in step with the stored row.
 */
package com.ixvitro.basketball.feed.model;

import com.ixvitro.basketball.feed.db.URLAttachDB;
import com.ixvitro.basketball.feed.entity.URLAttach;

/**
 * URL的附件
 * 
 */
public abstract class AbsURLAttach
{
	/**
	 * 附件
	 */
	private URLAttach attach;

	/**
	 * 构造函数
	 * 
	 * @param attach
	 *            附加属性
	 */
	public AbsURLAttach(URLAttach attach)
	{
		this.attach = attach;
	}

	/**
	 * 获得URL
	 * 
	 * @return URL
	 */
	public String getUrl()
	{
		return attach.url;
	}

	/**
	 * 将附件插入到数据库
	 * @param udb
	 */
	public void insertToDB(URLAttachDB udb)
	{
		// The id is taken from addItem's return, so after inserting, the entity carries its row
		// id.
		attach.id = udb.addItem(attach);
	}

	/**
	 * 设置消息ID
	 * 
	 * @param msgId
	 *            消息ID
	 */
	public void setMsgId(long msgId)
	{
		attach.msgId = msgId;
	}

	public void updateToDB(URLAttachDB udb, long attachId)
	{
		// The id is overwritten first so that updateItem targets that existing row.
		attach.id = attachId;
		udb.updateItem(attach);
	}

	public void removeFromDB(URLAttachDB udb)
	{
		udb.removeItem(attach);
	}

	@Override
	public String toString()
	{
		return "AbsURLAttach [attach=" + attach + "]";
	}

}

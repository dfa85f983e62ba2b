/*
 * Bundles an advertisement entity with its URL attachments. The getters read straight from the
 * entity, and saveToDB writes both parts, inserting them when the advertisement id is new or
 * updating them in place otherwise.
 */
package com.ixvitro.basketball.feed.model;

import com.ixvitro.basketball.feed.db.FeedAdvertiseDB;
import com.ixvitro.basketball.feed.db.URLAttachDB;
import com.ixvitro.basketball.feed.entity.FeedAdvertise;
import com.ixvitro.basketball.feed.entity.URLAttach;

import java.util.List;

/**
 * 朋友圈广告
 * 
 */
public class FeedAdvertisement
{
	/**
	 * 朋友圈广告
	 */
	private FeedAdvertise fa;
	private List<AbsURLAttach> attachList;

	public FeedAdvertisement(FeedAdvertise fa, List<AbsURLAttach> attachList)
	{
		this.attachList=attachList;
		this.fa = fa;
	}

	public String getName()
	{
		return fa.hostName;
	}

	public String getSummary()
	{
		return fa.summary;
	}

	public List<AbsURLAttach> getAttachList()
	{
		return attachList;
	}

	public String getUrl()
	{
		return fa.url;
	}

	public String getHeadPicUrl()
	{
		return fa.headPicUrl;
	}

	/**
	 * 保存到数据库
	 * 
	 * @param fdb
	 * @param udb
	 */
	public void saveToDB(FeedAdvertiseDB fdb, URLAttachDB udb)
	{
		// 如果不存在，直接插入
		if (fdb.findItemById(fa.sid) == null)
		{
			// On first save, every attachment is inserted and picks up its new row id.
			fdb.addItem(fa);
			for (AbsURLAttach attach : attachList)
			{
				attach.insertToDB(udb);
			}
		}
		// 更新
		else
		{
			// 先更新广告
			fdb.updateItem(fa);
			// 再更新附件
			List<URLAttach> list = udb.findAttachListByMsgId(fa.sid);
			// Stored and new attachments are matched by position. With 3 stored and 5 new, the
			// first 3 are updated under the stored ids and the last 2 are inserted. With 5 stored
			// and 2 new, 2 are updated and 3 are removed.
			int i = 0;
			int oldSize = list.size();
			int newSize = attachList.size();
			// 先更新已经存在前的顺序
			for (; i < oldSize && i < newSize; i++)
			{
				URLAttach old = list.get(i);
				// The stored row id is reused so that each position overwrites an existing row
				// instead of adding one.
				attachList.get(i).updateToDB(udb, old.id);
			}
			// 如果数据库中的大，则删除多余的
			for (int j = i; j < oldSize; j++)
			{
				URLAttach old = list.get(j);
				udb.removeItem(old);
			}
			// 如果需要更新的多，则插入
			for (int k = i; k < newSize; k++)
			{
				AbsURLAttach attach = attachList.get(k);
				attach.insertToDB(udb);
			}
		}
	}

	@Override
	public String toString()
	{
		return "FeedAdvertisement [fa=" + fa + ", attachList=" + attachList
				+ "]";
	}

}

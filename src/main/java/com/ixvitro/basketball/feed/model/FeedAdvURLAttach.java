/*
 * Advertisement attachment that adds nothing to AbsURLAttach beyond passing the entity to it.
 */
package com.ixvitro.basketball.feed.model;

import com.ixvitro.basketball.feed.entity.URLAttach;

/**
 * 朋友圈广告URL附件
 * 
 */
public class FeedAdvURLAttach extends AbsURLAttach
{
	/**
	 * 构造函数
	 * 
	 * @param attach
	 *            附加属性
	 */
	public FeedAdvURLAttach(URLAttach attach)
	{
		super(attach);
	}
}

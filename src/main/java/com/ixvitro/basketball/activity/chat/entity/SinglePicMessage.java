/*
 * Single picture-text message parsed from a server DataParser stream, with a test dump through
 * ITestOutput.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.Serializable;

/**
 * 单图文消息
 */
public class SinglePicMessage implements Serializable, ITestOutput{
	private static final long serialVersionUID = 1L;
	public long sid; //在服务器的id
	public long updateTime; //发送日期
	public long chatId; //本地id
	public long teamId; //多图文相当于服务器的teamId
	public String title = ""; //标题
	public String picUrl; //图片路径
	public String summary = ""; //简要信息
	public String url; //跳转链接

	public void convertByDp(DataParser dp){
		// Fields are read in wire order: time, sid, teamId, then four length-prefixed strings.
		// Reordering these calls would misalign every later read. The time is multiplied by 1000,
		// so 1700 becomes 1700000.
		updateTime = dp.parseLong() * 1000;
		sid = dp.parseLong();
		teamId = dp.parseLong();

		// Each string is preceded by its length, which is read as a long and narrowed to int.
		int temp = (int)dp.parseLong();
		title = dp.parseString(temp);

		temp = (int)dp.parseLong();
		summary = dp.parseString(temp);

		temp = (int)dp.parseLong();
		picUrl = dp.parseString(temp);

		temp = (int)dp.parseLong();
		url = dp.parseString(temp);
	}

	@Override
	public String toString() {
		return "SinglePicMessage [sid=" + sid + ", updateTime=" + updateTime + ", chatId=" + chatId + ", teamId=" + teamId
				+ ", title=" + title + ", picUrl=" + picUrl + ", summary=" + summary + ", url=" + url + "]";
	}

	public String getTestString() {
		return "sid=" + sid + ", updateTime=" + updateTime + ", title="
				+ title + ", picUrl=" + picUrl + ", summary=" + summary
				+ ", url=" + url;
	}
	
}

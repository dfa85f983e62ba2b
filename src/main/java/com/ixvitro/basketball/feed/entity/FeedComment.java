/*
 * Represents one reaction under a feed post, either a comment or a like as chosen by type, with
 * its reply links, state and @-mentions. Mentions use the same position,personId;... string as
 * Feed. getAtIds parses atId into feedAtList, and getAtStr writes feedAtList back into atId.
 * Unlike Feed, neither direction sorts the mention list.
 */
package com.ixvitro.basketball.feed.entity;

import android.text.SpannableString;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.item.FeedAtItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 朋友圈 评论entity类，包含赞和评论
 *
 */
public class FeedComment implements Serializable{

	
	private static final long serialVersionUID = 3498659522004620654L;
	
	/** 评论 */
	public static final short TYPE_COMMENT = 0;
	/** 赞 */
	public static final short TYPE_PRAISE = 1;
	
	/** 正常 */
	public static final short STATE_NOMAL = 0;
	/** 删除 */
	public static final short STATE_DEL = 1;
	/** 发送失败 */
	public static final short STATE_SEND_FAILURE = 2;
	/** 删除失败 */
	public static final short STATE_DEL_FAILURE = 3;
	
	public long id;
	/** 评论的ID */
	public long commentId = 0;
	/** feedID */
	public long feedId;
	public long personId;
	/** 评论的类型:评论还是赞 */
	public short type;
	/** 评论的内容 */
	public String content = "";
	/** @的联系人ID */
	public String atId = "";
	/** 回复的ID */
	public long replyId  = 0;
	/** 更新时间 */
	public long updateTime;
	/** 状态  见STATE */
	public short state = STATE_NOMAL;
	/** 该评论回复的服务器 commentId */
	public long replyCommentId;
	
	/**
	 * Filled by getAtIds or setAtIdList, and read by getAtStr to rebuild atId.
	 */
	public List<FeedAtItem> feedAtList = new ArrayList<FeedAtItem>();

	@Override
	public String toString() {
		return "FeedComment [id=" + id + ", commentId=" + commentId
				+ ", feedId=" + feedId + ", personId=" + personId + ", type="
				+ type + ", content=" + content + ", atId=" + atId
				+ ", replyId=" + replyId + ", updateTime=" + updateTime
				+ ", state=" + state + ", replyCommentId=" + replyCommentId
				+ ", feedAtList=" + feedAtList + "]";
	}
	
	/**
	 * Each call discards the previous feedAtList; "2,8" yields one item (2, 8), and a pair lacking
	 * a comma or a number throws while parsing.
	 */
	public List<FeedAtItem> getAtIds(){
		feedAtList = new ArrayList<FeedAtItem>();
		if(atId == null || atId.equals("")){
			return feedAtList;
		}
		String[] personIdStrs = atId.split(";");
		String[] str;
		FeedAtItem atitem;
		for(String s : personIdStrs){
			str = s.split(",");
			atitem = new FeedAtItem(Integer.parseInt(str[0]), Long.parseLong(str[1]),true);
			feedAtList.add(atitem);
		}	
		return feedAtList;
	}
	
	public SpannableString getContent(int limitHeight) {
		// A null content returns an empty SpannableString.
		if(content != null){
			return FacesConverter.getInstance().getFacesSpannableString(content, GlobalData.globalContext,limitHeight);
		}
		return new SpannableString("");
	}
	
	/**
	 * 正常─STATE_NOMAL
	 */
	public boolean isNormal(){
		return state == STATE_NOMAL;
	}
	
	public void setAtIdList(List<FeedAtItem> feedAtList){
		this.feedAtList = feedAtList;
	}
	
	/**
	 * Overwrites atId from feedAtList and drops the final semicolon; an empty list leaves atId
	 * empty.
	 */
	public String getAtStr(){
		atId = "";
		for(FeedAtItem item : feedAtList){
			atId += item.position;
			atId += ",";
			atId += item.personId;
			atId += ";";
		}
		if(atId.length() > 0){
			atId = atId.substring(0, atId.length() - 1);
		}
		return atId;
	}

	public String getPersonStr() {
		// Looks up the author in PersonCache by personId on every call; nothing is cached here.
		Person person = PersonCache.getPersonNotNullById(personId);
		return person.name;
	}
	
}

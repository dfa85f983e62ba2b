/*
 * Holds one feed post with its attachments, likes, comments and @-mentions, and converts between
 * the stored string fields and the list forms used elsewhere. Mentions are kept in atId as
 * position,personId pairs joined by semicolons. getAtIds parses that string into feedAtList, and
 * getAtStr writes feedAtList back into atId, so each direction overwrites the other. getUpdateTime
 * takes the later of the post's own time and the newest comment time read from FeedCommentDB.
 * getPraisePersons turns the likes into Person objects through PersonCache.
 */
package com.ixvitro.basketball.feed.entity;

import android.text.SpannableString;

import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.comparator.FeedCommentComparator;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.basketball.feed.item.FeedCommentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 朋友圈Entity类
 *
 */
public class Feed implements Serializable{

	
	private static final long serialVersionUID = -3611782549515258942L;
	
	public static final long NOT_EXIST_DB_FEED = -1;
	public static final int SOURCE_TYPE_INPUT = 1;
	public static final int SOURCE_TYPE_URL = 2;
	
	
	public long id = NOT_EXIST_DB_FEED;
	public long feedId = 0;
	public long sourceType = SOURCE_TYPE_INPUT;
	/**
	 * A nonzero value marks this post as a forward, and isForward tests exactly this.
	 */
	public long sourceFeedId = 0;
	public long sourcePersonId = 0;
	public long personId;
	public String content = "";
	public String atId = "";
	public String xPosition = "";
	public String yPosition = "";
	public String locationStr = "";
	public long updateTime;
	public long lastCommentTime;
	public short isDown;
	public short state = 0;
	public short isHadAuth = 0;
	public short isForbidden = 0;			//朋友圈 是否被禁言 0：不禁言、1：禁言
	public short recv_type;
	public String recv_department= "";		//接收部门id（逗号隔开）
	
	public List<FeedAttach> feedAttachs = new ArrayList<FeedAttach>();
	public List<FeedComment> feedPraiseComments = new ArrayList<FeedComment>();
	public List<FeedCommentItem> feedCommonComments = new ArrayList<FeedCommentItem>();
	public List<FeedAtItem> feedAtList = new ArrayList<FeedAtItem>();
	
	public List<FeedAtItem> getAtIds(){
		// Each call replaces feedAtList with a fresh list, so items added to the old list are
		// dropped; a null or empty atId returns that empty list.
		feedAtList = new ArrayList<FeedAtItem>();
		if(atId == null || atId.equals("")){
			return feedAtList;
		}
		// Example: "3,12;0,7" yields items (3, 12) and (0, 7) before sorting; a pair without a
		// comma throws ArrayIndexOutOfBoundsException and a non-numeric part throws
		// NumberFormatException.
		String[] personIdStrs = atId.split(";");
		String[] str;
		FeedAtItem atitem;
		for(String s : personIdStrs){
			str = s.split(",");
			atitem = new FeedAtItem(Integer.parseInt(str[0]), Long.parseLong(str[1]),true);
			feedAtList.add(atitem);
		}	
		// Uses FeedAtItem's natural order, the same order setAtIdList applies.
		Collections.sort(feedAtList);
		return feedAtList;
	}
	
	// 获取该Feed及其Comment的更新时间的最大值。
	public long getUpdateTime(){
		// A feedId of 0 skips the database and returns the stored time.
		if(feedId == 0){
			return updateTime;
		}
		long time = 0;
		FeedCommentDB fcdb = new FeedCommentDB();
		fcdb.beginTransaction();
		try {
			// If the query throws, time stays 0, so the stored updateTime decides the result.
			time  = fcdb.getMaxTimeByCommentId(feedId);
			fcdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			fcdb.endTransaction();
		}
		return Math.max(time, updateTime);
	}
	
	public void setAtIdList(List<FeedAtItem> feedAtList){
		this.feedAtList = feedAtList;
		// Sorts the caller's list in place, because the field keeps that same list object.
		Collections.sort(this.feedAtList);
	}
	
	/**
	 * Rebuilds atId from feedAtList and overwrites the old string; items (3, 12) and (0, 7) give
	 * "3,12;0,7" once the trailing semicolon is cut, and an empty list gives an empty string.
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
	
	public SpannableString getContent(int limitHeight) {
		// A null content yields an empty SpannableString without calling the converter.
		if(content != null){
			return FacesConverter.getInstance().getFacesSpannableString(content, GlobalData.globalContext,limitHeight);
		}
		return new SpannableString("");
	}
	
	public List<Long> getRecvDeptIds() {
		List<Long> recvDeptIds = new ArrayList<Long>();
		if (recv_department == null || recv_department.equals("")) {
			return recvDeptIds;
		}
		// 0,1,2,3,4,
		String[] deptIdStrs = recv_department.split(",");
		for (String str : deptIdStrs) {
			if(str != null && !str.equals("")){
				recvDeptIds.add(Long.parseLong(str));
			}
		}
		return recvDeptIds;
	}
	
	public boolean isLocation(){
		// Both coordinates must be non-empty.
		return (xPosition.length() > 0 && yPosition.length() > 0);
	}
	
	public List<FeedAttach> getAttachList(){
		return feedAttachs;
	}
	
	public void setAttachList(List<FeedAttach> feedAttachs){
		this.feedAttachs = feedAttachs;
	}
	
	public List<FeedComment> getPraiseComments(){
		return feedPraiseComments;
	}
	
	public void setPraiseComments(List<FeedComment> feedPraiseComments){
		this.feedPraiseComments = feedPraiseComments;
	}
	
	public List<FeedCommentItem> getCommonComments(){
		return feedCommonComments;
	}
	
	public void setCommonComments(List<FeedCommentItem> feedCommonComments){
		this.feedCommonComments = feedCommonComments;
	}
	
	public boolean isForward() {
		return sourceFeedId != 0;
	}
	/**
	 * 正常─state为0
	 */
	public boolean isNormal(){
		return state == 0;
	}
	
	/**
	 * 获取 赞过 的所有人
	 */
	public List<Person> getPraisePersons(){
		boolean isOverLimit = false;
		int size = feedPraiseComments.size();
		// Sorts feedPraiseComments in place, so the field's order changes for every later reader.
		Collections.sort(feedPraiseComments, FeedCommentComparator.getInstance());
		if(size > 100){
			size = 100;
			isOverLimit = true;
		}
		List<Person> list = new ArrayList<Person>(size);
		FeedComment fc;
		// For up to 100 likes, this loop takes every comment but the last and the else-if branch
		// below appends the last one, giving one Person per like in sorted order; an empty list
		// gives an empty result.
		for(int i = 0; i < size - 1; i++){
			fc = feedPraiseComments.get(i);
			list.add(PersonCache.getPersonNotNullById(fc.personId));
		}
		if(isOverLimit){
			fc = feedPraiseComments.get(feedPraiseComments.size() - 1);
			list.add(PersonCache.getPersonNotNullById(fc.personId));
			FeedComment lastComment = feedPraiseComments.get(feedPraiseComments.size() - 1);
			list.add(PersonCache.getPersonNotNullById(lastComment.personId));
		}else if(size > 0){
			fc = feedPraiseComments.get(feedPraiseComments.size() - 1);
			list.add(PersonCache.getPersonNotNullById(fc.personId));
		}
		return list;
	}

	@Override
	public String toString() {
		return "Feed [id=" + id + ", feedId=" + feedId + ", sourceType="
				+ sourceType + ", sourceFeedId=" + sourceFeedId
				+ ", sourcePersonId=" + sourcePersonId + ", personId="
				+ personId + ", content=" + content + ", atId=" + atId
				+ ", xPosition=" + xPosition + ", yPosition=" + yPosition
				+ ", locationStr=" + locationStr + ", updateTime=" + updateTime
				+ ", lastCommentTime=" + lastCommentTime + ", isDown=" + isDown
				+ ", state=" + state + ", isHadAuth=" + isHadAuth
				+ ", isForbidden=" + isForbidden + ", recv_type=" + recv_type
				+ ", recv_department=" + recv_department + ", feedAttachs="
				+ feedAttachs + ", feedPraiseComments=" + feedPraiseComments
				+ ", feedCommonComments=" + feedCommonComments
				+ ", feedAtList=" + feedAtList + "]";
	}
		
}

/*
 * Carries one summary row of an information item for list display: title, author, counts, picture
 * URLs, flags, video fields and the viewer's praise state. It is a plain mutable holder with
 * paired getters and setters and no logic. Every field starts at its Java default (0, false or
 * null) until a setter runs.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class InformationBriefDTO {
	private long id;
	private String showingType;
	private String informationTitle;
	private String authorName;
	private long commentCount;
	private long showReadCount;
	/**
	 * The setter stores the given list reference as is, and the getter returns that same
	 * reference, so changes to the list are shared with whoever passed it in; null when never set.
	 */
	private List<String> informationPicList;
	private boolean isTop;
	private boolean isRecommend;
	/**
	 * Three video fields sit side by side, and nothing in this class chooses between them, so a
	 * reader must check which one the producer filled.
	 */
	private String videoCommonCode;
	private String videoHtmlCode;//优酷的播放需要的数据
	private String videoUrl;
	private String classifyName;
	private long praiseNum;
	/**
	 * praiseStatus is a flag and praiseNum a count; the class does not keep the two consistent
	 * with each other.
	 */
	private boolean praiseStatus;
	private String wechatTweetLink;
	private boolean thirdVideoSource;
	private boolean isNew;
	private boolean isEssence;
	
	
	public String getVideoCommonCode() {
		return videoCommonCode;
	}
	public void setVideoCommonCode(String videoCommonCode) {
		this.videoCommonCode = videoCommonCode;
	}
	public boolean isThirdVideoSource() {
		return thirdVideoSource;
	}
	public void setThirdVideoSource(boolean thirdVideoSource) {
		this.thirdVideoSource = thirdVideoSource;
	}
	public String getWechatTweetLink() {
		return wechatTweetLink;
	}
	public void setWechatTweetLink(String wechatTweetLink) {
		this.wechatTweetLink = wechatTweetLink;
	}
	public boolean isPraiseStatus() {
		return praiseStatus;
	}
	public void setPraiseStatus(boolean praiseStatus) {
		this.praiseStatus = praiseStatus;
	}
	public long getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(long praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getClassifyName() {
		return classifyName;
	}
	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoHtmlCode() {
		return videoHtmlCode;
	}
	public void setVideoHtmlCode(String videoHtmlCode) {
		this.videoHtmlCode = videoHtmlCode;
	}
	public long getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getShowingType() {
		return showingType;
	}
	public void setShowingType(String showingType) {
		this.showingType = showingType;
	}
	public String getInformationTitle() {
		return informationTitle;
	}
	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public long getShowReadCount() {
		return showReadCount;
	}
	public void setShowReadCount(long showReadCount) {
		this.showReadCount = showReadCount;
	}
	
	
	public List<String> getInformationPicList() {
		return informationPicList;
	}
	public void setInformationPicList(List<String> informationPicList) {
		this.informationPicList = informationPicList;
	}
	
	/**
	 * For the boolean fields named isX, the accessors are isX() and setX(), so under JavaBeans
	 * naming the properties are top, recommend, new and essence; that is the name any tool that
	 * maps by accessors will see.
	 */
	public boolean isTop() {
		return isTop;
	}
	public void setTop(boolean top) {
		isTop = top;
	}

	public boolean isRecommend() {
		return isRecommend;
	}
	public void setRecommend(boolean recommend) {
		isRecommend = recommend;
	}

	public boolean isNew() {
		return isNew;
	}

	/**
	 * The parameter is called aNew because new is a reserved word in Java.
	 */
	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public boolean isEssence() {
		return isEssence;
	}

	public void setEssence(boolean essence) {
		isEssence = essence;
	}
}

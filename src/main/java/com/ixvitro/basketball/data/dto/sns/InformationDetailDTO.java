/*
 * Carries the full view of one information item: title, rich-text content, author, read and
 * comment counts, category, creation time, shelf state, flags, praise state, video fields and a
 * link to another item. It is a mutable holder with paired accessors and no logic, so each value
 * is exactly what the last setter stored. Primitive fields default to 0 or false and reference
 * fields to null.
 */
package com.ixvitro.basketball.data.dto.sns;

public class InformationDetailDTO {

	private long id;
	private String showingType;
	private String informationTitle;
	private String wechatTweetLink;
	private String videoUrl;
	private String authorName; // 作者名称
	private String informationContent; // 富文本
	private long showReadCount; // 阅读数
	/**
	 * commentCount is a boxed Long, unlike the other counts, so it can be null; code that unboxes
	 * it into a long gets a NullPointerException in that case.
	 */
	private Long commentCount;
	private long classifyId; // 所属分类
	private long createTime; // 创建时间

	/**
	 * shelvesState holds the raw state string and showShelvesState the display text; neither is
	 * derived from the other here, so both must be set.
	 */
	private String shelvesState;
	private String showShelvesState ; //string 前台展示状态 例如（已下架）
	private boolean isTop;
	private boolean isRecommend;
	private boolean isNew;
	/**
	 * avators is typed Object, so any value can be stored; readers must cast it, and its shape
	 * depends on whoever set it.
	 */
	private Object avators;
	private boolean isEssence;

	/**
	 * otherInformationId and hasNest are independent fields, and nothing here ties the flag to the
	 * id; an unset id also reads as 0.
	 */
	private long otherInformationId;
	private boolean hasNest;
	
	private boolean praiseStatus;
	private long praiseNum;

	/**
	 * The two video code fields are package-private rather than private, so classes in the same
	 * package can read and write them directly without the accessors.
	 */
	String videoCommonCode;
	String videoHtmlCode;
	
	public boolean isHasNest() {
		return hasNest;
	}

	public void setHasNest(boolean hasNest) {
		this.hasNest = hasNest;
	}

	public long getOtherInformationId() {
		return otherInformationId;
	}

	public void setOtherInformationId(long otherInformationId) {
		this.otherInformationId = otherInformationId;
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

	public String getWechatTweetLink() {
		return wechatTweetLink;
	}

	public void setWechatTweetLink(String wechatTweetLink) {
		this.wechatTweetLink = wechatTweetLink;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getInformationContent() {
		return informationContent;
	}

	public void setInformationContent(String informationContent) {
		this.informationContent = informationContent;
	}

	public long getShowReadCount() {
		return showReadCount;
	}

	public void setShowReadCount(long showReadCount) {
		this.showReadCount = showReadCount;
	}

	public Long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Long commentCount) {
		this.commentCount = commentCount;
	}

	public long getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(long classifyId) {
		this.classifyId = classifyId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getShelvesState() {
		return shelvesState;
	}

	public void setShelvesState(String shelvesState) {
		this.shelvesState = shelvesState;
	}

	public String getShowShelvesState() {
		return showShelvesState;
	}

	public void setShowShelvesState(String showShelvesState) {
		this.showShelvesState = showShelvesState;
	}

	/**
	 * isTop/setTop expose a bean property named top; the same pattern gives recommend, essence and
	 * new below.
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

	public Object getAvators() {
		return avators;
	}

	public void setAvators(Object avators) {
		this.avators = avators;
	}

	public boolean isEssence() {
		return isEssence;
	}

	public void setEssence(boolean essence) {
		isEssence = essence;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public String getVideoHtmlCode() {
		return videoHtmlCode;
	}

	public void setVideoHtmlCode(String videoHtmlCode) {
		this.videoHtmlCode = videoHtmlCode;
	}

	public String getVideoCommonCode() {
		return videoCommonCode;
	}

	public void setVideoCommonCode(String videoCommonCode) {
		this.videoCommonCode = videoCommonCode;
	}
}

/*
 * Request body for logging one match operation: which side, the operation type, whether the caller
 * may operate, and the player ids involved. The int-taking constructors turn isHost into the
 * boolean flag, then fill in the ids.
 */
package com.ixvitro.basketball.data.dto;

public class EventMatchOperLogReqDTO {

	/** 是否是主队 */
	public boolean ishost;
	/** 动作类型 SCORE_1 SCORE_2 SCORE_3 FOUL_FLAG EVENT_SUBSTITUTION */
	public String operType;
	/** 是否有权限操作 */
	public boolean ishit;
	/** 得分球员id */
	public long memberId = 0;
	/** 被替换球员id */
	public long replaceMemberId = 0;

	public EventMatchOperLogReqDTO() {

	}

	public EventMatchOperLogReqDTO(boolean ishost, String operType, boolean ishit) {
		this.ishost = ishost;
		this.operType = operType;
		this.ishit = ishit;
	}

	/** isHost: 1 = 主队 */
	public EventMatchOperLogReqDTO(int isHost, Long memberId, Long replaceMemberId, String operType, boolean ishit) {
		// Only 1 counts as host; 0, 2 or any other value gives ishost false.
		this(isHost == 1, operType, ishit);
		// Auto-unboxes the Long arguments, so passing null throws NullPointerException here.
		this.memberId = memberId;
		this.replaceMemberId = replaceMemberId;
	}

	/**
	 * With this constructor replaceMemberId stays 0.
	 */
	public EventMatchOperLogReqDTO(int isHost, long memberId, String operType, boolean ishit) {
		this(isHost == 1, operType, ishit);
		this.memberId = memberId;
	}

	public String getOperType() {
		return operType;
	}

	public boolean getIshost() {
		return ishost;
	}
}

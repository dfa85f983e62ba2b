/*
 * A flat, mutable record of one data claim: its id, the claimed account's login name, alias and
 * name, a claim state, a revoke state, an operator reason and a submit time. The class holds no
 * logic.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

public class UserClaimLogDTO {
	/**
	 * This is a primitive long, so an unset id reads as 0 rather than null.
	 */
	private long dataClaimId;
	private String claimedLoginName;
	private String claimedAlias;
	private String claimedName;
	/**
	 * The claim state is kept as free text while the revoke state below is an int. Nothing here
	 * limits either one to a fixed set of values.
	 */
	private String claimState;
	private int revokeState;
	private String operatorReason;
	/**
	 * This is stored as a raw long with no date conversion in this class. It defaults to 0 when
	 * unset.
	 */
	private long submitTime;

	public long getDataClaimId() {
		return dataClaimId;
	}

	public void setDataClaimId(long dataClaimId) {
		this.dataClaimId = dataClaimId;
	}

	public String getClaimedLoginName() {
		return claimedLoginName;
	}

	public void setClaimedLoginName(String claimedLoginName) {
		this.claimedLoginName = claimedLoginName;
	}

	public String getClaimedAlias() {
		return claimedAlias;
	}

	public void setClaimedAlias(String claimedAlias) {
		this.claimedAlias = claimedAlias;
	}

	public String getClaimedName() {
		return claimedName;
	}

	public void setClaimedName(String claimedName) {
		this.claimedName = claimedName;
	}

	public String getClaimState() {
		return claimState;
	}

	public void setClaimState(String claimState) {
		this.claimState = claimState;
	}

	public int getRevokeState() {
		return revokeState;
	}

	public void setRevokeState(int revokeState) {
		this.revokeState = revokeState;
	}

	public String getOperatorReason() {
		return operatorReason;
	}

	public void setOperatorReason(String operatorReason) {
		this.operatorReason = operatorReason;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}
}

/*
 * Describes one reward request by its type, quantity, price, currency, gift and giving user, all
 * plain fields with getters and setters.
 */
package com.ixvitro.basketball.data.dto;

public class ReqRewardDetailDTO {
	
	//行为类型
	private String rewardType;
	
	//数量
	private int num;
	
	//礼物/货币数量
	private int giftPrice;

	//货币Id
	private long currencyId;

	//礼物id
	private long giftId;
	
	//赠送人ID
	private long rewardUserId;


	/**
	 * The id fields are long and read as 0 until set.
	 */
	public long getRewardUserId() {
		return rewardUserId;
	}

	public void setRewardUserId(long rewardUserId) {
		this.rewardUserId = rewardUserId;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public long getGiftId() {
		return giftId;
	}

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public int getNum() {
		return num;
	}


	public void setNum(int num) {
		this.num = num;
	}


	/**
	 * giftPrice is an int kept apart from num, and nothing here multiplies them, so 3 gifts at
	 * price 10 stay 3 and 10.
	 */
	public int getGiftPrice() {
		return giftPrice;
	}


	public void setGiftPrice(int giftPrice) {
		this.giftPrice = giftPrice;
	}

	public long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(long currencyId) {
		this.currencyId = currencyId;
	}
}

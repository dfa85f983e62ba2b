/*
 * Returned when a payment starts: the signed string placed in the payment request body, and the
 * order number later used to query the top-up result.
 */
package com.ixvitro.basketball.data.dto;

public class AlreadyAliPayDTO {
	
	private String signStr; // 签名字符串，用在给支付宝发请求的body参数上
	private String transNo; // 用作查询充值结果的订单号
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public String getTransNo() {
		return transNo;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	

}

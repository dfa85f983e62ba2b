/*
 * CommonResult response carrying an AlreadyAliPayDTO as its data, reached through the getter and
 * setter.
 */
package com.ixvitro.basketball.data.dto;

/**
 * @类说明：拉起支付宝成功返回结果类
 */
public class AlreadyAliPayResult extends CommonResult{
	private AlreadyAliPayDTO data;
	public AlreadyAliPayDTO getData() {
		return data;
	}

	public void setData(AlreadyAliPayDTO data) {
		this.data = data;
	}

}

/*
 * Fetches verification messages through GetVerificationMessageManager requests and collects the
 * results that arrive in onEventMainThread. It then hands the collected list to whichever of three
 * activities the stored context is. getVerificationMessage starts a get-all sweep over message
 * types 0 to 2, page by page. The result handler sends each next request itself until type 2
 * reports no further page. Refresh and LoadMore send a single request, and the next result is
 * passed on at once. The shared list, msgType and pageNumber carry state from one request to the
 * next, and a success resets them after each hand-off.
 */
package com.ixvitro.basketball.activity.contact.model;

import android.content.Context;

import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.contact.ContactNewListActivity;
import com.ixvitro.basketball.activity.contact.Dto.EventVerficationMessageListResult;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.contact.manager.GetVerificationMessageManager;
import com.ixvitro.basketball.data.URLSetting;

import java.util.ArrayList;
import java.util.List;

public class GetVerificationMessageModel {

	private List<VerifyMsgDTO> verifyMsgDTO = new ArrayList<VerifyMsgDTO>();

	private long updateTime;
	private int msgType = 0;// 消息类型，获取全部时从0依次请求到2
	private int pageNumber = 1; // 第几页（从1开始计数）
	private int pageSize = 20; // 每页多少条数据
	private boolean isGetAll; // 是否获取所有的类型消息
	private Context context;

	public GetVerificationMessageModel(Context context, long updateTime) {
		this.updateTime = updateTime;
		this.context = context;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void onEventMainThread(EventVerficationMessageListResult result) {
		if (result.isSuccess()) {
			// This static counter adds the size of every successful page, including the pages in
			// the middle of a get-all sweep. Only Refresh sets it back to zero.
			VerificationMessageActivity.requstSize += result.getVerifyMsgDTO()
					.size();
			// In get-all mode, keep gathering and ask for the next page or type until type 2 has
			// no more pages. Then, or outside get-all mode, deliver what was gathered and reset
			// msgType to 0 and pageNumber to 1.
			if ((!(msgType == 2) || result.getHasNext()) && isGetAll) {
				verifyMsgDTO.addAll(result.getVerifyMsgDTO());
				if (!result.getHasNext()) {
					msgType = msgType + 1;
					pageNumber = 1;
				} else {
					pageNumber = pageNumber + 1;
				}
				getVerificationMessage();
			} else {
				// The last page is added before the hand-off, so the receivers get the rows from
				// every page of the sweep together.
				verifyMsgDTO.addAll(result.getVerifyMsgDTO());
				msgType = 0;
				pageNumber = 1;
				if (context instanceof VerificationMessageActivity) {
					((VerificationMessageActivity) context).doOnSuccess(
							verifyMsgDTO, result.getIsRefresh(),
							result.getHasNext());
				}
				if (context instanceof ContactNewListActivity) {
					((ContactNewListActivity) context)
							.doOnSuccess(verifyMsgDTO);
				}
				// This branch finds the largest updateTime among the current result's items only,
				// not the whole collected list. It starts from 0, so an empty result leaves time
				// at 0.
				if (context instanceof MainActivity) {
					long time = 0;
					for (int i = 0; i < result.getVerifyMsgDTO().size(); i++) {
						if (time < result.getVerifyMsgDTO().get(i)
								.getUpdateTime()) {
							time = result.getVerifyMsgDTO().get(i)
									.getUpdateTime();
						}
					}
				}
				// The receivers were given this same list instance, and it is emptied here once
				// they return.
				verifyMsgDTO.clear();
			}
		} else {
			// On failure, any pages already collected in a sweep go to the fail handler and are
			// then cleared. msgType and pageNumber are not reset, so a later
			// getVerificationMessage call picks up from the same type and page.
			if (context instanceof VerificationMessageActivity) {
				((VerificationMessageActivity) context).doOnFail(
						result.getMsg(), verifyMsgDTO, result.getIsRefresh(),
						result.getHasNext());
			}
			if (context instanceof ContactNewListActivity) {
				((ContactNewListActivity) context).doOnFail(result.getMsg(),
						verifyMsgDTO);
			}
			verifyMsgDTO.clear();
		}
	}

	/**
	 * isGetAll is set before the request, and the request uses the current msgType and pageNumber
	 * fields. A fresh sweep therefore starts at type 0, page 1, only after a successful hand-off
	 * has reset them.
	 */
	public void getVerificationMessage() {
		isGetAll = true;
		GetVerificationMessageManager GetVerificationMessage = new GetVerificationMessageManager(
				URLSetting.Verification, msgType, pageNumber, pageSize,
				updateTime, true);
		GetVerificationMessage.sendZzyHttprequest();
	}

	/**
	 * The parameters shadow the fields of the same names, so this request does not change the
	 * msgType or pageNumber that a later get-all sweep would use.
	 */
	public void Refresh(int pageNumber, int pageSize, int msgType) {
		isGetAll = false;
		GetVerificationMessageManager GetVerificationMessage = new GetVerificationMessageManager(
				URLSetting.Verification, msgType, pageNumber, pageSize,
				updateTime, true);
		GetVerificationMessage.sendZzyHttprequest();
		// The count is zeroed after the request is sent, so onEventMainThread's additions start
		// again from zero for the refresh.
		VerificationMessageActivity.requstSize = 0;
	}

	/**
	 * The page size is fixed at 20 here, and the last argument is false where Refresh passes true.
	 */
	public void LoadMore(int pageNumber, int msgType) {
		isGetAll = false;
		GetVerificationMessageManager GetVerificationMessage = new GetVerificationMessageManager(
				URLSetting.Verification, msgType, pageNumber, 20, updateTime,
				false);
		GetVerificationMessage.sendZzyHttprequest();
	}

}

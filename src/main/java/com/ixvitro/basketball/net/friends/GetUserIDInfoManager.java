/*
 * Fetches one user's profile by id and does one of two things with the reply, depending on type.
 * When type is 1, the reply updates the local person database, the in-memory PersonCache, the chat
 * handler and the open chat list, and no event is posted. For any other type, the result goes out
 * as an EventGetPhoneOrAliasInfoResult on the default EventBus. The same split applies on failure.
 */
package com.ixvitro.basketball.net.friends;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.GetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 根据ID获取用户信息
 * 
 * 
 */
public class GetUserIDInfoManager extends AbsManager {
	private long userId = 0;
	private long updateTime = 0;
	/**
	 * Not sent to the server; it is only echoed back in the success event.
	 */
	private long MemberId = 0;
	/**
	 * 1 selects the local-update path; every other value selects the event path.
	 */
	private long type = 0;

	public GetUserIDInfoManager(long userId, long updateTime, long MemberId,
			long type) {
		// The id is appended to the URL path, e.g. a userId of 57 gives the base URL followed by
		// "57".
		super(URLSetting.GetUserIDInfoUrl + userId);
		this.updateTime = updateTime;
		this.userId = userId;

		this.MemberId = MemberId;
		this.type = type;
	}

	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("updateTime", updateTime + "");

		OkHttpUtil.getInstance().get(url, paras, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		GetPhoneOrAliasInfoResult result = JsonMapper.nonDefaultMapper()
				.fromJson(ack, GetPhoneOrAliasInfoResult.class);
		if (type == 1) {
			if (result != null) {
				if (result.getCode() == 0) {
					PersonDAO.getIntance().addFromBean(result.getData(),
							"DELETED", 0);

					PersonDAO.getIntance().remove(userId);
					// Both account and mobile take the login name, and type simply mirrors
					// isfriend, which is false here.
					final Person person = new Person();
					person.account = result.getData().getLoginName();
					person.personId = result.getData().getId();
					person.name = result.getData().getAlias();
					person.remark = result.getData().getSign();
					person.headPic = result.getData().getAvatarUrl();
					person.headPicSearchTime = 0;
					person.headPicUpdateTime = 0;
					person.mobile = result.getData().getLoginName();
					person.isfriend = false;
					person.type = person.isfriend;
					PersonCache.addPerson(person);

					// The handler is only messaged when one is registered, with the profile DTO as
					// the payload.
					if (GlobalData.chatHandler != null) {
						Message msg = GlobalData.chatHandler.obtainMessage();
						msg.what = 1010;
						msg.obj = result.getData();
						msg.sendToTarget();
					}
					// Any exception while reaching the fragment, for example a null activity, is
					// swallowed so it cannot escape the network callback.
					try {
						if (GlobalData.fragment != null
								&& GlobalData.fragment.getAdapter() != null) {// 更新聊天界面
							// The adapter is touched through runOnUiThread because Android views
							// may only be changed on the UI thread.
							GlobalData.fragment.getActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											GlobalData.fragment.getAdapter()
													.updataPerson(person);
											GlobalData.fragment
													.refreshAdapter();
										}
									});
						}
					} catch (Exception e) {
					}
				} else {
					// In this mode a null parse takes no branch at all, so nothing is updated or
					// removed.
					onSendFailure("");
				}
			}
		} else {
			if (result != null) {
				if (result.getCode() == 0) {
					// userId and MemberId ride along so the subscriber can tell which request this
					// reply answers.
					EventBus.getDefault().post(
							new EventGetPhoneOrAliasInfoResult(true, result
									.getData(), userId, MemberId, result
									.getMsg()));
				} else {
					EventBus.getDefault().post(
							new EventGetPhoneOrAliasInfoResult(false, result
									.getMsg()));
				}
			} else {
				onSendFailure("");
			}

		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// Outside mode 1 the reason is posted, and it is an empty string when the failure came
		// from a bad reply; in mode 1 the local entry for userId is removed.
		if (type != 1) {
			EventBus.getDefault().post(
					new EventGetPhoneOrAliasInfoResult(false, reason));
		} else {
			PersonDAO.getIntance().remove(userId);
		}
	}

}

/*
 * Loads the players of a match and publishes them on the EventBus as an EventMatchMemberResult
 * tagged with the caller's isHost value. The constructor chosen picks the mode. The two-argument
 * form leaves pageSize at 0 and fetches everything, parsed as newMatchMemberResult. The
 * four-argument form sends pageNumber and pageSize and parses a MatchMemberResult that carries a
 * hasNext flag. action and onSendSuccess both branch on pageSize, so the two must stay in step.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.event.EventMatchMemberResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.MatchMemberResult;
import com.ixvitro.basketball.result.match.newMatchMemberResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MatchMemberManager extends AbsManager {

	private int pageNumber = 0;

	/**
	 * Zero selects the unpaged request and parser; any other value selects the paged ones.
	 */
	private int pageSize = 0;

	private HashMap<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Copied into every event so subscribers can tell which team's list arrived.
	 */
	private int isHost = 0;

	public MatchMemberManager(String url, int isHost) {
		super(url);
		this.isHost = isHost;
	}

	/**
	 * Example: pageNumber 2 and pageSize 20 are stored as the strings "2" and "20" in
	 * requestParams. Passing pageSize 0 still fills the map, but the map is never sent because
	 * action takes the unpaged branch.
	 */
	public MatchMemberManager(String url, int pageNumber, int pageSize, int isHost) {
		super(url);
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.isHost = isHost;
		requestParams.put("pageNumber", pageNumber + "");
		requestParams.put("pageSize", pageSize + "");
	}

	@Override
	protected void action() {
		if (pageSize != 0)
		{
			OkHttpUtil.getInstance().get(url, requestParams, this);
		}
		else
		{
			OkHttpUtil.getInstance().get(url, this);
		}

	}

	@Override
	protected void onSendSuccess(String ack) {
		if (pageSize != 0)
		{
			MatchMemberResult result = JsonMapper.nonDefaultMapper().fromJson(ack, MatchMemberResult.class);
			// A non-zero code produces a failure event with a fixed message rather than the
			// server's message.
			if (result.getCode() != 0)
			{
				EventBus.getDefault().post(new EventMatchMemberResult(false, "暂无上场人员", isHost));
			}
			else
			{
				// pageNumber is echoed back so the subscriber knows which page the results belong
				// to.
				EventBus.getDefault().post(new EventMatchMemberResult(true, result.getData().getResults(), result.getData()
						.getHasNext(), pageNumber, isHost));
			}
		}
		else
		{
			// 不分页，返回全部数据
			newMatchMemberResult result = JsonMapper.nonDefaultMapper().fromJson(ack, newMatchMemberResult.class);
			if (result.getCode() != 0)
			{
				EventBus.getDefault().post(new EventMatchMemberResult(false, "暂无上场人员", isHost));
			}
			else
			{
				// hasNext is always false here because the whole list comes back in one response.
				EventBus.getDefault().post(new EventMatchMemberResult(true, result.getData(), false, pageNumber, isHost));
			}
		}

	}

	@Override
	protected void onSendFailure(String reason) {
		// Transport failures use the same event type with a fixed message, so one subscriber
		// handles every outcome.
		EventBus.getDefault().post(new EventMatchMemberResult(false, "服务器请求失败", isHost));
	}

}

/*
 * Downloads the team list page by page, stores each team, then starts follow-up work per team. run
 * reads the last team update time, prepares the request helper, list and HTTP client, and starts
 * getTeamList. getTeamList and getOk call each other once per page until there is no next page, a
 * non-zero code or a non-200 status. gotoInsertData then writes every team, queues a
 * GetTeamMemberRunble for it on the shared pool, requests offline messages for the team's group
 * chat id and signals the optional handler with what 4444.
 */
package com.ixvitro.basketball.helper.myrunble;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetTeamListRunble implements Runnable {

	/**
	 * Must be non-null when any team is returned, since every team queues a member task on it.
	 */
	private ExecutorService pool;

	/**
	 * Optional; when null no completion message is posted.
	 */
	private Handler handler;

	public GetTeamListRunble(ExecutorService pool) {
		this.pool = pool;
	}

	public GetTeamListRunble(ExecutorService pool, Handler handler) {
		this.pool = pool;
		this.handler = handler;
	}

	private RequestHead requestHead;
	private long updateTime = 0;
	private HttpClient httpClient;
	private String url;
	private List<BBTeamDTO> teamList;
	private int pageNumber = 1;
	private int pageSize = 50;

	@Override
	public void run() {
		try {
			StringUtil.printLog(
					"vvv",
					"开始时间："
							+ DateUtil.getLongTime(System.currentTimeMillis()));
			// Incremental sync bound sent as updateTime on every page of this run.
			updateTime = TeamDao.getIntance().getLastUpdateTime();
			url = URLSetting.GetTeamsListUrl;
			requestHead = new RequestHead(url);
			teamList = new ArrayList<BBTeamDTO>();
			httpClient = new DefaultHttpClient();
			getTeamList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request shape as the other downloads: pageNumber, pageSize and updateTime, URL-encoded
	 * as UTF-8 onto the team list URL.
	 */
	private void getTeamList() throws IOException {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNumber", pageNumber + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("updateTime", updateTime + ""));
		String param = URLEncodedUtils.format(params, "UTF-8");
		HttpGet httpRequest = new HttpGet(url + "?" + param);
		requestHead.addHead(httpRequest);
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			StringUtil.printLog("vvv", "获取的结果" + strResult);
			getOk(strResult);
		} else {
			getFail();
		}
	}

	/**
	 * Pages keep accumulating in teamList; if a later page returns a non-zero code or non-200
	 * status, the teams from earlier pages are still stored.
	 */
	private void getOk(String strResult) throws IOException {
		BBTeamDTOResult bbTeamDTOResult = JsonMapper.nonDefaultMapper()
				.fromJson(strResult, BBTeamDTOResult.class);
		if (bbTeamDTOResult.getCode() == 0) {
			teamList.addAll(bbTeamDTOResult.getData().getResults());
			StringUtil.printLog("vvv", "teamList=" + teamList.size());
			if (bbTeamDTOResult.getData().isHasNext()) {
				pageNumber++;
				getTeamList();
			} else
				getFail();
		} else
			getFail();
	}

	private void getFail() {
		gotoInsertData();
	}

	private void gotoInsertData() {
		GetOfflineMessageManager gomm = new GetOfflineMessageManager();
		TeamDao teamDao = new TeamDao(GlobalData.globalContext);
		if (teamList.size() > 0) {
			for (BBTeamDTO dto : teamList) {
				teamDao.addFromBean(dto);
				// Member download is keyed by the team id, while the offline request below uses
				// the team's group chat id.
				pool.execute(new GetTeamMemberRunble(dto.getId()));
				// Caught per team so one failed request does not stop storing and queuing the
				// rest.
				try {
					gomm.sendRequest(22,
							null, (short) 1, dto.getGroupChatId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Posted even for an empty list; skipped when run's catch handled an exception during
		// paging.
		if (handler != null) {
			Message message = new Message();
			message.what = 4444;
			handler.sendMessage(message);
		}
		StringUtil.printLog("vvv",
				"结束时间：" + DateUtil.getLongTime(System.currentTimeMillis()));
	}
}

/*
 * Downloads the group chat list page by page from the group URL and then stores it locally. run
 * sets up the per-run state (update time, request header helper, result list, HTTP client) and
 * starts getGroupList. getGroupList and getOk then call each other recursively, once per page,
 * until the server reports no further page, a non-zero code or a non-200 status. Each of those
 * exits ends in gotoInsertData. It writes each group, queues a GetGroupMemberRunble on the shared
 * pool, sends an offline-message request per group, and finally notifies the optional handler with
 * what 1235.
 */
package com.ixvitro.basketball.helper.myrunble;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatDTOResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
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

public class GetGroupChatRunble implements Runnable {

	/**
	 * Executor that receives one member-download task per stored group, so it must be non-null
	 * whenever at least one group is returned.
	 */
	private ExecutorService pool;

	/**
	 * Optional; when null the completion message is skipped.
	 */
	private Handler handler;

	public GetGroupChatRunble(ExecutorService pool) {
		this.pool = pool;
	}

	public GetGroupChatRunble(ExecutorService pool, Handler handler) {
		this.pool = pool;
		this.handler = handler;
	}

	private RequestHead requestHead;
	/**
	 * Lower bound sent as the updateTime query parameter on every page; stays 0 until run reads it
	 * from TeamDao.
	 */
	private long updateTime = 0;
	private HttpClient httpClient;
	private String url;
	private List<GroupChatDTO> groupList;
	/**
	 * Page index starting at 1, advanced by getOk before each follow-up request; with pageSize 50,
	 * page 2 covers entries 51 to 100.
	 */
	private int pageNumber = 1;
	private int pageSize = 50;

	@Override
	public void run() {
		try {
			StringUtil.printLog(
					"vvv",
					"开始时间："
							+ DateUtil.getLongTime(System.currentTimeMillis()));
			updateTime = TeamDao.getIntance().getLastUpdateTime();
			url = URLSetting.createGroupUrl;
			requestHead = new RequestHead(url);
			groupList = new ArrayList<GroupChatDTO>();
			httpClient = new DefaultHttpClient();
			getGroupList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a GET whose query is pageNumber, pageSize and updateTime URL-encoded as UTF-8, e.g.
	 * "?pageNumber=2&pageSize=50&updateTime=0" on the second page.
	 */
	private void getGroupList() throws IOException {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNumber", pageNumber + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("updateTime", updateTime + ""));
		String param = URLEncodedUtils.format(params, "UTF-8");
		HttpGet httpRequest = new HttpGet(url + "?" + param);
		requestHead.addHead(httpRequest);
		requestHead.addHead(httpRequest);
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		// Only a 200 response is parsed; any other status stops paging and stores whatever earlier
		// pages gathered.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String strResult = EntityUtils.toString(httpResponse.getEntity());
			StringUtil.printLog("vvv", "获取的结果" + strResult);
			getOk(strResult);
		} else {
			getFail();
		}
	}

	/**
	 * Appends the page's results before checking hasNext, so the last page is kept too; each extra
	 * page adds one getGroupList/getOk pair to the call stack.
	 */
	private void getOk(String strResult) throws IOException {
		GroupChatDTOResult result = JsonMapper.nonDefaultMapper().fromJson(
				strResult, GroupChatDTOResult.class);
		if (result.getCode() == 0) {
			groupList.addAll(result.getData().getResults());
			StringUtil.printLog("vvv", "groupList=" + groupList.size());
			if (result.getData().getHasNext()) {
				pageNumber++;
				getGroupList();
			} else
				getFail();
		} else
			getFail();
	}

	private void getFail() {
		gotoInsertData();
	}

	/**
	 * Reached once per run only when paging ends normally; an exception during paging is caught by
	 * run, so then nothing is stored and the handler gets no message.
	 */
	private void gotoInsertData() {
		GetOfflineMessageManager gomm = new GetOfflineMessageManager();
		GroupDAO groupDAO = new GroupDAO(GlobalData.globalContext);
		if (groupList.size() > 0) {
			for (GroupChatDTO dto : groupList) {
				groupDAO.addFromBean(dto);
				// Member download for this group runs on the pool, in parallel with the rest of
				// this loop.
				pool.execute(new GetGroupMemberRunble(dto.getId()));
				// A failure of one offline request is only logged, so the remaining groups are
				// still stored and queued.
				try {
					gomm.sendRequest(22,
							null, (short) 1, dto.getId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (handler != null) {
			Message message = new Message();
			message.what = 1235;
			handler.sendMessage(message);
		}
		StringUtil.printLog("vvv",
				"结束时间：" + DateUtil.getLongTime(System.currentTimeMillis()));
	}
}

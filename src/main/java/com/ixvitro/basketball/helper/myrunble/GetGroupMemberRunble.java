/*
 * Downloads every member of one group, page by page, and stores them against that group id. run
 * reads the group's last update time, builds the members URL from the id and starts the paging
 * loop, in which getGroupList and getOk call each other once per page. Every end of the loop (no
 * next page, non-zero code or non-200 status) goes through getFail to gotoInsertData, which writes
 * the collected members. It posts no handler message; GetGroupChatRunble queues one instance per
 * group on its pool.
 */
package com.ixvitro.basketball.helper.myrunble;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTOResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetGroupMemberRunble implements Runnable {

	/**
	 * Fixed at construction; selects both the endpoint path and the group the stored members are
	 * written under.
	 */
	private long groupId;

	public GetGroupMemberRunble(long groupId) {
		this.groupId = groupId;
	}

	private RequestHead requestHead;
	private long updateTime = 0;
	private HttpClient httpClient;
	private String url;
	private List<GroupChatMemberDTO> groupMemberList;
	private int pageNumber = 1;
	private int pageSize = 50;

	@Override
	public void run() {
		try {
			StringUtil.printLog(
					"vvv",
					"开始时间："
							+ DateUtil.getLongTime(System.currentTimeMillis()));
			// Per-group update time, so each group asks only for members since its own last sync
			// rather than a shared value.
			updateTime = GroupMemberDAO.getIntance().getLastUpdateTime(groupId);
			// Endpoint is GroupUrl followed by the id and "/members", e.g. id 42 gives GroupUrl +
			// "42/members".
			url = URLSetting.GroupUrl + groupId + "/members";
			requestHead = new RequestHead(url);
			groupMemberList = new ArrayList<GroupChatMemberDTO>();
			httpClient = new DefaultHttpClient();
			getGroupList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getGroupList() throws IOException {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNumber", pageNumber + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("updateTime", updateTime + ""));
		String param = URLEncodedUtils.format(params, "UTF-8");
		HttpGet httpRequest = new HttpGet(url + "?" + param);
		// Headers come from the helper built for this group's URL in run, so run must have set it
		// before the first request.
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
	 * Results of each page are appended before hasNext is checked, so the final store sees every
	 * page in order; if parsing throws, run's catch ends the task without storing anything.
	 */
	private void getOk(String strResult) throws IOException {
		GroupChatMemberDTOResult result = JsonMapper.nonDefaultMapper()
				.fromJson(strResult, GroupChatMemberDTOResult.class);
		if (result.getCode() == 0) {
			groupMemberList.addAll(result.getData().getResults());
			StringUtil.printLog("vvv", "groupList=" + groupMemberList.size());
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

	private void gotoInsertData() {
		GroupMemberDAO groupMemberDAO = new GroupMemberDAO(GlobalData.globalContext);
		// An empty list writes nothing but still logs the end time.
		if (groupMemberList.size() > 0) {
			for (GroupChatMemberDTO dto : groupMemberList) {
				groupMemberDAO.addFromBean(dto, groupId);
			}
		}
		StringUtil.printLog("vvv",
				"结束时间：" + DateUtil.getLongTime(System.currentTimeMillis()));
	}
}

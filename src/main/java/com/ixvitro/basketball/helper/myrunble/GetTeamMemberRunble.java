/*
 * Downloads the members of one team, page by page, and stores them against the team id. run reads
 * that team's last member update time, builds the members URL and starts the paging loop.
 * getTeamList and getOk call each other once per page until there is no next page, the code is
 * non-zero or the status is not 200. All those exits reach gotoInsertData, which writes the
 * gathered members; no handler is notified. GetTeamListRunble queues one instance per team on its
 * pool.
 */
package com.ixvitro.basketball.helper.myrunble;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTOResult;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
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

public class GetTeamMemberRunble implements Runnable {

	/**
	 * Chooses both the endpoint and the team the stored rows are linked to.
	 */
	private long teamId;

	public GetTeamMemberRunble(long teamId) {
		this.teamId = teamId;
	}

	private RequestHead requestHead;
	private long updateTime = 0;
	private HttpClient httpClient;
	private String url;
	/**
	 * Holds member entries for this team; reset to an empty list at the start of each run.
	 */
	private List<BBTeamMemberDTO> teamList;
	private int pageNumber = 1;
	private int pageSize = 50;

	@Override
	public void run() {
		try {
			StringUtil.printLog(
					"vvv",
					"开始时间："
							+ DateUtil.getLongTime(System.currentTimeMillis()));
			// Per-team update time, so each team requests only members since its own last sync.
			updateTime = TeamMemberDAO.getIntance().getLastUpdateTime(teamId);
			// E.g. team id 7 gives AddMembersUrl + "7/members".
			url = URLSetting.AddMembersUrl + teamId + "/members";
			requestHead = new RequestHead(url);
			teamList = new ArrayList<BBTeamMemberDTO>();
			httpClient = new DefaultHttpClient();
			getTeamList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
		} else
			getFail();
	}

	/**
	 * Appends before checking hasNext so the last page is kept too; a parse exception ends in
	 * run's catch and skips storage entirely.
	 */
	private void getOk(String strResult) throws IOException {
		BBTeamMemberDTOResult bbTeamDTOResult = JsonMapper.nonDefaultMapper()
				.fromJson(strResult, BBTeamMemberDTOResult.class);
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
		TeamMemberDAO teamMemberDAO = new TeamMemberDAO(GlobalData.globalContext);
		// Rows are written one by one with the fixed team id; an empty list only logs the end
		// time.
		if (teamList.size() > 0) {
			for (BBTeamMemberDTO dto : teamList) {
				teamMemberDAO.addFromBean(teamId, dto);
			}
		}
		StringUtil.printLog("vvv",
				"结束时间：" + DateUtil.getLongTime(System.currentTimeMillis()));
	}
}

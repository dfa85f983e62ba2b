/*
 * Downloads the friend list page by page and spreads each entry across several local tables. run
 * creates the request header helper, result list and HTTP client and starts getPerson. getPerson
 * and getOk request one page per call until there is no next page, the code is non-zero or the
 * status is not 200. Each of those exits reaches gotoInsertData, which stores the person, contact
 * info and any player, coach or referee profile, then tells the optional handler with what 1234.
 * updateTime is never read from the database, so every request sends 0.
 */
package com.ixvitro.basketball.helper.myrunble;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoResult;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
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

public class GetPersonRunble implements Runnable {
	/**
	 * Optional; the no-argument constructor leaves it null and the completion message is then
	 * skipped.
	 */
	private Handler handler;

	public GetPersonRunble() {
	};

	public GetPersonRunble(Handler handler) {
		this.handler = handler;
	}

	private RequestHead requestHead;
	/**
	 * Only ever holds its initial value, so each request sends updateTime=0 and the log in run
	 * prints "time0".
	 */
	private long updateTime = 0;
	private HttpClient httpClient;
	private List<Results> personList;
	private int pageNumber = 1;
	private int pageSize = 50;

	@Override
	public void run() {
		try {
			StringUtil.printLog(
					"vvv",
					"开始时间："
							+ DateUtil.getLongTime(System.currentTimeMillis()));
			StringUtil.printLog(
					"vvv",
					"time" + updateTime);
			requestHead = new RequestHead(URLSetting.GetFirendListUrl);
			personList = new ArrayList<Results>();
			httpClient = new DefaultHttpClient();
			getPerson();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Query carries pageNumber, pageSize 50 and updateTime on the friend list URL; across pages
	 * only pageNumber changes.
	 */
	private void getPerson() throws IOException {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNumber", pageNumber + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("updateTime", updateTime + ""));
		String param = URLEncodedUtils.format(params, "UTF-8");
		HttpGet httpRequest = new HttpGet(URLSetting.GetFirendListUrl + "?"
				+ param);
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
	 * pageNumber is incremented before the recursive call; e.g. hasNext true, true, false means
	 * three requests and up to 150 entries collected before storing.
	 */
	private void getOk(String strResult) throws IOException {
		FriendUserInfoResult friendUserInfoResult = JsonMapper
				.nonDefaultMapper().fromJson(strResult,
						FriendUserInfoResult.class);
		if (friendUserInfoResult.getCode() == 0) {
			personList.addAll(friendUserInfoResult.getData().getResults());
			StringUtil.printLog("fff", "personList=" + personList.size());
			if (friendUserInfoResult.getData().isHasNext()) {
				pageNumber++;
				getPerson();
			} else
				getFail();
		} else
			getFail();
	}

	private void getFail() {
		gotoInsertData();
	}

	// 数据处理
	private void gotoInsertData() {
		// DAOs are created only when there is something to write.
		if (personList.size() > 0) {
			PersonDAO personDAO = new PersonDAO(GlobalData.globalContext);
			ContactInfoDAO contactInfoDAO = new ContactInfoDAO(
					GlobalData.globalContext);
			PlayDAO playDAO = new PlayDAO(GlobalData.globalContext);
			CoachDAO coachDAO = new CoachDAO(GlobalData.globalContext);
			RefereeDAO refereeDAO = new RefereeDAO(GlobalData.globalContext);
			for (Results dto : personList) {
				// State and update time come from the list entry itself, the profile from its
				// nested user info.
				personDAO.addFromBean(dto.getUserInfoDTO(), dto.getState(),
						dto.getUpdateTime());
				contactInfoDAO.addFromBean(dto.getUserInfoDTO());
				// Role profiles are optional per user; each present one is stored keyed by the
				// user id, so a user with both player and coach data gets a row in each table.
				if (dto.getUserInfoDTO().getPlayer() != null)
					playDAO.addFromBean(dto.getUserInfoDTO().getId(), dto
							.getUserInfoDTO().getPlayer());
				if (dto.getUserInfoDTO().getCoach() != null)
					coachDAO.addFromBean(dto.getUserInfoDTO().getId(), dto
							.getUserInfoDTO().getCoach());
				if (dto.getUserInfoDTO().getReferee() != null)
					refereeDAO.addFromBean(dto.getUserInfoDTO().getId(), dto
							.getUserInfoDTO().getReferee());
			}
		}
		// Sent even when no friends were returned, so the handler still learns the download ended;
		// not sent if run caught an exception.
		if (handler != null) {
			Message message = new Message();
			message.what = 1234;
			handler.sendMessage(message);
		}
		StringUtil.printLog("vvv",
				"结束时间：" + DateUtil.getLongTime(System.currentTimeMillis()));
	}
}

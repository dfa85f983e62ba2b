/*
 * Sends one match-record request, chosen by the constructor that built the manager: fetch match
 * info, fetch a page of records, post one new record as JSON, or delete a record. The constructors
 * fix the mode through json, isdelete and isgetMatchInfo. action, onSendSuccess and onSendFailure
 * test these in the same order, json first, so each reply is parsed as the type its request
 * expects. Results reach screens as EventBus events, most of them carrying Modelflage, except a
 * failed record post, which goes out as a broadcast.
 */
package com.ixvitro.basketball.net.match.entry;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.ixvitro.basketball.activity.EntryMatchActivity;
import com.ixvitro.basketball.activity.SelectPlayerAcitivity;
import com.ixvitro.basketball.activity.match.entry.EntryPauseActivity;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.data.event.EventMatchRecordResult;
import com.ixvitro.basketball.net.AbsManager;
import com.ixvitro.basketball.net.ConnectionUtil;
import com.ixvitro.basketball.result.match.MatchOperInfoResult;
import com.ixvitro.basketball.result.match.MatchRecordResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

/**
 * 操作记录请求
 * 
 */
public class MatchEventManager extends AbsManager {

	/**
	 * Non-null only for the record-entry constructor; it is both the request body and, after
	 * success, parsed back to recover the operation that was sent.
	 */
	private String json = null;
	private boolean isdelete = false;
	private boolean isgetMatchInfo = false;
	private int pageNumber = 0;
	/**
	 * Filled only by the paging constructor; the other modes never send it.
	 */
	private RequestParams requestParams = new RequestParams();
	private String Modelflage="";

	/**
	 * 获取比赛信息
	 * @param context
	 * @param url
	 * @param flage
	 * @param Modelflage
	 */
	public MatchEventManager(Context context, String url,int flage,String Modelflage) {
		super(context, url);
		this.Modelflage=Modelflage;
		// Marks match-info mode; json stays null, so action sends a GET with no query parameters.
		isgetMatchInfo=true;
		this.isdelete=false;
	}

	/**
	 * 获取记录
	 * @param context
	 * @param url
	 * @param pageNumber
	 * @param pageSize
	 * @param Modelflage
	 */
	public MatchEventManager(Context context, String url, int pageNumber, int pageSize,String Modelflage) {
		super(context, url);
		// pageNumber is kept so the success event can report which page it answers; e.g.
		// pageNumber 2 and pageSize 20 send pageNumber=2 and pageSize=20 as GET parameters.
		this.pageNumber = pageNumber;
		requestParams.add("pageNumber", pageNumber + "");
		requestParams.add("pageSize", pageSize + "");
		this.Modelflage=Modelflage;
	}

	/**
	 * 录入一笔比赛记录
	 * @param context
	 * @param url
	 * @param eventMatchOperLogReqDTO
	 * @param Modelflage
	 */
	public MatchEventManager(Context context, String url, EventMatchOperLogReqDTO eventMatchOperLogReqDTO,String Modelflage) {
		super(context, url);
		// Serialized once here, so later changes to the DTO object do not reach the request body.
		json = JsonMapper.nonEmptyMapper().toJson(eventMatchOperLogReqDTO);
		StringUtil.printLog("bbb", "json=" + json);
		this.Modelflage=Modelflage;
	}

	/**
	 * 删除一笔比赛记录
	 * @param context
	 * @param url
	 * @param Modelflage
	 */
	public MatchEventManager(Context context, String url,String Modelflage) {
		super(context, url);
		// Delete mode sends no body or parameters, so what to delete must already be in url.
		this.isdelete=true;
		this.Modelflage=Modelflage;
	}

	@Override
	protected void action() {
		// The certificate header is added for url before every kind of request.
		ConnectionUtil.getConnection().addCertiKeyHeaderByLoginType(url);
		// json is tested first so a record post is never taken for another mode; among the GETs,
		// delete is checked before match info, though a constructor sets at most one of them.
		if (json == null) {
			if(isdelete){
				ConnectionUtil.getConnection().delete(context, url, this);
			}else if(isgetMatchInfo){
				ConnectionUtil.getConnection().getRequestParams(context, url, null, this);
			}else {
				ConnectionUtil.getConnection().getRequestParams(context, url, requestParams, this);
			}
		} else {
			try {
				StringUtil.printLog("aaa",json);
				// If encoding fails, the exception is only printed and no event is posted from
				// this method.
				ConnectionUtil.getConnection().postJson(context, url, json, this);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSendSuccess(String responseString) {
		// Each branch posts one event type matching the request mode, and a code of 0 counts as
		// success.
		if (json == null) {
			if(isdelete){
				CommonDataResult commonDataResult = JsonMapper.nonDefaultMapper().fromJson(responseString,
						CommonDataResult.class);
				if (commonDataResult.getCode() == 0) {
					EventBus.getDefault().post(new deleteRecordEventBaseResult(true,commonDataResult.getMsg(),Modelflage));
				} else {
					EventBus.getDefault().post(new deleteRecordEventBaseResult(false,commonDataResult.getMsg(),Modelflage));
				}
			}else if(isgetMatchInfo){
				//获取比赛信息
				MatchOperInfoResult matchOperInfoResult = JsonMapper.nonDefaultMapper().fromJson(responseString,
						MatchOperInfoResult.class);
				StringUtil.printLog("aaa",responseString);
				// Any nonzero code becomes a fixed no-match-info message, and the server's own msg
				// is dropped.
				if(matchOperInfoResult.getCode()!=0){
					EventBus.getDefault().post(new EventMatchOperInfoResult(false,"暂无比赛信息",Modelflage));
				}else{
					EventBus.getDefault().post(new EventMatchOperInfoResult(true,matchOperInfoResult.getData(),Modelflage));
				}
				
			}else{
				//获取记录
				MatchRecordResult matchRecordResult = JsonMapper.nonDefaultMapper().fromJson(responseString,
						MatchRecordResult.class);
				if(matchRecordResult.getCode()!=0){
					EventBus.getDefault().post(new EventMatchRecordResult(false,"暂无比赛记录",Modelflage));	
				}else{
					// The event carries the results list, the hasNext flag and the requested
					// pageNumber, so a subscriber can append pages in order.
					EventBus.getDefault().post(
							new EventMatchRecordResult(true,matchRecordResult.getData().getResults(),matchRecordResult.getData().getHasNext(), pageNumber,Modelflage));
				}
			}
		} else {
			//录入一笔比赛记录
			CommonDataResult commonDataResult = JsonMapper.nonDefaultMapper().fromJson(responseString,
					CommonDataResult.class);
			// A null parse result is reported as failure with a fixed message and no DTO or data.
			if (commonDataResult != null) {
				// The request JSON is parsed back into the DTO that was sent, so subscribers learn
				// which operation this reply belongs to.
				EventMatchOperLogReqDTO reqDTO = JsonMapper.nonDefaultMapper().fromJson(json,
						EventMatchOperLogReqDTO.class);
				if (commonDataResult.getCode() == 0) {
					// Only the three entry screens get the detailed RecordEventBaseResult, and in
					// it the msg slot holds the operation type rather than the server message; any
					// other context gets EventCommonDataResult with the server msg.
					if (context instanceof EntryMatchActivity || context instanceof SelectPlayerAcitivity || context instanceof EntryPauseActivity) {
						EventBus.getDefault().post(
								new RecordEventBaseResult(true, reqDTO.getOperType(),Modelflage,reqDTO,commonDataResult.getData()));
					} else {
						EventBus.getDefault().post(new EventCommonDataResult(true, commonDataResult.getMsg()));
					}
				} else {
					EventBus.getDefault().post(new RecordEventBaseResult(false, commonDataResult.getMsg(),Modelflage,reqDTO,commonDataResult.getData()));
				}
			} else {
				EventBus.getDefault().post(new RecordEventBaseResult(false, "操作失败",Modelflage,null,null));
			}
		}
	}

	@Override
	protected void onSendFailure(String responseString) {
		// One fixed message serves every failure mode.
		String msg="服务器请求失败";
		if (json == null) {
			if(isdelete){
				EventBus.getDefault().post(new deleteRecordEventBaseResult(false,msg,Modelflage));
			}else if(isgetMatchInfo){
				EventBus.getDefault().post(new EventMatchOperInfoResult(false,msg,Modelflage));
			}else{
				EventBus.getDefault().post(new EventMatchRecordResult(false,msg,Modelflage));
			}
		} else {
			// A failed record post is reported by a broadcast with action
			// EntryMatchActivity.actionName and a msg extra instead of through EventBus, so only
			// receivers registered for that action see it.
			Intent intent = new Intent();
			intent.setAction(EntryMatchActivity.actionName);
			intent.putExtra("msg", msg);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Posted for record entries with isSuccess, a message (the operation type on success, the
	 * server or fixed message on failure), Modelflage, the sent DTO and the server's data string.
	 */
	public class RecordEventBaseResult extends EventBaseResult {

		private String msg;
		private EventMatchOperLogReqDTO dto;
		private String data;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		private String Modelflage;

		public String getModelflage() {
			return Modelflage;
		}

		public void setModelflage(String modelflage) {
			Modelflage = modelflage;
		}

		public EventMatchOperLogReqDTO getDto() {
			return dto;
		}

		public void setDto(EventMatchOperLogReqDTO dto) {
			this.dto = dto;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public RecordEventBaseResult(boolean isSuccess, String msg,String Modelflage,EventMatchOperLogReqDTO dto,String data) {
			super();
			this.isSuccess = isSuccess;
			this.msg = msg;
			this.Modelflage=Modelflage;
			this.dto=dto;
			this.data=data;
		}
		

	}

	/**
	 * Posted for delete requests with the success flag, the server or failure message, and
	 * Modelflage.
	 */
	public class deleteRecordEventBaseResult extends EventBaseResult {

		private String msg;
		private String Modelflage;
		
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		
		
		public String getModelflage() {
			return Modelflage;
		}
		public void setModelflage(String modelflage) {
			Modelflage = modelflage;
		}
		
		public deleteRecordEventBaseResult(boolean isSuccess,String msg,String Modelflage) {
			super();
			this.isSuccess = isSuccess;
			this.Modelflage=Modelflage;
			this.msg=msg;
		}
		
	}

}

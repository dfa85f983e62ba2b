/*
 * Uploads match operation log entries, either one or a batch, as JSON to the match's operlog or
 * operlogs endpoint, then posts a RecordEventBaseResult carrying the Modelflage tag on the default
 * EventBus. Each constructor serialises its payload up front, so action only sends the stored
 * json. Only the single-entry constructor keeps the DTO, so that the success event can echo its
 * operType and the returned data.
 */
package com.ixvitro.basketball.net.match.entry;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.RecordEventBaseResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddMatchRecordManager extends AbsManager {
	private EventMatchOperLogReqDTO dto;
	private String json=null;

	/**
	 * Tag copied into every posted event; the value CHANGE_PLAYER selects a success event with no
	 * DTO and empty data.
	 */
	private String Modelflage="";

	public AddMatchRecordManager(long matchId, EventMatchOperLogReqDTO dto, String Modelflage) {
		super(URLSetting.eventmatchUrl+matchId+"/operlog");
		this.json =JsonMapper.nonDefaultMapper().toJson(dto);
		this.Modelflage=Modelflage;
		this.dto =dto;
	}

	/**
	 * Batch form: it serialises the list with nonEmptyMapper for the operlogs endpoint and does
	 * not set dto, which stays null.
	 */
	public AddMatchRecordManager(long matchId,  List<EventMatchOperLogReqDTO> dto, String Modelflage) {
		super(URLSetting.eventmatchUrl+matchId+"/operlogs");
		this.json =JsonMapper.nonEmptyMapper().toJson(dto);
		this.Modelflage=Modelflage;
	}


	@Override
	protected void action() {
		OkHttpUtil.getInstance().post(url,null,json, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (result!=null) {
			if (result.getCode()==0) {//成功
				// equals is called on the field, so Modelflage must be non-null.
				if (Modelflage.equals("CHANGE_PLAYER")){
					EventBus.getDefault().post(new RecordEventBaseResult(true, "CHANGE_PLAYER", Modelflage,
							null,"",result.getCode()));
				}else{
					// Any other tag reports dto.operType and the server data as a string, so this
					// branch needs the dto from the single-entry constructor and a non-null data
					// field.
					EventBus.getDefault().post(new RecordEventBaseResult(true,dto.operType, Modelflage,dto,result.data.toString(),result.getCode()));
				}
			}else{
				EventBus.getDefault().post(new RecordEventBaseResult(false, result.getMsg(),Modelflage,dto!=null?dto:null,result.getMsg(),result.getCode()));
			}
		}else{
			// A reply that cannot be parsed is reported like a transport failure, with code -1 and
			// no DTO.
			EventBus.getDefault().post(new RecordEventBaseResult(false, "操作失败",Modelflage,null,"",-1));
		}

	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new RecordEventBaseResult(false, "操作失败",Modelflage,null,"",-1));

	}



}

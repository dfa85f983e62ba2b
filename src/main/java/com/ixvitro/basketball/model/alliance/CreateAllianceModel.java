/*
 * Handles creating, editing and deleting an alliance for CreateAllianceActivity. Create and delete
 * send their requests and report the results directly. Editing takes two steps. modifyAllianceInfo
 * sends the change and stores the request data, alliance id and logo URL in fields. The
 * ModifyAllianceResult handler later reads those fields to update the local alliance row before
 * telling the activity.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;
import android.content.ContentValues;

import com.ixvitro.basketball.activity.alliance.CreateAllianceActivity;
import com.ixvitro.basketball.data.dto.alliance.AllianceReqDTO;
import com.ixvitro.basketball.data.dto.alliance.ModifyAllianceResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceCreateResult;
import com.ixvitro.basketball.data.event.alliance.EventtDeleteAllianceResult;
import com.ixvitro.basketball.datebase.base.AllianceDao;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.CreateAllianceManager;
import com.ixvitro.basketball.net.alliance.DeleteAllianceManager;
import com.ixvitro.basketball.net.alliance.ModifyAllianceManager;

public class CreateAllianceModel extends BaseModel {
	/**
	 * These three fields hold the last modifyAllianceInfo call's arguments and are read only by
	 * the ModifyAllianceResult handler.
	 */
	private long allianceId;
	private AllianceReqDTO dto;
	private String url;

	public CreateAllianceModel(Activity activity) {
		super(activity);
	}

	public void createAlliance(AllianceReqDTO dto) {
		CreateAllianceManager manager = new CreateAllianceManager(dto);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceCreateResult result) {
		if (result.isSuccess()) {
			((CreateAllianceActivity) activity).notifyOK(result.getData());
		} else {
			((CreateAllianceActivity) activity).notifyFail(result.getMsg());
		}
	}

	public void modifyAllianceInfo(long allianceId, AllianceReqDTO dto,
			String url) {
		ModifyAllianceManager manager = new ModifyAllianceManager(allianceId,
				dto);
		manager.sendZzyHttprequest();
		// The result handler reads these fields, so modifyAllianceInfo must have run before a
		// ModifyAllianceResult is handled.
		this.dto = dto;
		this.allianceId = allianceId;
		this.url = url;
	}

	public void onEventMainThread(ModifyAllianceResult result) {
		// A code of 0 counts as success; any other code is handled as a failure.
		if (result.getCode() == 0) {
			// Copies the edited fields into column values; logoUrl comes from the url argument,
			// not from the DTO.
			ContentValues values = new ContentValues();
			values.put("allianceName",
					dto.getAllianceName());
			values.put("allianceAddress",
					dto.getAllianceAddress());
			values.put("longitude",
					dto.getLongitude());
			values.put("latitude",
					dto.getLatitude());
			values.put("province",
					dto.getProvince());
			values.put("city",
					dto.getCity());
			values.put("cityCode",
					dto.getCityCode());
			values.put("adCode",
					dto.getAdCode());
			values.put("township",
					dto.getTownship());
			values.put("about",
					dto.getAbout());
			values.put("logoId",
					dto.getLogoId());
			values.put("logoUrl",
					url);
			// Updates the local row whose id matches, then calls notifyOK with 0L; for allianceId
			// 42 the selection argument is the string "42".
			AllianceDao.getIntance().Update(
					values,
					"id=?",
					new String[] { allianceId + "" });
			((CreateAllianceActivity) activity).notifyOK(0L);
		} else {
			// Failure is reported only when the held activity is a CreateAllianceActivity;
			// otherwise it is dropped.
			if (activity instanceof CreateAllianceActivity) {
				((CreateAllianceActivity) activity).notifyFail(result.getMsg());
			}
		}
	}

	public void deleteAlliance(long allianceId) {
		DeleteAllianceManager manager = new DeleteAllianceManager(allianceId);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventtDeleteAllianceResult result) {
		if (result.isSuccess()) {
			((CreateAllianceActivity) activity).notifyOKDel();
		} else {
			((CreateAllianceActivity) activity).notifyFail(result.getMsg());
		}
	}

}

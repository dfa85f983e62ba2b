/*
 * Sends a referee's years of officiating, introduction and the ids of the two license images to
 * the referee-update URL, and on success also stores those values locally for the current account.
 * action() must run before onSendSuccess, because it fills the updateRefereeDTO field that the
 * success path reads back. Results are posted as EventModifyResult tagged UpdateReferee on the
 * default EventBus, with null parses routed to onSendFailure.
 */
package com.ixvitro.basketball.net.role;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.user.Referee;
import com.ixvitro.basketball.data.dto.user.UpdateRefereeDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改裁判个人信息
 */
public class UpdateRefereeManager extends AbsManager {

	/**
	 * 执裁年数
	 */
	private int workyear;

	/**
	 * 个人简介
	 */
	private String about;

	/**
	 * 执照，正面
	 */
	private long refereePicId;

	/**
	 * 执照，反面
	 */
	private long refereePic2Id;

	/**
	 * 正面图片
	 */
	private String refereePic;

	/**
	 * 反面图片
	 */
	private String refereePic2;

	/**
	 * Built in action() and kept so the success handler records the values that were actually
	 * sent, rather than rereading the constructor fields.
	 */
	private UpdateRefereeDTO updateRefereeDTO;

	/**
	 * @param refereePicId
	 *            执照，正面
	 * @param refereePic2Id
	 *            执照，反面
	 * @param workyear
	 *            执裁年数
	 * @param about
	 *            个人简介
	 * @param refereePic
	 *            执照，正面
	 * @param refereePic2
	 *            执照，反面
	 */
	public UpdateRefereeManager(long refereePicId, long refereePic2Id, int workyear, String about, String refereePic,
			String refereePic2) {
		super(URLSetting.UpdateRefereerUrl);
		this.refereePicId = refereePicId;
		this.refereePic2Id = refereePic2Id;
		this.workyear = workyear;
		this.about = about;
		this.refereePic = refereePic;
		this.refereePic2 = refereePic2;
	}

	@Override
	protected void action() {
		updateRefereeDTO = new UpdateRefereeDTO();
		updateRefereeDTO.setRefereePicId(refereePicId);
		updateRefereeDTO.setRefereePic2Id(refereePic2Id);
		updateRefereeDTO.setWorkyear(workyear);
		updateRefereeDTO.setAbout(about);
		String dtoStr = JsonMapper.nonDefaultMapper().toJson(updateRefereeDTO);
		OkHttpUtil.getInstance().post(url, null, dtoStr, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
		if (commonResult == null) {
			onSendFailure("");
			return;
		}
		if (commonResult.getCode() == 0) {
			// On code 0 a fresh Referee is saved through RefereeDAO under GlobalData.curAccount's
			// id, so a current account must be set; its examine state is set to NOCHECK alongside
			// the submitted values.
			Referee referee = new Referee();
			referee.setAbout(updateRefereeDTO.getAbout());
			referee.setExamineState("NOCHECK");
			referee.setRefereePicId(updateRefereeDTO.getRefereePicId());
			referee.setWorkyear(updateRefereeDTO.getWorkyear());
			referee.setRefereePic2Id(updateRefereeDTO.getRefereePic2Id());
			// The local write finishes before the success event is posted, so handlers of that
			// event can read the updated referee.
			RefereeDAO.getIntance().addFromBean(GlobalData.curAccount.getId(), referee);
			EventBus.getDefault().post(new EventModifyResult(true, "修改成功", EventModifyResult.UpdateReferee));
		} else {
			// On a non-zero code nothing is stored and the server msg becomes the failure text.
			EventBus.getDefault().post(new EventModifyResult(false, commonResult.getMsg(), EventModifyResult.UpdateReferee));
		}
	}

	@Override
	protected void onSendFailure(String e) {
		EventBus.getDefault().post(new EventModifyResult(false, e, EventModifyResult.UpdateReferee));
	}

}

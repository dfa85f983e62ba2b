/*
 * Uploads one file to the upload endpoint as a multipart POST and broadcasts the outcome on the
 * default EventBus. A constructor records the source type and the file, and optionally a team id
 * or a position. action builds the form fields and hands the file to OkHttpUtil with this object
 * as the callback. The reply comes back through onSendSuccess or onSendFailure, and each path ends
 * by posting one EventUploadFilesResult carrying the source type and position, so subscribers can
 * tell concurrent uploads apart.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.UploadFilesResult;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadFileManager extends AbsManager {
	/**
	 * These constants are passed as sourceType and sent to the server unchanged; only UserAvatar
	 * changes local state on success.
	 */
	public static final String UserAvatar = "UserAvatar";
	public static final String TeamAvatar = "TeamAvatar";
	public static final String CourtPic = "CourtPic ";
	public static final String PlayerAvatar = "PlayerAvatar";
	public static final String RefereePic2 = "RefereePic2";
	public static final String RefereePic = "RefereePic";
	public static final String BBTeamPic = "BBTeamPic";

	public static final String FeedBackPic = "FeedBackPic";
	public static final String FeedBackLogFile = "FeedBackLogFile";
	public static final String EventLogo = "EventLogo";
	public static final String EventTeamMemberLogo = "EventTeamMemberLogo";
	public static final String AllianceLogo = "AllianceLogo";
	public static final String SponsorsPic = "SponsorsPic";

	public static final String TaoLogo = "AdCommodityImg";

	private String sourceType;
	private File file;

	private long bbteamId;// 有可以带球队id,没有则不带

	private String customSpecs;

	public UploadFileManager(String sourceType, File file) {
		super(URLSetting.UploadFileUrl);
		this.sourceType =sourceType;
		this.file = file;
	}

	/**
	 * Team-scoped upload; passing 0 behaves like the two-argument constructor, because action only
	 * sends bbteamId when it is greater than zero.
	 */
	public UploadFileManager(String sourceType, long bbteamId, File file) {
		super(URLSetting.UploadFileUrl);
		this.bbteamId = bbteamId;
		this.sourceType =sourceType;
		this.file = file;
	}

	/**
	 * The position is never sent to the server; it is only echoed back in every result event, and
	 * it stays 0 for the first two constructors.
	 */
	private int postion;

	public UploadFileManager(String sourceType, File file, int positon) {
		super(URLSetting.UploadFileUrl);
		this.sourceType =sourceType;
		this.file = file;
		this.postion =positon;
	}
	
	@Override
	protected void action() {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("sourceType", sourceType);
		// Zero or negative ids are left out of the form, so with the default 0 the request carries
		// only sourceType and the file.
		if (bbteamId > 0) {
			paras.put("bbteamId", bbteamId + "");
		}
		OkHttpUtil.getInstance().postFile(url, paras, file, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		try {
			// A parse error, or a null result or data (for example on an avatar upload), throws
			// into the catch below, which reports failure with null data instead of crashing.
			UploadFilesResult result = JsonMapper.nonEmptyMapper().fromJson(ack, UploadFilesResult.class);
			if (result.getCode() == 0) {
				// 更新当前账号头像
				if(sourceType.equals(UserAvatar)){
					List<String> avatarUrls =new ArrayList<String>();
					// A new two-element list is built: index 0 is left empty and index 1 holds the
					// uploaded thumbnail URL. It is set on the current account before subscribers
					// are notified.
					avatarUrls.add("");
					avatarUrls.add(result.getData().getThumbnailUrl());
					GlobalData.curAccount.setAvatarUrls(avatarUrls);
				}
				EventBus.getDefault().post(new EventUploadFilesResult(true, result.getData(), sourceType,postion));
			} else {
				// A non-zero code still forwards whatever data the server returned, unlike the
				// transport-failure path, which sends null.
				EventBus.getDefault().post(new EventUploadFilesResult(false, result.getData(), sourceType,postion));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new EventUploadFilesResult(false, null, sourceType,postion));
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		// The reason text is ignored, so a transport failure posts the same event as a parse
		// error.
		EventBus.getDefault().post(new EventUploadFilesResult(false, null, sourceType,postion));
	}

}

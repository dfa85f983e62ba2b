/*
 * Holds the current service mode as a static singleton, which is web-mail until convertDataByDp
 * replaces it from server data. personId and organId are static, so every mode object sees the
 * values last parsed or passed to AutoRegisterServiceMode.
 */
package com.ixvitro.comm.thread.qroute;

import com.ixvitro.comm.thread.data.tool.DataParser;

public abstract class ServiceMode {

	public static final int MODE_WEB_MAIL = 1;
	public static final int MODE_AUTO_REGISTER = 2;

	private static ServiceMode instance;
	protected static long personId;
	protected static long organId;

	protected long serviceMode;

	protected ServiceMode() {
	}

	public static ServiceMode getInstance() {
		if (instance == null) {
			instance = new WebMailServiceMode();
		}

		return instance;
	}

	public static void convertDataByDp(DataParser dp) {
		// 跳过首个字段
		dp.parseLong();
		// Four longs are read in order: one skipped, then the mode, personId and organId. Only
		// mode 2 selects AutoRegisterServiceMode, and any other value gives WebMailServiceMode.
		long serviceModel = dp.parseLong();
		personId = dp.parseLong();
		organId = dp.parseLong();

		if (serviceModel == ServiceMode.MODE_AUTO_REGISTER) {
			instance = new AutoRegisterServiceMode(personId, organId);
		} else {
			instance = new WebMailServiceMode();
		}
	}

	public abstract String getSingalName(String userNameWithoutDomain);

	public abstract String getOtherServerLoginName();

	public abstract String getDomainName(String emailAccount);
	public abstract boolean IS_MODE_AUTO_REGISTER();
	
	
	public long getPersonId(){
		return personId;
	}
	
	public long getOrgId(){
		return organId;
	}

	@Override
	public String toString() {
		return "ServiceMode [serverModel=" + serviceMode
				 + ", personId=" + personId
				+ ", organId=" + organId+ "]";
	}
	
}

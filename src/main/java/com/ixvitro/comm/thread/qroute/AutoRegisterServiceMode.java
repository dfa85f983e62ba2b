/*
 * Builds login and domain names from the person and organization ids that are shared statically
 * with ServiceMode.
 */
package com.ixvitro.comm.thread.qroute;

public class AutoRegisterServiceMode extends ServiceMode{

	public AutoRegisterServiceMode(long personId, long organId) {
		serviceMode = MODE_AUTO_REGISTER;
		ServiceMode.personId = personId;
		ServiceMode.organId = organId;
	}

	@Override
	public String getSingalName(String userNameWithoutDomain) {
		return personId + "@" + convertOrganId();
	}

	@Override
	public String getOtherServerLoginName() {
		return personId + "@" + convertOrganId();
	}

	@Override
	public String getDomainName(String emailAccount) {
		return convertOrganId()+"";
	}
	
	private String convertOrganId(){
		// With organId 0, the part is "0" plus personId modulo 100: personId 12345 gives "045", so
		// names become "12345@045".
		return organId == 0 ? "0"+personId%100 : organId+"";
	}

	@Override
	public boolean IS_MODE_AUTO_REGISTER() {
		return true;
	}
}

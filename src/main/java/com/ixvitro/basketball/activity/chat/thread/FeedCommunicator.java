/*
 * Feed-server flavour of Communicator: it supplies the command codes the base class asks for
 * (none, heartbeat, login, logout and the highest code) and defines how this link is torn down and
 * how it logs in again.
 */
package com.ixvitro.basketball.activity.chat.thread;

import android.util.Log;

import com.ixvitro.basketball.activity.chat.service.AfficheSyncNotify;
import com.ixvitro.basketball.feed.manage.FeedLoginManager;
import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.data.tool.Datas;

public class FeedCommunicator extends Communicator
{

	@Override
	public void disConnect()
	{
		resetSeq();
		// The shared flag is cleared before the notify, so a pending affiche sync is reported
		// finished only once per refresh.
		if (Datas.IS_FRESH_AFFICHE_DATA)
		{
			Datas.IS_FRESH_AFFICHE_DATA = false;
			AfficheSyncNotify.getInstance().notifyAfficheSyncOver();
		}
		close();
	}

	@Override
	public void relogin()
	{
		setConnected(false);
		SendMessageList.getFeedInstance().disConnect();
		login();
	}

	public void login()
	{
		FeedLoginManager flm = FeedLoginManager.getInstance();
		flm.login();
		Log.i("aaMain", "球客圈执行登录");
	}

	@Override
	public short getNoneCmd()
	{
		return 30001;
	}

	@Override
	public short getHeartCmd()
	{
		return 30006;
	}

	@Override
	public short getMaxCmd()
	{
		return 32021;
	}

	@Override
	public short getLogoutCmd()
	{
		return 30004;
	}

	@Override
	public short getLoginCmd()
	{
		return 30003;
	}
}

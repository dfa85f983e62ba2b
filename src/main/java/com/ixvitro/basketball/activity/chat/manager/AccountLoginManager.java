/*
 * Performs one blocking login over TCP through the shared Communicator. It builds a LoginMessage
 * from the account credentials and the push client id, connects to the fixed Q server and sends
 * the packet. It then reads the reply, retrying on empty reads. Every failure path returns null,
 * so callers only see an ack or null.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.util.Log;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.chat.data.LoginMessage;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.data.ReceviceSMessageAck;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

public class AccountLoginManager {
	private final int time_out = 4 * 1000;

	/**
	 * Blocking; must not run on the UI thread. Returns null when not connected, when the send
	 * result is not 1, when no reply arrives, or on any exception.
	 */
	public ReceviceSMessageAck AccountLogin(Account account) {
		try {
			Communicator comm = Communicator.getBQInstance();
			String cid = PushManager.getInstance().getClientid(
					GlobalData.globalContext);
			LoginMessage message = new LoginMessage(account.loginName, account.password, cid, "1", account.getmSystemType());
			byte[] sendPacket = message.getByte();

			// The connection is set up before each send; the connectivity check below relies on
			// it.
			comm.initTCP(Datas.Q_SERVER_IP, Datas.Q_SERVER_PORT);

			if (!comm.isConnected()) {
				return null;
			}

			int ret = comm.sendTCPData(sendPacket);

			if (ret != 1) {
				return null;
			}
			else
			{
				Log.i("aaMain", "Qserver--发送包   命令是:"+message.mCmd);
			}


			byte[] tmp = comm.receiveTCPData();

			// retry reading the reply a limited number of times
			int i = 0;
			// With nothing received, the read is retried. The loop breaks after the read where i
			// becomes 11, so up to 12 reads are made in all.
			while (tmp == null) {
				i++;
				tmp = comm.receiveTCPData();
				if (i > 10) {
					break;
				}
			}

			if (tmp != null) {
				DataParser dp = new DataParser(tmp);
				return new ReceviceSMessageAck(dp);
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds an account by hand and runs one login attempt; the returned ack is discarded.
	 */
	public static void main(String[] args) {
		AccountLoginManager am = new AccountLoginManager();
		Account account = new Account();
		account.loginName = "user@mail.example";
		account.password = "PASSWORD_PLACEHOLDER";
		am.AccountLogin(account);
	}
}

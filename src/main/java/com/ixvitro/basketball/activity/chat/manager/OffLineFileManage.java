/*
 * A single lazily created instance that forwards offline file uploads and downloads to one
 * AttachDownloadThreadPool and exposes stop, progress, removal and shutdown calls on that pool.
 * Transfers are queued only when GlobalData.IS_ACCOUNT_ONLINE is 0; otherwise recv and send do
 * nothing.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.data.OffLineFileMsg;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.thread.AttachDownloadThreadPool;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线文件管理
 *
 */
public class OffLineFileManage {
	
	private AttachDownloadThreadPool offlineFileThreadPool;
	private static OffLineFileManage offLineFileInstance;
	private OffLineFileManage(){
		offlineFileThreadPool = new AttachDownloadThreadPool();

	}
	/**
	 * Creates the instance and its pool on the first call; later calls return the same instance.
	 */
	public static OffLineFileManage getOffLineFileManageInstance(){
		if(offLineFileInstance == null){
			offLineFileInstance = new OffLineFileManage();
		}
		return offLineFileInstance;
	}
	/**
	 * 
	 * @param ft
	 * @param senderId
	 * @param isBQDataLink	是否为BQDataLink形式接收
	 */
	public void recv(FileTranslation ft, long senderId, boolean isBQDataLink){
		if(GlobalData.IS_ACCOUNT_ONLINE == 0){
			// For a BQDataLink receipt with sender 0, the current account is used as the sender.
			if(isBQDataLink && senderId == 0){
				senderId = GlobalData.currentAccount.id;
			}
			OffLineFileMsg msg = new OffLineFileMsg(ft, senderId, isBQDataLink);
			offlineFileThreadPool.receive(msg);
		}
	}
	/**
	 * 
	 * @param msgType 消息类型
	 * @param ft
	 * @param recvIds
	 * @param isBQDataLink	是否为BQDataLink形式接收
	 */
	public void send(int msgType, FileTranslation ft, String recvIds, boolean isBQDataLink){
		if(GlobalData.IS_ACCOUNT_ONLINE == 0){
			// Non-zero types treat recvIds as a numeric group id and replace it with the member
			// ids of that group, or of the team linked to it; Long.valueOf throws
			// NumberFormatException if recvIds is not a number.
			if(msgType != 0){
				boolean isExist = GroupDAO.getIntance().isExist(Long.valueOf(recvIds));
				List<Long> id=new ArrayList<Long>();
				if(isExist){
					id = GroupMemberDAO.getIntance().getUserId(Long.valueOf(recvIds));
				}
				else {
					if(TeamDao.getIntance().isExist(Long.valueOf(recvIds))){
						long teamid=TeamDao.getIntance().getDBOneTeamByGroupId(Long.valueOf(recvIds)).getId();
						id=TeamMemberDAO.getIntance().getUserId(teamid);
					}
				}
				// Members are joined with commas, e.g. [4, 9] gives "4,9"; with no members found,
				// recvIds stays the original id.
				if(id!=null&&id.size()>0){
					recvIds = ""+String.valueOf(id.get(0));
					for(int i=1;i<id.size();i++){
						recvIds+=","+String.valueOf(id.get(i));
					}
				}
				
			}
			
			OffLineFileMsg msg = new OffLineFileMsg(ft,
					GlobalData.currentAccount.id, recvIds , isBQDataLink);
			offlineFileThreadPool.send(msg);
		}
	}
	
	public void stop(long ftId){
		offlineFileThreadPool.stop(ftId);
	}
	
	public void startAllRecv(){
		
	}
	
	public void stopAllRecv(){
		
	}
	
	public int getRate(long ftId){
		return offlineFileThreadPool.getRate(ftId);
	}
	public boolean isInDowning(long ftId,long ftFileid){
		return offlineFileThreadPool.isPicInDowning(ftId,ftFileid);
	}
	public void remove(OffLineFileMsg att) {
		offlineFileThreadPool.remove(att);
	}
	public void removeBasechatTask(long basechatId){
		offlineFileThreadPool.removeFileMsgBybasechatId(basechatId);
	}
	
	public void shutDown(){
		// Running tasks are stopped before the task list is cleared.
		offlineFileThreadPool.stopAllTask();
		offlineFileThreadPool.clearTasks();
	}
	
	public void sleep(OffLineFileMsg msg){
		offlineFileThreadPool.sleep(msg);

	}
	
}

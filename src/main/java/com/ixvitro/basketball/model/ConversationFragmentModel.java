/*
 * Refreshes member avatars for the group and team chats shown in ConversationFragment. On a worker
 * thread, gotoGetPicList keeps the chats of type 1 or 2, looks up their member ids, and posts one
 * message per chat to the handler, which counts it in flag_num and sends the request. Results are
 * written to the group or team member tables. When a non-type-3 result arrives while flag_num
 * equals flag_max, the counter resets and the ConversationFragment.update.pic broadcast goes out.
 * Type 3 results update one stranger avatar and ask the fragment adapter to refresh that group
 * image.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.ConversationFragment;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragmentModel extends BaseModel {
	private List<BaseChat> lists=new ArrayList<BaseChat>();
	private int flag_num=0;//加载完的图片数量
	/**
	 * flag_max is the size of the whole list passed to gotoGetPicList, while flag_num counts
	 * handled messages, one for each kept chat that has member ids.
	 */
	private int flag_max=0;//最大图片数量
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the model, and requests are sent from there rather than from the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String s = (String) msg.obj;
			if (StringUtil.isNotEmpty(s)) {
				// 解析 0人员的id，1,群或者队的id，2,群或者队的类型
				String[] str = s.split(",");
				// Messages without exactly three comma-separated parts are dropped and are not
				// counted.
				if (str.length == 3) {
					flag_num++;
					getpicAndAlias(str[0], Long.parseLong(str[1]), Integer.parseInt(str[2]));
				}
			}
		};
	};
	
	public ConversationFragmentModel(Activity activity, ConversationFragment conversationFragment) {
		super(activity);
	}

	/**
	 * 拉取图片与别名入口
	 * 
	 * @param dataList
	 *            群或队的列表
	 */
	public void gotoGetPicList(final List<BaseChat> dataList) {
		Thread getPicAndName = new Thread(new Runnable() {
			@Override
			public void run() {
				// Locking lists stops two overlapping calls from clearing and refilling it at the
				// same time.
				synchronized (lists) {
					flag_max=dataList.size();
					lists.clear();
					for (int i = 0; i < dataList.size(); i++) {
						if (dataList.get(i).type == 1 || dataList.get(i).type == 2) {
							lists.add(dataList.get(i));
						}
					}
					for (BaseChat bc : lists) {
						List<Long> ids = null;
						// 得到群成员或队成员
						if (bc.type == 1) {
							// 群成员
							ids = GroupMemberDAO.getIntance().getUserId(bc.createId);
						} else if (bc.type == 2) {
							// 队成员
							ids = TeamMemberDAO.getIntance().getTeamGroupUserId(bc.createId);
						}
						// 传个队或群的成员id拉取图片，和别名
						String userisids = "";
						// Joins member ids as query pairs, so ids 7 and 9 give
						// userIds=7&userIds=9; an empty id list leaves the string empty, and no
						// message is sent.
						for (int i = 0; i < ids.size(); i++) {
							if (i == 0) {
								userisids = "userIds=" + ids.get(i);
							} else {
								userisids = userisids + "&userIds=" + ids.get(i);
							}
						}
						if (StringUtil.isNotEmpty(userisids)) {
							Message message=handler.obtainMessage();
							message.what=1;
							// For example, userIds=7&userIds=9,100,1 for group 100 of type 1; the
							// handler splits on commas to get the three parts back.
							message.obj=userisids+","+bc.createId+","+(int) bc.type;
							handler.sendMessage(message);
						}
					}
				}
			}
		});
		getPicAndName.start();
	}
	
	/**
	 * 拉取图片与别名
	 * 
	 * @param userids
	 *            人员的id
	 * @param teamOrgroudid
	 *            群或者队的id
	 */
	public void getpicAndAlias(String userids, long teamOrgroudid,int type) {
		new GetUserInfoByUserIdsManager(userids, teamOrgroudid,type).sendZzyHttprequest();
	}
	
	public void onEventBackgroundThread(EventGetUserPicAliasDtoResult result) {
		if (result.isSuccess()) {
			GroupMemberDAO.getIntance().openDBConnect();
			for (GetUserPicAliasDto bean : result.getData()) {
				if (result.getType() == 1) {
					// 1代表群member
					GroupMemberDAO.getIntance().UpdateMembersPic(bean.getId(), bean.getAvatarUrl());
				} else if (result.getType() == 2) {
					// 2代表球队member
					TeamMemberDAO.getIntance().UpdateMembersPic(bean.getId(), bean.getAvatarUrl());
				} else if (result.getType() == 3) {
					// 3代表陌生头像
					GroupMemberDAO.getIntance().UpdateMembersPic(bean.getId(), result.getGroupOrTeamId(),
							bean.getAvatarUrl());
					// With no fragment set in GlobalData, only the database row changes.
					if (GlobalData.fragment != null)
						GlobalData.fragment.getAdapter().isNeedUpdateGroupImg(bean.getId(), result.getGroupOrTeamId());
				}
			}
			GroupMemberDAO.getIntance().closeDBConnect();
			// Type 3 results never trigger the broadcast or reset the counter.
			if (result.getType() != 3&&flag_num==flag_max) {
				flag_num=0;
				Intent in = new Intent();
				in.setAction("ConversationFragment.update.pic");
				activity.sendBroadcast(in);
			}
		}
	}
}

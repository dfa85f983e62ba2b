/*
 * Syncs the user's friend list from the server into local tables page by page, then notifies
 * whichever screen hosts the model. getContactList registers with the event bus and sends one page
 * request. onEventBackgroundThread stores each friend in PersonDAO and ContactInfoDAO, plus
 * player, coach and referee rows when present. It then posts the next page request to the main
 * thread, or on the last page unregisters and refreshes the host. person_number counts friends
 * across the pages of one sync, and sendBrocast reports it and resets it.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.contact.ContactNewListActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.fragment.main.ContactFriendsFragment;
import com.ixvitro.basketball.net.friends.GetFriendsListManager;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPersonModel extends BaseModel {


    private List<BBTeamDTO> teamList = new ArrayList<>();
    private int person_number = 0;

    public MainActivityPersonModel(Activity activity) {
        super(activity);
        teamList.clear();
        // The isRegistered check matters because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void getContactList(final long updateTime, final int pageNumber, final int pageSize) {
        register();

        GetFriendsListManager manager = new GetFriendsListManager(updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * Runs on an EventBus background thread, so the database writes stay off the UI thread, while
     * follow-up requests and fragment refreshes are posted to the main looper.
     */
    public void onEventBackgroundThread(EventFriendUserInfoResult eResult) {
        if (eResult != null && eResult.getData() != null && eResult.getData().getResults() != null) {
            // Example: pages of 50 and 12 friends leave person_number at 62 by the time the
            // broadcast is sent.
            person_number += eResult.getData().getResults().size();
            for (int i = 0; i < eResult.getData().getResults().size(); i++) {
                FriendUserInfoDTO dto = eResult.getData().getResults().get(i).getUserInfoDTO();
                String state = eResult.getData().getResults().get(i).getState();
                long updateTime = eResult.getData().getResults().get(i).getUpdateTime();
                //联系人列表添加或修改
                PersonDAO.getIntance().addFromBean(dto, state, updateTime);
                ContactInfoDAO.getIntance().addFromBean(dto);
                if (dto.getPlayer() != null) {
                    PlayDAO.getIntance().addFromBean(dto.getId(), dto.getPlayer());
                }
                if (dto.getCoach() != null) {
                    CoachDAO.getIntance().addFromBean(dto.getId(), dto.getCoach());
                }
                if (dto.getReferee() != null) {
                    RefereeDAO.getIntance().addFromBean(dto.getId(), dto.getReferee());
                }

            }
        }

        boolean hasNext = eResult.getData().isHasNext();
        final long updateTime = eResult.getUpdateTime();
        final int pageNumber = eResult.getPageNumber();
        final int pageSize = eResult.getPageSize();
        if (hasNext) {//是否还有下一页
            // 在后台线程中回调,需显式使用主线程的 Looper
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {//调用接口,请求联系人列表
                    // Asks for pageNumber + 1 with the event's updateTime and pageSize; the chain
                    // ends when a page reports hasNext false.
                    getContactList(updateTime, pageNumber + 1, pageSize);//获取联系人列表
                }
            });

        } else {//取消注册
            unRegister();
            try {
                // Only MainActivity gets a fragment refresh posted to the main looper plus a
                // broadcast. The other two screens are called directly from this background
                // thread.
                if (activity instanceof MainActivity) {//主界面联系人列表全部完成更新直接的通知
                    StringUtil.printLog("fff","执行MainActivity");
                    if (ContactFriendsFragment.getInstance() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                StringUtil.printLog("fff","执行Runnable");
                                ContactFriendsFragment.getInstance().reSetData(true);
                            }
                        });
                    }
                    sendBrocast();
                } else if (activity instanceof ContactNewListActivity) {
                    ((ContactNewListActivity) activity).reSetData(true);
                } else if (activity instanceof ContactDetailInfoActivity) {
                    ((ContactDetailInfoActivity) activity).refreshBTN();
                }

            } catch (Exception e) {
                // Exceptions from notifying the host are printed and dropped; unregistering has
                // already happened above.
                e.printStackTrace();
            }
        }
    }

    /**
     * The action and the boolean extra are both named sync. num carries this sync's friend count,
     * and the counter then resets to 0 for the next sync.
     */
    public void sendBrocast() {
        Intent intent = new Intent();
        //对应 IntentFilter 的 action
        intent.setAction("sync");
        intent.putExtra("sync", true);
        intent.putExtra("num", person_number);
        activity.sendBroadcast(intent);
        person_number = 0;
    }
}

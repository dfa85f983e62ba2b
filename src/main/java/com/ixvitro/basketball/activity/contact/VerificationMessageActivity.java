/*
 * Shows verification messages in three tabs (new, team and alliance), each backed by a fragment
 * that is swapped into one frame. The fragments ask for data by sending broadcasts with
 * actionName, and ActionId turns these into paging calls on GetVerificationMessageModel. Before
 * each request, ActionId sets MsgType and isUpdateMaxTime. doOnSuccess and doOnFail then read
 * these two fields to decide whether the returned list is shown in the matching fragment or only
 * used to advance the stored max verify-message time in SystemSetting. The three models are
 * registered on EventBus in initView and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.model.GetVerificationMessageModel;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.before.NewMessageFragment;
import com.ixvitro.basketball.fragment.before.TeamMessageFragment;
import com.ixvitro.basketball.fragment.before.UnionMessageFragment;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.SynchronizationDataModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VerificationMessageActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

      /**
       * Broadcast action the receiver is built with; ActionId only acts on intents carrying this
       * action.
       */
      public static String actionName = "com.ixvitro.basketball.activity.contact.VerificationMessageActivity";
      public static String actionName2 = "com.ixvitro.basketball.activity.contact.VerificationMessageActivity.updateUnread";
      private TextView title;
      private Button back;
      private RadioGroup radioGroup;
      private RadioGroup radioGroupLine;
      private Fragment fragment;
      /**
       * Selected tab: 0 is new messages, 1 team messages, 2 alliance messages. It picks both the
       * fragment and the checked radio buttons.
       */
      private int tabid = 0;
      private MyBroadcastReceiver myBroadcastReceiver;

      private GetVerificationMessageModel model;
      private ContactNewListModel contactmodel;
      private SynchronizationDataModel syc;

      /**
       * These three lists are reused for every response. They are cleared and refilled before
       * being handed to a fragment, so each hand-off holds only the latest batch.
       */
      private List<VerifyMsgDTO> newMessage;
      private List<VerifyMsgDTO> TeamMessage;
      private List<VerifyMsgDTO> AllianceMessage;

      /**
       * Which tab's list a response belongs to. It uses the same 0/1/2 codes as tabid and is set
       * both by the tab listener and by a broadcast's "position" extra.
       */
      private int MsgType = 0;
      /**
       * 1 means the pending request was an update check whose response only moves the stored max
       * time forward; 0 means the response is shown in a list.
       */
      private int isUpdateMaxTime = 0;

      public static int requstSize = 0;

      @Override
      protected void doOnCreate(Bundle savedInstanceState) {
            setContentView(R.layout.activity_verification_message);
            newMessage = new ArrayList<VerifyMsgDTO>();
            TeamMessage = new ArrayList<VerifyMsgDTO>();
            AllianceMessage = new ArrayList<VerifyMsgDTO>();
            SystemSetting.getInstance().setisHasNewMsg(false);
            // A missing "tabid" extra falls back to 0, the new-message tab.
            tabid = getIntent().getIntExtra("tabid", 0);
            if (savedInstanceState == null) {
                  initFragment(tabid);
            }
      }

      public static void startActivity(Context context, int tabid) {
            Intent intent = new Intent(context, VerificationMessageActivity.class);
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("tabid", tabid);
            context.startActivity(intent);
      }

      @Override
      protected void initView() {
            title = (TextView) findViewById(R.id.common_titlebar_titleName);
            back = (Button) findViewById(R.id.common_titlebar_leftBtn);
            radioGroup = (RadioGroup) findViewById(R.id.group);
            radioGroupLine = (RadioGroup) findViewById(R.id.group_line);
            // The model starts with update time 0L; ActionId later sets the real time through
            // setUpdateTime before each refresh.
            model = new GetVerificationMessageModel(this, 0L);
            contactmodel = new ContactNewListModel(this);
            syc = new SynchronizationDataModel(this);
            EventBus.getDefault().register(model);
            EventBus.getDefault().register(contactmodel);
            if (!EventBus.getDefault().isRegistered(syc)) {
                  EventBus.getDefault().register(syc);
            }
      }

      @Override
      protected void initData() {
            // initFragment uses replace, so calling it here as well as in doOnCreate still leaves
            // a single fragment in the frame.
            initFragment(tabid);
            back.setVisibility(View.VISIBLE);
            this.setBackBtnArea(back);
            title.setText(R.string.verification_message_title);
            back.setOnClickListener(this);
            // Both groups start on the tab that was opened. The listener is set after the check, so this
            // initial check does not fire it.
            radioGroup.check(tabid == 1 ? R.id.team_message_rb : tabid == 2 ? R.id.union_message_rb : R.id.new_message_rb);
            radioGroupLine.check(tabid == 1 ? R.id.team_message_rb_line : tabid == 2 ? R.id.union_message_rb_line : R.id.new_message_rb_line);
            radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
            List<String> list = new ArrayList<String>();
            list.add(actionName);
            // The receiver is built with only actionName in its list; its callbacks come back
            // through ActionId.
            myBroadcastReceiver = new MyBroadcastReceiver(context, list);
            myBroadcastReceiver.setMyReceiverCallbackListener(this);
      }

      /**
       * Maps 0, 1 and 2 to the new, team and alliance fragments. Any other pos keeps the
       * previously stored fragment.
       */
      private void initFragment(int pos) {

            if (pos == 0) {
                  fragment = NewMessageFragment.getInstance();
            } else if (pos == 1) {
                  fragment = TeamMessageFragment.getInstance();
            } else if (pos == 2) {
                  fragment = UnionMessageFragment.getInstance();
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction();
            // replace removes whatever fragment the frame holds, so only one tab's fragment is
            // visible at a time.
            tran.replace(R.id.frameLayout, fragment);
            tran.commit();
      }

      @Override
      public boolean isChangeTop() {
            return true;
      }

      /**
       * Keeps the underline group in step with the tab group and updates tabid and MsgType
       * together. For example, choosing the team tab sets both to 1, so the next doOnSuccess goes
       * through case 1.
       */
      private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                  switch (checkedId) {
                        case R.id.new_message_rb:
                              radioGroupLine.check(R.id.new_message_rb_line);
                              tabid = 0;
                              MsgType = 0;
                              break;

                        case R.id.team_message_rb:
                              radioGroupLine.check(R.id.team_message_rb_line);
                              tabid = 1;
                              MsgType = 1;
                              break;

                        case R.id.union_message_rb:
                              radioGroupLine.check(R.id.union_message_rb_line);
                              tabid = 2;
                              MsgType = 2;
                              break;
                  }
                  // An unrecognised id leaves tabid unchanged, and the current tab's fragment is
                  // simply replaced again.
                  initFragment(tabid);
            }
      }

      @Override
      public void onClick(View v) {
            switch (v.getId()) {
                  case R.id.common_titlebar_leftBtn:
                        finish();
                        break;
                  default:
                        break;
            }
      }

      @Override
      protected void onDestroy() {
            EventBus.getDefault().unregister(model);
            EventBus.getDefault().unregister(contactmodel);
            EventBus.getDefault().unregister(syc);
            myBroadcastReceiver.unregister();
            super.onDestroy();
      }

      @Override
      protected void onPause() {
            super.onPause();
            // Leaving the screen clears any new-message flag that was set while it was open.
            SystemSetting.getInstance().setisHasNewMsg(false);
      }

      /**
       * Works in one of two modes, chosen by isUpdateMaxTime. In update mode it only raises the
       * stored max time: with a stored value of 100 and items at 90, 150 and 120, it ends at 150.
       * Otherwise it also fills the list for MsgType and passes it on with the isRefresh and
       * HasNext flags.
       */
      public void doOnSuccess(List<VerifyMsgDTO> verifyMsgDTO, boolean isRefresh, boolean HasNext) {

            if (this.isUpdateMaxTime == 1) {// only advance the stored max verify-message time
                  for (int i = 0; i < verifyMsgDTO.size(); i++) {
                        VerifyMsgDTO dto = verifyMsgDTO.get(i);
                        if (dto.getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
                              SystemSetting.getInstance().setMaxVerifyMsgTime(dto.getUpdateTime());
                        }
                  }
            } else {
                  newMessage.clear();
                  TeamMessage.clear();
                  AllianceMessage.clear();
                  // An unknown MsgType falls to default, so nothing is passed to any fragment,
                  // although all three lists have already been cleared.
                  switch (MsgType) {
                        case 0:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    VerifyMsgDTO dto = verifyMsgDTO.get(i);
                                    // The display path also advances the stored max time, so a
                                    // later update check asks only for newer messages.
                                    if (dto.getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
                                          SystemSetting.getInstance().setMaxVerifyMsgTime(dto.getUpdateTime());
                                    }
                                    // Messages where isMy() is true are left out of the new and
                                    // team lists; the alliance case below keeps every item.
                                    if (!dto.isMy()) {
                                          newMessage.add(verifyMsgDTO.get(i));
                                    }
                              }
                              ((NewMessageFragment) NewMessageFragment.getInstance()).setNewMessage(newMessage, context, isRefresh, HasNext);
                              break;
                        case 1:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    VerifyMsgDTO dto = verifyMsgDTO.get(i);
                                    if (dto.getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
                                          SystemSetting.getInstance().setMaxVerifyMsgTime(dto.getUpdateTime());
                                    }
                                    if (!dto.isMy()) {
                                          TeamMessage.add(verifyMsgDTO.get(i));
                                    }
                              }
                              ((TeamMessageFragment) TeamMessageFragment.getInstance()).setTeamMessage(TeamMessage, context, isRefresh, HasNext);
                              break;

                        case 2:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    VerifyMsgDTO dto = verifyMsgDTO.get(i);
                                    if (dto.getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
                                          SystemSetting.getInstance().setMaxVerifyMsgTime(dto.getUpdateTime());
                                    }
                                    AllianceMessage.add(verifyMsgDTO.get(i));
                              }
                              ((UnionMessageFragment) UnionMessageFragment.getInstance()).setAllianceMessage(AllianceMessage, context, isRefresh, HasNext);
                              break;
                        default:
                              break;
                  }

            }
      }

      /**
       * An empty fallback list only shows a short toast. A non-empty one is shown in the same way
       * as in doOnSuccess, but it does not touch the stored max time.
       */
      public void doOnFail(String msg, List<VerifyMsgDTO> verifyMsgDTO, boolean isRefresh, boolean HasNext) {
            if (verifyMsgDTO.size() == 0) {
                  ToastUtil.showShortToast(this, "获取消息列表失败");
            } else {
                  // These lists are cleared first, so only the fallback entries are shown.
                  newMessage.clear();
                  TeamMessage.clear();
                  AllianceMessage.clear();
                  switch (MsgType) {
                        case 0:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    if (!verifyMsgDTO.get(i).isMy()) {
                                          newMessage.add(verifyMsgDTO.get(i));
                                    }
                              }
                              ((NewMessageFragment) fragment).setNewMessage(newMessage, context, isRefresh, HasNext);
                              break;
                        case 1:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    if (!verifyMsgDTO.get(i).isMy()) {
                                          TeamMessage.add(verifyMsgDTO.get(i));
                                    }
                              }
                              ((TeamMessageFragment) fragment).setTeamMessage(TeamMessage, context, isRefresh, HasNext);
                              break;

                        case 2:
                              for (int i = 0; i < verifyMsgDTO.size(); i++) {
                                    AllianceMessage.add(verifyMsgDTO.get(i));
                              }
                              ((UnionMessageFragment) fragment).setAllianceMessage(AllianceMessage, context, isRefresh, HasNext);
                              break;
                        default:
                              break;
                  }
            }
      }

      @Override
      public void ActionId(int pos, Intent intent) {
            if (intent.getAction().equals(actionName)) {
                  // A "time" extra asks the currently shown fragment to run siftingRefresh. Any
                  // fragment that is neither the new nor the team one is treated as the alliance
                  // fragment.
                  if (intent.getStringExtra("time") != null) {
                        if (fragment instanceof NewMessageFragment) {
                              ((NewMessageFragment) NewMessageFragment.getInstance()).siftingRefresh();
                        } else if (fragment instanceof TeamMessageFragment) {
                              ((TeamMessageFragment) TeamMessageFragment.getInstance()).siftingRefresh();
                        } else {
                              ((UnionMessageFragment) UnionMessageFragment.getInstance()).siftingRefresh();
                        }
                  } else {
                        // Paging requests come from a fragment. A nonzero "pageNume" loads that
                        // page, and the response is displayed because isUpdateMaxTime is reset to
                        // 0 first.
                        if (intent.getBooleanExtra("isRefreshOrLoad", false)) {
                              MsgType = intent.getIntExtra("position", 0);
                              if (intent.getIntExtra("pageNume", 0) != 0) {
                                    isUpdateMaxTime = 0;
                                    model.LoadMore(intent.getIntExtra("pageNume", 0), MsgType);
                              } else {
                                    // An update check asks only for items after the stored max
                                    // time, and its response only moves that time forward. On the
                                    // team tab it also syncs the team list from TeamDao's last
                                    // update time, page 1, size 20.
                                    if (intent.getBooleanExtra("isupdate", false)) {
                                          model.setUpdateTime(SystemSetting.getInstance().getMaxVerifyMsgTime());
                                          isUpdateMaxTime = 1;
                                          if (MsgType == 1) {
                                                syc.getTeamsList(TeamDao.getIntance().getLastUpdateTime(), 1, 20);
                                          }
                                    } else {
                                          // A full refresh starts from time 0, and its response
                                          // fills the list.
                                          model.setUpdateTime(0L);
                                          isUpdateMaxTime = 0;
                                    }
                                    // Both refresh kinds request page 1 with 20 items for MsgType.
                                    model.Refresh(1, 20, MsgType);
                              }
                        } else {
                              // The outcome of an action on one message. On success, the fragment
                              // named by the MsgType string updates the item at "position"
                              // (default -1). On failure, the "msg" extra is shown in a toast.
                              if (!intent.getBooleanExtra("isRefreshOrLoad", false)) {
                                    if (intent.getBooleanExtra("isSuccess", false)) {
                                          int position = intent.getIntExtra("position", -1);
                                          // Success broadcasts are expected to carry a MsgType
                                          // string, because equals is called on it directly.
                                          if (intent.getStringExtra("MsgType").equals("FRIENDSHIP")) {
                                                ((NewMessageFragment) NewMessageFragment.getInstance()).notifyChange(position);
                                                // An accepted friendship changes contacts, so the
                                                // contact list is fetched again from PersonDAO's
                                                // last update time, page 1, size 30.
                                                contactmodel.getContactList(PersonDAO.getIntance().getLastUpdateTime(), 1, 30);
                                          }
                                          if (intent.getStringExtra("MsgType").equals("BBTEAM")) {
                                                ((TeamMessageFragment) TeamMessageFragment.getInstance()).notifyChange(position);
                                          }
                                          if (intent.getStringExtra("MsgType").equals("ALLIANCE")) {
                                                ((UnionMessageFragment) UnionMessageFragment.getInstance()).notifyChange(position);
                                          }
                                    } else {
                                          Toast.makeText(VerificationMessageActivity.this, intent.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
                                    }
                              }
                        }
                  }
            }

      }

      @Override
      protected void onResume() {
            super.onResume();
            // GlobalData.position is -1 when nothing is pending. Otherwise the new-message
            // fragment updates that item, and the value is reset to -1 so the change is applied
            // only once.
            if (GlobalData.position != -1) {
                  ((NewMessageFragment) NewMessageFragment.getInstance()).notifyChange(GlobalData.position);
                  GlobalData.position = -1;
            }
      }

}

/*
 * Hosts the three team lists (managed, joined, followed) and switches between them. A RadioGroup
 * listener maps the checked button to tabid and calls replaceFragment, which hides the previously
 * shown fragment and shows or adds the new one in R.id.my_team_fl, keeping mCurrentFragment as the
 * one to hide next. The message icon in the title bar turns red from two sources: a server check
 * run on every onResume, and a broadcast delivered through MyBroadcastReceiver. The model's
 * EventBus registration and the broadcast receiver are set up during creation and released in
 * onDestroy.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.person.ValidationMsgActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.UnreadDTO;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.fragment.team.MyFavoriteTeamFragment;
import com.ixvitro.basketball.fragment.team.MyJoinTeamFragment;
import com.ixvitro.basketball.fragment.team.MyManagerTeamFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.MyTeamDataModel;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的球队（包含我管理的、我参加的、我关注的球队）
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    // 0为我管理的球队，1为我参加的球队，2为我关注的球队
    private int tabid = 0;
    // 分页，查询数据页数
    private int pageNumber = 1;
    // 分页，查询每页数据条数
    private int pageSize = 20;
    // 广播
    private MyBroadcastReceiver receiver;

    private Button back;
    private TextView title;
    private Button addTeamBTN;
    private Button rightMessageBTN;

    // 有球队
    private LinearLayout hasTeamLL;
    // 没有球队
    private LinearLayout noTeamLL;
    // 创建球队
    private Button createTeamBTN;
    // 最上面三个单选按钮
    private RadioGroup radioGroup;
    // 最上面三个单选按钮下面的横杆
    private RadioGroup radioGroupLine;

    // 碎片管理器
    private FragmentManager mFragmentManager;
    // 当前显示的碎片
    private Fragment mCurrentFragment;

    // 没有约了
    private LinearLayout noPlayerLL;
    // 申请成为球员
    private Button applyPlayerBTN;
    // 没约
    private TextView noListTV;

    /**
     * Created and registered with EventBus in doOnCreate; onDestroy unregisters this same
     * instance, so it is not replaced in between.
     */
    private MyTeamDataModel model;

    /**
     * Entry point for other screens. With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in
     * the task, the activities above it are closed rather than a second copy being stacked on top.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_team);

        model = new MyTeamDataModel(this);
        // Registered here so the model is on the bus for the whole life of the screen; onDestroy
        // undoes it.
        EventBus.getDefault().register(model);

    }

    /**
     * Only looks up views and styles the title bar. initData relies on these fields being assigned
     * first, since it attaches the remaining click listeners to them.
     */
    @Override
    protected void initView() {
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        addTeamBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        rightMessageBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn_margin);

        hasTeamLL = (LinearLayout) findViewById(R.id.has_team_ll);
        noTeamLL = (LinearLayout) findViewById(R.id.no_team_ll);
        createTeamBTN = (Button) findViewById(R.id.create_team_btn);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        radioGroupLine = (RadioGroup) findViewById(R.id.group_line);

        // 没有约
        noPlayerLL = (LinearLayout) findViewById(R.id.no_player_ll);
        // 申请成为球员
        applyPlayerBTN = (Button) findViewById(R.id.apply_to_player_btn);
        // 没球约
        noListTV = (TextView) findViewById(R.id.no_list_tv);

        // 设置布局
        addTeamBTN.setText("");
        rightMessageBTN.setVisibility(View.VISIBLE);
        rightMessageBTN.setText("");
        rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
        // Applies the same setBackBtnArea treatment and square sizing to both right-hand buttons
        // so they match.
        setBackBtnArea(addTeamBTN);
        setBackBtnArea(rightMessageBTN);
        setButtonWithAndHeight(addTeamBTN);
        setButtonWithAndHeight(rightMessageBTN);
        rightMessageBTN.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<String>();
        list.add("sync");
        list.add("TeamPlayerAddAccountActivity.sync");
        list.add(VerificationMessageActivity.actionName2);
        // Listens for three broadcast actions, and each delivery arrives in ActionId.
        receiver = new MyBroadcastReceiver(context, list);
        receiver.setMyReceiverCallbackListener(this);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        title.setText(R.string.my_team_title);
        addTeamBTN.setVisibility(View.VISIBLE);
        addTeamBTN.setBackgroundResource(R.drawable.main_icon_top_add_black);
        addTeamBTN.setOnClickListener(this);
        createTeamBTN.setOnClickListener(this);
        applyPlayerBTN.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        // Shows tab 0 (managed teams) before the checked-change listener is attached, so the first
        // display does not depend on a radio check event.
        replaceFragment(tabid);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn: // 添加球队
                AddTeamActivity.startActivity(context);
                break;
            case R.id.common_titlebar_right_iv_btn_margin:
                // 验证消息
                startActivity(new Intent(getContext(), ValidationMsgActivity.class));
                break;
            case R.id.create_team_btn: // 创建球队
                CreateTeamActivity.startActivity(context);
                break;
            // FLAG_ACTIVITY_SINGLE_TOP keeps a second apply screen from being stacked when one is
            // already on top.
            case R.id.apply_to_player_btn:
                // 跳转到申请成为球员界面
                intent = new Intent(context, ApplyBasketballerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initData and doOnCreate set up: the broadcast receiver and the model's
        // EventBus registration.
        receiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the server each time the screen returns to the foreground, so a change made on
        // another screen shows up when the user comes back.
        initIsNewMsg();
    }

    /**
     * 检查是否有新消息
     */
    private void initIsNewMsg() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "BBTEAM");
        // Asks the server whether there are new verification messages of type BBTEAM. The request
        // runs on the io scheduler, and the result is handled on the main thread because it
        // changes rightMessageBTN.
        RetrofitUtil.init().isNewMsg(GlobalData.token, StringUtil.getAuthorization("verify/isNewMsg"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, Integer>>() {
                    @Override
                    protected void onSuccees(BaseEntry<Map<String, Integer>> t) throws Exception {
                        // An isNew of 0 shows the plain black icon; any other value, such as 1 or
                        // 3, shows the red-dot variant.
                        if (t.getData().get("isNew") == 0) {
                            rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
                        } else {
                            rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red_black);
                        }
                    }

                    // A failed request leaves the icon as it was.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        long type;
        if (intent.getAction().equals("sync")) {
        } else if (intent.getAction().equals("TeamPlayerAddAccountActivity.sync")) {
        } else if (intent.getAction().equals(VerificationMessageActivity.actionName2)) {
            type = intent.getLongExtra("type", -1L);
            if (type == 1) {
                rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red_black);
            }
        }
    }

    /**
     * 设置控件宽高
     */
    private void setButtonWithAndHeight(Button button) {
        // Reuses the button's existing layout params, so the button must already have params from
        // its layout. Both sides get the same dip2px(context, 20) value, which makes the button
        // square.
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.width = ZzyUtil.dip2px(context, 20);
        layoutParams.height = ZzyUtil.dip2px(context, 20);
        button.setLayoutParams(layoutParams);
    }

    /**
     * 根据未读记录设置消息按钮的红点
     */
    private void initMessageBtn() {
        // 获取当前用户的红点
        if (GlobalData.curAccount != null) {
            UnreadDTO unReadUser = UnReadDao.getIntance().getUnred(GlobalData.curAccount.getId());
            if (unReadUser.isShowNewTeam()) {
                rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red);
            } else {
                rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
            }
        }
    }

    /**
     * Maps a tab index to its fragment: 0 managed, 1 joined, 2 followed. Any other index yields
     * null.
     */
    private Fragment createFragment(int index) {
        if (index == 0) {
            return MyManagerTeamFragment.getInstance();
        } else if (index == 1) {
            return MyJoinTeamFragment.getInstance();
        } else if (index == 2) {
            // 我关注的球队
            return MyFavoriteTeamFragment.getInstance();
        }
        return null;
    }

    /**
     * mCurrentFragment changes only when a fragment was found, so an out-of-range index keeps the
     * current tab visible and remembered.
     */
    protected void replaceFragment(int index) {
        Fragment f = createFragment(index);
        Fragment of = mCurrentFragment;
        if (f != null) {
            replaceFragment(R.id.my_team_fl, false, f, of);
            mCurrentFragment = f;
        }
    }

    /**
     * The old fragment is hidden, not removed, so it stays attached while another tab is shown. A
     * fragment that is already added is only shown again, so it is never added to the container a
     * second time. Exceptions from building or committing the transaction are caught here and not
     * passed on.
     */
    private void replaceFragment(int homeFragment, boolean leftOrRight, Fragment newFragment, Fragment oldFragment) {
        try {
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            if (oldFragment != null) {
                trans.hide(oldFragment);
            }
            if (newFragment.isAdded()) {
                trans.show(newFragment);
            } else {
                trans.add(homeFragment, newFragment);
            }
            trans.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 选择我管理的、我加入的、我关注的
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Moves the underline group to the matching line button and records tabid. An
            // unrecognised id leaves tabid unchanged, so replaceFragment below re-applies the
            // current tab.
            switch (checkedId) {
                case R.id.my_manager_rb:// 我管理的
                    radioGroupLine.check(R.id.my_manager_rb_line);
                    tabid = 0;
                    break;
                case R.id.team_add_rb:// 我加入的
                    radioGroupLine.check(R.id.team_add_rb_line);
                    tabid = 1;
                    break;
                case R.id.team_attention_rb:// 我关注的
                    radioGroupLine.check(R.id.team_attention_rb_line);
                    tabid = 2;
                    break;
                default:
                    break;
            }
            replaceFragment(tabid);
        }
    }
}

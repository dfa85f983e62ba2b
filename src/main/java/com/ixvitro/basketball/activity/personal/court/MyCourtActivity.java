/*
 * Shows the user's courts in two tabs, followed courts and registered courts, and swaps the
 * matching fragment into the frame layout whenever a tab is picked. The tab controller reports
 * clicks through doTabClickAction, which stores the position in tabid and rebuilds the fragment.
 * The title-bar back button closes the screen, and the right button opens AddCourtActivity to add
 * a court.
 */
package com.ixvitro.basketball.activity.personal.court;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.fragment.mine.MyFavoriteCourtFragment;
import com.ixvitro.basketball.fragment.mine.MyRegisterCourtFragment;
import com.ixvitro.basketball.widget.tab.CommonTabTwoWidgetControler;
import com.ixvitro.basketball.widget.tab.TabClickAction;

public class MyCourtActivity extends BaseActivity implements View.OnClickListener, TabClickAction {
    /**
     * Label order fixes the tab positions: position 0 maps to the followed-courts fragment and
     * every other position to the registered list, as initFragment decides.
     */
    private static int[] tabMenus = {R.string.my_court_attention, R.string.my_court_register};
    private CommonTabTwoWidgetControler tabControler;
    private Button back;
    private Fragment fragment;
    private int tabid = 0;
    private TextView title;
    private Button right;
    private LinearLayout tabLayout;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCourtActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_court);
        // After a recreation the support fragment manager brings back the fragment it already
        // held, so a fragment is only built here on a fresh start.
        if (null == savedInstanceState) {
            initFragment(tabid);
        }
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_message_img_btn);
        tabLayout = (LinearLayout) findViewById(R.id.my_court_tabs);
    }

    @Override
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        title.setText(R.string.my_court_title);
        // The controller builds its tabs from tabMenus inside tabLayout and gets this activity as
        // its TabClickAction.
        tabControler = new CommonTabTwoWidgetControler(tabLayout, tabMenus, this);

        back.setOnClickListener(this);
        right.setBackgroundResource(R.drawable.main_icon_top_add_black);
        right.setVisibility(View.VISIBLE);
        right.setTextSize(18);
        right.setOnClickListener(this);

    }

    private void initFragment(int pos) {
        // Only 0 selects the followed list, so any position other than 0 shows the registered
        // list.
        if (pos == 0) {
            fragment = new MyFavoriteCourtFragment();
        } else {
            fragment = new MyRegisterCourtFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        // replace drops whatever fragment frameLayout holds, so every tab click creates a new
        // fragment instead of reusing the old one.
        tran.replace(R.id.frameLayout, fragment);
        tran.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_message_img_btn:
            {
                // Opens the add-court screen with extras type 0, courtType 1 and an empty dto
                // string. SINGLE_TOP reuses that screen if it is already on top instead of
                // stacking a copy.
                Intent intent = new Intent(context, AddCourtActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("type", 0);
                intent.putExtra("courtType", 1);
                intent.putExtra("dto", "");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void doTabClickAction(int pos) {
        tabid = pos;
        initFragment(tabid);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}

/*
 * Hosts the FriendFragment instance inside this activity's container, using a single
 * replace-and-commit transaction in initData. On destroy it clears the shared GlobalData.fragment
 * reference.
 */
package com.ixvitro.basketball.activity.personal.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.fragment.main.FriendFragment;

public class PlayerFriendsActivity extends BaseActivity {

    private Fragment fragment;

    private FragmentManager manager;

    /**
     * Starts the screen with no extras. The caller should pass an Activity context, since no
     * new-task flag is added.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PlayerFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_player_friends);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        fragment = FriendFragment.getInstance();
        manager = getSupportFragmentManager();
        // replace swaps out any fragment already in the container, so the container never holds
        // more than one fragment.
        FragmentTransaction tran = manager.beginTransaction();
        tran.replace(R.id.activity_player_friends_frament, fragment);
        tran.commit();
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static fragment reference held in GlobalData when this screen goes away.
        GlobalData.fragment = null;
    }

}

package com.ixvitro.basketball.activity.before;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 球队
 */
class TeamHolder {
    ImageView player0IV;
    TextView player0IVName;
    ImageView player1IV;
    TextView player1IVName;
    ImageView player2IV;
    TextView player2IVName;
    ImageView player3IV;
    TextView player3IVName;
    ImageView player4IV;
    TextView player4IVName;
    View player0View, player1View, player2View, player3View, player4View;
    RelativeLayout player0RL, player1RL, player2RL, player3RL, player4RL;
    TextView player0, player1, player2, player3, player4;
}

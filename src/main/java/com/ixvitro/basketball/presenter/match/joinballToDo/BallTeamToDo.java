/*
 * Drives the team step of the join-ball flow. It supplies the empty-list view, and its remove,
 * search-add, create-add and next actions each just start an activity from the given Context.
 * next() reopens MatchJoinBallActivity with TYPE_BALL_PART, leading to the ball-park step.
 */
package com.ixvitro.basketball.presenter.match.joinballToDo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.creat.MatchCreatTeamActivity;
import com.ixvitro.basketball.activity.match.creat.MatchJoinBallActivity;
import com.ixvitro.basketball.activity.match.creat.MatchRemoveActivity;
import com.ixvitro.basketball.activity.match.creat.MatchSearchAddActivity;
import com.ixvitro.basketball.contract.match.MatchJoinBallContract;

public class BallTeamToDo implements MatchJoinBallContract.ToDo {

    private MatchJoinBallContract.Presenter presenter;

    public BallTeamToDo(MatchJoinBallContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public View getEmptyView(Context context, ViewGroup parent) {
        // Returns the shared empty layout unchanged, so whatever image and text the layout
        // declares are shown; the park variant overwrites them.
        return LayoutInflater.from(context).inflate(R.layout.match_empty_join_team,parent,false);
    }

    @Override
    public void remove(Context context) {
        // Passes 0 where the park variant passes 1, selecting this step's case of the shared
        // removal screen.
        MatchRemoveActivity.startActivity(context,0);
    }

    @Override
    public void searchAdd(Context context) {
        // Starts the search screen with no extras, so that screen gets no argument telling it
        // which kind of item to add.
        context.startActivity(new Intent(context, MatchSearchAddActivity.class));
    }

    @Override
    public void creatAdd(Context context) {
        context.startActivity(new Intent(context, MatchCreatTeamActivity.class));
    }

    @Override
    public void next(Context context) {
        // Moves to the park step by restarting the same join-ball activity with TYPE_BALL_PART
        // rather than finishing this one.
        MatchJoinBallActivity.startActivity(context,MatchJoinBallActivity.TYPE_BALL_PART);
    }

}

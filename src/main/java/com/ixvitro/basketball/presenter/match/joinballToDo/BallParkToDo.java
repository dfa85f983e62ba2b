/*
 * Drives the ball-park step of the join-ball flow. The screen calls it for an empty-list view and
 * for its remove, search-add, create-add and next actions. Each action only starts another
 * activity from the given Context. It reuses the team step's empty layout and replaces its image
 * and two text lines with park-specific content. next() leaves this flow for MatchCreatActivity,
 * whereas the team step's next() reopens MatchJoinBallActivity with TYPE_BALL_PART.
 */
package com.ixvitro.basketball.presenter.match.joinballToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.creat.CreatTeamParkActivity;
import com.ixvitro.basketball.activity.match.creat.MatchCreatActivity;
import com.ixvitro.basketball.activity.match.creat.MatchRemoveActivity;
import com.ixvitro.basketball.activity.match.creat.MatchSearchAddActivity;
import com.ixvitro.basketball.contract.match.MatchJoinBallContract;

public class BallParkToDo implements MatchJoinBallContract.ToDo {

    private MatchJoinBallContract.Presenter presenter;

    public BallParkToDo(MatchJoinBallContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public View getEmptyView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.match_empty_join_team,parent,false);
        ((ImageView)view.findViewById(R.id.img)).setImageResource(R.drawable.ic_match_ball_park_empty);
        ((TextView)view.findViewById(R.id.tv_content1)).setText("当前赛会暂未添加所用球场，");
        ((TextView)view.findViewById(R.id.tv_content2)).setText("您可以通过搜索平台已有球场或创建新球场进行添加");

        return view;
    }

    @Override
    public void remove(Context context) {
        // Passes 1 where the team variant passes 0, so both steps share one removal screen and
        // differ only in this argument.
        MatchRemoveActivity.startActivity(context,1);
    }

    @Override
    public void searchAdd(Context context) {
        // Uses the activity's own start helper with 1, while the team variant starts
        // MatchSearchAddActivity with a bare Intent and no argument.
        MatchSearchAddActivity.startActivity(context,1);
    }

    @Override
    public void creatAdd(Context context) {
        CreatTeamParkActivity.startActivity(context);
    }

    @Override
    public void next(Context context) {
        // Final step of the flow, so it opens the creation screen instead of another join-ball
        // step.
        MatchCreatActivity.startActivity(context,0);
    }
}

/*
 * Ball-park handler for the search-and-add screen; its constructor stores the presenter, and
 * search() and finish() do nothing.
 */
package com.ixvitro.basketball.presenter.match.searchAddToDo;

import com.ixvitro.basketball.contract.match.MatchSearchAddContract;

public class BallParkToDo implements MatchSearchAddContract.ToDo {

    private MatchSearchAddContract.Presenter presenter;

    public BallParkToDo(MatchSearchAddContract.Presenter presenter){
        this.presenter= presenter;
    }

    @Override
    public void search() {

    }

    @Override
    public void finish() {

    }
}

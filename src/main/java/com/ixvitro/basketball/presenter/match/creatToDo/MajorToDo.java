/*
 * Match-creation step with an empty constructor and a clear() that does nothing, so it holds no
 * state.
 */
package com.ixvitro.basketball.presenter.match.creatToDo;

import com.ixvitro.basketball.contract.match.MatchCreatContract;

public class MajorToDo implements MatchCreatContract.ToDo {

    public MajorToDo(){

    }

    /**
     * The body is empty, so calling clear() changes nothing and needs no prior setup.
     */
    @Override
    public void clear() {

    }
}

/*
 * Match-creation step with an empty constructor and a clear() that does nothing, so it holds no
 * state.
 */
package com.ixvitro.basketball.presenter.match.creatToDo;

import com.ixvitro.basketball.contract.match.MatchCreatContract;

public class EasyToDo implements MatchCreatContract.ToDo {

    public EasyToDo(){

    }

    /**
     * The body is empty, so callers can invoke clear() at any time with no effect.
     */
    @Override
    public void clear() {

    }
}

/*
 * Passes its activity to BaseModel and defines no requests or handlers of its own.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.model.BaseModel;

public class ManagerTeamMemberModel extends BaseModel{

    private long teamId;
    public ManagerTeamMemberModel(Activity activity) {
        super(activity);
    }

}

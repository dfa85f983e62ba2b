/*
 * Loads a paged favorites list and single team details for InviteMyFavoriteTeamFragment, and
 * reports back through the fragment's callbacks. It does not extend BaseModel, so it keeps its own
 * fragment reference and isCurrent flag. Each request sets the flag, and the first matching result
 * clears it, so results that arrive without a pending request are dropped. Both requests share
 * this one flag, so whichever result comes first consumes it.
 */
package com.ixvitro.basketball.model.team;

import android.util.Log;

import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.fragment.before.InviteMyFavoriteTeamFragment;
import com.ixvitro.basketball.net.team.GetFavotiteListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

/**
 * Description： 邀请我的收藏
 */
public class InviteMyFavoriteTeamFragmentModel {
    private InviteMyFavoriteTeamFragment fragment;
    private boolean isCurrent=false;
    public InviteMyFavoriteTeamFragmentModel(InviteMyFavoriteTeamFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * 获取我的收藏
     * @param pageNumber
     * @param pageSize
     */
    public void getFavoriteList(int pageNumber, int pageSize) {
        this.isCurrent=true;
        new GetFavotiteListManager(pageNumber,pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamSearchResult result) {
        if(this.isCurrent){
            this.isCurrent=false;
            if(result.isSuccess()){
                fragment.notifyOkList(result.getData());
            }else {
                fragment.notifyFailList("获取列表失败");
            }
        }
    }

    /**
     * 获取球队详情
     * @param teamId
     */
    public void getTeamDetail(long teamId) {
        this.isCurrent=true;
        Log.i("aaa","球队ID："+teamId);
        // The second argument, 0, is the same one AddTeamModel passes for team detail.
        new GetTeamDetailManager(teamId,0).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamDTODetailResult result) {
        if(this.isCurrent){
            this.isCurrent=false;
            if(result.isSuccess()){
                fragment.GetTeamDetailSuccess(result.getData());
            }else {
                // A failed detail lookup reuses the list failure callback and its message.
                fragment.notifyFailList("获取列表失败");
            }
        }
    }
}

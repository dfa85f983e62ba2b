/*
 * Fetches a filtered, paged list of engagements over GET and posts it as an
 * EventBBInvitationSummaryDTOResult. The query is built from the search DTO when action runs, so
 * the DTO's state at send time decides it. The callbacks read the DTO's type again to choose the
 * event's third argument: type 0 gives 0 and any other type gives 4, on success, server error and
 * network failure alike. Changing the type between sending and the reply therefore changes how the
 * result is tagged.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOResult;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetInvitationsListManager extends AbsManager {

    /**
     * Stored by reference, not copied; it is read in action and again in each callback.
     */
    private EngagementListSearchdto searchdto;

    public GetInvitationsListManager(EngagementListSearchdto mSearchdto) {
        super(URLSetting.BbinvitationsUrl);
        searchdto=mSearchdto;
    }

    @Override
    protected void action() {
        // A fresh map is built on each send, so repeated calls pick up the DTO's current page and
        // filters.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageNumber", searchdto.getPageNumber() + "");
        hashMap.put("pageSize", searchdto.getPageSize() + "");
        // Province and city are always put, whatever their values; only format is left out when
        // empty.
        hashMap.put("province", searchdto.getProvince());
        hashMap.put("city", searchdto.getCity());
        hashMap.put("sortType", searchdto.getSortType() + "");
        // Format is sent only when non-empty, so an empty format means no filter on it at all.
        if (StringUtil.isNotEmpty(searchdto.getFormat())){
            hashMap.put("format",searchdto.getFormat());
        }
        hashMap.put("type", searchdto.getType() + "");
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBInvitationSummaryDTOResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, BBInvitationSummaryDTOResult.class);

        if (dtoResult.getCode() == 0) {
            // For example, type 1 with code 0 posts a true event tagged 4, and type 0 with code 0
            // posts a true event tagged 0.
            if (searchdto.getType()==0) {//约球列表
                EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(true, dtoResult.getData(), 0));
            }else { //发布约球帖子列表
                EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(true, dtoResult.getData(), 4));
            }
        } else {
            // On a non-zero code the reply's data is still passed along with a false flag, using
            // the same tag choice.
            if (searchdto.getType()==0) {//约球列表
                EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, dtoResult.getData(), 0));
            }else { //发布约球帖子列表
                EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, dtoResult.getData(), 4));
            }
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // On a network failure the data is null, but the tag follows the same type rule as the
        // other paths.
        if (searchdto.getType()==0) {//约球列表
            EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, null,0));
        }else { //发布约球帖子列表
            EventBus.getDefault().post(new EventBBInvitationSummaryDTOResult(false, null,4));
        }

    }
}

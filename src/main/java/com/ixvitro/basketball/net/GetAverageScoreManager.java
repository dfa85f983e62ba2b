/*
 * Posts a request for a user's average statistics for a year and event, optionally narrowed by
 * province and city. The techtype field decides the request and the reply. When it is empty, one
 * SingleScoreDTOResult is expected and an EventSingleScoreDTOResult is posted. When it is set, a
 * paged ranking is requested, a SingleScoreSortDTOResult is expected and an
 * EventSingleScoreSortDTOResult is posted. The failure path checks techtype the same way, so each
 * request yields exactly one event of the matching type.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SingleScoreDTOResult;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreSortDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 查询平均数据；techtype 不为空时按排行分页查询
 */
public class GetAverageScoreManager extends AbsManager {
    /**
     * Filled in action rather than in the constructor. A second call overwrites the same keys,
     * since the fields do not change.
     */
    private HashMap<String, String> params = new HashMap<>();
    private int year; // 统计年度
    private long eventId; // 所属赛事
    private long userId; // 所属用户
    private String techtype; // 可选，默认为null,无需传
    private String province;
    private String city;
    /**
     * Sent only when techtype is set; otherwise the paging values are stored but never used.
     */
    private int pageNumber;
    private int pageSize;

    public GetAverageScoreManager(int year, long
            eventId, long userId, String techtype, String province, String city,int pageNumber,int
            pageSize) {
        super(URLSetting.averageURL);
        this.year = year;
        this.eventId = eventId;
        this.userId = userId;
        this.techtype = techtype;
        this.city = city;
        this.province = province;
        this.pageNumber=pageNumber;
        this.pageSize=pageSize;
    }

    @Override
    protected void action() {
        params.put("year", year + "");
        params.put("eventId", eventId + "");
        params.put("userId", userId + "");
        // Paging goes with the ranking query only. For example, techtype "x" with page 2 and size
        // 20 adds techtype, pageNumber=2 and pageSize=20, while an empty techtype sends none of
        // the three.
        if (StringUtil.isNotEmpty(techtype)) {
            params.put("techtype", techtype);
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
        }
        // Province and city are each added only when non-empty, so they can be given
        // independently.
        if (StringUtil.isNotEmpty(province))
            params.put("province", province);
        if (StringUtil.isNotEmpty(city))
            params.put("city", city);
        OkHttpUtil.getInstance().post(url, params, this);

    }

    @Override
    protected void onSendSuccess(String ack) {
        // This check must match the one in action, because it picks which reply class to parse.
        // Changing one without the other would parse the reply into the wrong type.
        if (StringUtil.isEmpty(techtype)) {
            SingleScoreDTOResult scoreDTOResult =
                    JsonMapper.nonDefaultMapper().fromJson(ack,
                            SingleScoreDTOResult.class);
            // A null parse or a non-zero code gives a false event with null data. The server's
            // message is dropped.
            if (scoreDTOResult != null && scoreDTOResult.getCode() == 0) {
                EventBus.getDefault().post(
                        new EventSingleScoreDTOResult(true,
                                scoreDTOResult.getData()));
            } else {
                EventBus.getDefault().post(
                        new EventSingleScoreDTOResult(false,
                                null));
            }
        } else {
            SingleScoreSortDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                    SingleScoreSortDTOResult.class);
            if(result!=null&&result.getCode()==0){
                // The third argument is always 0 here, in the success, failure and network-failure
                // events alike.
                EventBus.getDefault().post(new
                        EventSingleScoreSortDTOResult(true,result.getData(),0));
            }else {
                EventBus.getDefault().post(new
                        EventSingleScoreSortDTOResult(false,null,0));
            }
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The network-failure event type follows techtype too, so a subscriber listening for only
        // one event type still receives failures of its own request kind.
        if (StringUtil.isEmpty(techtype)) {
            EventBus.getDefault().post(
                    new EventSingleScoreDTOResult(false,
                            null));
        } else {
            EventBus.getDefault().post(new
                    EventSingleScoreSortDTOResult(false,null,0));
        }

    }
}

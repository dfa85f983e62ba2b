/*
 * Searches alliances with a GET whose query combines an AllianceSearchParameter with paging
 * values, and reports the outcome as an EventAllianceSearchListResult. The parameter object is
 * held by reference and read only in action(), so the values it holds at send time are the ones
 * used. Location is sent one of two ways: a non-empty province sends the full administrative
 * address, otherwise the city code and coordinates are sent. Member-count bounds and the name are
 * added only when set.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchListResult;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchParameter;
import com.ixvitro.basketball.data.event.alliance.EventAllianceSearchListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SearchAllianceManager extends AbsManager {

    private AllianceSearchParameter searchParamete;
    private int pageNumber;
    private int pageSize;

    public SearchAllianceManager(AllianceSearchParameter searchParameter, long updateTime, int pageNumber,
                                 int pageSize) {
        super(URLSetting.AllianceUrl + "search");
        this.searchParamete = searchParameter;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        HashMap<String, String> para = new HashMap<>();

        // When the province is set, it takes priority. City code, ad code and township are then
        // put in as they are, even if empty or null, and the coordinates are left out.
        if (searchParamete.getProvince() != null && !StringUtil.isEmpty(searchParamete.getProvince())) {
            para.put("province", searchParamete.getProvince());
            para.put("cityCode", searchParamete.getCityCode());
            para.put("adCode", searchParamete.getAdCode());
            para.put("township", searchParamete.getTownship());
        } else {
            if (StringUtil.isNotEmpty(searchParamete.getCityCode())) {
                para.put("cityCode", searchParamete.getCityCode());
            }

            // -1 marks an unset coordinate, so longitude 121.47 with latitude -1 sends only
            // longitude=121.47.
            if (searchParamete.getLongitude() != -1) {
                para.put("longitude", searchParamete.getLongitude() + "");
            }
            if (searchParamete.getLatitude() != -1) {
                para.put("latitude", searchParamete.getLatitude() + "");
            }
        }
        // Zero means no bound. For example, min 5 with max 0 sends only minMemberNum=5, and both
        // zero sends neither.
        if (searchParamete.getMaxMemberNum() != 0 || searchParamete.getMinMemberNum() != 0) {
            if (searchParamete.getMinMemberNum() != 0) {
                para.put("minMemberNum", searchParamete.getMinMemberNum() + "");
            }
            if (searchParamete.getMaxMemberNum() != 0) {
                para.put("maxMemberNum", searchParamete.getMaxMemberNum() + "");
            }
        }
        if (StringUtil.isNotEmpty(searchParamete.getName())) {
            para.put("name", searchParamete.getName());
        }
        // Paging is sent on every search.
        para.put("pageNumber", "" + pageNumber);
        para.put("pageSize", "" + pageSize);

        // Logs the full parameter map before the request goes out.
        StringUtil.printLog("aaa", "搜索的参数：" + para.toString());

        OkHttpUtil.getInstance().get(url, para, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceSearchListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                AllianceSearchListResult.class);
        // Only code 0 is success. Otherwise the data and message are still forwarded, flagged
        // false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceSearchListResult(true, result.getData(), result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventAllianceSearchListResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAllianceSearchListResult(false, null, reason));
    }

}

/*
 * Backs the event detail screen. Request methods create a Get...Manager and send it, and the
 * results are handled by the onEventMainThread overloads, one for each result type. onMyRefresh
 * and onMyLoadMore pick a request from activity.tabId: 0 is live matches, 1 is team or player
 * records, 2 is event details plus a notice, and 3 is honors. The shared isRefresh flag tells the
 * next handler to clear its list and stop the refresh indicator rather than append. The records
 * tab keeps its current group and rule in itemInfoResult, which the dialog and radio listener
 * change before refreshing; several handlers chain page requests until hasNext is false and build
 * the shown list afterwards.
 */
package com.ixvitro.basketball.model.event;

import android.content.Intent;
import android.widget.RadioGroup;

import com.andview.refreshview.XRefreshView;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailNewActivity;
import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO2;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTOListResult;
import com.ixvitro.basketball.data.dto.match.event.EliminationMatchDTOResult;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO2;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTO;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.data.dto.match.event.ItemInfoResult;
import com.ixvitro.basketball.data.dto.match.event.TeamDataInfoDTO;
import com.ixvitro.basketball.data.event.match.event.EventEventDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventHonorItemDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventItemRankDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeDetailDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeResult;
import com.ixvitro.basketball.data.event.match.event.EventEventPersonDataDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventTeamRankDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventTechnicalDTOResult;
import com.ixvitro.basketball.net.live.GetLiveMatchManager;
import com.ixvitro.basketball.net.match.event.GetEventDetailHonorListManager;
import com.ixvitro.basketball.net.match.event.GetEventDetailManager;
import com.ixvitro.basketball.net.match.event.GetEventGroupItemsManager;
import com.ixvitro.basketball.net.match.event.GetEventNoticeDetailManager;
import com.ixvitro.basketball.net.match.event.GetEventNoticeManager;
import com.ixvitro.basketball.net.match.event.GetPersonRankListManager;
import com.ixvitro.basketball.net.match.event.GetTaoTaiMatchDataManager;
import com.ixvitro.basketball.net.match.event.GetTeamRankListManager;
import com.ixvitro.basketball.net.match.event.GetTechnicalListManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.match.EventDetailZhanjiDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventDetailnewModel {
    /**
     * Paging for the live match list. onMyRefresh sets pageNumber back to 1, and onMyLoadMore
     * increments it before sending, so the first load-more asks for page 2.
     */
    int pageNumber = 1;
    int pageSize = 10;
    /**
     * Paging for the honor list. The honor handler raises pageNumber2 itself and keeps requesting
     * while the server reports more pages, so 50 is the batch size rather than a display limit.
     */
    int pageNumber2 = 1;//荣誉榜
    int pageSize2 = 50;//荣誉榜
    /**
     * This one flag is shared by every result handler. onMyRefresh sets it, and whichever handler
     * runs next clears it, empties its own list and calls stopRefresh; otherwise it calls
     * stopLoadMore. A refresh that sends no request leaves it true.
     */
    boolean isRefresh = true;
    /**
     * Sent as matchStatus to getMatchList; the live-tab radio listener changes it.
     */
    public int matchState;//默认是0，未结束，1为已结束
    /**
     * dataList holds every page loaded so far. dayList is rebuilt from dataList on each response,
     * as day groups for the adapter.
     */
    List<LiveMatchDTO> dataList = new ArrayList<>();
    List<LiveMatchDTO2> dayList = new ArrayList<>();
    /**
     * Fields read from the activity are eventId, tabId, eventName, xRefreshView, the adapters and
     * zhanjiZuBieTV, so the activity must have set them up before any request or handler runs.
     */
    EventDetailNewActivity activity;
    public EventDetailZhanjiDialog detailZhanjiDialog;
    /**
     * Current records-tab selection: group id and name, rule string and position, page number and
     * type string. onMyRefresh and the rank and person handlers read it, and those handlers
     * advance its page number while chaining requests.
     */
    public ItemInfoResult itemInfoResult;//点击的数据

    public EventDetailnewModel(EventDetailNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Seeds the selection from the first group in data2: rule position 1, page 1, and that group's
     * first rule. If data2 is empty, only the position, type string and page are set, and a newly
     * created selection keeps a null group name and rule.
     */
    public void initData2() {
        if (itemInfoResult == null) {
            itemInfoResult = new ItemInfoResult();
        }
        itemInfoResult.setRuleSelectPosition(1);
        itemInfoResult.setTypeStr("胜率");
        if (data2 != null && data2.size() > 0) {
            if (data2.get(0).getItem() != null) {
                itemInfoResult.setGroupNameId(data2.get(0).getItem().getId());
            }
            itemInfoResult.setGroupName(data2.get(0).getGroupName());
            if (data2.get(0).getItem() != null && data2.get(0).getItem().getRules() != null && data2.get(0).getItem().getRules().size() > 0) {
                itemInfoResult.setRuleStr(data2.get(0).getItem().getRules().get(0));
            }
        }
        itemInfoResult.setPageNumber(1);
    }

    /**
     * Creates the selection dialog once and reuses it. Every call passes the current team/player
     * status and the data2/data3 lists, then shows or hides the dialog if it is not already in
     * that state.
     */
    public void showZhanjiDialog(boolean isShow) {
        if (detailZhanjiDialog == null) {
            detailZhanjiDialog = new EventDetailZhanjiDialog(activity, activity.eventId, new EventDetailZhanjiDialog.OnMyDialogClickListener() {
                @Override
                public void onClick(boolean isClick, ItemInfoResult dto) {
                    // On confirm, copies the picked group, rule and rule position into
                    // itemInfoResult, sets type to 0, updates the label and reloads the records
                    // for the new choice.
                    if (isClick) {
                        if (itemInfoResult == null) {
                            itemInfoResult = new ItemInfoResult();
                        }
                        itemInfoResult.setRuleSelectPosition(dto.getRuleSelectPosition());
                        itemInfoResult.setGroupName(dto.getGroupName());
                        itemInfoResult.setRuleStr(dto.getRuleStr());
                        itemInfoResult.setType(0);
                        itemInfoResult.setGroupNameId(dto.getGroupNameId());
                        if (matchZhanjiStatus == 0) {
                            activity.zhanjiZuBieTV.setText(dto.getGroupName() + " · " + dto.getRuleStr());
                        } else {
                            activity.zhanjiZuBieTV.setText(dto.getGroupName() + " · " + dto.getRuleStr());
                        }
                        onMyRefresh();
                    }
                }
            });
        }
        // Passed again on each call so the dialog shows whichever list, team or player,
        // updateTeamData or updatePlayData last copied into data2 and data3.
        detailZhanjiDialog.setTabType(matchZhanjiStatus, data2, data3);
        if (isShow) {
            if (!detailZhanjiDialog.isShowing()) {
                detailZhanjiDialog.show();
            }
        } else {
            if (detailZhanjiDialog.isShowing()) {
                detailZhanjiDialog.dismiss();
            }
        }
    }


    RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Created lazily and cached. Checking either radio sets matchState, shows the wait dialog and
     * reloads the list; an id that is neither case leaves matchState as it was but still reloads.
     * The live-list handler hides the wait dialog.
     */
    public RadioGroup.OnCheckedChangeListener getOnCheckedChangeListener() {
        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.liveroom_match_weijiesu:
                            matchState = 0;//未结束
                            break;
                        case R.id.liveroom_match_yijiesu:
                            matchState = 1;//已结束
                            break;
                    }
                    activity.showWaitDialog(false);
                    onMyRefresh();//直播列表的刷新
                }
            };
        }
        return onCheckedChangeListener;
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerZhanji;

    /**
     * Switches the records tab between team (status 0) and player (status 1). It reloads
     * data2/data3 from the matching full list and resets the selection to the first group and
     * first rule, at position 1 and page 1. When the chosen list is not empty, itemInfoResult must
     * already exist and the first entry must have a non-null item and rules.
     */
    public RadioGroup.OnCheckedChangeListener getOnCheckedChangeListenerZhanji() {
        if (onCheckedChangeListenerZhanji == null) {
            onCheckedChangeListenerZhanji = new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.event_detail_zhanji_qiudui:
                            matchZhanjiStatus = 0;//球队
                            updateTeamData();
                            // The team case takes the group id from the item, while the player
                            // case at the similar line below reads it from the entry itself.
                            if (dataAllTeam.size() > 0 && dataAllTeam.get(0).getItem().getRules().size() > 0) {
                                itemInfoResult.setRuleStr(dataAllTeam.get(0).getItem().getRules().get(0));
                                itemInfoResult.setRuleSelectPosition(1);
                                itemInfoResult.setPageNumber(1);
                                itemInfoResult.setType(0);
                                itemInfoResult.setTypeStr("胜率");
                                itemInfoResult.setGroupNameId(dataAllTeam.get(0).getItem().getId());
                            }
                            break;
                        case R.id.event_detail_zhanji_qiuyuan:
                            matchZhanjiStatus = 1;//球员
                            updatePlayData();
                            if (dataAllPlayer.size() > 0 && dataAllPlayer.get(0).getItem().getRules().size() > 0) {
                                itemInfoResult.setRuleStr(dataAllPlayer.get(0).getItem().getRules().get(0));
                                itemInfoResult.setRuleSelectPosition(1);
                                itemInfoResult.setPageNumber(1);
                                itemInfoResult.setType(0);
                                itemInfoResult.setTypeStr("胜率");
                                itemInfoResult.setGroupNameId(dataAllPlayer.get(0).getId());
                            }
                            break;
                    }
                    // Runs even when the chosen list is empty, so onMyRefresh uses whatever
                    // selection was already in itemInfoResult.
                    onMyRefresh();
                }
            };
        }
        return onCheckedChangeListenerZhanji;
    }

    XRefreshView.XRefreshViewListener xRefreshViewListener;

    /**
     * Cached listener for the refresh view. A pull-down goes to onMyRefresh and a load-more to
     * onMyLoadMore; the other callbacks do nothing.
     */
    public XRefreshView.XRefreshViewListener getxRefreshViewListener() {
        if (xRefreshViewListener == null) {
            xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onRefresh(boolean isPullDown) {
                    onMyRefresh();
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    onMyLoadMore();
                }

                @Override
                public void onRelease(float direction) {

                }

                @Override
                public void onHeaderMove(double headerMovePercent, int offsetY) {

                }
            };
        }
        return xRefreshViewListener;
    }

    /**
     * Parses a yyyy-MM-dd string and appends the weekday character to "星期". Calendar.DAY_OF_WEEK
     * runs from 1 for Sunday to 7 for Saturday, so a value of 2 gives "星期一". If parsing fails, the
     * stack trace is printed and the calendar keeps the current time from getInstance, so today's
     * weekday is returned.
     */
    public String getWeek(String pTime) {

        String Week = "星期";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     * @param eventId     赛事ID
     * @param matchStatus 0:未结束 1:已结束
     */
    void getMatchList(long eventId, int matchStatus, int pageNumber, int pageSize) {
        // Sends one page request; the result comes back as a LiveMatchDTOListResult.
        GetLiveMatchManager getLiveMatchManager = new GetLiveMatchManager(eventId, matchStatus, pageNumber, pageSize);
        getLiveMatchManager.sendZzyHttprequest();
    }

    /**
     * Handles a page of live matches. A refresh empties dataList; a successful page is appended,
     * and load-more is enabled only while the server reports hasNext. A failure shows the message
     * in a toast. The adapter is notified in every case.
     */
    public void onEventMainThread(LiveMatchDTOListResult result) {
        activity.hideWaitDialog();
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            activity.xRefreshView.stopRefresh();
        } else {
            activity.xRefreshView.stopLoadMore();
        }
        if (result.getCode() == 0) {
            dataList.addAll(result.getData().getResults());
            activity.xRefreshView.setPullLoadEnable(result.getData().isHasNext());
            // Rebuilt from all of dataList rather than only the new page, so a day whose matches
            // span two pages ends up in one group.
            dayList.clear();
            String current = "";
            for (int i = 0; i < dataList.size(); i++) {
                // riqi is the grouping key. pTime goes to getWeek, so DateUtil.getLongTime3 must
                // produce the yyyy-MM-dd form that getWeek parses.
                String riqi = DateUtil.getLongTime2(dataList.get(i).getMatchTime());
                String pTime = DateUtil.getLongTime3(dataList.get(i).getMatchTime());
                String xingqi = getWeek(pTime);
                if (i == 0) {
                    LiveMatchDTO2 dto2 = new LiveMatchDTO2();
                    dto2.setRiqi(riqi);
                    dto2.setXingqi(xingqi);
                    List<LiveMatchDTO> dtoList = new ArrayList<>();
                    dtoList.add(dataList.get(i));
                    dto2.setDataList(dtoList);
                    dayList.add(dto2);
                    current = riqi;
                } else {
                    // Each match is compared only with the day of the group before it, so the
                    // matches must arrive ordered by day. For days A, A, B, A the result is three
                    // groups: [A, A], [B], [A].
                    if (current.equals(riqi)) {
                        List<LiveMatchDTO> dtoList = dayList.get(dayList.size() - 1).getDataList();
                        dtoList.add(dataList.get(i));
                        dayList.get(dayList.size() - 1).setDataList(dtoList);
                    } else {
                        current = riqi;
                        LiveMatchDTO2 dto2 = new LiveMatchDTO2();
                        dto2.setRiqi(pTime);
                        dto2.setXingqi(xingqi);
                        List<LiveMatchDTO> dtoList = new ArrayList<>();
                        dtoList.add(dataList.get(i));
                        dto2.setDataList(dtoList);
                        dayList.add(dto2);
                    }

                }
            }
        } else {
            ToastUtil.showShortToast_All(activity, result.getMsg());
        }
        activity.adapter1.notifyDataSetChanged();
    }

    /**
     * 获取对应数据
     */
    public void onMyRefresh() {
        // Resets paging and marks the next result as a refresh, then sends the request for the
        // current tab. Tabs 1 to 3 turn off load-more, and tab 1 sends nothing while
        // itemInfoResult is null.
        isRefresh = true;
        pageNumber = 1;
        switch (activity.tabId) {
            //直播的
            case 0:
                getMatchList(activity.eventId, matchState, pageNumber, pageSize);
                break;
            //战绩的
            case 1:
                activity.xRefreshView.setPullLoadEnable(false);
                if (itemInfoResult != null) {
                    // For teams, the rule string "淘汰赛" switches to the elimination bracket
                    // request, with the rule position as the phase. Any other rule asks for team
                    // ranks in pages of 50, starting from the selection's stored page number.
                    if (matchZhanjiStatus == 0) {
                        activity.zhanjiZuBieTV.setText(itemInfoResult.getGroupName() + " · " + itemInfoResult.getRuleStr() + " · " + itemInfoResult.getTypeStr());
                        if (StringUtil.isNotEmpty(itemInfoResult.getRuleStr()) && itemInfoResult.getRuleStr().equals("淘汰赛")) {
                            getTaotaiData(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleSelectPosition());
                        } else {
                            getTeamRankList(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleSelectPosition(), itemInfoResult.getPageNumber(), 50);
                        }
                    } else {
                        // For players the label leaves out the type string, and the rule string
                        // itself is sent as the stat type.
                        activity.zhanjiZuBieTV.setText(itemInfoResult.getGroupName() + " · " + itemInfoResult.getRuleStr());
                        getPersonList(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleStr(), itemInfoResult.getPageNumber(), 50);
                    }
                }
                break;
            case 2:
                activity.xRefreshView.setPullLoadEnable(false);
                getEventDetailInfo(activity.eventId);
                break;
            case 3:
                // Reset here because the honor handler raises pageNumber2 while it chains pages.
                pageNumber2 = 1;
                activity.xRefreshView.setPullLoadEnable(false);
                getHonorList(activity.eventId, 0, pageNumber2, pageSize2);
                break;
        }

    }

    /**
     * Increments pageNumber before dispatching, even for tabs 2 and 3, which send nothing. With
     * isRefresh false, the handler for the request it sends appends rather than clearing.
     */
    public void onMyLoadMore() {
        pageNumber++;
        switch (activity.tabId) {
            case 0:
                getMatchList(activity.eventId, matchState, pageNumber, pageSize);
                break;
            case 1:
                // Builds a default selection from the first group in data2 when none exists. This
                // requires that group to have a non-null item and rules. If data2 is empty, the
                // label reads "null · null · 胜率".
                if (itemInfoResult == null) {
                    itemInfoResult = new ItemInfoResult();
                    itemInfoResult.setRuleSelectPosition(1);
                    itemInfoResult.setTypeStr("胜率");
                    if (data2.size() > 0) {
                        itemInfoResult.setGroupNameId(data2.get(0).getItem().getId());
                        itemInfoResult.setGroupName(data2.get(0).getGroupName());
                        if (data2.get(0).getItem().getRules().size() > 0) {
                            itemInfoResult.setRuleStr(data2.get(0).getItem().getRules().get(0));
                        }
                    }
                    activity.zhanjiZuBieTV.setText(itemInfoResult.getGroupName() + " · " + itemInfoResult.getRuleStr() + " · " + itemInfoResult.getTypeStr());
                }
                // Only team status sends a request here, and it asks for page 1 instead of a next
                // page.
                if (matchZhanjiStatus == 0) {

                    getTeamRankList(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleSelectPosition(), 1, 50);
                }
                break;
        }
    }

    /**
     * 获取球队成员战绩项的对应的项目
     */
    public void getEventGroupItems(long eventId) {
        // Sends a request for this event's group items.
        GetEventGroupItemsManager manger = new GetEventGroupItemsManager(eventId);
        manger.sendZzyHttprequest();
    }

    /**
     * Replaces the full team list; it is cleared first, so a failed result leaves it empty.
     * updateTeamData then refills data2/data3 from it, even while the player status is shown.
     */
    public void onEventMainThread(EventEventTeamRankDTOResult result) {
        dataAllTeam.clear();
        if (result.isSuccess()) {
            dataAllTeam.addAll(result.getData());
        }
        updateTeamData();
    }

    /**
     * data2 holds the groups the dialog lists. data3 holds the first group's rules, each wrapped
     * in an EventItemDTO2 with a selected flag.
     */
    private List<EventTeamRankDTO> data2 = new ArrayList<>();

    private List<EventItemDTO2> data3 = new ArrayList<>();

    /**
     * Full team and player group lists. data2 is filled from one of them depending on
     * matchZhanjiStatus.
     */
    private List<EventTeamRankDTO> dataAllTeam = new ArrayList<>();
    private List<EventTeamRankDTO> dataAllPlayer = new ArrayList<>();

    public int matchZhanjiStatus = 0;//0:球队战绩 1:个人战绩

    //球队
    private void updateTeamData() {
        data2.clear();
        data3.clear();
        data2.addAll(dataAllTeam);
        if (data2.size() > 0) {
            data2.get(0).setSelect(true);
            if (data2.get(0).getItem() != null && data2.get(0).getItem().getRules() != null) {
                for (int i = 0; i < data2.get(0).getItem().getRules().size(); i++) {
                    data3.add(new EventItemDTO2(false, data2.get(0).getItem().getRules().get(i)));
                }
            }
        }
        if (data3.size() > 0) {
            data3.get(0).setSelect(true);
        }

    }

    /**
     * Sends a request for the event's technical items by group; the result fills the player
     * groups.
     */
    public void getTechnicalList(long eventId) {
        GetTechnicalListManager manger = new GetTechnicalListManager(eventId);
        manger.sendZzyHttprequest();
    }

    /**
     * Turns each technical group into an EventTeamRankDTO whose item id is the groupId, whose item
     * name is the groupName and whose rules are the eventTechnicals. Player groups then have the
     * same shape as team groups for updatePlayData and the dialog. data2 is not touched here; it
     * changes when the player radio is chosen.
     */
    public void onEventMainThread(EventEventTechnicalDTOResult result) {
        dataAllPlayer.clear();
        if (result.isSuccess()) {
            for (int i = 0; i < result.getData().size(); i++) {
                EventTeamRankDTO dto = new EventTeamRankDTO();
                dto.setGroupName(result.getData().get(i).groupName);
                EventItemDTO eventItemDTO = new EventItemDTO();
                eventItemDTO.setId(result.getData().get(i).groupId);
                eventItemDTO.setItemName(result.getData().get(i).groupName);
                eventItemDTO.setRules(result.getData().get(i).eventTechnicals);
                dto.setItem(eventItemDTO);
                dataAllPlayer.add(dto);
            }
        }

    }

    //球员
    private void updatePlayData() {
        data2.clear();
        data3.clear();
        data2.addAll(dataAllPlayer);
        if (data2.size() > 0) {
            data2.get(0).setSelect(true);
            if (data2.get(0).getItem() != null && data2.get(0).getItem().getRules() != null) {
                for (int i = 0; i < data2.get(0).getItem().getRules().size(); i++) {
                    data3.add(new EventItemDTO2(false, data2.get(0).getItem().getRules().get(i)));
                }
            }
        }
        if (data3.size() > 0) {
            data3.get(0).setSelect(true);
        }

    }

    /**
     * pageSize is 50 at every call site. The handler requests the following pages itself.
     */
    public void getTeamRankList(long groupNameId, int ruleSelectPosition, int pageNumber, int pageSize) {
        GetTeamRankListManager manger = new GetTeamRankListManager(groupNameId, ruleSelectPosition, pageNumber, pageSize);
        manger.sendZzyHttprequest();
    }

    /**
     * qiuduiDataList collects all team-rank pages. showDataList is what adapter2_team displays:
     * numbered team groups, a single player entry of type 1, or a single bracket entry of type 2.
     */
    private List<EventItemRankDTO> qiuduiDataList = new ArrayList<>();
    public List<TeamDataInfoDTO> showDataList = new ArrayList<>();


    /**
     * Running group number given to each TeamDataInfoDTO. It is reset to 1 on a refresh and is
     * shared with the player handler.
     */
    int current = 1;

    /**
     * Collects every team-rank page before rendering. While hasNext is true it raises the
     * selection's page number and requests the next page; later pages arrive with isRefresh false,
     * so they call stopLoadMore and append. After the last page, consecutive entries with the same
     * groupNo are merged into one TeamDataInfoDTO. For example, groups X, X, Y give two entries
     * numbered 1 and 2, and current ends at 3.
     */
    public void onEventMainThread(EventEventItemRankDTOListResult result) {
        if (isRefresh) {
            isRefresh = false;
            activity.xRefreshView.stopRefresh();
            qiuduiDataList.clear();
            current = 1;
        } else {
            activity.xRefreshView.stopLoadMore();
        }
        if (result.isSuccess()) {
            qiuduiDataList.addAll(result.getData().getResults());
            if (result.getData().getHasNext()) {
                itemInfoResult.setPageNumber(itemInfoResult.getPageNumber() + 1);
                getTeamRankList(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleSelectPosition(), itemInfoResult.getPageNumber(), 50);
            } else {
                showDataList.clear();
                // itemInfoResult and its rule string must be non-null by now. When the rule is
                // "淘汰赛", the list is left empty.
                if (!itemInfoResult.getRuleStr().equals("淘汰赛")) {
                    for (int i = 0; i < qiuduiDataList.size(); i++) {
                        //第一个
                        if (i == 0) {
                            TeamDataInfoDTO teamDataInfoDTO = new TeamDataInfoDTO();
                            List<EventItemRankDTO> list = new ArrayList<>();
                            list.add(qiuduiDataList.get(i));
                            teamDataInfoDTO.setGroupNo(qiuduiDataList.get(i).getGroupNo());
                            teamDataInfoDTO.setData(list);
                            teamDataInfoDTO.setCurrentZu(current);
                            showDataList.add(teamDataInfoDTO);
                            current++;
                        } else {
                            if (showDataList.get(showDataList.size() - 1).getGroupNo().equals(qiuduiDataList.get(i).getGroupNo())) {
                                showDataList.get(showDataList.size() - 1).getData().add(qiuduiDataList.get(i));
                            } else {
                                TeamDataInfoDTO teamDataInfoDTO = new TeamDataInfoDTO();
                                List<EventItemRankDTO> list = new ArrayList<>();
                                list.add(qiuduiDataList.get(i));
                                teamDataInfoDTO.setGroupNo(qiuduiDataList.get(i).getGroupNo());
                                teamDataInfoDTO.setData(list);
                                teamDataInfoDTO.setCurrentZu(current);
                                showDataList.add(teamDataInfoDTO);
                                current++;
                            }
                        }
                    }
                } else {
                    showDataList.clear();
                }
                activity.adapter2_team.notifyDataSetChanged();
            }
        } else {
            showDataList.clear();
            activity.adapter2_team.notifyDataSetChanged();
        }
    }

    private List<EventPersonDataDTO> personDataList = new ArrayList<>();

    public void getPersonList(long groupNameId, String type, int pageNumber, int pageSize) {
        GetPersonRankListManager manager = new GetPersonRankListManager(groupNameId, type, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * Same page chaining as the team-rank handler, but for players, with the rule string as the
     * stat type. adapter2_team is notified after every page. showDataList is replaced by one
     * type-1 entry holding every row only after the last page.
     */
    public void onEventMainThread(EventEventPersonDataDTOResult result) {
        if (isRefresh) {
            isRefresh = false;
            activity.xRefreshView.stopRefresh();
            personDataList.clear();
            current = 1;
        } else {
            activity.xRefreshView.stopLoadMore();
        }
        if (result.isSuccess()) {
            personDataList.addAll(result.getData().getResults());
            if (result.getData().getHasNext()) {
                itemInfoResult.setPageNumber(itemInfoResult.getPageNumber() + 1);
                getPersonList(itemInfoResult.getGroupNameId(), itemInfoResult.getRuleStr(), itemInfoResult.getPageNumber(), 50);
            } else {
                showDataList.clear();
                TeamDataInfoDTO dataInfoDTO = new TeamDataInfoDTO();
                dataInfoDTO.setPersonDataList(personDataList);
                dataInfoDTO.setType(1);
                showDataList.add(dataInfoDTO);
            }
            activity.adapter2_team.notifyDataSetChanged();
        } else {
            showDataList.clear();
            activity.adapter2_team.notifyDataSetChanged();
        }
    }

    /**
     * Picks the screen for a tapped match from its state. State 2 opens the live room with
     * liveType 3 when videoId is positive, or the broadcasting room when videoId is 0; a negative
     * videoId opens nothing. States 0 and 1 open the live room with liveType 0 when liveRoomId is
     * positive, and the broadcasting room otherwise. Any other state opens nothing. The wait
     * dialog is hidden first in every case.
     */
    public void onEventMainThread(ChangeLiveRoomDTO result) {
        LiveMatchDTO dto = result.getData();
        activity.hideWaitDialog();
        if (dto.getMatchState() == 2) {
            if (dto.getVideoId() > 0) {
                Intent intent = new Intent(activity, LiveRoomActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("liveType", 3);
                intent.putExtra("roomId", dto.getLiveRoomId());
                intent.putExtra("roomMatchId", 0L);
                intent.putExtra("matchId", dto.getId());
                intent.putExtra("eventId", result.getData().getEventId());
                intent.putExtra("mainTitle", activity.eventName);
                activity.startActivity(intent);
            } else if (dto.getVideoId() == 0) {
                Intent intent = new Intent(activity, DirectBroadcastingRoomActivity.class);
                intent.putExtra("matchId", dto.getId());
                intent.putExtra("courtName", "");
                intent.putExtra("time", dto.getMatchTime());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        } else if (dto.getMatchState() == 1 || dto.getMatchState() == 0) {
            if (dto.getLiveRoomId() > 0) {
                Intent intent = new Intent(activity, LiveRoomActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("liveType", 0);
                intent.putExtra("roomId", dto.getLiveRoomId());
                intent.putExtra("roomMatchId", 0L);
                intent.putExtra("matchId", dto.getId());
                intent.putExtra("eventId", result.getData().getEventId());
                intent.putExtra("mainTitle", activity.eventName);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, DirectBroadcastingRoomActivity.class);
                intent.putExtra("matchId", dto.getId());
                intent.putExtra("courtName", "");
                intent.putExtra("time", dto.getMatchTime());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Sends a request for the event's detail data for tab 2.
     */
    public void getEventDetailInfo(long id) {
        GetEventDetailManager manager = new GetEventDetailManager(id);
        manager.sendZzyHttprequest();
    }

    /**
     * Shows the event detail in adapter3, or passes null on failure. On success it goes on to
     * fetch the first page of notices so the first notice can be attached.
     */
    public void onEventMainThread(EventEventDTOResult result) {
        if (isRefresh) {
            isRefresh = false;
            activity.xRefreshView.stopRefresh();
        } else {
            activity.xRefreshView.stopLoadMore();
        }
        if (result.isSuccess()) {
            activity.adapter3.setData(result.getData());
            getNoticeList(activity.eventId, 1, 10);
        } else {
            activity.adapter3.setData(null);
        }

    }

    /**
     * Sends 1 as the last argument; the notice handlers below act only on results whose type is 1.
     */
    public void getNoticeList(long eventId, int pageNumber, int pageSize) {
        GetEventNoticeManager manager = new GetEventNoticeManager(eventId, pageNumber, pageSize, 1);
        manager.sendZzyHttprequest();
    }

    /**
     * Asks for the detail of the first notice in the list. An empty or missing list sends nothing,
     * so adapter3 keeps whatever notice it already had.
     */
    public void onEventMainThread(EventEventNoticeResult result) {
        if (result.isSuccess() && result.getType() == 1) {
            if (result.getData() != null && result.getData().getResults() != null && result.getData().getResults().size() > 0) {
                getNoticeDetail(result.getData().getResults().get(0).getId());
            }
        }

    }

    public void getNoticeDetail(long noticeId) {
        GetEventNoticeDetailManager manager = new GetEventNoticeDetailManager(noticeId, 1);
        manager.sendZzyHttprequest();
    }

    /**
     * Puts the notice detail on the detail tab, for results of type 1.
     */
    public void onEventMainThread(EventEventNoticeDetailDTOResult result) {
        if (result.isSuccess() && result.getType() == 1) {
            activity.adapter3.setNotice(result.getData());
        }

    }


    /**
     * 淘汰赛 交战信息
     */
    public void getTaotaiData(long itemId, int phase) {
        GetTaoTaiMatchDataManager manager = new GetTaoTaiMatchDataManager(itemId, phase);
        manager.sendZzyHttprequest();
    }

    /**
     * Replaces showDataList with a single type-2 entry holding the bracket data. On a non-zero
     * code after a refresh the list stays empty; otherwise it is left as it was. The adapter is
     * notified either way.
     */
    public void onEventMainThread(EliminationMatchDTOResult result) {
        if (isRefresh) {
            isRefresh = false;
            activity.xRefreshView.stopRefresh();
            showDataList.clear();
        } else {
            activity.xRefreshView.stopLoadMore();
        }
        if (result.getCode() == 0) {
            showDataList.clear();
            TeamDataInfoDTO dataInfoDTO = new TeamDataInfoDTO();
            dataInfoDTO.setTaotaiDataList(result.getData());
            dataInfoDTO.setType(2);
            showDataList.add(dataInfoDTO);
        }
        activity.adapter2_team.notifyDataSetChanged();
    }

    /**
     * Returns the field itself rather than a copy. The handlers clear and refill these lists in
     * place, so a reference the adapter keeps stays current.
     */
    public List<LiveMatchDTO> getDataList() {
        return dataList;
    }

    public List<LiveMatchDTO2> getDayList() {
        return dayList;
    }

    /**
     * -----------------------------------
     * -----------------------------------
     * 荣誉
     */

    private List<EventHonorItemDTO> honotDataList = new ArrayList<>();

    /**
     * The update time is always passed as 0, and pages are fetched in batches of pageSize2.
     */
    public void getHonorList(long eventId, long updateTime, int pageNumber, int pageSize) {
        GetEventDetailHonorListManager manager = new GetEventDetailHonorListManager(eventId, updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * Gathers every honor page before handing the list to adapter4. While hasNext is true it
     * raises pageNumber2 and requests again. If the server reports more after pages 1 and 2, page
     * 3 is requested and adapter4 gets all rows after it. A failure still shows what was gathered.
     * Unlike the other handlers, there is no stopLoadMore branch.
     */
    public void onEventMainThread(EventEventHonorItemDTOListResult result) {
        if (isRefresh) {
            isRefresh = false;
            honotDataList.clear();
            activity.xRefreshView.stopRefresh();
        }
        if (result.isSuccess()) {
            honotDataList.addAll(result.getData().getResults());
            if (result.getData().getHasNext()) {
                pageNumber2++;
                getHonorList(activity.eventId, 0, pageNumber2, pageSize2);
            } else {
                activity.adapter4.setDataList(honotDataList);
                activity.adapter4.notifyDataSetChanged();
            }
        } else {
            activity.adapter4.setDataList(honotDataList);
            activity.adapter4.notifyDataSetChanged();
        }
    }

}

/*
 * Sends match-record requests for operation log pages, adding and deleting records, match info and
 * activation. It routes the EventBus results back to the owning activity, which is either
 * ModifyMatchRecordActivity or EntryMatchNewActivity, using instanceof checks. Results carry a
 * model flag string, and the handlers compare it so that a result is only acted on by the screen
 * that asked. On code 9009 the match-entry pager is told by broadcast to finish after 800 ms.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.DeleteRecordEventBaseResult;
import com.ixvitro.basketball.data.dto.match.event.RecordEventBaseResult;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.net.match.entry.ActivateMatchManager;
import com.ixvitro.basketball.net.match.entry.AddMatchRecordManager;
import com.ixvitro.basketball.net.match.entry.DeleteMatchRecordManager;
import com.ixvitro.basketball.net.match.entry.GetMatchInfoManager;
import com.ixvitro.basketball.net.match.entry.GetMatchOperlogsManager;
import com.ixvitro.basketball.result.match.MatchRecordResult;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

public class MatchEventModel {
    private Activity activity;
    private long matchId = 0;

    /**
     * Flag sent with delete requests and compared against each DeleteRecordEventBaseResult;
     * results carrying another flag are ignored.
     */
    private String Modelflage = "";
    private boolean isCurrent = false;

    public MatchEventModel(Activity activity, String Modelflage) {
        this.activity = activity;
        this.Modelflage = Modelflage;
    }

    /**
     * Failures reach only ModifyMatchRecordActivity; on any other activity the reason is dropped.
     */
    private void doOnFail(String reason) {
        if (activity instanceof ModifyMatchRecordActivity) {
            ((ModifyMatchRecordActivity) activity).doOnFail(reason);
        }
    }

    /**
     * Stores the match id, then requests one page of operation logs for it.
     */
    public void Submit(long matchId, int pageNumber, int pageSize) {
        this.matchId = matchId;
        GetMatchOperlogsManager manager = new GetMatchOperlogsManager(matchId, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * Code 0 passes the data to ModifyMatchRecordActivity; any other code goes through doOnFail
     * with the server message.
     */
    public void onEventMainThread(MatchRecordResult results) {
        if (results.getCode() == 0) {
            if (activity instanceof ModifyMatchRecordActivity) {
                ((ModifyMatchRecordActivity) activity).doOnSuccess(results.getData());
            }
        } else {
            doOnFail(results.getMsg());
        }
    }

    /**
     * The caller's flag is sent with the record. Only results flagged "EntryMatchNewActivity" are
     * handled below, so a request sent with another flag gets no reaction from this model.
     */
    public void AddMatchRecord(long matchId, EventMatchOperLogReqDTO dto, String modelflage) {
        AddMatchRecordManager addMatchRecordManager = new AddMatchRecordManager(matchId, dto, modelflage);
        addMatchRecordManager.sendZzyHttprequest();
    }

    /**
     * Batch form of AddMatchRecord: the same flag rules apply to a list of records sent in one
     * request.
     */
    public void AddMatchRecord(long matchId, List<EventMatchOperLogReqDTO> dtos, String modelflage) {
        new AddMatchRecordManager(matchId, dtos, modelflage).sendZzyHttprequest();
    }

    public void onEventMainThread(RecordEventBaseResult results) {
        // Results are passed on only when they are tagged "EntryMatchNewActivity" and the owner is
        // that activity. Both success and failure hand back the message, the record and the
        // returned data.
        if (results.getModelflage().equals("EntryMatchNewActivity")) {
            if (activity instanceof EntryMatchNewActivity) {
                StringUtil.printLog("tbc", "操作--罚球，2分，3分，篮板助攻，抢断，盖帽，失误，犯规，暂停");
                if (results.isSuccess()) {

                    ((EntryMatchNewActivity) activity).operationsuccess(results.getMsg(), results.getDto(), results.getData());
                } else {
                    ((EntryMatchNewActivity) activity).operationfail(results.getMsg(), results.getDto(), results.getData());
                    // Code 9009 also closes the entry pager by sending a finish broadcast 800 ms
                    // later. The Handler is built on the main thread, so the runnable runs there
                    // too.
                    if ( results.getCode() == 9009) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("EntryMatchViewPagerManagerActivity.finish");
                                activity.sendBroadcast(intent);

                            }
                        }, 800);
                    }

                }
            }
        }
    }


    /**
     * Deletes one log entry, tagging the request with this model's flag so the handler below picks
     * up the matching result.
     */
    public void deleteMatchRecord(long logId) {
        DeleteMatchRecordManager manager = new DeleteMatchRecordManager(logId, Modelflage);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(DeleteRecordEventBaseResult results) {
        // Success notifies whichever of the two activities owns the model; failure calls
        // operationfail or notifyFail depending on the owner's type.
        if (results.getModelflage().equals(Modelflage)) {
            if (results.isSuccess()) {
                if (activity instanceof ModifyMatchRecordActivity) {
                    ((ModifyMatchRecordActivity) activity).operationsuccess();
                }
                if (activity instanceof EntryMatchNewActivity) {
                    ((EntryMatchNewActivity) activity).operationsuccess();
                }
            } else {
                if (activity instanceof ModifyMatchRecordActivity) {
                    ((ModifyMatchRecordActivity) activity).operationfail(results.getMsg());
                }
                if (activity instanceof EntryMatchNewActivity) {
                    ((EntryMatchNewActivity) activity).notifyFail(results.getMsg());
                }
                // Unlike the add path, code 9009 here both broadcasts the pager finish and
                // finishes the owning activity after 800 ms.
                if (results.getCode() == 9009) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("EntryMatchViewPagerManagerActivity.finish");
                            activity.sendBroadcast(intent);
                            activity.finish();

                        }
                    }, 800);
                }
            }
        }
    }

    /**
     * The request is always tagged "EntryMatchNewActivity", which is the tag the
     * EventMatchOperInfoResult handler checks, so match info only reaches that activity.
     */
    public void getMatchInfo(long matchId, int flage) {

        StringUtil.printLog("tbc", "发起获取比赛详情");

        GetMatchInfoManager manager = new GetMatchInfoManager(matchId, "EntryMatchNewActivity");
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventMatchOperInfoResult results) {

        StringUtil.printLog("tbc", "results.getModelflage()=" + results.getModelflage());
        if (results.getModelflage().equals("EntryMatchNewActivity")) {
            if (activity instanceof EntryMatchNewActivity) {
                if (results.isSuccess()) {
                    ((EntryMatchNewActivity) activity).getMatchInfoSuccess(results.getMatchOperInfo());
                } else {
                    ((EntryMatchNewActivity) activity).getMatchInfoFail(results.getMsg());
                }
            }
        }
    }



    public void activateMatch(long matchId) {
        ActivateMatchManager manager = new ActivateMatchManager(matchId);
        manager.sendZzyHttprequest();
    }
}

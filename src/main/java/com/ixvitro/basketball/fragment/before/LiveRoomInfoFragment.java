/*
 * Shows the details of the live room held by the host LiveRoomActivity2: anchor avatar and name,
 * event, host and guest teams, venue area, sponsor, undertaker and co-organizer. refreshData
 * copies fields from the host's liveData into views that initComponent looked up, and it hides any
 * row whose value is empty. onClick opens one of three screens: event details, map navigation to
 * the venue, or the room manager (blacklist). The blacklist entry appears only for admins, as
 * reported by LiveRoomHotChatFragment's static bannedInfoDTO, and only when liveType is below 3.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.LiveRoomManagerActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

public class LiveRoomInfoFragment extends GeneralBaseFragment implements View.OnClickListener {
    private boolean isLive = false;
    private TextView anchorName;
    private CircleImageViewNoBorder anchorPic;
    RelativeLayout eventRL;
    private TextView eventTV, hostTV, guesTV, daohangBTN, areaTV, sponsorTV, undertakerTV, coorganizerTV;
    private LinearLayout areaALLLL, sponsorALLll, undertakerALLll, coorganizerALLll, blackListLL;
    /**
     * Host activity that supplies liveData, liveType and the ids used below; only the one-argument
     * constructor sets it.
     */
    private LiveRoomActivity2 activity2;
    /**
     * Holds a reference to the host's liveData object, and refreshData re-reads it each time. The
     * province, city and township clean-up in refreshData writes into that same object, so the
     * navigation click sees the cleaned values.
     */
    private LiveDetailDatainfoDTO datainfoDTO;
    private View live_room_info_sponsor_allview_line, live_room_info_undertaker_allll_line;

    public LiveRoomInfoFragment() {
    }

    /**
     * Takes a snapshot of liveData at construction; refreshData fetches it again, so later changes
     * on the host are picked up there.
     */
    public LiveRoomInfoFragment(LiveRoomActivity2 activity2) {
        this.activity2 = activity2;
        datainfoDTO = activity2.liveData;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_live_room_info;
    }

    @Override
    protected void initComponent() {

        anchorPic = (CircleImageViewNoBorder) mRoot.findViewById(R.id.live_info_anchor_pic);
        anchorName = (TextView) mRoot.findViewById(R.id.live_info_anchor_name);
        eventTV = (TextView) findViewById(R.id.live_room_info_event);
        hostTV = (TextView) findViewById(R.id.live_room_info_host);
        guesTV = (TextView) findViewById(R.id.live_room_info_guest);
        areaTV = (TextView) findViewById(R.id.live_room_info_area);
        sponsorTV = (TextView) findViewById(R.id.live_room_info_sponsor);
        undertakerTV = (TextView) findViewById(R.id.live_room_info_undertaker);
        coorganizerTV = (TextView) findViewById(R.id.live_room_info_coorganizer);
        areaALLLL = (LinearLayout) findViewById(R.id.live_room_info_area_all_ll);
        sponsorALLll = (LinearLayout) findViewById(R.id.live_room_info_sponsor_allview);
        undertakerALLll = (LinearLayout) findViewById(R.id.live_room_info_undertaker_allll);
        coorganizerALLll = (LinearLayout) findViewById(R.id.live_room_info_coorganizer_allview);
        blackListLL = (LinearLayout) mRoot.findViewById(R.id.live_room_info_blacklist);

        daohangBTN = (TextView) mRoot.findViewById(R.id.live_room_info_area_daohang_btn);

        live_room_info_sponsor_allview_line = findViewById(R.id.live_room_info_sponsor_allview_line);
        live_room_info_undertaker_allll_line = findViewById(R.id.live_room_info_undertaker_allll_line);
        eventRL = (RelativeLayout) findViewById(R.id.room_info_event_rl);
    }

    @Override
    protected void initData() {

        refreshData();
        daohangBTN.setOnClickListener(this);
        blackListLL.setOnClickListener(this);
        eventRL.setOnClickListener(this);
        // The blacklist row is visible only when all three hold: ban info exists, it marks the
        // user as admin, and liveType is 0, 1 or 2. In every other case it is hidden, including
        // when ban info is null.
        if (LiveRoomHotChatFragment.bannedInfoDTO != null && (activity2.liveType < 3)) {
            if (LiveRoomHotChatFragment.bannedInfoDTO.isAdmin()) {
                //管理
                blackListLL.setVisibility(android.view.View.VISIBLE);
            } else {
                blackListLL.setVisibility(android.view.View.GONE);
            }
        } else {
            blackListLL.setVisibility(android.view.View.GONE);
        }

        isLive = true;
    }

    /**
     * Public, so the host can call it at any time, including before initComponent has run. The
     * null checks on the views make such early calls do nothing. Any exception is logged and
     * swallowed, so a bad field never reaches the caller.
     */
    public void refreshData() {
        try {
            datainfoDTO = activity2.liveData;
            StringUtil.printLog("aaa", "转换的数据" + JsonMapper.nonDefaultMapper().toJson(datainfoDTO));
            // Every view used below must already be bound, and liveData must be present; otherwise
            // nothing is updated.
            if (datainfoDTO != null && anchorPic != null && anchorName != null && eventTV != null
                    && hostTV != null && guesTV != null && areaALLLL != null && areaTV != null && sponsorALLll != null
                    && sponsorTV != null && live_room_info_sponsor_allview_line != null && undertakerALLll != null
                    && undertakerTV != null && coorganizerALLll != null && coorganizerTV != null) {
                // The avatar field holds a path that is appended to the base URL
                // URLSetting.WebUrl.
                GlideUtils.loadImageUser(getActivity(), URLSetting.WebUrl + datainfoDTO.anchorAvatar, anchorPic);


                anchorName.setText(datainfoDTO.anchorName);
                eventTV.setText(datainfoDTO.eventName);
                hostTV.setText(datainfoDTO.hostName);
                guesTV.setText(datainfoDTO.guestName);
                // Treats the literal text "null" as missing, so the isEmpty check below and the
                // address built on click both drop it.
                if (datainfoDTO.province != null && datainfoDTO.province.equals("null"))
                    datainfoDTO.province = "";
                if (datainfoDTO.city != null && datainfoDTO.city.equals("null"))
                    datainfoDTO.city = "";
                if (datainfoDTO.township != null && datainfoDTO.township.equals("null"))
                    datainfoDTO.township = "";

                // The area row is hidden when all three parts are empty, or when all three are
                // "undefined". A mix such as province "Guangdong", city "undefined" and township
                // null stays visible and shows "Guangdong", because getAddress drops the other two
                // parts.
                if (StringUtil.isEmpty(datainfoDTO.province) && StringUtil.isEmpty(datainfoDTO.city) && StringUtil.isEmpty(datainfoDTO.township)) {
                    areaALLLL.setVisibility(android.view.View.GONE);
                } else if ("undefined".equals(datainfoDTO.province) && "undefined".equals(datainfoDTO.city) && "undefined".equals(datainfoDTO.township)) {
                    areaALLLL.setVisibility(android.view.View.GONE);
                } else {
                    areaALLLL.setVisibility(android.view.View.VISIBLE);
                    // Concatenates the parts with no separator, so province "A" and city "B" give
                    // "AB".
                    String address = getAddress(datainfoDTO.province) + getAddress(datainfoDTO.city) + getAddress(datainfoDTO.township);
                    areaTV.setText(address);
                }
                // An empty sponsor hides both the row and its divider line. A non-empty sponsor
                // re-shows only the row; the divider's visibility is left untouched.
                if (StringUtil.isEmpty(datainfoDTO.sponsor)) {
                    sponsorALLll.setVisibility(android.view.View.GONE);
                    live_room_info_sponsor_allview_line.setVisibility(android.view.View.GONE);
                } else {
                    sponsorALLll.setVisibility(android.view.View.VISIBLE);
                    sponsorTV.setText(datainfoDTO.sponsor);
                }
                if (StringUtil.isEmpty(datainfoDTO.undertaker)) {
                    live_room_info_undertaker_allll_line.setVisibility(android.view.View.GONE);
                    undertakerALLll.setVisibility(android.view.View.GONE);
                } else {
                    undertakerALLll.setVisibility(android.view.View.VISIBLE);
                    undertakerTV.setText(datainfoDTO.undertaker);
                }
                // The co-organizer row has no divider line to toggle.
                if (StringUtil.isEmpty(datainfoDTO.coorganizer)) {
                    coorganizerALLll.setVisibility(android.view.View.GONE);
                } else {
                    coorganizerALLll.setVisibility(android.view.View.VISIBLE);
                    coorganizerTV.setText(datainfoDTO.coorganizer);
                }
            }
        } catch (Exception e) {
            StringUtil.printLog("aaa", e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.room_info_event_rl:
                    LiveRoomActivity2 activity2 = (LiveRoomActivity2) getActivity();
                    // The event id is a static on LiveRoomActivity2 and must be positive. liveData
                    // must exist because status and eventName come from it.
                    if (LiveRoomActivity2.eventId > 0 && activity2.liveData != null) {
                        Intent intent1 = new Intent(getActivity(), EventDetailActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent1.putExtra("eventId", LiveRoomActivity2.eventId);
                        // Status is sent as a String, for example 2 becomes "2".
                        intent1.putExtra("stateDesc", activity2.liveData.status + "");
                        intent1.putExtra("eventName", activity2.liveData.eventName);
                        activity2.startActivity(intent1);
                    }

                    break;

                case R.id.live_room_info_area_daohang_btn:
                    LocationDTO locationDTO = new LocationDTO();
                    locationDTO.setLongitude(datainfoDTO.longitude);
                    locationDTO.setLatitude(datainfoDTO.latitude);
                    locationDTO.setProvince(datainfoDTO.province);
                    locationDTO.setCity(datainfoDTO.city);
                    locationDTO.setDistrict(datainfoDTO.township);
                    // Only nulls are replaced with empty strings here; unlike getAddress, any
                    // "undefined" part stays in the text.
                    String address = (datainfoDTO.province == null ? "" : datainfoDTO.province) + ((datainfoDTO.city == null ? "" : datainfoDTO.city)) + (datainfoDTO.township == null ? "" : datainfoDTO.township);
                    locationDTO.setAddress(address);
                    // A static flag on LocationActivity, set before launch so that the started
                    // screen can read it.
                    LocationActivity.isShowNavigation = true;
                    LocationActivity.startActivity(getActivity(), 0, locationDTO);
                    break;

                case R.id.live_room_info_blacklist:
                    Intent intent = new Intent(getActivity(), LiveRoomManagerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    LiveRoomActivity2 activity = (LiveRoomActivity2) getActivity();
                    intent.putExtra("roomId", activity.roomId);
                    // For liveType 2, matchId is sent as 0; for any other type the host's matchId
                    // is sent.
                    if (((LiveRoomActivity2) getActivity()).liveType == 2) {
                        intent.putExtra("matchId", 0);
                    } else {
                        intent.putExtra("matchId", activity.matchId);
                    }
                    intent.putExtra("status", ((LiveRoomActivity2) getActivity()).status);
                    ((LiveRoomActivity2) getActivity()).startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps null and "undefined" to an empty string and returns every other value unchanged, so
     * that missing parts vanish from the joined area text.
     */
    private String getAddress(String str) {
        if (str == null)
            return "";
        if (str.equals("undefined"))
            return "";
        return str;
    }

    public void setNull() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

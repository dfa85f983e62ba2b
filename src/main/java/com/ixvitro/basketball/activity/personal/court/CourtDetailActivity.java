/*
 * Shows one court's details, loaded from the server each time the screen resumes and rendered from
 * a CourtFlowDTO. onResume sends the request for the id in the "id" extra. onEventMainThread takes
 * the NearbyCourtsItemData posted on the EventBus, keeps its dto or falls back to the JSON in the
 * "dto" extra, and getData then fills the views. The examine state decides which actions appear: a
 * refused court can be edited, and a checked court can be corrected and followed. Follow changes
 * go through CourtDetailModel, which calls back notifyOK or notifyFail. The activity and the model
 * are both on the EventBus from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.personal.court;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.adapter.before.AddCourtImageAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.court.CourtDetailModel;
import com.ixvitro.basketball.net.nearby.GetCourtInfoManager;
import com.ixvitro.basketball.result.nearby.NearbyCourtsItemData;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 球场详情
 */
public class CourtDetailActivity extends BaseActivity implements
                MyBroadcastReceiver.MyReceiverCallbackListener {

        private Button back, edit, favoriteBTN;
        private TextView title;
        private TextView court_name;
        private TextView court_address;
        private TextView court_time;
        private TextView court_num;
        private TextView court_about;
        private ImageView type_iv;
        private TextView type_tv;
        private ImageView charge_iv;
        private TextView charge_tv;
        private TextView court_floor_tv;
        private ImageView court_light_iv;
        private TextView court_light_tv;
        private ImageView location_iv;
        private MeasureGridView addImageView;

        /**
         * Current court, null until the event handler supplies one; getData and the click handlers
         * read it.
         */
        private CourtFlowDTO dto;
        private CourtDetailModel model;
        private long courtId;
        private int type;
        private int favorite = -1;

        /**
         * Display labels matched by index to the server floor codes in floorStrArray2, so both
         * arrays must keep the same order and length.
         */
        private String[] floorStrArray = new String[] { "木质地板", "水泥地板", "塑胶地板", };
        private String[] floorStrArray2 = new String[] { "WOOD", "CEMENT", "PLASTIC", };
        /**
         * Reused buffer for the gallery, cleared and rebuilt on each image tap.
         */
        private List<BBTeamPicDTO> list = new ArrayList<BBTeamPicDTO>();
        private AddCourtImageAdapter adapter_addImageView;
        /**
         * Images of the current court in map iteration order; a grid position indexes into this
         * list.
         */
        private List<FeedAttach> picList = new ArrayList<FeedAttach>();

        private MyBroadcastReceiver broadcastReceiver;
        /**
         * Set by getData from the examine state (true for REFUSE, false for CHECKED) and copied
         * into the dto before it is sent to AddCourtActivity.
         */
        private boolean isChange;

        @Override
        protected void doOnCreate(Bundle savedInstanceState) {
                setContentView(R.layout.activity_court_detail);
                // Defaults to 0 when the extra is missing, and the request still goes out with
                // that id.
                courtId = getIntent().getLongExtra("id", 0);
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Refetching on every resume, with updateTime 0, reloads the screen after the user
                // comes back from the edit screen or the gallery.
                GetCourtInfoById(courtId, 0);
        }

        public static void startActivity(Context context, long id, String dto) {
                Intent i = new Intent(context, CourtDetailActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("id", id);
                i.putExtra("dto", dto);
                context.startActivity(i);
        }

        @Override
        protected void initView() {
                back = (Button) findViewById(R.id.common_titlebar_leftBtn);
                title = (TextView) findViewById(R.id.common_titlebar_titleName);
                edit = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
                favoriteBTN = (Button) findViewById(R.id.favorite_btn);
                court_name = (TextView) findViewById(R.id.court_name);
                court_address = (TextView) findViewById(R.id.court_address);
                court_time = (TextView) findViewById(R.id.court_time);
                court_num = (TextView) findViewById(R.id.court_num);
                court_about = (TextView) findViewById(R.id.court_about);
                type_iv = (ImageView) findViewById(R.id.type_iv);
                type_tv = (TextView) findViewById(R.id.type_tv);
                charge_iv = (ImageView) findViewById(R.id.charge_iv);
                charge_tv = (TextView) findViewById(R.id.charge_tv);
                court_floor_tv = (TextView) findViewById(R.id.court_floor_tv);
                court_light_iv = (ImageView) findViewById(R.id.court_light_iv);
                court_light_tv = (TextView) findViewById(R.id.court_light_tv);
                location_iv = (ImageView) findViewById(R.id.location_iv);
                addImageView = (MeasureGridView) findViewById(R.id.court_content_pic_view);
        }

        @Override
        protected void initData() {
                title.setText(R.string.my_court_detail_title);
                OnClick onClick = new OnClick();
                setBackBtnArea(back);
                back.setOnClickListener(onClick);
                location_iv.setOnClickListener(onClick);
                edit.setOnClickListener(onClick);
                favoriteBTN.setOnClickListener(onClick);

                model = new CourtDetailModel(this);
                // The model and this activity both subscribe to the default EventBus, and both are
                // unregistered in onDestroy.
                EventBus.getDefault().register(model);
                EventBus.getDefault().register(this);

                List<String> list = new ArrayList<String>();
                list.add("sync");
                // Receiver set up for the "sync" action; onDestroy unregisters it.
                broadcastReceiver = new MyBroadcastReceiver(context, list);
                broadcastReceiver.setMyReceiverCallbackListener(this);

                adapter_addImageView = new AddCourtImageAdapter(context, false);
                // Four columns; tapping an image opens the gallery at that position.
                addImageView.setNumColumns(4);
                addImageView.setOnItemClickListener(new OnItemClickAddView());
                addImageView.setAdapter(adapter_addImageView);
        }

        /**
         * Renders dto into the views. REFUSE shows an edit button, and CHECKED shows a correction
         * button plus the follow button. Any other state hides edit and leaves the follow button's
         * visibility as it was.
         */
        private void getData() {
                if (dto.getExamineState().equals("REFUSE")) {
                        edit.setVisibility(View.VISIBLE);
                        edit.setText(R.string.edit);
                        isChange = true;
                } else if (dto.getExamineState().equals("CHECKED")) {
                        edit.setVisibility(View.VISIBLE);
                        edit.setText(R.string.correction);
                        isChange = false;
                        favoriteBTN.setVisibility(View.VISIBLE);
                        initBtn();
                } else {
                        edit.setVisibility(View.INVISIBLE);
                }

                // Cleared first so a reload doesn't add the same images twice. Each map entry
                // becomes a web attachment keyed by its picture id, and a null map skips the
                // adapter update.
                picList.clear();
                if (dto.getCourtPicMap() != null) {
                        for (Map.Entry<Long, String> entry : dto.getCourtPicMap().entrySet()) {
                                FeedAttach attach = new FeedAttach();
                                attach.setPath(entry.getValue());
                                attach.id = entry.getKey();
                                attach.isWeb = true;
                                picList.add(attach);
                        }
                        adapter_addImageView.setDatalist(picList);
                        adapter_addImageView.refreshAdapter();
                }

                court_name.setText(dto.getCourtName());
                court_address.setText(dto.getCourtAddress());
                court_time.setText(dto.getOpenTime() + "-" + dto.getCloseTime());
                court_num.setText(dto.getCourtcount() + "个");
                court_about.setText(dto.getAbout());
                // Any type other than INDOOR is shown as outdoor.
                if (dto.getType().equals("INDOOR")) {
                        type_iv.setImageResource(R.drawable.court_indoor);
                        type_tv.setText("室内");
                } else {
                        type_iv.setImageResource(R.drawable.court_outdoor);
                        type_tv.setText("室外");
                }
                if (dto.getHascharge()) {
                        charge_iv.setImageResource(R.drawable.court_charge);
                        charge_tv.setText("收费");
                } else {
                        charge_iv.setImageResource(R.drawable.court_free);
                        charge_tv.setText("免费");
                }

                // Looks the floor code up in floorStrArray2 and shows the label at the same index:
                // CEMENT is at 1 and shows 水泥地板. An unknown code leaves the text unchanged.
                for (int i = 0; i < floorStrArray2.length; i++) {
                        if (dto.getFloor().equals(floorStrArray2[i])) {
                                court_floor_tv.setText(floorStrArray[i]);
                                break;
                        }
                }

                if (dto.getHaslight()) {
                        court_light_iv.setImageResource(R.drawable.court_light1);
                        court_light_tv.setText("有");
                } else {
                        court_light_iv.setImageResource(R.drawable.court_light2);
                        court_light_tv.setText("无");
                }
        }

        /**
         * The follow button shows only for a checked court with a positive id. Its label follows
         * the current favorite flag.
         */
        private void initBtn() {
                if (!dto.getExamineState().equals("CHECKED") || dto.getCourtId() <= 0) {
                        favoriteBTN.setVisibility(View.GONE);
                        return;
                }
                favoriteBTN.setVisibility(View.VISIBLE);
                if (dto.isFavorite()) {
                        favoriteBTN.setText("取消关注");
                } else {
                        favoriteBTN.setText("关注");
                }
        }

        /**
         * Copies each attachment path into both the cut and the original URL of a gallery item,
         * then opens the gallery at index i, so tapping the third image opens it at 2.
         */
        private void showPicDialog(int i) {
                list.clear();
                for (int j = 0; j < picList.size(); j++) {
                        BBTeamPicDTO myDto = new BBTeamPicDTO();
                        myDto.setCutUrl(picList.get(j).getPath());
                        myDto.setOriginalUrl(picList.get(j).getPath());
                        list.add(myDto);
                }
                TeamPhotoGalleryActivity.startActivity(context, list, i);
        }

        private class OnClick implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.common_titlebar_leftBtn:
                                finish();
                                break;
                        case R.id.location_iv:
                                // Builds the map target from dto. The district is filled from the
                                // township, and a null city is sent as an empty string.
                                LocationDTO locationDTO2 = new LocationDTO();
                                locationDTO2.setLongitude(dto.getLongitude());
                                locationDTO2.setLatitude(dto.getLatitude());
                                locationDTO2.setCityCode(dto.getCityCode());
                                locationDTO2.setAdCode(dto.getAdCode());
                                locationDTO2.setProvince(dto.getProvince());
                                locationDTO2.setDistrict(dto.getTownship());
                                locationDTO2.setAddress(dto.getCourtAddress());
                                if (dto.getCity() == null) {
                                        locationDTO2.setCity("");
                                } else {
                                        locationDTO2.setCity(dto.getCity());
                                }
                                LocationActivity.startActivity(context, 0, locationDTO2);
                                break;
                        case R.id.favorite_btn:
                                // Sends 1 to follow a court that is not yet a favorite and 0 to
                                // unfollow one. The wait dialog stays up until notifyOK or
                                // notifyFail hides it.
                                if (dto.getExamineState().equalsIgnoreCase("CHECKED")) {
                                        showWaitDialog(false);
                                        model.modifyFavorite(dto.getCourtId(), dto.isFavorite() ? 0 : 1);
                                } else {
                                        ToastUtil.showShortToast(CourtDetailActivity.this, "未通过审核，不能关注");
                                }
                                break;
                        case R.id.common_titlebar_right_iv_btn:
                                // The edit screen receives the extra type set to 1, the current
                                // type field, and the whole dto as JSON, with isChange already set
                                // from the examine state.
                                dto.setIsChange(isChange);
                                Intent i2 = new Intent(context, AddCourtActivity.class);
                                i2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                i2.putExtra("type", 1);
                                i2.putExtra("courtType", type);
                                i2.putExtra("dto", JsonMapper.nonDefaultMapper().toJson(dto));
                                startActivity(i2);
                                break;
                        }
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Resets the shared static flag on LocationActivity as this screen goes away.
                LocationActivity.isShowNavigation = false;
                EventBus.getDefault().unregister(model);
                EventBus.getDefault().unregister(this);
                broadcastReceiver.unregister();
        }

        /**
         * Runs after a successful follow change. The local flag is flipped rather than reloaded,
         * the button is relabelled, and a "favoriteCourt" broadcast goes out only when the court
         * became followed; unfollowing sends none.
         */
        public void notifyOK() {
                hideWaitDialog();
                dto.setFavorite(!dto.isFavorite());
                initBtn();
                if (dto.isFavorite()) {
                        sendFavorite();
                }
        }

        /**
         * Leaves the favorite flag and the button as they were.
         */
        public void notifyFail(String msg) {
                hideWaitDialog();
                ToastUtil.showShortToast(context, msg);
        }

        @Override
        public void ActionId(int actionId, Intent intent) {
        }

        private class OnItemClickAddView implements AdapterView.OnItemClickListener {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                        showPicDialog(position);
                }
        }

        /**
         * Broadcast carrying only the "favoriteCourt" action and no extras, so receivers are not
         * told which court changed.
         */
        private void sendFavorite() {
                Intent i = new Intent();
                i.setAction("favoriteCourt");
                sendBroadcast(i);
        }

        /**
         * Builds a request for the court URL and sends it; nothing is returned here.
         */
        public void GetCourtInfoById(long courtFlowId, long updateTime) {
                GetCourtInfoManager manager = new GetCourtInfoManager(
                                URLSetting.courtUrl, courtFlowId, updateTime);
                manager.sendZzyHttprequest();
        }

        /**
         * EventBus delivers each posted NearbyCourtsItemData here on the main thread while the
         * activity is registered.
         */
        public void onEventMainThread(NearbyCourtsItemData result) {
                // Code 0 uses the server data when there is any; a null is logged and the current
                // dto kept. Any other code falls back to the dto passed at launch. If neither gives
                // a dto, the screen keeps whatever it showed before.
                if (result.getCode() == 0) {
                        StringUtil.printLog("fff", "是否为空" + (result.getData() == null));
                        if (result.getData() != null) {
                                dto = result.getData();
                        }
                } else {
                        // The launch extra is parsed again on each failure, which replaces any dto
                        // that an earlier successful load had set.
                        dto = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("dto"),
                                        CourtFlowDTO.class);
                }
                if (null != dto) {
                        getData();
                }
        }

        @Override
        public boolean isChangeTop() {
                return true;
        }
}

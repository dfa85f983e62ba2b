/*
 * Provides a full-width popup for picking a province, city and district from three lists that load
 * one another. Each list is filled by a request from getChinaArea. The responses arrive as
 * CommonChinaResult events in onEventMainThread, keyed by the same type codes 0–2. Picking in one
 * list requests the next level. When a current location is known, setSelect matches each newly
 * loaded list by name and picks the entry itself, which cascades down until a level fails to match
 * or the district is chosen. The confirm button reports the chosen names and codes. dismiss drops
 * both the EventBus subscription and the location broadcast receiver.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.PopwinCreateEventAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.CommonChinaResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.nearby.ChinaAreaManager;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：---发起活动地址选择器
 */
public class CreateEventPopwin extends PopupWindow {
    private View popView;
    private LayoutInflater inflater;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private Button cancleBTN;
    private Button sureBTN;
    private TextView locationTV;
    private LinearLayout refreshLL;
    private ImageView refreshIV;

    private Context context;
    private List<ChinaAreaDTO> dataList1 = new ArrayList<>();
    private PopwinCreateEventAdapter adapter1;
    /**
     * Index of the selected entry in dataList1, or -1 when none is selected. getCode and the
     * confirm button read it.
     */
    private int position_s1 = -1;
    private List<ChinaAreaDTO> dataList2 = new ArrayList<>();
    private PopwinCreateEventAdapter adapter2;
    /**
     * Index into dataList2. Index 0 is the whole-province placeholder added on load, so real
     * cities start at 1.
     */
    private int position_s2 = -1;
    private List<ChinaAreaDTO> dataList3 = new ArrayList<>();
    private PopwinCreateEventAdapter adapter3;
    /**
     * Index into dataList3. Index 0 is the whole-city placeholder, so real districts start at 1.
     */
    private int position_s3 = -1;

    /**
     * While true, each loaded list is auto-matched against GlobalData.locationDTO and scrolled to
     * the match. Reaching the district level or missing a match clears it.
     */
    private boolean isNeedLocation = false;//是否需要定位并自动选择
    /**
     * Set only when the refresh delay fires, so that a later successful location broadcast re-runs
     * the matching just once.
     */
    private boolean isRefreshLocation = false;//是否正在刷新定位

    //刷新加载动画
    private Animation operatingAnim;

    public CreateEventPopwin(Context context) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.popwin_create_event, null);

        listView1 = (ListView) popView.findViewById(R.id.create_event_lv1);
        listView2 = (ListView) popView.findViewById(R.id.create_event_lv2);
        listView3 = (ListView) popView.findViewById(R.id.create_event_lv3);
        cancleBTN = (Button) popView.findViewById(R.id.popwin_create_event_cancle);
        sureBTN = (Button) popView.findViewById(R.id.popwin_create_event_sure);
        locationTV = (TextView) popView.findViewById(R.id.create_event_location_tv);
        refreshLL = (LinearLayout) popView.findViewById(R.id.create_event_location_refresh_ll);
        refreshIV = (ImageView) popView.findViewById(R.id.create_event_location_refresh_iv);


        adapter1 = new PopwinCreateEventAdapter(context, dataList1, 0);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new MyOnItemClickListener());

        adapter2 = new PopwinCreateEventAdapter(context, dataList2, 1);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new MyOnItemClickListener2());

        adapter3 = new PopwinCreateEventAdapter(context, dataList3, 2);
        listView3.setAdapter(adapter3);
        listView3.setOnItemClickListener(new MyOnItemClickListener3());

        MyOnClickListener onClickListener = new MyOnClickListener();
        cancleBTN.setOnClickListener(onClickListener);
        sureBTN.setOnClickListener(onClickListener);
        refreshLL.setOnClickListener(onClickListener);

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This call comes after the MATCH_PARENT height set at the top of the constructor, and the
        // last call is the one that takes effect.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.setFocusable(true);
        // A background plus outside touchability lets a touch outside the window dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Listens for the location result broadcast and is unregistered in dismiss.
        receiver = new MyBroadcastReceiver(context, "location_action_name");
        receiver.setMyReceiverCallbackListener(new MyReceiverCallback());
        // setLocation must run before the province request so isNeedLocation is already true when
        // the provinces arrive and setSelect(0) can pick one.
        setLocation();
        getChinaArea("", 0);
    }

    /**
     * 设置当前位置
     */
    private void setLocation() {
        // With no known location, the text and the auto-select flag are left as they are.
        if (GlobalData.locationDTO != null) {
            isNeedLocation = true;
            locationTV.setText(GlobalData.locationDTO.getProvince() + "\t" + GlobalData.locationDTO.getCity() + "\t" + GlobalData.locationDTO.getDistrict());
        }
    }

    /**
     * 确认按钮的点击事件
     */
    public interface OnSelectListener {
        /**
         * Levels with no selection are passed as empty strings.
         */
        void onclick(String province, String city, String cityCode, String country, String adCode);
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    //--------------网络请求--------------------------------------------------------------------------------
    public void getChinaArea(String id, int type) {
        // For type 0 the id is ignored. Types 1–3 insert the parent id into the path.
        String url = "";
        switch (type) {
            case 0:
                url = URLSetting.BaseUrl + "/china/provinces";
                break;
            case 1:
                url = URLSetting.BaseUrl + "/china/province/" + id + "/cities";
                break;
            case 2:
                url = URLSetting.BaseUrl + "/china/city/" + id + "/countries";
                break;
            case 3:
                url = URLSetting.BaseUrl + "/china/country/" + id + "/towns";
                break;
        }

        // The reply is handled by onEventMainThread, which dispatches on the result's type, so the
        // type given here decides which list gets filled.
        ChinaAreaManager manager = new ChinaAreaManager(url, type);
        manager.sendZzyHttprequest();
    }

    /**
     * 获取最新选择的地址码
     */
    public String getCode() {
        String code = "";
        // Uses the deepest real selection. s2 and s3 must be above 0 because index 0 is a
        // placeholder. For example, s1=4, s2=0, s3=-1 gives depth 1 and the province id. s2=2,
        // s3=0 gives depth 2 and that city's citycode. Nothing selected returns "0".
        int depth = position_s3 > 0 ? 3 : position_s2 > 0 ? 2 : position_s1 >= 0 ? 1 : 0;
        switch (depth) {
            case 0:
                code = "0";
                break;
            case 1:
                code = dataList1.get(position_s1).provinceId + "";
                break;
            case 2:
                code = dataList2.get(position_s2).citycode;
                break;
            case 3:
                code = dataList3.get(position_s3).adcode;
                break;
        }
        return code;
    }

    //--------------网络返回--------------------------------------------------------------------------------
    public void onEventMainThread(CommonChinaResult result) {
        // A code of 0 means success, and result.type selects which column is replaced.
        if (result != null && result.getCode() == 0) {
            if (result.type == 0) {
                position_s1 = -1;
                dataList1.clear();
                dataList1.addAll(result.data);
                // setSelect runs before notifyDataSetChanged so an auto-picked isSelect flag shows
                // in the same refresh. This is why the helpers skip notifying when isNeed is true.
                setSelect(result.type);
                adapter1.notifyDataSetChanged();
            } else if (result.type == 1) {
                position_s2 = -1;
                dataList2.clear();
                // The placeholder goes first, so the server's cities are shifted up by one index.
                ChinaAreaDTO chinaAreaDTO = new ChinaAreaDTO();
                chinaAreaDTO.name = "全省";
                dataList2.add(chinaAreaDTO);
                dataList2.addAll(result.data);
                setSelect(result.type);
                adapter2.notifyDataSetChanged();
            } else if (result.type == 2) {
                position_s3 = -1;
                dataList3.clear();
                ChinaAreaDTO chinaAreaDTO = new ChinaAreaDTO();
                chinaAreaDTO.name = "全市";
                dataList3.add(chinaAreaDTO);
                dataList3.addAll(result.data);
                setSelect(result.type);
                adapter3.notifyDataSetChanged();
            }
        } else if (result != null) {
            if (result.type == 0) {
                position_s1 = -1;
                dataList1.clear();
                adapter1.notifyDataSetChanged();
            } else if (result.type == 1) {
                position_s2 = -1;
                dataList2.clear();
                adapter2.notifyDataSetChanged();
            } else if (result.type == 2) {
                position_s3 = -1;
                dataList3.clear();
                adapter3.notifyDataSetChanged();
            }
        }

    }

    private class MyOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Clicks beyond the data are ignored, and clicking the current province again sends no
            // new request.
            if (i < dataList1.size()) {
                if (position_s1 != i) {
                    getCity(i, false);
                }
            }
        }
    }

    /**
     * isNeed is true when called from setSelect during a list refresh. The caller then notifies
     * the adapter, so this call does not.
     */
    private void getCity(int i, boolean isNeed) {
        try {
            if (position_s1 >= 0) {
                dataList1.get(position_s1).isSelect = false;
            }
            position_s1 = i;
            dataList1.get(position_s1).isSelect = true;
            if (!isNeed) {
                adapter1.notifyDataSetChanged();
            }
            // During auto-selection, the chosen row is placed fourth from the top. For example,
            // index 7 puts row 4 at the top, and indices 0–2 scroll to the start.
            if (isNeedLocation) {
                if (position_s1 >= 3) {
                    listView1.setSelection(position_s1 - 3);
                } else {
                    listView1.setSelectionAfterHeaderView();
                }
            }

            // The districts belong to the previous city, so that column is cleared now. The city
            // column is replaced when the new city list arrives.
            position_s3 = -1;
            dataList3.clear();
            adapter3.notifyDataSetChanged();

            listView2.setSelectionAfterHeaderView();
            getChinaArea(dataList1.get(position_s1).provinceId + "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyOnItemClickListener2 implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i < dataList2.size()) {
                if (position_s2 != i) {
                    getTown(i, false);
                }
            }
        }
    }

    /**
     * Works like getCity, one level down, and requests the districts of the chosen city.
     */
    private void getTown(int i, boolean isNeed) {
        try {
            if (position_s2 >= 0) {
                dataList2.get(position_s2).isSelect = false;
            }
            position_s2 = i;
            dataList2.get(position_s2).isSelect = true;
            if (!isNeed) {
                adapter2.notifyDataSetChanged();
            }
            if (isNeedLocation) {
                if (position_s2 >= 3) {
                    StringUtil.printLog("tbc", "大于3");
                    listView2.setSelection(position_s2 - 3);
                } else {
                    StringUtil.printLog("tbc", "小于3");
                    listView2.setSelectionAfterHeaderView();
                }
            }

            // The whole-province placeholder has no districts, so the third column is cleared and
            // no request is sent.
            if (dataList2.get(i).name.equals("全省")) {
                position_s3 = -1;
                dataList3.clear();
                adapter3.notifyDataSetChanged();
            } else {
                getChinaArea(dataList2.get(i).citycode + "", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyOnItemClickListener3 implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i < dataList3.size()) {
                if (position_s3 != i) {
                    setTown(i, false);
                }
            }
        }
    }

    /**
     * This is the last level, so no request follows, and selecting a district ends any
     * auto-selection in progress.
     */
    private void setTown(int i, boolean isNeed) {
        try {
            if (position_s3 >= 0) {
                dataList3.get(position_s3).isSelect = false;
            }
            position_s3 = i;
            dataList3.get(position_s3).isSelect = true;
            if (!isNeed) {
                adapter3.notifyDataSetChanged();
            }
            if (isNeedLocation) {
                if (position_s3 >= 3) {
                    listView3.setSelection(position_s3 - 3);
                } else {
                    listView3.setSelectionAfterHeaderView();
                }
            }
            // This ends the location cascade, so later list loads and clicks no longer auto-pick
            // or auto-scroll.
            isNeedLocation = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first entry whose name equals the location's province, city or district is picked
     * through the same helpers as a click. A miss clears isNeedLocation and stops the cascade, so
     * the levels above stay selected. For example, if the province and city match but the district
     * is not listed, the district stays unselected.
     */
    private void setSelect(int type) {
        if (!isNeedLocation) {
            return;
        }
        if (GlobalData.locationDTO != null) {
            if (type == 0) {
                boolean isget = false;
                for (int i = 0; i < dataList1.size(); i++) {
                    if (dataList1.get(i).name.equals(GlobalData.locationDTO.getProvince())) {
                        getCity(i, true);
                        isget = true;
                        break;
                    }
                }
                if (!isget) {
                    isNeedLocation = false;
                }
            } else if (type == 1) {
                boolean isget = false;
                for (int i = 0; i < dataList2.size(); i++) {
                    if (dataList2.get(i).name.equals(GlobalData.locationDTO.getCity())) {
                        getTown(i, true);
                        isget = true;
                        break;
                    }
                }
                if (!isget) {
                    isNeedLocation = false;
                }
            } else if (type == 2) {
                boolean isget = false;
                for (int i = 0; i < dataList3.size(); i++) {
                    if (dataList3.get(i).name.equals(GlobalData.locationDTO.getDistrict())) {
                        setTown(i, true);
                        isget = true;
                        break;
                    }
                }
                if (!isget) {
                    isNeedLocation = false;
                }
            }
        }
    }
    //-------button点击事件-------------------------------------------------------------------------------------------
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.popwin_create_event_cancle:
                    dismiss();
                    break;
                // Levels still at -1 contribute empty strings. The window is dismissed whether or
                // not a listener is set.
                case R.id.popwin_create_event_sure:
                    if (onSelectListener != null) {
                        String province = "";
                        if (position_s1 >= 0) {
                            province = dataList1.get(position_s1).name;
                        }
                        String city = "";
                        String cityCode = "";
                        if (position_s2 >= 0) {
                            city = dataList2.get(position_s2).name;
                            cityCode = dataList2.get(position_s2).citycode;
                        }
                        String contry = "";
                        String adCode = "";
                        if (position_s3 >= 0) {
                            contry = dataList3.get(position_s3).name;
                            adCode = dataList3.get(position_s3).adcode;
                        }
                        onSelectListener.onclick(province, city, cityCode, contry, adCode);
                    }
                    dismiss();
                    break;
                case R.id.create_event_location_refresh_ll:
                    // The rotation is loaded once and reused. The linear interpolator keeps the
                    // spin at a constant speed.
                    if (operatingAnim == null) {
                        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
                        LinearInterpolator lin = new LinearInterpolator();
                        operatingAnim.setInterpolator(lin);
                    }
                    refreshIV.startAnimation(operatingAnim);
                    StringUtil.printLog("tbc", "刷新定位");
                    // The update request goes out 800 ms after the animation starts.
                    // isRefreshLocation is set at that moment so the receiver only acts on a
                    // result after it.
                    refreshIV.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefreshLocation = true;
                            Intent i = new Intent();
                            i.setAction("LocationService.updata");
                            context.sendBroadcast(i);
                        }
                    }, 800);
                    break;
            }
        }
    }

    /**
     * Runs every time the window is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // dismiss() unregisters, and the caller shows the same window again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // After this no area results or location broadcasts reach a hidden window. EventBus is
        // re-registered in showAtLocation.
        super.dismiss();
        receiver.unregister();
        EventBus.getDefault().unregister(this);
    }

    //---BroadcastReceiver-------------------------------------------------------------------------------------------
    private MyBroadcastReceiver receiver;

    private class MyReceiverCallback implements MyBroadcastReceiver.MyReceiverCallbackListener {

        @Override
        public void ActionId(int Aid, Intent intent) {
            // The spinner stops on any location broadcast. Only a success after a refresh tap
            // updates the text, and setLocation sets isNeedLocation again so setSelect(0)
            // re-matches from the province list.
            if (intent.getAction().equals("location_action_name")) {
                int data = intent.getIntExtra("data", 0);
                refreshIV.clearAnimation();
                if (data == LocationService.LOCATION_SUCCESS) {
                    if (isRefreshLocation) {
                        isRefreshLocation = false;
                        setLocation();
                        setSelect(0);
                    }
                }
            }
        }
    }
}

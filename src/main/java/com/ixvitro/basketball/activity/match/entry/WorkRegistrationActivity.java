/*
 * Lets the user set the phone numbers of the anchors and recorders for the match whose id is held
 * in DirectBroadcastingRoomActivity.matchId, and then submit them. On start it loads earlier
 * numbers from preferences as autocomplete hints and requests the current staff. When that
 * EventBus reply arrives, it builds one row per number in two layouts, keeping each section's DTO
 * list, row-view list and layout children in the same order. A row's number can be checked against
 * the server, which fills in an alias, and an icon on each row adds or deletes rows. Submitting
 * validates both lists, posts them, saves the numbers back to preferences on success and closes
 * the screen.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.WorkRegistrationAdapter;
import com.ixvitro.basketball.adapter.before.WorkRegistrationHistroyAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.WorkRegistrationDTO;
import com.ixvitro.basketball.data.dto.match.entry.GetPhoneInfoResult;
import com.ixvitro.basketball.data.dto.match.entry.MatchStaffDTO;
import com.ixvitro.basketball.data.dto.match.entry.MatchStaffDTOResult;
import com.ixvitro.basketball.data.dto.match.entry.StaffSettingResult;
import com.ixvitro.basketball.net.match.entry.GetMatchStaffManager;
import com.ixvitro.basketball.net.match.entry.GetPhoneInfoManager;
import com.ixvitro.basketball.net.match.entry.PostStaffSettingManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Network replies arrive as EventBus events and are handled by the onEventMainThread overloads,
 * each chosen by its parameter type. Registration happens in initData and ends in onDestroy.
 */
public class WorkRegistrationActivity extends BaseActivity {
    private TextView title;
    private Button back;
    private Button submitBTN;
    private ListView myListView;
    private List<WorkRegistrationDTO> listData = new ArrayList<>();
    /**
     * Anchor rows, kept in the same order as anchorViewList and the children of anthorsLL. A
     * deletion removes the same index from all three.
     */
    private List<WorkRegistrationDTO> listAnthor = new ArrayList<>();
    /**
     * Recorder rows, kept in the same order as recordViewList and the children of recordLL.
     */
    private List<WorkRegistrationDTO> listRecord = new ArrayList<>();
    private WorkRegistrationAdapter adapter;
    private LinearLayout popWin;
    private int position;
    private MyOnClickListener onClickListener;
    private LinearLayout anthorsLL;
    private LinearLayout recordLL;
    /**
     * Inflated anchor rows. The submit reads phone numbers from these views, not from the DTOs.
     */
    private List<View> anchorViewList = new ArrayList<>();
    private List<View> recordViewList = new ArrayList<>();
    /**
     * Every item id handed out so far. It is never cleared, so ids stay unique for the life of the
     * activity.
     */
    private List<Integer> randomList = new ArrayList<>();
    private Random random = new Random();
    /**
     * Numbers read from the anchor rows at the last submit press. The success handler reuses them
     * to rebuild the saved history.
     */
    private List<String> anchorListPost = new ArrayList<>();
    private List<String> recordListPost = new ArrayList<>();
    /**
     * Holds the number history under key "data". buildAppData reads it and a successful submit
     * rewrites it.
     */
    private SharedPreferences preferences;
    private static final String SP_NAME = " WorkRegistration";
    /**
     * Action of the broadcast sent before finishing when the screen was started with type 1.
     */
    public static final String WORK_REGIST_FINISH = "WorkRegistrationActivity_finish";
    /*联想*/
    private ListView histroyLV;
    /**
     * Saved numbers offered as autocomplete hints, each held in a PhoneContact's name. Every row's
     * suggestion adapter is built on this same list.
     */
    private List<PhoneContact> mList;
    /**
     * Intent extra "type", 0 when absent. Only the value 1 makes the success path send the finish
     * broadcast.
     */
    private int type;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_registration);
        preferences = getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        type = getIntent().getIntExtra("type", 0);

    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        myListView = (ListView) findViewById(R.id.activity_work_registration_lv);
        submitBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        popWin = new LinearLayout(context);
        histroyLV = new ListView(context);
        submitBTN.setText("完成");
        submitBTN.setVisibility(View.VISIBLE);
        setBackBtnArea(submitBTN);
        anthorsLL = (LinearLayout) findViewById(R.id.anthorsLL);
        recordLL = (LinearLayout) findViewById(R.id.recordsLL);
    }

    @Override
    protected void initData() {
        // Uses the views found in initView. This one listener serves both the back and submit
        // buttons, told apart by view id.
        onClickListener = new MyOnClickListener();
        title.setText("工作登记");
        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);
        submitBTN.setOnClickListener(onClickListener);
        adapter = new WorkRegistrationAdapter(context, listData, popWin, myListView);
        myListView.setAdapter(adapter);
        // Registered before getStaff sends its request, because the reply is delivered as an event
        // to this object.
        EventBus.getDefault().register(this);
        // History must be loaded first, because addIteam hands mList to every row's autocomplete
        // adapter.
        buildAppData();
        getStaff();

    }

    /**
     * 获取主播的号码
     *
     * @return
     */
    private List<String> getPostAnchor() {
        // Reads each anchor row's phone field in row order. A blank field gives an empty string,
        // which the submit check accepts for anchors.
        List<String> Anchor = new ArrayList<>();
        AutoCompleteTextView autoCompleteTextView = null;
        for (int i = 0; i < anchorViewList.size(); i++) {
            autoCompleteTextView = (AutoCompleteTextView) anchorViewList.get(i).findViewById(R.id.adapter_work_registration_phone_et);
            Anchor.add(autoCompleteTextView.getText().toString());
        }
        return Anchor;
    }

    /**
     * 记录的号码
     *
     * @return
     */
    private List<String> getPostRecord() {
        // Same walk over the recorder rows. The submit requires every entry here to be exactly 11
        // characters.
        List<String> Anchor = new ArrayList<>();
        AutoCompleteTextView autoCompleteTextView = null;
        for (int i = 0; i < recordViewList.size(); i++) {
            autoCompleteTextView = (AutoCompleteTextView) recordViewList.get(i).findViewById(R.id.adapter_work_registration_phone_et);
            Anchor.add(autoCompleteTextView.getText().toString());
        }
        return Anchor;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取主播和录入员
     */
    private void getStaff() {
        // Uses the static match id from DirectBroadcastingRoomActivity, so it must be set before
        // this screen opens. The reply comes back as a MatchStaffDTOResult event.
        new GetMatchStaffManager(DirectBroadcastingRoomActivity.matchId).sendZzyHttprequest();
    }

    /**
     * EventBus calls this on the main thread with the staff reply. On code 0 the comma-separated
     * numbers become DTOs. On any other code, one blank anchor row and one blank recorder row are
     * used instead.
     */
    public void onEventMainThread(MatchStaffDTOResult result) {
        if (result.getCode() == 0) {
            addData(result.getData());

        } else {
            addAnthorsAndRecorders();
        }
        addView();
        adapter.uploadDataList();
    }

    //添加所有的item
    private void addView() {
        // The index passed to addIteam decides each row's icon: index 0 gets the add icon and the
        // rest get the delete icon.
        for (int i = 0; i < listAnthor.size(); i++) {
            addIteam(true, i);
        }
        for (int i = 0; i < listRecord.size(); i++) {
            addIteam(false, i);
        }
    }

    //添加一个item
    private void addIteam(boolean isAnchor, int i) {
        //填装个随机数
        if (isAnchor) {
            // The id, not the list index, links later clicks and verify replies back to this row,
            // because indexes shift when rows are deleted.
            listAnthor.get(i).setItemId(getRandom());
        } else {
            listRecord.get(i).setItemId(getRandom());
        }

        // Inflated without a parent. The row is attached to its section layout further down.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_work_registration, null);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.adapter_work_registration_phone_et);
        // Each row gets its own history adapter over the shared mList, showing suggestions from
        // the first typed character.
        WorkRegistrationHistroyAdapter mAdapter = new WorkRegistrationHistroyAdapter(mList, context);
        autoCompleteTextView.setAdapter(mAdapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new MyOnItemClickListener(autoCompleteTextView, mAdapter));
        TextView aliasTV = (TextView) view.findViewById(R.id.work_registration_alias_tv);
        aliasTV.setText("");
        Button jiaoyan = (Button) view.findViewById(R.id.adapter_work_registration_jiaoyan_name_btn);
        // The watcher recolours the verify button as the length reaches or leaves 11, and clears
        // the alias when it leaves 11.
        MyTextWatcher myTextWatcher = new MyTextWatcher(jiaoyan, aliasTV);
        autoCompleteTextView.addTextChangedListener(myTextWatcher);
        ImageView addOrDelIV = (ImageView) view.findViewById(R.id.adapter_work_registration_add_or_del_iv);
        setBackBtnArea(addOrDelIV);
        // Only the icon image depends on the index. Whether a click adds or deletes depends on the
        // tagged DTO's add flag, which addData sets only on the first entry and new rows never
        // get.
        if (i == 0) {
            addOrDelIV.setImageResource(R.drawable.gongzuodengji_zengjia);
        } else {
            addOrDelIV.setImageResource(R.drawable.gongzuodengji_shanchu);
        }
        // Recorder rows swap in the recorder icon and label. Otherwise both kinds of row share one
        // layout.
        if (!isAnchor) {
            ImageView recordIV = (ImageView) view.findViewById(R.id.work_registration_role_type_iv);
            recordIV.setImageResource(R.drawable.gongzuodengji_luru);
            TextView recordTV = (TextView) view.findViewById(R.id.work_registration_role_type_tv);
            recordTV.setText("录入员");
            autoCompleteTextView.setText(listRecord.get(i).getPhoneNum());
            // The DTO is tagged on both buttons so their click handler can find the row's section
            // and item id.
            addOrDelIV.setTag(listRecord.get(i));
            jiaoyan.setTag(listRecord.get(i));
            // Added to the view list and to the layout together, so their indexes stay matched
            // with listRecord.
            recordViewList.add(view);
            recordLL.addView(view);

        } else {
            autoCompleteTextView.setText(listAnthor.get(i).getPhoneNum());
            addOrDelIV.setTag(listAnthor.get(i));
            jiaoyan.setTag(listAnthor.get(i));
            anchorViewList.add(view);
            anthorsLL.addView(view);
        }
        // One listener per row holds this row's phone field and serves both the verify button and
        // the add/delete icon.
        MyViewOnClickListener myViewOnClickListener = new MyViewOnClickListener(autoCompleteTextView);
        jiaoyan.setOnClickListener(myViewOnClickListener);
        addOrDelIV.setOnClickListener(myViewOnClickListener);
    }

    //提交主播和录入员
    private void postData(long matchId, String anchors, String recorders) {
        // The reply arrives as a StaffSettingResult event.
        new PostStaffSettingManager(matchId, anchors, recorders).sendZzyHttprequest();
    }

    /**
     * Handles the submit reply and hides the wait dialog shown on submit. On code 0 it rewrites
     * the saved history and closes the screen after 800 ms. Otherwise it shows the server message
     * and keeps the screen open.
     */
    public void onEventMainThread(StaffSettingResult result) {
        hideWaitDialog();
        if (result.getCode() == 0) {
            ToastUtil.showShortToast_All(context, "提交成功");
            //更新数据
            for (int i = 0; i < mList.size(); i++) {
                if (anchorListPost.contains(mList.get(i).getName()) || recordListPost.contains(mList.get(i).getName())) {
                    mList.remove(i);
                }
            }
            // Rebuilds the history with this submit's anchors first, then its recorders, then the
            // older saved numbers, each number once. Example: anchors [A], recorders [B, A] and
            // old history [C, B] give [A, B, C].
            List<String> spList = new ArrayList<>();
            for (int i = 0; i < anchorListPost.size(); i++) {
                if (!spList.contains(anchorListPost.get(i))) {
                    spList.add(anchorListPost.get(i));
                }

            }
            for (int i = 0; i < recordListPost.size(); i++) {
                if (!spList.contains(recordListPost.get(i))) {
                    spList.add(recordListPost.get(i));
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                if (!spList.contains(mList.get(i).getName())) {
                    spList.add(mList.get(i).getName());
                }
            }
            // Stored as one string, which buildAppData splits on commas the next time the screen
            // opens.
            preferences.edit().putString("data", StringUtil.Array2String(spList)).commit();
            // Finishing waits 800 ms after the success toast. Type 1 also announces completion
            // through the WORK_REGIST_FINISH broadcast first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(type==1){
                        Intent intent = new Intent();
                        intent.setAction(WORK_REGIST_FINISH);
                        sendBroadcast(intent);
                    }
                    finish();
                }
            }, 800);

        } else {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    //验证号码
    public void getPersonInfo(String phone, WorkRegistrationDTO dto) {
        // The DTO travels with the request and comes back in GetPhoneInfoResult, which is how the
        // reply is matched to its row.
        new GetPhoneInfoManager(phone, dto).sendZzyHttprequest();
    }

    /**
     * Verify reply: the returned DTO's anchor flag picks the section and its item id picks the
     * row. Code 0 shows the server's alias, and any other code shows an account-not-found note. In
     * both cases the phone field, disabled when verify was pressed, is enabled again.
     */
    public void onEventMainThread(GetPhoneInfoResult result) {
        if (result.getCode() == 0) {
            if (result.getDto().isAnchor()) {
                // If the row was deleted while waiting, no id matches and index 0 is returned, so
                // the first row of that section is updated.
                setViewData(anchorViewList.get(removeAnchor(result.getDto().getItemId())), result.getData().getAlias());

            } else {
                setViewData(recordViewList.get(removeRecord(result.getDto().getItemId())), result.getData().getAlias());

            }
        } else {
            if (result.getDto().isAnchor()) {
                setViewData(anchorViewList.get(removeAnchor(result.getDto().getItemId())), "账号不存在");

            } else {
                setViewData(recordViewList.get(removeRecord(result.getDto().getItemId())), "账号不存在");

            }
        }
        adapter.uploadDataList();
    }

    private void setViewData(View view, String aliasStr) {
        TextView aliasTV;
        aliasTV = (TextView) view.findViewById
                (R.id.work_registration_alias_tv);
        // Wrapped in full-width parentheses; for example, an alias X is shown as （X）.
        aliasTV.setText("（" + aliasStr + "）");
        AutoCompleteTextView phoneET = (AutoCompleteTextView) view.
                findViewById(R.id.adapter_work_registration_phone_et);
        // Undoes the disable done when verify was pressed.
        phoneET.setEnabled(true);
    }

    /**
     * Turns the comma-separated number strings into DTOs. Only the first entry in each list gets
     * the add flag, so anchors "a,b" give a with the add flag and b without. A string that
     * StringUtil.isNotEmpty rejects yields a single blank row with the add flag.
     */
    private void addData(MatchStaffDTO data) {
        if (StringUtil.isNotEmpty(data.getAnchors())) {
            String[] anchors = data.getAnchors().split(",");
            for (int i = 0; i < anchors.length; i++) {
                WorkRegistrationDTO dto = new WorkRegistrationDTO();
                dto.setAnchor(true);
                if (i == 0) {
                    dto.setAdd(true);

                } else {
                    dto.setAdd(false);
                }
                dto.setPhoneNum(anchors[i]);
                listAnthor.add(dto);
            }
        } else {
            WorkRegistrationDTO dto = new WorkRegistrationDTO();
            dto.setAnchor(true);
            dto.setAdd(true);
            listAnthor.add(dto);
        }
        if (StringUtil.isNotEmpty(data.getRecorders())) {
            String[] recorders = data.getRecorders().split(",");
            for (int i = 0; i < recorders.length; i++) {
                WorkRegistrationDTO dto = new WorkRegistrationDTO();
                dto.setAnchor(false);
                if (i == 0) {
                    dto.setAdd(true);

                } else {
                    dto.setAdd(false);
                }
                dto.setPhoneNum(recorders[i]);
                listRecord.add(dto);
            }
        } else {
            WorkRegistrationDTO dto = new WorkRegistrationDTO();
            dto.setAnchor(false);
            dto.setAdd(true);
            listRecord.add(dto);
        }
    }

    /**
     * 添加没有数据的时候
     */
    private void addAnthorsAndRecorders() {
        // Fallback after a failed staff reply: one blank row with the add flag in each section.
        WorkRegistrationDTO dto = new WorkRegistrationDTO();
        dto.setAdd(true);
        dto.setAnchor(true);
        listAnthor.add(dto);
        WorkRegistrationDTO dto2 = new WorkRegistrationDTO();
        dto2.setAdd(true);
        dto2.setAnchor(false);
        listRecord.add(dto2);
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                // Submit: reads every row, then rejects in this order: no recorder rows, duplicate
                // anchors, duplicate recorders, and finally any bad number.
                case R.id.common_titlebar_right_iv_btn:
                    anchorListPost = getPostAnchor();
                    recordListPost = getPostRecord();
                    //判断是否有录入员
                    if (recordListPost.size() == 0) {
                        ToastUtil.showShortToast_All(context, "录入员不能为空");
                        return;
                    }
                    // Starts as false, so with no anchor rows the recorder check is skipped and
                    // the wrong-number toast is shown.
                    boolean isSend = false;
                    //判断主播号码是否为空或为11位
                    for (String phone : anchorListPost) {
                        if (!StringUtil.isEmpty(phone)) {
                            if (StringUtil.isNotEmpty(phone) && phone.length() == 11) {
                                isSend = true;
                            } else {
                                isSend = false;
                                break;
                            }
                        } else {
                            isSend = true;
                        }
                    }
                    // Duplicates are found by comparing set size with list size, and blank entries
                    // count too. Example: anchors ["", ""] give a set of 1 against a list of 2, so
                    // the submit is refused.
                    HashSet<String> anchorHS = new HashSet<>(anchorListPost);
                    HashSet<String> recordHS = new HashSet<>(recordListPost);
                    if (anchorHS.size() != anchorListPost.size()) {
                        ToastUtil.showShortToast_All(context, "主播号码重复,请重新输入");
                        return;
                    }
                    if (recordHS.size() != recordListPost.size()) {
                        ToastUtil.showShortToast_All(context, "录入员号码重复,请重新输入");
                        return;
                    }

                    // Runs only when the anchors passed. Every recorder must be non-empty and
                    // exactly 11 characters.
                    if (isSend) {
                        for (String phone : recordListPost) {
                            if (StringUtil.isNotEmpty(phone) && phone.length() == 11) {
                                isSend = true;
                            } else {
                                isSend = false;
                                break;
                            }
                        }
                    }
                    // The post goes out 800 ms after the wait dialog appears. The reply handler
                    // hides the dialog.
                    if (isSend) {
                        showWaitDialog(true);
                        submitBTN.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postData(DirectBroadcastingRoomActivity.matchId, StringUtil.Array2String(anchorListPost), StringUtil.Array2String(recordListPost));
                            }
                        }, 800);
                    } else {
                        ToastUtil.showShortToast_All(context, "请输入录入员正确11位手机号码");
                    }
                    break;

            }
        }


    }

    private class MyViewOnClickListener implements View.OnClickListener {
        /**
         * Phone field of the row this listener was created for.
         */
        private AutoCompleteTextView textView;

        private MyViewOnClickListener(AutoCompleteTextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Verify needs exactly 11 characters, counted without trimming, while the watcher
                // trims. It disables the field and greys the button until the reply arrives.
                case R.id.adapter_work_registration_jiaoyan_name_btn:
                    WorkRegistrationDTO dto2 = (WorkRegistrationDTO) v.getTag();
                    StringUtil.printLog("tbc", "是否有数据" + JsonMapper.nonDefaultMapper().toJson(dto2));
                    if (textView.getText().length() == 11) {
                        textView.setEnabled(false);
                        Button button = (Button) v;
                        setJiaoyanBtnBG(false, button);
                        getPersonInfo(textView.getText().toString(), dto2);
                    } else {
                        ToastUtil.showShortToast_All(context, "输入正确的11位手机号码");
                    }
                    break;
                case R.id.adapter_work_registration_add_or_del_iv:
                    WorkRegistrationDTO dto = (WorkRegistrationDTO) v.getTag();
                    if (dto.isAnchor()) {
                        // A DTO with the add flag appends a new delete row at the end, capped at
                        // 10 rows per section. The size is checked before adding, so 9 rows become
                        // 10 and a tenth is refused.
                        if (dto.isAdd()) {
                            if (listAnthor.size() < 10) {
                                WorkRegistrationDTO dto1 = new WorkRegistrationDTO();
                                dto1.setAdd(false);
                                dto1.setAnchor(true);
                                listAnthor.add(dto1);
                                addIteam(true, listAnthor.size() - 1);
                            } else {
                                ToastUtil.showShortToast_All(context, "主播最多只能添加10个");
                            }
                        } else {
                            // Delete: the item id gives the index, and the DTO, the view and the
                            // layout child at that index are removed together so the three stay
                            // aligned.
                            int itemPosition = removeAnchor(dto.getItemId());
                            listAnthor.remove(itemPosition);
                            anchorViewList.remove(itemPosition);
                            anthorsLL.removeViewAt(itemPosition);
                        }
                    } else {
                        if (dto.isAdd()) {
                            if (listRecord.size() < 10) {
                                WorkRegistrationDTO dto1 = new WorkRegistrationDTO();
                                dto1.setAdd(false);
                                dto1.setAnchor(false);
                                listRecord.add(dto1);
                                addIteam(false, listRecord.size() - 1);
                            } else {
                                ToastUtil.showShortToast_All(context, "录入员最多只能添加10个");
                            }
                        } else {
                            int itemPosition = removeRecord(dto.getItemId());
                            listRecord.remove(itemPosition);
                            recordViewList.remove(itemPosition);
                            recordLL.removeViewAt(itemPosition);
                        }

                    }
                    break;

            }
        }
    }

    /**
     * EditText的监听器
     */
    private class MyTextWatcher implements TextWatcher {
        private Button jiaoyan;
        private TextView alaisTV;

        private MyTextWatcher(Button jiaoyan, TextView alaisTV) {
            this.jiaoyan = jiaoyan;
            this.alaisTV = alaisTV;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A trimmed length of 11 sets the orange verify style. Any other length restores grey
            // and clears the alias, so an alias fetched for an earlier number disappears once the
            // number is edited to another length.
            String msg = s.toString().trim();
            boolean isCanSend;
            if (msg.length() == 11) {
                isCanSend = true;
            } else {
                isCanSend = false;
                alaisTV.setText("");
            }
            setJiaoyanBtnBG(isCanSend, jiaoyan);


        }
    }

    /**
     * 设置校验按钮的背景
     */
    private void setJiaoyanBtnBG(boolean isCan, Button button) {
        // true gives orange with white text, and false gives grey with black text. This only
        // changes looks; the verify click checks the length itself.
        if (isCan) {
            button.setBackgroundResource
                    (R.drawable.general_btn_dark_orange_bg_shape_4r);
            button.setTextColor(Color.WHITE);
        } else {

            button.setBackgroundResource
                    (R.drawable.general_btn_gray_bg_shape);
            button.setTextColor(Color.BLACK);
        }
    }

    /*联想*/

    public class PhoneContact {
        /**
         * buildAppData uses only the one-argument constructor, so name holds a saved phone number
         * and id, phone and email stay unset on this screen.
         */
        private int id;
        private String name;
        private String phone;
        private String email;

        public PhoneContact(String name) {
            this.name = name;
        }

        public PhoneContact(int id, String name, String phone, String email) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.email = email;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }


    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private AutoCompleteTextView textView;
        private WorkRegistrationHistroyAdapter adapter;

        private MyOnItemClickListener(AutoCompleteTextView textView, WorkRegistrationHistroyAdapter adapter) {
            this.textView = textView;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the clicked position in the adapter's own getList() and copies the entry's
            // name, a saved number, into the field. The setText also fires the row's text watcher.
            PhoneContact dto = adapter.getList().get(position);
            textView.setText(dto.getName());
        }
    }

    private int getRandom() {
        // Draws values from 0 to 999 until one not yet handed out appears, then records and
        // returns it. Ids are never released, even when rows are deleted.
        int a = random.nextInt(1000);
        while (randomList.contains(a)) {
            a = random.nextInt(1000);
        }
        randomList.add(a);
        return a;
    }

    private int removeAnchor(int id) {
        // Returns the index of the anchor DTO with this item id and leaves the list unchanged;
        // callers do the removal. Returns 0 when no DTO matches.
        int itemPosition = 0;
        for (int i = 0; i < listAnthor.size(); i++) {
            if (id == listAnthor.get(i).getItemId()) {
                itemPosition = i;
                break;
            }
        }
        return itemPosition;
    }

    private int removeRecord(int id) {
        // Returns the index of the recorder DTO with this item id, or 0 when none matches. The
        // list is not modified.
        int itemPosition = 0;
        for (int i = 0; i < listRecord.size(); i++) {
            if (id == listRecord.get(i).getItemId()) {
                itemPosition = i;
                break;
            }
        }
        return itemPosition;
    }

    private void buildAppData() {
        // Rebuilds mList from the saved "data" string, one PhoneContact per comma-separated
        // number. With nothing saved, the list stays empty but non-null for the row adapters.
        mList = new ArrayList<>();
        String data = preferences.getString("data", null);
        if (StringUtil.isNotEmpty(data)) {
            String[] phone = data.split(",");
            for (int i = 0; i < phone.length; i++) {
                PhoneContact pc = new PhoneContact(phone[i]);
                mList.add(pc);
            }

        }
    }
}

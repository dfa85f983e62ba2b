/*
 * Shows the user's contacts that have a player profile as an alphabetical, searchable list for
 * picking invitees. initData prepares the reused group-chat layout with its title bar hidden, then
 * starts a background thread. That thread reads all contacts from the local database through
 * ContactNewListModel, keeps those with a player, gives each a sort letter from the pinyin of its
 * alias and sorts them. A Handler then refreshes the adapter on its own thread. The search box
 * filters by alias substring or pinyin prefix, the side bar jumps to a letter's section, and a
 * broadcast re-applies invite check marks.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.adapter.before.InviteMyPlayersFragmentAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.custom.contact.PinyinComparator2;
import com.ixvitro.basketball.widget.custom.contact.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 约战邀请函里的我的好友（联系人）fragment
 */
public class InviteMyPlayersFragment extends GeneralBaseFragment implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    /**
     * Cached instance for getInstance; setNull clears it so the next call builds a new fragment.
     */
    private static InviteMyPlayersFragment fragment = null;
    private InviteMyPlayersFragmentAdapter adapter;
    private ContactNewListModel contactNewListModel;

    public InviteMyPlayersFragment() {

    }


    @Override
    protected int getMainContentViewId() {
        // Reuses the group chat layout; initData hides its title bar.
        return R.layout.activity_launch_group_chat;
    }

    private CharacterParser characterParser;

    @Override
    protected void initComponent() {
        common_titlebar = (RelativeLayout) mRoot
                .findViewById(R.id.common_titlebar);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        listView = (ListView) findViewById(R.id.country_lvcountry);
    }

    @Override
    protected void initData() {
        common_titlebar.setVisibility(View.GONE);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        contactNewListModel = new ContactNewListModel(getActivity());
        results = new ArrayList<Results>();
        adapter = new InviteMyPlayersFragmentAdapter(getActivity(), results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        List<String> list = new ArrayList<String>();
        list.add("InviteEngagementPlayerActivity.update.my");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        // Starts with the search hint centered, since the box has no focus yet.
        centerHorizontal(false);
        mClearEditText.addTextChangedListener(new CustomTextWatcher());
        mClearEditText.setOnFocusChangeListener(this);
        sideBar.setTextView(dialog);
        sideBar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Jumps to the first row for the touched letter; -1 means no contact falls
                        // under that letter, so the list stays where it is.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                });
        // Reading the database and sorting run off the main thread; the adapter is only notified
        // later, through handler.
        thread = new Thread(new getdataRunbale());
        thread.start();
    }

    private RelativeLayout common_titlebar;
    private ClearEditText mClearEditText;
    private SideBar sideBar;
    private TextView dialog;
    private ListView listView;
    /**
     * The list the adapter was built with, holding only contacts that have a player profile;
     * resultsData holds every contact read from the database.
     */
    private List<Results> results;
    private Thread thread;
    private PinyinComparator2 pinyinComparator;

    private List<Results> resultsData = new ArrayList<Results>();

    public class getdataRunbale implements Runnable {

        @Override
        public void run() {
            // Fills and sorts results, then posts message 0 so the adapter update runs on the
            // handler's thread.
            setData();
            handler.sendEmptyMessage(0);

        }

    }

    /**
     * Rebuilds both lists from scratch, so calling it again adds no duplicates. Contacts whose
     * user info has no player stay only in resultsData.
     */
    private void setData() {
        results.clear();
        resultsData.clear();
        resultsData.addAll(contactNewListModel.getDBAllContactList());
        for (Results re : resultsData) {
            if (re.getUserInfoDTO().getPlayer() != null) {
                results.add(re);
            }
        }


        filledData(results);


        // Sorting runs after filledData, so every entry already carries its sort letter.
        Collections.sort(results, pinyinComparator);
    }

    /**
     * Built when the fragment is constructed, so it delivers messages to the looper of the
     * constructing thread; message 0 is the only one acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * Sets each entry's sort letter in place and returns the same list; setData ignores the return
     * value.
     */
    private List<Results> filledData(List<Results> results) {
        for (int i = 0; i < results.size(); i++) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(results.get(i).getUserInfoDTO().getAlias());
            // Only the first letter of the spelling is kept. A spelling starting with "z" gets the
            // sort letter "Z", and anything outside A-Z, or an empty spelling, goes under "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            StringUtil.printLog("sss", sortString);
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("^[A-Z]")) {
                StringUtil.printLog("sss", "是26个字母");
                results.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                StringUtil.printLog("sss", "不是26个字母");
                results.get(i).setSortLetters("#");
            }
        }
        return results;
    }

    public static InviteMyPlayersFragment getInstance() {
        if (fragment == null) {
            fragment = new InviteMyPlayersFragment();
        }
        return fragment;
    }

    public static void setNull() {
        if (fragment != null) {
            fragment = null;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // No offset is applied here: position n opens results entry n, passing 0 as the last
        // argument.
        Results users = results.get(position);
        ContactDetailInfoActivity.startActivity(getActivity(), users.getUserInfoDTO().getId(), 0);
    }

    /**
     * Without focus, the left padding is half the screen width, minus 12dp, minus half the
     * combined width of the left icon, a 5dp gap and the hint text "搜索". For example, at a screen
     * width of 1080px with 12dp = 36px, icon 48px, 5dp = 15px and text 84px: total = (15 + 84 +
     * 48) / 2 = 73 and padding = 540 - 36 - 73 = 431. With focus the padding drops to 20px. The
     * box must have a left compound drawable.
     */
    public void centerHorizontal(boolean hasFocus) {
        if (hasFocus == false) {
            Paint p = mClearEditText.getPaint();
            int screenWidth = GlobalData.getScreenWidth(false);
            int edited = ZzyUtil.dip2px(getActivity(), 12);
            int deucial = mClearEditText.getCompoundDrawables()[0]
                    .getIntrinsicWidth();
            int editdeu = ZzyUtil.dip2px(getActivity(), 5);
            int langth = (int) p.measureText("搜索");
            int total = (editdeu + langth + deucial) / 2;
            int padd = (screenWidth / 2) - edited - total;
            mClearEditText.setPadding(padd, 0, 5, 0);
        } else {
            mClearEditText.setPadding(20, 0, 5, 0);
        }
    }

    /**
     * Re-filters on every change, using the box's full current text.
     */
    private class CustomTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * An empty query shows the full results list itself, which is then sorted in place. Otherwise
     * a contact matches when its alias contains the query or the pinyin of the alias starts with
     * the lowercased query; e.g. "Zh" becomes "zh" and matches a spelling that begins "zhang".
     */
    private void filterData(String filterStr) {
        List<Results> filterDateList = new ArrayList<Results>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = results;
        } else {
            filterDateList.clear();
            for (Results sortModel : results) {
                String name = sortModel.getUserInfoDTO().getAlias();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString().toLowerCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter gets the filtered list, while results keeps every player contact for later
        // queries.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        centerHorizontal(hasFocus);
        // Gaining focus also opens the soft keyboard for the search box.
        if (hasFocus == true) {
            InputMethodManager inputManager = (InputMethodManager) mClearEditText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mClearEditText, 0);
        }

    }

    @Override
    public void ActionId(int pos, Intent intent) {

        // A selection change elsewhere re-applies the check marks and hands the adapter
        // resultsData, the list of every contact read from the database.
        if (intent.getAction().equals("InviteEngagementPlayerActivity.update.my")) {
            setChecked();
            adapter.updateListView(resultsData);
        }
    }

    /**
     * Marks a contact as selected exactly when its user id is in
     * InviteEngagementPlayerActivity.inviteIds. resultsData shares its objects with results, so
     * the marks show in either list.
     */
    private void setChecked() {
        for (int i = 0; i < resultsData.size(); i++) {
            if (InviteEngagementPlayerActivity.inviteIds.contains(resultsData
                    .get(i).getUserInfoDTO().getId())) {
                resultsData.get(i).setStatus(true);
            } else {
                resultsData.get(i).setStatus(false);
            }
        }
    }

    private MyBroadcastReceiver broadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the broadcast receiver created in initData.
        broadcastReceiver.unregister();
    }

}

/*
 * Lists the phone's contacts that have a number, grouped under first-letter headers, with a letter
 * side bar for jumping and a text field for filtering. initData starts a background thread that
 * queries the contacts provider into three parallel lists. That thread turns them into User
 * objects, sets their headers, and hands the finished list to the main-thread handler. The handler
 * appends it to contactList and refreshes the adapter. contactList is only changed in the handler,
 * and filtering builds a separate list that it passes to adapter.updateListView.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.AddPhoneContactAdapter;
import com.ixvitro.basketball.adapter.before.User;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.custom.contact.SideBar;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 添加通讯录好友
 */
public class AddPhoneContactActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private TextView title;
    private ListView listView;
    private AddPhoneContactAdapter adapter;
    private SideBar sideBar;
    private TextView dialogTextView;

    //系统联系人字段
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
    //联系人名称字段索引
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    //联系人电话索引
    private static final int PHONES_NUMBER_INDEX = 1;
    //联系人ID索引
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    //系统联系人名称集合
    private ArrayList<String> mContactsName = new ArrayList<String>();
    //系统联系人号码集合
    private ArrayList<String> mContactsNumber = new ArrayList<String>();
    //系统联系人ID
    private ArrayList<Long> mContactsID = new ArrayList<Long>();
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    private ClearEditText mClearEditText;
    /**
     * List given to the adapter in initData. It is filled only by the handler, and filterData uses
     * it as the full set when the filter text is empty.
     */
    private List<User> contactList;

    /**
     * Created with the activity on the main thread, so messages sent from the loader thread are
     * handled there. For code 0, msg.obj is the List<User> built by that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    contactList.addAll((List<User>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_phone_contact);
    }

    /**
     * 打开Activity
     *
     * @param context 上下文对象
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddPhoneContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        listView = (ListView) findViewById(R.id.phone_contact_list);
        sideBar = (SideBar) findViewById(R.id.sidrbar_phone_contact);
        dialogTextView = (TextView) findViewById(R.id.dialog);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        back.setVisibility(View.VISIBLE);
        title.setMaxWidth(ZzyUtil.dip2px(context, 150.0F));
        title.setText(R.string.add_phone_contact_title);

        back.setOnClickListener(this);
        characterParser = CharacterParser.getInstance();//实例化汉字转拼音类

        contactList = new ArrayList<User>();
        adapter = new AddPhoneContactAdapter(this, contactList);
        listView.setAdapter(adapter);
        // The side bar shows the touched letter in dialogTextView and scrolls to the first item
        // with that header. A position of -1 means no contact has that header, so the list stays
        // put, and any exception from the lookup is ignored.
        sideBar.setTextView(dialogTextView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                } catch (Exception e) {

                }
            }
        });
        mClearEditText.addTextChangedListener(new CustomTextWatcher());
        //创建实例线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built locally and handed over whole, so the adapter's list is never touched from
                // this thread.
                final List<User> loaded = new ArrayList<User>();
                try {
                    //顺序一定不能变  先去获取通讯数据  才可以把数据放入数据集合 for循环 为空
                    //获取联系人信息
                    getPhoneContacts();
                    // The three lists share indexes: entry i of the name, number and ID lists all
                    // come from the same cursor row.
                    for (int i = 0; i < mContactsID.size(); i++) {
                        User user = new User();
                        user.setUsername(mContactsName.get(i));//通讯录名称
                        //设置联系人的首字母
                        user.setHeader(getFirstChar(mContactsName.get(i)));
                        user.setPhone(mContactsNumber.get(i));
                        user.setId(mContactsID.get(i));
                        loaded.add(user);
                    }
                    // Overwrites the headers set above with the first letter of
                    // characterParser.getSelling(name), or # when that letter is not A-Z. It edits
                    // the same User objects in place, so loaded carries the new headers.
                    filledData(loaded);
                } catch (Exception e) {
                }
                // Sent even after an exception, so any users added before the failure still
                // appear.
                handler.obtainMessage(0, loaded).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 得到系统联系人
     */
    private void getPhoneContacts() {
        ContentResolver resolver = context.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key asc");
        // A null cursor leaves all three lists empty, so no rows are shown.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                // All three lists are added to together, after the empty-number check, which keeps
                // them aligned. A contact with two numbers gives two rows with the same ID.
                mContactsID.add(contactid);
                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
            }
            phoneCursor.close();
        }
    }

    /**
     * 得到汉语拼音首字母
     *
     * @param value
     * @return
     */
    public static String getFirstChar(String value) {
        // value must be non-empty for charAt(0). PinyinHelper gives null for a character that is
        // not Chinese. In that case a-z are shifted up by 32 (b is 98, 98 minus 32 is 66, which is
        // B), A-Z stay as they are, and anything else becomes #.
        char word = value.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(word);
        String first = null;
        if (pinyin == null) {
            word = (char) ((word >= 'a' && word <= 'z') ? (word - 32) : word);
            first = (word >= 'A' && word <= 'Z') ? String.valueOf(word) : "#";
        } else {
            // For a Chinese character, the first letter of its first reading is upper-cased by the
            // same shift. For example, a reading starting with z (122) gives Z (90).
            first = String.valueOf(((char) (pinyin[0].charAt(0) - 32)));
        }
        if (first == null) {
            first = "?";
        }
        return first;
    }

    /**
     * 为ListView填充数据
     *
     * @param data
     * @return
     */
    private List<User> filledData(List<User> data) {
        // Each header comes from the first character of the name's spelling. For example, a
        // spelling starting with l gives L, and one starting with a digit gives #.
        List<User> mSortList = new ArrayList<User>();
        for (int i = 0; i < data.size(); i++) {
            String pinyin = characterParser.getSelling(data.get(i).getUsername());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.get(i).setHeader(sortString);
            } else {
                data.get(i).setHeader("#");
            }
            mSortList.add(data.get(i));
        }
        return mSortList;

    }

    /**
     * 根据输入的字符过滤数据进行刷新ListView
     *
     * @param filterStr 输入的字符内容
     */
    private void filterData(String filterStr) {
        List<User> filterDateList = new ArrayList<User>();
        // An empty filter passes the full contactList, so clearing the text restores every
        // contact.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contactList;
        } else {
            filterDateList.clear();
            for (User sortModel : contactList) {
                String name = sortModel.getUsername();
                // A contact matches when the filter appears anywhere in its name, or when the
                // name's spelling starts with the lower-cased filter. For example, typing Zh
                // matches a spelling that starts with zh.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString().toLowerCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        adapter.updateListView(filterDateList);
    }

    private class CustomTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refilters on every text change, so deleting the text shows the full list again.
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

}

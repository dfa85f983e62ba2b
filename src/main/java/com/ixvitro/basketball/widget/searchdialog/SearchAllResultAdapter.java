/*
 * Searches every contact in the local database by alias, off the UI thread. search hands the scan
 * to SingleSearchTaskPool, whose worker stores the matches in temp and posts message 0. The
 * handler is bound to the main looper, so it swaps the matches into resultList and refreshes the
 * list on the UI thread.
 */
package com.ixvitro.basketball.widget.searchdialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.datebase.base.PersonDAO;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultAdapter extends OrganSearchResultAdapter {
    // 本地数据库中的所有联系人
    private static List<Results> personList;
    /**
     * This initializer runs after the super constructor has set context, so AdapterHandler can
     * reach the main looper through it.
     */
    private AdapterHandler handler = new AdapterHandler();
    private List<Results> temp;
    
    public SearchAllResultAdapter(Context context) {
        super(context);
        // personList is static, so each new adapter reloads the list shared by all instances.
        personList = PersonDAO.getIntance().getDBAllContactList();
    }

    
    @Override
    public void search(final String key) {// 输入框内的值
        SingleSearchTaskPool.getInstance().putThread(new Thread() {
            @Override
            public void run() {
                temp = searchPerson(key);
                // 通知主线程刷新结果
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 按备注名查找联系人（不区分大小写）
     *
     * @param keyWord
     */
    public static List<Results> searchPerson(String keyWord) {

        // Matching is a case-insensitive substring test: key "Ab" matches alias "xabc", and an
        // empty key matches every contact.
        String s = keyWord.toLowerCase();
        List<Results> persons = new ArrayList<Results>();//存储满足条件的人员
        for (int i = 0; i < personList.size(); i++) {//循环遍历所有人员
            if (personList.get(i).getUserInfoDTO().getAlias().toLowerCase().contains(s)) 
                persons.add(personList.get(i));
        }
        return persons;
    }

    private class AdapterHandler extends Handler {
        public AdapterHandler() {
            super(context.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    resultList = temp;
                    notifyDataSetChanged();
                    break;
            }
        }
    }

}

/*
 * Edits a list of staff entries, each shown as 主播 or 录入员, where the user types an 11-digit phone
 * number, checks it, and adds or removes rows. The adapter works directly on the caller's list.
 * Typing writes the number back into the row's DTO and flags it sendable at 11 trimmed characters.
 * The add icon appends a row of the same role, the delete icon removes one, and sorting keeps
 * anchors ahead of the other rows. Each getView call inflates a fresh row and wires new listeners
 * bound to that position.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.WorkRegistrationDTO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorkRegistrationAdapter extends android.widget.BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which is kept by reference, so the adds, removes and
     * sorts done here change the caller's list too.
     */
    private List<WorkRegistrationDTO> listData = new ArrayList<>();
    private PinyinComparator pinyinComparator = new PinyinComparator();
    private Context context;
    /**
     * Floating panel positioned by getCurrentHeight over the list; its layout params must be
     * FrameLayout.LayoutParams for the cast there to work.
     */
    private LinearLayout popWin;
    private ListView listView;

    public WorkRegistrationAdapter(Context context, List<WorkRegistrationDTO> listData, LinearLayout popWin, ListView listView) {
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
        this.popWin = popWin;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated every time, so listeners and text
        // watchers never pile up on a reused view.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_work_registration, null);
        holder.name = (TextView) convertView.findViewById(R.id.work_registration_role_type_tv);

        holder.phoneNumber = (AutoCompleteTextView) convertView.findViewById(R.id.adapter_work_registration_phone_et);
        holder.addOrDel = (ImageView) convertView.findViewById(R.id.adapter_work_registration_add_or_del_iv);
        holder.jiaoyanBTN = (Button) convertView.findViewById(R.id.adapter_work_registration_jiaoyan_name_btn);
        holder.aliasTV = (TextView) convertView.findViewById(R.id.work_registration_alias_tv);
        holder.roleIV = (ImageView) convertView.findViewById(R.id.work_registration_role_type_iv);
        holder.phoneNumber.setTag(position);
        // Suggestions may appear after one typed character.
        holder.phoneNumber.setThreshold(1);
        MyOnFocusChangeListener myOnFocusChangeListener = new MyOnFocusChangeListener(position);
        holder.phoneNumber.setOnFocusChangeListener(myOnFocusChangeListener);

        WorkRegistrationDTO dto = listData.get(position);
        if (dto.isAnchor()) {//是否是主播
            holder.name.setText("主播");
            holder.roleIV.setImageResource(R.drawable.gongzuodengji_zhubo);
        } else {
            holder.name.setText("录入员");
            holder.roleIV.setImageResource(R.drawable.gongzuodengji_luru);
        }


        if (dto.isAdd()) {
            holder.addOrDel.setImageResource(R.drawable.gongzuodengji_zengjia);
        } else {
            holder.addOrDel.setImageResource(R.drawable.gongzuodengji_shanchu);
        }

        // The watcher is attached before setText, so setting the stored number fires
        // afterTextChanged, which refreshes canSend and the check button's colours for the bound
        // row.
        MyTextWatcher myTextWatcher = new MyTextWatcher(position, holder.jiaoyanBTN, holder.aliasTV, holder.phoneNumber);
        holder.phoneNumber.addTextChangedListener(myTextWatcher);
        holder.phoneNumber.setText(dto.getPhoneNum());

        // The alias is set after setText because the watcher clears it whenever the number is not
        // 11 characters.
        if (StringUtil.isNotEmpty(dto.getAlais())) {
            holder.aliasTV.setText("（" + dto.getAlais() + "）");
        } else {
            holder.aliasTV.setText("");
        }

        // One listener serves both the add/delete icon and the check button, telling them apart by
        // view id.
        MyOnClickListener onClickListener = new MyOnClickListener(position, holder.phoneNumber);
        holder.addOrDel.setOnClickListener(onClickListener);
        holder.jiaoyanBTN.setOnClickListener(onClickListener);

        return convertView;
    }

    /**
     * Places popWin beside a row: the top margin is 75 + 76 × position dp converted by
     * ZzyUtil.dip2px, minus the list's scrollY, so position 2 gives 227 dp; the side margins are
     * 15 and 143 dp. The panel is then made visible.
     */
    private void getCurrentHeight(int position) {
        int topMargin = ZzyUtil.dip2px(context, 75 + 76 * position) - listView.getScrollY();
        int leftMargin = ZzyUtil.dip2px(context, 15);
        int rightMargin = ZzyUtil.dip2px(context, 143);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popWin.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
        popWin.setLayoutParams(layoutParams);
        popWin.setVisibility(View.VISIBLE);
    }

    /**
     * Collections.sort is stable, so anchors move ahead of the other rows while each group keeps
     * its current order.
     */
    private void sortList() {
        Collections.sort(listData, pinyinComparator);
    }

    /**
     * Public entry for callers that changed the list: it re-sorts, then redraws.
     */
    public void uploadDataList() {
        sortList();
        notifyDataSetChanged();
    }

    /**
     * Orange background with white text when the number can be sent, grey with black text
     * otherwise; the colours are ARGB ints.
     */
    private void setJiaoyanBtnBG(boolean isCan, Button button) {

        if (isCan) {
            button.setBackgroundResource(R.drawable.general_btn_dark_orange_bg_shape_4r);
            button.setTextColor(0xffffffff);
        } else {
            button.setBackgroundResource(R.drawable.general_btn_gray_bg_shape);
            button.setTextColor(0xff000000);
        }

    }

    private class MyTextWatcher implements TextWatcher {

        private int position;
        private Button button;
        private TextView aliasTV;
        private AutoCompleteTextView editText;

        private MyTextWatcher(int position, Button button, TextView aliasTV, AutoCompleteTextView editText) {
            this.position = position;
            this.button = button;
            this.aliasTV = aliasTV;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The raw text is stored untrimmed while the 11-character test uses the trimmed text,
            // so eleven digits with a trailing space still enable sending; any other length clears
            // the shown alias.
            String msg = s.toString().trim();
            listData.get(position).setPhoneNum(s.toString());

            if (msg.length() == 11) {
                listData.get(position).setCanSend(true);
            } else {
                listData.get(position).setCanSend(false);
                aliasTV.setText("");
            }
            setJiaoyanBtnBG(listData.get(position).isCanSend(), button);
        }
    }

    private class ViewHolder {
        private ImageView addOrDel;
        private AutoCompleteTextView phoneNumber;
        private Button jiaoyanBTN;
        private TextView name;
        private TextView aliasTV;
        private ImageView roleIV;
    }

    private class MyOnFocusChangeListener implements View.OnFocusChangeListener {

        private int positon;

        private MyOnFocusChangeListener(int positon) {
            this.positon = positon;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Acts only when the field's tag matches the position this listener was built for; on
            // gaining focus with at least two characters and no open popup, it opens the
            // suggestion list.
            AutoCompleteTextView view = (AutoCompleteTextView) v;
            int a = Integer.parseInt(view.getTag().toString());
            if (a == positon) {
                StringUtil.printLog("tbc", "hasFocus=" + hasFocus);
                StringUtil.printLog("tbc", "positon=" + positon);
                if (hasFocus) {
                    if (!view.isPopupShowing()) {
                        if (view.getText().length() >= 2)
                            view.showDropDown();
                    }
                }
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private AutoCompleteTextView phoneNumber;

        private MyOnClickListener(int position, AutoCompleteTextView phoneNumber) {
            this.position = position;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.adapter_work_registration_add_or_del_iv://加减
                    // On an add row, a new non-add row with the same role is appended and the list
                    // is re-sorted; on any other row, that row is removed. For example, [anchor
                    // add, recorder add] with the anchor's icon tapped becomes [anchor add,
                    // anchor, recorder add].
                    WorkRegistrationDTO dto = listData.get(position);
                    if (dto.isAdd()) {
                        WorkRegistrationDTO dto1 = new WorkRegistrationDTO();
                        if (dto.isAnchor()) {
                            dto1.setAnchor(true);
                            dto1.setAdd(false);
                        } else {
                            dto1.setAnchor(false);
                            dto1.setAdd(false);
                        }
                        listData.add(dto1);
                        sortList();
                    } else {
                        listData.remove(position);
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.adapter_work_registration_jiaoyan_name_btn://校验
                    // The check only stores the current text and warns when the trimmed length is
                    // not 11; it does not change canSend.
                    String msg = phoneNumber.getText().toString();
                    listData.get(position).setPhoneNum(msg);
                    if (msg.trim().length() != 11) {
                        ToastUtil.showShortToast_All(context, "请输入11位手机号码");
                    }
                    break;
            }
        }
    }

    private class PinyinComparator implements Comparator<WorkRegistrationDTO> {

        @Override
        public int compare(WorkRegistrationDTO lhs, WorkRegistrationDTO rhs) {
            int flag = 0;
            if (lhs.isAnchor() && rhs.isAnchor()) {
                flag = 0;
            } else if (lhs.isAnchor() && !rhs.isAnchor()) {
                flag = -1;
            } else if (!lhs.isAnchor() && rhs.isAnchor()) {
                flag = 1;
            } else {
                flag = 0;
            }
            return flag;

        }
    }
}

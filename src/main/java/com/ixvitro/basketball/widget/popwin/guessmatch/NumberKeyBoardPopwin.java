/*
 * A popup numeric keypad that builds a number of up to five digits in a TextView and passes it as
 * an int to an OnPopWinClickListener when confirmed. doOncreate inflates the layout and sends
 * every digit key, the delete area, the confirm button and the blank area to one shared
 * MyOnClickListener, which dispatches on view id. The text in contentTV is the only real store of
 * the number: addNumber and delNuber both reread it before changing it. Callers reset the display
 * to 0 with setInitContentNumber before showing the keypad again.
 */
package com.ixvitro.basketball.widget.popwin.guessmatch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myinterface.OnPopWinClickListener;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.BasePopwin;

/**
 * 数字键盘
 */

public class NumberKeyBoardPopwin extends BasePopwin {
    private TextView sureTV, contentTV;
    private TextView number1, number2, number3, number4, number5, number6, number7, number8, number9, number0; //数字按钮

    private RelativeLayout delRL;  //删除
    private View emptyView;//空白区域

    /**
     * Scratch copy of the display that addNumber rewrites from contentTV on each press, so it
     * carries no state between presses.
     */
    private String contentStr = "";
    /**
     * May be null; the confirm key then only dismisses the keypad.
     */
    private OnPopWinClickListener listener;

    public NumberKeyBoardPopwin(Context context, OnPopWinClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * 每次拉起_重置Content的值
     */
    public void setInitContentNumber(){
       // contentTV is assigned only in doOncreate, so before that there is nothing to reset.
       if(contentTV!=null){
           contentTV.setText("0");
       }
    }

    @Override
    protected void doOncreate() {

        popView = LayoutInflater.from(context).inflate(R.layout.popwin_number_keyboard, null);
        contentTV = popView.findViewById(R.id.keyboard_content);

        number1 = popView.findViewById(R.id.keyboard_number1);
        number2 = popView.findViewById(R.id.keyboard_number2);
        number3 = popView.findViewById(R.id.keyboard_number3);
        number4 = popView.findViewById(R.id.keyboard_number4);
        number5 = popView.findViewById(R.id.keyboard_number5);
        number6 = popView.findViewById(R.id.keyboard_number6);
        number7 = popView.findViewById(R.id.keyboard_number7);
        number8 = popView.findViewById(R.id.keyboard_number8);
        number9 = popView.findViewById(R.id.keyboard_number9);
        number0 = popView.findViewById(R.id.keyboard_number0);

        delRL = popView.findViewById(R.id.keyboard_del_rl);
        sureTV = popView.findViewById(R.id.keyboard_sure);
        emptyView = popView.findViewById(R.id.keyboard_null_layout);

        MyOnClickListener onClickListener = new MyOnClickListener();

        number1.setOnClickListener(onClickListener);
        number2.setOnClickListener(onClickListener);
        number3.setOnClickListener(onClickListener);
        number4.setOnClickListener(onClickListener);
        number5.setOnClickListener(onClickListener);
        number6.setOnClickListener(onClickListener);
        number7.setOnClickListener(onClickListener);
        number8.setOnClickListener(onClickListener);
        number9.setOnClickListener(onClickListener);
        number0.setOnClickListener(onClickListener);
        delRL.setOnClickListener(onClickListener);
        sureTV.setOnClickListener(onClickListener);
        emptyView.setOnClickListener(onClickListener);

        // Full width with wrapped height; no soft keyboard is requested, because the keypad itself
        // supplies the input.
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A background drawable plus outside-touchable lets a tap outside the keypad dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // Tapping the blank area closes the keypad without reporting a value.
                case R.id.keyboard_null_layout:
                    dismiss();
                    break;

                case R.id.keyboard_sure:
                    String numberStr = contentTV.getText().toString();
                    // An empty display shows a toast and leaves the keypad open. Because addNumber
                    // caps the display at five digits, parseInt receives at most 99999, and a
                    // display of 0 reports 0.
                    if (StringUtil.isEmpty(numberStr)) {
                        ToastUtil.showShortToast(context, "请输入数量");
                        return;
                    }

                    if(listener != null){
                        listener.onClick(Integer.parseInt(numberStr));
                    }
                    dismiss();
                    break;

                case R.id.keyboard_number1:
                    addNumber(1);
                    break;

                case R.id.keyboard_number2:
                    addNumber(2);
                    break;

                case R.id.keyboard_number3:
                    addNumber(3);
                    break;

                case R.id.keyboard_number4:
                    addNumber(4);
                    break;

                case R.id.keyboard_number5:
                    addNumber(5);
                    break;

                case R.id.keyboard_number6:
                    addNumber(6);
                    break;

                case R.id.keyboard_number7:
                    addNumber(7);
                    break;

                case R.id.keyboard_number8:
                    addNumber(8);
                    break;

                case R.id.keyboard_number9:
                    addNumber(9);
                    break;

                case R.id.keyboard_number0:
                    addNumber(0);
                    break;

                case R.id.keyboard_del_rl:
                    delNuber();
                    break;
            }
        }
    }

    /**
     * 往TextView中添加数字
     * @param number
     */
    private void addNumber(int number) {
        contentStr = contentTV.getText().toString();
        // A lone 0 or an empty display is replaced rather than appended to, so leading zeros never
        // form: pressing 0 on 0 keeps 0, and pressing 7 on 0 gives 7.
        if (contentStr.equals("0") || StringUtil.isEmpty(contentStr)){
            contentStr = "" + number;
        } else {
            // The limit applies only when appending. For example, 1234 plus 5 gives 12345, and a
            // further press shows the toast and leaves 12345 unchanged.
            if(contentStr.length() >= 5){
                ToastUtil.showShortToast(context, "最多只能输入5位数");
                return;
            }
            contentStr += number;
        }
        contentTV.setText(contentStr);
    }

    /**
     * 删除键事件
     */
    private void delNuber() {
        String myContentStr = contentTV.getText().toString();
        // Removing the last digit shows 0 rather than empty text, so 12 becomes 1, then 0;
        // deleting on 0 keeps 0.
        if (myContentStr.length() == 1 || myContentStr.length() == 0){
            contentTV.setText("0");
        } else {
            contentTV.setText(myContentStr.substring(0,myContentStr.length() - 1));
        }
    }
}

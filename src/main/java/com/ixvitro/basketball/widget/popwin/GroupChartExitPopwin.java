/*
 * Shows a full-screen confirmation popup for leaving a group chat, with a sure button and a cancel
 * button. Tapping either one reports true or false to the listener given to the constructor, and
 * then the popup closes itself.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;

/**
 * @Description: 群聊天退出提示
 */
public class GroupChartExitPopwin extends PopupWindow {

    /**
     * Must be non-null, because the click handler calls it directly.
     */
    private onGroupChartExitPopwinListener listener;
    private Button sure, cancel;
    private View popView;


    public GroupChartExitPopwin(Context context, onGroupChartExitPopwinListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; the popup's
        // size is set explicitly below instead.
        popView = inflater.inflate(R.layout.popwin_groupchat_extit, null);

        sure = (Button) popView.findViewById(R.id.sure);
        cancel = (Button) popView.findViewById(R.id.cancel);

        this.listener = listener;
        // The buttons must be looked up before this call, since initListener attaches the shared
        // handler to both of them.
        initListener();
        Init(context);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private void Init(Context context) {

    }


    private void initListener() {
        BtnOnClickListener btnOnClickListener = new BtnOnClickListener();
        sure.setOnClickListener(btnOnClickListener);
        cancel.setOnClickListener(btnOnClickListener);
    }

    public interface onGroupChartExitPopwinListener {
        void onClickChange(boolean isSure);
    }


    /**
     * One handler serves both buttons and tells them apart by view id. The listener is notified
     * before dismiss, so it runs while the popup is still showing.
     */
    private class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sure:
                    listener.onClickChange(true);
                    dismiss();
                    break;
                case R.id.cancel:
                    listener.onClickChange(false);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }


}

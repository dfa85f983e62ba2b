/*
 * Shows a dialog with confirm and cancel buttons, a title, a message and an optional reply field,
 * using a layout chosen by the caller. The constructors only store the layout, theme, listener,
 * title text and message text. onCreate inflates the layout and applies them, so the views exist
 * only after the dialog has been created. Either button tells onCustomDialogLister whether confirm
 * was pressed and passes the reply text, then dismisses the dialog.
 */
package com.ixvitro.basketball.widget.before;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Button cancelBtn, confirmBtn;
    private EditText content;
    /**
     * Message text applied in onCreate. When it equals one of the fixed messages checked there, it
     * also selects special button labels.
     */
    private String name = null;
    private String  titileStr=null;
    /**
     * At its default of 0, onCreate colours the confirm button blue and the cancel button grey.
     */
    private int cancleOrConfirmColorType=0;

    int layoutRes;// 布局文件
    Context context;
    private onCustomDialogLister lister;
    public final static int TOAST_TIME = 1000;
    private TextView message;
    private TextView title;

    public CustomDialog(Context context, int resLayout) {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public CustomDialog(Context context, int theme, int resLayout, onCustomDialogLister lister) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
        this.lister = lister;
    }

    public CustomDialog(Context context, int theme, int resLayout, String name, onCustomDialogLister lister) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
        this.lister = lister;
        this.name = name;
    }
    public CustomDialog(Context context, int theme, int resLayout,String  titile, String name, onCustomDialogLister lister) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
        this.lister = lister;
        this.name = name;
        this.titileStr=titile;
    }

    /**
     * Uses the default customdialog layout with the dialog's default theme.
     */
    public CustomDialog(Context context, onCustomDialogLister lister) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.customdialog;
        this.lister = lister;
    }


    public void setonCustomDialogLister(onCustomDialogLister lister) {
        this.lister = lister;

    }

    /**
     * message is looked up in onCreate, so this works only after the dialog has been created, for
     * example after show().
     */
    public void setMessage(String messge) {
        message.setText(messge + "");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        // The message and title views are found through ids from other packages' R classes, so the
        // layout must use those ids.
        message = (TextView) findViewById(com.zaaach.citypicker.R.id.message);
        title=(TextView) findViewById(android.support.v4.R.id.title);
        // content is null in layouts without a reply field; onClick then passes an empty string.
        content = (EditText) findViewById(R.id.reply_msg_Edt);
        // Without a title, the title view is hidden and the message is centred with 10dp of top
        // padding. With a title, the message is left-aligned beneath it.
        if(StringUtil.isEmpty(titileStr))
        {
            title.setVisibility(View.GONE);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, ZzyUtil.dip2px(context,10),0,0);


        }
        else {
            title.setVisibility(View.VISIBLE);
            title.setText(titileStr);
            message.setGravity(Gravity.LEFT);
        }
        // These are exact string matches. Only these three messages replace the button labels from
        // the layout, so editing a message text here or at the caller stops the relabelling.
        if (name != null && name.equals("您当前的帐号是临时帐号。请先绑定您的手机号码，并将其作为登录帐号。")) {
            confirmBtn.setText("立即绑定");
            cancelBtn.setText("其它号码登录");

        } else if (name != null && name.equals("收货地址尚未填写。")) {
            confirmBtn.setText("立即填写");
            cancelBtn.setText("取消");
        } else if (name != null && name.equals("您将会收到含有语音验证码的电话，请注意接听")) {
            confirmBtn.setText("接收");
            cancelBtn.setText("取消");
        }
        if (cancleOrConfirmColorType == 0) {


            confirmBtn.setTextColor(0xff1e90ff);
            cancelBtn.setTextColor(Color.rgb(128, 128, 128));
        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        if (name != null)
            message.setText(name);

    }

    @Override
    public void onClick(View v) {
        // Both branches give the listener the reply text before dismissing, or "" when there is no
        // reply field, so the listener runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (content != null) {
                    lister.CustomDialogSeletor(false, content.getText().toString());
                } else {
                    lister.CustomDialogSeletor(false, "");
                }
                dismiss();
                break;
            case R.id.confirm_btn:
                if (content != null) {
                    lister.CustomDialogSeletor(true, content.getText().toString());
                } else {
                    lister.CustomDialogSeletor(true, "");
                }
                dismiss();


                break;
            default:
                break;
        }

    }

    public interface onCustomDialogLister {
        public void CustomDialogSeletor(boolean confirm, String result);
    }

}

/*
 * Supplies the email menu for PopwinDialogActivity and acts on the chosen row. The rows copy the
 * address, open a mail app addressed to it, or close the dialog.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Intent;
import android.net.Uri;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * <p> 邮箱菜单处理类</p>
 * <p>
 *  graphic describing:<br/>
 *  <li> 初始化菜单<br/>
 *  <li> 处理点击方法<br/>
 *  </p>
 */
public class EmailPopDialogActModel extends AbsPopwinDialogActModel {
    /**
     * The row order must match the case numbers in handleClickListener: 0 copy, 1 send, 2 cancel.
     */
    public static int[] emailMenu
            = new int[] { R.string.email_span_copy,
            R.string.email_span_send ,
            R.string.cancel};

    public EmailPopDialogActModel(PopwinDialogActivity activity){
        super(activity);
    }

    @Override
    public void handleClickListener(int pos) {
        // Positions outside 0 to 2 do nothing.
        switch (pos){
            case 0:
                copyText(content);
                break;
            case 1:
                sendEmail(content);
                break;
            case 2:
                activity.finish();
                break;
        }
    }

    /**
     * Builds a mailto: URI from the clicked text. The flag is needed because the activity is
     * started from the application context, not an Activity. If no app handles ACTION_SENDTO, the
     * thrown exception is caught and a toast is shown instead.
     */
    private void sendEmail(String content) {
        Intent toSendMail = new Intent(Intent.ACTION_SENDTO);
        toSendMail.setData(Uri.parse("mailto:" + content));
        toSendMail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            GlobalData.globalContext.startActivity(toSendMail);
        }catch(Exception e){
            ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.no_found_email_app);
        }
    }

    @Override
    public int[] getMenu() {
        return emailMenu;
    }

    @Override
    public int getTitle() {
        return R.string.email_span_title;
    }
}

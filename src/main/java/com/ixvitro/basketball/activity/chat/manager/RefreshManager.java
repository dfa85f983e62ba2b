/*
 * Raises the shared Datas.IS_FRESH_DATA flag and posts a message with what 8 and arg1 0 through
 * the application object's sendMessage.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.os.Message;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;

public class RefreshManager
{

    public void sendRequet() throws IOException
    {
        Datas.IS_FRESH_DATA = true;
        sendShowMessage(8, 0);
    }

    /**
     * The application comes from GlobalData.appContext when that is set, otherwise from
     * GlobalData.globalContext. If both are null, app stays null and the send throws
     * NullPointerException.
     */
    private void sendShowMessage(int what, int arg1)
    {
        BasketballApplication app = null;
        if (GlobalData.appContext != null)
        {
            app = (BasketballApplication) GlobalData.appContext.getApplication();
        }
        else if (GlobalData.globalContext != null)
        {
            app = (BasketballApplication) GlobalData.globalContext;
        }
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        app.sendMessage(msg);
    }

}

/*
 * Base for the models behind a popup dialog activity. Each subclass supplies a title resource, an
 * array of menu entries and a handler for the clicked index. The base holds the text set on it and
 * can copy text to the system clipboard through the activity.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Context;
import android.text.ClipboardManager;

import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;

public abstract class AbsPopwinDialogActModel
{
    protected PopwinDialogActivity     activity;
    protected String                   content;
    protected String                   srcContent;

    public AbsPopwinDialogActModel(PopwinDialogActivity mActivity)
    {
        activity = mActivity;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setSrcContent(String srcContent)
    {
        this.srcContent = srcContent;
    }

    /**
     * This uses the older android.text.ClipboardManager, whose setText replaces the clipboard
     * contents with the given plain text.
     */
    protected void copyText(String text)
    {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    public abstract int getTitle();

    public abstract int[] getMenu();

    public abstract void handleClickListener(int index);

}

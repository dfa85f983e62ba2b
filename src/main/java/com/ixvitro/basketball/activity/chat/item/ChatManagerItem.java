/*
 * Abstract base for entries in a conversation manager list, holding a fixed type and a selection
 * flag that starts false; subclasses supply the id, display name, date text, last update time,
 * opening intent and how the latest message is shown in a text view.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.Serializable;

public abstract class ChatManagerItem implements Serializable,Comparable<ChatManagerItem>{

    private static final long serialVersionUID = -2575671254253965199L;

    private boolean checked = false;

    /**
     * 项类型
     */
    private int type;

    public ChatManagerItem(int type) {
        super();
        this.type = type;
        checked = false;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public abstract long getId();
    public abstract Intent getItemIntent(Context context);
    public abstract void setConverFaceRecentMessage(Context context, TextView tv);
    public abstract long getLastUpdateTime();

    public abstract String getName();

    public abstract String getShowDateString();

}

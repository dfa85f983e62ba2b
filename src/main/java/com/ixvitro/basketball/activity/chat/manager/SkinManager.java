/*
 * Keeps one lazily created skin holder that picks its ISkin from SystemSetting.skinSet; only the
 * value 0 is handled, giving a DefaultSkin.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.skin.DefaultSkin;
import com.ixvitro.basketball.activity.chat.skin.ISkin;
import com.ixvitro.basketball.data.SystemSetting;

public class SkinManager
{
    private static SkinManager instance;

    private ISkin iSkin;

    public SkinManager()
    {
        changeToOtherSkin();
    }

    public static SkinManager getInstance()
    {
        if (instance == null)
        {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * Any skinSet other than 0 leaves iSkin unchanged, which after the first construction means
     * getiSkin returns null.
     */
    public void changeToOtherSkin()
    {
        switch (SystemSetting.getInstance().skinSet)
        {
            case 0:
                iSkin = new DefaultSkin();
                break;
            default:
                break;
        }
    }

    public ISkin getiSkin()
    {
        return iSkin;
    }
}

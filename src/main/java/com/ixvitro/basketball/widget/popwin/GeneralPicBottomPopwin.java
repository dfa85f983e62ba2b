/*
 * Provides a bottom choice popup whose labels come from either plain strings or string resource
 * ids, and passes every tapped position as-is to the supplied callback.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;

import com.ixvitro.basketball.custom.popwin.BottomPopwin;

/**
 *
 *
 * 文件描述：---拍照设置--选相册或者拍照
 */
public class GeneralPicBottomPopwin extends BottomPopwin {

    private Context context;
    private onPopwinChooseListener choose;

    public GeneralPicBottomPopwin(Context context,String[] s,onPopwinChooseListener choose) {
        super(s, context);
        this.context=context;
        this.choose=choose;
    }
    public GeneralPicBottomPopwin(Context context,int[] s,onPopwinChooseListener choose) {
        super(s, context);
        this.context=context;
        this.choose=choose;
    }

    public interface onPopwinChooseListener{
        void onChoose(int pos);
    }
    @Override
    protected void handleClickListener(int pos) {
        // choose is called without a null check, so a listener must be supplied to the
        // constructor.
        choose.onChoose(pos);
    }

}

/*
 * Shows a bottom picker for a new head picture, with labels from string resources passed to the
 * BottomPopwin constructor, and turns each tapped position into a call on one of two listener
 * interfaces. The one-argument constructor gives take-photo, album and cancel. The two-argument
 * constructor with true puts a system-recommended entry first. The isshow flag decides both the
 * position mapping and which listener receives the call, so the matching setter must be called
 * before the sheet is used.
 */
package com.ixvitro.basketball.widget.picture;

import android.app.Activity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

/**
 *
 *
 * 文件描述：选取图片
 */

public class PicChooseBottomPopwin extends BottomPopwin {

    private OnchooseListener listener;
    private OnchooseListener2 listener2;    //可选系统推荐头像
    /**
     * Set only by the two-argument constructor; otherwise false, which selects the three-entry
     * layout and the first listener.
     */
    boolean isshow;

    public PicChooseBottomPopwin(Activity context) {
        super(new int[]{R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel}, context);
    }
    public PicChooseBottomPopwin(Activity context,boolean isshow) {
        //系统默认设置
        super(isshow ? new int[]{R.string.my_head_xitong_tuijian, R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel}
                : new int[]{R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel}, context);
        this.isshow=isshow;
    }

    @Override
    protected void handleClickListener(int pos) {
        // In this mode listener2 is called without a null check, so setChooseLitener2 must have
        // been called. The cancel entry at position 3 matches no case and calls nothing.
        if(isshow){
            //开开
            switch (pos) {
                case 0: //系统推荐
                    listener2.toXitongPic();
                    break;
                case 1: //拍照
                    listener2.toTakePic();
                    break;
                case 2: //相册
                    listener2.toChoosePic();
                    break;
            }
        }else{
            //关关
            switch (pos) {
                // The recommended entry is absent here, so take-photo is 0 and album is 1. Cancel
                // at 2 calls nothing, and listener must have been set through setChooseLitener.
                case 0: //拍照
                    listener.toTakePic();
                    break;
                case 1: //相册
                    listener.toChoosePic();
                    break;
            }
        }

    }

    public void setChooseLitener(OnchooseListener listener) {
        this.listener = listener;
    }

    public void setChooseLitener2(OnchooseListener2 listener){
        this.listener2 =listener;
    }

    public interface OnchooseListener {
        void toTakePic();

        void toChoosePic();
    }
    //系统头像
    public interface OnchooseListener2 {
        void toXitongPic();//系统头像

        void toTakePic();

        void toChoosePic();
    }


}

/*
 * Plain container of public view references for one chat row, with no behaviour of its own. Every
 * field starts null until a caller assigns it, so a caller should check a field before using it.
 */
package com.ixvitro.basketball.activity.chat.view;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitro.basketball.activity.chat.custom.GifTextView;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

public class ChatHolder {
    public CircleImageViewNoBorder headPicIv;
    public ViewGroup contentLayout;
    public ImageView sendFlagIv;
    public ImageView picIv,imageIv;
    public TextView senderName;
    public ProgressBar downloadPb;
    /**
     * Text views for one row. The Tv suffix marks each as a TextView, and any one stays null
     * unless a caller sets it.
     */
    public TextView timeTv, senderTv,fileStateTv,fileNameTv,audioTimeTv,fileSuffixTv,SourceImgSizeTv,titleTv,summaryTv,positionStrTv,friendCardNameTv,friendCardAccountTv;
    public ImageView unreadFileIv, friendCardHeadIv;
    public GifTextView textTv;
    public RelativeLayout totallayout;
    public Button notTipButton;

}

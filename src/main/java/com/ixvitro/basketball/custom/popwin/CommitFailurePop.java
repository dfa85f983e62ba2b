/*
 * Shows a centred full-screen popup that lists team members as "#number name". It dims the
 * activity window to half opacity while open and restores full opacity when closed. All of this
 * happens in the constructor, and the context must be an Activity.
 */
package com.ixvitro.basketball.custom.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;

import java.util.List;

public class CommitFailurePop {
    private Context mContext;
    private List<MyTeammberBean> dataList;

    public CommitFailurePop(Context context,List<MyTeammberBean> dataList) {
        mContext = context;
        this.dataList = dataList;
        initPop();
    }

    private void initPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_commit_failure, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        String info = "";
        // Entries are separated by 、 except after the last, so numbers 4 and 7 give "#4 X、#7 Y".
        // An empty list leaves the text empty.
        for (int i = 0; i < dataList.size(); i++) {
            MyTeammberBean bean = dataList.get(i);
            info += "#" + bean.getPlayno() + " " + bean.getName();
            if (i != dataList.size() - 1) {
                info += "、";
            }
        }

        tvContent.setText(info);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);

        view.findViewById(R.id.tv_iKnow).setOnClickListener(v -> popupWindow.dismiss());
        // The dismiss listener restores opacity whether the popup is closed by the button or by an
        // outside touch.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }


    //背景变暗
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}

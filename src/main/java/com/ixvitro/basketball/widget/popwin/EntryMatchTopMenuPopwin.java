/*
 * Shows a full-screen, focusable popup that holds a small menu list built from parallel icon ids
 * and labels. The menu box is sized in code from the label count. Tapping an item reports its
 * position to the listener and closes the popup. Tapping the full-screen root outside the menu
 * just closes it.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myinterface.OnPopWinClickListener;
import com.ixvitro.basketball.adapter.before.TopMenuPopwinAdapter;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.MyListView;

public class  EntryMatchTopMenuPopwin extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RelativeLayout allView;
    private View popView;
    /**
     * Rids and Strs are given to the adapter together. Strs alone sets the menu height, so it must
     * not be null.
     */
    private int[] Rids;
    private String[] Strs;
    private MyListView listview;
    private LinearLayout layout;
    private TopMenuPopwinAdapter adapter;

    public EntryMatchTopMenuPopwin(Context context,int[] Rids,String[] Strs) {
        this.context = context;
        this.Rids=Rids;
        this.Strs=Strs;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popwin_entry_match_top_menu, null);
        allView= (RelativeLayout) popView.findViewById(R.id.popwin_entry_match_top_menu_allview);

        listview= (MyListView) popView.findViewById(R.id.top_menu_list);
        layout=(LinearLayout)popView.findViewById(R.id.pop_entry_match_top_menu_ll);
        ViewGroup.LayoutParams params=layout.getLayoutParams();
        // 42 dp per entry plus 10 dp, converted to pixels. For example, 3 labels give 136 dp. The
        // width is fixed at 130 dp.
        params.height= ZzyUtil.dip2px(context, Strs.length*42+10);
        params.width= ZzyUtil.dip2px(context,130);
        layout.setLayoutParams(params);

        adapter=new TopMenuPopwinAdapter(context,Rids,Strs);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new MyOnItemClickListener());

        allView.setOnClickListener(this);

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Because the window fills the screen, touches on empty space land on allView, whose click
        // listener dismisses the popup.
        this.setOutsideTouchable(false);
    }

    private OnPopWinClickListener listener;
    public void setOnPopWinClickListener(OnPopWinClickListener listener){
        this.listener=listener;
    }


    @Override
    public void onClick(View v) {
        // Only allView has this listener, so a tap anywhere on the backdrop closes the popup.
        switch (v.getId()){
            case R.id.popwin_entry_match_top_menu_allview:
                dismiss();
                break;
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listener!=null){
                // The list position is passed unchanged, and the popup closes even when no
                // listener is set.
                listener.onClick(position);
            }

            dismiss();
        }
    }
}

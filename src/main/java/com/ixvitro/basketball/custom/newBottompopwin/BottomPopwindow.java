/*
 * Shows a full-screen popup whose flow layout holds views supplied by the caller through
 * addViewtoBottomPop. The constructor inflates the layout, looks up its views, wires one shared
 * click listener to the area view and the cancel button, then configures the window. A tap on
 * either of those views dismisses the popup.
 */
package com.ixvitro.basketball.custom.newBottompopwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.before.FlowLayout;

public class BottomPopwindow extends PopupWindow{
	private FlowLayout Flayout; 
	private View popView;
	private View araeView;
	private Button cancelBtn;
	
	
    public BottomPopwindow(Context context){
        super(context);  
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context   
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        popView = inflater.inflate(R.layout.common_bottom_pop_layout, null);
        araeView=popView.findViewById(R.id.pop_arae_layout);
        cancelBtn=(Button)popView.findViewById(R.id.commom_bottomPop_cancel_btn);
        // While hidden, the cancel button cannot be tapped, so only the area view closes the popup
        // from inside the layout.
        cancelBtn.setVisibility(View.GONE);	//取消按钮先隐藏
        
        Flayout = (FlowLayout)popView.findViewById(R.id.commom_bottomPop_FLayout); //流式布局
        
        initListener();
        
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        // PopupWindow relies on a background drawable to dismiss a focusable popup on outside
        // touches and the back key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private class BtnOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commom_bottomPop_cancel_btn:	
				dismiss();
			case R.id.pop_arae_layout:
				dismiss();
				break;

			
			default:
				break;
			}
		}
    	
    }
    
    private void initListener(){
    	BtnOnClickListener clickListener=new BtnOnClickListener();
    	araeView.setOnClickListener(clickListener);
    	cancelBtn.setOnClickListener(clickListener);
    }
    
    /**
     * Appends each view in array order. ViewGroup.addView throws for a view that already has a
     * parent, so each view passed in must be detached.
     */
    public void addViewtoBottomPop(View[] view){
    	for(int i=0;i<view.length;i++){
    		Flayout.addView(view[i]);
    	}
    }
}

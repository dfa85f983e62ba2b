/*
 * Shows a full-screen popup with a copy button that puts the current text on the system clipboard.
 * setContent must be called before the button is pressed, and setListener supplies an optional
 * callback told when the popup closes. A touch anywhere else on the popup's root view dismisses
 * it. The dismiss listener notifies the callback, so it hears about every close, including ones
 * from an outside touch.
 */
package com.ixvitro.basketball.feed.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;

/**
 * 拷贝和转发用的浮动布局
 */
public class FeedCopyPopwin extends PopupWindow{
	
	private LayoutInflater inflater;
	protected Context context;
	private View mainView;
	private IFeedCopyListener listener; //复制的回调
	private String content;	//拷贝的内容
	
	public FeedCopyPopwin(Context context) {
		super(context);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		init();
	}
	

	private void init(){
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.feed_copy_popwin, null);
		setContentView(mainView);
		
		Button copyBtn = (Button) mainView.findViewById(R.id.fcpCopyBtn);
		
		// Giving the popup a background lets the focusable, outside-touchable popup respond to
		// outside touches and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		mainView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dismiss();
						// Returning true consumes the touch, so any touch on the root that the
						// button does not take only closes the popup.
						return true;
					}
				});
		/**拷贝按钮*/
		copyBtn.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						ClipboardManager cmb = (ClipboardManager)
								context.getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies whatever the last setContent call stored.
						cmb.setText(content);
						if(listener != null) {
							// dismiss() below also fires the OnDismissListener, so one copy
							// reaches doDissmiss both here and through that listener.
							listener.doDissmiss();
						}
						dismiss();
					}
				});
		setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						// The null check allows the popup to be used without ever calling
						// setListener.
						if(listener != null) {
							listener.doDissmiss();
						}
					}
				});
	}
	
	/**
	 * 完成拷贝操作要进行的事件处理
	 */
	public interface IFeedCopyListener{
		public void doDissmiss();
	}
	
	public void setListener(IFeedCopyListener listener) {
		this.listener = listener;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

}

/*
 * Offers a two-item bottom menu for a feed comment in which choosing delete marks the comment's
 * stored state, writes that state in a database transaction and drops the comment from the
 * in-memory cache. When the feed server is connected it also sends a cancel request for the
 * comment's id, with a callback keyed by the same id. After the delete work returns, the caller's
 * handler receives REFRESH_VIEW so the owning screen can redraw.
 */
package com.ixvitro.basketball.feed.view;

import android.content.Context;
import android.os.Handler;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.popwin.BottomPopwin;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.DelCommentCallback;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;

public class FeedCommentDelBottomPopwin extends BottomPopwin {

	private FeedCommentItem delcomment;
	private Handler handler;
	public static final int REFRESH_VIEW = 100; //刷新界面
	
	public FeedCommentDelBottomPopwin(Context context, FeedCommentItem delcomment, Handler handler) {
		// The string array order sets the click positions: 0 is delete and 1 is cancel, which
		// falls to the default branch and does nothing.
		super(new int[]{R.string.feedcomment_del, R.string.cancel}, context);
		this.delcomment = delcomment;
		this.handler = handler;
	}
	@Override
	protected void handleClickListener(int pos) {
		switch (pos) {
		case 0: {
			doDelFeedcomment();
			// The refresh message is sent after doDelFeedcomment returns, whether or not its
			// database or server step threw.
			handler.sendEmptyMessage(REFRESH_VIEW);
			break;
		}
		default:
			break;
		}
	}
	
	private void doDelFeedcomment(){
		/**删除的时候修改反馈的状态为删除，同时删除内存中的反馈**/
		//flag为3，是删除
		delcomment.getFeedComment().state = FeedComment.STATE_DEL_FAILURE;
		FeedCommentDB fcdb = new FeedCommentDB();
		fcdb.beginTransaction();
		try {
			// setTransactionSuccessful is reached only if setState does not throw; endTransaction
			// in the finally block always closes the transaction.
			fcdb.setState(delcomment.getFeedComment());
			fcdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fcdb.endTransaction();
		}
		// This runs even when the database write failed, so the cache entry is removed either way.
		FeedCache.getInstance().delFailCommentById(delcomment.getFeedComment());
		/**删除的时候看是否服务器是否已连接，如果连接了服务器就发消息给服务器**/
		if(FeedCache.getInstance().isConnectedFeedServer()){
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack callback = new DelCommentCallback(delcomment.getId());
			try {
				// A send failure is only printed; the local deletion above has already happened.
				fhm.sendCancelComment(delcomment.getId(), callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

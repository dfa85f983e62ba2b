/*
 * Turns a list of feed messages into list rows and lets the user reveal a delete button on one row
 * at a time with a horizontal fling. setItemList wraps each message in an item built by
 * FeedMsgFactory, and getView binds each item to a recycled row through a holder. Shared state
 * drives the swipe: curPosition is the row whose button is open (-1 means none), and curView is
 * the row last touched. Each row's touch listener either closes an open button or passes the
 * gesture to a GestureDetector, and the detector's fling toggles the button. Clicks open the feed
 * detail, open the gallery on the thumbnail, or ask the activity to delete the open row's message.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.feed.FeedDetailActivity;
import com.ixvitro.basketball.feed.FeedMessageListActivity;
import com.ixvitro.basketball.feed.GalleryImageActivity;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedMessage;
import com.ixvitro.basketball.feed.item.AbsFeedMessageItem;
import com.ixvitro.basketball.feed.item.FeedMsgFactory;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class FeedMessageAdapter extends BaseAdapter {
    /**
     * Adapter position whose delete button is showing, or -1 when none is; getView, the touch
     * handler, the fling handler and the delete click all read it.
     */
    private int curPosition = -1;
    /**
     * A single holder is shared by all rows and reassigned on every getView call, so it only
     * refers to the row currently being bound.
     */
    private FMItemHolder holder;
    private LayoutInflater inflater;
    private List<AbsFeedMessageItem> itemList = new ArrayList<AbsFeedMessageItem>();

    private FeedMessageListActivity context;
    private Animation inAnim, outAnim;
    /**
     * Item layout that last received ACTION_DOWN; handleFling reads its tag and only reveals a
     * button when that tag is a holder.
     */
    private View curView = null;
    private GestureDetector detector;

    public FeedMessageAdapter(FeedMessageListActivity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        detector = new GestureDetector(new FlingListeber());

        inAnim = AnimationUtils.loadAnimation(context, R.anim.del_btn_push_right_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.del_btn_push_right_out);
        // When the slide-in finishes, the list is refreshed after a short delay; when the
        // slide-out finishes, it is refreshed right away, so getView redraws each row's button
        // state from curPosition.
        inAnim.setAnimationListener(new InAnimationListener(context.listView));
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                FeedMessageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the items from scratch but does not notify the list, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setItemList(List<FeedMessage> fmList) {
        itemList.clear();

        for (FeedMessage fm : fmList) {
            AbsFeedMessageItem item = FeedMsgFactory.createFeedMsgItem(fm);
            itemList.add(item);
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {

        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_message_list_item, null);
            holder = new FMItemHolder();
            holder.headPicIv = (CircleImageViewNoBorder) convertView.findViewById(R.id.fmItemHeadPicIv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.fmItemContentTv);
            holder.publisherTv = (TextView) convertView.findViewById(R.id.fmItemPublisherTv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.fmItemTimeTv);
            holder.sourceContentTv = (TextView) convertView.findViewById(R.id.fmItemSourceContentTv);
            holder.sourceIv = (ImageView) convertView.findViewById(R.id.fmItemSourceIv);
            holder.delBtn = (Button) convertView.findViewById(R.id.fmItemDelBtn);
            holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.fmItemLayout);
            holder.sourceLayout = (ViewGroup) convertView.findViewById(R.id.fmItemSourceLayout);
            // This listener is attached only when the row is inflated, so its stored position can
            // be stale; that is harmless because the delete branch of onClick reads curPosition,
            // not the stored position.
            holder.delBtn.setOnClickListener(new AdapterClickListener(position));
            holder.sourcePersonTv = (TextView) convertView.findViewById(R.id.fmItemSourcePersonTv);
            convertView.setTag(holder);
        } else {
            holder = (FMItemHolder) convertView.getTag();
        }
        // A new touch listener is installed on every bind, replacing the one from the row's
        // previous use.
        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ZzyUtil.printMessage("onTouch...");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ZzyUtil.printMessage("onTouch->ACTION_DOWN...");
                    curView = v;
                    // While any button is open, a down press only closes it, or clears curPosition
                    // if that row has scrolled off screen. Returning true consumes the press so it
                    // does not also act as a click or a fling.
                    if (curPosition >= 0) {
                        if (curPosition >= context.listView.getFirstVisiblePosition()
                                && curPosition <= context.listView.getLastVisiblePosition()) {
                            hiddenLeftView();
                        } else {
                            ZzyUtil.printMessage("onTouch position error...");
                            curPosition = -1;
                        }
                        ZzyUtil.printMessage("onTouch return true...");
                        return true;
                    }
                }

                ZzyUtil.printMessage("handle by detector...");
                // When no button is open, the detector decides; since onDown returns false, a
                // press that is not a fling falls through to the view's own click handling.
                return detector.onTouchEvent(event);
            }
        });

        // Stores the bound position in the holder so showLeftView can copy it into curPosition.
        holder.position = position;
        AbsFeedMessageItem fm = itemList.get(position);
        ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + fm.getFeedMsg().getFromPerson().headPic,
                holder.headPicIv, BasketballApplication.defaultDisplayImageOptions);
        holder.publisherTv.setText(fm.getPublisherName());
        holder.timeTv.setText(fm.getTimeString());

        // 显示内容和缩略图
        fm.setContentView(holder.contentTv);
        fm.setSourceContent(holder.sourceIv, holder.sourceContentTv, holder.sourcePersonTv);

        // Only the row at curPosition shows the delete button; its source area is made INVISIBLE
        // rather than GONE, so the row keeps its layout while the button covers that space.
        if (curPosition != position) {
            holder.delBtn.setVisibility(View.GONE);
            holder.sourceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.delBtn.setVisibility(View.VISIBLE);
            holder.sourceLayout.setVisibility(View.INVISIBLE);
        }

        // One listener serves both the row and the thumbnail, and onClick switches on the clicked
        // view's id.
        AdapterClickListener listener = new AdapterClickListener(position);
        holder.itemLayout.setOnClickListener(listener);
        holder.sourceIv.setOnClickListener(listener);

        return convertView;
    }

    private class AdapterClickListener implements View.OnClickListener {

        private int position;

        public AdapterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fmItemLayout:

                    AbsFeedMessageItem item = itemList.get(position);
                    Intent intent = new Intent(context, FeedDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Feed ffeed = item.getFeedMsg().getFeed();

                    // If checkFeedState passes, the detail screen is opened with the feed id;
                    // otherwise the row is removed from the adapter only, and the activity is not
                    // asked to delete anything.
                    if (item.checkFeedState()) {
                        intent.putExtra("feedId", ffeed.feedId);
                        context.startActivity(intent);
                    } else {
                        deleteItem(item.getId());
                        notifyDataSetChanged();
                    }

                    break;
                case R.id.fmItemSourceIv:
                    AbsFeedMessageItem iitem = itemList.get(position);
                    Feed feed = iitem.getFeedMsg().getFeed();
                    // Only the first attachment is handed to the gallery through GlobalData, and
                    // the gallery opens at index 0; a feed with no attachments does nothing.
                    if (feed.getAttachList().size() > 0) {
                        GlobalData.galleryImageData = feed.getAttachList().subList(0, 1);
                        GalleryImageActivity.startGalleryImageActivity(context, 0, 0, feed.personId, true, true);
                    }
                    break;
                case R.id.fmItemDelBtn:

                    // Deletes the message of the open row through the activity using its entity
                    // id, then closes the button; a click while nothing is open is ignored.
                    if (curPosition != -1) {
                        context.deleteSingleFeedmsg(itemList.get(curPosition).getFeedMsg().getEntity().id);
                        curPosition = -1;
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public long getMaxId() {
        // Returns the id of the first item, or 0 when the list is empty.
        return itemList.size() > 0 ? itemList.get(0).getId() : 0;
    }

    public void deleteAllItems() {
        // Clears the items without notifying the list.
        itemList.clear();
    }

    private void showLeftView(FMItemHolder holder) {
        ZzyUtil.printMessage("showLeftView -> position:" + holder.position);
        holder.delBtn.setVisibility(View.VISIBLE);
        // Records the open row before the slide-in starts, so the refresh at the end of the
        // animation draws this row with its button visible.
        curPosition = holder.position;
        holder.delBtn.startAnimation(inAnim);
    }

    protected void hiddenLeftView() {
        ZzyUtil.printMessage("hiddenLeftView...");
        ZzyUtil.printMessage("hiddenLeftView -> position:" + curPosition);
        // Converts the adapter position into a child index among the visible rows; for example,
        // curPosition 7 with first visible position 5 gives child 2. The touch and fling handlers
        // check that curPosition is visible before calling this.
        View convertView = context.listView.getChildAt(curPosition - context.listView.getFirstVisiblePosition());
        FMItemHolder holder = (FMItemHolder) convertView.getTag();
        // The slide-out is started and the button is hidden at once; the refresh at the end of the
        // animation then rebinds the rows.
        holder.delBtn.startAnimation(outAnim);
        holder.delBtn.setVisibility(View.GONE);
        holder.sourceLayout.setVisibility(View.VISIBLE);
        curPosition = -1;
        curView = null;
    }

    /**
     * Removes the first item whose id matches, does nothing if no item matches, and does not
     * notify the list.
     */
    public void deleteItem(long id) {
        AbsFeedMessageItem item = getItemById(id);
        if (item != null) {
            itemList.remove(item);
        }
    }

    public void clearCurDel() {
        // Closes the open delete button, if there is one.
        if (curPosition >= 0) {
            hiddenLeftView();
        }
    }

    private AbsFeedMessageItem getItemById(long id) {
        for (AbsFeedMessageItem fmItem : itemList) {
            if (fmItem.getId() == id) {
                return fmItem;
            }
        }
        return null;
    }

    /**
     * For each item that shows an image, compares the id of its first attachment with attachId,
     * stores the new thumbnail path on a match, and posts a refresh. The refresh is run through
     * runOnUiThread so it reaches the UI thread whichever thread calls this.
     */
    public void updateFeedPicView(long attachId, String smallPicPath) {
        for (AbsFeedMessageItem afmItem : itemList) {
            if (afmItem.isShowImage()) {
                FeedAttach fa = afmItem.getFeedMsg().getFeed().getAttachList().get(0);
                if (fa.id == attachId) {
                    fa.smallPicPath = smallPicPath;
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            FeedMessageAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * 动画监听事件
     */
    private class InAnimationListener implements Animation.AnimationListener {

        private ListView lv;

        public InAnimationListener(ListView lv) {
            this.lv = lv;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Waits 30 ms after the slide-in ends before rebinding the rows.
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FeedMessageAdapter.this.notifyDataSetChanged();
                }

            }, 30);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * 手势事件
     */
    private class FlingListeber implements GestureDetector.OnGestureListener {

        /**
         * Minimum horizontal travel in pixels and minimum horizontal speed in pixels per second
         * for a movement to count as a swipe.
         */
        public static final int FLING_MIN_DISTANCE = 30;
        public static final int FLING_MIN_VELOCITX = 30;

        @Override
        public boolean onDown(MotionEvent e) {
            ZzyUtil.printMessage("FlingListeber->onDown...");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            ZzyUtil.printMessage("FlingListeber->onScroll...");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            ZzyUtil.printMessage("进行手势判断。。。");
            boolean result = false;
            // A fling in either direction toggles the button, and returning true marks the fling
            // as handled.
            if (isFromLeftToRight(e1, e2, velocityX, velocityY) || isFromRightToLeft(e1, e2, velocityX, velocityY)) {
                ZzyUtil.printMessage("手势判断成功，执行。。。");
                handleFling();
                result = true;
            }
            return result;
        }

        private void handleFling() {
            // If a button is open, it is closed, or curPosition is simply reset when that row is
            // off screen, and the list lays itself out again. Otherwise the button is revealed on
            // the row last pressed.
            if (curPosition >= 0) {
                ZzyUtil.printMessage("手势 position:" + curPosition);
                if (curPosition >= context.listView.getFirstVisiblePosition()
                        && curPosition <= context.listView.getLastVisiblePosition()) {
                    hiddenLeftView();
                } else {
                    ZzyUtil.printMessage("position error...");
                    curPosition = -1;
                }

                context.listView.requestLayout();
            } else {
                if (curView != null) {
                    FMItemHolder holder = (FMItemHolder) curView.getTag();
                    if (holder != null) {
                        showLeftView(holder);
                    }
                }

            }

        }

        private boolean isFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Needs more than 30 px of rightward travel, more than 30 px/s of horizontal speed,
            // and more horizontal than vertical travel. For example, a move from (100,50) to
            // (150,60) gives dx 50 and dy 10, so it passes if the speed is over 30.
            return ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITX)
                    && (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()));
        }

        private boolean isFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Mirror of the left-to-right test: e1 must be more than 30 px to the right of e2.
            return ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITX)
                    && (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()));
        }

    }

    /**
     * ViewHolder
     */
    private class FMItemHolder {
        public CircleImageViewNoBorder headPicIv;
        public TextView publisherTv;
        public TextView contentTv;
        public TextView sourceContentTv;
        public TextView timeTv;
        public ImageView sourceIv;
        public Button delBtn;
        /**
         * Adapter position this row was last bound to.
         */
        public int position;
        public ViewGroup itemLayout;
        public ViewGroup sourceLayout;
        public TextView sourcePersonTv;
    }
}

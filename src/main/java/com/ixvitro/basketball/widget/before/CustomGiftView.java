/*
 * Shows queued gift notices as at most two stacked banner rows, each with sender avatar, names,
 * gift image and an image-digit count. addGift appends to a FIFO queue and starts a handler tick
 * loop. Each tick moves the head into showGift when a slot is free. It also does so when a row
 * with the same sender, receiver, gift and count key is already on screen, and then that row's
 * number is refreshed instead of a new row being added. Each number pulse stamps its row with the
 * time, and a delayed check removes the row only if no newer pulse arrived. Removed rows go back
 * into a small pool for reuse.
 */
package com.ixvitro.basketball.widget.before;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.util.ValueAnimatorUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 送礼物控件
*
* */

public class CustomGiftView extends LinearLayout {

    /**
     * Pool of detached gift rows for reuse, filled by the detach listener set in addGiftView and
     * capped at five entries.
     */
    private List<View> giftViewCollection = new ArrayList<>();
    /**
     * FIFO of gifts not yet shown; the handler always takes index 0, and a head that cannot be
     * placed stays there and blocks the ones behind it.
     */
    private List<HotChatDTO> giftList = new ArrayList<>();
    /**
     * True when no tick loop is scheduled; addGift only starts a new loop while this is true, and
     * the handler sets it back once the queue drains.
     */
    private boolean isEnd = true;
    /**
     * Rows currently counted as on screen; incremented in showGift when a new row is added and
     * decremented only after the row is actually removed, so it can stay at 2 during an exit
     * animation.
     */
    private int giftViewNum = 0;
    private int ALLOW_VIEW_NUM = 2;//最多允许礼物view个数
    private int POST_GIFT_TIME = 300;//多个礼物间的间隔时间
    private int ALLOW_LIVE_TIME = 1000;//礼物数字结束动画后等待删除时间
    /**
     * Ticks since the current loop started; only used so that the second tick waits 1000 ms
     * instead of POST_GIFT_TIME.
     */
    private int numInto;

    public CustomGiftView(Context context) {
        super(context);
    }

    public CustomGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public CustomGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null gifts are ignored. If a loop is already running the gift just waits in the queue;
     * otherwise the first tick is posted 500 ms later.
     */
    public void addGift(HotChatDTO hotChatDTO) {

        if(hotChatDTO != null){
            giftList.add(hotChatDTO);
            if (isEnd) {

                numInto = 0;
                isEnd = false;
                //清除队列中之前的消息
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(() -> mHandler.sendEmptyMessage(0),500);
            }
        }


    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view; every tick uses what == 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (giftList.size() > 0) {
                        numInto++;
                        // && binds tighter than ||, so the head is shown when fewer than two rows
                        // are counted, or when two are counted and one already carries the head's
                        // key. Example: rows for A and B are showing and the head is a new gift C,
                        // so nothing is shown and C is retried on later ticks until a row is
                        // freed.
                        if (giftViewNum < ALLOW_VIEW_NUM || giftViewNum == 2 && findViewWithTag(giftList.get(0).getSendGiftName() + giftList.get(0).getReceiverName() + giftList.get(0).getGiftName() + giftList.get(0).getGiftnumber()) != null) {
                            showGift(giftList.get(0));
                            giftList.remove(0);
                        }
                        if (giftList.size() > 0) {

                            // After the first tick the next one waits 1000 ms, later ones 300 ms;
                            // for three queued gifts the ticks run at about 500, 1500 and 1800 ms
                            // after addGift, though the third is only placed if a slot or matching
                            // row exists.
                            if (numInto == 1) {
                                mHandler.postDelayed(()->mHandler.sendEmptyMessage(0),500+500);
                            } else {
                                mHandler.postDelayed(()->mHandler.sendEmptyMessage(0),POST_GIFT_TIME);
                            }

                        } else {
                            // Queue drained, so the next addGift starts a fresh loop.
                            isEnd = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * For a new key a row is taken from the pool or inflated, bound, added and given the entry
     * animation, and its gift image and number row are shown and pulsed only when that animation
     * ends. For an existing key only the digits are rebound and pulsed again, which also postpones
     * that row's removal.
     */
    private void showGift(HotChatDTO hotChatDTO) {

        View giftView = findViewWithTag(hotChatDTO.getSendGiftName() + hotChatDTO.getReceiverName() + hotChatDTO.getGiftName() + hotChatDTO.getGiftnumber());
        if(giftView == null){
            giftViewNum++;
            giftView = addGiftView();
            // The tag is the lookup key used by findViewWithTag here and in the handler, so rows
            // with equal key strings are treated as the same banner.
            giftView.setTag(hotChatDTO.getSendGiftName() + hotChatDTO.getReceiverName() + hotChatDTO.getGiftName() + hotChatDTO.getGiftnumber());
            TextView tvName = (TextView) giftView.findViewById(R.id.tv_name);
            TextView tvContent = (TextView) giftView.findViewById(R.id.tv_content);
            ImageView imgHead = (ImageView) giftView.findViewById(R.id.img_head);
            ImageView imgGift = (ImageView) giftView.findViewById(R.id.img_gift);

            GlideUtils.loadCircleImageWithWebUrl(imgHead,hotChatDTO.getPicUrl(),R.drawable.ic_head_new);
            tvName.setText(hotChatDTO.getSendGiftName());
            tvContent.setText("送给 " + hotChatDTO.getReceiverName() + " " + hotChatDTO.getGiftName());
            GlideUtils.loadImageWithWebUrl(getContext(),hotChatDTO.getGiftLogo(),imgGift);
            addView(giftView);
            LinearLayout llGiftNum = (LinearLayout) giftView.findViewById(R.id.ll_giftNum);
            initNumber(hotChatDTO,llGiftNum);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_gift_in);
            giftView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgGift.setVisibility(VISIBLE);
                    llGiftNum.setVisibility(VISIBLE);
                    startAnimator(llGiftNum);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else {
            LinearLayout llGiftNum = (LinearLayout) giftView.findViewById(R.id.ll_giftNum);
            initNumber(hotChatDTO,llGiftNum);
            startAnimator(llGiftNum);
        }

    }

    //设置礼物个数
    private void initNumber(HotChatDTO hotChatDTO, LinearLayout llGiftNum) {


        // Counts above 999 are clamped on the DTO itself, so at most three digits come from the
        // gift number.
        if(hotChatDTO.getGiftnumber()>999){
            hotChatDTO.setGiftnumber(999);
        }
        String num = "" + hotChatDTO.getGiftnumber();
        // A single gift sent as a combo shows the combo count instead; e.g. number 1 with comboNum
        // 25 gives "25", while number 3 with comboNum 25 still gives "3".
        if(hotChatDTO.getGiftnumber()==1&&hotChatDTO.getComboNum()>1){
            num = "" + hotChatDTO.getComboNum();
        }
        for(int i=0;i<llGiftNum.getChildCount();i++){
            llGiftNum.getChildAt(i).setVisibility(GONE);
        }

        // Child 0 is left visible without a digit image and digits go into children 1..n, so the
        // row must hold at least one more child than the string has characters; for "25" children
        // 0 to 2 are shown.
        for(int i=0;i<num.length()+1;i++){
            llGiftNum.getChildAt(i).setVisibility(VISIBLE);
        }
        for(int i=0;i<num.length();i++){
            int viewNum = Integer.parseInt(num.substring(i, i + 1).toString());
            switchNumberView((ImageView) llGiftNum.getChildAt(i + 1), viewNum);
        }
    }

    private void startAnimator(View llGiftNum) {

        // The timestamp tag marks the latest pulse; the delayed check in onAnimationEnd compares
        // against it.
        llGiftNum.setTag(System.currentTimeMillis());

        float Scale1 = 1.1f;
        float Scale2 = 0.6f;
        float Scale3 = 0.8f;

        // Scale runs 1.1 → 0.6 → 0.8 over 600 ms, and the row keeps the 0.8 end value after the
        // pulse.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", Scale1,Scale2, Scale3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", Scale1,Scale2, Scale3);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(llGiftNum, scaleX, scaleY);

        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(600);
        ValueAnimatorUtil.resetDurationScale();
        objectAnimator.start();
        /**
         * 监听动画结束
         */
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // 1000 ms after the pulse ends, the row is removed only if at least 1500 ms passed
                // since the last stamp. Example: stamped at 0, ends at 600, checked at 1600, and
                // 1600 ≥ 1500 so it is removed; if a repeat gift restamps at 1200, this check sees
                // 400 and skips, and the later pulse's own check at 2800 removes it.
                postDelayed(() -> {
                    long updateTime = (long) llGiftNum.getTag();
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - updateTime >= ALLOW_LIVE_TIME + 500)
                        removeAnimator(llGiftNum);

                },ALLOW_LIVE_TIME);//防止多个动画之间的变化

            }
        });
    }


    /**
     * 删除礼物view
     */
    private void removeAnimator(View view) {

        // The passed view is the number row and its grandparent is taken as the whole gift row, so
        // this relies on the row layout nesting the number row two levels deep; the exit animation
        // plays on that row.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_gift_out);
        ((View)view.getParent().getParent()).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View parent = (View) view.getParent().getParent();
                // The number row and gift image are hidden before the row is removed and pooled,
                // so a reused row stays hidden until its entry animation ends and reveals them
                // again.
                view.setVisibility(INVISIBLE);
                parent.findViewById(R.id.img_gift).setVisibility(INVISIBLE);
                // When two rows are showing and the top one leaves, the whole layout slides up
                // first so the lower row appears to take the top slot; otherwise the row is
                // removed via post and the count drops.
                if (giftViewNum == 2 && getChildAt(0) == parent) {
                    tranlateUp(parent);
                } else {
                    post(()->removeView(parent));
                    giftViewNum--;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Animates this whole layout, not the passed row, up by 56 dp over 200 ms; the row is removed
     * and the count decremented only when that slide ends, so giftViewNum stays at 2 until then.
     */
    private void tranlateUp(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -SizeUtils.dp2px(getContext(), 56));
        translateAnimation.setDuration(200);
        startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(()->removeView(view));
                giftViewNum--;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Rows come from the pool when it has any; otherwise a new one is inflated with a 15 dp top
     * margin and given the attach listener that feeds the pool, and pooled rows keep that
     * listener.
     */
    private View addGiftView() {
        View view;
        if (giftViewCollection.size() <= 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.pop_new_gift, null);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = SizeUtils.dp2px(getContext(), 15);
            view.setLayoutParams(lp);
            view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Keeps an attached row out of the pool.
                    giftViewCollection.remove(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A removed row returns to the pool unless the pool already holds five.
                    if (giftViewCollection.size() < 5) {
                        giftViewCollection.add(v);
                    }
                }
            });
        } else {
            view = giftViewCollection.remove(0);
        }
        return view;
    }


    /**
     * Values outside 0 to 9 match no case and leave the image unchanged.
     */
    private void switchNumberView(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.ic_gift_num_0);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_gift_num_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_gift_num_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.ic_gift_num_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.ic_gift_num_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.ic_gift_num_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.ic_gift_num_6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.ic_gift_num_7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.ic_gift_num_8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.ic_gift_num_9);
                break;
        }
    }

    /**
     * Drops any pending ticks; gifts still in giftList stay queued.
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

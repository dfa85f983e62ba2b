/*
 * Shows one TaoInfoFragment in the mode named by the launching intent and reacts to the size of
 * that fragment's list. startActivity stores the mode in the "state" extra, and initView reads it
 * back to set the title, which buttons show and which fragment is placed. The click handler and
 * the EventBus handler both branch on the stored currentState. The edit button opens a second copy
 * of this screen in edit mode, and it only becomes visible after an "updateSize" event reports a
 * non-empty list.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.fragment.TaoInfoFragment;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.ad.SelfAddContract;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.ad.SelfAddPresenter;

/**
 * Hosts one TaoInfoFragment in one of two modes, chosen by the "state" extra: self-add uses
 * the fragment's STATE_SELF_ADD_AD and edit uses its STATE_EDIT_GOODS_AD.
 */
public class SelfAddActivity extends BaseMvpActivity<SelfAddPresenter> implements SelfAddContract.View{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_addAd)
    TextView tvAddAd;

    /**
     * Values written into the "state" extra; initView maps each one onto the fragment's own state
     * constant.
     */
    public static final int STATE_SELF_ADD_AD = 0;
    public static final int STATE_EDIT_GOODS_AD = 1;

    /**
     * Set in initView from the intent; -1 means no known mode, so no fragment is added and the
     * mode-specific click and event branches do nothing.
     */
    private int currentState = -1;

    /**
     * Any value other than the two constants opens a screen with no fragment in the container.
     */
    public static void startActivity(Context context, int state) {
        Intent intent = new Intent(context, SelfAddActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_add);
    }

    @Override
    protected void initView() {
        currentState = getIntent().getIntExtra("state", -1);
        if(currentState == STATE_SELF_ADD_AD){
            tvTitle.setText("自行添加广告");
            tvRight.setText("编辑");
            // Hidden at start; onEventMainThread shows it once the fragment reports a non-empty
            // list.
            tvRight.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, new TaoInfoFragment(TaoInfoFragment.STATE_SELF_ADD_AD)).commit();
        }else if(currentState == STATE_EDIT_GOODS_AD){
            tvTitle.setText("编辑商品广告");
            tvRight.setVisibility(View.GONE);
            // Edit mode hides both action views, and the click branches below also act only in
            // self-add mode.
            tvAddAd.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, new TaoInfoFragment(TaoInfoFragment.STATE_EDIT_GOODS_AD)).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.tv_addAd})
    public void myClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right://编辑按钮
                if(currentState == STATE_SELF_ADD_AD){
                    // Starts a new instance in edit mode on top of this one instead of switching
                    // this screen's mode.
                    SelfAddActivity.startActivity(this, STATE_EDIT_GOODS_AD);
                }
                break;
            case R.id.tv_addAd:
                if(currentState == STATE_SELF_ADD_AD){
                    GoodAdInfoActivity.startActivity(this);
                }
                break;
        }
    }

    @Override
    public boolean isUseEventBus() {
        // Turns on event delivery so onEventMainThread receives MessageEvent posts.
        return true;
    }

    /**
     * Only "updateSize" events in self-add mode matter; the event data carries the list length as
     * decimal text, so "0" hides the edit button and "3" shows it.
     */
    public void onEventMainThread(MessageEvent event) {
        if(currentState == STATE_SELF_ADD_AD){
            if(event.getMsg().equals("updateSize")){
                Integer listSize = Integer.valueOf(event.getData());
                if(listSize == 0){
                    tvRight.setVisibility(View.GONE);
                }else{
                    tvRight.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

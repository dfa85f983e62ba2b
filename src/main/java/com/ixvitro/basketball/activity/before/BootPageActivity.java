/*
 * Shows a full-screen, swipeable intro of four images that leads to the login screen. doOnCreate
 * hides the title bar, sets fullscreen, sets the layout and opens the "first" preferences.
 * initData writes to those preferences, so it needs doOnCreate to have run first. initView builds
 * one ImageView per drawable, loads each with Glide and gives the list to a BootViewPagerAdapter
 * on the pager. Only the last image gets a click listener, which starts LoginActivity and finishes
 * this activity.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.BootViewPagerAdapter;
import com.ixvitro.basketball.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面界面
 *
 * @ClassName: BootPageActivity
 */
public class BootPageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    /**
     * Drawable ids in page order; the array length sets how many pages there are and which one is
     * last.
     */
    private int[] pics = new int[]{
            R.drawable.boot_page_pic1,
            R.drawable.boot_page_pic2,
            R.drawable.boot_page_pic3,
            R.drawable.boot_page_pic4
    };

    private ViewPager vp;
    private BootViewPagerAdapter vpAdapter;
    private List<View> views;
    private int currentIndex;
    private ImageView[] dots;
    private Button gotoLoginBTN;

    private SharedPreferences preferences;//存储是否是第一次操作过应用

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 去掉标题栏和设置全屏模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView, because requestWindowFeature is rejected
        // once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_boot_page);

        preferences = this.getSharedPreferences("first", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // Stores false under the key "isFist" in the "first" file as soon as the intro is set up,
        // before the user reaches the last page; commit writes synchronously.
        preferences.edit().putBoolean("isFist", false).commit();
    }

    @Override
    protected void initView() {
        views = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < pics.length; i++) {
            final ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // MATCH_PARENT in both directions combined with CENTER_CROP fills each page and crops
            // the excess instead of letterboxing.
            iv.setLayoutParams(mParams);
            // Glide loads the drawable into the view asynchronously rather than decoding it on
            // this call.
            Glide.with(context).load(pics[i]).into(iv);

            // Only the final page is clickable (index 3 of four pictures); earlier pages can only
            // be swiped.
            if (i == (pics.length - 1)) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, LoginActivity.class);
                        // Because finish() follows, this activity leaves the stack, so back from
                        // login does not return to the intro.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            views.add(iv);
        }
        vp = (ViewPager) findViewById(R.id.boot_page_viewpage);

        // The adapter receives the views already built, in the same order as pics.
        vpAdapter = new BootViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
    }

    /**
     * 设置当前页面的位置
     */
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }

        vp.setCurrentItem(position);
    }

    /**
     * 设置当前引导小点的选中
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = positon;
    }
}

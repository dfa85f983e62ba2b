/*
 * Shows one sponsor's detail page from a BBTeamSponsorsDTO that arrives as JSON in the launching
 * intent. Setup sizes the picture to the screen width, fills the text fields and starts an
 * asynchronous image load, which paints the picture's background when it completes. The edit
 * button appears only when SponsorsListActivity.isEdit is set, and it opens the add-or-modify
 * screen with the same DTO. A broadcast carrying the action in ACTIONNAME closes this page, so it
 * does not stay open with data from before the edit.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

/**
 * com.ixvitro.basketball.activity.before
 * 赛事/球队查看赞助商详情
 */
public class SponsorsDetailActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    private TextView title,nameRoleTV,nameTV;
    private Button back,edit;
    private ImageView pic,nameIV;
    private TextView aboutTV,phoneTV,webTV;
    private LinearLayout webLL;
    private BBTeamSponsorsDTO dto;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * The receiver is registered for these actions. ActionId compares the incoming action only
     * against the first entry.
     */
    private String [] ACTIONNAME={"addormodifysponsorfinish"};

    /**
     * The DTO travels as a JSON string extra. doOnCreate reads it back with the same
     * nonEmptyMapper.
     */
    public static void startActivity(Context context, BBTeamSponsorsDTO dto) {
        Intent intent = new Intent(context, SponsorsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sponsors_detail);
        dto = JsonMapper.nonEmptyMapper().fromJson(getIntent().getStringExtra("data"), BBTeamSponsorsDTO.class);
    }

    @Override
    protected void initView() {
        title= (TextView) findViewById(R.id.common_titlebar_titleName);
        back= (Button) findViewById(R.id.common_titlebar_leftBtn);
        edit= (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        pic= (ImageView) findViewById(R.id.sponsors_detail_pic);
        nameRoleTV= (TextView) findViewById(R.id.sponsors_detail_name_role_tv);
        nameTV= (TextView) findViewById(R.id.sponsors_detail_name_tv);
        nameIV= (ImageView) findViewById(R.id.sponsors_detail_name_iv);
        aboutTV= (TextView) findViewById(R.id.sponsors_detail_about_tv);
        phoneTV= (TextView) findViewById(R.id.sponsors_detail_phone_tv);
        webTV= (TextView) findViewById(R.id.sponsors_detail_web_tv);
        webLL= (LinearLayout) findViewById(R.id.sponsors_detail_web_ll);
    }

    @Override
    protected void initData() {
        title.setText("赞助商主页");
        setBackBtnArea(back);
        edit.setText("编辑");
        if (SponsorsListActivity.isEdit){
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(this);
        }else{
            edit.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        webLL.setOnClickListener(this);

        // Fixes the picture at a 1.4:1 width-to-height ratio. For example, a 1080-pixel-wide
        // screen gives 1080 / 1.4 = 771.43, truncated to 771 pixels high.
        ViewGroup.LayoutParams params=pic.getLayoutParams();
        int width= AndroidUtil.getScreenWight(this);
        params.width=width;
        double heightD=width/1.4;
        params.height=(int) heightD;
        pic.setLayoutParams(params);
        // When the add-or-modify screen broadcasts its finish action, ActionId closes this page.
        broadcastReceiver=new MyBroadcastReceiver(context,ACTIONNAME);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        setDATA();
    }

    private void setDATA(){
        // The DTO's picture path is appended to the web base URL. loadImage is not bound to a
        // view, so the bitmap arrives in ImageLoadingListenerImpl, which applies it to pic.
        ImageLoader.getInstance().loadImage(URLSetting.WebUrl+dto.getPic(),new ImageLoadingListenerImpl());
        String role;
        // A sponsor of type "First" is labelled as main sponsor and shows nameIV. Any other type
        // hides nameIV with INVISIBLE, which keeps its space in the layout.
        if(dto.getType().equals("First")){
            role="主赞助商";
            nameIV.setVisibility(View.VISIBLE);
        }else{
            role="赞助商";
            nameIV.setVisibility(View.INVISIBLE);
        }
        nameRoleTV.setText(role);
        nameTV.setText(dto.getName());
        aboutTV.setText(dto.getAbout());
        phoneTV.setText(dto.getPhone());
        webTV.setText(dto.getUrl());
    }

    private class ImageLoadingListenerImpl implements ImageLoadingListener {
        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            // The bitmap is set as the background, not as the image source. Cancel, failure and
            // start are ignored, which leaves the picture empty.
            Drawable drawable=new BitmapDrawable(arg2);
            pic.setBackgroundDrawable(drawable);
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        }

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn: //编辑

                AddOrModifySponsorsActivity.startActivity(context,dto);
                break;
            case R.id.sponsors_detail_web_ll: //官网
                String url=dto.getUrl();
                if(StringUtil.isNotEmpty(url)) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    try {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void ActionId(int actionId, Intent intent) {
        // Only the first registered action closes the page.
        if(intent.getAction().equals(ACTIONNAME[0])){
            finish();
        }
    }
}

/*
 * Shows one sponsor's page from a BBTeamSponsorsDTO passed in as JSON. The page shows an image, a
 * role, a name, an about text, a phone number and a link. The edit button appears only when
 * SponsorsListActivity.isEdit is set, and it opens AddOrModifySponsorsActivity. A
 * MyBroadcastReceiver listens for the add-or-modify-finished action and closes this page when that
 * action arrives. The sponsor image loads asynchronously and becomes the picture's background.
 */
package com.ixvitro.basketball.activity;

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
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

public class SponsorsDetailActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
	private TextView title, nameRoleTV, nameTV, aboutTV, phoneTV, webTV;
	private Button back, edit;
	private BBTeamSponsorsDTO dto;
	private MyBroadcastReceiver broadcastReceiver;
	private ImageView pic,nameIV;
	private LinearLayout webLL;

	/**
	 * ActionId compares incoming broadcasts against index 0, so this entry must stay first.
	 */
	private String[] ACTIONNAME = { "addormodifysponsorfinish" };

	public static void startActivity(Context context, BBTeamSponsorsDTO dto) {
		Intent intent = new Intent(context, SponsorsDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The DTO travels as a JSON string, and doOnCreate maps it back with the same
		// nonEmptyMapper.
		intent.putExtra("data", JsonMapper.nonEmptyMapper().toJson(dto));
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_sponsors_detail);

		// Every later method reads dto, so a missing or unparsable extra breaks setDATA.
		dto = JsonMapper.nonEmptyMapper().fromJson(getIntent().getStringExtra("data"), BBTeamSponsorsDTO.class);
	}

	@Override
	protected void initView() {
		this.title = (TextView) findViewById(R.id.common_titlebar_titleName);
		this.back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		this.edit = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		pic=(ImageView) this.findViewById(R.id.sponsors_detail_pic);
		nameRoleTV=(TextView) this.findViewById(R.id.sponsors_detail_name_role_tv);
		nameTV=(TextView) this.findViewById(R.id.sponsors_detail_name_tv);
		nameIV=(ImageView) this.findViewById(R.id.sponsors_detail_name_iv);
		aboutTV=(TextView) this.findViewById(R.id.sponsors_detail_about_tv);
		phoneTV=(TextView) this.findViewById(R.id.sponsors_detail_phone_tv);
		webTV=(TextView) this.findViewById(R.id.sponsors_detail_web_tv);
		webLL=(LinearLayout) this.findViewById(R.id.sponsors_detail_web_ll);
	}

	@Override
	protected void initData() {
		this.title.setText("赞助商主页");
		this.setBackBtnArea(back);
		// 编辑
		edit.setText("编辑");
		// Reads a static flag set on the list screen, so editing is offered only when the list was
		// opened in edit mode.
		if (SponsorsListActivity.isEdit) {
			edit.setVisibility(View.VISIBLE);
			edit.setOnClickListener(this);
		} else {
			edit.setVisibility(View.GONE);
		}

		this.back.setOnClickListener(this);
		this.webLL.setOnClickListener(this);

		ViewGroup.LayoutParams params=pic.getLayoutParams();
		int width=AndroidUtil.getScreenWight(this);
		params.width=width;
		// Keeps a 1.4:1 picture ratio, e.g. a width of 1080 gives 1080/1.4 = 771.43, truncated to
		// 771.
		params.height=(int) ((double)width/1.4);
		pic.setLayoutParams(params);

		broadcastReceiver = new MyBroadcastReceiver(context, ACTIONNAME);
		broadcastReceiver.setMyReceiverCallbackListener(this);

		setDATA();
	}

	private void setDATA() {
		// The DTO's pic value is a path appended to a fixed host. The result comes back through
		// ImageLoadingListenerImpl, not straight into the view.
		ImageLoader.getInstance().loadImage("http://203.0.113.10"+dto.getPic(), new ImageLoadingListenerImpl());
		String role;
		// Only the type "First" marks the main sponsor and shows the badge. Any other type hides
		// the badge with INVISIBLE, which keeps its space in the layout.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		case R.id.sponsors_detail_web_ll:
			String url=dto.getUrl();
			if (StringUtil.isNotEmpty(url)) {
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url="http://"+url;
				}
				try {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.common_titlebar_right_iv_btn:
			AddOrModifySponsorsActivity.startActivity(context, dto);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// After the sponsor is saved, the finish broadcast closes this page; the list screen then
		// reloads in its onResume.
		if (intent.getAction().equals(ACTIONNAME[0])) {
			this.finish();
		}
	}

	private class ImageLoadingListenerImpl implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String arg0, View arg1) {}

		@Override
		public void onLoadingFailed(String paramString, View paramView,	FailReason paramFailReason) {}

		@Override
		public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
			Drawable drawable = new BitmapDrawable(paramBitmap);
			pic.setBackgroundDrawable(drawable);
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {}

	}
}

/*
 * Shows a share screen for a newly created alliance, event or team and offers a share popup with a
 * recruiting message. The caller passes a type (0 alliance, 1 event, 2 team) and an id. initData
 * registers a ShareAllianceModel on EventBus and asks it for the matching detail, and onDestroy
 * unregisters it. notifyOK stores the returned name, which the share text uses. The back button
 * sends the user on to a list screen that depends on the type.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.model.alliance.ShareAllianceModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
	private Button back;
	private Button share;
	private TextView title;
	private ShareBottomPopwinGridView shareBottomPopwinGridView;
	private View mainView;

	private ShareAllianceModel model;

	private long id;
	private int type;
	private String name = "";

	private TextView msg;

	/**
	 * Static flag read on back: when true, leaving a team share finishes this screen without
	 * opening MyTeamActivity.
	 */
	public static boolean isshowMyTeam = false;

	public static void startActivity(final Context mContext, final int type, final long id) {
		final Intent mainIntent = new Intent(mContext, ShareActivity.class);
		// CLEAR_TOP reuses an existing ShareActivity in the task and closes any screens above it.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("type", type);
		mainIntent.putExtra("id", id);
		mContext.startActivity(mainIntent);
	}

	@Override
	protected void doOnCreate(final Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_share_alliance);

		// The default is the field's own initial value, 0, so a missing extra is treated as an
		// alliance.
		type=getIntent().getIntExtra("type", type);
		id=getIntent().getLongExtra("id",0);
	}
	/** 分享平台的文字 */
	private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo };
	/** 系统默认的图片信息 */
	private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo };

	@Override
	protected void initView() {
		this.title = (TextView) this.findViewById(R.id.common_titlebar_titleName);
		this.back = (Button) this.findViewById(R.id.common_titlebar_leftBtn);
		this.share=(Button) this.findViewById(R.id.share_alliance_btn);
		this.mainView=this.findViewById(R.id.share_alliance_main_view);
		this.msg=(TextView) this.findViewById(R.id.msg);
	}

	@Override
	protected void initData() {
		this.title.setText("分享");
		this.back.setOnClickListener(this);
		this.setBackBtnArea(this.back);
		this.share.setOnClickListener(this);

		this.model = new ShareAllianceModel(this);
		EventBus.getDefault().register(model);

		// Any type other than 0, 1 or 2 requests no detail, and name stays empty.
		if (type==0) {
			model.getAllianceDetail(id);
		} else if(type==1){
			model.getEventDetail(id);
		} else if (type==2) {
			model.getTeamDetail(id);
		}

		this.savePath();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			// Type 1 (event) only finishes, with no list screen opened.
			if(type==0){
				MyAllianceActivity.startActivity(this.context);
			} else if(type==2 && !isshowMyTeam){
				MyTeamActivity.startActivity(this.context);
			}
			this.finish();
			break;
		case R.id.share_alliance_btn:
			// Stays empty for an unknown type, so the popup then gets an empty message.
			String str="";
			if (type==0) {
				// name is empty until notifyOK runs, so sharing before the detail arrives leaves
				// the brackets empty.
				str = "我在【篮球客】创建了一个联盟【"+this.name+"】，现在招募队伍啦！";
			} else if (type==1) {
				str = "我在【篮球客】创建了一个赛会【"+this.name+"】，现在招募队伍啦！";
			} else if (type==2) {
				str = "我在【篮球客】创建了一支球队【" + this.name + "】，现在招募队员啦！";
			}
			shareBottomPopwinGridView=new ShareBottomPopwinGridView(this.context, this.textIds, this.imgIds, str, "");
			shareBottomPopwinGridView.showAtLocation(mainView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		}
	}
	public void notifyOK(final String name) {
		this.name=name;
		// Only a team share shows the success line; for alliances and events only the name is
		// kept.
		if (type==2) {
			msg.setVisibility(View.VISIBLE);
			msg.setText("恭喜您，成功创建" + this.name + "球队！");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this.model);
	}
	public void savePath() {

		// Copies the bundled app icon into the app's image directory once; if the file already
		// exists nothing is written. An IOException is only printed, which leaves no file, and the
		// next launch tries again.
		final String sourceHeadPath = ZzyUtil.mkDirs("image");
		final File file = new File(sourceHeadPath, "app_icon.png");
		if (!file.exists()) {
			final File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try {
				final InputStream is = this.getAssets().open("app_icon.png");
				final Bitmap bitmap = BitmapFactory.decodeStream(is);
				final FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	};
}

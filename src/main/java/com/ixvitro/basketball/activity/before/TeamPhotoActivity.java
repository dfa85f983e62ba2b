/*
 * Shows a team's photo album as a list and lets a captain switch the list into delete mode. Each
 * onResume clears the list and, 500 ms later, asks TeamPhotoModel for page 1 of
 * TeamDetailActivity.teamId, 40 photos per page; load-more asks for the pages after it.
 * notifyOKPhotoList, notifyFail and notifyDelOk apply list, failure and delete results to the
 * shared list and TeamPhotoAdapter. onResume relies on the adapter and model that initData
 * creates, and the model stays registered with EventBus from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.before;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PhotoAlbumActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.TeamPhotoAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.model.TeamPhotoModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apmem.tools.layouts.MyImageDTO;

/**
 * 球队相册界面
 */
public class TeamPhotoActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private TextView titleTv;
	private ImageView backBtn;
	private TextView manageBtn;
	private Button uploadBtn;
	private SimpleXListView listivew;
	/**
	 * Shared backing list: cleared on each resume, extended by every page result, and handed to
	 * the adapter through updata.
	 */
	private ArrayList<BBTeamPicDTO> list = new ArrayList<BBTeamPicDTO>();
	/**
	 * 1-based page index: reset to 1 in onResume and incremented before each load-more request.
	 */
	private int pageNumber = 1;
	private int pageSize = 40;
	private TeamPhotoAdapter adapter;
	private TeamPhotoModel model;
	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
	private boolean isCaptain = false;
	private Handler handler = new Handler();
	private boolean exit = false;

	/**
	 * Passes both flags as extras. FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task
	 * to the front and finishes the activities above it, instead of stacking a second copy.
	 */
	public static void startTeamPhotoActivity(Context context,
			boolean isCaptain, boolean exit) {
		Intent intent = new Intent(context, TeamPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("isCaptain", isCaptain);
		intent.putExtra("exit", exit);

		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_team_photo);

		isCaptain = getIntent().getBooleanExtra("isCaptain", false);
		exit = getIntent().getBooleanExtra("exit", false);
	}

	@Override
	protected void initView() {
		listivew = (SimpleXListView) findViewById(R.id.activity_team_photo_listview);
		titleTv = (TextView) findViewById(R.id.tv_title);
		backBtn = (ImageView) findViewById(R.id.img_back);
		manageBtn = (TextView) findViewById(R.id.tv_right);
		uploadBtn = (Button) findViewById(R.id.upload_team_photo_btn);

		setBackBtnArea(backBtn);

		// Both pull gestures start off; notifyOKPhotoList turns load-more on only when a result
		// reports another page.
		listivew.setPullRefreshEnable(false);
		listivew.setPullLoadEnable(false);
		listivew.setXListViewListener(this);

		backBtn.setOnClickListener(this);
		manageBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);

	}

	@Override
	protected void initData() {

		// Only captains see the manage button, which drives delete mode.
		if (isCaptain) {
			manageBtn.setVisibility(View.VISIBLE);
		} else {
			manageBtn.setVisibility(View.GONE);
		}

		// When exit is true the upload button is hidden.
		if (exit) {
			uploadBtn.setVisibility(View.GONE);
		} else {
			uploadBtn.setVisibility(View.VISIBLE);
		}

		titleTv.setText("球队相册");
		manageBtn.setText("管理");
		adapter = new TeamPhotoAdapter(this, list);
		listivew.setAdapter(adapter);
		model = new TeamPhotoModel(this);
		model.setType(1);
		// The model, not the activity, is registered with EventBus; onDestroy unregisters the same
		// object.
		EventBus.getDefault().register(model);

	}

	/**
	 * Collects up to maxCount local JPEG/PNG images, newest modified first. The query sorts by
	 * DATE_MODIFIED ascending, so the loop starts at the last row and steps back until it has
	 * maxCount entries or runs out of rows. Each entry pairs column 0, the path, with column 1,
	 * DATE_TAKEN. Returns null when there is no cursor or no row; because the body runs before the
	 * size test, one entry is added even when maxCount is 0.
	 */
	private ArrayList<MyImageDTO> getLatestImagePaths(int maxCount) {

		ArrayList<MyImageDTO> latestImagePaths = null;

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
		String key_DATA = MediaStore.Images.Media.DATA;
		String key_DATA_TAKEN = MediaStore.Images.Media.DATE_TAKEN;
		ContentResolver mContentResolver = getContentResolver();
		Cursor cursor = mContentResolver.query(mImageUri, new String[] {
				key_DATA, key_DATA_TAKEN },

				key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=? or "
						+ key_MIME_TYPE + "=?", new String[] { "image/jpg",
						"image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		if (cursor != null) {
			if (cursor.moveToLast()) {
				latestImagePaths = new ArrayList<MyImageDTO>();
				do {
					String path = cursor.getString(0);
					long time = cursor.getLong(1);
					MyImageDTO myImageDTO = new MyImageDTO(path, time);
					latestImagePaths.add(myImageDTO);

				} while (latestImagePaths.size() < maxCount
						&& cursor.moveToPrevious());
			}
			cursor.close();
		}
		return latestImagePaths;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_right:
			// The label holds the mode. "管理" means browsing, so the first tap switches to "删除" and
			// shows delete markers; a tap in "删除" mode turns the markers off and asks for
			// confirmation.
			if (manageBtn.getText().toString().equals("管理")) {
				manageBtn.setText("删除");
				adapter.setIsShowDelete(true);
				adapter.notifyDataSetChanged();
			} else {
				adapter.setIsShowDelete(false);

				showDialog("确定要删除图片？");
			}
			break;
		case R.id.upload_team_photo_btn:
			PhotoAlbumActivity.startPhotoAlbumActivity(TeamPhotoActivity.this, 2, false);

			break;
		}
	}

	/**
	 * 删除dialog
	 */
	private void showDialog(String msg) {

		CustomDialog dialog = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left,
				msg, new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean isSure,
							String content) {
						// On confirm the label goes back to "管理". A server delete is sent only
						// when at least one photo is chosen; otherwise the list is just redrawn
						// without markers.
						if (isSure) {
							 manageBtn.setText("管理");
							if (adapter.getDEleteChoose().size() > 0) {
								model.DelPhotoList(TeamDetailActivity.teamId,
										adapter.getDEleteChoose());
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
		dialog.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads from page 1; the adapter is given the emptied list
		// before the request goes out.
		list.clear();
		adapter.updata(list);
		pageNumber = 1;
		listivew.setPullLoadEnable(false);
		showWaitDialog(true);
		// The first page is requested 500 ms later on the main thread through handler, while the
		// wait dialog is already showing.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				model.getTeamPhotoList(TeamDetailActivity.teamId, pageNumber,
						pageSize);
			}
		}, 500);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	/**
	 * Appends one page of results, so pages accumulate in list; hasNext decides whether load-more
	 * stays available. A null result only stops the spinner and redraws.
	 */
	public void notifyOKPhotoList(BBTeamPicDTOList data) {
		listivew.stopLoadMore();
		hideWaitDialog();
		if (data != null) {
			listivew.setPullLoadEnable(data.getHasNext());
			list.addAll(data.getResults());
		}
		adapter.updata(list);
	}

	public void notifyFail(String string) {
		hideWaitDialog();
		listivew.stopLoadMore();
		ToastUtil.showShortToast(context, string);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request: after the first page, load-more asks for
		// page 2 with size 40.
		pageNumber++;
		model.getTeamPhotoList(TeamDetailActivity.teamId, pageNumber, pageSize);

	}

	/**
	 * After a delete succeeds, the adapter removes the chosen photos itself and nothing is
	 * refetched.
	 */
	public void notifyDelOk(String msg) {
		ToastUtil.showShortToast(context, msg);
		adapter.delete();
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}
}

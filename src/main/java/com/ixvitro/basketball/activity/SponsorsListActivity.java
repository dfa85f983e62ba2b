/*
 * Lists the sponsors of an event (type 0) or of a team (any other type), with pull-to-refresh and
 * paging. SponsorsListModel is registered on EventBus between initData and onDestroy, and it
 * fetches pages from the URL built in doOnCreate. It reports back through notifyListOK or
 * notifyListFail. onResume always refreshes from page 1, so the list reloads after returning from
 * the add screen. On back, a broadcast tells the team or event screen about the current main
 * sponsor.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.SponsorsListAdapter;
import com.ixvitro.basketball.activity.match.event.EventDetailInfoFragment;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTOList;
import com.ixvitro.basketball.model.SponsorsListModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SponsorsListActivity extends BaseActivity implements View.OnClickListener,
  XListView.IXListViewListener {
 private TextView title,no_result_tv;
 private Button back,rightAdd;
 private SimpleXListView listView;
 private SponsorsListAdapter adapter;
 private SponsorsListModel model;
 private int pageNumber = 1, pageSize = 20;
 private boolean isRefresh = false;
 private List<BBTeamSponsorsDTO> dataList=new ArrayList<BBTeamSponsorsDTO>();
 /**
  * Static fields id, type and isEdit are shared with other screens. isEdit is reset only in
  * onDestroy, and id and type are overwritten by each new launch.
  */
 public static long id;
 private View noDataView;
 private String url;
 public static int type;
 public static boolean isEdit=false;

 @Override
 protected void doOnCreate(Bundle savedInstanceState) {
  this.setContentView(R.layout.activity_sponsors_list);
  this.id=this.getIntent().getLongExtra("id", 0);
  this.type=this.getIntent().getIntExtra("type", 0);

  if (type==0) {
   url="http://203.0.113.10/api/event/"+id+"/sponsors";
  } else {
   url="http://203.0.113.10/api/bbteams/"+id+"/sponsors";
  }

 }

 public static void startActivity(Context context, long id, int type) {
  Intent intent = new Intent(context, SponsorsListActivity.class);
  intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
  intent.putExtra("id", id);
  intent.putExtra("type", type);
  context.startActivity(intent);
 }

 @Override
 protected void initView() {
  this.title = (TextView) this.findViewById(R.id.common_titlebar_titleName);
  this.back = (Button) this.findViewById(R.id.common_titlebar_leftBtn);
  this.rightAdd=(Button) this.findViewById(R.id.common_titlebar_right_img_btn);
  this.listView = (SimpleXListView) this.findViewById(R.id.sponsors_list_lv);
  noDataView = this.findViewById(R.id.no_result_layout);
  no_result_tv=(TextView) this.findViewById(R.id.no_result_tv);
 }

 @Override
 protected void initData() {
  title.setText("赞助商列表");
  no_result_tv.setText("暂无赞助商");
  if (isEdit) {
   rightAdd.setVisibility(View.VISIBLE);
  } else {
   rightAdd.setVisibility(View.GONE);
  }
  rightAdd.setBackgroundResource(R.drawable.main_icon_top_add);
  this.rightAdd.setOnClickListener(this);
  this.back.setOnClickListener(this);
  this.setBackBtnArea(this.back);
  listView.setPullRefreshEnable(true);
  // Load-more stays off until a response reports another page through getHasNext.
  listView.setPullLoadEnable(false);
  listView.setXListViewListener(this);
  adapter = new SponsorsListAdapter(context);
  listView.setAdapter(adapter);

  model = new SponsorsListModel(this);
  EventBus.getDefault().register(model);
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
  case R.id.common_titlebar_leftBtn:
   // A broadcast goes out only when the list has rows and its first name differs from the team's
   // sponsor or the event's second sponsor, whichever of those static DTOs is set.
   if(dataList.size()>0 && ((TeamDetailActivity.bbTeamDTO!=null&&!dataList.get(0).getName().equals(TeamDetailActivity.bbTeamDTO.getSponsor()))||(EventDetailInfoFragment.dto!=null &&!dataList.get(0).getName().equals(EventDetailInfoFragment.dto.getSponsor2())))){
    Intent intent=new Intent();
    intent.setAction(TeamDetailActivity.AN_SPONSOR);
    // The first row is sent as the main sponsor only when its type is "First"; otherwise an empty
    // name tells the receiver that there is no main sponsor.
    if(dataList.get(0).getType().equals("First")){
     intent.putExtra("sponsor", dataList.get(0).getName());
    }else{
     intent.putExtra("sponsor", "");
    }
    this.sendBroadcast(intent);
   }
   this.finish();
   break;
  case R.id.common_titlebar_right_img_btn:
   AddOrModifySponsorsActivity.startActivity(context, null);
   break;
  }
 }

 public void notifyListOK(BBTeamSponsorsDTOList data) {
  this.stopLoad();
  // A refresh replaces the list, and a load-more appends to it. The flag is cleared here, so only
  // the first response after onRefresh clears the list.
  if (isRefresh) {
   isRefresh = false;
   this.dataList.clear();
  }
  listView.setPullLoadEnable(data.getHasNext());
  this.dataList.addAll(data.getResults());
  this.adapter.upDataList(dataList);

  // An empty result swaps in the "no sponsors" view and hides the list.
  if (this.dataList.size() == 0) {
   this.noDataView.setVisibility(View.VISIBLE);
   listView.setVisibility(View.GONE);
  } else {
   this.noDataView.setVisibility(View.GONE);
   listView.setVisibility(View.VISIBLE);
  }
 }

 public void notifyListFail() {
  // The loading indicators stop on failure too. A failed refresh leaves isRefresh true, so the
  // next successful response still replaces the list.
  this.stopLoad();
  ToastUtil.showShortToast(context, R.string.net_connect_error);
 }

 private void stopLoad() {
  this.listView.stopRefresh();
  this.listView.stopLoadMore();
 }

 @Override
 public void onRefresh() {
  isRefresh = true;
  // The first page holds 20 rows.
  pageNumber = 1;
  pageSize = 20;
  this.model.getList(url,pageNumber, pageSize);
 }

 @Override
 public void onLoadMore() {
  // Later pages hold 10 rows. The first 20 rows equal pages 1 and 2 at that size, so after a
  // refresh the first load-more asks for page 3, then 4, and so on.
  if (pageNumber == 1) {
   pageNumber = 2;
  }
  pageNumber++;

  pageSize = 10;
  this.model.getList(url,pageNumber, pageSize);
 }

 @Override
 protected void onResume() {
  super.onResume();
  this.onRefresh();
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Clears edit mode so that a later opening is read-only unless the caller sets the flag again.
  isEdit=false;
  EventBus.getDefault().unregister(model);
 }
}

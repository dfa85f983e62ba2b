/*
 * Shows a paged ranking table for one event. initData registers the model on EventBus and asks for
 * the event's groups, notifyGroup stores them and asks for the first item's phase-1 ranking, and
 * notifyRank adds or replaces rows, picks one of four table layouts from the first row, sizes the
 * header columns and switches to the empty view when needed. The pick popup changes itemId and
 * phase and restarts paging through toRefresh, while pull-to-refresh and load-more send the same
 * request with other pageNumber and pageSize values. isRefresh, results and matchType are shared
 * by the requesting and the receiving methods.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.adapter.before.CurrentRankingAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDetailDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOList;
import com.ixvitro.basketball.model.event.CurrentRankingModel;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.popwin.ThreeStringPickPopWin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentRankingActivtity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ThreeStringPickPopWin pickPopwin;// 选择项的pop
	private List<String> GroupList;
	private List<EventGroupDetailDTO> dataList;
	private Map<String, List<String>> groupItemList;// 分组项目list
	private Button back;
	private SimpleXListView listView;
	private TextView title, no_result_tv, table_head1, table_head2, table_head3,
			table_head4, groupTV, groupItemTV;
	private TextView rules_item_tv;
	private RelativeLayout groupRl, groupItemRl, rules_item_rl;
	private LinearLayout has_result, no_result, table_head_ll,
			table_head4_ll;
	/**
	 * Stays 0 when the intent carries no "eventId" extra.
	 */
	private long eventId;
	private CurrentRankingAdapter adapter;
	private CurrentRankingModel model;
	/**
	 * Set by toRefresh and cleared by the next notifyRank, which then drops the old rows before
	 * adding the new ones.
	 */
	private boolean isRefresh = false;// 刷新状态
	private long updateTime = 0;
	/**
	 * The first page holds 20 rows and each load-more page holds 10.
	 */
	private int pageNumber = 1, pageSize = 20;// 用于加载更多
	/**
	 * 0 means no item is chosen yet, and refresh and load-more send no request while it stays 0.
	 */
	private long itemId = 0;
	/**
	 * 1-based: the picker's third column index plus one.
	 */
	private int phase = 1;
	private List<EventItemRankDTO> results;
	/**
	 * The last indices picked in the popup's three columns, passed back so it reopens at the same
	 * selection.
	 */
	private int positon = 0, positon2 = 0, positon3 = 0;
	/**
	 * 0 round robin, 1 regular fixtures, 2 individual, 3 score mode; it chooses the header texts,
	 * the column widths and the adapter's row layout.
	 */
	private int matchType = 0;
	private LinearLayout currentLL;
	/**
	 * Groups collected by notifyGroup; they fill the popup and give the selected item's id.
	 */
	private List<EventGroupDetailDTO> list = new ArrayList<EventGroupDetailDTO>();

	// 启动当前activity
	public static void startActivity(Context context, long eventId) {
		Intent intent = new Intent(context, CurrentRankingActivtity.class);
		// If an instance is already on top of the stack, it receives the intent and no new
		// instance is created.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("eventId", eventId);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_current_ranking);
		eventId = getIntent().getLongExtra("eventId", 0);
	}

	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		groupRl = (RelativeLayout) findViewById(R.id.group_rl);
		groupItemRl = (RelativeLayout) findViewById(R.id.group_item_rl);
		currentLL = (LinearLayout) findViewById(R.id.current_topview);
		groupTV = (TextView) findViewById(R.id.group_tv);
		groupItemTV = (TextView) findViewById(R.id.group_item_tv);
		listView = (SimpleXListView) findViewById(R.id.current_ranking_lv);
		table_head1 = (TextView) findViewById(R.id.table_head1);
		table_head2 = (TextView) findViewById(R.id.table_head2);
		table_head3 = (TextView) findViewById(R.id.table_head3);
		table_head4 = (TextView) findViewById(R.id.table_head4);
		table_head4_ll= (LinearLayout)findViewById(R.id.table_head4_ll);
		table_head_ll = (LinearLayout) findViewById(R.id.table_head_ll);
		has_result = (LinearLayout) findViewById(R.id.has_result);
		no_result = (LinearLayout) findViewById(R.id.no_result_layout);
		no_result_tv = (TextView) findViewById(R.id.no_result_tv);
		rules_item_rl = (RelativeLayout) findViewById(R.id.rules_item_rl);
		rules_item_tv = (TextView) findViewById(R.id.rules_item_tv);
	}

	protected void initData() {
		title.setText("当前排名");
		no_result_tv.setText("暂无排名数据");

		back.setOnClickListener(this);
		setBackBtnArea(back);
		groupRl.setOnClickListener(this);
		groupItemRl.setOnClickListener(this);
		rules_item_rl.setOnClickListener(this);
		results = new ArrayList<EventItemRankDTO>();
		GroupList = new ArrayList<String>();
		groupItemList = new HashMap<String, List<String>>();
		dataList = new ArrayList<EventGroupDetailDTO>();
		model = new CurrentRankingModel(this);

		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports a next page through getHasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// 初始化tablehead
		table_head_ll.setVisibility(View.GONE);

		adapter = new CurrentRankingAdapter(context, (ArrayList) results);
		listView.setAdapter(adapter);

		// 向总线注册对象
		EventBus.getDefault().register(model);

		// 加载分组数据，排名数据在获取到分组数据之后获取
		model.getGroupitems(eventId);
	}

	/**
	 * 显示分组/项目/阶段选择弹窗
	 * 
	 */
	private void showPOPwin(final TextView textView) {
		// Every click builds a new popup from list, opened at the last picked positions, and drops
		// it below currentLL whichever field was tapped.
		pickPopwin = new ThreeStringPickPopWin(textView, context,
				new ThreeStringPickPopWin.StringListener() {
					@Override
					public void onStringChange(int pos, int pos2, int pos3) {// 选择改变之后的事件
						try {
							positon = pos;
							positon2 = pos2;
							positon3 = pos3;
							
							// The positions are stored first. A group without items, null items or
							// an index out of range changes nothing else, because the empty catch
							// swallows the exception. Picking 1, 0, 2 gives the id of group 1's
							// first item and phase 3.
							if (StringUtil.isNotEmpty(list.get(positon)
									.getItems().toString())
									&& list.get(positon).getItems().size() > 0) {
								itemId = list.get(positon).getItems()
										.get(positon2).getId();
								phase = positon3 + 1;
								toRefresh();
							}

						} catch (Exception e) {
						}
					}

				}, list, positon, positon2, positon3);

		pickPopwin.showAsDropDown(currentLL);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.group_rl://分组
			showPOPwin(groupTV);
			break;
		case R.id.group_item_rl:
			showPOPwin(groupItemTV);
			break;
		case R.id.rules_item_rl:
			showPOPwin(rules_item_tv);
			break;
		}
	}

	/**
	 * 总线返回结果
	 * 
	 */
	public void notifyGroup(List<EventGroupDetailDTO> listdata) {
		// Groups are appended, and the first group's first item becomes the default selection.
		list.addAll(listdata);

		if (list.size() > 0 && list.get(0).getItems() != null
				&& list.get(0).getItems().size() > 0) {
			itemId = list.get(0).getItems().get(0).getId();

			if (list.get(0).getItems() != null
					&& list.get(0).getItems().size() > 0) {
				phase = 1;
				// The request asks for the current pageNumber and pageSize, which are 1 and 20
				// unless paging has already changed them.
				model.getRankIteams(itemId, phase, pageNumber, pageSize);
			}
		}
	}

	public void notifyRank(EventItemRankDTOList data) {
		// Both spinners stop because the response may answer either a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();

		if (isRefresh) {
			isRefresh = false;
			results.clear();
		}
		// A null response keeps the current rows and the load-more setting.
		if (data != null) {
			listView.setPullLoadEnable(data.getHasNext());
			results.addAll(data.getResults());
		}

		// 初始化tablehead
		if (results.size() > 0) {
			// The layout comes from the first row only: a person name means individual (three
			// columns), isCircle means round robin (four), showMode means score mode (three),
			// anything else means rounds with home team, away team and result (four).
			table_head_ll.setVisibility(View.VISIBLE);
			// 固定前三行数据
			if (results.get(0).getPersonName() != null) {// 个人赛
				table_head4_ll.setVisibility(View.GONE);
				table_head1.setText("参赛者");
				table_head2.setText("成绩");
				table_head3.setText("排名");

				matchType = 2;// 表格类型--个人赛

			} else {// 有积分的比赛
				table_head4_ll.setVisibility(View.VISIBLE);
				if (results.get(0).getIsCircle()) {// 循环赛
					table_head1.setText("参赛单位");
					table_head2.setText("分组");
					table_head3.setText("排名");
					table_head4.setText("积分");

					matchType = 0;//表格类型--循环赛
				} else {// 非循环赛
					if(results.get(0).getShowMode()){//成绩模式
						table_head4_ll.setVisibility(View.GONE);
						table_head1.setText("参赛单位");
						table_head2.setText("分组");
						table_head3.setText("排名");
						matchType=3;
					}else{//常规模式
						table_head1.setText("轮次");
						table_head2.setText("主队");
						table_head3.setText("客队");
						table_head4.setText("结果");

						matchType = 1;// 表格类型--非循环赛					
					}
				}
			}
			// Must run after matchType is set, because the widths depend on it.
			setHeadWidth();
		} else {
			table_head_ll.setVisibility(View.GONE);
		}
		// When there are no rows, matchType keeps its previous value.
		adapter.updataList(results,matchType);
		// Also sets the header's visibility again so that it matches whether rows exist.
		showLayout();

	}

	public void notifyFail(String msg) {
		// A failed load-more gives its page back so the next attempt asks for it again.
		if (pageNumber > 1) {
			pageNumber--;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		showLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销总线
		EventBus.getDefault().unregister(model);
	}

	@Override
	public void onRefresh() {
		toRefresh();
	}

	@Override
	public void onLoadMore() {
		// The first load-more jumps from page 1 to page 3 at 10 rows each. If pages are
		// consecutive blocks of pageSize rows, page 3 covers rows 21-30, the first rows after the
		// 20-row first page. Later calls go to 4, 5 and so on.
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber++;
		pageSize = 10;
		if(itemId>0){
			model.getRankIteams(itemId, phase, pageNumber, pageSize);
		}
		
	}

	private void toRefresh() {
		// Resets to page 1 of 20 rows and empties the table at once. The flag tells notifyRank to
		// replace the rows rather than add to them.
		isRefresh = true;
		pageNumber = 1;
		pageSize = 20;
		results.clear();
		adapter.updataList(results, matchType);
		if(itemId>0){
			model.getRankIteams(itemId, phase, pageNumber, pageSize);
			}
	}

	private void showLayout() {
		// Shows the list and the header when rows exist, and the "no data" view when there are
		// none.
		if (results.size() == 0) {// 没有数据
			has_result.setVisibility(View.GONE);
			no_result.setVisibility(View.VISIBLE);

			table_head_ll.setVisibility(View.GONE);
		} else {
			has_result.setVisibility(View.VISIBLE);
			no_result.setVisibility(View.GONE);

			table_head_ll.setVisibility(View.VISIBLE);
		}
	}

	private void setHeadWidth() {
		// Worked example with a 1080px screen and dip2px(60)=180: allWidth=1074, and round robin
		// gives a=268, max=448, min=(1074-448)/3=208. Regular mode with dip2px(30)=90 gives
		// max=358 and min=179. Score mode gives a=358, max=538, min=268. Integer division can
		// leave a few pixels unused.
		int allWidth = AndroidUtil.getScreenWight(this) - 6;
		int a, max, min;// 定义3个变量用于处理数据
		switch (matchType) {
		case 0:// 循环赛

			a = allWidth / 4;
			max = a + ZzyUtil.dip2px(this, 60);
			min = (allWidth - max) / 3;

			table_head1.setWidth(max);
			table_head2.setWidth(min);
			table_head3.setWidth(min);
			table_head4.setWidth(min);
			break;
		case 1:// 非循环赛--常规模式
			a = allWidth / 4;
			max = a + ZzyUtil.dip2px(this, 30);
			min = (allWidth - max * 2) / 2;

			table_head1.setWidth(min);
			table_head2.setWidth(max);
			table_head3.setWidth(max);
			table_head4.setWidth(min);

			break;
		case 3://非循环赛--成绩模式
			a = allWidth / 3;
			max = a + ZzyUtil.dip2px(this, 60);
			min = (allWidth - max) / 2;

			table_head1.setWidth(max);
			table_head2.setWidth(min);
			table_head3.setWidth(min);
			// Width 0 goes with the hidden fourth column in this layout.
			table_head4.setWidth(0);
			break;
		case 2:// 个人赛

			// Individual mode splits the screen into three equal columns and subtracts 4 instead
			// of the 6 used above, e.g. (1080-4)/3=358.
			a = (AndroidUtil.getScreenWight(this) - 4) / 3;

			table_head1.setWidth(a);
			table_head2.setWidth(a);
			table_head3.setWidth(a);
			table_head4.setWidth(0);

			break;
		}
	}

}

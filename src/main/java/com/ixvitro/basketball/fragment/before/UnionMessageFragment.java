/*
 * Shows alliance verification messages in a pull-to-refresh list without fetching them itself.
 * Refresh and load-more only broadcast VerificationMessageActivity.actionName with position 2, and
 * results come back through setAllianceMessage. That call stores the context, toggles load-more,
 * merges pages through temp, and calls RefreshData to rebuild or extend the adapter and show the
 * list or the empty view. The isRefresh field, set when a request is sent, decides how the next
 * result is applied.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.adapter.before.NewMessageFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.ArrayList;
import java.util.List;

public class UnionMessageFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Data set given to the adapter; each setAllianceMessage call replaces it, and after a
     * load-more it is the temp list itself.
     */
    private List<VerifyMsgDTO> AllianceMessage = new ArrayList<>();
    private SimpleXListView unionMessagelv;
    /**
     * Shared instance handed out by getInstance.
     */
    private static UnionMessageFragment unionMessageFragment;
    /**
     * Set only by setAllianceMessage; broadcasts fall back to getActivity() while it is null, but
     * notifyChange uses it directly.
     */
    private Context context;
    private NewMessageFragmentAdapter adapter;
    /**
     * True after siftingRefresh and false after onLoadMore; RefreshData reads this field, not the
     * flag passed to setAllianceMessage.
     */
    private boolean isRefresh = false;
    /**
     * Holds pages received since the last refresh; siftingRefresh clears it before each first-page
     * request.
     */
    private List<VerifyMsgDTO> temp = new ArrayList<>();
    private View emptyView;
    private View noNetView;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static Fragment getInstance() {
        if (unionMessageFragment == null)
            unionMessageFragment = new UnionMessageFragment();
        return unionMessageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union_message, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        noNetView=view.findViewById(R.id.noNetView);
        unionMessagelv = (SimpleXListView) view.findViewById(R.id.union_message_lv);
        unionMessagelv.setXListViewListener(this);
        unionMessagelv.setPullRefreshEnable(true);
        unionMessagelv.setPullLoadEnable(false);
        // 执行一次自动刷新
        unionMessagelv.postDelayed(new Runnable() {
            public void run() {
                siftingRefresh();
            }
        }, 150);
        return view;
    }

    @Override
    public void onRefresh() {
        siftingRefresh();
    }

    @Override
    public void onLoadMore() {
        if (GlobalData.checkIsLogin(true)) {
            isRefresh = false;
            Intent intent = new Intent();
            intent.setAction(VerificationMessageActivity.actionName);
            intent.putExtra("isRefreshOrLoad", true);
            intent.putExtra("position", 2);
            // Page after those already shown, at ten items per page: 30 items gives 30/10+1 = 4,
            // and 35 also gives 4.
            intent.putExtra("pageNume", adapter.getCount() / 10 + 1);
            if (context == null)
                getActivity().sendBroadcast(intent);
            else
                context.sendBroadcast(intent);
        } else {
            // Logged out: the adapter is emptied and the empty view shown instead of requesting a
            // page.
            adapter.clearDataList();
            refreshView(1, true);
        }
    }

    public List<VerifyMsgDTO> getAllianceMessage() {
        return AllianceMessage;
    }

    /**
     * A refresh builds a new adapter over AllianceMessage; a load-more passes AllianceMessage to
     * the existing adapter's addData.
     */
    public void RefreshData() {
        if (isRefresh) {
            adapter = new NewMessageFragmentAdapter(context, AllianceMessage);
            unionMessagelv.setAdapter(adapter);
        } else
            adapter.addData(AllianceMessage);
        // No items shows the empty view; otherwise the list is shown and its refresh header
        // stopped.
        if (adapter.getCount() == 0)
            refreshView(1, true);
        else
            refreshView(0, true);
    }

    /**
     * HasNext alone decides whether pull-to-load stays enabled after this result.
     */
    public void setAllianceMessage(List<VerifyMsgDTO> AllianceMessage, Context context, boolean isRefresh, boolean HasNext) {
        this.context = context;
        if (!HasNext)
            unionMessagelv.setPullLoadEnable(false);
        else
            unionMessagelv.setPullLoadEnable(true);
        // Load-more: the page is appended to temp, and temp becomes the data set, so it holds
        // every page since the last refresh.
        if (!isRefresh) {
            temp.addAll(AllianceMessage);
            this.AllianceMessage = temp;
            unionMessagelv.stopLoadMore();
        } else {
            // Refresh: temp receives the data set held before this call, not the incoming list,
            // and the incoming list then becomes the data set.
            temp.addAll(this.AllianceMessage);
            this.AllianceMessage = AllianceMessage;
            unionMessagelv.stopRefresh();
        }
        RefreshData();
    }

    /**
     * Shows a toast, marks the row at position as ACCEPT in the adapter, then broadcasts a refresh
     * request for list 2 with isupdate set.
     */
    public void notifyChange(int position) {
        Toast.makeText(context, "加入联盟成功", 3000).show();
        adapter.changeState("ACCEPT", position);
        Intent intent = new Intent();
        intent.setAction(VerificationMessageActivity.actionName);
        intent.putExtra("isRefreshOrLoad", true);
        intent.putExtra("position", 2);
        intent.putExtra("isupdate", true);
        context.sendBroadcast(intent);
    }

    /**
     * Logged in: clears temp, scrolls to the top, shows the refresh header and broadcasts a
     * first-page request with no pageNume; logged out: shows the empty view.
     */
    public void siftingRefresh() {
        if (GlobalData.checkIsLogin(true)) {
            temp.clear();
            isRefresh = true;
            unionMessagelv.setSelection(0);
            unionMessagelv.startRefresh();
            Intent intent = new Intent();
            intent.setAction(VerificationMessageActivity.actionName);
            intent.putExtra("isRefreshOrLoad", true);
            intent.putExtra("position", 2);
            if (context == null)
                getActivity().sendBroadcast(intent);
            else
                context.sendBroadcast(intent);
        } else {
            refreshView(1, true);
        }
    }


    /**
     * 刷新view
     */
    private void refreshView(int type, boolean isRefresh) {
        // Type 0 shows the list, 1 the empty view, any other value the no-network view. The
        // isRefresh parameter matters only for type 0, where it picks the indicator to stop; the
        // other types stop both.
        if (type == 0) {
            unionMessagelv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            if (isRefresh) {
                unionMessagelv.stopRefresh();
            } else {
                unionMessagelv.stopLoadMore();
            }
        } else if (type == 1) {
            unionMessagelv.stopRefresh();
            unionMessagelv.stopLoadMore();
            unionMessagelv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            unionMessagelv.stopRefresh();
            unionMessagelv.stopLoadMore();
            unionMessagelv.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }
}

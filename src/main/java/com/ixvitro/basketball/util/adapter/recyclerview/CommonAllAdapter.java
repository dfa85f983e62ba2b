/*
 * Extends CommonAdapter with header views placed before the data and a single empty-data row.
 * Every override first checks the header count, then isShowEmpty, and only then falls through to
 * the data path, shifting the position by the number of headers. Headers and the empty view are
 * ready-made Views wrapped in holders rather than inflated layouts. Each setter calls
 * notifyDataSetChanged so the new row count and types take effect at once.
 */
package com.ixvitro.basketball.util.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonAdapter 加空数据视图：没有数据时显示 setEmptyView 设置的视图；addHeaderView 的头部排在数据之前，
 * convert 收到的 position 含头部
 */
public abstract class CommonAllAdapter<T> extends CommonAdapter<T> {
    /**
     * Both special types sit at the bottom of the int range, far from the delegate types, which
     * count up from 0.
     */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private List<View> mHeaderViews = new ArrayList<>();
    private View mEmptyView;
    private int mEmptyLayoutId;

    public CommonAllAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** 空数据视图的布局，创建条目时加载 */
    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    private boolean isShowEmpty() {
        return (mEmptyView != null || mEmptyLayoutId != 0) && (mDatas == null || mDatas.isEmpty());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // Each header gets its own type, for example header 2 gives Integer.MIN_VALUE + 3, so
            // onCreateViewHolder can tell which View to wrap.
            return TYPE_HEADER + position;
        }
        // While the empty row shows, every non-header position maps to TYPE_EMPTY; otherwise, with
        // 2 headers, position 3 reads data index 1.
        return isShowEmpty() ? TYPE_EMPTY : super.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView == null) {
                // Inflated on first use and kept in mEmptyView, so later empty rows reuse the same
                // View.
                mEmptyView = LayoutInflater.from(mContext).inflate(mEmptyLayoutId, parent, false);
            } else if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return new ViewHolder(mEmptyView);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            View header = mHeaderViews.get(viewType - TYPE_HEADER);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(header);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Headers and the empty row hold fixed Views and have nothing to bind; convert gets the
        // adapter position, which counts headers.
        if (position >= mHeaderViews.size() && !isShowEmpty()) {
            mItemViewDelegateManager.convert(holder, mDatas.get(position - mHeaderViews.size()), holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // One header with no data and an empty view set gives 1 + 1 = 2 rows.
        return mHeaderViews.size() + (isShowEmpty() ? 1 : super.getItemCount());
    }
}

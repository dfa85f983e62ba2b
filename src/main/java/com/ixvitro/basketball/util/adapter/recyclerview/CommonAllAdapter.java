package com.ixvitro.basketball.util.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * CommonAdapter 加空数据视图：没有数据时显示 setEmptyView 设置的视图
 */
public abstract class CommonAllAdapter<T> extends CommonAdapter<T> {
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;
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

    private boolean isShowEmpty() {
        return (mEmptyView != null || mEmptyLayoutId != 0) && (mDatas == null || mDatas.isEmpty());
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(mContext).inflate(mEmptyLayoutId, parent, false);
            } else if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return new ViewHolder(mEmptyView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!isShowEmpty()) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isShowEmpty() ? 1 : super.getItemCount();
    }
}

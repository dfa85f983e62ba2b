/*
 * Base RecyclerView adapter in which registered ItemViewDelegates decide each row's view type,
 * layout and binding through a shared ItemViewDelegateManager. getItemViewType asks the manager
 * for a type, onCreateViewHolder turns that type back into the delegate's layout and inflates it,
 * and onBindViewHolder has the manager pick the matching delegate again to fill the holder. Click
 * and long-click listeners are attached once per holder when it is created. Delegates must be
 * added before the adapter first reports view types, since types are numbered in order of
 * addition.
 */
package com.ixvitro.basketball.util.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegateManager;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 多种条目类型的 RecyclerView 适配器，条目类型由注册的 ItemViewDelegate 决定
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Shared with subclasses, which call its convert directly when they remap positions.
     */
    protected ItemViewDelegateManager<T> mItemViewDelegateManager = new ItemViewDelegateManager<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the key of the matching delegate, searched from the most recently added; if
        // none matches, the manager throws.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a key the manager handed out in getItemViewType, so it maps straight back to
        // the delegate that matched.
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        // Listeners are attached once per holder; the position is read when the click happens, so
        // a recycled holder reports its current row.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the holder's adapter position rather than the position argument to the delegate.
        mItemViewDelegateManager.convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only when the listener returns true; with no listener
                // it returns false so default handling continues.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Returns this so registrations can be chained.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}

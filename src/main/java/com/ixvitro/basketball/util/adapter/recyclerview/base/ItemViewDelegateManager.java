/*
 * Registry that gives each ItemViewDelegate an int view type and picks the delegate for an item.
 * Types are the registration indices 0, 1, 2 and so on; both lookup methods scan from the last
 * delegate added, so a later delegate wins when several match the same item.
 */
package com.ixvitro.basketball.util.adapter.recyclerview.base;

import android.support.v4.util.SparseArrayCompat;

/**
 * 管理多种条目类型：按注册顺序为每个 ItemViewDelegate 分配 viewType
 */
public class ItemViewDelegateManager<T> {
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public void addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current count, so the first delegate gets 0 and the next 1; adding the
        // same delegate twice gives it two keys.
        delegates.put(delegates.size(), delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached only when no delegate accepts the item.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        // An unknown viewType yields null from the sparse array.
        return delegates.get(viewType);
    }

    public void convert(ViewHolder holder, T item, int position) {
        // Scans in the same order as getItemViewType, so binding uses the delegate that chose the
        // row's type.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }
}

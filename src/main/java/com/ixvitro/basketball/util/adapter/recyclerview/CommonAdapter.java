/*
 * Adapts MultiItemTypeAdapter to a single item type: the constructor registers one delegate whose
 * layout and binding forward to the subclass's getLayoutId and convert. Because that delegate
 * matches every item, each row resolves to it, so a subclass only supplies a layout and a bind
 * step.
 */
package com.ixvitro.basketball.util.adapter.recyclerview;

import android.content.Context;

import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一条目类型的适配器：子类给出布局并填充数据
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Called from onCreateViewHolder, not from this constructor, so the subclass's own
                // fields are already set when it runs.
                return getLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract void convert(ViewHolder holder, T t, int position);
}

/*
 * RecyclerView holder around one item View that caches child views by id, so binding code can look
 * them up repeatedly at little cost. getView is the single lookup path, and every setter goes
 * through it and returns the holder, so calls chain like setText(...).setVisible(...).
 */
package com.ixvitro.basketball.util.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：缓存子控件，设置方法可链式调用
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView, keyed by view id.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating against the parent without attaching it gives the root its layout params,
        // while RecyclerView adds the View itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Only the first lookup searches the tree; an id that is not found stores null and is
            // searched again on the next call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is to whatever type the caller assigns to, so a wrong type fails with
        // ClassCastException at the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take up no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}

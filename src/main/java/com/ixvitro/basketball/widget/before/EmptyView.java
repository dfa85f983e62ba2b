/*
 * Wraps an inflated empty-data layout whose image can be swapped; it is inflated against the given
 * parent without attaching, so it gets that parent's layout params and the caller still has to add
 * it.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;

public class EmptyView {
    private View view;
    private final ImageView img;

    public EmptyView(Context context, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_data_view, viewGroup,false);
        img = (ImageView) view.findViewById(R.id.img_empty);
    }

    public View getView() {
        return view;
    }

    public View setView(int resId) {
        img.setImageResource(resId);
        return view;
    }
}

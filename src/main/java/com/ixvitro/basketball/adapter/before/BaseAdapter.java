/*
 * Gives this package's list adapters a local name for the fragment.adapter BaseAdapter, passing
 * the context and list straight to it.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;

import java.util.List;

/**
 * 本包列表适配器的基类，同 fragment.adapter.BaseAdapter（含 BeeCellHolder）
 */
public abstract class BaseAdapter extends com.ixvitro.basketball.fragment.adapter.BaseAdapter {
	public BaseAdapter(Context c, List dataList) {
		super(c, dataList);
	}
}

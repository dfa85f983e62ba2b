/*
 * Shows the options of a list dialog through CommonAdapter, writing each string into the
 * tv_content view of its own rlv_dialog_list row.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 列表对话框的选项
 */
public class DialogListAdpter extends CommonAdapter<String> {
	public DialogListAdpter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.rlv_dialog_list;
	}

	@Override
	protected void convert(ViewHolder holder, String s, int position) {
		holder.setText(R.id.tv_content, s);
	}
}

/*
 * Shows a list in an AlertDialog, using the first string as the title and the rest as items.
 * Clicking an item closes the dialog and passes the item's position to the callback. The
 * constructor builds the dialog and shows it at once.
 */
package com.ixvitro.basketball.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.DialogListAdpter;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class NomalListDialog {
	//################ CALLBACK ###############
	public interface NomalListCallback {
		void onItemClick(View view, int position);
	}

	/**
	 * mDataList must not be empty, and its first element is removed from the caller's own list.
	 * Positions count within the remaining items: for ["Pick", "A", "B"], the title is "Pick" and
	 * clicking "B" reports 1.
	 */
	public NomalListDialog(final Context mContext, List<String> mDataList, final NomalListCallback nomalListCallback) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
		((TextView) view.findViewById(R.id.tv_title)).setText(mDataList.get(0));
		
		RecyclerView rlv = (RecyclerView) view.findViewById(R.id.rlv);
		rlv.setLayoutManager(new LinearLayoutManager(mContext));
		// 第一项作为标题，其余作为列表项
		mDataList.remove(0);
		final DialogListAdpter dialogListAdpter = new DialogListAdpter(mContext, mDataList); 
		rlv.setAdapter(dialogListAdpter);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.setView(view).show();
		
		dialogListAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The dialog closes before the callback runs.
				dialog.dismiss();
				nomalListCallback.onItemClick(view, position);
			}
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Returning false leaves long clicks unconsumed.
				return false;
			}
		});
	}
}

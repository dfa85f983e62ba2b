/*
 * Fills a list of points-store goods with a picture, a name and a points price, each with an
 * exchange button. A tap on the button opens a CustomDialog asking for confirmation, and only a
 * confirmed dialog calls ExchangeGoods on the model with the good's id. The model has to be set
 * through setModel before any confirmation, since the dialog callback uses it without a null
 * check.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.model.IntegralStoreMainModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class IntegralStoreMainAdapter extends BaseAdapter {
	private IntegralStoreMainModel model;
	/**
	 * Starts empty, so getCount returns 0 before the first updateListView.
	 */
	private List<IntegralGoodDTO> GoodsList = new ArrayList<>();
	private Context ctx;
	private LayoutInflater inflater;
	
	public IntegralStoreMainAdapter(Context context) {
		ctx = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return GoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return GoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_integral_store_main, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) view.findViewById(R.id.store_pic);
			holder.storeJifen = (TextView) view.findViewById(R.id.store_jifen);
			holder.storeName = (TextView) view.findViewById(R.id.store_name);
			holder.storeExchange = (Button) view.findViewById(R.id.store_exchange);  
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Final so that the button listener captures this row's good; the listener is set again on
		// every bind, so a recycled row does not keep an old id.
		final IntegralGoodDTO dto = GoodsList.get(position);
		ImageLoader.getInstance().displayImage("http://203.0.113.10" +dto.getPicurl() ,
				holder.pic, BasketballApplication.defaultDisplayImageOptions);
		holder.storeName.setText(dto.getName());
		holder.storeJifen.setText("积分："+dto.getIntegral());
		
		holder.storeExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIsExchange(dto.getId());
			}
		});
		
		return view;
	}

	/**
	 * gid is final because the dialog callback runs later, after getView has returned.
	 */
	private void showIsExchange(final long gid) {
		String msg = "确定要兑换该商品吗？";
		CustomDialog Exchange = new CustomDialog(
				ctx,
				R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete,
				msg,
				new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean status,
							String content) {
						// When status is false, nothing is exchanged.
						if (status) {
								model.ExchangeGoods(gid);
						}

					}

				});
		Exchange.show();
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show after the next notify.
	 */
	public void updateListView(List<IntegralGoodDTO> list) { 
		this.GoodsList = list;
		this.notifyDataSetChanged();
	}
	
	public IntegralStoreMainModel getModel() {
		return model;
	}

	public void setModel(IntegralStoreMainModel model) {
		this.model = model;
	}

	private static class ViewHolder {
		ImageView pic;
		TextView storeJifen;
		TextView storeName;
		Button storeExchange;
	}

}

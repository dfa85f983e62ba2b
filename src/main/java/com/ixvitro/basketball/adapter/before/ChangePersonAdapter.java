/*
 * Shows one team's players in a list that ends with a placeholder row of id 0, which opens
 * AddMatchPlayerActivity. setDataList fills results, marks preselected ids and copies each
 * player's number and name into the prepare fields that the rows display. Outside edit mode a tap
 * toggles a player's isSelected flag. In edit mode each row shows EditTexts whose Watcher writes
 * trimmed text into the prepare fields of the DTO held in the EditText's tag. The DTOs are changed
 * in place, so getResults and getSelect read back these edits and selections.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 换人：一队球员，末尾一格(id为0)为添加球员；编辑状态下可改球衣号与姓名
 */
public class ChangePersonAdapter extends BaseAdapter {
	private Context context;
	private boolean isHost;
	private long matchId;
	private LayoutInflater inflater;
	private List<MatchMemberDTO> results = new ArrayList<MatchMemberDTO>();
	/**
	 * Chooses between the TextView and EditText layout of every player row. Change it through
	 * setIsEditState so the rows are rebound.
	 */
	private boolean isEditState;

	public ChangePersonAdapter(Context context, boolean isHost, long matchId) {
		this.context = context;
		this.isHost = isHost;
		this.matchId = matchId;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_change_person, null);
			holder = new ViewHolder();
			holder.itemLL = (LinearLayout) convertView.findViewById(R.id.change_person_item_ll);
			holder.pic = (ImageView) convertView.findViewById(R.id.change_person_pic_iv);
			holder.select = (ImageView) convertView.findViewById(R.id.change_person_select_iv);
			holder.num = (TextView) convertView.findViewById(R.id.change_person_num_tv);
			holder.name = (TextView) convertView.findViewById(R.id.change_person_name_tv);
			holder.numET = (EditText) convertView.findViewById(R.id.change_person_num_et);
			holder.nameET = (EditText) convertView.findViewById(R.id.change_person_name_et);
			// Each inflated row gets its two watchers once. They act on whatever DTO is in the
			// EditText's tag, so a recycled row needs no new listeners.
			holder.numET.addTextChangedListener(new Watcher(holder.numET, true));
			holder.nameET.addTextChangedListener(new Watcher(holder.nameET, false));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MatchMemberDTO dto = results.get(position);
		// The tags are cleared before any text is set. This makes the watchers ignore text written
		// by binding, and a recycled row never writes into the previous player's DTO. In edit mode
		// the tags are set only after setText.
		holder.numET.setTag(null);
		holder.nameET.setTag(null);
		// The placeholder row hides the selection icon, the number and the editors, then returns
		// early, so none of the player bindings below apply to it.
		if (dto.getId() == 0) {
			holder.pic.setImageResource(R.drawable.icon_add_player);
			holder.select.setVisibility(View.GONE);
			holder.num.setVisibility(View.GONE);
			holder.numET.setVisibility(View.GONE);
			holder.nameET.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText("添加球员");
			holder.itemLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddMatchPlayerActivity.startActivity(context, isHost, matchId, true);
				}
			});
			return convertView;
		}
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic,
				BasketballApplication.userDO);
		holder.select.setVisibility(View.VISIBLE);
		holder.select.setImageResource(dto.getIsSelected() ? R.drawable.icon_select_s : R.drawable.icon_select_box);
		if (isEditState) {
			holder.num.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
			holder.numET.setVisibility(View.VISIBLE);
			holder.nameET.setVisibility(View.VISIBLE);
			holder.numET.setText(dto.getPreparePlayno());
			holder.nameET.setText(dto.getPrepareName());
			holder.numET.setTag(dto);
			holder.nameET.setTag(dto);
			holder.itemLL.setOnClickListener(null);
		} else {
			holder.numET.setVisibility(View.GONE);
			holder.nameET.setVisibility(View.GONE);
			holder.num.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			holder.num.setText(dto.getPreparePlayno() + "号");
			holder.name.setText(dto.getPrepareName());
			holder.itemLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 犯满离场的替补不能再上场
					if (dto.getIsExit() && !dto.getIsEnter()) {
						return;
					}
					// The flag lives on the DTO. The rebind redraws the row with the icon chosen
					// from that flag.
					dto.setIsSelected(!dto.getIsSelected());
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	/**
	 * 设置球员，selectIds中的球员标为选中；号码100显示为"00"
	 */
	public void setDataList(List<MatchMemberDTO> dataList, List<Long> selectIds) {
		// isSelected is only ever set to true here, so a DTO that is already selected stays
		// selected even if its id is missing from selectIds. A null selectIds marks nothing.
		results.clear();
		for (MatchMemberDTO dto : dataList) {
			if (selectIds != null && selectIds.contains(dto.getId())) {
				dto.setIsSelected(true);
			}
			// For example, playno 8 becomes "8". Later edits replace only this prepared text;
			// playno itself is not changed.
			dto.setPreparePlayno(dto.getPlayno() == 100 ? "00" : String.valueOf(dto.getPlayno()));
			dto.setPrepareName(dto.getName());
			results.add(dto);
		}
		// The placeholder always goes last, even for an empty dataList, which gives a one-row
		// list. getView and getSelect recognise it by id 0.
		MatchMemberDTO add = new MatchMemberDTO();
		add.setId(0);
		results.add(add);
		notifyDataSetChanged();
	}

	public List<MatchMemberDTO> getResults() {
		return results;
	}

	/**
	 * Returns the ids of selected players in list order. The id > 0 test leaves out the
	 * placeholder.
	 */
	public List<Long> getSelect() {
		List<Long> ids = new ArrayList<Long>();
		for (MatchMemberDTO dto : results) {
			if (dto.getId() > 0 && dto.getIsSelected()) {
				ids.add(dto.getId());
			}
		}
		return ids;
	}

	public boolean getIsEditState() {
		return isEditState;
	}

	public void setIsEditState(boolean isEditState) {
		this.isEditState = isEditState;
		notifyDataSetChanged();
	}

	private class Watcher implements TextWatcher {
		private EditText editText;
		private boolean isNum;

		Watcher(EditText editText, boolean isNum) {
			this.editText = editText;
			this.isNum = isNum;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A null tag means the row is not in edit mode or is being bound, so the change is
			// ignored.
			MatchMemberDTO dto = (MatchMemberDTO) editText.getTag();
			if (dto == null) {
				return;
			}
			if (isNum) {
				// Stores the trimmed text as typed, so an empty field leaves an empty string in
				// the DTO.
				dto.setPreparePlayno(s.toString().trim());
			} else {
				dto.setPrepareName(s.toString().trim());
			}
		}
	}

	private static class ViewHolder {
		LinearLayout itemLL;
		ImageView pic;
		ImageView select;
		TextView num;
		TextView name;
		EditText numET;
		EditText nameET;
	}
}

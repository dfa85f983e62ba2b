/*
 * Shows contacts with their avatar and alias, and puts a letter header above the first row of each
 * run of contacts whose aliases share a first letter. The letter comes from getFirstChar, which
 * reads the first character of CharacterParser's getSelling result. Avatars load through
 * ImageLoader from URLSetting.WebUrl plus each user's avatar path.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;

import java.util.List;

/**
 * 联系人列表，按拼音首字母分组
 */
public class ContactListAdapter extends android.widget.BaseAdapter {
	private List<Results> dataList;
	private LayoutInflater inflater;

	/**
	 * alphabeticBar: 右侧字母索引条，由界面自行设置索引
	 */
	public ContactListAdapter(Context context, List<Results> dataList, QuickAlphabeticBar alphabeticBar) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	/**
	 * 名字拼音的大写首字母，非字母为"#"
	 */
	public static String getFirstChar(String name) {
		// Only A to Z count after upper-casing: a getSelling result starting with "z" gives "Z",
		// while one that is empty or starts with a digit gives "#".
		String selling = CharacterParser.getInstance().getSelling(name);
		if (selling.length() > 0) {
			String first = selling.substring(0, 1).toUpperCase();
			if (first.matches("[A-Z]")) {
				return first;
			}
		}
		return "#";
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Results getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_contact_list, null);
			holder = new ViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.contact_list_letter_tv);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_list_avatar_iv);
			holder.name = (TextView) convertView.findViewById(R.id.contact_list_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Results result = dataList.get(position);
		String alias = result.getUserInfoDTO().getAlias();
		String letter = getFirstChar(alias);
		// The header shows on row 0, or when the letter differs from the previous row's letter.
		// For example, letters A, A, B give headers on rows 0 and 2. The grouping is right only
		// when dataList already keeps equal letters together.
		if (position == 0 || !letter.equals(getFirstChar(dataList.get(position - 1).getUserInfoDTO().getAlias()))) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(letter);
		} else {
			// Hidden explicitly because a recycled row may have shown a header before.
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(alias);
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + result.getUserInfoDTO().getAvatarUrl(),
				holder.avatar, ImageLoaderUtil.getUserOp());
		return convertView;
	}

	private static class ViewHolder {
		TextView letter;
		ImageView avatar;
		TextView name;
	}
}

/*
 * Shows thumbnails of a team's photos, loading each image through the Universal Image Loader
 * singleton on every bind.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队资料中的相册缩略图
 */
public class TeamInfoFragmentAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: UpdataList copies items into it rather than keeping the caller's list.
     */
    private List<BBTeamPicDTO> dataList = new ArrayList<BBTeamPicDTO>();

    public TeamInfoFragmentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows with the contents of list, and later edits to the passed list are not
     * seen. A null list empties the rows first and then makes addAll throw.
     */
    public void UpdataList(List<BBTeamPicDTO> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_team_info_fragment, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.team_info_photo_iv);
        // The path from getCutUrl is appended to URLSetting.WebUrl to form the image address, with
        // the display options from ImageLoaderUtil.getDefaultOp.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dataList.get(position).getCutUrl(), iv,
                ImageLoaderUtil.getDefaultOp());
        return convertView;
    }
}

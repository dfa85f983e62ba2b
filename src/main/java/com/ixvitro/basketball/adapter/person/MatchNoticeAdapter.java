/*
 * Shows a fixed form of labelled rows, taking each label from names and each value from the list
 * entry at the same index. Row 0 is the badge, loaded as a circular image from the entry's URL
 * instead of text. Later rows show text with a divider, and only the last row shows the right
 * arrow.
 */
package com.ixvitro.basketball.adapter.person;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MatchNoticeAdapter extends CommonAdapter<String> {
    /**
     * Index-aligned with the data list, so the list must hold at most seven entries.
     */
    private String[] names = {"队徽", "队名", "队长", "所在地", "联系方式", "竞赛组", "参赛队员"};

    public MatchNoticeAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_notice;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        ImageView img = holder.getView(R.id.img);
        if (position == 0) {
            GlideUtils.loadCircleImageWithWebUrl(img, item);
        }
        holder.setVisible(R.id.tv_content, position != 0).setVisible(R.id.img, position == 0).setVisible(R.id.line, position != 0).setText(R.id.tv_name, names[position]).setText(R.id.tv_content, item).setVisible(R.id.img_right, position == mDatas.size() - 1);
    }
}

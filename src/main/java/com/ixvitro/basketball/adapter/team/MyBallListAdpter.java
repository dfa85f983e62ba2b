/*
 * Binds the user's teams with logo, name, place and member count. A tap on a row's select button
 * goes to the listener given through setOnClickListener, along with the team id and event-team id.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyBallListAdpter extends CommonAllAdapter<BBTeamDTO> {

    public MyBallListAdpter(Context context, List<BBTeamDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_my_ball_list;
    }

    @Override
    protected void convert(ViewHolder holder, BBTeamDTO bbTeamDTO, int position) {

        ImageView imgLogo = holder.getView(R.id.img_logo);
        GlideUtils.loadImageWithWebUrl(mContext, bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgLogo);
        // Province and city are joined without a separator and empty parts are skipped. So
        // province "P" and city "C" with 12 members reads "PC 12人".
        String address = StringUtil.isEmpty(bbTeamDTO.getProvince())?"":bbTeamDTO.getProvince();
        address += StringUtil.isEmpty(bbTeamDTO.getCity())?"":bbTeamDTO.getCity();
        holder.setText(R.id.tv_ballName, bbTeamDTO.getTeamName())
                .setText(R.id.tv_address, address+ " " + bbTeamDTO.getMemberSize() +"人")
                .setOnClickListener(R.id.tv_select, v -> {
                    // With no listener set, the tap does nothing.
                    if(onClickListener!=null)
                    onClickListener.ClickChoose(bbTeamDTO.getId(),bbTeamDTO.getEventTeamId());
        });
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for a team's select button. It receives the team id and its event-team id.
     */
    public interface OnClickListener{
        void ClickChoose(long teamId,long eventTeamId);
    }
}

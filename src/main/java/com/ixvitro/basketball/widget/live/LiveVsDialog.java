/*
 * Shows a non-cancelable list of a live room's matches and routes the picked match either straight
 * to the live room screen or to a GetMachChargeInfoManager request, then closes. The constructor
 * stores the room and the list, and onCreate binds that list to a RecyclerView through
 * LiveVsDialogAdpter and installs the item handler. The handler looks the match up by position in
 * liveRoomDTO.matchs, not in dataList, so the two lists must line up index for index.
 */
package com.ixvitro.basketball.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.adapter.before.LiveVsDialogAdpter;
import com.ixvitro.basketball.data.dto.LiveMatchsDTO;
import com.ixvitro.basketball.data.dto.LiveRoomDTO;
import com.ixvitro.basketball.net.live.GetMachChargeInfoManager;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LiveVsDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LiveRoomDTO liveRoomDTO;
    private List<LiveMatchsDTO> dataList;

    /**
     * The context is used again later for the layout manager, the adapter and the launch intent,
     * so it is kept in a field.
     */
    public LiveVsDialog(@NonNull Context context, LiveRoomDTO liveRoomDTO, List<LiveMatchsDTO> dataList) {
        super(context, R.style.new_version_style);
        this.context = context;
        this.liveRoomDTO = liveRoomDTO;
        this.dataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.livevs_dialog);
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // close icon or after a match is picked.
        setCancelable(false);

        findViewById(R.id.img_close).setOnClickListener(this);

        RecyclerView rlv = (RecyclerView) findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(context));
        LiveVsDialogAdpter liveVsDialogAdpter = new LiveVsDialogAdpter(context, dataList);
        rlv.setAdapter(liveVsDialogAdpter);

        liveVsDialogAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Any exception in the routing is printed and swallowed, which skips dismiss() and
                // leaves the dialog open.
                try {
                    LiveMatchsDTO dto = liveRoomDTO.matchs.get(position);
                    // Status 2 always opens the room directly. For any other status, liveType 2
                    // also opens it directly and any other liveType sends the request. For
                    // example, status 1 with liveType 1 sends the request, and status 1 with
                    // liveType 2 opens the room.
                    if (dto.status == 2) {
                        gotoLive(liveRoomDTO, dto);
                    } else {
                        if (liveRoomDTO.liveType != 2) {
                            new GetMachChargeInfoManager(dto.matchId, liveRoomDTO.liveType, dto.roomId, dto.id, liveRoomDTO.eventId, 0, liveRoomDTO.mainTitle).sendZzyHttprequest();
                        }else{
                            gotoLive(liveRoomDTO, dto);
                        }
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            default:
        }
    }

    /**
     * The context is cast to MainActivity, so the dialog must be built with that activity.
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LiveRoomActivity2 in the
     * task instead of stacking a second copy.
     */
    private void gotoLive(LiveRoomDTO liveRoomDTO, LiveMatchsDTO dto) {
        Intent intent = new Intent(context, LiveRoomActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("liveType", liveRoomDTO.liveType);
        intent.putExtra("roomId", dto.roomId);
        intent.putExtra("roomMatchId", dto.id);
        intent.putExtra("matchId", dto.matchId);
        intent.putExtra("eventId", liveRoomDTO.eventId);
        intent.putExtra("mainTitle", liveRoomDTO.mainTitle);

        ((MainActivity)context).startActivity(intent);
    }

}

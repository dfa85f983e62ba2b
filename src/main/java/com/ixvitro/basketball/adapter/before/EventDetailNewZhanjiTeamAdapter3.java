/*
 * Draws a knockout bracket for one event as a single list row. The constructor sorts the
 * elimination matches by round into first, second and third, and getView binds them to fixed slots
 * of one inflated layout. With two first-round matches, those matches fill slots 1 and 2 and the
 * first second-round match fills slot 3. With four, they fill slots 1, 2, 5 and 6, the second
 * round fills slots 3 and 4, and the first third-round match is drawn across slots 3 and 4. Each
 * setMatch method writes the score, using setBifenData or setBifenData2 for multi-game matches,
 * and colours the winner's lines with colorS. setRank then fills the ranking area from the last
 * round's list; getView hides that area before each bind, and only a decided result shows it
 * again.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EliminationMatchDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Always reports exactly one row, so the host list shows the whole bracket as a single item. The
 * data is fixed at construction, and no method in this class replaces it afterwards.
 */
public class EventDetailNewZhanjiTeamAdapter3 extends BaseAdapter {
    Context context;

    /**
     * Matches grouped by getMatchRound(): round 1 goes to first, round 2 to second, round 3 to
     * third. Each list keeps the input order, and getView reads them by index, so a match's
     * position in the input decides which bracket slot it lands in.
     */
    List<EliminationMatchDTO> first;
    List<EliminationMatchDTO> second;
    List<EliminationMatchDTO> third;

    int matchRound;
    List<EliminationMatchDTO> taotaiDataList;
    /**
     * Both colours are parsed once from hex strings here rather than on every bind; colorS is the
     * one the setters put on winning and result lines.
     */
    int color, colorS;


    /**
     * The given list is read only by the loop below and is not stored. Matches are copied into the
     * three round lists, and any round other than 1, 2 or 3 is dropped. A null list throws
     * NullPointerException at size().
     */
    public EventDetailNewZhanjiTeamAdapter3(Context context, List<EliminationMatchDTO> taotaiDataList) {
        first = new ArrayList<>();
        second = new ArrayList<>();
        third = new ArrayList<>();
        this.context = context;
        this.taotaiDataList = new ArrayList<>();
        // A single pass over the input. For example, rounds [1,1,2,1,1,2,3] give first four
        // matches, second two and third one, which is the shape the four-match branch of getView
        // expects.
        for (int i = 0; i < taotaiDataList.size(); i++) {
            if (taotaiDataList.get(i).getMatchRound() == 1) {
                first.add(taotaiDataList.get(i));
            } else if (taotaiDataList.get(i).getMatchRound() == 2) {
                second.add(taotaiDataList.get(i));
            } else if (taotaiDataList.get(i).getMatchRound() == 3) {
                third.add(taotaiDataList.get(i));
            }
        }
        color = Color.parseColor("#8b8b8b");
        colorS = Color.parseColor("#ff6964");
    }

    @Override
    public int getCount() {
        // One row only; getView ignores position and always binds the same bracket.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No per-row data object is exposed; the bracket data lives in the three round lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // A constant id is enough for a single row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent. Every id looked up below must exist in
            // adapter_event_detail_new_zhanji_team3; otherwise findViewById returns null and the
            // first setter that touches that holder field throws NullPointerException.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_new_zhanji_team3, null);
            holder.taotai_xia_ll = convertView.findViewById(R.id.taotai_xia_ll);
            holder.taotai_duiwen2_iv = convertView.findViewById(R.id.taotai_duiwen2_iv);

            // Slot 1 views: score text, both teams' avatars and names, and three connector lines.
            // Slots 2, 5 and 6 follow the same pattern.
            holder.taotai_1_bifen_rl_content = convertView.findViewById(R.id.taotai_1_bifen_rl_content);
            holder.taotai_1_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_1_host_touxiang_circleIV);
            holder.taotai_1_host_touxiang_teamname = convertView.findViewById(R.id.taotai_1_host_touxiang_teamname);
            holder.taotai_1_guest_touxiang_circleIV = convertView.findViewById(R.id.taotai_1_guest_touxiang_circleIV);
            holder.taotai_1_guest_touxiang_teamname = convertView.findViewById(R.id.taotai_1_guest_touxiang_teamname);
            holder.taotai_1_host_line = convertView.findViewById(R.id.taotai_1_host_line);
            holder.taotai_1_guest_line = convertView.findViewById(R.id.taotai_1_guest_line);
            holder.taotai_1_result_line = convertView.findViewById(R.id.taotai_1_result_line);

            holder.taotai_2_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_2_host_touxiang_circleIV);
            holder.taotai_2_host_touxiang_teamname = convertView.findViewById(R.id.taotai_2_host_touxiang_teamname);
            holder.taotai_2_guest_touxiang_circleIV = convertView.findViewById(R.id.taotai_2_guest_touxiang_circleIV);
            holder.taotai_2_guest_touxiang_teamname = convertView.findViewById(R.id.taotai_2_guest_touxiang_teamname);
            holder.taotai_2_bifen_rl_content = convertView.findViewById(R.id.taotai_2_bifen_rl_content);
            holder.taotai_2_host_line = convertView.findViewById(R.id.taotai_2_host_line);
            holder.taotai_2_guest_line = convertView.findViewById(R.id.taotai_2_guest_line);
            holder.taotai_2_result_line = convertView.findViewById(R.id.taotai_2_result_line);

            // The taotai_5 views are filled by setMatch3 and the taotai_6 views by setMatch4, so
            // method numbers and view indexes do not match.
            holder.taotai_5_bifen_rl_content = convertView.findViewById(R.id.taotai_5_bifen_rl_content);
            holder.taotai_5_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_5_host_touxiang_circleIV);
            holder.taotai_5_host_touxiang_teamname = convertView.findViewById(R.id.taotai_5_host_touxiang_teamname);
            holder.taotai_5_guest_touxiang_circleIV = convertView.findViewById(R.id.taotai_5_guest_touxiang_circleIV);
            holder.taotai_5_guest_touxiang_teamname = convertView.findViewById(R.id.taotai_5_guest_touxiang_teamname);
            holder.taotai_5_host_line = convertView.findViewById(R.id.taotai_5_host_line);
            holder.taotai_5_guest_line = convertView.findViewById(R.id.taotai_5_guest_line);
            holder.taotai_5_result_line = convertView.findViewById(R.id.taotai_5_result_line);

            // Slot 3 has only a host avatar and name plus two score fields. setMatch5 and
            // setMatch7 both write into them.
            holder.taotai_3_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_3_host_touxiang_circleIV);
            holder.taotai_3_host_touxiang_teamname = convertView.findViewById(R.id.taotai_3_host_touxiang_teamname);
            holder.taotai_3_bifen_rl_content = convertView.findViewById(R.id.taotai_3_bifen_rl_content);
            holder.taotai_3_host_line = convertView.findViewById(R.id.taotai_3_host_line);
            holder.taotai_3_guest_line = convertView.findViewById(R.id.taotai_3_guest_line);
            holder.taotai_3_result_line = convertView.findViewById(R.id.taotai_3_result_line);
            holder.taotai_3_bifen_rl_content2 = convertView.findViewById(R.id.taotai_3_bifen_rl_content2);
            // This holder field is looked up by the id taotai_3_host_all_ll, whose name differs
            // from the field's; search by the id when editing the layout. The same holds for
            // taotai_4 below.
            holder.taotai_3_all_view_ll = convertView.findViewById(R.id.taotai_3_host_all_ll);


            holder.taotai_6_bifen_rl_content = convertView.findViewById(R.id.taotai_6_bifen_rl_content);
            holder.taotai_6_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_6_host_touxiang_circleIV);
            holder.taotai_6_host_touxiang_teamname = convertView.findViewById(R.id.taotai_6_host_touxiang_teamname);
            holder.taotai_6_guest_touxiang_circleIV = convertView.findViewById(R.id.taotai_6_guest_touxiang_circleIV);
            holder.taotai_6_guest_touxiang_teamname = convertView.findViewById(R.id.taotai_6_guest_touxiang_teamname);
            holder.taotai_6_host_line = convertView.findViewById(R.id.taotai_6_host_line);
            holder.taotai_6_guest_line = convertView.findViewById(R.id.taotai_6_guest_line);
            holder.taotai_6_result_line = convertView.findViewById(R.id.taotai_6_result_line);

            // Slot 4 mirrors slot 3 and is shared by setMatch6 and setMatch7.
            holder.taotai_4_host_touxiang_circleIV = convertView.findViewById(R.id.taotai_4_host_touxiang_circleIV);
            holder.taotai_4_host_touxiang_teamname = convertView.findViewById(R.id.taotai_4_host_touxiang_teamname);
            holder.taotai_4_bifen_rl_content = convertView.findViewById(R.id.taotai_4_bifen_rl_content);
            holder.taotai_4_host_line = convertView.findViewById(R.id.taotai_4_host_line);
            holder.taotai_4_guest_line = convertView.findViewById(R.id.taotai_4_guest_line);
            holder.taotai_4_result_line = convertView.findViewById(R.id.taotai_4_result_line);
            holder.taotai_4_bifen_rl_content2 = convertView.findViewById(R.id.taotai_4_bifen_rl_content2);
            holder.taotai_4_all_view_ll = convertView.findViewById(R.id.taotai_4_host_all_ll);

            // Ranking area: four slots (guanjun, yajun, jijun, dianjun), each with a container, a
            // team name and an avatar, all inside zhanji_bottom_all_ll.
            holder.guanjunRl = convertView.findViewById(R.id.zhanji_guanjun_rl);
            holder.yajunRL = convertView.findViewById(R.id.zhanji_yajun_rl);
            holder.jijunRl = convertView.findViewById(R.id.zhanji_jijun_rl);
            holder.dianjunRL = convertView.findViewById(R.id.zhanji_dianjun_rl);
            holder.guanjunTV = convertView.findViewById(R.id.zhanji_guanjun_team_tv);
            holder.yajunTV = convertView.findViewById(R.id.zhanji_yajun_team_tv);
            holder.jijunTV = convertView.findViewById(R.id.zhanji_jijun_team_tv);
            holder.dianjunTV = convertView.findViewById(R.id.zhanji_dianjun_team_tv);
            holder.zhanji_bottom_all_ll = convertView.findViewById(R.id.zhanji_bottom_all_ll);
            holder.guanjunCIV = convertView.findViewById(R.id.zhanji_guanjun_iv);
            holder.yajunCIV = convertView.findViewById(R.id.zhanji_yajun_iv);
            holder.jijunCIV = convertView.findViewById(R.id.zhanji_jijun_iv);
            holder.dianjunCIV = convertView.findViewById(R.id.zhanji_dianjun_iv);

            // Storing the holder in the tag lets a recycled convertView skip every findViewById
            // call.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Reset before binding. The ranking area becomes visible again only if setGuanYajun or
        // setJiDianJun finds a decided result.
        holder.zhanji_bottom_all_ll.setVisibility(View.GONE);
        // Two first-round matches go to slots 1 and 2. taotai_xia_ll, taotai_duiwen2_iv and the
        // slot 3 and slot 4 all-view containers are hidden, and the first second-round match goes
        // to slot 3 via setMatch5.
        if (first.size() == 2) {
            holder.taotai_xia_ll.setVisibility(View.GONE);
            holder.taotai_duiwen2_iv.setVisibility(View.GONE);
            holder.taotai_3_all_view_ll.setVisibility(View.GONE);
            holder.taotai_4_all_view_ll.setVisibility(View.GONE);
            setMatch1(holder, first.get(0));
            setMatch2(holder, first.get(1));
            // With no second-round match yet, only slots 1 and 2 are filled and the ranking area
            // stays hidden. setRank receives the whole second list, so a second entry there would
            // fill the jijun and dianjun slots.
            if (second.size() > 0) {
                setMatch5(holder, second.get(0));
                setRank(holder, second);
            }
        }
        // Four first-round matches go in input order to slots 1, 2, 5 and 6.
        if (first.size() == 4) {
            setMatch1(holder, first.get(0));
            setMatch2(holder, first.get(1));
            setMatch3(holder, first.get(2));
            setMatch4(holder, first.get(3));
            // Both second-round matches are needed; with only one, neither slot 3 nor slot 4 is
            // filled.
            if (second.size() >= 2) {
                setMatch5(holder, second.get(0));
                setMatch6(holder, second.get(1));
            }
            // setMatch7 runs after setMatch5 and setMatch6. For a multi-game third-round match it
            // overwrites the taotai_3 and taotai_4 score text those calls wrote; reversing the
            // order would leave the second-round scores showing instead.
            if (third.size() >= 1) {
                setMatch7(holder, third.get(0));
            }
            // Called even when third is empty; setRank then does nothing and the ranking area
            // stays hidden.
            setRank(holder, third);
        }

        return convertView;
    }

    /**
     * Fills the ranking area from one round's list. Index 0 decides the guanjun and yajun slots,
     * and index 1, if present, decides the jijun and dianjun slots. An empty list changes nothing,
     * and entries beyond index 1 are ignored.
     */
    private void setRank(ViewHolder holder, List<EliminationMatchDTO> dataList) {
        // 如果等于1
        if (dataList.size() == 1) {
            EliminationMatchDTO dto = dataList.get(0);
            setGuanYajun(holder, dto);
        } else if (dataList.size() >= 2) {
            EliminationMatchDTO dto = dataList.get(0);
            setGuanYajun(holder, dto);
            EliminationMatchDTO dto2 = dataList.get(1);
            setJiDianJun(holder, dto2);
        }
    }

    /**
     * Shows the guanjun and yajun containers at once, but writes names and avatars (and shows
     * zhanji_bottom_all_ll) only when the match is decided. For a multi-game match, multMatchState
     * 1 puts the host in guanjun and 2 puts the guest there. For a single game, only matchState 2
     * is handled. Any other state leaves the texts as they were and the outer area hidden.
     */
    void setGuanYajun(ViewHolder holder, EliminationMatchDTO dto) {
        holder.guanjunRl.setVisibility(View.VISIBLE);
        holder.yajunRL.setVisibility(View.VISIBLE);
            if (dto.isIsmult()) {
                if (dto.getMultMatchState() == 1) {
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    holder.guanjunTV.setText(dto.getHostTeamName());
                    holder.yajunTV.setText(dto.getGuestTeamName());
                    // Avatar paths are appended to URLSetting.WebUrl before GlideUtils loads them
                    // into the circle views.
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                            holder.guanjunCIV);
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                            holder.yajunCIV);
                } else if (dto.getMultMatchState() == 2) {
                    // State 2 swaps the roles: the guest goes to guanjun and the host to yajun.
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    holder.yajunTV.setText(dto.getHostTeamName());
                    holder.guanjunTV.setText(dto.getGuestTeamName());
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                            holder.yajunCIV);
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                            holder.guanjunCIV);
                }

            } else {
                if (dto.getMatchState() == 2) {
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    // These scores are not checked for emptiness first, so with matchState 2 both
                    // must be plain integer strings; Integer.parseInt throws NumberFormatException
                    // on an empty or comma-separated value. The host wins only with a strictly
                    // higher score, so with 70 and 70 the guest is placed in guanjun.
                    if (Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                        holder.guanjunTV.setText(dto.getHostTeamName());
                        holder.yajunTV.setText(dto.getGuestTeamName());
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                                holder.guanjunCIV);
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                                holder.yajunCIV);
                    } else {
                        holder.yajunTV.setText(dto.getHostTeamName());
                        holder.guanjunTV.setText(dto.getGuestTeamName());
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                                holder.yajunCIV);
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                                holder.guanjunCIV);
                    }
                }
            }
    }

    /**
     * Same decision rules as setGuanYajun, applied to the second match of the round list: the side
     * that setGuanYajun would call the winner goes to jijun and the other to dianjun.
     */
    void setJiDianJun(ViewHolder holder, EliminationMatchDTO dto) {
        holder.jijunRl.setVisibility(View.VISIBLE);
        holder.dianjunRL.setVisibility(View.VISIBLE);
            if (dto.isIsmult()) {
                if (dto.getMultMatchState() == 1) {
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    holder.jijunTV.setText(dto.getHostTeamName());
                    holder.dianjunTV.setText(dto.getGuestTeamName());
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                            holder.jijunCIV);
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                            holder.dianjunCIV);
                } else if (dto.getMultMatchState() == 2) {
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    holder.dianjunTV.setText(dto.getHostTeamName());
                    holder.jijunTV.setText(dto.getGuestTeamName());
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                            holder.dianjunCIV);
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                            holder.jijunCIV);
                }
            } else {
                if (dto.getMatchState() == 2) {
                    holder.zhanji_bottom_all_ll.setVisibility(View.VISIBLE);
                    // Strict comparison again, so on equal scores the guest goes to jijun. The
                    // same integer-string precondition on the scores applies.
                    if (Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                        holder.jijunTV.setText(dto.getHostTeamName());
                        holder.dianjunTV.setText(dto.getGuestTeamName());
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                                holder.jijunCIV);
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                                holder.dianjunCIV);
                    } else {
                        holder.dianjunTV.setText(dto.getHostTeamName());
                        holder.jijunTV.setText(dto.getGuestTeamName());
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(),
                                holder.dianjunCIV);
                        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(),
                                holder.jijunCIV);
                    }
                }
            }

    }

    /**
     * Binds one match into slot 1. Both avatars and names are always set; the state then decides
     * the score text and which lines turn colorS. A multi-game match takes its score from
     * setBifenData. A single game in state 1 shows only the raw score, and in state 2 the result
     * line and the winner's line are also coloured.
     */
    void setMatch1(ViewHolder holder, EliminationMatchDTO dto) {
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(), holder.taotai_1_host_touxiang_circleIV);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(), holder.taotai_1_guest_touxiang_circleIV);
        holder.taotai_1_host_touxiang_teamname.setText(dto.getHostTeamName());
        holder.taotai_1_guest_touxiang_teamname.setText(dto.getGuestTeamName());
        if (dto.isIsmult()) {
            // multMatchState 1 marks the host line and 2 marks the guest line. Any other value
            // leaves the score and lines as they were.
            if (dto.getMultMatchState() == 1) {
                holder.taotai_1_result_line.setBackgroundColor(colorS);
                holder.taotai_1_host_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_1_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            } else if (dto.getMultMatchState() == 2) {
                holder.taotai_1_result_line.setBackgroundColor(colorS);
                holder.taotai_1_guest_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_1_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            }
        } else {
            if (dto.getMatchState() == 1) {
                // Plain concatenation: scores 52 and 48 give "52:48", and a null score appears as
                // the text "null".
                holder.taotai_1_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_1_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                holder.taotai_1_result_line.setBackgroundColor(colorS);
                // Emptiness is checked before parsing. If either score is empty, the else branch
                // marks the guest line, as it also does on a tie.
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_1_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_1_guest_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    /**
     * Same rules as setMatch1, writing into the taotai_2 views for slot 2.
     */
    void setMatch2(ViewHolder holder, EliminationMatchDTO dto) {
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(), holder.taotai_2_host_touxiang_circleIV);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(), holder.taotai_2_guest_touxiang_circleIV);
        holder.taotai_2_host_touxiang_teamname.setText(dto.getHostTeamName());
        holder.taotai_2_guest_touxiang_teamname.setText(dto.getGuestTeamName());
        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                holder.taotai_2_result_line.setBackgroundColor(colorS);
                holder.taotai_2_host_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_2_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            } else if (dto.getMultMatchState() == 2) {
                holder.taotai_2_result_line.setBackgroundColor(colorS);
                holder.taotai_2_guest_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_2_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            }
        } else {
            if (dto.getMatchState() == 1) {
                holder.taotai_2_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_2_result_line.setBackgroundColor(colorS);
                holder.taotai_2_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_2_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_2_guest_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    /**
     * Same rules as setMatch1 for the third first-round match, written into the taotai_5 views, so
     * that match appears in slot 5.
     */
    void setMatch3(ViewHolder holder, EliminationMatchDTO dto) {
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(), holder.taotai_5_host_touxiang_circleIV);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(), holder.taotai_5_guest_touxiang_circleIV);
        holder.taotai_5_host_touxiang_teamname.setText(dto.getHostTeamName());
        holder.taotai_5_guest_touxiang_teamname.setText(dto.getGuestTeamName());
        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                holder.taotai_5_result_line.setBackgroundColor(colorS);
                holder.taotai_5_host_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_5_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            } else if (dto.getMultMatchState() == 2) {
                holder.taotai_5_result_line.setBackgroundColor(colorS);
                holder.taotai_5_guest_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_5_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            }
        } else {
            if (dto.getMatchState() == 1) {
                holder.taotai_5_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_5_result_line.setBackgroundColor(colorS);
                holder.taotai_5_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_5_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_5_guest_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    /**
     * Same rules as setMatch1 for the fourth first-round match, written into the taotai_6 views.
     */
    void setMatch4(ViewHolder holder, EliminationMatchDTO dto) {
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(), holder.taotai_6_host_touxiang_circleIV);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(), holder.taotai_6_guest_touxiang_circleIV);
        holder.taotai_6_host_touxiang_teamname.setText(dto.getHostTeamName());
        holder.taotai_6_guest_touxiang_teamname.setText(dto.getGuestTeamName());
        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                holder.taotai_6_result_line.setBackgroundColor(colorS);
                holder.taotai_6_host_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_6_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            } else if (dto.getMultMatchState() == 2) {
                holder.taotai_6_result_line.setBackgroundColor(colorS);
                holder.taotai_6_guest_line.setBackgroundColor(colorS);
                setBifenData(holder.taotai_6_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            }
        } else {
            if (dto.getMatchState() == 1) {
                holder.taotai_6_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_6_result_line.setBackgroundColor(colorS);
                holder.taotai_6_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_6_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_6_guest_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    /**
     * Binds the first second-round match into slot 3, which holds only scores and lines, not both
     * teams' avatars. For a single game in state 2 the result depends on bracket size. With two
     * first-round matches, setRank also uses this match for the ranking, and the winner's name,
     * avatar and own score are written into the slot 3 host area. Otherwise only the winner's line
     * is marked.
     */
    void setMatch5(ViewHolder holder, EliminationMatchDTO dto) {
        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                setBifenData(holder.taotai_3_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
                holder.taotai_3_host_line.setBackgroundColor(colorS);
            } else if (dto.getMultMatchState() == 2) {
                setBifenData(holder.taotai_3_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
                holder.taotai_3_host_line.setBackgroundColor(colorS);
            }
        } else {
            if (dto.getMatchState() == 1) {
                holder.taotai_3_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_3_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                // Reads the shared field first, so the outcome depends on how the constructor
                // split the data, not only on dto.
                if (first.size() == 2) {
                    holder.taotai_3_result_line.setBackgroundColor(colorS);
                    String hostTeamName, hostIcon;
                    String score;
                    // Parsed without an emptiness check, so both scores must be integer strings
                    // here. The host wins only with a strictly higher score; with 60 and 60 the
                    // guest's name, avatar and score are shown.
                    if (Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                        hostTeamName = dto.getHostTeamName();
                        hostIcon = dto.getHostTeamAvatarUrl();
                        score = dto.getHostScore();
                        holder.taotai_3_host_line.setBackgroundColor(colorS);
                    } else {
                        hostTeamName = dto.getGuestTeamName();
                        hostIcon = dto.getGuestTeamAvatarUrl();
                        score = dto.getGuestScore();
                        holder.taotai_3_guest_line.setBackgroundColor(colorS);
                    }
                    // Concatenating with an empty string turns a null name or score into the text
                    // "null" instead of passing null to setText.
                    holder.taotai_3_host_touxiang_teamname.setText(hostTeamName + "");
                    holder.taotai_3_bifen_rl_content2.setText("" + score);
                    GlideUtils.loadImageTeam(context, URLSetting.WebUrl + hostIcon, holder.taotai_3_host_touxiang_circleIV);
                } else if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_3_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_3_guest_line.setBackgroundColor(colorS);
                }
            }
        }

    }

    /**
     * Binds the second second-round match into slot 4, using the same score and line rules as the
     * four-match path of setMatch5.
     */
    void setMatch6(ViewHolder holder, EliminationMatchDTO dto) {
        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                setBifenData(holder.taotai_4_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
                holder.taotai_4_host_line.setBackgroundColor(colorS);
            } else if (dto.getMultMatchState() == 2) {
                setBifenData(holder.taotai_4_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());

                holder.taotai_4_host_line.setBackgroundColor(colorS);
            }
        } else {
            if (dto.getMatchState() == 1) {
                holder.taotai_4_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_4_bifen_rl_content.setText(dto.getHostScore() + ":" + dto.getGuestScore());
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_4_host_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_4_guest_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    /**
     * Binds the first third-round match across slots 3 and 4. The host's name and avatar go into
     * the taotai_3 host area and the guest's into the taotai_4 host area, and the winner is shown
     * by colouring that side's result line.
     */
    void setMatch7(ViewHolder holder, EliminationMatchDTO dto) {
        holder.taotai_3_host_touxiang_teamname.setText("" + dto.getHostTeamName());
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostTeamAvatarUrl(), holder.taotai_3_host_touxiang_circleIV);
        holder.taotai_4_host_touxiang_teamname.setText("" + dto.getGuestTeamName());
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestTeamAvatarUrl(), holder.taotai_4_host_touxiang_circleIV);

        if (dto.isIsmult()) {
            if (dto.getMultMatchState() == 1) {
                holder.taotai_3_result_line.setBackgroundColor(colorS);
                // For a multi-game match the per-side totals replace taotai_3_bifen_rl_content and
                // taotai_4_bifen_rl_content, overwriting whatever setMatch5 and setMatch6 wrote
                // there.
                setBifenData2(holder.taotai_3_bifen_rl_content, holder.taotai_4_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            } else if (dto.getMultMatchState() == 2) {
                holder.taotai_4_result_line.setBackgroundColor(colorS);
                setBifenData2(holder.taotai_3_bifen_rl_content, holder.taotai_4_bifen_rl_content, dto.getHostScore(), dto.getGuestScore());
            }
        } else {
            if (dto.getMatchState() == 1) {
                // A single game writes each raw score into the content2 field of its own slot and
                // leaves the main score text untouched.
                holder.taotai_3_bifen_rl_content2.setText(dto.getHostScore());
                holder.taotai_4_bifen_rl_content2.setText(dto.getGuestScore());
            } else if (dto.getMatchState() == 2) {
                holder.taotai_3_bifen_rl_content2.setText(dto.getHostScore());
                holder.taotai_4_bifen_rl_content2.setText(dto.getGuestScore());
                // Empty scores or a tie fall to the else branch and mark the guest's slot 4 result
                // line.
                if (StringUtil.isNotEmpty(dto.getHostScore()) && StringUtil.isNotEmpty(dto.getGuestScore()) && Integer.parseInt(dto.getHostScore()) > Integer.parseInt(dto.getGuestScore())) {
                    holder.taotai_3_result_line.setBackgroundColor(colorS);
                } else {
                    holder.taotai_4_result_line.setBackgroundColor(colorS);
                }
            }
        }
    }

    // 淘汰赛比分逻辑2
    private void setBifenData(TextView tv, String hostScore, String guestScore) {
        // 拆分
        if (StringUtil.isNotEmpty(hostScore) && StringUtil.isNotEmpty(guestScore)) {
            // Turns comma-separated per-game scores into one line of text. Unequal game counts or
            // a single value leave tv unchanged, as do empty inputs. split drops trailing empty
            // strings, so "40,38," still counts as two games. Any part that is not a plain
            // integer, including one with spaces, makes Integer.parseInt throw
            // NumberFormatException.
            String[] hostSsplit = hostScore.split(",");
            String[] guestSsplit = guestScore.split(",");
            if (hostSsplit.length == guestSsplit.length && hostSsplit.length == 2) {
                int hostInt = 0, guestInt = 0;
                // Exactly two games are summed per side: "40,38" against "35,42" gives 78 and 77,
                // shown as "78:77".
                hostInt = Integer.parseInt(hostSsplit[0]) + Integer.parseInt(hostSsplit[1]);
                guestInt = Integer.parseInt(guestSsplit[0]) + Integer.parseInt(guestSsplit[1]);
                tv.setText(hostInt + ":" + guestInt);
            } else if (hostSsplit.length == guestSsplit.length && hostSsplit.length > 2) {
                int hostInt = 0, guestInt = 0;
                // Three or more games count games won, and a tied game counts for neither side.
                // "80,70,90" against "75,72,85" gives host wins in games one and three and a guest
                // win in game two, shown as "2胜:1胜".
                for (int i = 0; i < hostSsplit.length; i++) {
                    if (Integer.parseInt(hostSsplit[i]) > Integer.parseInt(guestSsplit[i])) {
                        hostInt++;
                    } else if (Integer.parseInt(hostSsplit[i]) < Integer.parseInt(guestSsplit[i])) {
                        guestInt++;
                    }
                }
                tv.setText(hostInt + "胜" + ":" + guestInt + "胜");
            }
        }
    }

    // 淘汰赛比分逻辑
    private void setBifenData2(TextView tv3, TextView tv4, String hostScore, String guestScore) {
        // 拆分
        if (StringUtil.isNotEmpty(hostScore) && StringUtil.isNotEmpty(guestScore)) {
            // Same parsing and branches as setBifenData, but the host result goes to tv3 and the
            // guest result to tv4, with no separator: two games give sums such as "78" and "77",
            // three or more give win counts such as "2胜" and "1胜".
            String[] hostSsplit = hostScore.split(",");
            String[] guestSsplit = guestScore.split(",");
            if (hostSsplit.length == guestSsplit.length && hostSsplit.length == 2) {
                int hostInt = 0, guestInt = 0;
                hostInt = Integer.parseInt(hostSsplit[0]) + Integer.parseInt(hostSsplit[1]);
                guestInt = Integer.parseInt(guestSsplit[0]) + Integer.parseInt(guestSsplit[1]);
                tv3.setText(hostInt + "");
                tv4.setText(guestInt + "");
            } else if (hostSsplit.length == guestSsplit.length && hostSsplit.length > 2) {
                int hostInt = 0, guestInt = 0;
                for (int i = 0; i < hostSsplit.length; i++) {
                    if (Integer.parseInt(hostSsplit[i]) > Integer.parseInt(guestSsplit[i])) {
                        hostInt++;
                    } else if (Integer.parseInt(hostSsplit[i]) < Integer.parseInt(guestSsplit[i])) {
                        guestInt++;
                    }
                }
                tv3.setText(hostInt + "胜");
                tv4.setText(guestInt + "胜");
            }
        }
    }

    /**
     * Caches every view getView binds, grouped by bracket slot taotai_1 to taotai_6 plus the
     * ranking area. One instance lives in the tag of the single inflated row.
     */
    private class ViewHolder {
        TextView taotai_1_bifen_rl_content;
        CircleImageViewNoBorder taotai_1_host_touxiang_circleIV;
        TextView taotai_1_host_touxiang_teamname;
        CircleImageViewNoBorder taotai_1_guest_touxiang_circleIV;
        TextView taotai_1_guest_touxiang_teamname;
        /**
         * Lines for each slot: one from each team and a result line for the match. The setters
         * only ever set colorS on them.
         */
        View taotai_1_host_line, taotai_1_guest_line, taotai_1_result_line;
        LinearLayout allViewLL;

        CircleImageViewNoBorder taotai_2_host_touxiang_circleIV;
        TextView taotai_2_host_touxiang_teamname;
        CircleImageViewNoBorder taotai_2_guest_touxiang_circleIV;
        TextView taotai_2_guest_touxiang_teamname;
        TextView taotai_2_bifen_rl_content;
        View taotai_2_host_line, taotai_2_guest_line, taotai_2_result_line;
        LinearLayout taotai_xia_ll;
        ImageView taotai_duiwen2_iv;


        TextView taotai_5_bifen_rl_content;
        CircleImageViewNoBorder taotai_5_host_touxiang_circleIV;
        TextView taotai_5_host_touxiang_teamname;
        CircleImageViewNoBorder taotai_5_guest_touxiang_circleIV;
        TextView taotai_5_guest_touxiang_teamname;
        View taotai_5_host_line, taotai_5_guest_line, taotai_5_result_line;

        CircleImageViewNoBorder taotai_3_host_touxiang_circleIV;
        TextView taotai_3_host_touxiang_teamname;
        /**
         * content holds the score text; content2 holds a single side's score, written by setMatch5
         * in the two-match bracket and by setMatch7.
         */
        TextView taotai_3_bifen_rl_content, taotai_3_bifen_rl_content2;
        View taotai_3_host_line, taotai_3_guest_line, taotai_3_result_line;
        LinearLayout taotai_3_all_view_ll;


        TextView taotai_6_bifen_rl_content;
        CircleImageViewNoBorder taotai_6_host_touxiang_circleIV;
        TextView taotai_6_host_touxiang_teamname;
        CircleImageViewNoBorder taotai_6_guest_touxiang_circleIV;
        TextView taotai_6_guest_touxiang_teamname;
        View taotai_6_host_line, taotai_6_guest_line, taotai_6_result_line;

        CircleImageViewNoBorder taotai_4_host_touxiang_circleIV;
        TextView taotai_4_host_touxiang_teamname;
        TextView taotai_4_bifen_rl_content, taotai_4_bifen_rl_content2;
        View taotai_4_host_line, taotai_4_guest_line, taotai_4_result_line;
        LinearLayout taotai_4_all_view_ll;

        /**
         * Ranking slots filled by setGuanYajun (guanjun, yajun) and setJiDianJun (jijun, dianjun).
         */
        RelativeLayout guanjunRl, jijunRl;
        RelativeLayout yajunRL, dianjunRL;
        TextView guanjunTV, yajunTV;
        TextView jijunTV, dianjunTV;
        LinearLayout zhanji_bottom_all_ll;
        CircleImageViewNoBorder guanjunCIV, yajunCIV;
        CircleImageViewNoBorder jijunCIV, dianjunCIV;

    }
}

/*
 * Shows a full-screen popup in the centre with event details: image, name, follow count, area,
 * date range and up to three organiser rows. initView fills the view field from the SurveyBean,
 * then initPop wraps that view in a PopupWindow and shows it, so the constructor's order matters.
 * Tapping the empty area or the close icon dismisses it.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.SurveyBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

public class SurveryAboutPop {

    /**
     * Content shared by initView and initPop. It is null until initView runs.
     */
    private View view;

    public SurveryAboutPop(Context context, String url, String name, SurveyBean surveyBean) {
        initView(context, url, name, surveyBean);
        // Must come after initView, because initPop reads view. The context must be an Activity.
        initPop((Activity) context);
    }

    private void initView(Context context, String url, String name, SurveyBean surveyBean) {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_live_about, null);
        ImageView imgEvent = view.findViewById(R.id.img_event);
        // The image loads only for a non-empty URL; otherwise the layout's default stays.
        if (!StringUtil.isEmpty(url)) {
            GlideUtils.loadConerImageWithWebUrl(imgEvent, url, 4);
        }
        TextView tvEventName = view.findViewById(R.id.tv_eventName);
        tvEventName.setText(name);
        TextView tvFollow = view.findViewById(R.id.tv_followNum);
        // A zero follow count shows the label alone, while a count of 12 shows the label, a space
        // and 12.
        tvFollow.setText(surveyBean.getFavoritesNum() == 0 ? "关注度" : "关注度 " + surveyBean.getFavoritesNum());
        TextView tvArea = view.findViewById(R.id.tv_area);
        // Province and city are joined with no separator.
        tvArea.setText(surveyBean.getProvince() + surveyBean.getCity());
        TextView tvDuration = view.findViewById(R.id.tv_duration);
        // Both ends are formatted as yyyy.MM.dd and joined by a hyphen.
        tvDuration.setText(DateUtil.getDateToString(surveyBean.getStartMatchTime(), "yyyy.MM.dd") + "-"
                + DateUtil.getDateToString(surveyBean.getEndMatchTime(), "yyyy.MM.dd"));
        // Each organiser row is hidden when its text is empty. Its TextView is still set, so the
        // row only shows when there is text.
        view.findViewById(R.id.ll_host).setVisibility(StringUtil.isEmpty(surveyBean.getSponsor()) ? View.GONE : View.VISIBLE);
        TextView tvHostCompany = view.findViewById(R.id.tv_hostCompany);
        tvHostCompany.setText(surveyBean.getSponsor());
        view.findViewById(R.id.ll_undertake).setVisibility(StringUtil.isEmpty(surveyBean.getCoorganizer()) ? View.GONE : View.VISIBLE);
        TextView tvUndertakeCompany = view.findViewById(R.id.tv_undertakeCompany);
        tvUndertakeCompany.setText(surveyBean.getCoorganizer());
        view.findViewById(R.id.ll_help).setVisibility(StringUtil.isEmpty(surveyBean.getUndertaker()) ? View.GONE : View.VISIBLE);
        TextView tvHelpCompany = view.findViewById(R.id.tv_helpCompany);
        tvHelpCompany.setText(surveyBean.getUndertaker());
    }

    private void initPop(Activity context) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.pop_survery);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        view.findViewById(R.id.rl_empty).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.img_close).setOnClickListener(v -> popupWindow.dismiss());
    }


}

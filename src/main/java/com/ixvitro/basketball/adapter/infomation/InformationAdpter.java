/*
 * Renders a mixed feed of news entries and ad objects by registering item delegates, each of which
 * claims items through isForViewType. Single-picture and multiple-picture entries get inline
 * delegates. Every other showing type goes to InfoVideoItem, and ad objects go to an
 * ADMobInformationFlowItem whose margin style depends on adversion. Each content delegate rejects
 * ad objects and casts everything else to InformationBriefDTO, so the list must hold only those
 * two kinds. Picture paths are prefixed with URLSetting.WebUrl and drawn through loadImage.
 */
package com.ixvitro.basketball.adapter.infomation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.admob.ADMobInformationFlowItem;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InformationAdpter extends MultiItemTypeAdapter<Object> {
    public InformationAdpter(Context context, List<Object> mDatas, int adversion) {
        super(context, mDatas);
        initSignlePic();
        initMultiplePic();
        // InfoVideoItem receives this adapter's own list, so the praise changes it makes are
        // visible to every delegate here.
        addItemViewDelegate(new InfoVideoItem(mContext, mDatas));
        // adversion 0 selects MARGIN_TOP_10 and 1 selects MARGIN_TOP_10_AND_BOTTOM. Any other
        // value registers no ad delegate, so ad objects then match none.
        if (adversion == 0) {
            addItemViewDelegate(new ADMobInformationFlowItem(context, mDatas, ADMobInformationFlowItem.MARGIN_TOP_10));
        } else if (adversion == 1) {
            addItemViewDelegate(new ADMobInformationFlowItem(context, mDatas, ADMobInformationFlowItem.MARGIN_TOP_10_AND_BOTTOM));
        }
    }

    /**
     * 单图
     */
    private MultiItemTypeAdapter initSignlePic() {
        // Returns the adapter from addItemViewDelegate; the constructor ignores that return value.
        return addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_think_sns_fragment1;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                if (item instanceof IADMobGenInformation) {
                    return false;
                }
                // Only an exact "SINGLE_PIC" match is claimed, so the check is case-sensitive and
                // a null showing type throws.
                return ((InformationBriefDTO) item).getShowingType().equals("SINGLE_PIC");
            }

            @Override
            public void convert(ViewHolder holder, Object object, int position) {
                InformationBriefDTO informationBriefDTO = (InformationBriefDTO) object;
                holder
                        .setText(R.id.think_sns_1_title, informationBriefDTO.getInformationTitle())
                        .setText(R.id.think_sns_1_editor, informationBriefDTO.getAuthorName())
                        .setText(R.id.think_sns_1_look, StringUtil.isSameToZero(informationBriefDTO.getShowReadCount() + "") ? "阅读" : informationBriefDTO.getShowReadCount() + "阅读")
                        .setText(R.id.think_sns_1_comment, StringUtil.isSameToZero(informationBriefDTO.getCommentCount() + "") ? "评论" : informationBriefDTO.getCommentCount() + "");
                ImageView imageView = holder.getView(R.id.think_sns_1_iv);
                // The first picture is loaded when one exists; otherwise the placeholder shape is
                // set. Setting the image in both branches keeps a recycled view from showing an
                // earlier row's image.
                if (!(informationBriefDTO.getInformationPicList() == null) && informationBriefDTO.getInformationPicList().size() > 0) {
                    loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(0), imageView);
                } else {
                    imageView.setImageResource(R.drawable.think_sns2_bg_shape);
                }
            }
        });
    }


    /**
     * 多图
     */
    private MultiItemTypeAdapter initMultiplePic() {
        return addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_think_sns_fragment2;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                if (item instanceof IADMobGenInformation) {
                    return false;
                }
                return ((InformationBriefDTO) item).getShowingType().equals("MULTIPLE_PIC");
            }

            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                InformationBriefDTO informationBriefDTO = (InformationBriefDTO) o;
                holder
                        .setText(R.id.think_sns_2_title, informationBriefDTO.getInformationTitle())
                        .setText(R.id.think_sns_2_editor, informationBriefDTO.getAuthorName())
                        .setText(R.id.think_sns_2_look, StringUtil.isSameToZero(informationBriefDTO.getShowReadCount() + "") ? "阅读" : informationBriefDTO.getShowReadCount() + "阅读")
                        .setText(R.id.think_sns_2_comment, StringUtil.isSameToZero(informationBriefDTO.getCommentCount() + "") ? "评论" : informationBriefDTO.getCommentCount() + "")
                ;
                ImageView img_1 = holder.getView(R.id.think_sns_2_iv1);
                ImageView img_2 = holder.getView(R.id.think_sns_2_iv2);
                ImageView img_3 = holder.getView(R.id.think_sns_2_iv3);
                // The three views are filled by picture count. With 1 picture, the first view is
                // loaded and the other two get the placeholder. With 2, the first two are loaded
                // and the third gets the placeholder. With 3 or more, the first three are loaded
                // and the rest are ignored. Each branch sets all three views, so recycled rows
                // never keep stale images.
                if (!(informationBriefDTO.getInformationPicList() == null) && informationBriefDTO.getInformationPicList().size() > 0) {
                    if (informationBriefDTO.getInformationPicList().size() == 1) {
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(0), img_1);
                        img_2.setImageResource(R.drawable.think_sns2_bg_shape);
                        img_3.setImageResource(R.drawable.think_sns2_bg_shape);
                    } else if (informationBriefDTO.getInformationPicList().size() == 2) {
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(0), img_1);
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(1), img_2);
                        img_3.setImageResource(R.drawable.think_sns2_bg_shape);
                    } else {
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(0), img_1);
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(1), img_2);
                        loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(2), img_3);
                    }
                } else {
                    // With a null or empty list, all three bitmaps are cleared rather than given
                    // the placeholder used in the other branches.
                    img_1.setImageBitmap(null);
                    img_2.setImageBitmap(null);
                    img_3.setImageBitmap(null);
                }
            }
        });
    }

    /**
     * 其他
     */
    private void initOther() {
        // Claims the same showing types as InfoVideoItem but draws them as a static row with one
        // picture, adding a play icon when the type is VIDEO.
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_think_sns_fragment3;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                if (item instanceof IADMobGenInformation) {
                    return false;
                }
                return !((InformationBriefDTO) item).getShowingType().equals("SINGLE_PIC") && !((InformationBriefDTO) item).getShowingType().equals("MULTIPLE_PIC");
            }

            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                InformationBriefDTO informationBriefDTO = (InformationBriefDTO) o;
                holder
                        .setText(R.id.think_sns_3_title, informationBriefDTO.getInformationTitle())
                        .setText(R.id.think_sns_3_editor, informationBriefDTO.getAuthorName())
                        .setText(R.id.think_sns_3_look, StringUtil.isSameToZero(informationBriefDTO.getShowReadCount() + "") ? "阅读" : informationBriefDTO.getShowReadCount() + "阅读")
                        .setText(R.id.think_sns_3_comment, StringUtil.isSameToZero(informationBriefDTO.getCommentCount() + "") ? "评论" : informationBriefDTO.getCommentCount() + ""
                        );
                ImageView imageView = holder.getView(R.id.think_sns_3_iv);
                if (!(informationBriefDTO.getInformationPicList() == null) && informationBriefDTO.getInformationPicList().size() > 0) {
                    loadImage(URLSetting.WebUrl + informationBriefDTO.getInformationPicList().get(0), imageView);
                } else {
                    // Without pictures, VIDEO entries get a cleared image while other types get
                    // the placeholder shape.
                    if (informationBriefDTO.getShowingType().equals("VIDEO")) {
                        imageView.setImageBitmap(null);
                    } else {
                        imageView.setImageResource(R.drawable.think_sns2_bg_shape);
                    }
                }
                RelativeLayout rl = holder.getView(R.id.think_sns_3_rl);

                // VIDEO rows use the shape as the container background and show the play icon.
                // Other rows clear the background and hide the icon, which resets views that were
                // recycled from video rows.
                if (informationBriefDTO.getShowingType().equals("VIDEO")) {
                    rl.setBackgroundResource(R.drawable.think_sns2_bg_shape);
                    holder.setVisible(R.id.think_sns_3_play_iv, true);
                } else {
                    rl.setBackground(null);
                    holder.setVisible(R.id.think_sns_3_play_iv, false);
                }

            }
        });
    }

    private void loadImage(String url, ImageView imageView) {
        // Every picture slot goes through here, passing CornerType.ALL with the values 5 and 0,
        // plus the shape drawable.
        GlideUtils.loadCustRoundCircleImage(mContext, url, imageView, RoundedCornersTransformation.CornerType.ALL, 5, 0, R.drawable.think_sns2_bg_shape);
    }
}

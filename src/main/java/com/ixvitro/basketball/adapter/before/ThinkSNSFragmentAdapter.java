/*
 * Backs a news list in which each InformationBriefDTO row picks one of three layouts inside the
 * same inflated item by its showing type. getView shows exactly one of view1 (one picture), view2
 * (up to three pictures) or view3 (video or no picture). It fills that layout's title, author and
 * read count, and hands picture paths prefixed with URLSetting.WebUrl to loadImage. Rows are
 * recycled across types, so every branch sets each picture of the layout it shows, either loading
 * it or falling back to a placeholder or empty image, and no image from an earlier item stays
 * visible.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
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
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.util.GlideRoundTransform;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description：资讯列表的adapter
 */
public class ThinkSNSFragmentAdapter extends BaseAdapter {

    /**
     * The caller's list itself, held without copying; after changing it, the caller must call
     * notifyDataSetChanged for the list to update.
     */
    private List<InformationBriefDTO> dataList;
    private Context context;
    private GlideRoundTransform transform;
    public ThinkSNSFragmentAdapter(Context context, List<InformationBriefDTO> list){
        this.context = context;
        this.dataList = list;
        transform = new GlideRoundTransform(context, 4);//圆角代码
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
        ViewHolder holder = null;
        // Each row holds all three layouts, so a new row looks up the views of every variant once
        // and keeps them in a ViewHolder on its tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_think_sns_fragment, null);

            holder = new ViewHolder();
            holder.view1 = convertView.findViewById(R.id.adapter_think_sns_fragment1);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.think_sns_1_iv);//显示一张图片的IV
            holder.title1 = (TextView) convertView.findViewById(R.id.think_sns_1_title);
            holder.editor1 = (TextView) convertView.findViewById(R.id.think_sns_1_editor);
            holder.look1 = (TextView) convertView.findViewById(R.id.think_sns_1_look);
            holder.status1 = (ImageView) convertView.findViewById(R.id.think_sns_1_status);
            holder.newTopJingIV = (ImageView) convertView.findViewById(R.id.think_sns_1_newtopjing);//新，已精的标识

            holder.view2 = convertView.findViewById(R.id.adapter_think_sns_fragment2);
            holder.imgLL2 = (LinearLayout) convertView.findViewById(R.id.think_sns_2_ll1);//显示多张图片
            holder.img21 = (ImageView) convertView.findViewById(R.id.think_sns_2_iv1);//可显示3张图片
            holder.img22 = (ImageView) convertView.findViewById(R.id.think_sns_2_iv2);
            holder.img23 = (ImageView) convertView.findViewById(R.id.think_sns_2_iv3);
            holder.title2 = (TextView) convertView.findViewById(R.id.think_sns_2_title);
            holder.editor2 = (TextView) convertView.findViewById(R.id.think_sns_2_editor);
            holder.look2 = (TextView) convertView.findViewById(R.id.think_sns_2_look);
            holder.status2 = (ImageView) convertView.findViewById(R.id.think_sns_2_status);

            holder.view3 = convertView.findViewById(R.id.adapter_think_sns_fragment3);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.think_sns_3_iv);//显示一张图片的IV
            holder.title3 = (TextView) convertView.findViewById(R.id.think_sns_3_title);
            holder.editor3 = (TextView) convertView.findViewById(R.id.think_sns_3_editor);
            holder.look3 = (TextView) convertView.findViewById(R.id.think_sns_3_look);
            holder.playIV3 = (ImageView) convertView.findViewById(R.id.think_sns_3_play_iv);//播放图标
            holder.status3 = (ImageView) convertView.findViewById(R.id.think_sns_3_status);
            holder.rl3 = (RelativeLayout) convertView.findViewById(R.id.think_sns_3_rl);//没图片时的背景
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        InformationBriefDTO dto = dataList.get(position);
        // The type strings are matched exactly, and a null type throws here. Any type other than
        // SINGLE_PIC, MULTIPLE_PIC or VIDEO falls to the last branch and is shown as a no-picture
        // item.
        if (dto.getShowingType().equals("SINGLE_PIC"))//单图
        {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
            // The read count is turned into text by concatenation and then shown as 浏览 when
            // StringUtil.isEmpty reports that text empty.
            holder.title1.setText(dto.getInformationTitle());
            holder.editor1.setText(dto.getAuthorName());
            holder.look1.setText(StringUtil.isEmpty(dto.getShowReadCount()+"")?"浏览":dto.getShowReadCount()+"");

            //显示右边的图片imageview
            if (dto.getInformationPicList()!=null && dto.getInformationPicList().size()>0)
            {
                //加载图片
                String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                loadImage(url1,holder.imageView1);
            }
            else {
                // With no pictures, the placeholder shape replaces whatever image the recycled row
                // last showed.
                holder.imageView1.setImageResource(R.drawable.think_sns2_bg_shape);
            }
        }
        else if (dto.getShowingType().equals("MULTIPLE_PIC"))//多图
        {
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.VISIBLE);
            holder.view3.setVisibility(View.GONE);
            holder.title2.setText(dto.getInformationTitle());
            holder.editor2.setText(dto.getAuthorName());
            holder.look2.setText(StringUtil.isEmpty(dto.getShowReadCount()+"")?"浏览":dto.getShowReadCount()+"");

            //显示右边三张图片的方法
            if (dto.getInformationPicList()!=null && dto.getInformationPicList().size()>0)
            {
                // With fewer than three pictures, the loaded ones fill the slots from the left and
                // the spare slots get the placeholder shape. For example, two pictures fill img21
                // and img22 and leave img23 as the placeholder.
                if (dto.getInformationPicList().size()==1)//显示1张图片
                {
                    String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                    loadImage(url1,holder.img21);
                    holder.img22.setImageResource(R.drawable.think_sns2_bg_shape);
                    holder.img23.setImageResource(R.drawable.think_sns2_bg_shape);

                }
                else if (dto.getInformationPicList().size()==2)//显示2张图片
                {
                    String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                    String url2 = URLSetting.WebUrl + dto.getInformationPicList().get(1);
                    loadImage(url1,holder.img21);
                    loadImage(url2,holder.img22);
                    holder.img23.setImageResource(R.drawable.think_sns2_bg_shape);

                }
                else // 显示3张图片
                {
                    // With three or more pictures only the first three are shown, so with five
                    // pictures indices 3 and 4 are skipped.
                    String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                    String url2 = URLSetting.WebUrl + dto.getInformationPicList().get(1);
                    String url3 = URLSetting.WebUrl + dto.getInformationPicList().get(2);
                    loadImage(url1,holder.img21);
                    loadImage(url2,holder.img22);
                    loadImage(url3,holder.img23);
                }
            }
            else {
                // An empty or null picture list clears all three slots to no image rather than the
                // placeholder.
                holder.img21.setImageBitmap(null);
                holder.img22.setImageBitmap(null);
                holder.img23.setImageBitmap(null);
            }
        }
        else if (dto.getShowingType().equals("VIDEO"))
        {
            // rl3 is shared by the video and no-picture items. The video branch sets the
            // background shape and the no-picture branch clears it, so each sets it explicitly to
            // undo a recycled row's state.
            holder.rl3.setBackgroundResource(R.drawable.think_sns2_bg_shape);//视频有播放按钮图标，要加背景
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
            holder.view3.setVisibility(View.VISIBLE);

            holder.playIV3.setVisibility(View.VISIBLE);//显示播放按钮图标
            holder.title3.setText(dto.getInformationTitle());
            holder.editor3.setText(dto.getAuthorName());
            holder.look3.setText(StringUtil.isEmpty(dto.getShowReadCount()+"")?"浏览":dto.getShowReadCount()+"");
            //显示右边的图片imageview
            if (dto.getInformationPicList() != null && dto.getInformationPicList().size()>0)
            {
                //加载图片
                String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                loadImage(url1, holder.imageView3);
            }
            else {
                // A video without a cover image shows an empty image over the rl3 background.
                holder.imageView3.setImageBitmap(null);
            }
        }
        else {            //当是无图时(NO_PIC)
            holder.rl3.setBackground(null);//无图时，不要这个背景
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
            holder.view3.setVisibility(View.VISIBLE);
            // The play icon is hidden here because view3 may come from a video row that showed it.
            holder.playIV3.setVisibility(View.GONE);

            holder.title3.setText(dto.getInformationTitle());//无图时，暂用这个布局代替
            holder.editor3.setText(dto.getAuthorName());
            // Unlike the other branches, this one shows the count with the 人浏览 suffix and without
            // the 浏览 fallback.
            holder.look3.setText(dto.getShowReadCount()+"人浏览");
            //显示右边的图片imageview
            if (dto.getInformationPicList() != null && dto.getInformationPicList().size()>0)
            {
                //加载图片
                String url1 = URLSetting.WebUrl + dto.getInformationPicList().get(0);
                loadImage(url1, holder.imageView3);
            }
            else {
                holder.imageView3.setImageResource(R.drawable.think_sns2_bg_shape);
            }
        }

        return convertView;
    }

    /**
     * 加载图片的公共方法，使用glide
     * @param url
     * @param imageView
     */
    private void loadImage(String url , ImageView imageView)
    {
        // Every picture in the list loads through here, via GlideUtils with all corners rounded
        // (CornerType.ALL) and the think_sns2_bg_shape drawable passed in.
        GlideUtils.loadCustRoundCircleImage(context,url,imageView,
                RoundedCornersTransformation.CornerType.ALL,5,0,R.drawable.think_sns2_bg_shape);
    }

    /**
     * Holds the views of all three layouts. Only the group matching the current item's type is
     * filled, and the others keep their old content while hidden.
     */
    private class ViewHolder{
        private View view1,view2,view3;
        private TextView title1 , editor1 , look1,title2 , editor2 , look2,title3,editor3,look3;//3个View的标题,编辑,阅读
        private ImageView status1 ,status2,status3;//每个View的左边标识图标
        private ImageView imageView1;//第1个List的图片
        private LinearLayout imgLL2;
        private ImageView img21,img22,img23;//第2个List的3个图片
        private ImageView imageView3,playIV3;//第3个List的图片，播放按钮图标
        private ImageView newTopJingIV;//标识新，置顶，精华
        private RelativeLayout rl3;
    }

}

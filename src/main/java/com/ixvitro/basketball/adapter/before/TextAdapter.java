/*
 * Draws each group chat as a list row that holds a grid of member avatars. On every bind, getView
 * asks GroupMemberDAO for the members of the group's id and then refills up to three horizontal
 * rows, ll1, ll2 and ll3. The member count decides how many avatars go in each row and how big
 * they are. The addView helpers each create a fresh ImageView, size it and start an ImageLoader
 * load of URLSetting.WebUrl joined with the avatar path. Callers swap the whole data set through
 * setDateList, which triggers a redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends BaseAdapter
{
    /**
     * Shared across calls: getView reassigns it to the current row's holder each time, so it only
     * refers to the right row while that getView call runs.
     */
    private ViewHolder holder;
    /**
     * Starts empty, so getCount returns 0 until setDateList is called.
     */
    private List<GroupChatDTO> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public TextAdapter(Context context)
    {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the list view to redraw. The list
     * must not be null, because getCount calls size on it.
     */
    public void setDateList(List<GroupChatDTO> dataList)
    {
        this.dataList = dataList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount()
    {
       return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an item's id changes when its position changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,  ViewGroup parent)
    {
        // A new row is inflated and its four LinearLayouts are cached in a ViewHolder on the
        // view's tag. A recycled row just fetches that holder back.
        View view = convertView;
        if (view == null)
        {
            view = inflater.inflate(R.layout.adapter_text_list_item, null);
            holder = new ViewHolder();
            holder.mainLL = (LinearLayout)view.findViewById(R.id.ll);
            holder.ll1 = (LinearLayout)view.findViewById(R.id.text_ll1);
            holder.ll2 = (LinearLayout)view.findViewById(R.id.text_ll2);
            holder.ll3 = (LinearLayout)view.findViewById(R.id.text_ll3);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }


        // The member lookup runs on the thread calling getView for every bind, including each time
        // a row scrolls back into view.
        GroupChatDTO dto = dataList.get(position);
        //1.查询该id下的所以成员
        List<GroupChatMemberDTO> list = GroupMemberDAO.getIntance().getGroupMemberList2(dto.getId());


        if (list.size()==0)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(""));
        }


        //1个
        if (list.size()==1)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll1.removeAllViews();
        }
        //2个
        else if (list.size()==2)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            // Two members share ll1 side by side; addView0_1 gives each weight 1, so each takes
            // half the row.
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(list.get(0).getAvatarUrl()));
            holder.ll1.addView(addView0_1(list.get(1).getAvatarUrl()));
        }
        //3个
        else if (list.size()==3)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            // Three members: ll2 shows members 2 then 1, and ll1 shows member 0 alone. That single
            // avatar fills ll1's full width because it is the only weighted child.
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(list.get(2).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(1).getAvatarUrl()));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(list.get(0).getAvatarUrl()));
        }
        //4个
        else if (list.size()==4)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            // Four members form a 2 by 2 grid filled from the end of the list: 3 and 2 in ll2,
            // then 1 and 0 in ll1.
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(list.get(3).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(2).getAvatarUrl()));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(list.get(1).getAvatarUrl()));
            holder.ll1.addView(addView0_1(list.get(0).getAvatarUrl()));
        }
        //5个
        else if (list.size()==5)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            // At five members the avatars switch to fixed 13dp squares from addView5_6. ll2 takes
            // members 4, 3 and 2 with a bottom margin (type 0), and ll1 takes 1 and 0 with a top
            // margin (type 1), so the 4dp margins space the two rows apart.
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView5_6(list.get(4).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(list.get(3).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(list.get(2).getAvatarUrl(),0));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView5_6(list.get(1).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(list.get(0).getAvatarUrl(),1));
        }
        //6个
        else if (list.size()==6)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);

            // Six members use the same fixed tiles and margins as five, three per row: 5, 4, 3 in
            // ll2 and 2, 1, 0 in ll1.
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView5_6(list.get(5).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(list.get(4).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(list.get(3).getAvatarUrl(),0));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView5_6(list.get(2).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(list.get(1).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(list.get(0).getAvatarUrl(),1));

        }
        //7个
        else if (list.size()==7)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);

            // Seven members fill all three rows: member 6 alone in ll1, stretched across it by its
            // weight, then three each in ll2 and ll3.
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(list.get(6).getAvatarUrl()));

            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(list.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();
            holder.ll3.addView(addView0_1(list.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(0).getAvatarUrl()));
        }
        //8个
        else if (list.size()==8)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);

            // At eight members, ll1 holds members 7 and 6 as fixed 13dp squares from addView8, so
            // they stay small instead of each taking half the row. ll2 and ll3 take three weighted
            // avatars each.
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView8(list.get(7).getAvatarUrl()));
            holder.ll1.addView(addView8(list.get(6).getAvatarUrl()));

            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(list.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();

            holder.ll3.addView(addView0_1(list.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(0).getAvatarUrl()));
        }
        //大于等于9个
        else if (list.size()>=9)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);

            // Nine or more members show only indices 0 to 8, three per row from index 8 down. With
            // twelve members, for example, indices 9 to 11 are never drawn.
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(list.get(8).getAvatarUrl()));
            holder.ll1.addView(addView0_1(list.get(7).getAvatarUrl()));
            holder.ll1.addView(addView0_1(list.get(6).getAvatarUrl()));

            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(list.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(list.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();

            holder.ll3.addView(addView0_1(list.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(list.get(0).getAvatarUrl()));
        }
        else {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);

            holder.ll1.removeAllViews();
        }


        return view;
    }


    private void addLL(LinearLayout mainLL,List<GroupChatMemberDTO> list)
    {
        mainLL.removeAllViews();
        if( list.size() == 1)
        {
            LinearLayout adapter1 = (LinearLayout) inflater.inflate(
                    R.layout.imageview, null);
            LinearLayout text_main_child_ll = (LinearLayout)adapter1.findViewById(R.id.text_main_child_ll);
            text_main_child_ll.addView(addView0_1(list.get(0).getAvatarUrl()));
            mainLL.addView(adapter1);
        }
        else if (list.size() == 2)
        {
            LinearLayout adapter1 = (LinearLayout)inflater.inflate(
                    R.layout.imageview, null);
            LinearLayout text_main_child_ll = (LinearLayout)adapter1.findViewById(R.id.text_main_child_ll);
            text_main_child_ll.addView(addView0_1(list.get(0).getAvatarUrl()));
            text_main_child_ll.addView(addView0_1(list.get(1).getAvatarUrl()));
            mainLL.addView(adapter1);
        }
        else if (list.size() == 3)
        {
            View adapter1 = inflater.inflate(
                    R.layout.imageview, null);
            LinearLayout text_main_child_ll = (LinearLayout)adapter1.findViewById(R.id.text_main_child_ll);
            text_main_child_ll.addView(addView0_1(list.get(2).getAvatarUrl()));

            View adapter2 = inflater.inflate(
                    R.layout.imageview, null);
            LinearLayout text_main_child_ll2 = (LinearLayout)adapter2.findViewById(R.id.text_main_child_ll);
            text_main_child_ll2.addView(addView0_1(list.get(1).getAvatarUrl()));
            text_main_child_ll2.addView(addView0_1(list.get(0).getAvatarUrl()));
            mainLL.addView(adapter1);
            mainLL.addView(adapter2);


        }
    }



    /**
     * Builds a weighted avatar. MATCH_PARENT in both directions with weight 1 makes sibling
     * avatars in one LinearLayout share its space equally, so three in ll2 get a third each. The
     * 0.5dp padding, converted to pixels, leaves a thin gap between them, and the image arrives
     * later, after the view has been returned.
     */
    private ImageView addView0_1(String url)
    {
        ImageView iv = new ImageView(context);
        //------
        int pandingPX = ZzyUtil.dip2px(context,0.5f);

        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        iv.setLayoutParams(paramss);
        iv.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        //-------

        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, iv, ImageLoaderUtil.getDefaultOp());
        return iv;
    }
    /**
     * Builds a fixed 13dp square avatar for the five- and six-member grids. Type 1 puts the 4dp
     * margin on top and any other type puts it at the bottom, so callers pass 1 for ll1 and 0 for
     * ll2.
     */
    private ImageView addView5_6(String url,int type)
    {
        ImageView iv = new ImageView(context);
        //-----
        int pandingPX = ZzyUtil.dip2px(context,0.5f);
        int withPX = ZzyUtil.dip2px(context,13);
        int marginPX = ZzyUtil.dip2px(context,4);

        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                withPX,
                withPX);

        if (type == 1)
        {
            paramss.setMargins(0, marginPX, 0, 0);
        }
        else {
            paramss.setMargins(0, 0, 0, marginPX);
        }
        iv.setLayoutParams(paramss);
        iv.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        //-----

        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, iv, ImageLoaderUtil.getDefaultOp());
        return iv;
    }
    /**
     * The same fixed 13dp square with 0.5dp padding as addView5_6, but with no margin. It is used
     * only for the two top avatars of an eight-member group.
     */
    private ImageView addView8(String url)
    {
        ImageView iv = new ImageView(context);
        //-----
        int pandingPX = ZzyUtil.dip2px(context, 0.5f);
        int withPX = ZzyUtil.dip2px(context, 13);
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                withPX,
                withPX);
        iv.setLayoutParams(paramss);
        iv.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        //------
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, iv, ImageLoaderUtil.getDefaultOp());
        return iv;
    }


    /**
     * Caches the row's layouts, so a recycled row skips the findViewById lookups.
     */
    class ViewHolder
    {
        LinearLayout mainLL,ll1,ll2,ll3;
    }


}

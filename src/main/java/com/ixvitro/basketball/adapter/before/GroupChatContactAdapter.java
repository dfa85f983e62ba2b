/*
 * Shows group chats as rows with a name, member count, do-not-disturb icon and an avatar tile
 * built from up to nine members. Member lists come from GroupMemberDAO on the first bind of each
 * group. They are then kept in a map by group id until UpdateList clears it. During binding, any
 * member without an avatar path triggers a request through the model, and the count and name are
 * written back onto the group object.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.model.GroupChatContactModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatContactAdapter extends BaseAdapter{

	/**
	 * The three LinearLayouts are the avatar tile rows that addHead fills. ll1 is never hidden,
	 * while ll2 and ll3 are shown or hidden by member count.
	 */
	private static class ViewHolder {
		LinearLayout mainViewLL;
		TextView name;
		TextView personnumTV;
		ImageView noDistribut;
		public LinearLayout ll1;
		public LinearLayout ll2;
		public LinearLayout ll3;
	}
	
    private Context context;
	private List<GroupChatDTO> results = new ArrayList<>();
	private GroupChatContactModel model;
	/**
	 * Member lists keyed by group id. getView fills it lazily and UpdateList empties it, so fresh
	 * data is read from the database again.
	 */
	private Map<Long, List<GroupChatMemberDTO>> groupList = new HashMap<>();
	
	public GroupChatContactAdapter(Context context,GroupChatContactModel model) {
		this.context = context;
		this.model = model;
	}
	
	/**
	 * Copies the given entries into the adapter's own list, so later changes to the caller's list
	 * are not shown until the next call.
	 */
	public void UpdateList(List<GroupChatDTO> results) {
		synchronized (results) {
			this.results.clear();
			this.results.addAll(results);
			groupList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_group_chat_contact, null);
		    holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.mainViewLL = (LinearLayout)convertView.findViewById(R.id.main_view);
			holder.personnumTV = (TextView)convertView.findViewById(R.id.person_num);
			holder.noDistribut = (ImageView) convertView.findViewById(R.id.no_distribut);
			holder.ll1 = (LinearLayout)convertView.findViewById(R.id.text_ll1);
			holder.ll2 = (LinearLayout)convertView.findViewById(R.id.text_ll2);
			holder.ll3 = (LinearLayout)convertView.findViewById(R.id.text_ll3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		GroupChatDTO dto = results.get(position);
		List<GroupChatMemberDTO> list = null;
		// The database is read only on a cache miss. An empty list is cached as well, so it is not
		// reread until UpdateList.
		if(groupList.containsKey(dto.getId()))
		{
			list = groupList.get(dto.getId());
		}
		else
		{
		    list = GroupMemberDAO.getIntance().getGroupMemberList(dto.getId());
			groupList.put(dto.getId(), list);
		}
		// Each member with a null or empty avatar path asks the model for picture and alias with
		// type 4. This runs on every bind of the row for as long as the path stays empty.
		for(int i=0;i<list.size();i++)
        {
            if(list.get(i).getAvatarUrl()==null||"".equals(list.get(i).getAvatarUrl()))
            {
                StringUtil.printLog("cjw", "--"+(list==null)+"--"+(model==null)+"--");
                model.getpicAndAlias("userIds="+list.get(i).getUserId(),list.get(i).getGroupId(),4);
            }
        }
        addHead(holder,list);
		// The count is the full list size, while the tile shows at most nine avatars; a 12-member
		// group reads 12人 with nine faces.
		int maxCourt = list.size();// 人数
        holder.personnumTV.setText(maxCourt + "人");
		// Writes the count and name back onto the group object in results, so getItem returns them
		// once the row has been bound.
		results.get(position).setNum(maxCourt);
		
		String nameStr = dto.getName();
		results.get(position).setName2(nameStr);
		holder.name.setText(nameStr);
		
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
		if(results.get(position).getDoNotDisturb())
		{
			holder.noDistribut.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.noDistribut.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
    /**
     * Replaces the list reference without clearing groupList or calling notifyDataSetChanged; the
     * caller must trigger the refresh.
     */
    public void setList(List<GroupChatDTO> results)
    {
    	this.results = results;
    }
    /**
     * Lays out the avatar tile by member count, adding members in reverse index order within each
     * row. For example, 3 members give ll2 members 2 and 1 and ll1 member 0. 7 members give ll1
     * member 6, ll2 members 5 to 3 and ll3 members 2 to 0. Each branch clears the rows it fills,
     * since recycled rows hold earlier images.
     */
    private void addHead(ViewHolder holder,List<GroupChatMemberDTO> members)
    {
        // An empty group gets one full-size cell in ll1, loaded from an empty path.
        if(members.size()==0)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(""));
        }
        // This is a separate if, not else-if, but size 0 matches none of the branches below, so
        // the empty layout set above stays.
        if(members.size()==1)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(0).getAvatarUrl()));
        }
        else if(members.size()==2)
        {
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(0).getAvatarUrl()));
            holder.ll1.addView(addView0_1(members.get(1).getAvatarUrl()));
        }
        else if(members.size()==3)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(members.get(2).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(1).getAvatarUrl()));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(0).getAvatarUrl()));
        }
        else if(members.size()==4)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(members.get(3).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(2).getAvatarUrl()));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(1).getAvatarUrl()));
            holder.ll1.addView(addView0_1(members.get(0).getAvatarUrl()));
        }
        else if(members.size()==5)
        {
            // Five and six members use the small fixed-size cells. The three cells in ll2 get a
            // bottom margin, and those in ll1 a top margin.
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView5_6(members.get(4).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(members.get(3).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(members.get(2).getAvatarUrl(),0));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView5_6(members.get(1).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(members.get(0).getAvatarUrl(),1));
        }
        else if(members.size()==6)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.GONE);
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView5_6(members.get(5).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(members.get(4).getAvatarUrl(),0));
            holder.ll2.addView(addView5_6(members.get(3).getAvatarUrl(),0));
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView5_6(members.get(2).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(members.get(1).getAvatarUrl(),1));
            holder.ll1.addView(addView5_6(members.get(0).getAvatarUrl(),1));
        }
        else if(members.size()==7)
        {
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(6).getAvatarUrl()));
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(members.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();
            holder.ll3.addView(addView0_1(members.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(0).getAvatarUrl()));
        }
        else if(members.size()==8)
        {
            // Eight members put two small fixed-size cells in ll1 above two full rows of three.
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView8(members.get(7).getAvatarUrl()));
            holder.ll1.addView(addView8(members.get(6).getAvatarUrl()));
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(members.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();
            holder.ll3.addView(addView0_1(members.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(0).getAvatarUrl()));
        }
        else if(members.size()>=9)
        {
            // Nine or more members show only members 0 to 8, three per row.
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            holder.ll1.removeAllViews();
            holder.ll1.addView(addView0_1(members.get(8).getAvatarUrl()));
            holder.ll1.addView(addView0_1(members.get(7).getAvatarUrl()));
            holder.ll1.addView(addView0_1(members.get(6).getAvatarUrl()));
            holder.ll2.removeAllViews();
            holder.ll2.addView(addView0_1(members.get(5).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(4).getAvatarUrl()));
            holder.ll2.addView(addView0_1(members.get(3).getAvatarUrl()));
            holder.ll3.removeAllViews();
            holder.ll3.addView(addView0_1(members.get(2).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(1).getAvatarUrl()));
            holder.ll3.addView(addView0_1(members.get(0).getAvatarUrl()));
        }

    }
	
    /**
     * Full-size cell with MATCH_PARENT sides and weight 1, so the cells in a row split its space
     * equally, plus 0.5 dp padding.
     */
    private ImageView addView0_1(String url)
    {
    	ImageView imageView = new ImageView(context);
        int pandingPX = ZzyUtil.dip2px(context, 0.5f);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        imageView.setLayoutParams(param);
        imageView.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl+url, imageView, ImageLoaderUtil.getChatPersonDOOp());  
        return imageView;
    }
    
    /**
     * Fixed 13 dp square cell. Type 1 adds a 4 dp top margin and any other type a 4 dp bottom
     * margin.
     */
    private ImageView addView5_6(String url,int type){
        ImageView imageView = new ImageView(context);
        int pandingPX = ZzyUtil.dip2px(context, 0.5f);
        int withPX = ZzyUtil.dip2px(context, 13f);
        int marginPX = ZzyUtil.dip2px(context, 4f);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(withPX,withPX);
        if(type==1)param.setMargins(0, marginPX, 0, 0);
        else param.setMargins(0, 0, 0, marginPX);
        imageView.setLayoutParams(param);
        imageView.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl+url, imageView, ImageLoaderUtil.getChatPersonDOOp());  
        return imageView;
    }
    
    /**
     * Same 13 dp square as addView5_6, but with no margin.
     */
    private ImageView addView8(String url){
        ImageView imageView = new ImageView(context);
        int pandingPX = ZzyUtil.dip2px(context, 0.5f);
        int withPX = ZzyUtil.dip2px(context, 13f);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(withPX,withPX);
        imageView.setLayoutParams(param);
        imageView.setPadding(pandingPX, pandingPX, pandingPX, pandingPX);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl+url, imageView, ImageLoaderUtil.getChatPersonDOOp());  
        return imageView;
    }
}

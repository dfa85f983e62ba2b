/*
 * Lists verification messages of three kinds (friend requests, team invitations and alliance
 * invitations) and lets the user accept pending ones. Unlike the other adapters it extends
 * Android's BaseAdapter directly, inflating and recycling rows with a tag-held Holder. Each row's
 * button passes the message id, position and type to an AcceptFrindShipVerifyManager and sends its
 * request; changeState then lets a caller update an item's state and redraw. The context passed in
 * must be a VerificationMessageActivity, because the constructor casts it to build the manager.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.contact.manager.AcceptFrindShipVerifyManager;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragmentAdapter extends android.widget.BaseAdapter {
	
	/**
	 * Owned copy of the caller's messages; the constructor and addData copy elements in rather
	 * than keep the caller's list.
	 */
	private List<VerifyMsgDTO> verifyMsgDTO = new ArrayList<VerifyMsgDTO>();
	
	private Context context;
	private LayoutInflater inflater;
	private AcceptFrindShipVerifyManager manager;
	/**
	 * A single field reused by each getView call; it only holds the holder of the row currently
	 * being bound.
	 */
	private Holder holder;
	
	public NewMessageFragmentAdapter(Context context,List<VerifyMsgDTO> verifyMsgDTO){
		this.context=context;
		this.verifyMsgDTO.addAll(verifyMsgDTO);
		inflater=LayoutInflater.from(context);
		manager=new AcceptFrindShipVerifyManager((VerificationMessageActivity)context,null);
		 
	}

	@Override
	public int getCount() {
		return verifyMsgDTO.size();
	}

	@Override
	public Object getItem(int position) {
		return verifyMsgDTO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the contents with the given messages; the lock is taken on the incoming list, since
	 * the parameter shadows the field.
	 */
	public void addData(List<VerifyMsgDTO> verifyMsgDTO) {
		this.verifyMsgDTO.clear();
		synchronized (verifyMsgDTO) {
			this.verifyMsgDTO.addAll(verifyMsgDTO);
		}
		notifyDataSetChanged();
	}

	/**
	 * Swaps in a new empty list instead of clearing the old one, so getCount becomes 0 on the
	 * following refresh.
	 */
	public void clearDataList() {
		verifyMsgDTO = new ArrayList<VerifyMsgDTO>();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and tags a holder only for new rows; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.message_list_view_item, null);
		
			holder.headpic=(CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
			holder.messageTV=(TextView) convertView.findViewById(R.id.message);
			holder.nameTV=(TextView) convertView.findViewById(R.id.name);
			holder.alreadyTV=(TextView) convertView.findViewById(R.id.already_tv);
			holder.addBTN=(Button) convertView.findViewById(R.id.addto_btn);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		
		final VerifyMsgDTO dto = verifyMsgDTO.get(position);
        // Only FRIENDSHIP, BBTEAM and ALLIANCE rows are bound; a row of any other type keeps
        // whatever the recycled view showed.
        if(verifyMsgDTO.get(position).getMsgType().equals("FRIENDSHIP")){
        	//好友验证
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.headpic);
		holder.nameTV.setText(dto.getTitle());
		// The locally stored chat text for this sender is shown when present; otherwise the text
		// falls back to "我是" plus the sender's title.
		String singleChatcontent=SingleChatDao.getIntance().getSingleChatNumByBasechat(dto.getOrgId());
		try {
			if(singleChatcontent==null)
				singleChatcontent="我是"+dto.getTitle();
		// Converts face codes in the text into an inline-image spannable sized to the message line
		// height; any failure is only logged and the text is left unchanged.
		holder.messageTV.setText(FacesConverter.getInstance().getFacesSpannableString(singleChatcontent, context, holder.messageTV.getLineHeight()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Requests the user sent themselves show neither the button, the status label nor the
		// message; the plain WAIT branch below is for requests addressed to the user.
		if (dto.getState().equals("WAIT")&& dto.getIsMy()) {
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.GONE);
			holder.messageTV.setVisibility(View.GONE);
		}else if(dto.getState().equals("WAIT")){
			holder.addBTN.setVisibility(View.VISIBLE);
			holder.alreadyTV.setVisibility(View.GONE);
			holder.addBTN.setText("接受");
		}else if (dto.getState().equals("NONE")) {
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.GONE);
		}else if(dto.getState().equals("REJECT")){
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.VISIBLE);
			holder.alreadyTV.setText("已拒绝");
		}else if(dto.getState().equals("ACCEPT")){
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.VISIBLE);
			holder.alreadyTV.setText("已添加");
		}
		
		// setId must run before sendZzyHttprequest so the request carries this row's id, position
		// and type.
		holder.addBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 好友
				manager.setId(dto.getId(),position,verifyMsgDTO.get(position).getMsgType());
				manager.sendZzyHttprequest();
			}
		});
        }
        if(verifyMsgDTO.get(position).getMsgType().equals("BBTEAM")){
            //球队加入邀请
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.headpic);
            holder.nameTV.setText(dto.getTitle());
            // Uses the invitation's own content when present, otherwise the title followed by a
            // fixed invitation sentence.
            holder.messageTV.setText(dto.getContent() == null ? dto.getTitle() + "邀请你加入球队" : dto.getContent());
            if (dto.getState().equals("WAIT")) {
                holder.addBTN.setVisibility(View.VISIBLE);
                holder.alreadyTV.setVisibility(View.GONE);
            } else if (dto.getState().equals("NONE")) {
                holder.addBTN.setVisibility(View.GONE);
                holder.alreadyTV.setVisibility(View.GONE);
            } else {
                holder.addBTN.setVisibility(View.GONE);
                holder.alreadyTV.setVisibility(View.VISIBLE);
            }
            holder.addBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    manager.setId(dto.getId(), position, verifyMsgDTO.get(position).getMsgType());
                    manager.sendZzyHttprequest();
                }
            });
        }
        if(verifyMsgDTO.get(position).getMsgType().equals("ALLIANCE")){
            //联盟加入邀请
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.headpic);
            holder.nameTV.setText(dto.getTitle());
            holder.messageTV.setText(dto.getContent() == null ? dto.getTitle() + "邀请你的球队加入联盟" : dto.getContent());
            if (dto.getState().equals("WAIT")) {
                holder.addBTN.setVisibility(View.VISIBLE);
                holder.alreadyTV.setVisibility(View.GONE);
            } else if (dto.getState().equals("NONE")) {
                holder.addBTN.setVisibility(View.GONE);
                holder.alreadyTV.setVisibility(View.GONE);
            } else {
                holder.addBTN.setVisibility(View.GONE);
                holder.alreadyTV.setVisibility(View.VISIBLE);
            }
            holder.addBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    manager.setId(dto.getId(), position, verifyMsgDTO.get(position).getMsgType());
                    manager.sendZzyHttprequest();
                }
            });
        }
		return convertView;
	}
	/**
	 * Sets the item's state and redraws, so a row can move, for example, from WAIT to ACCEPT and
	 * show its "added" label.
	 */
	public void changeState(String state,int position) {
		verifyMsgDTO.get(position).setState(state);
		notifyDataSetChanged();
	}
	
	public class Holder {
		public CircleImageViewNoBorder headpic;
		public TextView nameTV;
		public TextView messageTV;
		public TextView alreadyTV;
		public Button addBTN;

	}
	
}

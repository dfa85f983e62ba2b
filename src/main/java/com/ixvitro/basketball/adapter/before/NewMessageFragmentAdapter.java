/*
 * Shows verification and invitation messages in a ListView, one row per VerifyMsgDTO, with either
 * an accept button or a status label. getView chooses what to show from the message type
 * (FRIENDSHIP, BBTEAM or ALLIANCE) and then from the state. The accept button passes the message
 * id, row position and type to an AcceptFrindShipVerifyManager and sends its request. changeState
 * takes a position in the same way, sets that row's state and redraws.
 */
package com.ixvitro.basketball.adapter.before;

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
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragmentAdapter extends android.widget.BaseAdapter {

	/**
	 * The adapter owns this list: the constructor and addData copy items into it rather than
	 * keeping the caller's list.
	 */
	private List<VerifyMsgDTO> verifyMsgDTO = new ArrayList<VerifyMsgDTO>();
	private LayoutInflater inflater;
	private Context context;
	private Holder holder;
	private AcceptFrindShipVerifyManager manager;

	public NewMessageFragmentAdapter(Context context, List<VerifyMsgDTO> verifyMsgDTO) {
		this.context = context;
		this.verifyMsgDTO.addAll(verifyMsgDTO);
		this.inflater = LayoutInflater.from(context);
		// The context must be a VerificationMessageActivity, or this cast throws when the adapter
		// is built.
		manager=new AcceptFrindShipVerifyManager((VerificationMessageActivity) context, null);
	}

	@Override
	public int getCount() {
		return verifyMsgDTO.size();
	}

	@Override
	public Object getItem(int posistion) {
		return verifyMsgDTO.get(posistion);
	}

	@Override
	public long getItemId(int posistion) {
		return posistion;
	}

	/**
	 * Replaces all contents with the given items and redraws; passing an empty list leaves the
	 * adapter empty.
	 */
	public void addData(List<VerifyMsgDTO> verifyMsgDTO) {
		this.verifyMsgDTO.clear();
		synchronized (verifyMsgDTO) {
			this.verifyMsgDTO.addAll(verifyMsgDTO);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps in a fresh empty list, so getCount returns 0 after the redraw.
	 */
	public void clearDataList() {
		verifyMsgDTO = new ArrayList<VerifyMsgDTO>();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int posistion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.message_list_view_item, null);
			
			holder.headpic = (CircleImageViewNoBorder)convertView.findViewById(R.id.head_pic);
			holder.messageTV = (TextView)convertView.findViewById(R.id.message);
			holder.nameTV = (TextView)convertView.findViewById(R.id.name);
			holder.alreadyTV = (TextView)convertView.findViewById(R.id.already_tv);
			holder.addBTN = (Button)convertView.findViewById(R.id.addto_btn);
			convertView.setTag(holder);
		} else{
			holder = (Holder) convertView.getTag();
		}
		// The listeners below capture this value, so each button acts on the message it was bound
		// with.
		final VerifyMsgDTO dto = verifyMsgDTO.get(posistion);
		
		
		if(verifyMsgDTO.get(posistion).getMsgType().equals("FRIENDSHIP")){//显示好友信息
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.headpic, ImageLoaderUtil.getUserOp());
		holder.nameTV.setText(dto.getTitle());
		// The message line prefers a stored single-chat text, looked up by the sender's org id,
		// and falls back to a self-introduction built from the title.
		String singleChatcontent=SingleChatDao.getIntance().getSingleChatNumByBasechat(dto.getOrgId());
		try {
			if(singleChatcontent==null){
				singleChatcontent="我是"+dto.getTitle();
			}
			// Turns face codes into images sized to the text line height. If this throws, the
			// exception is only printed and the view keeps its previous text.
			holder.messageTV.setText(FacesConverter.getInstance().getFacesSpannableString(singleChatcontent, context,
					holder.messageTV.getLineHeight()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// WAIT splits on isMy. The user's own pending request hides the button, the label and the
		// message; a request from someone else shows the accept button.
		if (dto.getState().equals("WAIT")&&dto.isMy()) {
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.GONE);
			holder.messageTV.setVisibility(View.GONE);
		} else if(dto.getState().equals("WAIT")){
			holder.addBTN.setVisibility(View.VISIBLE);
			holder.alreadyTV.setVisibility(View.GONE);
			holder.addBTN.setText("接受");
		} else if(dto.getState().equals("NONE")){
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.GONE);
		} else if(dto.getState().equals("REJECT")){
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.VISIBLE);
			holder.alreadyTV.setText("已拒绝");
		}else if(dto.getState().equals("ACCEPT")){
			holder.addBTN.setVisibility(View.GONE);
			holder.alreadyTV.setVisibility(View.VISIBLE);
			holder.alreadyTV.setText("已添加");
		}
		
		
		
		// Set again on every bind because a recycled button would otherwise keep the previous
		// row's dto and position.
		holder.addBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.setId(dto.getId(),posistion, verifyMsgDTO.get(posistion).getMsgType()); //接受验证请求
				manager.sendZzyHttprequest();
			}
		});
		}
		
		
		
		
		
		// Team invites use the team image options and fall back to a built invite text when the
		// content is null.
		if(verifyMsgDTO.get(posistion).getMsgType().equals("BBTEAM")){//显示球队邀请信息
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.headpic, ImageLoaderUtil.getTeamOp());
			holder.nameTV.setText(dto.getTitle());
			holder.messageTV.setText(dto.getContent()==null? dto.getTitle()+ "邀请你加入球队": dto.getContent());
			if (dto.getState().equals("WAIT")) {
				holder.addBTN.setVisibility(View.VISIBLE);
				holder.alreadyTV.setVisibility(View.GONE);
			} else if(dto.getState().equals("NONE")){
				holder.addBTN.setVisibility(View.GONE);
				holder.alreadyTV.setVisibility(View.GONE);
			} else{
				holder.addBTN.setVisibility(View.GONE);
				holder.alreadyTV.setVisibility(View.VISIBLE);
			}
			holder.addBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					manager.setId(dto.getId(),posistion, verifyMsgDTO.get(posistion).getMsgType());
					manager.sendZzyHttprequest();
				}
			});
			
		}
		
		
		// Same state handling as team invites, but with the alliance image options and an alliance
		// invite fallback text.
		if(verifyMsgDTO.get(posistion).getMsgType().equals("ALLIANCE")){	// 联盟邀请
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.headpic, ImageLoaderUtil.getAllianceDOsOp());
			holder.nameTV.setText(dto.getTitle());
			holder.messageTV.setText(dto.getContent()==null? dto.getTitle()+ "邀请你的球队加入联盟":dto.getContent());
			if (dto.getState().equals("WAIT")) {
				holder.addBTN.setVisibility(View.VISIBLE);
				holder.alreadyTV.setVisibility(View.GONE);
				
			} else if(dto.getState().equals("NONE")){
				holder.addBTN.setVisibility(View.GONE);
				holder.alreadyTV.setVisibility(View.GONE);
			} else{
				holder.addBTN.setVisibility(View.GONE);
				holder.alreadyTV.setVisibility(View.VISIBLE);
			}
			holder.addBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					manager.setId(dto.getId(),posistion, verifyMsgDTO.get(posistion).getMsgType());
					manager.sendZzyHttprequest();

				}
			});
			
		}
		
		
		return convertView;
	}
	
	
	

	/**
	 * Updates the stored state at that position and redraws, so getView picks the button or the
	 * label again from the new state.
	 */
	public void changeState(String state,int posistion) {
		verifyMsgDTO.get(posistion).setState(state);
		NewMessageFragmentAdapter.this.notifyDataSetChanged();
	}

	public class Holder {
		public CircleImageViewNoBorder headpic; 
		public TextView nameTV;
		public TextView messageTV;
		public Button addBTN;
		public TextView alreadyTV;
		
	}
}

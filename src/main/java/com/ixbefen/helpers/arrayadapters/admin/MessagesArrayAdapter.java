/*
 * Shows a message list with sender, sent date and a shortened body. The sender is shown in red
 * while the message is flagged unread. Colours are set on every bind so reused rows do not carry a
 * previous message's styling.
 */
package com.ixbefen.helpers.arrayadapters.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagesArrayAdapter extends ArrayAdapter<Message> {

	private final List<Message> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * Holds -1 until a caller sets a position. Setting it redraws the list.
	 */
	private int selectedPos = -1;

	public void setSelectedPosition(int pos){
		selectedPos = pos;
	    // inform the view of this change
	    notifyDataSetChanged();
	}

	public int getSelectedPosition(){
	    return selectedPos;
	}
	
	public MessagesArrayAdapter(Activity context, List<Message> list) {
		super(context, R.layout.messages_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}


	static class ViewHolder {
		protected TextView From;
		protected TextView DateStamp;
		protected TextView MessageBody;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.messages_list, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.From = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.DateStamp = (TextView) view.findViewById(R.id.tvDateStamp);
			viewHolder.MessageBody = (TextView) view.findViewById(R.id.tvMessageBody);
			view.setTag(viewHolder);            

		} else {
			view = convertView;
		}
		
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.From.setText(list.get(position).getSentFrom());
		
		holder.DateStamp.setText(list.get(position).getdateSent());
		
		String Body = list.get(position).getBody();
		// Only bodies longer than 20 characters are cut, to the first 19 plus "...". A
		// 25-character body shows as 22 characters, and one of exactly 20 is shown whole.
		if(Body.length() > 20)
			Body = Body.substring(0, 19) + "...";
		
		holder.MessageBody.setText(Body);
		
		// The read flag is a string. Any case of "false" marks the message unread and shows the
		// sender in red. Any other value shows white.
		if(list.get(position).getBeenRead().equalsIgnoreCase("False") || list.get(position).getBeenRead().equalsIgnoreCase("false") ){
			holder.From.setTextColor(Color.RED);
		}else{
			holder.From.setTextColor(Color.WHITE);
		}
		// These colours are reset on every bind because row views are reused.
		holder.DateStamp.setTextColor(Color.WHITE);
		holder.MessageBody.setTextColor(Color.WHITE);
		
		return view;
	}

	public List<Message> getList() {
		return list;
	}
	

	

}

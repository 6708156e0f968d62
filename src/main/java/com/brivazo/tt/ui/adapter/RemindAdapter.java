/*
 * Shows RemindData messages as rows with a title, a read marker and content. Rows are recycled
 * through a ViewHolder stored as each row's tag. A read status of "0" renders the marker as unread
 * in red on the unread background; any other value renders it as read in gray.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.RemindData;

import java.util.List;

public class RemindAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Must be non-null while the adapter is attached, because getCount and getItem read it
	 * directly.
	 */
	private List<RemindData> texts;
	
	

	public List<RemindData> getTexts() {
		return texts;
	}

	public void setTexts(List<RemindData> texts) {
		this.texts = texts;
	}

	public RemindAdapter(Context context, List<RemindData> texts) {
		super();
		this.context = context;
		this.texts = texts;
	}

	

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			
			convertView=LayoutInflater.from(context).inflate(R.layout.item_mymessage, null);
			
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_item_mymessage_title);
			holder.tv_isread=(TextView) convertView.findViewById(R.id.tv_item_mymessage_isread);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_item_mymessage_content);
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}	
		// A null message skips every setter, so a recycled row keeps its previous content.
		if(texts.get(position)!=null){
			holder.tv_title.setText(texts.get(position).getTitle());
			holder.tv_title.setEllipsize(TextUtils.TruncateAt.END);
			// getReadstatus() must be non-null, since equals is called on it; only "0" counts as
			// unread, so "1" or "" both show as read.
			if(texts.get(position).getReadstatus().equals("0")){
				holder.tv_isread.setText("未读");
				holder.tv_isread.setTextColor(Color.RED);
				// Both branches set text, colour and background together, so a recycled row never
				// keeps a stale marker.
				holder.tv_isread.setBackgroundResource(R.drawable.unread);
			}else{
				holder.tv_isread.setText("已读");
				holder.tv_isread.setTextColor(Color.GRAY);
				holder.tv_isread.setBackgroundResource(R.drawable.read);
			}
			holder.tv_content.setText(texts.get(position).getContent());
			holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
		}
	
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_title;
		TextView tv_isread;
		TextView tv_content;
		
	
	}
	
}

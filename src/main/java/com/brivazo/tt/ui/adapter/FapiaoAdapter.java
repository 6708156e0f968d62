/*
 * Binds FapiaoData rows to item_fapiao views, filling four labels per row. Recycled rows are
 * reused through a ViewHolder stored in the view's tag.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.FapiaoData;

import java.util.List;

public class FapiaoAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Shares the caller's list instead of copying it; an empty list shows no rows.
	 */
	private List<FapiaoData> datas;

	public FapiaoAdapter(Context context, List<FapiaoData> texts) {
		this.context = context;
		this.datas = texts;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position serves as the id, so a row's id changes whenever rows move.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a new row inflates the layout and looks up textView2, 4, 6 and 8. A recycled row
		// takes its holder from the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_fapiao, null);
			holder.tv_lgrq=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_fpzl_mc=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_fphqz=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_bs=(TextView) convertView.findViewById(R.id.textView8);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// For a null entry the row keeps the text from its previous binding.
		if(datas.get(position)!=null){
			holder.tv_lgrq.setText(datas.get(position).getLgrq());
			holder.tv_fpzl_mc.setText(datas.get(position).getFpzl_mc());
			holder.tv_fphqz.setText(datas.get(position).getFphqz());
			holder.tv_bs.setText(datas.get(position).getBs());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_lgrq;
		TextView tv_fpzl_mc;
		TextView tv_fphqz;
		TextView tv_bs;
	}
	
}

/*
 * Feeds a list of IllegalData records to a ListView, one row per record, each built from the
 * item_illegal layout with five text fields. The ListView asks getCount for the size and calls
 * getView for each visible position. getView either inflates a new row and caches its TextViews in
 * a ViewHolder stored as the view's tag, or takes a recycled row and its holder. It then copies
 * the record's five getter values into those TextViews.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.IllegalData;

import java.util.List;

public class IllegalAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Kept by reference, not copied, so edits to the caller's list appear after
	 * notifyDataSetChanged; a null list makes getCount throw.
	 */
	private List<IllegalData> datas;

	public IllegalAdapter(Context context, List<IllegalData> texts) {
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
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_illegal, null);
			holder.tv_sssq_q=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_sssq_z=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_fxrq=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_zywfwzsd_mc=(TextView) convertView.findViewById(R.id.textView8);
			holder.tv_wfwzzt_mc=(TextView) convertView.findViewById(R.id.textView10);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(datas.get(position)!=null){
			holder.tv_sssq_q.setText(datas.get(position).getSssq_q());
			holder.tv_sssq_z.setText(datas.get(position).getSssq_z());
			holder.tv_fxrq.setText(datas.get(position).getFxrq());
			holder.tv_zywfwzsd_mc.setText(datas.get(position).getZywfwzsd_mc());
			holder.tv_wfwzzt_mc.setText(datas.get(position).getWfwzzt_mc());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_sssq_q;
		TextView tv_sssq_z;
		TextView tv_fxrq;
		TextView tv_zywfwzsd_mc;
		TextView tv_wfwzzt_mc;
	}
	
}

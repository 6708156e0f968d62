/*
 * Shows ShenBaoData records, one row per record with five text fields. getView reuses recycled
 * rows through a ViewHolder stored as the row's tag at first inflation. getCount and getItem read
 * the list directly, so it must be non-null while the adapter is attached. setDatas replaces the
 * list without notifying the view.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.ShenBaoData;

import java.util.List;

public class ShenBaoAdapter extends BaseAdapter{
	private Context context;
	
	private List<ShenBaoData> datas;
	
	

	public List<ShenBaoData> getDatas() {
		return datas;
	}

	public void setDatas(List<ShenBaoData> datas) {
		this.datas = datas;
	}

	public ShenBaoAdapter(Context context, List<ShenBaoData> texts) {
	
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
			
			// Inflated without a parent, and only when no recycled row is supplied.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_shenbao, null);
			
			holder.tv_sssq=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_sbxm=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_sbse=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_sbjz=(TextView) convertView.findViewById(R.id.textView8);
			holder.tv_sjsb=(TextView) convertView.findViewById(R.id.textView10);
			// The tag is what the else branch reads back when this row is recycled.
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}	
		// A null record skips every setText, so a recycled row keeps the previous record's text.
		if(datas.get(position)!=null){
			// Joins the two values with "至"; for example "A" and "B" give "A至B".
			holder.tv_sssq.setText(datas.get(position).getSssq_q()+"至"+ datas.get(position).getSssq_z());
			holder.tv_sbxm.setText(datas.get(position).getZsxm_mc());
			holder.tv_sbse.setText(datas.get(position).getYnse());
			holder.tv_sbjz.setText(datas.get(position).getSbqx());
			holder.tv_sjsb.setText(datas.get(position).getSbrq());
		
		}

		
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView tv_sssq;
		TextView tv_sbxm;
		TextView tv_sbse;
		TextView tv_sbjz;
		TextView tv_sjsb;
		
	
	}
	
}

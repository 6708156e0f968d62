/*
 * Shows ShuizdjData records, one row per record with seven text fields. Rows are recycled through
 * a ViewHolder stored as each row's tag at first inflation. Two of the fields are rates, shown as
 * percentages. getCount and getItem read the list directly, so it must be non-null while the
 * adapter is attached.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.ShuizdjData;

import java.util.List;

public class ShuizDengjiAdapter extends BaseAdapter{
	private Context context;
	
	private List<ShuizdjData> datas;
	
	

	public List<ShuizdjData> getDatas() {
		return datas;
	}

	public void setDatas(List<ShuizdjData> datas) {
		this.datas = datas;
	}

	public ShuizDengjiAdapter(Context context, List<ShuizdjData> texts) {
	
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
			convertView=LayoutInflater.from(context).inflate(R.layout.item_shuizdengji, null);
			
			holder.tv_xm=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_pm=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_fs=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_qx=(TextView) convertView.findViewById(R.id.textView8);
			holder.tv_sl=(TextView) convertView.findViewById(R.id.textView10);
			holder.tv_zsl=(TextView) convertView.findViewById(R.id.textView12);
			holder.tv_youxiao=(TextView) convertView.findViewById(R.id.textView14);
			// Storing the holder as the tag lets the else branch recover it when this row is
			// recycled.
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}	
		// A null record skips every setText, so a recycled row keeps the previous record's text.
		if(datas.get(position)!=null){
			holder.tv_xm.setText(datas.get(position).getZsxm_mc());
			holder.tv_pm.setText(datas.get(position).getZspm_mc());
			holder.tv_fs.setText(datas.get(position).getZsfs_mc());
			holder.tv_qx.setText(datas.get(position).getNsqx_mc());
			
			// The value is converted with Float.valueOf and multiplied by 100; for example 0.5
			// gives "50.0%", since a float always prints with at least one decimal.
			holder.tv_sl.setText(Float.valueOf(datas.get(position).getSl())*100+"%");
			
			// Same conversion as the rate above; 0.25 gives "25.0%".
			holder.tv_zsl.setText(Float.valueOf(datas.get(position).getZsl())*100+"%");
			holder.tv_youxiao.setText(datas.get(position).getYxq_q());
		
		}

		
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView tv_xm;
		TextView tv_pm;
		TextView tv_fs;
		TextView tv_qx;
		TextView tv_sl;
		TextView tv_zsl;
		TextView tv_youxiao;
		
	}
	
}

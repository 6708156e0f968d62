/*
 * Binds a list of ExportData rows to item_export views, with one label per field. Recycled rows
 * are reused through a ViewHolder kept in the view's tag.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.ExportData;

import java.util.List;

public class ExportAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Holds the caller's list itself, not a copy, and getCount reads its size on every call.
	 */
	private List<ExportData> datas;

	public ExportAdapter(Context context, List<ExportData> texts) {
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
		// The row id is simply the position.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Views are looked up once for each new row and cached in the holder, so recycled rows
			// skip findViewById.
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_export, null);
			holder.tv_nsrsbh=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_hgqydm=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_sbnypcxh=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_bgdh=(TextView) convertView.findViewById(R.id.textView8);
			holder.tv_jhpzh=(TextView) convertView.findViewById(R.id.textView10);
			holder.tv_ydms=(TextView) convertView.findViewById(R.id.textView12);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A null entry leaves a recycled row showing whatever it displayed last.
		if(datas.get(position)!=null){
			holder.tv_nsrsbh.setText(datas.get(position).getNsrsbh());
			holder.tv_hgqydm.setText(datas.get(position).getHgqydm());
			holder.tv_sbnypcxh.setText(datas.get(position).getSbnypcxh());
			holder.tv_bgdh.setText(datas.get(position).getBgdh());
			holder.tv_jhpzh.setText(datas.get(position).getJhpzh());
			holder.tv_ydms.setText(datas.get(position).getYdms());
		}
		return convertView;
	}
	
	/**
	 * Declared static so that holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView tv_nsrsbh;
		TextView tv_hgqydm;
		TextView tv_sbnypcxh;
		TextView tv_bgdh;
		TextView tv_jhpzh;
		TextView tv_ydms;
	}
	
}

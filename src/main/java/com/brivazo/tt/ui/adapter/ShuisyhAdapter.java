/*
 * Binds ShuisyhData records to two-field rows from item_shuisyh for a ListView, holding the list
 * by reference so its owner can change it and refresh the adapter. getView reuses the ViewHolder
 * tagged on a recycled row when one is passed in, otherwise inflates the layout and caches the two
 * TextViews, then writes the record's values.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.ShuisyhData;

import java.util.List;

public class ShuisyhAdapter extends BaseAdapter{
	private Context context;
	
	private List<ShuisyhData> datas;

	public ShuisyhAdapter(Context context, List<ShuisyhData> texts) {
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
			convertView=LayoutInflater.from(context).inflate(R.layout.item_shuisyh, null);
			holder.tv_jmyy_mc=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_sssq_q=(TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(holder);
		}else{
			// Every row this adapter creates is tagged before it is returned, so a recycled row
			// always carries its ViewHolder.
			holder=(ViewHolder) convertView.getTag();
		}
		if(datas.get(position)!=null){
			holder.tv_jmyy_mc.setText(datas.get(position).getJmyy_mc());
			holder.tv_sssq_q.setText(datas.get(position).getSssq_q());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_jmyy_mc;
		TextView tv_sssq_q;
	}
	
}

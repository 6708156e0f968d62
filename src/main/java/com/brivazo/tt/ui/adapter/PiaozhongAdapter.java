/*
 * Adapts a list of PiaozhongData to ListView rows inflated from item_piaozhong, each showing three
 * text fields taken from the record's getters. Rows are recycled: the first getView for a row
 * finds the three TextViews once and stores them in a ViewHolder tag, and later calls reuse that
 * holder instead of searching the view tree again.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.PiaozhongData;

import java.util.List;

public class PiaozhongAdapter extends BaseAdapter{
	private Context context;
	
	private List<PiaozhongData> datas;

	public PiaozhongAdapter(Context context, List<PiaozhongData> texts) {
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
			convertView=LayoutInflater.from(context).inflate(R.layout.item_piaozhong, null);
			// The holder fields map to the layout's textView2, textView4 and textView6 in that
			// order; renaming those ids means changing these lookups too.
			holder.tv_fpzl_mc=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_lgsl=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_zdfpje=(TextView) convertView.findViewById(R.id.textView6);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(datas.get(position)!=null){
			holder.tv_fpzl_mc.setText(datas.get(position).getFpzl_mc());
			holder.tv_lgsl.setText(datas.get(position).getLgsl());
			holder.tv_zdfpje.setText(datas.get(position).getZdfpje());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_fpzl_mc;
		TextView tv_lgsl;
		TextView tv_zdfpje;
	}
	
}

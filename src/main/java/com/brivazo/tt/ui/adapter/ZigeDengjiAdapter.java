/*
 * Presents ZigeDengjiData records in a ListView using the item_zigedengji row layout and its three
 * TextViews. getView pairs each row with a ViewHolder kept in the view's tag, so the findViewById
 * lookups run only when a row is first inflated, and every call then fills the three fields from
 * the record at that position.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.ZigeDengjiData;

import java.util.List;

public class ZigeDengjiAdapter extends BaseAdapter{
	private Context context;
	
	private List<ZigeDengjiData> datas;

	public ZigeDengjiAdapter(Context context, List<ZigeDengjiData> texts) {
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
		// Returns the position unchanged: position 3 gives id 3, whatever record sits there.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_zigedengji, null);
			holder.tv_nsrzg_mc=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_yxq_q=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_rdrq=(TextView) convertView.findViewById(R.id.textView6);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(datas.get(position)!=null){
			holder.tv_nsrzg_mc.setText(datas.get(position).getNsrzg_mc());
			holder.tv_yxq_q.setText(datas.get(position).getYxq_q());
			holder.tv_rdrq.setText(datas.get(position).getRdrq());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_nsrzg_mc;
		TextView tv_yxq_q;
		TextView tv_rdrq;
	}
	
}

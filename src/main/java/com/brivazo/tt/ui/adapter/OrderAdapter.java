/*
 * Shows OrderData records with an order number, a time, content and a status label. Rows are
 * recycled through a ViewHolder stored as each row's tag. Status codes "1100" to "1104" map in
 * order onto the five labels in the static status array.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.OrderData;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
	private Context context;
	
	private List<OrderData> datas;
	/**
	 * Index n matches status code "110n", so "1100" maps to index 0 and "1104" to index 4; the
	 * order of this array must stay aligned with those codes.
	 */
	private static String[] status={"待审核","预约成功","已取消","已结束","已过期"};
	
	

	public List<OrderData> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderData> datas) {
		this.datas = datas;
	}

	public OrderAdapter(Context context, List<OrderData> texts) {
	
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
			
			// Inflated without a parent only when no recycled row is supplied.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_myorder, null);
			
			holder.tv_yyh=(TextView) convertView.findViewById(R.id.textView2);
			holder.tv_yysj=(TextView) convertView.findViewById(R.id.textView4);
			holder.tv_sy=(TextView) convertView.findViewById(R.id.textView6);
			holder.tv_zt=(TextView) convertView.findViewById(R.id.textView8);
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}	
		// A null record skips every setText, so a recycled row keeps its earlier text.
		if(datas.get(position)!=null){
			holder.tv_yyh.setText(datas.get(position).getOrderno());		
			holder.tv_yysj.setText(datas.get(position).getTime());
			holder.tv_sy.setText(datas.get(position).getContent());
			
			// getStatus() must not be null, since equals is called on it. A code outside "1100" to
			// "1104" clears tv_zt, so a recycled row shows no earlier status.
			if(datas.get(position).getStatus().equals("1100")){
				// For example, code "1102" fails the first two checks and reaches the third
				// branch, which shows status[2].
				holder.tv_zt.setText(status[0]);
			}else if(datas.get(position).getStatus().equals("1101")){
				holder.tv_zt.setText(status[1]);
			}else if(datas.get(position).getStatus().equals("1102")){
				holder.tv_zt.setText(status[2]);
			}else if(datas.get(position).getStatus().equals("1103")){
				holder.tv_zt.setText(status[3]);
			}else if(datas.get(position).getStatus().equals("1104")){
				holder.tv_zt.setText(status[4]);
			}else{
				holder.tv_zt.setText("");
			}
			
		}
	
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_yyh;
		TextView tv_yysj;
		TextView tv_sy;
		TextView tv_zt;
		
		
	}
}

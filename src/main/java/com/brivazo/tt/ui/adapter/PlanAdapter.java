/*
 * Shows PlanVo items as rows with a title, a completion label and a sign icon. getView inflates a
 * fresh row on every call, so nothing set on one row carries over to another. The first row hides
 * its divider. planList is public, so callers can change it directly without going through the
 * adapter.
 */
package com.brivazo.tt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.tt.DB.vo.PlanVo;
import com.brivazo.tt.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class PlanAdapter extends BaseAdapter {
	private Context context;
	
	public List<PlanVo> planList;
	
	public PlanAdapter(Context context, List<PlanVo> planList){
		this.context = context;
		this.planList = planList;
	}
	
	public int getCount() {
		// A null list gives zero rows.
		return planList == null ? 0 : planList.size();
	 }

	public Object getItem(int i) {
		// Returns null for a null or empty list; otherwise the index is passed straight to
		// List.get.
		return (planList == null || planList.size() == 0) ? null : planList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	class Tag{
		public View itemLo;
		public View dividerV;
		public ImageView signIv;
		public TextView titleTv;
		public TextView subTitleTv;
		public TextView msgQtyTv;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		
		View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_planlist_item, null);
		Tag tag = new Tag();
		tag.dividerV = resultView.findViewById(R.id.planlistitem_divider_v);
		tag.titleTv = (TextView) resultView.findViewById(R.id.planlistitem_title_tv);
		tag.subTitleTv = (TextView) resultView.findViewById(R.id.planlistitem_subTitle_tv);
		tag.signIv = (ImageView) resultView.findViewById(R.id.planlistitem_sign_iv);
		
		
		PlanVo plan = planList.get(i);

		// Only row 0 hides its divider; because every row is freshly inflated, the other rows keep
		// the layout's default visibility without being reset.
		if(i == 0){
			tag.dividerV.setVisibility(View.GONE);
		}
		
		//文本有两种状态(已完成、未完成)
		tag.titleTv.setText(plan.getTitle());
		// Only status 1 gives "已完成"; any other value, including 0, gives "未完成".
		tag.subTitleTv.setText(plan.getStatus() == 1 ? "已完成": "未完成");
		
		//是否已经签过,此处直接显示已经签过
		tag.signIv.setVisibility(View.VISIBLE);
		
		return resultView;
	}

}

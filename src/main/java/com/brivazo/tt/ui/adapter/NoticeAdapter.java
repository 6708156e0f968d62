/*
 * Shows NoticeEntry items as rows with an image loaded from a URL, a one-line title, a one-line
 * description and a view count. getView inflates a new row on every call and ignores the recycled
 * view passed in. It then stores a Tag holding the row's child views on that row. The context is
 * set only by the two-argument constructor, and getView needs it to inflate rows.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivazo.tt.DB.entity.NoticeEntry;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.widget.IMBaseImageView;
import com.brivazo.tt.utils.Logger;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private Logger logger = Logger.getLogger(NoticeAdapter.class);
	
	private List<NoticeEntry> dataList;
	private Context context;
	
	public NoticeAdapter(){
		super();
	}
	
	public NoticeAdapter(Context context, List<NoticeEntry> dataList ){
		super();
		this.dataList = dataList;
		this.context = context;
	}
	
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return dataList == null || dataList.isEmpty() ? 0 : dataList.size();
	 }

	public Object getItem(int i) {
		// Returns null for a null or empty list; otherwise the index goes straight to List.get and
		// is not range-checked here.
		return dataList == null || dataList.isEmpty() ? null : dataList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public List<NoticeEntry> getDataList() {
		return dataList;
	}

	public void setDataList(List<NoticeEntry> dataList) {
		this.dataList = dataList;
	}

	public final class Tag{
		public IMBaseImageView imgIv;
		public TextView titleTv;
		public TextView subTitleTv;
		public TextView righttextTv;
		public TextView lefttextTv;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_b_item, null);
		Tag tag = new Tag();
		NoticeEntry noticeEntry = dataList.get(i);
		tag.imgIv = (IMBaseImageView) resultView.findViewById(R.id.tbItem_img);
		
		tag.imgIv.setImageUrl(noticeEntry.getImg());
		tag.titleTv = (TextView) resultView.findViewById(R.id.tbItem_title);
		// Together with the END ellipsize below, a long title is cut to one line ending in an
		// ellipsis.
		tag.titleTv.setSingleLine(true);
		tag.titleTv.setText(noticeEntry.getTitle());
		tag.titleTv.setEllipsize(TextUtils.TruncateAt.END);
		
		tag.subTitleTv = (TextView) resultView.findViewById(R.id.tbItem_subtitle);
		tag.subTitleTv.setText(noticeEntry.getDescription());
		tag.subTitleTv.setSingleLine(true);
		tag.subTitleTv.setEllipsize(TextUtils.TruncateAt.END);
		
		tag.righttextTv = (TextView) resultView.findViewById(R.id.tbItem_righttext);
		// getView here is the entry's count accessor, not an Android View; a count of 12 gives
		// "12阅读量".
		String pv = noticeEntry.getView() + "阅读量";
		tag.righttextTv.setText(pv);
		// The Tag is attached to the row, but this adapter never reads it back because rows are
		// not reused.
		resultView.setTag(tag);
		return resultView;
	}

}

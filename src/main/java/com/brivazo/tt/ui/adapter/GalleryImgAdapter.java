/*
 * Feeds a looping Gallery carousel from a list of NoticeEntry items. getCount reports
 * Integer.MAX_VALUE whenever there is data, so the gallery can keep scrolling. getView folds each
 * position back into the list by modulo, then builds an image view for that entry. The view gets a
 * bundled default picture chosen by the entry's default id, and after that the entry's image URL.
 * setDataList swaps the backing list without notifying the view.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.brivazo.tt.DB.entity.NoticeEntry;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.widget.IMBaseImageView;

import java.util.List;

/**
 * @Description  轮播图图片的adapter
 *
 * dataList 轮播图条目list
 */
public class GalleryImgAdapter extends BaseAdapter {

	Context context;
	List<NoticeEntry> dataList;

	/**
	 * Indexed by default id minus one, so ids 1 to 8 select carousel_default1 to
	 * carousel_default8; id 0 selects none.
	 */
	private static final int[] defailt_pic = { R.drawable.carousel_default1,
			R.drawable.carousel_default2, R.drawable.carousel_default3,
			R.drawable.carousel_default4, R.drawable.carousel_default5,
			R.drawable.carousel_default6, R.drawable.carousel_default7,
			R.drawable.carousel_default8 };

	// 返回View数量
	public int getCount() {
		// Reports an effectively endless count so the gallery keeps scrolling. getView wraps every
		// position back onto dataList; with no entries there is nothing to show.
		return dataList == null || dataList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public GalleryImgAdapter(Context cx, List<NoticeEntry> list) {
		this.dataList = list;
		this.context = cx;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With a null or empty list this branch is empty and getView returns null.
		if (dataList == null || dataList.isEmpty()) {
		    
		} else {
			// 位置超出数据量时按取模循环显示
			if(position>=dataList.size()){
				// With 3 entries, position 7 becomes 1; the recursive call then takes the else
				// branch, so recursion is only one level deep.
				position = position % dataList.size();
				return GalleryImgAdapter.this.getView(position, convertView, parent);
			}else{
				NoticeEntry noticeEntry = dataList.get(position);
				// A null entry leaves view null, so null is returned for that position.
				if(noticeEntry != null){
					String imgUrl = noticeEntry.getImg();
					LayoutInflater inflate = LayoutInflater.from(context);
					// Only the image view is taken from the inflated layout and used as the
					// gallery item itself, so its layout params are replaced next with
					// Gallery.LayoutParams that fill the gallery.
					IMBaseImageView imgView = (IMBaseImageView) inflate.inflate(R.layout.adapter_galleryimg_item, null)
							.findViewById(R.id.gallert_iv);
					view = imgView;
					imgView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					// The default picture is set before the URL, and only when the entry's default
					// id is non-zero.
					if (noticeEntry.getDefault_id() != 0) {
						imgView.setImageId(defailt_pic[noticeEntry.getDefault_id() - 1]);
					}
					imgView.setImageUrl(imgUrl);
				}
			}
		}
		return view;
	}

	public List<NoticeEntry> getDataList() {
		return dataList;
	}

	public void setDataList(List<NoticeEntry> dataList) {
		this.dataList = dataList;
	}

}

/*
 * Builds one list row per GaData entry, each showing an optional image and a title. The
 * constructor supplies the array, and setItemTitleColor and setItemBackgroundColor store optional
 * colour overrides. getView reads those overrides every time it builds a row, so they take effect
 * for rows built after they are set. getView inflates a fresh row on each call and chooses the
 * image source in a fixed order: a non-blank URI first, then a positive drawable id, otherwise the
 * image is hidden.
 */
package com.brivazo.tt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.GaData;
import com.brivazo.tt.utils.ImageUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 广告位adapter，每个条目对应一个广告位置
 */
public class GaAdapter extends BaseAdapter {
	/**
	 * The constructor overwrites this empty array with whatever it is given, which may be null;
	 * getCount reports zero rows for null.
	 */
	private GaData[] gaDataArr = new GaData[0];
	
	private Context context;
	/**
	 * A value of 0 means no override, since getView applies only non-zero colours; an int colour
	 * of 0 therefore cannot be applied through these setters.
	 */
	private int itemTitleColor;//广告位条目里的title文字颜色
	private int itemBackgroundColor;//广告位条目背景色
	
	public GaAdapter(Context context, GaData[] gaDataArr ){
		super();
		this.context = context;
		this.gaDataArr = gaDataArr;
	}
	
	public void setItemTitleColor(int color){
		this.itemTitleColor = color;
	}

	public void setItemBackgroundColor(int color){
		this.itemBackgroundColor = color;
	}
	
	public int getCount() {
		return gaDataArr == null ? 0 : gaDataArr.length;
	 }

	public Object getItem(int location) {
		// Any position outside the array returns null instead of throwing, and so does every
		// position when the array is null.
		if(location >= 0 && location < getCount()){
			return gaDataArr[location];
		}
		return null;
	}

	public long getItemId(int location) {
		return location;
	}

	/**
	 * Holds the row's two child views for the duration of a single getView call; it is never
	 * attached to the row.
	 */
	class GaTag{
		ImageView imgIv;
		TextView titleTv;
	}
	
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int location, View view, ViewGroup parent) {
		// The recycled view passed in is ignored and a new row is inflated without a parent on
		// every call.
		View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_ga_item, null);

		GaTag tag = new GaTag();
		
		tag.imgIv = (ImageView) resultView.findViewById(R.id.gaitem_img_iv);
		tag.titleTv = (TextView) resultView.findViewById(R.id.gaitem_title_tv);
		
		
		String imgUri = gaDataArr[location].getImgUri();
		int imgResId = gaDataArr[location].getImgRes();
		// A URI takes precedence over a resource id: with a URI and resource id 5 both set, only
		// the bitmap loaded from the URI is shown.
		if(StringUtils.isNotBlank(imgUri)){
			Bitmap btm = ImageUtil.getBigBitmapForDisplay(imgUri, context);
			tag.imgIv.setImageBitmap(btm);
			tag.imgIv.setVisibility(View.VISIBLE);
		}else if(imgResId > 0){
			tag.imgIv.setImageResource(imgResId);
			tag.imgIv.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden image takes no space in the row.
			tag.imgIv.setVisibility(View.GONE);
		}
		
		//title设置
		tag.titleTv.setText(gaDataArr[location].getTitle());
		if(itemTitleColor != 0){
			tag.titleTv.setTextColor(itemTitleColor);
		}
		if(itemBackgroundColor != 0){
			resultView.setBackgroundColor(itemBackgroundColor);
		}
		
		return resultView;
	}

}

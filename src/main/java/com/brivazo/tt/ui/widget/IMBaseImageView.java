/*
 * setImageId stores a fallback resource and shows it at once. setImageUrl hands a non-blank URL to
 * FinalBitmap to display in this view and otherwise shows the fallback.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang3.StringUtils;

// An ImageView that loads a URL, showing its default image when the URL is blank.
public class IMBaseImageView extends ImageView {
	private int defaultImageId;

	public IMBaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageId(int defaultImageId) {
		this.defaultImageId = defaultImageId;
		setImageResource(defaultImageId);
	}

	public void setImageUrl(String url) {
		if (StringUtils.isBlank(url)) {
			// Zero means no fallback was set, so a blank URL then leaves the current image as it
			// is; isBlank treats null, empty and whitespace-only strings alike.
			if (defaultImageId != 0) {
				setImageResource(defaultImageId);
			}
		} else {
			FinalBitmap.create(getContext()).display(this, url);
		}
	}
}

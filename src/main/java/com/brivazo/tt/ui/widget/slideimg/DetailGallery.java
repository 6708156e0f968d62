/*
 * A Gallery with no added behaviour; only the attribute-taking constructor exists, which layout
 * inflation uses.
 */
package com.brivazo.tt.ui.widget.slideimg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class DetailGallery extends Gallery {

	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

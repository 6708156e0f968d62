/*
 * Until setParam supplies the content and shade views, scrolling changes nothing. After that, each
 * horizontal scroll recomputes which shades show from the scroll offset, the bar's own width and
 * the content width.
 */
package com.brivazo.tt.ui.widget.slipnavbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

// The channel tab bar: shows the left shade when not at the start and the right shade when not at the end.
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View content;
	private View shadeLeft;
	private View shadeRight;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, View content, View shadeLeft, View shadeRight,
			View moreColumns, View rlColumn) {
		this.content = content;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (content == null) {
			return;
		}
		shadeLeft.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		// The right shade shows while content extends past the visible edge: with width 400,
		// content 1000 and offset 600 the sum is 1000, not less, so the shade hides.
		shadeRight.setVisibility(l + getWidth() < content.getWidth() ? View.VISIBLE : View.GONE);
	}
}

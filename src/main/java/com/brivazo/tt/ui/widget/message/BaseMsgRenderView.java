/*
 * A RelativeLayout with a protected own-message flag and a parent view for subclasses to use;
 * msgFailure is an empty hook at this level.
 */
package com.brivazo.tt.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivazo.tt.DB.entity.MessageEntity;

// Base of the message row views.
public class BaseMsgRenderView extends RelativeLayout {
	protected boolean isMine;
	protected ViewGroup parentView;

	public BaseMsgRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void msgFailure(MessageEntity msg) {
	}
}

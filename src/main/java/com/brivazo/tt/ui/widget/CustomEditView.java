/*
 * An EditText with nothing added; its only constructor takes attributes, as XML inflation calls
 * it.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditView extends EditText {

	public CustomEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Video conference screen that only inflates its layout and sets up the top bar: a title, and a
 * back button that finishes the activity.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

/**
 * 视频会议
 */
public class ConferenceFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.conference_activity);
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitle("视频会议");
	}
}

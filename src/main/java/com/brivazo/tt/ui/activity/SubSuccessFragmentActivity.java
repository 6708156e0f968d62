/*
 * Shows submit_success_activity inside topContentView under a top bar with a back arrow. Both the
 * arrow and reg_submitsucc_btn use backLis, which just finishes the activity.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

public class SubSuccessFragmentActivity extends BaseFragmentActivity { 

	View contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(R.layout.submit_success_activity, topContentView);
		initSubmitBtn();
	}
	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("提交成功");
	}
	/**
	 * Field initializers run before onCreate, so backLis is already set when initTopbar and
	 * initSubmitBtn attach it.
	 */
	private View.OnClickListener backLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Needs contentView, so it must be called only after the inflate in onCreate.
	 */
	protected void initSubmitBtn() {
		contentView.findViewById(R.id.reg_submitsucc_btn).setOnClickListener(backLis);
		
	}

}

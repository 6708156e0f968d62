/*
 * Shows the registration success screen, where both the button and the back arrow simply close it.
 * The layout is inflated straight into topContentView instead of going through initCntentView.
 * Because inflate is given a root, it returns that root, so contentView is topContentView itself
 * and holds the button.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

public class RegSuccessFragmentActivity extends BaseFragmentActivity {
	View contentView;
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(R.layout.register_success_activity,topContentView);
		initSubmitBtn();
	}

	/** 初始化顶部信息 */
	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("注册成功");
	}

	/** 提交信息按钮 */
	protected void initSubmitBtn() {
		// Reuses backLis, so the submit button finishes the activity in the same way as back.
		contentView.findViewById(R.id.reg_submit_btn).setOnClickListener(backLis);
	}

}

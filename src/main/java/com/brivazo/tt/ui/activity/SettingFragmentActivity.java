/*
 * Settings screen with a link to message settings and a logout action. Logout clears
 * LoginManager's user and its sticky login event, and removes the saved password and token. It
 * then opens the login screen with login_not_auto set, so that screen does not sign straight back
 * in, and closes itself.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

/**
 * 系统设置
 */
public class SettingFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.setting_activity);
		// 消息设置
		currView.findViewById(R.id.setting_inform_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingFragmentActivity.this, InformSettingActivity.class));
			}
		});
		// 退出登录
		currView.findViewById(R.id.setting_logout_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginManager.instance().logOut();
				// Only the password and token are removed, so any saved taxcode and username still
				// fill the login form.
				sp.edit().remove("password").remove("token").commit();
				Intent intent = new Intent(SettingFragmentActivity.this, LoginFragmentActivity.class);
				intent.putExtra("login_not_auto", true);
				startActivity(intent);
				finish();
			}
		});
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
		setTitle("系统设置");
	}
}

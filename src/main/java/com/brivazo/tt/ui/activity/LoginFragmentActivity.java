/*
 * Login screen that fills in the saved taxcode, username and password and can log in without a
 * tap. onCreate prepares the local database, reads login_not_auto and fills the fields. When all
 * three saved values are present and auto login is allowed, it then calls attemptLogin at once.
 * attemptLogin validates the fields and calls LoginManager.login. On a reply with status "1" it
 * saves the three values, then either opens MainActivity or simply closes.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivazo.tt.DB.DBInterface;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.JsonUtil;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 登录
 */
public class LoginFragmentActivity extends BaseFragmentActivity {
	private EditText taxcodeEt;
	private EditText usernameEt;
	private EditText passwordEt;
	/** 由其他页面打开：登录后返回该页面，且不自动登录 */
	private boolean notAuto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.login_activity);
		// Runs before any login so that DBInterface has a helper for later praise lookups. The
		// application context outlives this screen.
		DBInterface.instance().initDbHelp(getApplicationContext());
		notAuto = getIntent().getBooleanExtra("login_not_auto", false);
		initView();

		// The check reads the saved preferences, but initView has just copied those same values
		// into the fields that attemptLogin reads.
		if (!notAuto && !TextUtils.isEmpty(sp.getString("taxcode", ""))
				&& !TextUtils.isEmpty(sp.getString("username", ""))
				&& !TextUtils.isEmpty(sp.getString("password", ""))) {
			attemptLogin();
		}
	}

	@Override
	protected void initTopbar() {
		setTitle("登录");
	}

	private void initView() {
		taxcodeEt = (EditText) currView.findViewById(R.id.login_taxcode_et);
		usernameEt = (EditText) currView.findViewById(R.id.login_username_et);
		passwordEt = (EditText) currView.findViewById(R.id.login_password_et);
		taxcodeEt.setText(sp.getString("taxcode", ""));
		usernameEt.setText(sp.getString("username", ""));
		passwordEt.setText(sp.getString("password", ""));

		currView.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});
		currView.findViewById(R.id.login_register_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginFragmentActivity.this, RegisterFragmentActivity.class));
			}
		});
		currView.findViewById(R.id.login_forget_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginFragmentActivity.this, BackFirstFragmentActivity.class));
			}
		});
	}

	private void attemptLogin() {
		final String taxcode = taxcodeEt.getText().toString().trim();
		final String username = usernameEt.getText().toString().trim();
		// The password is not trimmed, so leading and trailing spaces are sent exactly as typed.
		final String password = passwordEt.getText().toString();
		// The checks run in order, so only the first empty field is reported.
		if (TextUtils.isEmpty(taxcode)) {
			toast("请输入税号");
			return;
		}
		if (TextUtils.isEmpty(username)) {
			toast("请输入账号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			toast("请输入密码");
			return;
		}
		LoginManager.instance().login(this, taxcode, username, password, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Map<String, String> map = JsonUtil.parseResult(s);
				// LoginManager has already stored the user and the token by this point, because it
				// handles the reply before calling this callback.
				if (map != null && "1".equals(map.get("status"))) {
					sp.edit().putString("taxcode", taxcode).putString("username", username)
							.putString("password", password).commit();
					// With notAuto set, as SettingFragmentActivity sets it after logout, no new
					// MainActivity is started, and finish only reveals the screen underneath.
					if (!notAuto) {
						startActivity(new Intent(LoginFragmentActivity.this, MainActivity.class));
					}
					finish();
				} else if (map != null) {
					toast(map.get("msg"));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				toast("请求数据失败，请检测网络连接。");
			}
		});
	}

	private void toast(String msg) {
		if (msg != null && msg.length() > 0) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}

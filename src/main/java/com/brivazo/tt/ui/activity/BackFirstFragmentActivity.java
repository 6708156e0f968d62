/*
 * First step of password recovery. It reads a tax code and an account name and asks the
 * phone-number endpoint for the matching user. On status "1" it parses the payload into
 * SimpleUserData, passes it to BackFragmentActivity under the "data" extra, and finishes so Back
 * does not return here. Any other status shows the server's message. A network failure shows a
 * generic retry message.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.entity.SimpleUserData;
import com.brivazo.tt.utils.JsonUtil;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

// 找回密码步骤一
public class BackFirstFragmentActivity extends BaseFragmentActivity {

	private static final String TAG = "BackFirstFragmentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.back_first_activity);
		// The listener is attached after the content view is set, because it looks up the button
		// and both fields by id.
		initNextBtn();
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("找回密码");
	}

	// 左侧返回按钮点击监听
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	protected void initNextBtn() {
		findViewById(R.id.back_next_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String taxcode = ((EditText) findViewById(R.id.back_shuihao_et))
								.getText().toString().trim();
						String username = ((EditText) findViewById(R.id.back_zhanghao_et))
								.getText().toString().trim();
						// The tax code is checked before the account, and only the first missing
						// field is reported.
						if (TextUtils.isEmpty(taxcode)) {
							toast("请输入税号");
							return;
						}
						if (TextUtils.isEmpty(username)) {
							toast("请输入账号");
							return;
						}
						showProgressBar();
						FinalHttp fh = new FinalHttp();
						String url = ConnectConstant.I_GETPHONENUM;
						AjaxParams params = new AjaxParams();
						params.put("taxcode", taxcode);
						params.put("username", username);
						fh.get(url, params, new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String s) {
								super.onSuccess(s);
								Log.e("s", "s==" + s);
								Map<String, String> map = JsonUtil
										.parseResult(s);
								// Unlike the appointment list, success here is the exact value
								// "1"; every other status is treated as an error.
								if (map.get("status").equals("1")) {
									SimpleUserData data = JsonUtil
											.extractionObjFromReqjson(s,
													new TypeToken<SimpleUserData>() {
													}.getType());
									// If the payload does not parse into an object, nothing opens
									// and no message shows. The spinner is hidden and the user
									// stays on the form.
									if (data != null) {
										Intent intent = new Intent(
												BackFirstFragmentActivity.this,
												BackFragmentActivity.class);
										intent.putExtra("data", data);
										startActivity(intent);
										// Finishing here takes this step off the back stack, so
										// Back from the next screen does not return to it.
										finish();
									}
								} else {
									toast(map.get("msg"));
								}
								// This runs after either branch, including after finish() has been
								// called.
								hideProgressBar();
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								hideProgressBar();
								toast("网络错误,稍后再试");

							}
						});
					}
				});

	}

	/**
	 * Unlike the appointment screens, a new Toast is made on each call, so quick repeats queue up
	 * instead of replacing each other.
	 */
	public void toast(String msg) {
		if (null == msg || msg.length() <= 0)
			return;
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}

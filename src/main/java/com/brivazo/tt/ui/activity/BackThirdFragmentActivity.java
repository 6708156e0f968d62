/*
 * Lets the user set a new password after phone verification. The user id arrives as the int extra
 * "uid", defaulting to 0, and the submit button runs attemptoResetPwd. That method checks both
 * fields locally and only then posts uid and password as JSON. A response status of "1" shows a
 * non-cancelable success dialog whose OK button closes the screen; any other status shows the
 * server's msg.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class BackThirdFragmentActivity extends BaseFragmentActivity {
	private static final String TAG = "BackThirdFragmentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.activity_backpsd3);
		uid = getIntent().getIntExtra("uid",0);
		// A missing extra yields 0; the screen continues after the toast, and a request would then
		// send "0" as uid.
		if (uid == 0){
			toast("uid==0");
		}
		initView();
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("重置密码");
	}
	//	  * 返回事件
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void initView() {
		// Views are looked up through currView, so initView must run after initCntentView has set
		// the layout.
		et_password = (EditText) currView.findViewById(R.id.et_new_password);
		//	重新输入
		et_password_again = (EditText) currView.findViewById(R.id.et_new_password_again);
		//	提交
		View btn_submit = currView.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptoResetPwd();
			}
		});
	}

//		验证
	private void attemptoResetPwd(){
		// Both values are trimmed before comparison, so "abc " and "abc" count as equal, and the
		// trimmed value is what gets sent.
		String password = et_password.getText().toString().trim();
		String password_again = et_password_again.getText().toString().trim();
//		判断
		if (TextUtils.isEmpty(password)){
			toast("请输入新密码!");
		} else if (TextUtils.isEmpty(password_again)){
			toast("再次输入新密码!");
		} else if (!password.equals(password_again)){
			toast("两次输入密码不一致!");
		} else {
//			向服务器发送
			Map<String, String> params = new HashMap<>();
			// uid is sent as its decimal text because the map holds only strings.
			params.put("uid",""+uid);
			params.put("password",password);
			JSONObject jsonObject = new JSONObject(params);
			String json = jsonObject.toString();
			AjaxCallBack<String> callBack =  new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					Log.e("s==",s);
					Map<String,String> map = JsonUtil.parseResult(s);
					String status = map.get("status");
					if( status.equals("1") ) {
//						   提示已成功
						showsuccessDialog();
					} else {
						String msg = map.get("msg");
						// toast skips null or empty text, so a missing msg shows nothing.
						toast(msg);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
						// Every transport failure shows the same generic network message.
						toast("网络错误,稍后再试");
				}
			};
			FinalHttp finalHttp = new FinalHttp();
			String url = ConnectConstant.I_ALTERPWD;
			finalHttp.postJson(url,json,callBack);

		}

	}
	private int uid;
	private EditText et_password;
	private EditText et_password_again;

	/**
	 * 显示修改成功提示框
	 */
	private void showsuccessDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));
		LayoutInflater inflater  = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_view = inflater.inflate(R.layout.tt_register_success_dialog,null);
		View btn_ok = dialog_view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		builder.setView(dialog_view);
		// Not cancelable, so Back or an outside touch cannot dismiss it; only OK, which finishes
		// the activity, closes it.
		builder.setCancelable(false);
		builder.show();
	}
	private void toast(String str) {
		if (str != null && str.length()>0) {
			Toast.makeText(this,str, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Final registration step: it collects a tax code and password, builds a JSON body from the UserVo
 * passed in, and posts it to the register endpoint. A click runs passCheck, then arrangeData,
 * which sets jsonData, then httpSubmit, which sends it. That order matters because httpSubmit
 * posts whatever jsonData holds. A status of 1 with needverify "0" opens
 * RegSuccessFragmentActivity. A status of 1 with needverify "1" opens
 * SubmitMaterialFragmentActivity, carrying the tax code. Any other status shows the status code
 * and message.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.ReEchoData;
import com.brivazo.tt.utils.DataUtil;

import java.lang.reflect.Type;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegSetInfoFragmentActivity extends BaseFragmentActivity {
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	private Button btn;
	
	/**
	 * Read from the launching intent in onCreate, before any click can happen; arrangeData writes
	 * into it.
	 */
	UserVo userVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userVo = (UserVo) getIntent().getSerializableExtra("REG_USER_VO_EXTRA");
		
		 initCntentView(this, R.layout.register_setinfo_activity);
		 // Kept as a field so the request callbacks can enable the button again.
		 btn = (Button)findViewById(R.id.reg_submit_btn1);
		 initSubmitBtn();
	}

	/** 初始化顶部信息 */
	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("完善企业信息");
	}

	/** 提交信息按钮 */
	protected void initSubmitBtn() {
		btn.setOnClickListener(new View.OnClickListener() {
			// Set by arrangeData and read by httpSubmit during the same click.
			String jsonData;
			
			EditText taxCodeEt = (EditText) findViewById(R.id.reg_setinfo_taxcode_et);
			EditText pwdEt = (EditText) findViewById(R.id.reg_setadmin_pwd_et);
			EditText verifyPwdEt = (EditText) findViewById(R.id.reg_setadmin_verifypwd_et);

			@Override
			public void onClick(View v) {
				if(!passCheck())
					return;
				arrangeData();
				httpSubmit();
			}

			/** 检查输入是否合法 */
			private boolean passCheck() {
				// Uses the same order and rules as the admin step: it stops at the first failing
				// check, and the password must be 6 to 20 characters long and match its
				// confirmation.
				boolean b = false;
				String taxCode = taxCodeEt.getText().toString();
				if(StringUtils.isBlank(taxCode)) {
					Toast.makeText(
							getApplication(),
							"请输入"+getString(R.string.register_setinfo_label_taxcode),
							Toast.LENGTH_SHORT).show();
					return b;
				}
				String pwd = pwdEt.getText().toString();
				if(StringUtils.isBlank(pwd)) {
					Toast.makeText(
							getApplication(),
							"请输入"+getString(R.string.register_setadmin_label_pwd),
							Toast.LENGTH_SHORT).show();
					return b;
				}
				String verifyPwd = verifyPwdEt.getText().toString();
				if(StringUtils.isBlank(verifyPwd)) {
					Toast.makeText(getApplication(),
							"请确认密码",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				if(pwd.length()<6||pwd.length()>20){
					Toast.makeText(getApplication(),
							"密码长度：6-20位",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				if(!verifyPwd.equals(pwd)) {
					Toast.makeText(getApplication(),
							"两次输入密码不一致",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				return true;
			}
			
			/** arrange data */
			private void arrangeData(){
				// The name is set to a fixed value here, replacing any name on the incoming
				// UserVo; the password and tax code come from the fields.
				userVo.setName("taxadmin");
				userVo.setPassword(pwdEt.getText().toString());
				userVo.setTaxcode(taxCodeEt.getText().toString());
				Gson gson = new Gson();
				// Gson serializes the whole UserVo, so every field it carries goes into the
				// request body.
				jsonData = gson.toJson(userVo);
			}

			/** http方式提交 */
			private void httpSubmit(){
				showProgressBar();
				
				// Disabled while the request runs so repeated taps do not send duplicate
				// submissions; both callbacks enable it again.
				btn.setClickable(false);
				
				FinalHttp finalHttp = new FinalHttp();
				AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
					public void onSuccess(String s) {
						super.onSuccess(s);
						hideProgressBar();
						btn.setClickable(true);
						Log.e("ReonSuccess", "s=="+s);
						try{
							JSONObject responseJson = new JSONObject(s);
							// Reads status as a JSON number, not as a string.
							int status = (Integer)responseJson.get("status");
							if(status==1){
								//success
								Type type = new TypeToken<ReEchoData>() {}.getType();
								ReEchoData temp = DataUtil.extractionObjFromReqjson(s, type);
								if(temp!=null){
									// Only needverify values "0" and "1" open a next screen, but
									// finish runs for any non-null result.
									if(temp.getNeedverify().equals("0")){
										//无需审核
										Intent intent2Success = new Intent(getApplication(),RegSuccessFragmentActivity.class);
										startActivity(intent2Success);
									}else if(temp.getNeedverify().equals("1")){
										//需要审核 跳转到提交资料activity
										Intent intent2Material = new Intent(getApplication(),SubmitMaterialFragmentActivity.class);
										intent2Material.putExtra("taxcode", userVo.getTaxcode());
										startActivity(intent2Material);
									}
									
									finish();
								}else{
									toast("ReEchoData是null");
								}
							}else{
								//error
								if(status==0)
									toast("注册失败");
								Toast.makeText(getApplication(),
										responseJson.get("status")+(String)responseJson.get("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}catch(JSONException e){
							// Malformed JSON is logged and reported as a failed registration; the
							// button was already enabled again above.
							logger.e("非法的JSON数据格式："+s);
							toast("注册失败");
							e.printStackTrace();	
						}
					}
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On a transport failure the spinner hides and the button is enabled
						// again, with only a log line and no toast.
						super.onFailure(t, errorNo, strMsg);
						hideProgressBar();
						btn.setClickable(true);
						logger.e("httpSubmit onFailure=="+errorNo+strMsg);
					};
				};

				finalHttp.postJson(ConnectConstant.I_REGISTER_SUBMIT, jsonData, callBack);
			
			}
		});
	}
	
	/**
	 * Shows any non-null message, including an empty one.
	 */
	private void toast(String msg){
		if(msg!=null)
			Toast.makeText(RegSetInfoFragmentActivity.this, msg, Toast.LENGTH_SHORT)
			.show();
	}

}

/*
 * Verifies a phone number by SMS code before a password reset. onCreate reads a SimpleUserData
 * from the "data" extra, shows its phone number masked, and wires two buttons. One button posts
 * the number to request a code and keeps the returned message id in msgId. The other posts the
 * typed code, the number and msgId for validation. A validation result of "1" opens
 * BackThirdFragmentActivity with the user's id under "uid" and closes this screen, so inputNO and
 * msgId are the state the two button handlers share.
 */
package com.brivazo.tt.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivazo.tools.IdeCodeTimer;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.entity.SimpleUserData;
import com.brivazo.tt.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BackFragmentActivity  extends BaseFragmentActivity {
	private static final String TAG = "BackFragmentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.back_activity);
		// The launching intent must carry a SimpleUserData under "data"; inputNO is taken from it
		// before initView masks it and before the buttons that send it are wired.
		simpleUserData = (SimpleUserData) getIntent().getSerializableExtra("data");
		inputNO = simpleUserData.getPhone();
		initView();
		initNextBtn();
//        初始化验证码
		initGetIdeCodeBtn();
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("验证手机号");
	}
	//	  * 返回事件
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private void initView() {
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum_back);
		// Only an 11-character number is masked; anything else, including null, leaves the label
		// without a number and shows a toast.
		if(inputNO != null && inputNO.length() == 11 ) {
			Log.e(TAG, "inputNO=="+inputNO);
			// substring(3) has length 8 for 11 characters, so head is always the first three
			// characters; for "12345678901" head is "123" and the masked text is "123****8901".
			String head = inputNO.substring(0,inputNO.length()-inputNO.substring(3).length());
			String maskedNO = head + "****" + inputNO.substring(7);
			Log.e(TAG, "head=="+maskedNO);
			Log.e(TAG, "inputNO=="+inputNO);
			tv_phonenum.setText("验证码手机："+maskedNO);
		} else {
			tv_phonenum.setText("验证码手机：");
			toast("手机号码有问题");
		}

	}
	private TextView tv_phonenum;

	//	  * 获取验证码按钮
	protected void initGetIdeCodeBtn() {
		Button getIdecodeBtn = (Button) findViewById(R.id.back_getidecode_btn);
		getIdecodeBtn.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.KITKAT)
			@Override
			public void onClick(View v) {
//				     判断输入的手机号码是否有效
				if (inputNO == null || inputNO.length()!= 11 ){
					Toast.makeText(getApplication(), R.string.alert_phoneNumberFormat_error, Toast.LENGTH_SHORT).show();
				}else {
//                    开始获取验证码
					/** 开启获取验证码计时 */
					IdeCodeTimer time = new IdeCodeTimer(getIdecodeBtn, 60000, 1000);
					// The timer is started before the request is posted, so it runs whether or not
					// the request later succeeds.
					time.start();

                     /**  回调  */
					AjaxCallBack<String> callBack = new AjaxCallBack<String>(){
						@Override
						public void onSuccess(String json) {
							super.onSuccess(json);
							try {
								String str = DataUtil.extractionJsonDataFromReqjson(json);
								JSONObject jsonObject = new JSONObject(str);
								// msgId is kept for initNextBtn, which sends it as "id" with the
								// typed code; a parse failure leaves any earlier msgId in place.
								msgId = (String) jsonObject.get("id");
							} catch (JSONException e) {
								logger.e("获取验证码 json 转换错误==>" + json);
								toast("获取验证码失败");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							logger.e("获取验证码失败=="+ errorNo + ":" + strMsg);
							toast("获取验证码失败");
						}
					};

					//发送验证码
					FinalHttp mFinalHttp = new FinalHttp();
					//请求参数
					Map<String, String> params = new ArrayMap<>();
					// The request body is a JSON object with the single key "mobile".
					params.put("mobile", inputNO);
					JSONObject jsonObject = new JSONObject(params);
					String url = ConnectConstant.I_SEND_IDE_CODE;
					String jsonStr = jsonObject.toString();
					mFinalHttp.postJson(url,jsonStr,callBack);
				}
			}
		});
	}

//	  * 验证后 跳转下一步
	protected void initNextBtn() {
		findViewById(R.id.back_next_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputIdeCode = ((EditText) findViewById(R.id.back_idecode_et)).getText().toString();
				// An empty code is rejected locally, without a request or a progress bar.
				if (TextUtils.isEmpty(inputIdeCode)) {
					toast("请输入验证码");
				} else {
//					  发送至服务器验证
					showProgressBar();
/**  传类  */
					Map<String, String> params = new HashMap<>();

					params.put("code",inputIdeCode);
					params.put("mobile", inputNO);
					params.put("id",msgId);
					JSONObject jsonObject = new JSONObject(params);
					/**  jsonStr  */
					String jsonStr = jsonObject.toString();

					/**  回调 */
					AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String json) {
							super.onSuccess(json);
							logger.e("验证返回结果 ：" + json);
							/**解析 */
							try {
								String str = DataUtil.extractionJsonDataFromReqjson(json);
								JSONObject jsonObject1 = new JSONObject(str);
								String valid = jsonObject1.get("valid").toString();
								// valid is compared by its text, so a JSON number 1 and a string
								// "1" are both accepted.
								if("1".equals(valid)) {
									Intent intent = new Intent(getApplication(), BackThirdFragmentActivity.class);
									// BackThirdFragmentActivity reads this back with getIntExtra
									// under the same "uid" key.
									intent.putExtra("uid",simpleUserData.getId());
									startActivity(intent);
									// Finishing removes the verification screen, so Back from the
									// reset screen does not return here.
									finish();
								} else {
									hideProgressBar();
									Toast.makeText(getApplication(), R.string.alert_ideCode_disValid, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								hideProgressBar();
								Toast.makeText(getApplication(), R.string.alert_ideCode_disValid, Toast.LENGTH_SHORT).show();
								logger.e("获取验证码 json 转换错误==>" + json);
							}

						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							// Transport failures only hide the progress bar and log; no message is
							// shown to the user.
							hideProgressBar();
							super.onFailure(t, errorNo, strMsg);
							logger.e("验证失败 ："+ errorNo + strMsg );
						}
					};

					/** 发送  */
					FinalHttp finalHttp = new FinalHttp();
					logger.e("发送 =="+jsonStr);
					String url = ConnectConstant.I_VALIDATE_IDE_CODE;
					finalHttp.postJson(url,jsonStr,callBack);
				}
			}
		});
	}



	private String inputNO;
	private SimpleUserData simpleUserData;
	// 输入的验证码
	private String inputIdeCode;
	private String msgId;
	public void toast(String str) {
		// Null or empty messages are ignored, so no blank toast appears.
		if (str != null &&  str.length() > 0) {
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}
}
